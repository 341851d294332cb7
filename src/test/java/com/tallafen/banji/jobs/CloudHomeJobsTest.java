/*
 * Drives the cloud-home screens under Robolectric as the user who logs in before each test; that
 * user's token is kept in a field and sent with every API call made through call. Each test builds
 * every screen from the intent the previous one started, fills in and clicks its views, and checks
 * both what the screens show and what the server then reports about rooms, reservations and
 * favourites. Lists are waited for with AppRun.waitFor and laid out with AppRun.layout before
 * their children are read. Dialogs are found through ShadowDialog and popups through the
 * application's shadow. Only browseAndSearch pauses the Choreographer and moves the main looper by
 * hand through framed, and it undoes this in its finally block.
 */
package com.tallafen.banji.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.tallafen.banji.AppRun.row;
import static com.tallafen.banji.AppRun.layout;

import android.app.Activity;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.android.mytablayout.TabLayout;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.bmc.banji.R;
import com.google.gson.JsonObject;
import com.tallafen.banji.AppRun;
import com.tallafen.banji.activity.CloudHomeAddActivity;
import com.tallafen.banji.activity.CloudHomeAddImageActivity;
import com.tallafen.banji.activity.ChooseAddressActivity;
import com.tallafen.banji.activity.CloudHomeDetailsActivity;
import com.tallafen.banji.activity.CloudHomeSignListActivity;
import com.tallafen.banji.activity.CloudHomeSignOneActivity;
import com.tallafen.banji.activity.ImageEditActivity;
import com.tallafen.banji.bean.CloudHomeImageDetailsBean;
import com.tallafen.banji.activity.CloudHomeReserveActivity;
import com.tallafen.banji.activity.CloudHomeReserveCancelActivity;
import com.tallafen.banji.activity.CloudHomeReserveDetailsActivity;
import com.tallafen.banji.activity.CloudHomeReserveEvaluateActivity;
import com.tallafen.banji.activity.CloudHomeReserveListActivity;
import com.tallafen.banji.activity.CloudHomeReserveManagerActivity;
import com.tallafen.banji.activity.CloudHomeReserveManagerDetailsActivity;
import com.tallafen.banji.activity.GoodsDetailsActivity;
import com.tallafen.banji.activity.MainActivity;
import com.tallafen.banji.activity.MyCloudHomeActivity;
import com.tallafen.banji.activity.SearchManagerActivity;
import com.tallafen.banji.fragment.CloudHomeFragment;
import com.tallafen.banji.fragment.SearchCloudHomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Jobs of area 7 (cloud homes): browse, view, like/favourite/share, reserve, cancel, publish, manage my homes, the owner's reservations, the living house. */
@RunWith(RobolectricTestRunner.class)
public class CloudHomeJobsTest {
    /**
     * The home that reservations, likes, favourites and the owner's list are made on. Its details
     * show a designer of 8 years and a craftsman of 15.
     */
    private static final int ROOM = 401;
    /** User 1's second home, on the shelf. */
    private static final int HOME = 402;
    /**
     * Token of the user logged in before each test; call sends it with every request.
     */
    private String token;

    @Before
    public void login() throws Exception {
        AppRun.server();
        // Logs in over the API with phone and password and hands the data object to AppRun.signIn.
        // The token that call returns is kept for this test's requests.
        token = AppRun.signIn(call("POST", "account/login", "{\"login_type\":\"2\",\"phone\":\"13800000001\",\"password\":\"123456\"}")
                .getAsJsonObject("data"));
    }

