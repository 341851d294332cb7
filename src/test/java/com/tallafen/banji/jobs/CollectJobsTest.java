/*
 * Drives the app's favourites, sharing, favourites-list and footprint screens under Robolectric
 * against the server that AppRun.server() starts, and checks each screen result against what the
 * server then reports. Before every test one user signs in through account/login and the returned
 * token is kept in the token field; call() and get() send every direct server request with it, so
 * the screens and these checks look at the same account. Each test builds activities with
 * Robolectric, clicks their views, and then waits through AppRun.waitFor with a 5000 ms limit for
 * screen text or server data to change, since the screens load asynchronously.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.mytablayout.TabLayout;
import com.bmc.banji.R;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tallafen.banji.AppRun;
import com.tallafen.banji.activity.GoodsDetailsActivity;
import com.tallafen.banji.activity.DesignerSchemeDetailsActivity;
import com.tallafen.banji.activity.MyCollectManagerActivity;
import com.tallafen.banji.activity.MyFootPrintActivity;
import com.tallafen.banji.activity.NewShopDetailsActivity;
import com.tallafen.banji.activity.ShopSharePosterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.net.URL;
import javax.imageio.ImageIO;

/** Jobs of "Goods & shop" and "Personal lists": favourites, sharing, my favourites, my footprints. */
@RunWith(RobolectricTestRunner.class)
public class CollectJobsTest {
    private String token;

    /**
     * Runs before every test, so each test begins with the server started, the same user signed in
     * and AD_CITY_CODE set to 330100 in the banji_config preferences.
     */
    @Before
    public void login() throws Exception {
        AppRun.server();
        token = AppRun.signIn(call("POST", "account/login", "{\"login_type\":\"2\",\"phone\":\"13800000001\",\"password\":\"123456\"}")
                .getAsJsonObject("data"));
        // commit() writes the preference synchronously, so the value is stored before any activity
        // of the test is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("banji_config", Context.MODE_PRIVATE).edit()
                .putString("AD_CITY_CODE", "330100").commit();
    }

