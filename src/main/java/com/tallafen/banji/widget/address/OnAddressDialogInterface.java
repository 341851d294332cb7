/*
 * Receives the three index-aligned picker levels once address data is ready.
 */
package com.tallafen.banji.widget.address;

import java.util.List;

public interface OnAddressDialogInterface<T>   {
    void OnAddressDialog(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3);
}
