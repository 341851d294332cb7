/*
 * Data side of the address picker: initContext must precede initAddressData, which delivers the
 * lists to the dialog; the select methods map picker indices to names and codes.
 */
package com.tallafen.banji.widget.address;

import android.view.View;

import com.tallafen.banji.base.Viewable;

public interface OnAddressDataInterface {
    void initContext(Viewable viewable, OnAddressDialogInterface onAddressDialogInterface);

    boolean isAddressLoading();

    void initAddressData();

    String[] onAddressSelect(int options1, int option2, int options3, View v);

    String[] onAddressIdSelect(int options1, int option2, int options3, View v);
}