    /** Goods collected on its page and uncollected again, also from a page opened after collecting; a shop followed and unfollowed. */
    @Test
    public void collectGoodsAndShop() throws Exception {
        // setup() takes the activity through create, start and resume; tv_content having text is
        // taken as the goods page having loaded, and only then is the collect button clicked.
        Activity goods = Robolectric.buildActivity(GoodsDetailsActivity.class, goodsIntent()).setup().get();
        TextView collect = goods.findViewById(R.id.tv_collect);
        assertTrue(AppRun.waitFor(() -> ((TextView) goods.findViewById(R.id.tv_content)).getText().length() > 0, 5000));
        collect.performClick();
        // Each click flips the label between 收藏 and 已收藏; after each flip the type 1 (goods)
        // collection list is read to confirm that goods 101 is present or absent to match.
        assertTrue(AppRun.waitFor(() -> "已收藏".contentEquals(collect.getText()), 5000));
        assertTrue(call("GET", "collection/list?collection_type=1", null).toString().contains("\"goods_id\":\"101\""));
        collect.performClick();
        assertTrue(AppRun.waitFor(() -> "收藏".contentEquals(collect.getText()), 5000));
        assertFalse(call("GET", "collection/list?collection_type=1", null).toString().contains("\"goods_id\":\"101\""));
        collect.performClick();
        assertTrue(AppRun.waitFor(() -> "已收藏".contentEquals(collect.getText()), 5000));
        // A second page for the same goods, opened while it is collected, must show 已收藏 on its
        // own, so the state comes from the server and not from the first page; uncollecting there
        // must clear it on the server as well.
        Activity again = Robolectric.buildActivity(GoodsDetailsActivity.class, goodsIntent()).setup().get();
        TextView collected = again.findViewById(R.id.tv_collect);
        assertTrue(AppRun.waitFor(() -> "已收藏".contentEquals(collected.getText()), 5000));
        collected.performClick();
        assertTrue(AppRun.waitFor(() -> "收藏".contentEquals(collected.getText()), 5000));
        assertFalse(call("GET", "collection/list?collection_type=1", null).toString().contains("\"goods_id\":\"101\""));

        // A bare Activity serves only as the starting context: intentActivity starts the shop page
        // from it, and the intent recorded by shadowOf(from).getNextStartedActivity() builds the
        // real NewShopDetailsActivity.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NewShopDetailsActivity.Companion.intentActivity(from, "11", false);
        Activity shop = Robolectric.buildActivity(NewShopDetailsActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        TextView follow = shop.findViewById(R.id.tv_collect_0);
        // The shop starts unfollowed (关注); following puts store 11 into the type 2 collection list
        // and unfollowing takes it out again.
        assertTrue(AppRun.waitFor(() -> "关注".contentEquals(follow.getText()), 5000));
        follow.performClick();
        assertTrue(AppRun.waitFor(() -> "已关注".contentEquals(follow.getText()), 5000));
        assertTrue(call("GET", "collection/list?collection_type=2", null).toString().contains("\"store_id\":\"11\""));
        follow.performClick();
        assertTrue(AppRun.waitFor(() -> "关注".contentEquals(follow.getText()), 5000));
        assertFalse(call("GET", "collection/list?collection_type=2", null).toString().contains("\"store_id\":\"11\""));
    }

    /** The goods share sheet sends a link card to WeChat (not installed here) or opens the poster, with the QR code of the goods' page. */
    @Test
    public void shareGoods() throws Exception {
        Activity goods = Robolectric.buildActivity(GoodsDetailsActivity.class, goodsIntent()).setup().get();
        assertTrue(AppRun.waitFor(() -> ((TextView) goods.findViewById(R.id.tv_content)).getText().length() > 0, 5000));
        goods.findViewById(R.id.tv_share).performClick();
        // getLatestDialog returns the share sheet the click just showed; its title must read 商品分享.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("商品分享", ((TextView) sheet.findViewById(R.id.tv_friend_title)).getText().toString());
        sheet.findViewById(R.id.tv_friend_link).performClick();
        // The link option cannot reach WeChat in the test environment, so after a 200 ms settle
        // the latest toast must be the prompt to install WeChat.
        AppRun.settle(200);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        goods.findViewById(R.id.tv_share).performClick();
        // The sheet is opened again for its save option, which must start ShopSharePosterActivity
        // with POSTER_TYPE 1; -1 is the default, so a missing extra fails the check.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_friend_save).performClick();
        Intent toPoster = shadowOf(goods).getNextStartedActivity();
        assertEquals(ShopSharePosterActivity.class.getName(), toPoster.getComponent().getClassName());
        assertEquals(1, toPoster.getIntExtra("POSTER_TYPE", -1));
        Activity poster = Robolectric.buildActivity(ShopSharePosterActivity.class, toPoster).setup().get();
        AppRun.settle(500);
        assertEquals("北欧布艺三人沙发", ((TextView) poster.findViewById(R.id.tv_share_poster_title)).getText().toString());
        assertTrue(((TextView) poster.findViewById(R.id.tv_share_poster_content)).getText().toString().startsWith("¥"));
        ImageView qr = poster.findViewById(R.id.iv_share_poster_qrcode);
        assertTrue(AppRun.waitFor(() -> qr.getDrawable() != null, 5000));
        // The QR code is checked from the image the server lists for goods/share, not from the
        // ImageView: the image at the qrcode URL is read with ImageIO, its ARGB pixels go through
        // RGBLuminanceSource and HybridBinarizer, and QRCodeReader decodes the text, which must be
        // the goods page path with the invitation code and goods_id 101.
        BufferedImage img = ImageIO.read(new URL(call("GET", "goods/share?goods_id=101", null).getAsJsonObject("data").get("qrcode").getAsString()));
        int[] px = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(img.getWidth(), img.getHeight(), px)))).getText();
        assertEquals("pages/product/details?invitation_code=LI0001&goods_id=101", link);
        poster.findViewById(R.id.tv_share_poster_save).performClick();
        // Saving the poster must end with the 保存成功 toast within the wait.
        assertTrue(AppRun.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /** Six favourite tabs each list what was collected; cancelling a row removes it on the server. */
    @Test
    public void myFavourites() throws Exception {
        // Seeds one item of each favourite kind straight on the server before the screen opens:
        // goods 102, store 12, positions 241 (type 1) and 251 (type 2), and sample room 401;
        // names[i], cancels[i] and reads[i] then describe tab i in the same order.
        call("POST", "collection/info", "{\"collection_type\":\"1\",\"goods_id\":\"102\"}");
        call("POST", "collection/info", "{\"collection_type\":\"2\",\"store_id\":\"12\"}");
        call("POST", "collection/decorate_position", "{\"collection_type\":\"1\",\"position_id\":\"241\"}");
        call("POST", "collection/decorate_position", "{\"collection_type\":\"2\",\"position_id\":\"251\"}");
        call("POST", "collection/sample_room", "{\"room_id\":401}");
        Activity a = Robolectric.buildActivity(MyCollectManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCollectManagerActivity.class)).setup().get();
        TabLayout tabs = a.findViewById(R.id.tab_my_collect);
        String[] names = {"实木双人床1.8米", "匠心装饰工作室", "陈设计", "赵师傅", "奶油风两居", "西湖边的北欧小家"};
        int[] cancels = {R.id.tv_collect_good_cancel, R.id.tv_collect_shop_cancel, R.id.tv_base_professionals_cancel,
                R.id.tv_base_professionals_cancel, R.id.tv_collect_scheme_cancel, R.id.tv_collect_cloud_home_cancel_btn};
        String[] reads = {"collection/list?collection_type=1", "collection/list?collection_type=2",
                "collection/decorate_position?position_type=1", "collection/decorate_position?position_type=2",
                "collection/scheme", "collection/sample_room"};
        for (int i = 0; i < 6; i++) {
            tabs.getTabAt(i).select();
            String name = names[i];
            // Texts are collected from the laid-out decor view, since a list that has not been
            // laid out has no row views to read.
            assertTrue(name, AppRun.waitFor(() -> AppRun.texts(lay(a)).contains(name), 5000));
            // The shown TextView with the name is found first, then the loop climbs parents until
            // it reaches a view holding the tab's cancel button, which is that item's row, so the
            // right row's button is clicked even with several rows on screen.
            View row = textView(a.getWindow().getDecorView(), name);
            while (row.findViewById(cancels[i]) == null) row = (View) row.getParent();
            row.findViewById(cancels[i]).performClick();
            Dialog sure = ShadowDialog.getLatestDialog();
            // Only the first two tabs (goods and shops) click through a confirmation dialog; for
            // the other four the cancel click alone must remove the row.
            if (i < 2) sure.findViewById(R.id.tv_dialog_make_sure_sure).performClick();
            String read = reads[i];
            // The server list for the tab must drop the name first, then the screen must drop it
            // too.
            assertTrue(name, AppRun.waitFor(() -> !get(read).contains(name), 5000));
            assertTrue(name, AppRun.waitFor(() -> !AppRun.texts(lay(a)).contains(name), 5000));
        }
    }

    /** Goods and a scheme seen show under their footprint tabs; managed, all chosen and deleted. */
    @Test
    public void myFootprints() throws Exception {
        // Opening goods 102 and scheme 271 is what records the footprints; the wait on track_type
        // 2 makes sure the scheme visit reached the server before the footprint screen loads.
        Intent bed = goodsIntent().putExtra("GOODS_ID", "102");
        Robolectric.buildActivity(GoodsDetailsActivity.class, bed).setup();
        Robolectric.buildActivity(DesignerSchemeDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DesignerSchemeDetailsActivity.class).putExtra("SCHEME_ID", "271")).setup();
        assertTrue(AppRun.waitFor(() -> get("account/track_list?track_type=2").contains("271"), 5000));
        Activity a = Robolectric.buildActivity(MyFootPrintActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyFootPrintActivity.class)).setup().get();
        // The first tab must show the goods by its price ￥4599.00; tab 1 must show the scheme's
        // name.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(lay(a)).contains("￥4599.00"), 5000));
        ((TabLayout) a.findViewById(R.id.tab_my_foot_manager)).getTabAt(1).select();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(lay(a)).contains("奶油风两居"), 5000));
        // The right title enters manage mode, all-choose selects every row of the shown tab, and
        // delete removes them.
        a.findViewById(R.id.ll_right_title_layout).performClick();
        a.findViewById(R.id.iv_foot_print_all_choose).performClick();
        a.findViewById(R.id.tv_foot_print_delete_btn).performClick();
        assertTrue(AppRun.waitFor(() -> !get("account/track_list?track_type=2").contains("271"), 5000));
        assertTrue(AppRun.waitFor(() -> a.findViewById(R.id.tv_foot_print_empty).getVisibility() == View.VISIBLE, 5000));
        // After deleting on the scheme tab, the goods footprints (track_type 1) must still hold
        // goods 102, so deletion touched only that tab.
        assertTrue(get("account/track_list?track_type=1").contains("\"goods_id\":\"102\""));
    }

    /**
     * Measures the decor view at exactly 720 by 1280 pixels and lays it out at that size, so lists
     * build their rows before their texts are read; returns the same view.
     */
    private static View lay(Activity a) {
        View v = a.getWindow().getDecorView();
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
        return v;
    }

    /**
     * Depth-first search from v for the first shown TextView whose text equals text, visiting
     * children in index order; returns null when nothing in the tree matches.
     */
    private static View textView(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = textView(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Wraps call() so it can run inside a waitFor lambda: any exception becomes an
     * IllegalStateException, and the result is the JSON as text so tests can search it with
     * contains.
     */
    private String get(String path) {
        try {
            return call("GET", path, null).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Intent for the details of goods 101 with CLOUD_HOME_ROOM_ID_KEY 0 and an empty GA_ID;
     * myFootprints replaces GOODS_ID on it with 102.
     */
    private static Intent goodsIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class)
                .putExtra("GOODS_ID", "101").putExtra("CLOUD_HOME_ROOM_ID_KEY", 0).putExtra("GA_ID", "");
    }

    private static void pick(RecyclerView rv, int row) {
        AppRun.layout(rv);
        rv.getChildAt(row).performClick();
        AppRun.settle(200);
    }

    /**
     * Every direct server request of this class, sent with the signed-in user's token; the JSON
     * body is null for GET requests.
     */
    private JsonObject call(String method, String path, String json) throws Exception {
        return AppRun.call(token, method, path, json);
    }
}
