/*
 * Runs the merchant screens in Robolectric against the server reached through AppRun. login()
 * signs in by SMS code as the account each test names, then copies that login into the
 * "banji_config" preferences the screens read. A test opens a screen and uses AppRun.waitFor until
 * the asynchronously loaded list or form shows the expected state. It then clicks views and reads
 * the server's record back through record() or goods() to check what the screen sent. Tests that
 * change shared seed data (stores 11 and 12, goods 102, site 295, scheme 271) put it back, most of
 * them in finally blocks. The photo helpers must run in order: pickFromAlbum opens the album from
 * the photo sheet, then albumAnswers answers the request it started.
 */
package com.tallafen.banji.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.tallafen.banji.AppRun.row;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bmc.banji.R;
import com.google.gson.JsonObject;
import com.tallafen.banji.AppRun;
import com.tallafen.banji.activity.AllTraceActivity;
import com.tallafen.banji.activity.CustomerManagerActivity;
import com.tallafen.banji.activity.DecorationCaseManagerActivity;
import com.tallafen.banji.activity.DecorationSchemeEvaluationActivity;
import com.tallafen.banji.activity.DecorationSchemeManagerActivity;
import com.tallafen.banji.activity.GoodsManagerActivity;
import com.tallafen.banji.activity.GoodsShipActivity;
import com.tallafen.banji.activity.OrderDetailsActivity;
import com.tallafen.banji.activity.OrderSalesActivity;
import com.tallafen.banji.activity.OpenShopActivity;
import com.tallafen.banji.activity.ShopApplyActivity;
import com.tallafen.banji.activity.ReserveManagerActivity;
import com.tallafen.banji.activity.ReserveWriteFollowActivity;
import com.tallafen.banji.activity.ShopDecorateActivity;
import com.tallafen.banji.activity.TeamManagerActivity;
import com.tallafen.banji.activity.WorkPlaceManagerActivity;
import com.tallafen.banji.activity.WorkPlaceSendActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Jobs of area 11 (merchant tools), as the supplier (user 2, store 11) or the service merchant (user 3, store 12). */
@RunWith(RobolectricTestRunner.class)
public class MerchantJobsTest {
    /**
     * login() sets the current user's token and call() sends it. login() sets it to null before
     * its own account/login request.
     */
    private String token;

