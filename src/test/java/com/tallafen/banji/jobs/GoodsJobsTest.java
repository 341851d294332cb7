package com.tallafen.banji.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bmc.banji.R;
import com.tallafen.banji.AppRun;
import com.tallafen.banji.activity.GoodsDetailsActivity;
import com.tallafen.banji.activity.GoodsListActivity;
import com.tallafen.banji.activity.SearchManagerActivity;
import com.tallafen.banji.bean.EventBusModel;
import com.tallafen.banji.fragment.SearchGoodsFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Jobs of "Start, home & browse" and "Goods & shop": search, goods list, goods details. */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {

    @Before
    public void setUp() {
        AppRun.server();
    }

    /** Receives what the search screen posts for the home page. */
    public static class Catcher {
        EventBusModel.SearchManagerModel got;

        @Subscribe
        public void onEvent(EventBusModel.SearchManagerModel m) {
            got = m;
        }
    }

    /** B3: the home search bar's search screen, goods tab, a typed keyword. */
    @Test
    public void searchGoods() {
        Catcher catcher = new Catcher();
        EventBus.getDefault().register(catcher);
        try {
            Intent in = new Intent(RuntimeEnvironment.getApplication(), SearchManagerActivity.class);
            in.putExtra("SEARCH_TYPE", 2);
            in.putExtra("SEARCH_ID", 1);
            in.putExtra("INTENT_FROM", true);
            SearchManagerActivity a = Robolectric.buildActivity(SearchManagerActivity.class, in).setup().get();
            AppRun.settle(500);
            View goods = null;
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f instanceof SearchGoodsFragment && !f.isHidden()) {
                    goods = f.getView();
                }
            }
            ((EditText) goods.findViewById(R.id.et_search)).setText("沙发");
            goods.findViewById(R.id.tv_search_btn).performClick();
            AppRun.waitFor(() -> catcher.got != null, 3000);
            assertEquals("1", catcher.got.getSearchType());
            assertEquals("沙发", catcher.got.getSearchName());
            assertEquals(1, catcher.got.getSearchId());
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
            assertTrue(a.isFinishing());
        } finally {
            EventBus.getDefault().unregister(catcher);
        }
    }
    /** B6: the goods list the home page opens for a searched keyword; a row opens its details. */
    @Test
    public void goodsList() throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class);
        in.putExtra("STROE_ID", (String) null);
        in.putExtra("CATE_ID", -1);
        in.putExtra("cate_level", -1);
        in.putExtra("IS_NEED_TAB", false);
        in.putExtra("SEARCH_NAME", "沙发");
        in.putExtra("BRAND_ID", (String) null);
        in.putExtra("SEARCH_SID", "");
        in.putExtra("INTENT_FROM", false);
        GoodsListActivity a = Robolectric.buildActivity(GoodsListActivity.class, in).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_list);
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() > 0, 5000));
        assertEquals(1, list.getAdapter().getItemCount());
        AppRun.shot(a, "goods-list");
        List<String> texts = AppRun.texts(list);
        assertTrue(texts.toString(), texts.contains("北欧布艺三人沙发"));
        list.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("GOODS_ID"));
    }

    /** C1: goods details show the goods' name, price and comments. */
    @Test
    public void goodsDetails() throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class);
        in.putExtra("GOODS_ID", "101");
        in.putExtra("CLOUD_HOME_ROOM_ID_KEY", 0);
        in.putExtra("GA_ID", "");
        GoodsDetailsActivity a = Robolectric.buildActivity(GoodsDetailsActivity.class, in).setup().get();
        TextView name = a.findViewById(R.id.tv_content);
        assertTrue(AppRun.waitFor(() -> name.getText().length() > 0, 5000));
        AppRun.settle(500);
        AppRun.shot(a, "goods-details");
        assertEquals("北欧布艺三人沙发", name.getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.tv_money)).getText().toString().contains("2999"));
    }
}
