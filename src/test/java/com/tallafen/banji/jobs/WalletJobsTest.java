package com.tallafen.banji.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.bmc.banji.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallafen.banji.AppRun;
import com.tallafen.banji.activity.CouponCenterActivity;
import com.tallafen.banji.activity.CouponDetailsActivity;
import com.tallafen.banji.activity.CouponListActivity;
import com.tallafen.banji.activity.BillDetailsActivity;
import com.tallafen.banji.activity.BillListActivity;
import com.tallafen.banji.activity.NewMyWalletActivity;
import com.tallafen.banji.activity.RechargeActivity;
import com.tallafen.banji.activity.VipCenterActivity;
import com.tallafen.banji.activity.VipPossessActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Scanner;

/** Section 6: coupons (F1, F2), wallet (F4, F5) and VIP (F6, F7). */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    private String token;

    @Before
    public void login() throws Exception {
        AppRun.server();
        JsonObject u = call("POST", "account/login", "{\"login_type\":\"2\",\"phone\":\"13800000001\",\"password\":\"123456\"}", null)
                .getAsJsonObject("data");
        token = u.get("token").getAsString();
        Context c = RuntimeEnvironment.getApplication();
        c.getSharedPreferences("banji_config", Context.MODE_PRIVATE).edit()
                .putString("USER_TOKEN", token).putString("USER_USER_ID", u.get("user_id").getAsString())
                .putString("USER_ROLE", u.get("role").getAsString())
                .putInt("USER_PAY_PSW", u.get("set_pay_pwd").getAsInt()).commit();
    }

    /** F1: the coupon centre lists the coupons; "领取" claims one, which then shows as claimed and is the user's. */
    @Test
    public void claimCouponInCentre() throws Exception {
        CouponCenterActivity a = Robolectric.buildActivity(CouponCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponCenterActivity.class)).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_coupon_center_list);
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 2, 5000));
        TextView get = row(rv, 1).findViewById(R.id.tv_coupon_get_btn);
        assertEquals("领取", get.getText().toString());
        get.performClick();
        assertTrue(AppRun.waitFor(() -> "已领取".contentEquals(
                ((TextView) row(rv, 1).findViewById(R.id.tv_coupon_get_btn)).getText()), 5000));
        String mine = call("GET", "coupon/info?sort_coupon=1&page=1&pagesize=10", null, token).toString();
        assertTrue(mine, mine.contains("\"coupon_id\":\"132\""));
        a.findViewById(R.id.tv_coupon_center_more).performClick();
        assertEquals(CouponListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** F2: my coupons shows the usable ones; a row's details open CouponDetailsActivity for that coupon. */
    @Test
    public void myCouponsAndDetails() throws Exception {
        call("POST", "coupon/coupons", "{\"coupon_id\":\"131\"}", token);
        CouponListActivity a = Robolectric.buildActivity(CouponListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponListActivity.class)).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_coupon);
        int n = call("GET", "coupon/info?sort_coupon=1&page=1&pagesize=10", null, token)
                .getAsJsonObject("data").getAsJsonArray("data").size();
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == n, 5000));
        row(rv, n - 1).findViewById(R.id.view_coupon_info_btn).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("131", next.getStringExtra("USER_COUPON_ID"));
        Activity d = Robolectric.buildActivity(CouponDetailsActivity.class, next).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(d.getWindow().getDecorView()).toString().contains("王氏家具旗舰店"), 5000));
    }

    /** F4: the wallet shows the balance; "more" opens the bills; a bill opens its details. */
    @Test
    public void walletAndBills() throws Exception {
        String balance = call("GET", "wallet/info", null, token).getAsJsonObject("data").getAsJsonObject("details")
                .get("balance_amount").getAsString();
        NewMyWalletActivity w = Robolectric.buildActivity(NewMyWalletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewMyWalletActivity.class)).setup().get();
        assertTrue(AppRun.waitFor(() -> balance.contentEquals(((TextView) w.findViewById(R.id.tv_new_wallet_all_money)).getText()), 5000));
        w.findViewById(R.id.tv_new_wallet_more).performClick();
        Intent toBills = shadowOf(w).getNextStartedActivity();
        assertEquals("501", toBills.getStringExtra("WALLET_ID"));
        Activity bills = Robolectric.buildActivity(BillListActivity.class, toBills).setup().get();
        RecyclerView rv = bills.findViewById(R.id.rv_list);
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() > 0, 5000));
        row(rv, rv.getAdapter().getItemCount() - 1).performClick();
        Intent toDetails = shadowOf(bills).getNextStartedActivity();
        assertEquals("601", toDetails.getStringExtra("WALLET_DETAILS_ID"));
        Activity details = Robolectric.buildActivity(BillDetailsActivity.class, toDetails).setup().get();
        assertTrue(AppRun.waitFor(() -> ((TextView) details.findViewById(R.id.tv_money)).getText().toString().contains("5000.00"), 5000));
    }

    /** F5: withdraw 100 to WeChat (bound) with the pay password; the server's balance drops by 100. */
    @Test
    public void withdrawWithPayPassword() throws Exception {
        String openid = call("POST", "account/bind_weixin", "{\"weixin_code\":\"wx-test\"}", token)
                .getAsJsonObject("data").get("weixin_app_openid").getAsString();
        RuntimeEnvironment.getApplication().getSharedPreferences("banji_config", Context.MODE_PRIVATE).edit()
                .putString("USER_WX_OPENID", openid).commit();
        double before = available();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class).putExtra("IS_RECHARGE", false);
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class, in).setup().get();
        AppRun.settle(1000);
        ((EditText) a.findViewById(R.id.et_money)).setText("100");
        row(a.findViewById(R.id.rv_list), 0).performClick();
        a.findViewById(R.id.tv_to_recharge).performClick();
        Dialog cash = ShadowDialog.getLatestDialog();
        ((EditText) cash.findViewById(R.id.et_person_name)).setText("李明");
        ((EditText) cash.findViewById(R.id.et_name)).setText("liming");
        cash.findViewById(R.id.tv_sure).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        for (char c : "654321".toCharArray()) {
            clickText(pay.getWindow().getDecorView(), String.valueOf(c));
        }
        assertTrue(AppRun.waitFor(a::isFinishing, 5000));
        assertEquals(before - 100, available(), 0.001);
    }

    /** F6: the member goods list shows the gift goods; a row opens its goods details. */
    @Test
    public void vipGoods() {
        Activity a = Robolectric.buildActivity(VipPossessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VipPossessActivity.class)).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_vip_process);
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() > 0, 5000));
        row(rv, 0).performClick();
        assertEquals("103", shadowOf(a).getNextStartedActivity().getStringExtra("GOODS_ID"));
    }

    /** F7: the VIP centre shows the fans and the team; a bonus figure opens the bonus bills. */
    @Test
    public void vipCentre() {
        ArrayList<String> figures = new ArrayList<>(java.util.Arrays.asList("0.00", "12.00", "86.00"));
        Intent in = new Intent(RuntimeEnvironment.getApplication(), VipCenterActivity.class)
                .putStringArrayListExtra("VIP_CENTER_WALLET_LIST", figures).putExtra("WALLET_ID", "501");
        Activity a = Robolectric.buildActivity(VipCenterActivity.class, in).setup().get();
        RecyclerView fans = a.findViewById(R.id.rv_vip_center_detail);
        assertTrue(AppRun.waitFor(() -> fans.getAdapter().getItemCount() == 1, 5000));
        assertTrue(AppRun.texts(row(fans, 0)).contains("小张"));
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_vip_center_team_num)).getText().toString());
        row(a.findViewById(R.id.rv_vip_center), 0).findViewById(R.id.tv_vip_center_money).performClick();
        Intent bills = shadowOf(a).getNextStartedActivity();
        assertEquals(4, bills.getIntExtra("POP_SORT_ID_KEY", -1));
    }

    private double available() throws Exception {
        return call("GET", "wallet/info", null, token).getAsJsonObject("data").getAsJsonObject("details")
                .get("available_amount").getAsDouble();
    }

    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.hasOnClickListeners()) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** One call to the server stand-in, as the app would make it; returns the envelope. */
    private static JsonObject call(String method, String path, String json, String token) throws Exception {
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
