/*
 * Drives the design and decoration screens (quotation, designer, craftsman, scheme, case, site,
 * company and service pages, and the style test) under Robolectric against the AppRun server,
 * checking screen text, started intents and server data. Before each test user 1 signs in and its
 * token goes to the token field, which call() sends; reservations() instead signs in the store
 * owner from OWNER on every call, since only that login sees store 12's leads. Pages are mostly
 * reached by calling an activity's intentActivity from a bare Activity and building the real
 * activity from the intent Robolectric recorded as started. Lists fill asynchronously, so tests
 * wait on adapter counts or texts before clicking rows with pick or AppRun.row.
 */
package com.tallafen.banji.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bmc.banji.R;
import com.google.gson.JsonObject;
import com.tallafen.banji.AppRun;
import com.tallafen.banji.activity.CaseDetailsActivity;
import com.tallafen.banji.activity.CraftsmanHomeActivity;
import com.tallafen.banji.activity.CraftsmanListActivity;
import com.tallafen.banji.activity.DecorateListActivity;
import com.tallafen.banji.activity.DecorateShopDetailsActivity;
import com.tallafen.banji.activity.DecorationStyleTestActivity;
import com.tallafen.banji.activity.DecorationStyleTestDetailsActivity;
import com.tallafen.banji.activity.DecorationStyleTestFinishActivity;
import com.tallafen.banji.activity.ServiceDetailsActivity;
import com.tallafen.banji.activity.WorkPlaceActivity;
import com.tallafen.banji.activity.WorkPlaceDetailsActivity;
import com.tallafen.banji.activity.DecorateCaseActivity;
import com.tallafen.banji.activity.DesignSchemeActivity;
import com.tallafen.banji.activity.DesignerHomeActivity;
import com.tallafen.banji.activity.DesignerSchemeDetailsActivity;
import com.tallafen.banji.activity.DesignerListActivity;
import com.tallafen.banji.activity.FreeQuotationActivity;
import com.tallafen.banji.activity.ReserveManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


/** Jobs of area 8 (design and decoration): free quotation, find a designer, book a consultation. */
@RunWith(RobolectricTestRunner.class)
public class DesignJobsTest {
    private String token;
    /** The login of the owner of the designers' shop (user 3, store 12). */
    private static final String OWNER = "{\"login_type\":\"2\",\"phone\":\"13800000003\",\"password\":\"123456\"}";

    /**
     * Runs before each test: starts the server, signs in user 1 and stores AD_CITY_CODE 330100,
     * with commit() writing it synchronously before any activity is built.
     */
    @Before
    public void login() throws Exception {
        AppRun.server();
        token = AppRun.signIn(call("POST", "account/login", "{\"login_type\":\"2\",\"phone\":\"13800000001\",\"password\":\"123456\"}")
                .getAsJsonObject("data"));
        RuntimeEnvironment.getApplication().getSharedPreferences("banji_config", Context.MODE_PRIVATE).edit()
                .putString("AD_CITY_CODE", "330100").commit();
    }

