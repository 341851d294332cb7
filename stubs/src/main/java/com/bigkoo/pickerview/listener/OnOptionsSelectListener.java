// Stand-in for Android-PickerView 4.1.9 (com.contrarywind:Android-PickerView + wheelview, not served by any registry here): told the chosen indexes when the picker returns its data.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
