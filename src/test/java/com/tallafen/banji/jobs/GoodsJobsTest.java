/*
 * Robolectric tests that drive the app's search, goods list, goods details, home, local, find,
 * shop ranking, flash sale, shop page and business card screens against the server that
 * AppRun.server() prepares before each test. Each test fills an Intent or the "banji_config"
 * preferences, builds the activity, polls with AppRun.waitFor until an adapter or view holds the
 * expected data, then clicks rows and reads the next started Intent through the Robolectric
 * shadow. The helpers pick, next, main, login and get are shared by the tests. Preferences and
 * sign-in must be in place before the screen is built, since they are set before buildActivity
 * each time.
 */
package com.tallafen.banji.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.tallafen.banji.AppRun.row;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.android.mytablayout.TabLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bmc.banji.R;
import com.tallafen.banji.AppRun;
import com.tallafen.banji.activity.BusinessCardActivity;
import com.tallafen.banji.activity.CloudHomeDetailsActivity;
import com.tallafen.banji.activity.DecorationMaterialActivity;
import com.tallafen.banji.activity.DesignSchemeActivity;
import com.tallafen.banji.activity.GoodsDetailsActivity;
import com.tallafen.banji.activity.GoodsListActivity;
import com.tallafen.banji.activity.LoginActivity;
import com.tallafen.banji.activity.MainActivity;
import com.tallafen.banji.activity.MarketingGoldenEggActivity;
import com.tallafen.banji.activity.MySpikeActivity;
import com.tallafen.banji.activity.NewShopDetailsActivity;
import com.tallafen.banji.activity.SearchManagerActivity;
import com.tallafen.banji.activity.SecKillActivity;
import com.tallafen.banji.activity.ShopListActivity;
import com.tallafen.banji.activity.VipPossessActivity;
import com.tallafen.banji.bean.EventBusModel;
import com.tallafen.banji.fragment.SearchGoodsFragment;
import com.tallafen.banji.widget.CouponBottomDialog;
import com.tallafen.banji.widget.PermissionErrorDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs of "Start, home & browse" and "Goods & shop": search, goods list, goods details. */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {

    /**
     * Runs before each test, so every test has called AppRun.server() before it builds any screen
     * or calls the server itself.
     */
    @Before
    public void setUp() {
        AppRun.server();
    }

    /** Receives what the search screen posts for the home page. */
    public static class Catcher {
        /**
         * Holds the last model delivered and stays null until the first post, which is why the
         * tests wait on got != null.
         */
        EventBusModel.SearchManagerModel got;

        /**
         * EventBus routes a post here by this annotation and the parameter type, so only
         * SearchManagerModel posts reach it.
         */
        @Subscribe
        public void onEvent(EventBusModel.SearchManagerModel m) {
            got = m;
        }
    }

    /**
     * The home search bar's search screen, goods tab, a typed keyword. A signed-in user's typed keywords join
     * the history; a tag searches its keyword again (the goods list the home opens for it finds the goods); a
     * long-pressed one alone leaves it, and 清空 empties it.
     */
    @Test
    public void searchGoods() throws Exception {
        // Registered before the screen is built and clicked, since a post made before registration
        // would not reach the catcher.
        Catcher catcher = new Catcher();
        EventBus.getDefault().register(catcher);
        // The finally block unregisters even when an assertion fails, so the subscriber does not
        // stay on the default bus for later tests.
        try {
            // searchIntent passes SEARCH_ID 1 and INTENT_FROM true; SearchId is asserted against
            // that 1 below.
            SearchManagerActivity a = Robolectric.buildActivity(SearchManagerActivity.class, searchIntent()).setup().get();
            View goods = goodsSearch(a);
            ((EditText) goods.findViewById(R.id.et_search)).setText("沙发");
            goods.findViewById(R.id.tv_search_btn).performClick();
            // The boolean is not checked here; if nothing arrives within 3000 ms, the next line
            // fails because got is still null.
            AppRun.waitFor(() -> catcher.got != null, 3000);
            assertEquals("1", catcher.got.getSearchType());
            assertEquals("沙发", catcher.got.getSearchName());
            assertEquals(1, catcher.got.getSearchId());
            // After posting, the screen closes itself with RESULT_OK rather than opening a list of
            // its own.
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
            assertTrue(a.isFinishing());
        } finally {
            EventBus.getDefault().unregister(catcher);
        }

        String phone = "13900000083";
        String token = AppRun.signIn(AppRun.call(null, "POST", "account/register", "{\"phone\":\"" + phone + "\",\"sms_code\":\""
                + AppRun.smsCode(phone) + "\",\"password\":\"pw\"}").getAsJsonObject("data"));
        for (String word : new String[]{"沙发", "台灯"}) {
            SearchManagerActivity a = Robolectric.buildActivity(SearchManagerActivity.class, searchIntent()).setup().get();
            View goods = goodsSearch(a);
            ((EditText) goods.findViewById(R.id.et_search)).setText(word);
            goods.findViewById(R.id.tv_search_btn).performClick();
            // Each loop waits until its screen finishes, so the first keyword is submitted before
            // the second screen opens.
            assertTrue(AppRun.waitFor(a::isFinishing, 5000));
        }
        // A fresh search screen reloads the history, which must now hold the keywords the
        // signed-in searches added.
        SearchManagerActivity again = Robolectric.buildActivity(SearchManagerActivity.class, searchIntent()).setup().get();
        ViewGroup tags = goodsSearch(again).findViewById(R.id.tag_flow_search_history);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(tags).contains("沙发"), 5000));
        // A second catcher is used so the post from the first search cannot satisfy this wait.
        Catcher tagged = new Catcher();
        EventBus.getDefault().register(tagged);
        try {
            ((ViewGroup) tags.getChildAt(AppRun.texts(tags).indexOf("沙发"))).getChildAt(0).performClick();
            assertTrue(AppRun.waitFor(() -> tagged.got != null, 3000));
        } finally {
            EventBus.getDefault().unregister(tagged);
        }
        // A tag search must carry a non-empty s_id; the message shows the actual value when it
        // fails.
        assertTrue(tagged.got.getS_id(), !tagged.got.getS_id().isEmpty());
        // Starts the goods list from the search screen with the tag's name and s_id; next(again)
        // takes that Intent to build the list screen.
        GoodsListActivity.Companion.intentActivity(again, null, -1, -1, tagged.got.getSearchName(), null, tagged.got.getS_id(), false, false);
        GoodsListActivity found = Robolectric.buildActivity(GoodsListActivity.class, next(again)).setup().get();
        RecyclerView rows = found.findViewById(R.id.rv_list);
        // The keyword must match exactly one goods.
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() == 1, 5000));
        assertTrue(AppRun.texts(rows).contains("北欧布艺三人沙发"));
        SearchManagerActivity a = Robolectric.buildActivity(SearchManagerActivity.class, searchIntent()).setup().get();
        View goods = goodsSearch(a);
        ViewGroup history = goods.findViewById(R.id.tag_flow_search_history);
        // Waiting for two tags confirms that the server returned both typed keywords before the
        // order is compared.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(history).size() == 2, 5000));
        assertEquals(Arrays.asList("台灯", "沙发"), AppRun.texts(history));
        // Every child is checked, and each one whose texts include 沙发 is long-pressed.
        for (int i = 0; i < history.getChildCount(); i++) {
            if (AppRun.texts(history.getChildAt(i)).contains("沙发")) {
                ((ViewGroup) history.getChildAt(i)).getChildAt(0).performLongClick();
            }
        }
        // The long press shows a confirmation dialog; its confirm button removes the tag, leaving
        // only 台灯.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_make_sure_sure).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(history).size() == 1, 5000));
        assertEquals(Arrays.asList("台灯"), AppRun.texts(history));
        // The delete icon clears the whole history, and the wait below checks that the tag flow
        // ends empty.
        goods.findViewById(R.id.iv_delete).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(history).isEmpty(), 5000));
        // The server side must also be empty: the goods search history of this user serializes to
        // "[]".
        assertEquals("[]", AppRun.call(token, "GET", "current_user/searchs?search_type=goods", null).get("data").toString());
    }

    /**
     * Shared by every search screen in searchGoods: SEARCH_TYPE 2, SEARCH_ID 1 and INTENT_FROM
     * true.
     */
    private static Intent searchIntent() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), SearchManagerActivity.class);
        in.putExtra("SEARCH_TYPE", 2);
        in.putExtra("SEARCH_ID", 1);
        in.putExtra("INTENT_FROM", true);
        return in;
    }

    /** The shown goods tab of the search screen. */
    private static View goodsSearch(SearchManagerActivity a) {
        // Waits 500 ms before scanning so the screen's fragments are attached.
        AppRun.settle(500);
        View goods = null;
        // All fragments are scanned and the last visible SearchGoodsFragment wins; with none, this
        // returns null and the caller's findViewById fails.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchGoodsFragment && !f.isHidden()) {
                goods = f.getView();
            }
        }
        return goods;
    }
    /** The goods list the home page opens for a searched keyword; a row opens its details. */
    @Test
    public void goodsList() throws Exception {
        // The extras are written by hand: null store and brand, -1 category and level, the keyword
        // 沙发 and an empty SEARCH_SID.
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
        // Waits for any row to arrive, then requires exactly one.
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() > 0, 5000));
        assertEquals(1, list.getAdapter().getItemCount());
        // Saves a screenshot of the loaded list under the name goods-list.
        AppRun.shot(a, "goods-list");
        List<String> texts = AppRun.texts(list);
        assertTrue(texts.toString(), texts.contains("北欧布艺三人沙发"));
        // Clicking the first row must start GoodsDetailsActivity for goods 101.
        list.getChildAt(0).performClick();
        // getNextStartedActivity removes the Intent from the shadow's queue, so each started
        // screen is read once.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("GOODS_ID"));
    }

    /** Goods details show the goods' name, price, its shop's score and address, the 领券 entry of its shop's coupon, and on the comment tab the comments' grade. */
    @Test
    public void goodsDetails() throws Exception {
        // Opens goods 101, the same goods the list shows, with room id 0 and an empty GA_ID.
        // flashSale, by contrast, passes GA_ID 151.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class);
        in.putExtra("GOODS_ID", "101");
        in.putExtra("CLOUD_HOME_ROOM_ID_KEY", 0);
        in.putExtra("GA_ID", "");
        GoodsDetailsActivity a = Robolectric.buildActivity(GoodsDetailsActivity.class, in).setup().get();
        TextView name = a.findViewById(R.id.tv_content);
        // The name appears first; the extra 500 ms lets the other fields fill before they are
        // read.
        assertTrue(AppRun.waitFor(() -> name.getText().length() > 0, 5000));
        AppRun.settle(500);
        AppRun.shot(a, "goods-details");
        assertEquals("北欧布艺三人沙发", name.getText().toString());
        // Uses contains, so any symbol or formatting around 2999 still passes.
        assertTrue(((TextView) a.findViewById(R.id.tv_money)).getText().toString().contains("2999"));
        assertEquals("4.8分", ((TextView) a.findViewById(R.id.tv_shop_score)).getText().toString());
        assertEquals("杭州市西湖区家具城1号", ((TextView) a.findViewById(R.id.tv_shop_address)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_get_coupon).getVisibility());
        ((TabLayout) a.findViewById(R.id.tab)).getTabAt(3).select();
        assertTrue(AppRun.waitFor(() -> "5.0".contentEquals(((TextView) a.findViewById(R.id.tv_evaluate_grade)).getText()), 5000));
    }

    /**
     * The home tab loads banners, app icons, market entries (member rights among them) and the recommend list; each opens its
     * screen (a guest's icon the login); the 砸金蛋 banner opens the game it points at. The 装修建材 icon opens the material shops.
     */
    @Test
    public void homeFeed() throws Exception {
        // No sign-in has happened yet, so this home page is a guest's.
        MainActivity guest = main(0);
        RecyclerView guestApps = guest.findViewById(R.id.rv_home_application);
        assertTrue(AppRun.waitFor(() -> guestApps.getAdapter().getItemCount() == 5, 8000));
        // A guest tapping the 设计师 icon must be sent to LoginActivity instead of its screen.
        row(guestApps, "设计师").performClick();
        assertEquals(LoginActivity.class.getName(), next(guest).getComponent().getClassName());
        // Signs in, then builds a new MainActivity so the home page loads as a signed-in user.
        login();
        MainActivity main = main(0);
        View home = main.findViewById(R.id.sp_home_refresh);
        RecyclerView apps = home.findViewById(R.id.rv_home_application);
        RecyclerView market = home.findViewById(R.id.rv_home_market);
        RecyclerView recommend = home.findViewById(R.id.rv_home_recommend_list);
        // Waits for all three lists together: 5 icons, 7 market entries and 2 recommended goods.
        assertTrue(AppRun.waitFor(() -> apps.getAdapter().getItemCount() == 5 && market.getAdapter().getItemCount() == 7
                && recommend.getAdapter().getItemCount() == 2, 8000));
        AppRun.shot(main, "home-feed");
        // For a signed-in user, the first icon opens DesignSchemeActivity.
        row(apps, 0).performClick();
        assertEquals(DesignSchemeActivity.class.getName(), next(main).getComponent().getClassName());
        row(apps, "装修建材").performClick();
        Intent material = next(main);
        assertEquals(DecorationMaterialActivity.class.getName(), material.getComponent().getClassName());
        // The material icon passes the store role supplier.
        assertEquals("supplier", material.getStringExtra("STORE_ROLE_KEY"));
        // Market entry 1 is the flash sale with activity 141, the same id that flashSale opens
        // directly.
        row(market, 1).performClick();
        Intent seckill = next(main);
        assertEquals(SecKillActivity.class.getName(), seckill.getComponent().getClassName());
        assertEquals("141", seckill.getStringExtra("ACTIVITY_ID"));
        // Market entry 5 is the member rights entry.
        row(market, 5).performClick();
        assertEquals(VipPossessActivity.class.getName(), next(main).getComponent().getClassName());
        row(recommend, 0).performClick();
        assertEquals("101", next(main).getStringExtra("GOODS_ID"));
        TabLayout tabs = home.findViewById(R.id.tab_home);
        // Home tab 1 replaces the recommend list with a single entry that opens
        // CloudHomeDetailsActivity.
        tabs.getTabAt(1).select();
        assertTrue(AppRun.waitFor(() -> recommend.getAdapter().getItemCount() == 1, 5000));
        row(recommend, 0).performClick();
        assertEquals(CloudHomeDetailsActivity.class.getName(), next(main).getComponent().getClassName());
        // The banner widget's first child holds the pages; the wait checks that at least two are
        // loaded.
        ViewGroup banner = (ViewGroup) ((ViewGroup) home.findViewById(R.id.bga_home_news)).getChildAt(0);
        assertTrue(AppRun.waitFor(() -> banner.getChildCount() > 1, 3000));
        banner.getChildAt(0).performClick();
        Intent goods = next(main);
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("101", goods.getStringExtra("GOODS_ID"));
        banner.getChildAt(1).performClick();
        // A one-slot array lets the lambda store the Intent. The start is polled rather than read
        // with next(), because it may come after the click returns.
        Intent[] egg = new Intent[1];
        assertTrue(AppRun.waitFor(() -> (egg[0] = shadowOf(main).getNextStartedActivity()) != null, 5000));
        assertEquals(MarketingGoldenEggActivity.class.getName(), egg[0].getComponent().getClassName());
        // The game id travels as a long; 0 is the default if the extra is missing.
        assertEquals(301L, egg[0].getLongExtra("MARKETING_ACTIVITY_ID_KEY", 0));
    }

    /** The local tab lists the city's shops; a district or a distance bound narrows them; a shop opens its coupons, its page, a kind its ranking. */
    @Test
    public void localShops() {
        // City code, city name and POSITION_TYPE 1 are committed before main(1), so the local tab
        // finds them when it loads.
        RuntimeEnvironment.getApplication().getSharedPreferences("banji_config", Context.MODE_PRIVATE).edit()
                .putString("AD_CITY_CODE", "330100").putString("AD_CITY", "杭州市").putString("POSITION_TYPE", "1").commit();
        MainActivity main = main(1);
        RecyclerView list = main.findViewById(R.id.rv_list);
        // Hangzhou has two shops before any filter.
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 2, 8000));
        assertEquals("杭州市", ((TextView) main.findViewById(R.id.tv_sort_city)).getText().toString());
        main.findViewById(R.id.tv_sort_distance).performClick();
        RecyclerView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_list);
        // Picking 3 km cuts the list from two shops to one.
        pick(options, "3 km以内").performClick();
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 1, 5000));
        assertTrue(AppRun.texts(row(list, 0)).contains("王氏家具旗舰店"));
        // the shop has a coupon: "更多" opens its coupon sheet
        row(list, 0).findViewById(R.id.tv_more).performClick();
        // Checks every shown dialog for a CouponBottomDialog that is showing, since other dialogs
        // may also be open.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CouponBottomDialog && d.isShowing()));
        row(list, 0).performClick();
        Intent shop = next(main);
        assertEquals(NewShopDetailsActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("11", shop.getStringExtra("STORE_ID"));
        // Kind row 1 opens the ranking with DATA_TYPE 2; 0 would mean the extra is missing.
        row(main.findViewById(R.id.rv_kind_list), 1).performClick();
        assertEquals(2, next(main).getIntExtra("DATA_TYPE", 0));
        main.findViewById(R.id.tv_sort_distance).performClick();
        // Picking 不限 removes the distance bound, and both shops return.
        pick(options, "不限").performClick();
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 2, 5000));
        main.findViewById(R.id.tv_sort_city).performClick();
        // The city label opens a new popup whose district list is read afresh; 拱墅区 leaves one
        // shop.
        pick(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_list), "拱墅区").performClick();
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 1, 5000));
        assertTrue(AppRun.texts(row(list, 0)).contains("匠心装饰工作室"));
    }

    /** The Find tab shows brands, their goods, the new user's goods and the guess list; price high to low sorts it, the brand filter narrows it; a goods opens. */
    @Test
    public void findGoods() {
        // Only the city code is set, which is enough for the Find tab's data.
        RuntimeEnvironment.getApplication().getSharedPreferences("banji_config", Context.MODE_PRIVATE).edit()
                .putString("AD_CITY_CODE", "330100").commit();
        MainActivity main = main(3);
        RecyclerView brands = main.findViewById(R.id.rv_big_brand_reach_brand_list);
        RecyclerView brandGoods = main.findViewById(R.id.rv_big_brand_reach_goods_list);
        RecyclerView list = main.findViewById(R.id.rv_find_list);
        // Waits for 2 brands, 2 brand goods and 3 entries in the find list together.
        assertTrue(AppRun.waitFor(() -> brands.getAdapter().getItemCount() == 2 && brandGoods.getAdapter().getItemCount() == 2
                && list.getAdapter().getItemCount() == 3, 8000));
        RecyclerView newcomer = main.findViewById(R.id.rv_new_people_enjoy_list);
        assertEquals(1, newcomer.getAdapter().getItemCount());
        assertTrue(AppRun.texts(row(newcomer, 0)).contains("VIP会员礼包·香薰套装"));
        main.findViewById(R.id.tv_all_sort).performClick();
        // The label is matched exactly as the option list shows it.
        pick(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_list), "价格从高到底").performClick();
        // After sorting by price high to low, the bed comes first and the gift set third of the
        // three.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(row(list, 0)).contains("实木双人床1.8米"), 5000));
        assertTrue(AppRun.texts(row(list, 2)).contains("VIP会员礼包·香薰套装"));
        main.findViewById(R.id.tv_brand_sort).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The brand choice is confirmed with tv_sure before the list narrows.
        pick(pop.findViewById(R.id.rv_list), "悦居").performClick();
        pop.findViewById(R.id.tv_sure).performClick();
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 1, 5000));
        // The brand filter label takes the chosen brand's name.
        assertEquals("悦居", ((TextView) main.findViewById(R.id.tv_brand_sort)).getText().toString());
        row(list, 0).performClick();
        // The one remaining goods is 103.
        assertEquals("103", next(main).getStringExtra("GOODS_ID"));
    }

    /** The ranking list of shops under the district chosen; the shop-type filter keeps the decoration companies or the material suppliers; a shop opens its page. */
    @Test
    public void shopList() {
        RuntimeEnvironment.getApplication().getSharedPreferences("banji_config", Context.MODE_PRIVATE).edit()
                .putString("POSITION_TYPE", "2").putString("AD_CITY", "杭州市").putString("AD_CITY_DISTRICT", "西湖区").commit();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ShopListActivity.class)
                .putExtra("DATA_TYPE", 2).putExtra("SEARCH_SID", "").putExtra("SEARCH_NAME", (String) null);
        ShopListActivity a = Robolectric.buildActivity(ShopListActivity.class, in).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_list);
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 2, 5000));
        assertEquals("西湖区", ((TextView) a.findViewById(R.id.tv_city)).getText().toString());
        a.findViewById(R.id.tv_sort_shop).performClick();
        RecyclerView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_list);
        // Filtering to 装饰公司 leaves one shop.
        pick(types, "装饰公司").performClick();
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 1, 5000));
        assertTrue(AppRun.texts(row(list, 0)).contains("匠心装饰工作室"));
        a.findViewById(R.id.tv_sort_shop).performClick();
        pick(types, "材料商").performClick();
        // The count is already 1 from the previous filter, so the wait is on the row text
        // changing; the count is checked after.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(row(list, 0)).contains("王氏家具旗舰店"), 5000));
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        // The supplier opens shop 11, the same shop that goodsShop opens.
        assertEquals("11", next(a).getStringExtra("STORE_ID"));
    }

    /**
     * The flash sale's current slot; a live goods opens its details, an upcoming one takes a reminder (once) and then offers to
     * cancel it; my reminders list it and cancel it.
     */
    @Test
    public void flashSale() throws Exception {
        String token = login();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), SecKillActivity.class).putExtra("ACTIVITY_ID", "141");
        SecKillActivity a = Robolectric.buildActivity(SecKillActivity.class, in).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_list);
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 2, 5000));
        // A live goods' buy button opens its details with both the goods id 101 and the activity
        // goods id 151.
        row(list, 0).findViewById(R.id.tv_buy).performClick();
        Intent goods = next(a);
        assertEquals("101", goods.getStringExtra("GOODS_ID"));
        assertEquals("151", goods.getStringExtra("GA_ID"));
        // After a reminder is set, the row swaps buttons: cancel becomes VISIBLE and remind
        // becomes INVISIBLE, not GONE.
        row(list, 1).findViewById(R.id.tv_remind).performClick();
        assertTrue(AppRun.waitFor(() -> row(list, 1).findViewById(R.id.tv_cancel_remind).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.tv_remind).getVisibility());
        // Posts a reminder for ga_id 152 straight to the server; my reminders below must still
        // count exactly one.
        AppRun.call(token, "POST", "sec_kill/activity_msg", "{\"ga_id\":\"152\"}");
        // The reminder icon starts MySpikeActivity, which is built from that Intent.
        a.findViewById(R.id.iv_remind).performClick();
        MySpikeActivity mine = Robolectric.buildActivity(MySpikeActivity.class, next(a)).setup().get();
        RecyclerView reminders = mine.findViewById(R.id.rv_list);
        assertTrue(AppRun.waitFor(() -> reminders.getAdapter().getItemCount() == 1, 5000));
        assertTrue(AppRun.texts(row(reminders, 0)).contains("实木双人床1.8米"));
        // Cancelling from my reminders must empty the list.
        row(reminders, 0).findViewById(R.id.tv_cancel_remind).performClick();
        assertTrue(AppRun.waitFor(() -> reminders.getAdapter().getItemCount() == 0, 5000));
    }

    /** A goods shop shows its header, its coupon and tabs; the goods tab lists a category's goods; a goods opens its details; the comment tab grades the shop. */
    @Test
    public void goodsShop() {
        // Opens shop 11 with IS_CLICKED false.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), NewShopDetailsActivity.class)
                .putExtra("STORE_ID", "11").putExtra("IS_CLICKED", false);
        NewShopDetailsActivity a = Robolectric.buildActivity(NewShopDetailsActivity.class, in).setup().get();
        TextView name = a.findViewById(R.id.tv_shop_details_name_0);
        assertTrue(AppRun.waitFor(() -> "王氏家具旗舰店".contentEquals(name.getText()), 5000));
        assertEquals(View.VISIBLE, a.findViewById(R.id.group_shop_details_0_coupon_1).getVisibility());
        // The right list belongs to a page created after loading, so the test waits for the view
        // to exist before it reads it.
        assertTrue(AppRun.waitFor(() -> a.findViewById(R.id.rv_right_list) != null, 5000));
        RecyclerView right = a.findViewById(R.id.rv_right_list);
        assertTrue(AppRun.waitFor(() -> right.getAdapter().getItemCount() == 1, 5000));
        // Choosing the 床 category swaps the right list's first group to the bed.
        pick(a.findViewById(R.id.rv_list), "床").performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(row(right, 0)).contains("实木双人床1.8米"), 5000));
        // Each right-list row holds its own rv_list of goods; its first goods is 102.
        row(row(right, 0).findViewById(R.id.rv_list), 0).performClick();
        assertEquals("102", next(a).getStringExtra("GOODS_ID"));
        ((TabLayout) a.findViewById(R.id.tab)).getTabAt(2).select();
        // Each poll lays out the decor view and then looks up tv_grade again, because the comment
        // page's views may not exist yet.
        assertTrue(AppRun.waitFor(() -> {
            AppRun.layout(a.getWindow().getDecorView());
            TextView grade = a.findViewById(R.id.tv_grade);
            return grade != null && "5.0".contentEquals(grade.getText());
        }, 5000));
        // The evaluation tag list must include the 100% positive tag.
        assertTrue(AppRun.texts(a.findViewById(R.id.tfl_evaluate_sort_list)).contains("好评100%"));
    }

    /** A merchant's card shows the company; "book" takes a name and phone and the server keeps the booking for the shop. */
    @Test
    public void businessCard() throws Exception {
        // Signs in so the booking is made by a signed-in user.
        login();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), BusinessCardActivity.class)
                .putExtra("STORE_ID", "12").putExtra("IS_NEED_TAB", true);
        BusinessCardActivity a = Robolectric.buildActivity(BusinessCardActivity.class, in).setup().get();
        TextView name = a.findViewById(R.id.tv_name);
        assertTrue(AppRun.waitFor(() -> "匠心装饰工作室".contentEquals(name.getText()), 5000));
        assertEquals("杭州市拱墅区设计园8号", ((TextView) a.findViewById(R.id.tv_address)).getText().toString());
        a.findViewById(R.id.tv_subscribe).performClick();
        // The subscribe click shows the booking form as the latest dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_reserve_manager)).setText("张先生");
        ((EditText) d.findViewById(R.id.et_reserve_manager_phone)).setText("13800000001");
        d.findViewById(R.id.tv_reserve_manager_btn).performClick();
        // Signs in as the shop's owner with a JSON body. This differs from login(), which uses a
        // form body for 13800000001.
        String owner = AppRun.call(null, "POST", "account/login", "{\"login_type\":\"2\",\"phone\":\"13800000003\",\"password\":\"123456\"}")
                .getAsJsonObject("data").get("token").getAsString();
        // Polls the owner's reservation list for store 12 until it contains the name typed in the
        // form.
        assertTrue(AppRun.waitFor(() -> get("decorate/reservation/list?store_id=12", owner).contains("张先生"), 5000));
    }

    /** The row of a list that shows the given text. */
    private static View pick(RecyclerView rv, String text) {
        // Rows are visited by adapter index through row; the first row whose texts contain the
        // text is returned, otherwise an AssertionError names the text.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View v = row(rv, i);
            if (AppRun.texts(v).contains(text)) {
                return v;
            }
        }
        throw new AssertionError(text + " not in the list");
    }

    private static Intent next(Activity a) {
        // Removes the next started Intent from the shadow's queue and fails with "no screen
        // started" when there is none.
        Intent in = shadowOf(a).getNextStartedActivity();
        assertTrue("no screen started", in != null);
        return in;
    }

    /** MainActivity as the launcher leaves it (privacy notice agreed), the location notice answered, on the given tab. */
    private static MainActivity main(int tab) {
        // Committed before buildActivity so the new MainActivity reads the agreement as given.
        RuntimeEnvironment.getApplication().getSharedPreferences("banji_config", Context.MODE_PRIVATE).edit()
                .putString("FIRST_AGREEMENT", "1").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost tabs = main.findViewById(R.id.tabhost);
        // The tab is chosen by index: the tests use 0 for home, 1 for local and 3 for find.
        tabs.getTabWidget().getChildTabViewAt(tab).performClick();
        AppRun.settle(300);
        // Iterates over a copy, so dialogs closing during the loop do not change the list being
        // walked; only a showing PermissionErrorDialog is answered.
        for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (d instanceof PermissionErrorDialog && d.isShowing()) {
                d.findViewById(R.id.tv_dialog_permission_know).performClick();
            }
        }
        return main;
    }

    private static String login() throws Exception {
        // Form-encoded login for 13800000001; signIn takes the data object and returns the token.
        return AppRun.signIn(AppRun.callForm(null, "POST", "account/login", "login_type=2&phone=13800000001&password=123456")
                .getAsJsonObject("data"));
    }

    /** The server's answer to a GET by the logged-in user. */
    private static String get(String path, String token) {
        try {
            return AppRun.call(token, "GET", path, null).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
