/*
 * Tests SelectItemBottomSheetDialog as a single-choice picker. Three rows are loaded, with the
 * third already selected, and a Kotlin callback is registered. The dialog is shown, and the main
 * looper is drained so the list lays out its rows. Clicking the second row must pass its position
 * and item to the callback, move the selection mark to that row and dismiss the sheet.
 */
package com.tallafen.banji.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.bmc.banji.R;
import com.tallafen.banji.bean.BaseSelectItemBottomSheetBean;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectItemBottomSheetDialogTest {

    /** As the free quotation screen picks its house type. */
    @Test
    public void tappedRowIsHandedBackMarkedAndTheSheetCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SelectItemBottomSheetDialog dialog = new SelectItemBottomSheetDialog(activity);
        ArrayList<BaseSelectItemBottomSheetBean> items = new ArrayList<>(Arrays.asList(
                new BaseSelectItemBottomSheetBean("一室", 1, false),
                new BaseSelectItemBottomSheetBean("两室", 2, false),
                new BaseSelectItemBottomSheetBean("三室", 3, true)));
        dialog.setAdapterData(items);
        // A one-element-per-value array lets the lambda store results, because captured locals
        // must be effectively final.
        Object[] chosen = new Object[2];
        dialog.itemCallBack((position, item) -> {
            chosen[0] = position;
            chosen[1] = item;
            // The callback is a Kotlin function type returning Unit, so Java must return
            // Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });
        dialog.show();
        // Until the looper runs, the sheet has not laid out its rows, and
        // findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = dialog.findViewById(R.id.rv_select_item_bottom_sheet_dialog);
        // Row 1 holds "两室" with id 2.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, chosen[0]);
        assertEquals(2, ((BaseSelectItemBottomSheetBean) chosen[1]).getSelectItemId());
        // Marking the tapped row also clears the previous selection on row 2.
        assertTrue(items.get(1).isSelectItem());
        assertFalse(items.get(2).isSelectItem());
        assertFalse(dialog.isShowing());
    }
}
