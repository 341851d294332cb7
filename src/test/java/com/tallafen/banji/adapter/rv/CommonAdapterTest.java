/*
 * Checks the adapter's paging contract on GoodsDetailsParamsAdapter: update with true replaces the
 * data and with false appends it. The one-argument form also replaces, which the laid-out list
 * then shows as a single row.
 */
package com.tallafen.banji.adapter.rv;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bmc.banji.R;
import com.tallafen.banji.adapter.GoodsDetailsParamsAdapter;
import com.tallafen.banji.bean.TitleValueBean;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonAdapterTest {

    @Test
    public void updateAppendsTheNextPageAndReplacesOnRefresh() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsDetailsParamsAdapter adapter = new GoodsDetailsParamsAdapter(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);

        adapter.update(Arrays.asList(new TitleValueBean("品牌", "A"), new TitleValueBean("材质", "实木")), true);
        adapter.update(Collections.singletonList(new TitleValueBean("颜色", "白")), false);
        // Two items from the refresh plus one appended page make three, with the new one at index
        // 2.
        assertEquals(3, adapter.getItemCount());
        assertEquals("颜色", adapter.getDatas().get(2).getTitle());

        adapter.update(Collections.singletonList(new TitleValueBean("尺寸", "2m")));
        // Layout makes the RecyclerView create its rows; after the replace there is only one.
        list.measure(720, 1280);
        list.layout(0, 0, 720, 1280);
        assertEquals(1, list.getChildCount());
        // The row binds the item's value into tv_content.
        assertEquals("2m", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }
}
