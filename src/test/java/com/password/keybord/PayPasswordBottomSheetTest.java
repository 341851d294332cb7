/*
 * Taps the sheet's on-screen keys by their labels and checks the full-password listener. The keys
 * 6, 5, 4, 3, 9, then backspace and 2, leave five digits, 65432, and no callback. Then 1 completes
 * 654321, which is handed back once, and a further 7 adds nothing.
 */
package com.password.keybord;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayPasswordBottomSheetTest {

    @Test
    public void sixDigitsAreHandedBackOnceAllAreTyped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayPasswordBottomSheet sheet = new PayPasswordBottomSheet(activity);
        List<String> got = new ArrayList<>();
        // Every callback lands in got, so its size shows how often the listener fired.
        sheet.setPasswordPayFullListener(got::add);
        sheet.show();
        View root = sheet.getWindow().getDecorView();
        for (String k : new String[]{"6", "5", "4", "3", "9", "⌫", "2"}) {
            key(root, k).performClick();
        }
        assertEquals(0, got.size());
        key(root, "1").performClick();
        key(root, "7").performClick();
        assertEquals(List.of("654321"), got);
    }

    private static View key(View v, String text) {
        // Searches depth-first and takes the first match in child order. The click-listener check
        // passes over a label with the same text that is not a key; null is returned when nothing
        // matches.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = key(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