    /**
     * The cloud-home tab lists the homes on the shelf; the style 北欧 keeps only the home of that style (one set of
     * style ids); its search box finds a home by name, and a name no home has shows the empty state.
     */
    @Test
    public void browseAndSearch() {
        // The city, position, agreement and location keys are committed before MainActivity is
        // built, so the screens read them from their first start.
        RuntimeEnvironment.getApplication().getSharedPreferences("banji_config", Context.MODE_PRIVATE).edit()
                .putString("AD_CITY_CODE", "330100").putString("AD_CITY", "杭州市").putString("AD_CITY_DISTRICT", "西湖区")
                .putString("POSITION_TYPE", "1").putString("FIRST_AGREEMENT", "1").putString("latitude", "30.27").putString("longitude", "120.15").commit();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity main = c.get();
            ((TabHost) main.findViewById(R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
            // The tab's marquee of the latest activity runs for ever; frames are held so the looper can go idle.
            ShadowChoreographer.setPaused(true);
            // The condition never holds, so this just runs the looper frame by frame for the full
            // 300 ms and lets the tab's fragment attach.
            framed(() -> false, 300);
            android.view.View tab = null;
            // The tab's view is taken from the fragment manager. If no CloudHomeFragment is there,
            // tab stays null and the next line fails.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof CloudHomeFragment) tab = f.getView();
            }
            RecyclerView list = tab.findViewById(R.id.rv_cloud_home_list);
            assertTrue(framed(() -> list.getAdapter().getItemCount() > 0, 8000));
            layout(list);
            assertTrue(AppRun.texts(list).toString(), AppRun.texts(list).contains("西湖边的北欧小家"));
            // The unfiltered count is kept so the test can check that clearing each filter brings
            // the full list back.
            int all = list.getAdapter().getItemCount();
            pickStyle(tab, "北欧");
            assertTrue(framed(() -> list.getAdapter().getItemCount() == 1, 5000));
            layout(list);
            assertTrue(AppRun.texts(list).contains("西湖边的北欧小家"));
            pickStyle(tab, "不限");
            assertTrue(framed(() -> list.getAdapter().getItemCount() == all, 5000));
            // The filter's visiting time: only the 北欧 home is open on weekend evenings.
            tab.findViewById(R.id.tv_home_cloud_filter_sort).performClick();
            // The filter is a popup window, not a dialog, so it is found through the application's
            // shadow.
            android.view.View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            android.view.ViewGroup times = filter.findViewById(R.id.tag_cloud_home_pop_time);
            // The time chips appear only once loaded. Four are awaited, and the fourth must read
            // 周末晚上.
            assertTrue(framed(() -> times.getChildCount() == 4, 5000));
            assertTrue(AppRun.texts(times.getChildAt(3)).contains("周末晚上"));
            times.getChildAt(3).performClick();
            filter.findViewById(R.id.tv_pop_cloud_home_determine).performClick();
            assertTrue(framed(() -> list.getAdapter().getItemCount() == 1, 5000));
            layout(list);
            assertTrue(AppRun.texts(list).contains("西湖边的北欧小家"));
            filter.findViewById(R.id.tv_pop_cloud_home_reset).performClick();
            filter.findViewById(R.id.tv_pop_cloud_home_determine).performClick();
            assertTrue(framed(() -> list.getAdapter().getItemCount() == all, 5000));

            // search opens the search screen and searches there. The query comes back to this tab,
            // whose search box then shows it.
            search(main, tab, "西湖");
            assertTrue(framed(() -> list.getAdapter().getItemCount() == 1, 5000));
            layout(list);
            assertTrue(AppRun.texts(list).contains("西湖边的北欧小家"));
            assertEquals("西湖", ((TextView) tab.findViewById(R.id.tv_cloud_home_search)).getText().toString());
            search(main, tab, "没有这个家");
            android.view.View empty = tab.findViewById(R.id.group_cloud_home_empty);
            // A name no home has empties the list and shows the empty group instead.
            assertTrue(framed(() -> empty.getVisibility() == android.view.View.VISIBLE, 5000));
            assertEquals(0, list.getAdapter().getItemCount());
        } finally {
            // The screen is torn down and the frames are resumed inside finally, so a failed
            // assertion does not leave the Choreographer paused for later tests.
            c.pause().stop().destroy();
            ShadowChoreographer.setPaused(false);
        }
    }