    /**
     * The shop type picked on the application screen opens the form; a rejected application is corrected and sent again,
     * and waits for review again; a new one waits for review.
     */
    @Test
    public void applyForShop() throws Exception {
        login("13800000002");
        // A snapshot of store 11's details. The finally block writes it back with status "1", so
        // later tests see an approved store.
        JsonObject before = call("GET", "store/info?store_id=11", null).getAsJsonObject("data").getAsJsonObject("details");
        // Puts the store into rejected state (status "3" with a reason) so that the edit screen
        // opens an application that must be corrected.
        call("PUT", "store/info", "{\"store_id\":\"11\",\"status\":\"3\",\"reason\":\"执照不清晰\",\"company_legal_person\":\"王强\","
                + "\"theme_name\":\"王强\",\"theme_address\":\"家具城1号\",\"theme_province\":\"浙江省\",\"theme_city\":\"杭州市\","
                + "\"theme_region\":\"西湖区\",\"server_province_name\":\"浙江省\",\"server_city_name\":\"杭州市\",\"server_region_name\":\"西湖区\","
                + "\"company_business_license\":\"http://img.example/license.jpg\"}");
        try {
            // The OPEN_SHOP_EDIT value under the OPEN_SHOP_SUPPLIER key opens the form on the
            // current store's existing application.
            Intent edit = new Intent(RuntimeEnvironment.getApplication(), OpenShopActivity.class).putExtra("OPEN_SHOP_SUPPLIER", "OPEN_SHOP_EDIT");
            Activity a = Robolectric.buildActivity(OpenShopActivity.class, edit).setup().get();
            EditText name = a.findViewById(R.id.et_open_shop_name);
            // The form is filled from the server asynchronously. The test waits for the seeded
            // name before typing, so that the late load cannot overwrite the new name.
            assertTrue(AppRun.waitFor(() -> name.getText().toString().equals("王氏家具旗舰店"), 5000));
            name.setText("王氏家具直营店");
            ((EditText) a.findViewById(R.id.et_open_shop_phone)).setText("13800000002");
            a.findViewById(R.id.iv_open_shop_choose).performClick();
            a.findViewById(R.id.tv_open_shop_btn).performClick();
            // record() turns a failed call into an IllegalStateException, so a server error ends
            // the wait with a failure instead of a false reading.
            assertTrue(AppRun.waitFor(() -> record("store/info?store_id=11").contains("王氏家具直营店"), 5000));
            assertTrue(AppRun.waitFor(() -> a.findViewById(R.id.group_status).getVisibility() == View.VISIBLE, 5000));
            // the waiting state says so and lies over the whole form, which takes no touch
            AppRun.layout(a.getWindow().getDecorView());
            View cover = a.findViewById(R.id.view_open_shop_status_bg), form = a.findViewById(R.id.ll_open_shop_form);
            // The cover must be visible and clickable and must span at least the form's top to
            // bottom. This is how the form is kept from taking touches.
            assertTrue(cover.isShown() && cover.isClickable() && cover.getTop() <= form.getTop() && cover.getBottom() >= form.getBottom());
            assertTrue(AppRun.texts(a.getWindow().getDecorView()).contains("开店申请审核中，请耐心等待"));
            // A fresh screen from the same intent must also show the waiting state, so the state
            // comes from the server record and not from the first screen.
            Activity again = Robolectric.buildActivity(OpenShopActivity.class, edit).setup().get();
            assertTrue(AppRun.waitFor(() -> again.findViewById(R.id.group_status).getVisibility() == View.VISIBLE, 5000));
            // Resubmitting must clear the rejection reason to an empty string on the server.
            assertTrue(record("store/info?store_id=11").contains("\"reason\":\"\""));
        } finally {
            // Forces status "1" whatever status the snapshot held.
            before.addProperty("status", "1");
            call("PUT", "store/info", before.toString());
        }

        // a new user's application, from the shop-type chooser, shows no review status; sent, it waits for review as the
        // user's shop; turned down, the form reads back its names and areas
        login("13811260101");
        // ShopApplyActivity is the shop-type chooser. Its first type button must lead to the form
        // with "business" as the OPEN_SHOP_SUPPLIER extra.
        Activity apply = open(ShopApplyActivity.class);
        apply.findViewById(R.id.iv_shop_apply_btn_1).performClick();
        Intent toForm = shadowOf(apply).getNextStartedActivity();
        assertEquals("business", toForm.getStringExtra("OPEN_SHOP_SUPPLIER"));
        Activity form = Robolectric.buildActivity(OpenShopActivity.class, toForm).setup().get();
        AppRun.settle(500);
        AppRun.layout(form.getWindow().getDecorView());
        // A user with no application yet must see neither the rejected note nor the waiting note,
        // and the status group must stay hidden.
        assertFalse(AppRun.texts(form.getWindow().getDecorView()).contains("审核未通过，请修改后重新提交"));
        assertFalse(AppRun.texts(form.getWindow().getDecorView()).contains("开店申请审核中，请耐心等待"));
        assertTrue(form.findViewById(R.id.group_status).getVisibility() != View.VISIBLE);
        // fields and values are parallel arrays of six entries: the value at index i goes into the
        // field at index i.
        int[] fields = {R.id.et_open_shop_enterprise_name, R.id.et_open_shop_name, R.id.et_open_shop_people_name, R.id.et_open_shop_phone,
                R.id.et_open_shop_contact_person, R.id.et_open_shop_address_detail};
        String[] values = {"周氏装饰有限公司", "周氏装饰", "周明", "13811260101", "周明", "文三路8号"};
        for (int i = 0; i < fields.length; i++) ((EditText) form.findViewById(fields[i])).setText(values[i]);
        // The region row and the address row each open a picker dialog. The wait scans every shown
        // dialog for one holding tv_add and keeps the last match. The one-element array lets the
        // lambda hand the view back.
        for (int area : new int[]{R.id.ll_open_shop_region, R.id.ll_open_shop_address}) {
            form.findViewById(area).performClick();
            View[] sure = new View[1];
            assertTrue(AppRun.waitFor(() -> {
                for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.tv_add) != null) sure[0] = d.findViewById(R.id.tv_add);
                return sure[0] != null;
            }, 5000));
            sure[0].performClick();
        }
        // This image slot opens the photo sheet. The two helpers that follow answer it with one
        // picked file.
        form.findViewById(R.id.iv_open_shop_add).performClick();
        pickFromAlbum(form);
        albumAnswers(form, shadowOf(form).getNextStartedActivity());
        form.findViewById(R.id.iv_open_shop_choose).performClick();
        form.findViewById(R.id.tv_open_shop_btn).performClick();
        android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("banji_config", Context.MODE_PRIVATE);
        // After submitting, the app stores the new shop's id. "-1" is also the default for a
        // missing key, so the wait ends only when a real id arrives. The 10 s limit leaves room
        // for the upload.
        assertTrue(AppRun.waitFor(() -> !prefs.getString("USER_STORE_ID", "-1").equals("-1"), 10000));
        String shop = prefs.getString("USER_STORE_ID", "");
        // The new application's record must carry status "0", and account_info must report the
        // same store id.
        assertTrue(record("store/info?store_id=" + shop).contains("\"status\":\"0\""));
        assertEquals(shop, call("GET", "current_user/account_info", null).getAsJsonObject("data").get("store_id").getAsString());
        // Rejecting the new shop sends the user back to the form. The form opened below, with no
        // extras, must read back the saved names and areas.
        call("PUT", "store/info", "{\"store_id\":\"" + shop + "\",\"status\":\"3\",\"reason\":\"执照不清晰\"}");
        Activity fix = open(OpenShopActivity.class);
        assertTrue(AppRun.waitFor(() -> ((EditText) fix.findViewById(R.id.et_open_shop_name)).getText().toString().equals("周氏装饰"), 5000));
        // Both areas read as province, city and district joined. These are the values the two
        // picker dialogs confirmed.
        assertEquals("浙江省杭州市西湖区", ((android.widget.TextView) fix.findViewById(R.id.tv_open_shop_region)).getText().toString());
        assertEquals("浙江省杭州市西湖区", ((android.widget.TextView) fix.findViewById(R.id.tv_open_shop_address)).getText().toString());
        assertEquals("文三路8号", ((EditText) fix.findViewById(R.id.et_open_shop_address_detail)).getText().toString());
    }

    /** The service merchant's shop info, with its service area: four pictures from the album, another service area and a new name, saved after the upload. */
    @Test
    public void decorateShop() throws Exception {
        login("13800000003");
        // The snapshot is written back in the finally block, which undoes the new name, region and
        // pictures.
        JsonObject before = call("GET", "store/info?store_id=12", null).getAsJsonObject("data").getAsJsonObject("details");
        try {
            Activity a = open(ShopDecorateActivity.class);
            EditText name = a.findViewById(R.id.et_shop_name);
            assertTrue(AppRun.waitFor(() -> name.getText().toString().equals("匠心装饰工作室"), 5000));
            assertEquals("浙江省杭州市拱墅区", ((android.widget.TextView) a.findViewById(R.id.tv_shop_region)).getText().toString());
            // There are four slots: the logo and three promotion pictures. Each slot needs its own
            // sheet and album answer, and pickFromAlbum sleeps 850 ms for each.
            for (int slot : new int[]{R.id.iv_shop_logo, R.id.iv_popularize_1, R.id.iv_popularize_2, R.id.iv_popularize_3}) {
                a.findViewById(slot).performClick();
                pickFromAlbum(a);
                albumAnswers(a, shadowOf(a).getNextStartedActivity());
            }
            a.findViewById(R.id.tv_shop_region).performClick();
            Dialog region = ShadowDialog.getLatestDialog();
            // Province, city and area are picked in that order. Each pick reloads the next list,
            // so the test waits for that list to fill before taking its first row.
            for (int list : new int[]{R.id.rv_province_choose, R.id.rv_city_choose, R.id.rv_area_choose}) {
                RecyclerView rv = region.findViewById(list);
                assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() > 0, 5000));
                row(rv, 0).performClick();
                AppRun.settle(200);
            }
            region.findViewById(R.id.tv_region_sure).performClick();
            name.setText("匠心装饰设计工作室");
            a.findViewById(R.id.tv_save).performClick();
            // Saving finishes the screen only after the pictures are uploaded, so this wait is
            // longer than the others.
            assertTrue(AppRun.waitFor(a::isFinishing, 10000));
            String got = record("store/info?store_id=12");
            // A store_logo that starts with "banji/" shows the logo was uploaded and replaced by a
            // server path. "西湖区" is what taking the first row of each region list yields.
            assertTrue(got, got.contains("\"store_name\":\"匠心装饰设计工作室\"") && got.contains("\"store_logo\":\"banji/")
                    && got.contains("\"server_region_name\":\"西湖区\""));
        } finally {
            call("PUT", "store/info", before.toString());
        }
    }

    /** The supplier unshelves a goods, shelves it again and changes its price. */
    @Test
    public void manageGoods() throws Exception {
        login("13800000002");
        Activity a = open(GoodsManagerActivity.class);
        RecyclerView rows = a.findViewById(R.id.rv_list);
        // The supplier's list holds three goods. Row 1 is goods 102, as the goods("102") checks
        // after each tap show.
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() == 3, 5000));
        try {
            // tap() waits until the button reads the given label, so every action below starts
            // from a list that has reloaded.
            tap(rows, 1, R.id.tv_right, "下架");
            assertTrue(AppRun.waitFor(() -> goods("102").contains("\"supplier_status\":0"), 5000));
            tap(rows, 1, R.id.tv_right, "上架");
            assertTrue(AppRun.waitFor(() -> goods("102").contains("\"supplier_status\":1"), 5000));
            // The server state changes before the row does. The relabel shows only after the list
            // reloads.
            assertTrue(AppRun.waitFor(() -> "下架".equals(((android.widget.TextView) row(rows, 1).findViewById(R.id.tv_right)).getText().toString()), 5000));
            // tv_left opens the price dialog, and the price is typed into its et_money field.
            row(rows, 1).findViewById(R.id.tv_left).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            ((EditText) d.findViewById(R.id.et_money)).setText("4999");
            d.findViewById(R.id.tv_sure).performClick();
            // The server keeps the entered 4999 as the string "4999.0".
            assertTrue(AppRun.waitFor(() -> goods("102").contains("\"sale_price\":\"4999.0\""), 5000));
        } finally {
            // Puts back the price "4599.00", the value formRules checks at its end.
            call("PUT", "goods/info", "{\"goods_id\":\"102\",\"sale_price\":\"4599.00\"}");
        }
    }

    /** The supplier's orders to ship; one opens its seller details, whose ship button leads to shipping. */
    @Test
    public void salesOrders() throws Exception {
        login("13800000002");
        Activity a = open(OrderSalesActivity.class);
        RecyclerView rows = a.findViewById(R.id.rv_order_sales);
        ((com.android.mytablayout.TabLayout) a.findViewById(R.id.tab_order_sales)).getTabAt(2).select();
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() == 1 && AppRun.texts(row(rows, 0)).contains("匠心装饰"), 5000));
        row(rows, 0).performClick();
        Intent toDetails = shadowOf(a).getNextStartedActivity();
        assertEquals("90001", toDetails.getStringExtra("ORDER_ID"));
        Activity d = Robolectric.buildActivity(OrderDetailsActivity.class, toDetails).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(d.getWindow().getDecorView()).contains("待发货"), 5000));
        // The ship button may be either of the two detail buttons. The loop clicks whichever one
        // is visible and labelled "发货". If neither is, no activity starts and the class check
        // below fails on a null Intent.
        for (int id : new int[]{R.id.tv_order_details_btn_one, R.id.tv_order_details_btn_two}) {
            android.widget.TextView b = d.findViewById(id);
            if (b.getVisibility() == View.VISIBLE && b.getText().toString().equals("发货")) b.performClick();
        }
        Intent toShip = shadowOf(d).getNextStartedActivity();
        assertEquals(GoodsShipActivity.class.getName(), toShip.getComponent().getClassName());
        assertEquals("90001", toShip.getStringExtra("SHIP_ORDER_ID"));
    }

    /** A buyer who books and orders becomes the shop's customer with both in the trace; the customer list leads to a customer's visit trace. */
    @Test
    public void customerTrace() throws Exception {
        // A fresh buyer books at store 11 and orders goods 102. The supplier's customer list must
        // then show that buyer with both events.
        login("13811260501");
        call("POST", "decorate/reservation", "{\"store_id\":\"11\",\"service_type\":\"到店咨询\",\"appointment\":\"吴九\",\"phone\":\"13811260501\"}");
        call("POST", "order/info", "{\"goods_list\":[{\"goods_id\":\"102\",\"num\":1}],\"customer_name\":\"吴九\"}");
        login("13800000002");
        Activity a = open(CustomerManagerActivity.class);
        RecyclerView rows = a.findViewById(R.id.rv_list);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(rows).contains("用户0501"), 5000));
        List<String> buyer = AppRun.texts(row(rows, "用户0501"));
        assertTrue(buyer.toString(), buyer.contains("预约了“到店咨询”") && buyer.contains("购买了“实木双人床1.8米”，总价 ¥4599.00"));
        // Another seed customer's row opens the trace screen with CUSTOMER_ID "1", and that trace
        // lists a "全屋设计" visit.
        row(rows, "小李").performClick();
        Intent toTrace = shadowOf(a).getNextStartedActivity();
        assertEquals("1", toTrace.getStringExtra("CUSTOMER_ID"));
        Activity t = Robolectric.buildActivity(AllTraceActivity.class, toTrace).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(t.getWindow().getDecorView()).toString().contains("全屋设计"), 5000));
    }

    /** The shop's design team and craftsman team, a designer opens his home page. */
    @Test
    public void myTeam() throws Exception {
        login("13800000003");
        Activity a = open(TeamManagerActivity.class);
        // The designer list loads asynchronously. Its first row must open the home page of
        // designer "241".
        assertTrue(AppRun.waitFor(() -> AppRun.texts(a.getWindow().getDecorView()).contains("陈设计"), 5000));
        RecyclerView designers = a.findViewById(R.id.rv_my_team_designer);
        row(designers, 0).performClick();
        Intent toHome = shadowOf(a).getNextStartedActivity();
        assertEquals("241", toHome.getStringExtra("DESIGNER_ID"));
        ((com.android.mytablayout.TabLayout) a.findViewById(R.id.tab_team_manager_bar)).getTabAt(1).select();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(a.getWindow().getDecorView()).contains("赵师傅"), 5000));
    }

    /**
     * A booking lead gets a follow-up that turns it into a customer; a lead booked from a service shows the service's
     * name; the shop's leads are its owner's alone.
     */
    @Test
    public void followUpLead() throws Exception {
        // User 1 books at store 12 through a service, designer and position. The id is kept so the
        // booking can be moved off the store below.
        login("13800000001");
        String booked = call("POST", "decorate/reservation", "{\"store_id\":\"12\",\"service_type\":2,\"service_name\":\"全屋设计\","
                + "\"appointment\":\"周八\",\"phone\":\"13900000018\",\"person\":\"陈设计\",\"server_id\":\"291\",\"position_id\":\"241\"}")
                .getAsJsonObject("data").get("reservation_id").getAsString();
        login("13800000003");
        Activity a = open(ReserveManagerActivity.class);
        RecyclerView rows = a.findViewById(R.id.rv_reserve_manager);
        // The wait for the seed lead confirms the list has loaded. The new booking's row must show
        // its service name.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(rows).contains("孙七"), 5000));
        assertTrue(AppRun.texts(row(rows, "周八")).contains("全屋设计"));
        // the booking leaves the shop, whose 待处理 leads are checked below
        call("PUT", "decorate/reservation", "{\"reservation_id\":\"" + booked + "\",\"store_id\":\"\"}");
        // lead() finds the seed lead's row by its text, not by position, because the booking above
        // can change the order.
        lead(rows).findViewById(R.id.iv_reserve_manager_edit).performClick();
        Intent toFollow = shadowOf(a).getNextStartedActivity();
        assertEquals("91401", toFollow.getStringExtra("RESERVATION_ID"));
        Activity f = Robolectric.buildActivity(ReserveWriteFollowActivity.class, toFollow).setup().get();
        // This choice is stored as follow_result 1, together with the note, as the list check
        // below confirms.
        f.findViewById(R.id.tv_reserve_write_choose_two).performClick();
        ((EditText) f.findViewById(R.id.et_reserve_write_note)).setText("已量房，签约意向强");
        f.findViewById(R.id.ll_right_title_layout).performClick();
        assertTrue(AppRun.waitFor(f::isFinishing, 5000));
        String got = call("GET", "decorate/reservation/list?store_id=12", null).toString();
        assertTrue(got, got.contains("\"follow_result\":1") && got.contains("已量房，签约意向强"));
        // The buyer signs in by password directly, not through login(), so this.token stays the
        // shop owner's for the rest of the test.
        String buyer = AppRun.call(null, "POST", "account/login", "{\"login_type\":\"2\",\"phone\":\"13800000001\",\"password\":\"123456\"}")
                .getAsJsonObject("data").get("token").getAsString();
        // Reading store 12's leads with the buyer's token must not return the seed lead.
        assertFalse(AppRun.call(buyer, "GET", "decorate/reservation/list?store_id=12", null).toString().contains("孙七"));
        ((com.android.mytablayout.TabLayout) a.findViewById(R.id.tab_reserve_manager)).getTabAt(1).select();
        // Tab 1 must hold the followed lead, with its edit icon no longer visible.
        assertTrue(AppRun.waitFor(() -> lead(rows) != null && lead(rows).findViewById(R.id.iv_reserve_manager_edit).getVisibility() != View.VISIBLE, 5000));
        // 待处理 (0) and 无意向 (-1) list only their own leads: the customer is in neither.
        for (int tab : new int[] {0, 2}) {
            ((com.android.mytablayout.TabLayout) a.findViewById(R.id.tab_reserve_manager)).getTabAt(tab).select();
            // Each of these tabs must empty out once the lead has been followed.
            assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() == 0, 5000));
        }
    }

    /** The service merchant takes a decoration case off the shelf and puts it back. */
    @Test
    public void shelveCase() throws Exception {
        login("13800000003");
        Activity a = open(DecorationCaseManagerActivity.class);
        RecyclerView rows = a.findViewById(R.id.rv_decoration_case_manager);
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() > 0, 5000));
        // Row 0 is case 261. The test puts the case back on the shelf itself at the end, with no
        // finally block.
        tap(rows, 0, R.id.tv_base_decoration_btn_two, "下架");
        assertTrue(AppRun.waitFor(() -> record("decorate/decorate_case/case_id?case_id=261").contains("\"release_status\":0"), 5000));
        // The app's own reload of the open tab lands before the tabs change (the list shows whichever answer comes last).
        assertTrue(AppRun.waitFor(() -> row(rows, 0) != null
                && "上架".contentEquals(((android.widget.TextView) row(rows, 0).findViewById(R.id.tv_base_decoration_btn_two)).getText()), 5000));
        // 已上架 now lists none (the empty note shows), 未上架 the case.
        com.android.mytablayout.TabLayout tabs = a.findViewById(R.id.tab_decoration_case_manager);
        // Tab 1 holds shelved cases and tab 2 unshelved ones, going by what each tab lists after
        // the case is taken down.
        tabs.getTabAt(1).select();
        assertTrue(AppRun.waitFor(() -> a.findViewById(R.id.tv_decoration_case_manager_empty).getVisibility() == View.VISIBLE, 5000));
        tabs.getTabAt(2).select();
        // Tab 2 must list the one case just taken down.
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() == 1, 5000));
        tap(rows, 0, R.id.tv_base_decoration_btn_two, "上架");
        assertTrue(AppRun.waitFor(() -> record("decorate/decorate_case/case_id?case_id=261").contains("\"release_status\":1"), 5000));
    }

    /** A construction site is put on show and taken off again. */
    @Test
    public void openCloseSite() throws Exception {
        login("13800000003");
        Activity a = open(WorkPlaceManagerActivity.class);
        RecyclerView rows = a.findViewById(R.id.rv_work_place_manager);
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() > 0, 5000));
        // Site 295 is row 0. The tap waits until its button reads "上架" before acting.
        tap(rows, 0, R.id.tv_construction_function, "上架");
        assertTrue(AppRun.waitFor(() -> record("decorate/site?store_id=12").contains("\"putaway\":1"), 5000));
        // The finally block leaves the site with putaway 1 even if the second tap fails.
        try {
            tap(rows, 0, R.id.tv_construction_function, "下架");
            assertTrue(AppRun.waitFor(() -> record("decorate/site?store_id=12").contains("\"putaway\":0"), 5000));
        } finally {
            call("PUT", "decorate/site", "{\"site_id_list\":[\"295\"],\"putaway\":1}");
        }
    }

    /** A site's "直播" opens the update screen; a stage update with a photo from the album is uploaded and joins the site's timeline. */
    @Test
    public void postSiteUpdate() throws Exception {
        login("13800000003");
        Activity sites = open(WorkPlaceManagerActivity.class);
        RecyclerView rows = sites.findViewById(R.id.rv_work_place_manager);
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() > 0, 5000));
        // The update button of row 0 must pass site id "295" to the update screen.
        row(rows, 0).findViewById(R.id.tv_construction_live).performClick();
        Intent i = shadowOf(sites).getNextStartedActivity();
        assertEquals("295", i.getStringExtra("SITE_ID_KEY"));
        Activity a = Robolectric.buildActivity(WorkPlaceSendActivity.class, i).setup().get();
        RecyclerView photos = a.findViewById(R.id.rv_construction_send_image);
        // Row 0 of the photo list is the add slot. One picked photo brings the adapter to two
        // items.
        row(photos, 0).findViewById(R.id.iv_img).performClick();
        pickFromAlbum(a);
        albumAnswers(a, shadowOf(a).getNextStartedActivity());
        assertTrue(AppRun.waitFor(() -> photos.getAdapter().getItemCount() == 2, 3000));
        a.findViewById(R.id.tv_work_place_choose).performClick();
        // Confirming the stage dialog without changing it accepts its preset stage.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        ((EditText) a.findViewById(R.id.et_construction_send_info)).setText("开工仪式完成");
        a.findViewById(R.id.tv_construction_send_btn).performClick();
        assertTrue(AppRun.waitFor(a::isFinishing, 10000));
        // The screen must return RESULT_OK, and the site's timeline must then contain the posted
        // text.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(record("decorate/site_live?site_id=295").contains("开工仪式完成"));
    }

    /**
     * A scheme is shelved and unshelved; a new comment on it shows as shown and not pinned, and is hidden and pinned;
     * readers of the scheme no longer get it.
     */
    @Test
    public void manageSchemes() throws Exception {
        // User 1 comments on scheme 271. The comment id is kept so the finally block can detach
        // the comment from the scheme.
        login("13800000001");
        String id = call("POST", "comment/decorate_comment", "{\"scheme_id\":\"271\",\"content\":\"配色很舒服\"}")
                .getAsJsonObject("data").get("comment_id").getAsString();
        login("13800000003");
        Activity a = open(DecorationSchemeManagerActivity.class);
        RecyclerView rows = a.findViewById(R.id.rv_decoration_scheme_manager);
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() > 0, 5000));
        try {
            tap(rows, 0, R.id.tv_base_decoration_btn_two, "下架");
            // On the server, status 2 marks a shelved-off scheme and status 0 a listed one.
            assertTrue(AppRun.waitFor(() -> record("decorate/decorate_detail?scheme_id=271").contains("\"status\":2"), 5000));
            tap(rows, 0, R.id.tv_base_decoration_btn_two, "上架");
            assertTrue(AppRun.waitFor(() -> record("decorate/decorate_detail?scheme_id=271").contains("\"status\":0"), 5000));
            // btn_one opens the scheme's comments. The seeded "很温馨" comment confirms the list has
            // loaded.
            row(rows, 0).findViewById(R.id.tv_base_decoration_btn_one).performClick();
            Activity e = Robolectric.buildActivity(DecorationSchemeEvaluationActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
            RecyclerView comments = e.findViewById(R.id.rv_decoration_scheme_evaluation);
            assertTrue(AppRun.waitFor(() -> AppRun.texts(comments).contains("很温馨"), 5000));
            assertTrue(AppRun.texts(row(comments, "配色很舒服")).containsAll(java.util.Arrays.asList("小李", "隐藏", "置顶")));
            // The new comment is expected at row 0. tap() still waits for the hide label before
            // clicking.
            tap(comments, 0, R.id.tv_decoration_scheme_hide_btn, "隐藏");
            assertTrue(AppRun.waitFor(() -> record("comment/decorate_comment?scheme_id=271").contains("\"comment_status\":0"), 5000));
            tap(comments, 0, R.id.tv_decoration_scheme_top_btn, "置顶");
            assertTrue(AppRun.waitFor(() -> record("comment/decorate_comment?scheme_id=271").contains("\"comment_sort\":1"), 5000));
            // A request with no token must no longer return the hidden comment.
            assertFalse(AppRun.call(null, "GET", "comment/decorate_comment?scheme_id=271", null).toString().contains("配色很舒服"));
        } finally {
            // Resets the scheme to status 0 even if a step above failed midway.
            call("PUT", "decorate/decorate_scheme", "{\"scheme_id\":\"271\",\"status\":0}");
            // the new comment leaves the scheme (and every craftsman), whose comments other jobs read
            call("PUT", "comment/decorate_comment", "{\"comment_id\":\"" + id + "\",\"scheme_id\":\"\",\"position_id\":\"\"}");
        }
    }

    /** The entry of the service merchant's tools: the Mine tab shows the shop row, whose "预约管理" opens the booking leads. */
    @Test
    public void mineShopRow() throws Exception {
        login("13800000003");
        com.tallafen.banji.activity.MainActivity main = open(com.tallafen.banji.activity.MainActivity.class);
        AppRun.settle(1000);
        // Agreeing to any showing consent dialog lets MainActivity build its tabs. The loop walks
        // a copy of the shown-dialog list.
        for (Dialog d : new java.util.ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (d.isShowing() && d instanceof com.tallafen.banji.widget.PrivacyPolicyDialog) d.findViewById(R.id.tv_dialog_make_sure_sure).performClick();
        }
        ((android.widget.TabHost) main.findViewById(R.id.tabhost)).getTabWidget().getChildTabViewAt(4).performClick();
        AppRun.settle(500);
        RecyclerView shop = main.findViewById(R.id.rv_shop_function);
        assertTrue(AppRun.waitFor(() -> shop.getAdapter().getItemCount() == 7, 5000));
        // Without a measure and layout pass the RecyclerView has no child views, getChildCount()
        // stays 0 and leads stays null.
        shop.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        shop.layout(0, 0, 720, 400);
        View leads = null;
        for (int i = 0; i < shop.getChildCount(); i++) {
            if (AppRun.texts(shop.getChildAt(i)).contains("预约管理")) leads = shop.getChildAt(i);
        }
        // If no child shows "预约管理", leads is still null here and the click throws.
        leads.performClick();
        assertEquals(ReserveManagerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** What the merchant forms check before sending: a price under cost, a follow-up without a note, a site post without stage or photo. */
    @Test
    public void formRules() throws Exception {
        login("13800000002");
        Activity goods = open(GoodsManagerActivity.class);
        RecyclerView rows = goods.findViewById(R.id.rv_list);
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() == 3, 5000));
        // 100 is below goods 102's cost. The dialog must refuse it with a toast and stay open.
        row(rows, 1).findViewById(R.id.tv_left).performClick();
        Dialog price = ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(R.id.et_money)).setText("100");
        price.findViewById(R.id.tv_sure).performClick();
        assertEquals("销售价需大于成本价", ShadowToast.getTextOfLatestToast());
        assertTrue(price.isShowing());

        login("13800000003");
        // The companion factory builds the follow-up screen for reservation 91401. Submitting with
        // no note must toast and keep the screen open.
        Activity follow = Robolectric.buildActivity(ReserveWriteFollowActivity.class,
                ReserveWriteFollowActivity.Companion.intentActivity(RuntimeEnvironment.getApplication(), "91401")).setup().get();
        follow.findViewById(R.id.ll_right_title_layout).performClick();
        assertEquals("请输入备注", ShadowToast.getTextOfLatestToast());
        assertFalse(follow.isFinishing());

        Activity post = Robolectric.buildActivity(WorkPlaceSendActivity.class, WorkPlaceSendActivity.Companion
                .intentResultActivity(RuntimeEnvironment.getApplication(), "295", "翠苑小区3-201", 1)).setup().get();
        // With nothing filled in, the stage is checked first. Once a stage and text are given, the
        // missing photo is what the toast reports.
        post.findViewById(R.id.tv_construction_send_btn).performClick();
        assertEquals("请选择施工阶段", ShadowToast.getTextOfLatestToast());
        post.findViewById(R.id.tv_work_place_choose).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        ((EditText) post.findViewById(R.id.et_construction_send_info)).setText("水电验收");
        post.findViewById(R.id.tv_construction_send_btn).performClick();
        assertEquals("请添加直播图片", ShadowToast.getTextOfLatestToast());
        assertFalse(post.isFinishing());
        // After settling, the price must still be 4599.00, which shows the rejected 100 never
        // reached the server.
        AppRun.settle(300);
        assertTrue(goods("102").contains("\"sale_price\":\"4599.00\""));
    }

    /** The row of the seed lead 孙七. */
    private static View lead(RecyclerView rows) {
        // Walks adapter positions and skips those for which row() gives no view. Returns null when
        // the seed lead is not found.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View v = row(rows, i);
            if (v != null && AppRun.texts(v).contains("孙七")) return v;
        }
        return null;
    }

    /**
     * Wraps the checked exception in an IllegalStateException so that record() can be used inside
     * waitFor lambdas.
     */
    private String record(String path) {
        try {
            return call("GET", path, null).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Scans store 11's goods list and returns the JSON of the goods with that id, or "" when it is
     * absent. An absent goods therefore fails contains() checks instead of throwing.
     */
    private String goods(String id) {
        try {
            for (com.google.gson.JsonElement g : call("GET", "goods/list_store?store_id=11", null)
                    .getAsJsonObject("data").getAsJsonArray("goods_list")) {
                if (g.getAsJsonObject().get("goods_id").getAsString().equals(id)) return g.toString();
            }
            return "";
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs in with an SMS code (another class changes user 2's password). */
    private void login(String phone) throws Exception {
        AppRun.server();
        // Clearing the token first sends the login request without the previous user's token.
        token = null;
        // Asks for a code, then reads the last code issued for that phone back from
        // AppRun.server().
        AppRun.smsCode(phone);
        JsonObject u = call("POST", "account/login", "{\"login_type\":\"1\",\"phone\":\"" + phone
                + "\",\"sms_code\":\"" + AppRun.server().getLastSmsCode(phone) + "\"}").getAsJsonObject("data");
        token = u.get("token").getAsString();
        // Writes the same keys the app keeps for a signed-in user, including the store id and
        // store role, so the screens act as this user. AD_CITY_CODE is set to a fixed value.
        RuntimeEnvironment.getApplication().getSharedPreferences("banji_config", Context.MODE_PRIVATE).edit()
                .putString("USER_TOKEN", token).putString("USER_USER_ID", u.get("user_id").getAsString())
                .putString("USER_ROLE", u.get("role").getAsString()).putString("USER_PHONE", phone)
                .putString("USER_STORE_ID", u.get("store_id").getAsString())
                .putString("USER_STORE_ROLE", u.get("store_role").getAsString())
                .putString("AD_CITY_CODE", "330100").commit();
    }

    private static <T extends Activity> T open(Class<T> c) {
        // Builds the screen from a plain Intent with no extras.
        return Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    /** Taps "album" on the photo sheet: the picker ignores a start within 0.8 s (wall clock) of its last one. */
    private static void pickFromAlbum(Activity a) throws InterruptedException {
        // The guard uses wall-clock time, so idling the looper does not count toward it. A real
        // 850 ms sleep clears the 0.8 s limit.
        Thread.sleep(850);
        // The latest dialog is assumed to be the photo sheet that the caller's click just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        AppRun.settle(100);
    }

    /** The album hands back one picked photo (a local file) for the request the screen made. */
    private static void albumAnswers(Activity a, Intent request) throws Exception {
        // Writes a temporary file of 20 KiB of zero bytes, deleted on exit, to serve as the picked
        // photo.
        java.io.File f = java.io.File.createTempFile("photo", ".jpg");
        f.deleteOnExit();
        java.nio.file.Files.write(f.toPath(), new byte[20 * 1024]);
        com.luck.picture.lib.entity.LocalMedia m = new com.luck.picture.lib.entity.LocalMedia();
        m.setPath(f.getPath());
        // The path and the cut path are both set to the same file, whichever of the two the screen
        // reads.
        m.setCutPath(f.getPath());
        // receiveResult delivers the result for the request the screen made, built as
        // PictureSelector's own result Intent holding the one LocalMedia.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK,
                com.luck.picture.lib.PictureSelector.putIntentResult(new java.util.ArrayList<>(java.util.Collections.singletonList(m))));
        AppRun.settle(200);
    }

    /** Taps a row's button once the list shows it with the given text (after the last reload). */
    private static void tap(RecyclerView rv, int row, int button, String text) {
        // Waiting for the label also waits out any reload still running from the previous action,
        // so the click hits the current row.
        assertTrue(text, AppRun.waitFor(() -> row(rv, row) != null
                && text.equals(((android.widget.TextView) row(rv, row).findViewById(button)).getText().toString()), 5000));
        row(rv, row).findViewById(button).performClick();
    }

    /**
     * Sends each request with the token of the user who signed in last, or null before any login.
     */
    private JsonObject call(String method, String path, String json) throws Exception {
        return AppRun.call(token, method, path, json);
    }
}
