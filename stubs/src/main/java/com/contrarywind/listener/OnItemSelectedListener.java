// Stand-in for Android-PickerView 4.1.9 (com.contrarywind:Android-PickerView + wheelview, not served by any registry here): told the index a wheel settled on.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