    /** Region, area, house type and layout give an estimate; the contact left on it reaches the server. */
    @Test
    public void freeQuotation() throws Exception {
        Activity a = Robolectric.buildActivity(FreeQuotationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FreeQuotationActivity.class)).setup().get();
        a.findViewById(R.id.view_free_quotation_address_bg).performClick();
        Dialog region = ShadowDialog.getLatestDialog();
        // Each of the province, city and area lists is waited on until it has rows, then its first
        // row is picked, in that order.
        for (int list : new int[]{R.id.rv_province_choose, R.id.rv_city_choose, R.id.rv_area_choose}) {
            RecyclerView rv = region.findViewById(list);
            assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() > 0, 5000));
            pick(rv, 0);
        }
        // After confirming the region, the area is typed as 100, the first house option is picked
        // from the bottom sheet, the room type popup is finished as it stands, and the check box
        // is clicked before the quotation button.
        region.findViewById(R.id.tv_region_sure).performClick();
        ((EditText) a.findViewById(R.id.tv_free_quotation_area)).setText("100");
        a.findViewById(R.id.view_free_quotation_house_bg).performClick();
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.rv_select_item_bottom_sheet_dialog), 0);
        a.findViewById(R.id.view_free_quotation_house_type_bg).performClick();
        // The room type picker is a PopupWindow, not a dialog, so it is found through the
        // application shadow's latest popup.
        PopupWindow roomType = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        roomType.getContentView().findViewById(R.id.tv_finish).performClick();
        a.findViewById(R.id.view_free_quotation_check_btn).performClick();
        a.findViewById(R.id.tv_free_quotation_btn).performClick();

        // The result dialog is recognised by its name field and must be showing; its texts must
        // include 98000 for these inputs.
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_free_quotation_people_name) != null
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog quote = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(quote.getWindow().getDecorView()).contains("98000"));
        ((EditText) quote.findViewById(R.id.et_dialog_free_quotation_people_name)).setText("王五");
        ((EditText) quote.findViewById(R.id.et_dialog_free_quotation_people_phone)).setText("13900000007");
        // Submitting must close the dialog, and the signed-in user's advisory/quotation data must
        // then carry the entered name and phone.
        quote.findViewById(R.id.tv_free_quotation_btn).performClick();
        assertTrue(AppRun.waitFor(() -> !quote.isShowing(), 5000));
        String mine = call("GET", "advisory/quotation", null).toString();
        assertTrue(mine, mine.contains("\"user_name\":\"王五\"") && mine.contains("\"phone\":\"13900000007\""));
    }

    /** The designer list leads to a designer's home page, where the designer is collected. */
    @Test
    public void findDesigner() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The list is opened for city code 330100; its first row must start DesignerHomeActivity
        // for designer 241.
        DesignerListActivity.Companion.intentActivity(from, "330100");
        Activity list = Robolectric.buildActivity(DesignerListActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_designer_list);
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() > 0, 5000));
        pick(rows, 0);
        Intent toHome = shadowOf(list).getNextStartedActivity();
        assertEquals("241", toHome.getStringExtra("DESIGNER_ID"));

        Activity home = Robolectric.buildActivity(DesignerHomeActivity.class, toHome).setup().get();
        // Both the designer's name and the scheme name 奶油风两居 must appear; collecting must turn the
        // button text to 已收藏 and put 241 into collection/decorate_position.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(home.getWindow().getDecorView()).contains("陈设计"), 5000));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(home.getWindow().getDecorView()).contains("奶油风两居"), 5000));
        home.findViewById(R.id.tv_designer_home_collect).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(home.getWindow().getDecorView()).contains("已收藏"), 5000));
        String fav = call("GET", "collection/decorate_position", null).toString();
        assertTrue(fav, fav.contains("241"));
    }

    /** A consultation booked from the designer's home page lands with the designer's store, among the leads of its owner alone. */
    @Test
    public void bookConsultation() throws Exception {
        // DESIGNER_ID 241 with HOME_TYPE 1 opens the designer's home directly, without going
        // through the list.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DesignerHomeActivity.class).putExtra("DESIGNER_ID", "241").putExtra("HOME_TYPE", 1);
        Activity home = Robolectric.buildActivity(DesignerHomeActivity.class, i).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(home.getWindow().getDecorView()).contains("陈设计"), 5000));
        home.findViewById(R.id.tv_designer_home_reserve).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_reserve_manager)).setText("赵六");
        ((EditText) d.findViewById(R.id.et_reserve_manager_phone)).setText("13900000006");
        // The booking must reach the owner's lead list carrying position 241 and store 12.
        d.findViewById(R.id.tv_reserve_manager_btn).performClick();
        assertTrue(AppRun.waitFor(() -> reservations().contains("赵六"), 5000));
        String got = reservations();
        assertTrue(got, got.contains("\"position_id\":\"241\"") && got.contains("\"store_id\":\"12\""));
        // With user 1's token the list for store 12 must not show the booking, so the leads reach
        // the owner only.
        assertFalse(call("GET", "decorate/reservation/list?store_id=12", null).toString().contains("赵六"));
        // Signs in as the owner through AppRun.signIn, whose returned token is not kept here, and
        // stores 12 as USER_STORE_ID before ReserveManagerActivity is built; its
        // rv_reserve_manager list must then show the booking.
        AppRun.signIn(AppRun.call(null, "POST", "account/login", OWNER).getAsJsonObject("data"));
        RuntimeEnvironment.getApplication().getSharedPreferences("banji_config", Context.MODE_PRIVATE).edit().putString("USER_STORE_ID", "12").commit();
        Activity leads = Robolectric.buildActivity(ReserveManagerActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(leads.findViewById(R.id.rv_reserve_manager)).contains("赵六"), 5000));
    }

    /** The scheme list leads to a scheme's details with its comments; a like is kept and counted, a second takes it back. */
    @Test
    public void browseSchemes() throws Exception {
        // A comment is left on craftsman position 251 first, so the scheme page can be shown not
        // to carry it.
        call("POST", "comment/decorate_comment", "{\"position_id\":\"251\",\"content\":\"师傅守时\"}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Opened with "-1" for all four arguments; the list must then have rows before any filter
        // is applied.
        DesignSchemeActivity.Companion.intentActivity(from, "-1", "-1", "-1", "-1");
        Activity list = Robolectric.buildActivity(DesignSchemeActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_design_scheme_list);
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() > 0, 5000));
        // The filters: the 89㎡ two-room scheme is 米色, not 白色.
        TextView empty = list.findViewById(R.id.tv_design_scheme_empty);
        // Each filter row is checked for its label before the click: area option 1, house option 1
        // and colour option 1 must empty the list; switching colour to option 2 must leave exactly
        // one row.
        pick(list.findViewById(R.id.rv_design_scheme_area_list), 1, "90㎡以下");
        pick(list.findViewById(R.id.rv_design_scheme_house_list), 1, "两室");
        pick(list.findViewById(R.id.rv_design_scheme_color_list), 1, "白色");
        assertTrue(AppRun.waitFor(() -> empty.getVisibility() == android.view.View.VISIBLE, 5000));
        pick(list.findViewById(R.id.rv_design_scheme_color_list), 2, "米色");
        assertTrue(AppRun.waitFor(() -> empty.getVisibility() == android.view.View.GONE && rows.getAdapter().getItemCount() == 1, 5000));
        // The one remaining row must open scheme 271.
        pick(rows, 0);
        Intent toDetails = shadowOf(list).getNextStartedActivity();
        assertEquals("271", toDetails.getStringExtra("SCHEME_ID"));
        Activity d = Robolectric.buildActivity(DesignerSchemeDetailsActivity.class, toDetails).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(d.getWindow().getDecorView()).contains("奶油风两居"), 5000));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(d.getWindow().getDecorView()).contains("很温馨"), 5000));
        // A craftsman's comment is not the scheme's.
        assertTrue(!AppRun.texts(d.getWindow().getDecorView()).contains("师傅守时"));
        TextView likes = d.findViewById(R.id.tv_designer_scheme_like);
        // The like count is read as an integer n; one like must show n + 1, and a second page
        // built from the same intent must also show n + 1, so the like is kept on the server.
        int n = Integer.parseInt(likes.getText().toString());
        d.findViewById(R.id.iv_designer_scheme_like).performClick();
        assertTrue(AppRun.waitFor(() -> String.valueOf(n + 1).contentEquals(likes.getText()), 5000));
        Activity again = Robolectric.buildActivity(DesignerSchemeDetailsActivity.class, toDetails).setup().get();
        TextView kept = again.findViewById(R.id.tv_designer_scheme_like);
        assertTrue(AppRun.waitFor(() -> String.valueOf(n + 1).contentEquals(kept.getText()), 5000));
        // Liking again on the second page takes it back to n, and the server's scheme detail must
        // then report num_is_like as n.
        again.findViewById(R.id.iv_designer_scheme_like).performClick();
        assertTrue(AppRun.waitFor(() -> String.valueOf(n).contentEquals(kept.getText()), 5000));
        assertEquals(String.valueOf(n), call("GET", "decorate/decorate_detail?scheme_id=271", null).getAsJsonObject("data").get("num_is_like").getAsString());
    }

    /** A company's case list leads to the case's details. */
    @Test
    public void browseCases() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Case list of store 12; its first row must open case 261, whose title 120㎡现代三居 must show.
        DecorateCaseActivity.Companion.intentActivity(from, "12");
        Activity list = Robolectric.buildActivity(DecorateCaseActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() > 0, 5000));
        pick(rows, 0);
        Intent toDetails = shadowOf(list).getNextStartedActivity();
        assertEquals("261", toDetails.getStringExtra("SCHEME_ID"));
        Activity d = Robolectric.buildActivity(CaseDetailsActivity.class, toDetails).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(d.getWindow().getDecorView()).contains("120㎡现代三居"), 5000));
    }

    /** The home's "风格测试" opens the style test; its one question answered "原木" (score 2) gives the cream style and its scheme. */
    @Test
    public void styleTest() {
        // The intent AppRun.homeEntry gives for 风格测试 must point at DecorationStyleTestActivity.
        Intent toTest = AppRun.homeEntry("风格测试");
        assertEquals(DecorationStyleTestActivity.class.getName(), toTest.getComponent().getClassName());
        Activity start = Robolectric.buildActivity(DecorationStyleTestActivity.class, toTest).setup().get();
        start.findViewById(R.id.tv_decoration_test_btn).performClick();
        Intent toDetails = shadowOf(start).getNextStartedActivity();
        Activity test = Robolectric.buildActivity(DecorationStyleTestDetailsActivity.class, toDetails).setup().get();
        RecyclerView answers = test.findViewById(R.id.rv_decoration_test_list);
        // The question must have exactly two answers; picking row 1 and settling 700 ms before
        // finishing must pass SOURCE_NUM 2 to the result page.
        assertTrue(AppRun.waitFor(() -> answers.getAdapter().getItemCount() == 2, 5000));
        pick(answers, 1);
        AppRun.settle(700);
        test.findViewById(R.id.tv_decoration_test_finish_btn).performClick();
        Intent toResult = shadowOf(test).getNextStartedActivity();
        assertEquals(2, toResult.getIntExtra("SOURCE_NUM", -1));
        Activity result = Robolectric.buildActivity(DecorationStyleTestFinishActivity.class, toResult).setup().get();
        TextView title = result.findViewById(R.id.tv_decoration_test_finish_content_title);
        // The result must be titled 【奶油】 with one recommended scheme and no line starting with the
        // no-scheme message; its look button must pass SCHEME_STYLE_ID_KEY "2".
        assertTrue(AppRun.waitFor(() -> "【奶油】".contentEquals(title.getText()), 5000));
        RecyclerView schemes = result.findViewById(R.id.rv_decoration_test_finish_image_list);
        assertEquals(1, schemes.getAdapter().getItemCount());
        assertFalse(AppRun.texts(result.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("该地区暂未有合适的方案推荐")));
        result.findViewById(R.id.tv_decoration_style_test_finish_look).performClick();
        assertEquals("2", shadowOf(result).getNextStartedActivity().getStringExtra("SCHEME_STYLE_ID_KEY"));
    }

    /** The craftsman list opens a craftsman's page, where a comment is left and shows, and a like is kept; a second like keeps the one. */
    @Test
    public void findCraftsman() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Craftsman list for city code 330100, which must have rows before filtering.
        CraftsmanListActivity.Companion.intentActivity(from, "330100");
        Activity list = Robolectric.buildActivity(CraftsmanListActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_craftsman_list);
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() > 0, 5000));
        // The region filter: 赵师傅 works in 拱墅区, not in 西湖区.
        list.findViewById(R.id.view_craftsman_list_filter_region).performClick();
        // The region filter is a popup; rows of its lists are picked through AppRun.row by their
        // text, province first, then city, then district.
        android.view.View region = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView provinces = region.findViewById(R.id.rv_province_choose), cities = region.findViewById(R.id.rv_city_choose);
        assertTrue(AppRun.waitFor(() -> provinces.getAdapter().getItemCount() > 0, 5000));
        AppRun.row(provinces, "浙江省").performClick();
        AppRun.row(cities, "杭州市").performClick();
        RecyclerView areas = region.findViewById(R.id.rv_area_choose);
        AppRun.row(areas, "西湖区").performClick();
        region.findViewById(R.id.tv_region_sure).performClick();
        // With 西湖区 confirmed the list must be empty; 西湖区 is clicked again and 拱墅区 chosen on the
        // same popup, after which the list must hold exactly one row, which opens craftsman 251.
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() == 0, 5000));
        AppRun.row(areas, "西湖区").performClick();
        AppRun.row(areas, "拱墅区").performClick();
        region.findViewById(R.id.tv_region_sure).performClick();
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() == 1, 5000));
        pick(rows, 0);
        Intent toHome = shadowOf(list).getNextStartedActivity();
        assertEquals("251", toHome.getStringExtra("ARTISAN_ID"));
        Activity home = Robolectric.buildActivity(CraftsmanHomeActivity.class, toHome).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(home.getWindow().getDecorView()).contains("赵师傅"), 5000));
        ((EditText) home.findViewById(R.id.et_craftsman_home_comment)).setText("吊顶做得平整");
        home.findViewById(R.id.tv_craftsman_home_comment_send).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(home.getWindow().getDecorView()).contains("吊顶做得平整"), 5000));
        // The scheme's comment is not the craftsman's.
        assertTrue(!AppRun.texts(home.getWindow().getDecorView()).contains("很温馨"));
        TextView support = home.findViewById(R.id.tv_craftsman_home_support);
        // The label reads 点赞 followed by a space and the count; substring(3) drops those three
        // characters, so for 点赞 5 liked becomes 点赞 6.
        String liked = "点赞 " + (Integer.parseInt(support.getText().toString().substring(3)) + 1);
        support.performClick();
        assertTrue(AppRun.waitFor(() -> liked.contentEquals(support.getText()), 5000));
        // A second page for the same craftsman must already show liked, so the like was stored.
        Activity again = Robolectric.buildActivity(CraftsmanHomeActivity.class, toHome).setup().get();
        TextView kept = again.findViewById(R.id.tv_craftsman_home_support);
        assertTrue(AppRun.waitFor(() -> liked.contentEquals(kept.getText()), 5000));
        // Clicking again on that page must show one more (for 点赞 6, 点赞 7), yet a third page must
        // show liked, so the server keeps a single like from this user.
        String counted = "点赞 " + (Integer.parseInt(liked.substring(3)) + 1);
        kept.performClick();
        assertTrue(AppRun.waitFor(() -> counted.contentEquals(kept.getText()), 5000));
        TextView once = Robolectric.buildActivity(CraftsmanHomeActivity.class, toHome).setup().get().findViewById(R.id.tv_craftsman_home_support);
        assertTrue(AppRun.waitFor(() -> liked.contentEquals(once.getText()), 5000));
    }

    /** A company's site list opens the site's live timeline. */
    @Test
    public void watchSite() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Site list of store 12; its first row must open site 295, where the live title and the
        // 水电改造完成 entry must both show.
        WorkPlaceActivity.Companion.intentActivity(from, "12");
        Activity list = Robolectric.buildActivity(WorkPlaceActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() > 0, 5000));
        pick(rows, 0);
        Intent toSite = shadowOf(list).getNextStartedActivity();
        assertEquals("295", toSite.getStringExtra("SITE_ID"));
        Activity site = Robolectric.buildActivity(WorkPlaceDetailsActivity.class, toSite).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(site.getWindow().getDecorView()).contains("翠苑小区3-201直播"), 5000));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(site.getWindow().getDecorView()).contains("水电改造完成"), 5000));
    }

    /**
     * The decoration company list (its three scores) leads to a company's page (distance, the service's designer's years, a site's budget in the app's units) with
     * its service list and team tabs; followed; a service opens its details; turned, the page shows its tabs again.
     */
    @Test
    public void visitCompany() throws Exception {
        Activity companies = Robolectric.buildActivity(DecorateListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DecorateListActivity.class)).setup().get();
        RecyclerView rows = companies.findViewById(R.id.rv_list);
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() > 0, 5000));
        // The company's row must show its design, service and construction scores together before
        // it is clicked.
        assertTrue(AppRun.texts(AppRun.row(rows, "匠心装饰工作室")).contains("设计4.9 | 服务4.9 | 施工4.8"));
        AppRun.row(rows, "匠心装饰工作室").performClick();
        // The controller is kept so the page can be recreated at the end of the test.
        ActivityController<DecorateShopDetailsActivity> page =
                Robolectric.buildActivity(DecorateShopDetailsActivity.class, shadowOf(companies).getNextStartedActivity()).setup();
        Activity shop = page.get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(shop.getWindow().getDecorView()).contains("匠心装饰工作室"), 5000));
        // Waits 300 ms more after the name shows, then requires the tab labels, the distance, the
        // designer's years and the site summary with its budget written as 20w.
        AppRun.settle(300);
        java.util.List<String> texts = AppRun.texts(shop.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("设计服务", "工地", "案例", "设计团队", "名匠团队")));
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("5.3km", "从业8年", "三室|110m²|20w")));
        // Following must put store 12 into the type 2 collection list; the second click unfollows.
        TextView follow = shop.findViewById(R.id.tv_collect);
        follow.performClick();
        assertTrue(AppRun.waitFor(() -> "已关注".contentEquals(follow.getText()), 5000));
        assertTrue(call("GET", "collection/list?collection_type=2", null).toString().contains("\"store_id\":\"12\""));
        follow.performClick();
        assertTrue(AppRun.waitFor(() -> "关注".contentEquals(follow.getText()), 5000));
        // The first service row must open ServiceDetailsActivity for service 291 with SERVICE_TYPE
        // 2.
        pick(shop.findViewById(R.id.rv_service_list), 0);
        Intent toService = shadowOf(shop).getNextStartedActivity();
        assertEquals(ServiceDetailsActivity.class.getName(), toService.getComponent().getClassName());
        assertEquals("291", toService.getStringExtra("SERVICE_ID"));
        assertEquals(2, toService.getIntExtra("SERVICE_TYPE", -1));
        // recreate() rebuilds the activity as a configuration change would; page.get() then
        // returns the new instance, which must show the site summary again.
        page.recreate();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(page.get().getWindow().getDecorView()).contains("三室|110m²|20w"), 5000));
    }

    /** A design service's details with the shop's score and distance, its phone called, booked for its designer. */
    @Test
    public void serviceDetails() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Details of service 291 with type 2; the page counts as loaded once tv_content reads
        // 全屋设计.
        ServiceDetailsActivity.Companion.intentActivity(from, "291", 2);
        Activity d = Robolectric.buildActivity(ServiceDetailsActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        assertTrue(AppRun.waitFor(() -> "全屋设计".contentEquals(((TextView) d.findViewById(R.id.tv_content)).getText()), 5000));
        assertEquals("匠心装饰工作室", ((TextView) d.findViewById(R.id.tv_shop_name)).getText().toString());
        // Grade and distance are joined with a space so both are checked in one comparison, giving
        // 4.9分 5.3km.
        assertEquals("4.9分 5.3km", ((TextView) d.findViewById(R.id.tv_grade)).getText() + " " + ((TextView) d.findViewById(R.id.tv_distance)).getText());
        // CALL_PHONE is granted before the phone icon is clicked; the latest dialog must then ask
        // whether to dial the shop's number, and it is dismissed before the booking dialog opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        d.findViewById(R.id.iv_phone).performClick();
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否拨打0571-88880002"));
        ShadowDialog.getLatestDialog().dismiss();
        d.findViewById(R.id.tv_subscribe).performClick();
        Dialog book = ShadowDialog.getLatestDialog();
        ((EditText) book.findViewById(R.id.et_reserve_manager)).setText("钱七");
        ((EditText) book.findViewById(R.id.et_reserve_manager_phone)).setText("13900000008");
        // The booking must reach the owner's lead list carrying service 291 and its designer 241.
        book.findViewById(R.id.tv_reserve_manager_btn).performClick();
        assertTrue(AppRun.waitFor(() -> reservations().contains("钱七"), 5000));
        String got = reservations();
        assertTrue(got, got.contains("\"server_id\":\"291\"") && got.contains("\"position_id\":\"241\""));
    }

    /** The leads of the designers' shop (store 12), as its owner gets them. */
    private String reservations() {
        // Logs the owner in on every call and reads the lead list with that fresh token; checked
        // exceptions become IllegalStateException so the method can run inside waitFor lambdas.
        try {
            return AppRun.call(AppRun.call(null, "POST", "account/login", OWNER).getAsJsonObject("data").get("token").getAsString(),
                    "GET", "decorate/reservation/list", null).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A RecyclerView has child views only after layout, so AppRun.layout runs first; row indexes
     * the laid-out children, and the 200 ms settle gives the click's work time to finish.
     */
    private static void pick(RecyclerView rv, int row) {
        AppRun.layout(rv);
        rv.getChildAt(row).performClick();
        AppRun.settle(200);
    }

    /** Picks the filter option at a position (the options fill the row's width, one laid out at a time). */
    private static void pick(RecyclerView rv, int row, String text) {
        // Fails before clicking if the option at that position does not carry the expected label,
        // then clicks it and settles 200 ms.
        assertTrue(AppRun.texts(AppRun.row(rv, row)).contains(text));
        AppRun.row(rv, row).performClick();
        AppRun.settle(200);
    }

    private JsonObject call(String method, String path, String json) throws Exception {
        return AppRun.call(token, method, path, json);
    }
}
