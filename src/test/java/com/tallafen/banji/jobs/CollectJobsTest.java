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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bmc.banji.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallafen.banji.AppRun;
import com.tallafen.banji.activity.GoodsDetailsActivity;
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

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Jobs of "Goods & shop" and "Personal lists": favourites, sharing, my favourites, my footprints. */
@RunWith(RobolectricTestRunner.class)
public class CollectJobsTest {
    private String token;

    @Before
    public void login() throws Exception {
        AppRun.server();
        JsonObject u = call("POST", "account/login", "{\"login_type\":\"2\",\"phone\":\"13800000001\",\"password\":\"123456\"}")
                .getAsJsonObject("data");
        token = u.get("token").getAsString();
        RuntimeEnvironment.getApplication().getSharedPreferences("banji_config", Context.MODE_PRIVATE).edit()
                .putString("USER_TOKEN", token).putString("USER_USER_ID", u.get("user_id").getAsString())
                .putString("USER_ROLE", u.get("role").getAsString()).putString("USER_PHONE", "13800000001")
                .putString("AD_CITY_CODE", "330100").commit();
    }

    /** C2: goods collected on its page and uncollected again; a shop followed and unfollowed. */
    @Test
    public void collectGoodsAndShop() throws Exception {
        Activity goods = Robolectric.buildActivity(GoodsDetailsActivity.class, goodsIntent()).setup().get();
        TextView collect = goods.findViewById(R.id.tv_collect);
        assertTrue(AppRun.waitFor(() -> ((TextView) goods.findViewById(R.id.tv_content)).getText().length() > 0, 5000));
        collect.performClick();
        assertTrue(AppRun.waitFor(() -> "已收藏".contentEquals(collect.getText()), 5000));
        assertTrue(call("GET", "collection/list?collection_type=1", null).toString().contains("\"goods_id\":\"101\""));
        collect.performClick();
        assertTrue(AppRun.waitFor(() -> "收藏".contentEquals(collect.getText()), 5000));
        assertFalse(call("GET", "collection/list?collection_type=1", null).toString().contains("\"goods_id\":\"101\""));

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NewShopDetailsActivity.Companion.intentActivity(from, "11", false);
        Activity shop = Robolectric.buildActivity(NewShopDetailsActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        TextView follow = shop.findViewById(R.id.tv_collect_0);
        assertTrue(AppRun.waitFor(() -> "关注".contentEquals(follow.getText()), 5000));
        follow.performClick();
        assertTrue(AppRun.waitFor(() -> "已关注".contentEquals(follow.getText()), 5000));
        assertTrue(call("GET", "collection/list?collection_type=2", null).toString().contains("\"store_id\":\"11\""));
        follow.performClick();
        assertTrue(AppRun.waitFor(() -> "关注".contentEquals(follow.getText()), 5000));
        assertFalse(call("GET", "collection/list?collection_type=2", null).toString().contains("\"store_id\":\"11\""));
    }

    /** C3: the goods share sheet sends a link card to WeChat (not installed here) or opens the QR poster. */
    @Test
    public void shareGoods() throws Exception {
        Activity goods = Robolectric.buildActivity(GoodsDetailsActivity.class, goodsIntent()).setup().get();
        assertTrue(AppRun.waitFor(() -> ((TextView) goods.findViewById(R.id.tv_content)).getText().length() > 0, 5000));
        goods.findViewById(R.id.tv_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("商品分享", ((TextView) sheet.findViewById(R.id.tv_friend_title)).getText().toString());
        sheet.findViewById(R.id.tv_friend_link).performClick();
        AppRun.settle(200);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        goods.findViewById(R.id.tv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_friend_save).performClick();
        Intent toPoster = shadowOf(goods).getNextStartedActivity();
        assertEquals(ShopSharePosterActivity.class.getName(), toPoster.getComponent().getClassName());
        assertEquals(1, toPoster.getIntExtra("POSTER_TYPE", -1));
        Activity poster = Robolectric.buildActivity(ShopSharePosterActivity.class, toPoster).setup().get();
        AppRun.settle(500);
        assertEquals("北欧布艺三人沙发", ((TextView) poster.findViewById(R.id.tv_share_poster_title)).getText().toString());
        assertTrue(((TextView) poster.findViewById(R.id.tv_share_poster_content)).getText().toString().startsWith("¥"));
    }

    private static Intent goodsIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class)
                .putExtra("GOODS_ID", "101").putExtra("CLOUD_HOME_ROOM_ID_KEY", 0).putExtra("GA_ID", "");
    }

    private static void pick(RecyclerView rv, int row) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        rv.getChildAt(row).performClick();
        AppRun.settle(200);
    }

    private JsonObject call(String method, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("banji.baseUrl") + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("token", token);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream o = c.getOutputStream()) {
                o.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(s.next()).getAsJsonObject();
        }
    }
}
