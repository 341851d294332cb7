/*
 * Robolectric tests of coupons, the wallet, withdrawals, VIP membership and invitations, each
 * mixing direct API calls to AppRun's server with screens built by Robolectric. The @Before method
 * logs test user 1 in, keeps its token in a field for API calls and stores its pay-password flag,
 * while session, newUser and keep write a login into the "banji_config" preferences so that
 * screens built afterwards act as that user. Several tests switch users part-way by calling
 * session or newUser again; each call overwrites the same keys, so a screen acts as whoever was
 * kept last, which is why the Mine tab is built after a switch. Effects on the server, such as
 * claimed coupons, withdrawals and bound inviters, are checked back through API calls to endpoints
 * like coupon/info, wallet/info and current_user.
 */
package com.tallafen.banji.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.tallafen.banji.AppRun.row;

import android.app.Activity;
import android.content.Context;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.bmc.banji.R;
import com.google.gson.JsonObject;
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
import com.tallafen.banji.activity.WaitToAccountActivity;
import com.tallafen.banji.activity.MainActivity;
import com.tallafen.banji.activity.MerchantOffersActivity;
import com.tallafen.banji.activity.NewShopDetailsActivity;
import com.tallafen.banji.activity.OrderPromoteActivity;
import com.tallafen.banji.activity.QuickUpgradeActivity;
import com.tallafen.banji.widget.AccountUpdateDialog;
import com.tallafen.banji.widget.CouponBottomDialog;
import com.tallafen.banji.widget.InputInvitePeopleDialog;
import com.tallafen.banji.widget.InviteFriendPosterDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** Jobs of coupons, the wallet, VIP and invitations. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    /**
     * User 1's token, set before each test; other users' tokens are kept in locals.
     */
    private String token;

    @Before
    public void login() throws Exception {
        AppRun.server();
        JsonObject u = session("13800000001", "123456");
        token = u.get("token").getAsString();
        // USER_PAY_PSW is stored as the int set_pay_pwd from the login, so the screens know
        // whether a pay password exists.
        RuntimeEnvironment.getApplication().getSharedPreferences("banji_config", Context.MODE_PRIVATE).edit()
                .putInt("USER_PAY_PSW", u.get("set_pay_pwd").getAsInt()).commit();
        // ButterKnife's @OnClick listeners share one static "enabled" flag, cleared by a click until the main looper runs
        // its reset: a test that ends right after such a click leaves them off for later tests.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        // The field is static, so it is set with a null receiver.
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** The coupon centre lists the coupons; "领取" claims one, which then shows as claimed and is the user's. */
    @Test
    public void claimCouponInCentre() throws Exception {
        CouponCenterActivity a = Robolectric.buildActivity(CouponCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponCenterActivity.class)).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_coupon_center_list);
        // The centre loads from the server; it must end with two coupons, and the second, at index
        // 1, is the one still claimable.
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 2, 5000));
        TextView get = row(rv, 1).findViewById(R.id.tv_coupon_get_btn);
        assertEquals("领取", get.getText().toString());
        get.performClick();
        // The claim goes through the server, so the row is fetched again on each poll because the
        // button is rebound with the new text.
        assertTrue(AppRun.waitFor(() -> "已领取".contentEquals(
                ((TextView) row(rv, 1).findViewById(R.id.tv_coupon_get_btn)).getText()), 5000));
        // The claimed coupon, id 132, must now be in the user's own list on the server.
        String mine = call("GET", "coupon/info?sort_coupon=1&page=1&pagesize=10", null, token).toString();
        assertTrue(mine, mine.contains("\"coupon_id\":\"132\""));
        a.findViewById(R.id.tv_coupon_center_more).performClick();
        assertEquals(CouponListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** My coupons shows the usable ones, a claimed one with its shop range and "去使用" to its shop; a row's details open CouponDetailsActivity for that coupon. */
    @Test
    public void myCouponsAndDetails() throws Exception {
        // Coupon 131 is claimed through the API first, so the list below contains it.
        call("POST", "coupon/coupons", "{\"coupon_id\":\"131\"}", token);
        CouponListActivity a = Robolectric.buildActivity(CouponListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponListActivity.class)).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_coupon);
        // n is the server's own count of usable coupons; the screen must show exactly that many,
        // and the assertions expect the claimed shop coupon in the last row, n - 1.
        int n = call("GET", "coupon/info?sort_coupon=1&page=1&pagesize=10", null, token)
                .getAsJsonObject("data").getAsJsonArray("data").size();
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == n, 5000));
        assertTrue(AppRun.texts(row(rv, n - 1)).contains("仅限王氏家具旗舰店使用"));
        View use = row(rv, n - 1).findViewById(R.id.tv_coupon_use_btn);
        assertEquals(View.VISIBLE, use.getVisibility());
        use.performClick();
        // "去使用" on a shop coupon opens that shop's details.
        assertEquals(NewShopDetailsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        row(rv, n - 1).findViewById(R.id.view_coupon_info_btn).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The details Intent carries the coupon id as USER_COUPON_ID, which the details screen
        // loads by.
        assertEquals("131", next.getStringExtra("USER_COUPON_ID"));
        Activity d = Robolectric.buildActivity(CouponDetailsActivity.class, next).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(d.getWindow().getDecorView()).toString().contains("王氏家具旗舰店"), 5000));
    }

    /** The wallet shows the balance; "more" opens the bills with their income; a bill opens its details; 待入账 lists the pending bonus. */
    @Test
    public void walletAndBills() throws Exception {
        // The balance is read as a string from the server so the screen's text can be compared
        // with it exactly.
        String balance = call("GET", "wallet/info", null, token).getAsJsonObject("data").getAsJsonObject("details")
                .get("balance_amount").getAsString();
        NewMyWalletActivity w = Robolectric.buildActivity(NewMyWalletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewMyWalletActivity.class)).setup().get();
        assertTrue(AppRun.waitFor(() -> balance.contentEquals(((TextView) w.findViewById(R.id.tv_new_wallet_all_money)).getText()), 5000));
        w.findViewById(R.id.tv_new_wallet_more).performClick();
        Intent toBills = shadowOf(w).getNextStartedActivity();
        // The wallet passes its id, 501, to the bill list.
        assertEquals("501", toBills.getStringExtra("WALLET_ID"));
        Activity bills = Robolectric.buildActivity(BillListActivity.class, toBills).setup().get();
        RecyclerView rv = bills.findViewById(R.id.rv_list);
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() > 0, 5000));
        assertFalse(AppRun.texts(row(rv, rv.getAdapter().getItemCount() - 1)).contains("已退款"));
        String income = ((TextView) bills.findViewById(R.id.tv_income)).getText().toString();
        // Income must read as "收入 ¥" with a two-decimal amount, for example "收入 ¥5000.00".
        assertTrue(income, income.matches("收入 ¥\\d+\\.\\d\\d"));
        row(rv, rv.getAdapter().getItemCount() - 1).performClick();
        Intent toDetails = shadowOf(bills).getNextStartedActivity();
        // The last bill is detail 601, which carries 5000.00.
        assertEquals("601", toDetails.getStringExtra("WALLET_DETAILS_ID"));
        Activity details = Robolectric.buildActivity(BillDetailsActivity.class, toDetails).setup().get();
        assertTrue(AppRun.waitFor(() -> ((TextView) details.findViewById(R.id.tv_money)).getText().toString().contains("5000.00"), 5000));
        w.findViewById(R.id.tv_new_wallet_wait_to_account_money).performClick();
        Activity wait = Robolectric.buildActivity(WaitToAccountActivity.class, shadowOf(w).getNextStartedActivity()).setup().get();
        RecyclerView pending = wait.findViewById(R.id.rv_list);
        // The pending list must hold one row whose texts include the order number and the "待收货"
        // status.
        assertTrue(AppRun.waitFor(() -> pending.getAdapter().getItemCount() == 1, 5000));
        assertTrue(AppRun.texts(row(pending, 0)).toString(), AppRun.texts(row(pending, 0)).containsAll(java.util.Arrays.asList("90011", "待收货")));
    }

    /** Withdraw 100 to WeChat (bound) with the pay password; the server's balance drops by 100; the withdrawals' bills show it, to WeChat. */
    @Test
    public void withdrawWithPayPassword() throws Exception {
        // Binding WeChat through the API and storing the returned openid makes the screen treat
        // WeChat as bound; without it the withdrawal would not reach WeChat.
        String openid = call("POST", "account/bind_weixin", "{\"weixin_code\":\"wx-test\"}", token)
                .getAsJsonObject("data").get("weixin_app_openid").getAsString();
        RuntimeEnvironment.getApplication().getSharedPreferences("banji_config", Context.MODE_PRIVATE).edit()
                .putString("USER_WX_OPENID", openid).commit();
        double before = available();
        // IS_RECHARGE false opens the same screen in withdraw mode.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class).putExtra("IS_RECHARGE", false);
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class, in).setup().get();
        AppRun.settle(1000);
        ((EditText) a.findViewById(R.id.et_money)).setText("100");
        // The first channel row is chosen before pressing the button; the tests below expect it to
        // lead to WeChat.
        row(a.findViewById(R.id.rv_list), 0).performClick();
        a.findViewById(R.id.tv_to_recharge).performClick();
        // The latest dialog asks for the account holder's names; its sure button opens the
        // pay-password pad.
        Dialog cash = ShadowDialog.getLatestDialog();
        ((EditText) cash.findViewById(R.id.et_person_name)).setText("李明");
        ((EditText) cash.findViewById(R.id.et_name)).setText("liming");
        cash.findViewById(R.id.tv_sure).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        // The pad's keys are found by their digit text and tapped one by one; after the sixth the
        // withdrawal is sent.
        for (char c : "654321".toCharArray()) {
            clickText(pay.getWindow().getDecorView(), String.valueOf(c));
        }
        // The screen finishes once the server accepts, so waiting on isFinishing also waits for
        // the request.
        assertTrue(AppRun.waitFor(a::isFinishing, 5000));
        // The server's available amount must drop by exactly 100, within 0.001 for floating point.
        assertEquals(before - 100, available(), 0.001);
        // POP_SORT_ID_KEY 2 opens the bill list filtered to withdrawals; its first row is the one
        // just made.
        Activity bills = Robolectric.buildActivity(BillListActivity.class, new Intent(RuntimeEnvironment.getApplication(), BillListActivity.class)
                .putExtra("WALLET_ID", "501").putExtra("POP_SORT_ID_KEY", 2)).setup().get();
        RecyclerView rv = bills.findViewById(R.id.rv_list);
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() > 0, 5000));
        row(rv, 0).performClick();
        Activity details = Robolectric.buildActivity(BillDetailsActivity.class, shadowOf(bills).getNextStartedActivity()).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(details.getWindow().getDecorView()).contains("提现到-微信账户"), 5000));
    }

    /** The member goods list shows the gift goods; a row opens its goods details; a normal user (6) who pays for them is a VIP at the next login. */
    @Test
    public void vipGoods() throws Exception {
        Activity a = Robolectric.buildActivity(VipPossessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VipPossessActivity.class)).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_vip_process);
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() > 0, 5000));
        row(rv, 0).performClick();
        // The first member goods row opens goods 103.
        assertEquals("103", shadowOf(a).getNextStartedActivity().getStringExtra("GOODS_ID"));
        String t6 = session("13800000006", "123456").get("token").getAsString();
        // User 6 orders the member goods through the API with customer details; the new order id
        // is the first of ret_order_id_list.
        String id = call("POST", "order/info", "{\"goods_list\":[{\"goods_id\":\"103\",\"num\":\"1\"}],\"customer_name\":\"周敏\","
                + "\"customer_phone\":\"13800000006\",\"customer_address\":\"杭州\"}", t6).getAsJsonObject("data")
                .getAsJsonArray("ret_order_id_list").get(0).getAsString();
        // Payment uses pay_channel "ye" and the SHA-1 of the pay password.
        call("POST", "order/pay", "{\"order_id_list\":[\"" + id + "\"],\"pay_channel\":\"ye\",\"password\":\""
                + com.tallafen.banji.utils.HttpSHA1.getSha1("654321") + "\"}", t6);
        // Logging in again stores the member level the server now reports, which the Mine label
        // shows.
        session("13800000006", "123456");
        assertEquals("VIP会员", ((TextView) mineTab().findViewById(R.id.tv_mine_label_btn)).getText().toString());
    }

    /**
     * The VIP centre shows the fans (a user who bound the inviter's code today) and the team; a bonus figure opens the bonus bills.
     * A new invitee's paid order raises the inviter's 推广奖金待入账 by the bonus at the inviter's rate (user 6, a VIP by the gift
     * goods, invites user 1, who pays 399: 5%), shown when the Mine tab is tapped again.
     */
    @Test
    public void vipCentre() throws Exception {
        // User 0521 registers and its invitation code is kept; user 0522 registers and binds that
        // code, so 0521 gains one fan today.
        String code = newUser("13900000521").get("invitation_code").getAsString();
        String fan = newUser("13900000522").get("token").getAsString();
        call("POST", "current_user/invite_code", "{\"invitation_code\":\"" + code + "\"}", fan);
        // newUser left 0522 in the preferences, so 0521 is logged in again for the VIP centre.
        session("13900000521", "pw");
        // The three wallet figures are passed in as the screen's header values; index 2 is the one
        // checked at the end.
        ArrayList<String> figures = new ArrayList<>(java.util.Arrays.asList("0.00", "12.00", "86.00"));
        Intent in = new Intent(RuntimeEnvironment.getApplication(), VipCenterActivity.class)
                .putStringArrayListExtra("VIP_CENTER_WALLET_LIST", figures).putExtra("WALLET_ID", "501");
        Activity a = Robolectric.buildActivity(VipCenterActivity.class, in).setup().get();
        RecyclerView fans = a.findViewById(R.id.rv_vip_center_detail);
        assertTrue(AppRun.waitFor(() -> fans.getAdapter().getItemCount() == 1, 5000));
        assertTrue(AppRun.texts(row(fans, 0)).contains("用户0522"));
        assertEquals("今日新增 1", ((TextView) a.findViewById(R.id.tv_vip_center_num_today)).getText().toString());
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_vip_center_team_num)).getText().toString());
        row(a.findViewById(R.id.rv_vip_center), 0).findViewById(R.id.tv_vip_center_money).performClick();
        Intent bills = shadowOf(a).getNextStartedActivity();
        // Tapping the first figure opens the bills with POP_SORT_ID_KEY 4.
        assertEquals(4, bills.getIntExtra("POP_SORT_ID_KEY", -1));

        String t6 = session("13800000006", "123456").get("token").getAsString();
        // User 6 pays for the member goods to become a VIP, then its pending bonus is read as the
        // baseline.
        paidGift(t6);
        double before = call("GET", "wallet/info", null, t6).getAsJsonObject("data").getAsJsonObject("details")
                .get("unrecorded_prize_amount").getAsDouble();
        // Kept again so the Mine tab below is built as user 6.
        session("13800000006", "123456");
        MainActivity main = mineTab();
        // User 1 binds user 6's code and pays the 399 member goods, so user 6 earns a bonus.
        call("POST", "current_user/invite_code", "{\"invitation_code\":\"ZM0006\"}", token);
        paidGift(token);
        // Switching to tab 0 and back to 4 makes the Mine tab show the changed figures.
        TabWidget tabs = ((TabHost) main.findViewById(R.id.tabhost)).getTabWidget();
        tabs.getChildTabViewAt(0).performClick();
        tabs.getChildTabViewAt(4).performClick();
        AppRun.settle(1500);
        main.findViewById(R.id.view_mine_placeholder).performClick();
        // Earlier starts of other screens are skipped to reach the VIP centre's Intent.
        ArrayList<String> shown = started(main, VipCenterActivity.class).getStringArrayListExtra("VIP_CENTER_WALLET_LIST");
        // The new figure is the baseline plus 399 at 5%, 399 × 0.05 = 19.95.
        assertEquals(before + 19.95, Double.parseDouble(shown.get(2)), 0.001);
    }

    /** The member goods (103) ordered and paid from the wallet by the user of the token. */
    private static void paidGift(String t) throws Exception {
        // The order holds one of goods 103 and is paid at once from the wallet with pay password
        // "654321".
        String id = call("POST", "order/info", "{\"goods_list\":[{\"goods_id\":\"103\",\"num\":\"1\"}]}", t).getAsJsonObject("data")
                .getAsJsonArray("ret_order_id_list").get(0).getAsString();
        call("POST", "order/pay", "{\"order_id_list\":[\"" + id + "\"],\"pay_channel\":\"ye\",\"password\":\""
                + com.tallafen.banji.utils.HttpSHA1.getSha1("654321") + "\"}", t);
    }

    /** The home's "商家优惠" opens merchant offers, which lists the shops with coupons; a shop's "more" opens its coupon sheet, where "领取" claims one (user 3). */
    @Test
    public void claimShopCouponFromMerchantOffers() throws Exception {
        String t3 = session("13800000003", "123456").get("token").getAsString();
        // homeEntry returns the Intent started by the home's "商家优惠" entry.
        Intent offers = AppRun.homeEntry("商家优惠");
        assertEquals(MerchantOffersActivity.class.getName(), offers.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(MerchantOffersActivity.class, offers).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_merchant_offers_list);
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 1, 5000));
        row(rv, 0).findViewById(R.id.tv_merchant_offers_more).performClick();
        // The coupon sheet is the CouponBottomDialog among the shown dialogs; the last one found
        // wins.
        Dialog sheet = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CouponBottomDialog) sheet = d;
        }
        RecyclerView coupons = sheet.findViewById(R.id.rv_list);
        assertTrue(AppRun.waitFor(() -> coupons.getAdapter().getItemCount() == 1, 5000));
        TextView get = row(coupons, 0).findViewById(R.id.tv_coupon_get_btn);
        assertEquals("领取", get.getText().toString());
        get.performClick();
        assertTrue(AppRun.waitFor(() -> "已领取".contentEquals(
                ((TextView) row(coupons, 0).findViewById(R.id.tv_coupon_get_btn)).getText()), 5000));
        String mine = call("GET", "coupon/info?sort_coupon=1&page=1&pagesize=10", null, t3).toString();
        // User 3 must now own coupon 131 on the server.
        assertTrue(mine, mine.contains("\"coupon_id\":\"131\""));
    }

    /** The Mine tab's member label shows what the VIP needs for the next level; "快速升级" opens the member levels on offer, rates in percent. */
    @Test
    public void upgradeConditionsAndQuickUpgrade() {
        MainActivity main = mineTab();
        TextView label = main.findViewById(R.id.tv_mine_label_btn);
        // The click is inside the polled condition, so it is retried until the label responds with
        // the upgrade dialog, as it may not before the Mine data has loaded.
        assertTrue(AppRun.waitFor(() -> {
            label.performClick();
            return ShadowDialog.getLatestDialog() instanceof AccountUpdateDialog;
        }, 5000));
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView conditions = d.findViewById(R.id.rv_account_update);
        assertEquals("您距离 高级会员 身份还需", ((TextView) d.findViewById(R.id.tv_account_update_title)).getText().toString());
        assertEquals(1, conditions.getAdapter().getItemCount());
        // The single condition row must name inviting and the number 10.
        assertTrue(AppRun.texts(row(conditions, 0)).toString(), AppRun.texts(row(conditions, 0)).containsAll(java.util.Arrays.asList("邀请", "10")));
        d.findViewById(R.id.tv_account_update_know).performClick();
        // "知道了" starts QuickUpgradeActivity; started skips any earlier starts.
        Activity up = Robolectric.buildActivity(QuickUpgradeActivity.class, started(main, QuickUpgradeActivity.class)).setup().get();
        RecyclerView levels = up.findViewById(R.id.rv_quick_upgrade_head);
        assertTrue(AppRun.waitFor(() -> levels.getAdapter().getItemCount() == 4, 5000));
        // Row 1 is the VIP level, with its rates shown as 5% and 95%.
        assertTrue(AppRun.texts(row(levels, 1)).toString(), AppRun.texts(row(levels, 1)).containsAll(java.util.Arrays.asList("VIP会员", "5%", "95%")));
    }

    /** Promotion orders lists the orders of the users the VIP invited, with the buyer and the bonus; the 待收货 tab holds the shipped one. */
    @Test
    public void promotionOrders() {
        Activity a = Robolectric.buildActivity(OrderPromoteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderPromoteActivity.class)).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_order_promote);
        // The list must show one order whose row names the buyer, the 19.95 bonus and the goods.
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 1, 5000));
        String texts = AppRun.texts(row(rv, 0)).toString();
        assertTrue(texts, texts.contains("小张") && texts.contains("19.95") && texts.contains("VIP会员礼包·香薰套装"));
        ((com.android.mytablayout.TabLayout) a.findViewById(R.id.tab_order_promote)).getTabAt(3).select();
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 1 && AppRun.texts(row(rv, 0)).contains("待收货"), 5000));
    }

    /** Mine "more": the invite code is copied; "invite friends" shares the link up to WeChat (absent here) or shows the poster with the code. */
    @Test
    public void inviteFriends() {
        MainActivity main = mineTab();
        // Each "more" tap opens a fresh menu dialog, so the latest dialog is always the current
        // one.
        main.findViewById(R.id.iv_mine_more_btn).performClick();
        TextView code = ShadowDialog.getLatestDialog().findViewById(R.id.tv_invitation_code_btn);
        assertEquals("LI0001", code.getText().toString());
        // Tapping the code copies it; the clipboard must then hold the same text.
        code.performClick();
        AppRun.settle(100);
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("LI0001", clip.getPrimaryClip().getItemAt(0).getText().toString());
        main.findViewById(R.id.iv_mine_more_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ic_invite_friends_btn).performClick();
        AppRun.settle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_friend_link).performClick();
        AppRun.settle(100);
        // WeChat is not installed in the test runtime, so sharing the link ends in the
        // install-WeChat toast.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.iv_mine_more_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ic_invite_friends_btn).performClick();
        AppRun.settle(100);
        // Saving opens the poster dialog, which must be showing and carry the invitation code.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_friend_save).performClick();
        AppRun.settle(100);
        Dialog poster = ShadowDialog.getLatestDialog();
        assertTrue(poster instanceof InviteFriendPosterDialog && poster.isShowing());
        assertEquals("LI0001", ((TextView) poster.findViewById(R.id.tv_invite_friend_code)).getText().toString());
    }

    /** A new (normal) user binds an inviter by code ("邀请码绑定"); the server then names the inviter, the entry reads "邀请人", and the user is among the inviter's fans. */
    @Test
    public void bindInviter() throws Exception {
        // The new user is now the one in the preferences, so the Mine tab below acts as that user.
        String t2 = newUser("13900000510").get("token").getAsString();
        MainActivity main = mineTab();
        RecyclerView grid = main.findViewById(R.id.rl_function);
        // Grid position 3 is the inviter entry; it first reads "邀请码绑定".
        assertTrue(AppRun.waitFor(() -> AppRun.texts(row(grid, 3)).contains("邀请码绑定"), 5000));
        for (String code : new String[]{"NOPE00", "LI0001"}) { // an unknown code first: the server's answer shows, nothing is bound
            row(grid, 3).performClick();
            Dialog input = ShadowDialog.getLatestDialog();
            assertTrue(input instanceof InputInvitePeopleDialog);
            ((EditText) input.findViewById(R.id.et_input_invite_content)).setText(code);
            input.findViewById(R.id.tv_input_invite_bind).performClick();
            boolean known = code.equals("LI0001");
            // Each code waits for its own outcome, the row's new text for a known code and the
            // server's toast for an unknown one, then the row's state is checked the same way.
            assertTrue(AppRun.waitFor(known ? () -> AppRun.texts(row(grid, 3)).contains("邀请人")
                    : () -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()), 5000));
            assertEquals(known, AppRun.texts(row(grid, 3)).contains("邀请人"));
        }
        // The server must name the bound inviter in the new user's account info.
        JsonObject inviter = call("GET", "current_user/account_info", null, t2).getAsJsonObject("data").getAsJsonObject("inviter_info");
        assertEquals("小李", inviter.get("nick_name").getAsString());
        // User 1's fan list must include the new user.
        String fans = call("GET", "current_user/invitees?invite_type=1&page=1&pagesize=10", null, token).toString();
        assertTrue(fans, fans.contains("用户0510"));
    }

    /** Logs in through the server and keeps the session as BaseActivity.saveUserData does; returns the user. */
    private static JsonObject session(String phone, String password) throws Exception {
        // The password is sent as given; the keep call writes the session and returns the data
        // object.
        return keep(call("POST", "account/login", "{\"login_type\":\"2\",\"phone\":\"" + phone + "\",\"password\":\"" + password + "\"}", null)
                .getAsJsonObject("data"), phone);
    }

    /** Registers a new (normal) user with an SMS code and keeps the session. */
    private static JsonObject newUser(String phone) throws Exception {
        AppRun.smsCode(phone);
        // AppRun.smsCode asks for a code, which is then read back from the server by phone, so
        // registration passes the SMS check.
        return keep(call("POST", "account/register", "{\"phone\":\"" + phone + "\",\"sms_code\":\"" + AppRun.server().getLastSmsCode(phone)
                + "\",\"password\":\"pw\"}", null).getAsJsonObject("data"), phone);
    }

    /**
     * Writes the session keys that the screens read, taken from the login or register data, and
     * returns the same object so callers can read its token or invitation code.
     */
    private static JsonObject keep(JsonObject u, String phone) {
        RuntimeEnvironment.getApplication().getSharedPreferences("banji_config", Context.MODE_PRIVATE).edit()
                .putString("USER_TOKEN", u.get("token").getAsString()).putString("USER_USER_ID", u.get("user_id").getAsString())
                .putString("USER_ROLE", u.get("role").getAsString()).putString("USER_PHONE", phone)
                .putString("USER_NIKE_NAME", u.get("nick_name").getAsString()).putString("USER_STORE_ID", u.get("store_id").getAsString())
                .putString("USER_STORE_ROLE", u.get("store_role").getAsString())
                .putString("USER_INVITATION_CODE", u.get("invitation_code").getAsString())
                .putString("USER_VIP_MEMBER_NAME", u.get("member_level_name").getAsString())
                .putInt("USER_VIP_MEMBER_LEVEL", u.get("member_level").getAsInt()).commit();
        return u;
    }

    /** The main screen (privacy notice agreed before) on its Mine tab, as the logged-in user of the preferences. */
    private static MainActivity mineTab() {
        Context c = RuntimeEnvironment.getApplication();
        // FIRST_AGREEMENT set to "1" skips the privacy prompt, so MainActivity opens straight to
        // its tabs.
        c.getSharedPreferences("banji_config", Context.MODE_PRIVATE).edit().putString("FIRST_AGREEMENT", "1").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(c, MainActivity.class)).setup().get();
        AppRun.settle(500);
        ((TabHost) main.findViewById(R.id.tabhost)).getTabWidget().getChildTabViewAt(4).performClick();
        // Tab 4 is Mine; the wait lets its server data arrive before the caller looks at views.
        AppRun.settle(1500);
        return main;
    }

    /** The next Activity the screen started of that class (earlier ones of other classes are passed over). */
    private static Intent started(Activity a, Class<?> c) {
        // Each Intent taken here is removed from the queue, so passed-over starts are lost to
        // later checks; the test fails if the queue empties without a match.
        for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
            if (c.getName().equals(i.getComponent().getClassName())) return i;
        }
        throw new AssertionError("not started: " + c.getSimpleName());
    }

    /**
     * User 1's available amount from the server, the figure withdrawals reduce.
     */
    private double available() throws Exception {
        return call("GET", "wallet/info", null, token).getAsJsonObject("data").getAsJsonObject("details")
                .get("available_amount").getAsDouble();
    }

    /**
     * Depth-first search for a clickable TextView whose text is exactly the given text; the first
     * match is clicked and the search stops, returning whether anything was clicked.
     */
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

    /** One call to the server stand-in, as the app would make it; returns the envelope. */
    private static JsonObject call(String method, String path, String json, String token) throws Exception {
        // The arguments are passed on in AppRun.call's order, with the token first; a null token
        // sends the call with no session.
        return AppRun.call(token, method, path, json);
    }
}