    /** Waits as AppRun.waitFor does, with the clock moved on by a frame each time (the frames are held in browseAndSearch). */
    private static boolean framed(java.util.function.BooleanSupplier condition, long millis) {
        // Real time bounds the wait, while the looper clock moves 16 ms per pass. Each pass also
        // sleeps at least 20 ms, so a 300 ms wait runs at most about 15 passes and moves the clock
        // about 240 ms.
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            // idleFor moves the main looper's clock forward and runs whatever falls due in that
            // span.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a failure.
                return false;
            }
        }
        return true;
    }

    /** Picks a style in the tab's style menu once the menu has loaded. */
    private static void pickStyle(android.view.View tab, String name) {
        tab.findViewById(R.id.tv_home_cloud_style_sort).performClick();
        // The style menu is the latest popup window. Its list fills only after loading, so more
        // than one row is awaited before one is picked by name.
        RecyclerView styles = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_list);
        assertTrue(framed(() -> styles.getAdapter().getItemCount() > 1, 5000));
        row(styles, name).performClick();
    }

    /** Taps the tab's search box and searches for a name on the search screen it opens. */
    private static void search(Activity main, android.view.View tab, String name) {
        tab.findViewById(R.id.view_cloud_home_search).performClick();
        Intent next;
        // The tab may have started other screens first, so intents are taken until one names
        // SearchManagerActivity. If none does, next ends up null and the test fails at the check
        // below.
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (next != null && !next.getComponent().getClassName().equals(SearchManagerActivity.class.getName()));
        // The search screen must be opened with SEARCH_TYPE 3; -1 means the extra is missing.
        assertEquals(3, next.getIntExtra("SEARCH_TYPE", -1));
        SearchManagerActivity s = Robolectric.buildActivity(SearchManagerActivity.class, next).setup().get();
        framed(() -> false, 300);
        // The query is typed only into the cloud-home search fragment. The search screen finishing
        // is the sign that the query was handed back.
        for (Fragment f : s.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchCloudHomeFragment) {
                ((EditText) f.getView().findViewById(R.id.et_search)).setText(name);
                f.getView().findViewById(R.id.tv_search_btn).performClick();
            }
        }
        assertTrue(framed(s::isFinishing, 5000));
    }

    /**
     * The details screen shows the home, its goods checklist, its reviews and its designer's and craftsman's own years;
     * another home shows the designer it names (and no craftsman card: it names none), its district and its special requirement by name.
     */
    @Test
    public void viewCloudHome() {
        // details opens the screen through its own companion starter, the same way the app opens
        // it.
        Activity a = details(ROOM);
        // The checklist and the reviews come by requests of their own.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(a.getWindow().getDecorView()).contains("北欧布艺三人沙发")
                && String.join("|", AppRun.texts(a.getWindow().getDecorView())).contains("很漂亮"), 8000));
        String all = String.join("|", AppRun.texts(a.getWindow().getDecorView()));
        assertTrue(all, all.contains("西湖边的北欧小家") && all.contains("很漂亮"));
        // The designer's and craftsman's years are read from their own views, not from the page
        // text as a whole.
        assertEquals("8年", ((TextView) a.findViewById(R.id.tv_cloud_home_details_designer_time)).getText().toString());
        assertEquals("15年", ((TextView) a.findViewById(R.id.tv_cloud_home_details_artisan_time)).getText().toString());
        Activity b = details(HOME);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(b.getWindow().getDecorView()).contains("陈设计"), 8000));
        assertTrue(AppRun.texts(b.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("拱墅区", "请穿鞋套")));
        // it names no craftsman: no craftsman card
        layout(b.getWindow().getDecorView());
        // The layout above makes isShown reflect each card's visibility after loading: the
        // designer card shows, and the craftsman card does not.
        assertTrue(b.findViewById(R.id.view_cloud_home_details_designer_bg).isShown());
        assertFalse(b.findViewById(R.id.view_cloud_home_details_artisan_bg).isShown());
    }

    /** From the home's details, reserve a visit with name, phone, a time slot and one visitor. */
    @Test
    public void reserveVisit() throws Exception {
        Activity d = details(ROOM);
        // The details are given a second to load before the reserve button is tapped.
        AppRun.settle(1000);
        d.findViewById(R.id.tv_cloud_home_details_reservation_btn).performClick();
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(CloudHomeReserveActivity.class.getName(), next.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(CloudHomeReserveActivity.class, next).setup().get();
        ((EditText) a.findViewById(R.id.et_cloud_home_reserve_name)).setText("张三");
        ((EditText) a.findViewById(R.id.et_cloud_home_reserve_phone)).setText("13900000009");
        // The add button is tapped once, for the single visitor.
        a.findViewById(R.id.iv_cloud_home_man_add_btn).performClick();
        a.findViewById(R.id.tv_cloud_home_reserve_time_btn).performClick();
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog_cloud_home_time_right_list) != null, 5000));
        RecyclerView times = ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog_cloud_home_time_right_list);
        layout(times);
        // The first slot of the right-hand time list is picked, and the time button then shows it
        // as "01月05日 10:00".
        times.getChildAt(0).performClick();
        assertEquals("01月05日 10:00", ((TextView) a.findViewById(R.id.tv_cloud_home_reserve_time_btn)).getText().toString());
        a.findViewById(R.id.tv_cloud_home_submit_btn).performClick();
        assertTrue(AppRun.waitFor(a::isFinishing, 5000));
        // The server's reservation list must hold the phone typed in and the room id of ROOM.
        String list = call("GET", "sample_room/reservation/list?page=1&pagesize=50", null).toString();
        assertTrue(list, list.contains("13900000009") && list.contains("\"room_id\":" + ROOM));
    }

    /**
     * My reservations -> details -> cancel with a reason; the reservation is then cancelled. A visit whose time has
     * passed waits for a review; the review ends it and shows under that home only.
     */
    @Test
    public void cancelVisit() throws Exception {
        // A reservation is first booked over the API. Its id is read as a string so it can be
        // compared with the int extra the list passes to the details screen.
        String id = call("POST", "sample_room/reservation", "{\"room_id\":" + ROOM + ",\"name\":\"李四\",\"phone\":\"13900000008\","
                + "\"reservation_ts\":1893456000,\"entourage_man\":1,\"entourage_women\":0,\"remark\":\"\"}")
                .getAsJsonObject("data").get("reservation_id").getAsString();
        Activity list = Robolectric.buildActivity(CloudHomeReserveListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_cloud_home_reserve);
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() > 0, 5000));
        layout(rows);
        rows.getChildAt(0).performClick();
        Intent toDetails = shadowOf(list).getNextStartedActivity();
        // String.valueOf of the int extra (or -1 when it is missing) must equal the id the API
        // returned.
        assertEquals(id, String.valueOf(toDetails.getIntExtra("CLOUD_HOME_RESERVATION_ID_KEY", -1)));

        Activity d = Robolectric.buildActivity(CloudHomeReserveDetailsActivity.class, toDetails).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(d.getWindow().getDecorView()).contains("李明"), 5000));
        d.findViewById(R.id.tv_cloud_home_reserve_details_btn).performClick();
        AppRun.settle(300);
        Intent toCancel = shadowOf(d).getNextStartedActivity();
        assertEquals(CloudHomeReserveCancelActivity.class.getName(), toCancel.getComponent().getClassName());

        Activity c = Robolectric.buildActivity(CloudHomeReserveCancelActivity.class, toCancel).setup().get();
        RecyclerView reasons = c.findViewById(R.id.rv_cloud_home_reserve_cancel_list);
        assertTrue(AppRun.waitFor(() -> reasons.getAdapter().getItemCount() > 0, 5000));
        layout(reasons);
        reasons.getChildAt(0).performClick();
        c.findViewById(R.id.tv_cloud_home_reserve_submit).performClick();
        assertTrue(AppRun.waitFor(c::isFinishing, 5000));
        // Besides finishing, the cancel screen must return RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());

        // A new details screen built from the same intent reloads the reservation, which now shows
        // as cancelled with the chosen reason.
        Activity again = Robolectric.buildActivity(CloudHomeReserveDetailsActivity.class, toDetails).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(again.getWindow().getDecorView()).contains("预约已取消"), 5000));
        assertTrue(AppRun.texts(again.getWindow().getDecorView()).toString().contains("时间有变"));
        // The list's 待审核 tab (status 0) holds only the pending visits, not the cancelled one.
        int pending = 0;
        // The expected count comes from the server at this moment, so the tab is checked against
        // the pending visits that exist now rather than a fixed number.
        for (com.google.gson.JsonElement r : call("GET", "sample_room/reservation/list?page=1&pagesize=100", null)
                .getAsJsonObject("data").getAsJsonArray("data_list")) if (r.getAsJsonObject().get("status").getAsInt() == 0) pending++;
        // want is a fixed copy of pending, because the lambda below cannot capture a variable that
        // the loop changes.
        int want = pending;
        ((com.android.mytablayout.TabLayout) list.findViewById(R.id.tab_cloud_home_reserve)).getTabAt(1).select();
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() == want, 5000));

        // A second reservation is booked on HOME with a smaller timestamp than the first. Its
        // details offer 去评价 instead of a cancel.
        call("POST", "sample_room/reservation", "{\"room_id\":" + HOME + ",\"name\":\"李四\",\"phone\":\"13900000008\","
                + "\"reservation_ts\":1700000000,\"entourage_man\":1,\"entourage_women\":0,\"remark\":\"\"}");
        Activity list2 = Robolectric.buildActivity(CloudHomeReserveListActivity.class).setup().get();
        RecyclerView rows2 = list2.findViewById(R.id.rv_cloud_home_reserve);
        assertTrue(AppRun.waitFor(() -> rows2.getAdapter().getItemCount() > 0, 5000));
        layout(rows2);
        // Row 0 of the newly opened list is taken to be the new reservation.
        rows2.getChildAt(0).performClick();
        Intent toVisited = shadowOf(list2).getNextStartedActivity();
        Activity visited = Robolectric.buildActivity(CloudHomeReserveDetailsActivity.class, toVisited).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(visited.getWindow().getDecorView()).contains("去评价"), 5000));
        visited.findViewById(R.id.tv_cloud_home_reserve_details_btn).performClick();
        AppRun.settle(300);
        Activity review = Robolectric.buildActivity(CloudHomeReserveEvaluateActivity.class, shadowOf(visited).getNextStartedActivity()).setup().get();
        ((EditText) review.findViewById(R.id.et_cloud_home_reserve_evaluate)).setText("看房很顺利");
        review.findViewById(R.id.tv_cloud_home_reserve_evaluate_btn).performClick();
        assertTrue(AppRun.waitFor(review::isFinishing, 5000));
        // A fresh details screen built from the same intent shows the reviewed visit as 已结束.
        Activity ended = Robolectric.buildActivity(CloudHomeReserveDetailsActivity.class, toVisited).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(ended.getWindow().getDecorView()).contains("已结束"), 5000));
        Activity home = details(HOME);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(home.getWindow().getDecorView()).contains("看房很顺利"), 8000));
        // ROOM's review list is awaited until it has rows, so the absence checked below is not
        // just an unloaded list.
        RecyclerView other = details(ROOM).findViewById(R.id.rv_cloud_home_details_evaluation);
        assertTrue(AppRun.waitFor(() -> other.getAdapter().getItemCount() > 0, 8000));
        layout(other);
        assertFalse(AppRun.texts(other).contains("看房很顺利"));
    }

    /**
     * From a home's details, like it and favourite it; a page opened later shows both and takes the like back; a
     * favourite sent again from a page opened earlier is held once, and a later page drops it; share it (no WeChat here).
     */
    @Test
    public void likeCollectShare() throws Exception {
        Activity d = details(ROOM);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(d.getWindow().getDecorView()).contains("西湖边的北欧小家"), 8000));
        // The like count is read from the server before and after, so the check does not depend on
        // likes left by earlier tests.
        int likes = room(ROOM).get("like_num").getAsInt();
        d.findViewById(R.id.tv_cloud_home_details_like).performClick();
        assertTrue(AppRun.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(likes + 1, room(ROOM).get("like_num").getAsInt());
        // A page opened after the like shows the home as liked, so the same button on it takes the
        // like back.
        Activity liked = details(ROOM);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(liked.getWindow().getDecorView()).contains("西湖边的北欧小家"), 8000));
        liked.findViewById(R.id.tv_cloud_home_details_like).performClick();
        assertTrue(AppRun.waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(likes, room(ROOM).get("like_num").getAsInt());

        d.findViewById(R.id.tv_cloud_home_details_favorites).performClick();
        assertTrue(AppRun.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        ShadowToast.reset();
        // liked was opened before the favourite, so its button still favourites. The server must
        // keep a single entry anyway.
        liked.findViewById(R.id.tv_cloud_home_details_favorites).performClick();
        assertTrue(AppRun.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Splitting on the room id text with limit -1 gives one more piece than there are matches,
        // so 2 means exactly one match. For example, "x R y" splits into 2 pieces and "x R y R"
        // into 3.
        assertEquals(2, call("GET", "collection/sample_room", null).toString().split("\"room_id\":" + ROOM, -1).length);
        Activity kept = details(ROOM);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(kept.getWindow().getDecorView()).contains("西湖边的北欧小家"), 8000));
        // kept was opened after the favourite, so its button takes the favourite back, and the
        // server list then no longer holds the room.
        kept.findViewById(R.id.tv_cloud_home_details_favorites).performClick();
        assertTrue(AppRun.waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(call("GET", "collection/sample_room", null).toString().contains("\"room_id\":" + ROOM));

        // The share button is tapped with no WeChat package installed in this test, so it only
        // shows the install toast.
        d.findViewById(R.id.ll_right_image_layout).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The activity list -> the activity -> sign up: the home's info (style, house type, address from the map
     * screen, visiting time), then a main photo from the album, tagged with a goods item in the editor; posting
     * uploads the photo and the server holds the home, waiting for review, with the tag on its photo; its details hold
     * the designer and craftsman parts, the tagged goods as the checklist, the tag's price, its district and its special
     * requirement by name; the home list gives its district, its distance from the caller and its house tag by name.
     */
    @Test
    public void publishMyHome() throws Exception {
        Activity list = Robolectric.buildActivity(CloudHomeSignListActivity.class).setup().get();
        RecyclerView acts = list.findViewById(R.id.rv_cloud_home_sign_list);
        assertTrue(AppRun.waitFor(() -> acts.getAdapter().getItemCount() > 0, 5000));
        layout(acts);
        acts.getChildAt(0).findViewById(R.id.tv_cloud_home_activity_btn).performClick();
        // The first activity's sign-up button opens its page. The page's button is awaited until
        // it is enabled, then tapped.
        Activity one = Robolectric.buildActivity(CloudHomeSignOneActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(AppRun.waitFor(() -> one.findViewById(R.id.rv_cloud_home_sign_one_btn).isEnabled(), 5000));
        one.findViewById(R.id.rv_cloud_home_sign_one_btn).performClick();
        Intent toAdd = shadowOf(one).getNextStartedActivity();
        // The form must receive activity id 411 in its extra.
        assertEquals(411L, toAdd.getLongExtra("CLOUD_HOME_ACTIVITY_ID_KEY", -1));

        Activity add = Robolectric.buildActivity(CloudHomeAddActivity.class, toAdd).setup().get();
        ((EditText) add.findViewById(R.id.et_cloud_home_add_name)).setText("李明");
        add.findViewById(R.id.tv_cloud_home_add_style).performClick();
        // pickInDialog picks the first style in the style dialog.
        pickInDialog(R.id.rv_dialog_cloud_home_style_list);
        ((EditText) add.findViewById(R.id.tv_cloud_home_add_area)).setText("95");
        add.findViewById(R.id.tv_cloud_home_add_home_type).performClick();
        pickInDialog(R.id.rv_dialog_cloud_home_house_list);
        // The house-type dialog needs its own confirm after a row is picked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cloud_home_house_confirm).performClick();
        ((EditText) add.findViewById(R.id.et_cloud_home_add_community)).setText("翠苑小区");
        add.findViewById(R.id.tv_cloud_home_add_city).performClick();
        AppRun.settle(200);
        Intent map = shadowOf(add).getNextStartedActivity();
        assertEquals(ChooseAddressActivity.class.getName(), map.getComponent().getClassName());
        // The map screen is built only to run its setup. Its answer is delivered by hand, with the
        // coordinates, address, snippet and city code that the form reads back.
        Robolectric.buildActivity(ChooseAddressActivity.class, map).setup();
        shadowOf(add).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("latitude", "30.28").putExtra("longitude", "120.12")
                .putExtra("STORE_ADDRESS", "翠苑小区").putExtra("STORE_SNIPPET", "杭州市西湖区文二路").putExtra("AD_CITY_CODE", "330106"));
        AppRun.settle(200);
        ((android.view.ViewGroup) add.findViewById(R.id.tag_cloud_home_add_time)).getChildAt(2).performClick();
        add.findViewById(R.id.tv_cloud_home_add_next_btn).performClick();
        Intent toImages = shadowOf(add).getNextStartedActivity();
        assertEquals(CloudHomeAddImageActivity.class.getName(), toImages.getComponent().getClassName());

        Activity images = Robolectric.buildActivity(CloudHomeAddImageActivity.class, toImages).setup().get();
        AppRun.settle(1000);
        images.findViewById(R.id.cv_cloud_home_add_image).performClick();
        // The photo option of the picture dialog starts the album, whose started intent is
        // answered below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        Intent album = shadowOf(images).getNextStartedActivity();
        // A small temp .jpg file is written and set as both the path and the cut path of the
        // picked media, which is marked as cut.
        java.io.File photo = java.io.File.createTempFile("home", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(photo.getPath());
        media.setCutPath(photo.getPath());
        media.setCut(true);
        // PictureSelector.putIntentResult builds the album's result intent from the list. The
        // image screen then starts the editor.
        shadowOf(images).receiveResult(album, Activity.RESULT_OK,
                com.luck.picture.lib.PictureSelector.putIntentResult(new ArrayList<>(java.util.Collections.singletonList(media))));
        AppRun.settle(200);
        Intent toEdit = shadowOf(images).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), toEdit.getComponent().getClassName());

        // The editor gets its intent through a Parcel, as on a device, so bean extras must survive
        // parcelling.
        Activity edit = Robolectric.buildActivity(ImageEditActivity.class, parcelled(toEdit)).setup().get();
        // The title 1/1 shows that the editor holds the single photo.
        assertEquals("1/1", ((TextView) edit.findViewById(R.id.tv_image_edit_title)).getText().toString());
        edit.findViewById(R.id.tv_image_edit_tag_goods_btn).performClick();
        assertTrue(AppRun.waitFor(() -> goodsDialog() != null, 5000));
        RecyclerView goods = goodsDialog().findViewById(R.id.rv_cloud_home_tag_goods_list);
        assertTrue(AppRun.waitFor(() -> goods.getAdapter().getItemCount() > 0, 5000));
        layout(goods);
        // The add button of the first goods row tags the photo with that goods item.
        goods.getChildAt(0).findViewById(R.id.tv_item_tag_goods_add_btn).performClick();
        edit.findViewById(R.id.tv_image_edit_finish).performClick();
        assertTrue(edit.isFinishing());
        // The editor's result intent also goes through a Parcel before the image screen receives
        // it.
        shadowOf(images).receiveResult(toEdit, Activity.RESULT_OK, parcelled(shadowOf(edit).getResultIntent()));
        AppRun.settle(200);
        images.findViewById(R.id.tv_cloud_home_add_finish_btn).performClick();
        assertTrue(AppRun.waitFor(images::isFinishing, 8000));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // The new home is found in the user's room list by its community name, then reloaded in
        // full with room().
        JsonObject home = null;
        for (com.google.gson.JsonElement e : call("GET", "sample_room/user_room_list?page=1&pagesize=50", null).getAsJsonObject("data").getAsJsonArray("data_list")) {
            if (e.toString().contains("翠苑小区")) home = room(e.getAsJsonObject().get("room_id").getAsInt());
        }
        // Status 0 means the new home is waiting for review.
        assertEquals(0, home.get("approval_status").getAsInt());
        String photo0 = home.get("main_image").toString();
        // The main image must carry the goods tag 101 and a url under banji/, which shows the
        // photo was uploaded.
        assertTrue(photo0, photo0.contains("\"goods_id\":101") && photo0.contains("\"url\":\"banji/"));
        // its details screen shows it, the goods tag on its photo and the goods in its checklist
        Activity page = details(home.get("room_id").getAsInt());
        assertTrue(AppRun.waitFor(() -> AppRun.texts(page.getWindow().getDecorView()).contains("北欧布艺三人沙发"), 8000));
        assertTrue(AppRun.texts(page.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("¥2999.00", "西湖区", "请穿鞋套")));
        JsonObject row = null;
        // The list is asked for homes waiting for review, with the caller's coordinates, so each
        // row carries its distance from the caller.
        for (com.google.gson.JsonElement e : call("GET", "sample_room/sample_room_list?approval_status=0&page=1&pagesize=50&latitude=30.27&longitude=120.15", null)
                .getAsJsonObject("data").getAsJsonArray("data_list")) {
            if (e.getAsJsonObject().get("room_id").equals(home.get("room_id"))) row = e.getAsJsonObject();
        }
        // Region, distance and tags are joined with | into one assertion, so a mismatch in any of
        // them shows all three.
        assertEquals("西湖区|3.1|[\"采光好\"]", row.get("region").getAsString() + "|" + row.get("distance").getAsString() + "|" + row.get("room_tag_list"));
    }

    /** The intent as the started activity gets it on a device: through a Parcel (Robolectric hands the same objects over). */
    private static Intent parcelled(Intent in) {
        android.os.Parcel p = android.os.Parcel.obtain();
        // The intent is written, and the position is rewound to 0 before reading, so the copy is
        // rebuilt from the start.
        in.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent out = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        // The app's class loader is set for the extras so that bean classes in them can be
        // unparcelled when they are read.
        out.setExtrasClassLoader(CloudHomeImageDetailsBean.class.getClassLoader());
        return out;
    }

    /** The goods picker of the tag editor, once it shows (the loading dialog of its list opens after it). */
    private static android.app.Dialog goodsDialog() {
        // All shown dialogs are searched rather than only the latest one, because the list's
        // loading dialog opens after the picker.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof com.tallafen.banji.widget.SelectTagGoodsBottomDialog && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    /** Picks the first row of the list in the latest dialog once it has loaded. */
    private static void pickInDialog(int listId) {
        // The dialog and its list are awaited first, then the list's rows, then a layout so that
        // child 0 exists to click.
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(listId) != null, 5000));
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(listId);
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() > 0, 5000));
        layout(rows);
        rows.getChildAt(0).performClick();
    }

    /**
     * My cloud homes -> take an on-shelf home down; under "已下架" edit it, rename it and save: it waits for review again.
     * The other home's edit form comes filled enough to go on to its photos (it is left unsaved, on the shelf).
     */
    @Test
    public void takeDownAndEditMyHome() throws Exception {
        Activity a = Robolectric.buildActivity(MyCloudHomeActivity.class).setup().get();
        RecyclerView rows = a.findViewById(R.id.rv_my_cloud_home);
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() > 0, 5000));
        layout(rows);
        // The row is found by the home's name rather than its position.
        android.view.View row = row(rows, "运河旁的现代三居");
        row.findViewById(R.id.tv_my_cloud_home_item_btn).performClick();
        assertTrue(AppRun.waitFor(() -> "下架成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Taking the home down sets its approval_status to 3 on the server. The tab at index 3
        // lists such homes.
        assertEquals(3, room(HOME).get("approval_status").getAsInt());

        ((com.android.mytablayout.TabLayout) a.findViewById(R.id.tab_my_cloud_home)).getTabAt(3).select();
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() > 0, 5000));
        layout(rows);
        row(rows, "运河旁的现代三居").findViewById(R.id.tv_my_cloud_home_item_edit_btn).performClick();
        Intent toEdit = shadowOf(a).getNextStartedActivity();
        assertEquals(CloudHomeAddActivity.class.getName(), toEdit.getComponent().getClassName());

        Activity edit = Robolectric.buildActivity(CloudHomeAddActivity.class, toEdit).setup().get();
        EditText title = edit.findViewById(R.id.et_cloud_home_title);
        // The form fills in from a server load, so the title is awaited before it is renamed.
        assertTrue(AppRun.waitFor(() -> "运河旁的现代三居".equals(title.getText().toString()), 5000));
        title.setText("运河旁的新家");
        edit.findViewById(R.id.tv_cloud_home_add_next_btn).performClick();
        Intent toImages = shadowOf(edit).getNextStartedActivity();
        assertEquals(CloudHomeAddImageActivity.class.getName(), toImages.getComponent().getClassName());

        Activity images = Robolectric.buildActivity(CloudHomeAddImageActivity.class, toImages).setup().get();
        // The image screen is given time to load the home's existing photos before finishing.
        AppRun.settle(1500);
        images.findViewById(R.id.tv_cloud_home_add_finish_btn).performClick();
        assertTrue(AppRun.waitFor(images::isFinishing, 5000));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = room(HOME);
        assertEquals("运河旁的新家", saved.get("room_name").getAsString());
        // Saving an edit puts the home back to status 0, waiting for review.
        assertEquals(0, saved.get("approval_status").getAsInt());
        assertTrue(edit.isFinishing());
        // The edit's own reload of the open tab (已下架) lands first, without the home, so that it answers no later than the next tab.
        assertTrue(AppRun.waitFor(() -> {
            layout(rows);
            return !AppRun.texts(rows).contains("运河旁的现代三居");
        }, 5000));
        // The 待审核 tab (approval_status 0) lists it, and not the home on the shelf.
        ((com.android.mytablayout.TabLayout) a.findViewById(R.id.tab_my_cloud_home)).getTabAt(1).select();
        assertTrue(AppRun.waitFor(() -> {
            layout(rows);
            return AppRun.texts(rows).contains("运河旁的新家") && !AppRun.texts(rows).contains("西湖边的北欧小家");
        }, 5000));

        // ROOM is opened for editing through the companion starter with the true flag, from the
        // list screen a.
        CloudHomeAddActivity.Companion.intentActivity(a, ROOM, true);
        Activity edit401 = Robolectric.buildActivity(CloudHomeAddActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        EditText community = edit401.findViewById(R.id.et_cloud_home_add_community);
        assertTrue(AppRun.waitFor(() -> "文三花园".equals(community.getText().toString()), 5000));
        edit401.findViewById(R.id.tv_cloud_home_add_next_btn).performClick();
        Intent next = shadowOf(edit401).getNextStartedActivity();
        // The latest toast is the failure message, so if the form refuses to go on, its reason
        // shows.
        assertEquals(ShadowToast.getTextOfLatestToast(), CloudHomeAddImageActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }

    /** The owner's reservations -> a visit booked to their home by another user -> its details; the home opens from there. */
    @Test
    public void ownerReservations() throws Exception {
        // Another user logs in over the API with no token. Their token books ROOM, so the
        // reservation is to the home of the user logged in for this test.
        String visitor = AppRun.call(null, "POST", "account/login", "{\"login_type\":\"2\",\"phone\":\"13800000003\",\"password\":\"123456\"}")
                .getAsJsonObject("data").get("token").getAsString();
        String id = AppRun.call(visitor, "POST", "sample_room/reservation", "{\"room_id\":" + ROOM + ",\"name\":\"陈杰\",\"phone\":\"13900000007\","
                + "\"reservation_ts\":1893456000,\"entourage_man\":2,\"entourage_women\":1,\"remark\":\"\"}")
                .getAsJsonObject("data").get("reservation_id").getAsString();
        Activity list = Robolectric.buildActivity(CloudHomeReserveManagerActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_cloud_home_reserve_manager);
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() > 0, 5000));
        layout(rows);
        // The first row must show 匠心装饰; the row's texts serve as the failure message.
        assertTrue(AppRun.texts(rows.getChildAt(0)).toString(), AppRun.texts(rows.getChildAt(0)).contains("匠心装饰"));
        rows.getChildAt(0).performClick();
        Intent toDetails = shadowOf(list).getNextStartedActivity();
        assertEquals(id, String.valueOf(toDetails.getIntExtra("CLOUD_HOME_RESERVATION_ID_KEY", -1)));

        Activity d = Robolectric.buildActivity(CloudHomeReserveManagerDetailsActivity.class, toDetails).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(d.getWindow().getDecorView()).contains("13900000007"), 5000));
        String all = String.join("|", AppRun.texts(d.getWindow().getDecorView()));
        // 男2人 女1人 comes from entourage_man 2 and entourage_women 1 in the booking above.
        assertTrue(all, all.contains("陈杰") && all.contains("男2人 女1人") && all.contains("西湖边的北欧小家"));
        d.findViewById(R.id.view_cloud_home_reserve_manager_details_house_bg).performClick();
        Intent home = shadowOf(d).getNextStartedActivity();
        assertEquals(CloudHomeDetailsActivity.class.getName(), home.getComponent().getClassName());
        // The details intent must carry ROOM in its room id extra.
        assertEquals(ROOM, home.getIntExtra("CLOUD_HOME_ROOM_ID_KEY", -1));
    }

    /** The home's living tab and a goods shown in a living house: with no WeChat the user is told to install it; with WeChat, WeChat opens for the mini-program. */
    @Test
    public void livingHouse() throws Exception {
        android.view.View home = AppRun.home().findViewById(R.id.sp_home_refresh);
        TabLayout tabs = home.findViewById(R.id.tab_home);
        // The home tabs appear once loaded. Three are awaited, and the third is selected for the
        // living list.
        assertTrue(AppRun.waitFor(() -> tabs.getTabCount() == 3, 8000));
        tabs.getTabAt(2).select();
        RecyclerView living = home.findViewById(R.id.rv_home_recommend_list);
        assertTrue(AppRun.waitFor(() -> living.getAdapter().getItemCount() == 1, 5000));
        row(living, 0).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        // A plain Activity is built only to start the goods screen through its companion starter.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsDetailsActivity.Companion.inetentActivity(from, "101", "");
        Activity g = Robolectric.buildActivity(GoodsDetailsActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        assertTrue(AppRun.waitFor(() -> g.findViewById(R.id.group_living).getVisibility() == android.view.View.VISIBLE, 8000));
        // The toast is reset, so the next check sees a toast raised by this click and not the
        // earlier one.
        ShadowToast.reset();
        g.findViewById(R.id.iv_living_house_bg).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        // WeChat is installed with a signature and a launcher activity, so the app can find its
        // launcher and start it.
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        ShadowPackageManager pm = shadowOf(g.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = wechat.getPackageName();
        info.signatures = new Signature[]{new Signature("00")};
        pm.installPackage(info);
        pm.addActivityIfNotPresent(wechat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(wechat, launcher);
        g.findViewById(R.id.iv_living_house_bg).performClick();
        Intent next = shadowOf(g).getNextStartedActivity();
        // The started intent must target the launcher activity given above.
        assertEquals(wechat, next.getComponent());
    }

    private Activity details(int room) {
        // A plain Activity is built only to call the starter. The intent that the starter queues
        // then builds the details screen.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CloudHomeDetailsActivity.Companion.intentActivity(from, room, 0);
        Intent i = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(CloudHomeDetailsActivity.class, i).setup().get();
    }

    private JsonObject room(int id) throws Exception {
        // Returns the data object of a room's details, including approval_status, main_image and
        // like_num.
        return call("GET", "sample_room/sample_room?room_id=" + id, null).getAsJsonObject("data");
    }

    private JsonObject call(String method, String path, String json) throws Exception {
        // Every call from this class carries the token of the user logged in before the test.
        return AppRun.call(token, method, path, json);
    }
}
