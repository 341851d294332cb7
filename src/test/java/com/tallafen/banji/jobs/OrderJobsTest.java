/*
 * Robolectric tests for cart, ordering, payment, refunds, shipping, addresses and reviews; each
 * drives the app's screens, then checks the result on the server reached through AppRun. setUp
 * logs the buyer in by password, keeps the token in the field that every call uses, and writes the
 * session into the "banji_config" preferences the app reads. signIn rewrites only the app's token
 * and user id, so the app and the test's own calls can act as different users. Helpers create
 * orders through the server (newOrder, paidOrder, shippedOrder, askedRefund), build screens, wait
 * for dialogs or started intents, and lay views out so lists have rows.
 */
package com.tallafen.banji.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bmc.banji.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallafen.banji.AppRun;
import com.tallafen.banji.activity.GoodsDetailsActivity;
import com.tallafen.banji.activity.GoodsShipActivity;
import com.tallafen.banji.activity.LogisticsDetailsActivity;
import com.tallafen.banji.activity.NewShopDetailsActivity;
import com.tallafen.banji.activity.OrderBuyActivity;
import com.tallafen.banji.activity.OrderDetailsActivity;
import com.tallafen.banji.activity.OrderEvaluationActivity;
import com.tallafen.banji.activity.OrderSubmitActivity;
import com.tallafen.banji.activity.RefundDetailsActivity;
import com.tallafen.banji.activity.RefundRequestActivity;
import com.tallafen.banji.activity.PayOrderActivity;
import com.tallafen.banji.activity.PayResultActivity;
import com.bmc.banji.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tallafen.banji.activity.ShippingAddressActivity;
import com.tallafen.banji.activity.ShippingAddressEditActivity;
import com.tallafen.banji.activity.ShopCarActivity;
import com.tallafen.banji.bean.AddressAddBean;
import com.tallafen.banji.widget.CouponBottomDialog;
import com.tallafen.banji.widget.CustomEdietDialog;
import com.tallafen.banji.widget.GoodsAttrSelectDialog;
import com.tallafen.banji.widget.RefundCauseBottomSheetDialog;
import com.tallafen.banji.widget.SelectTransCompanyBottomDialog;
import com.tallafen.banji.widget.SpikeGoodsAttrSelectDialog;
import com.password.keybord.PayPasswordBottomSheet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Jobs of "Cart, order & pay": add to cart, submit an order, pay it from the wallet. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Token sent with every call; a test may replace it with another user's, and since JUnit 4
     * builds a new instance per test, setUp sets it again each time.
     */
    private String token;

    /**
     * Runs before each test: starts the server, logs the buyer in with a JSON body and copies the
     * login fields the screens need into the preferences.
     */
    @Before
    public void setUp() throws Exception {
        AppRun.server();
        JsonObject u = call("POST", "account/login",
                "{\"login_type\":\"2\",\"phone\":\"13800000001\",\"password\":\"123456\"}").getAsJsonObject("data");
        token = u.get("token").getAsString();
        SharedPreferences.Editor e = RuntimeEnvironment.getApplication()
                .getSharedPreferences("banji_config", Context.MODE_PRIVATE).edit();
        e.putString("USER_TOKEN", token);
        e.putString("USER_USER_ID", u.get("user_id").getAsString());
        e.putString("USER_ROLE", u.get("role").getAsString());
        // member_level and set_pay_pwd are stored as ints, unlike the string fields above.
        e.putInt("USER_VIP_MEMBER_LEVEL", u.get("member_level").getAsInt());
        e.putInt("USER_PAY_PSW", u.get("set_pay_pwd").getAsInt());
        e.commit();
    }

    /**
     * Answers still on their way (a list the test opened last) land while this test's app is there, not during the
     * next test's start, where a late layout pass meets no application.
     */
    @After
    public void tearDown() {
        AppRun.settle(300);
    }

    /** Goods details, "加入购物车", confirm the spec sheet; the cart on the server holds the goods. */
    @Test
    public void addToCart() throws Exception {
        // Counted before the screen opens, so the check below holds whatever earlier tests left in
        // the cart.
        int before = cartCount("103");
        GoodsDetailsActivity a = details("103");
        a.findViewById(R.id.tv_add_car).performClick();
        // The spec sheet appears only after the details reply; waitDialog polls until it is
        // showing.
        Dialog sheet = waitDialog(GoodsAttrSelectDialog.class);
        // The quantity typed in the count dialog, then "+": it counts on from the typed 5.
        sheet.findViewById(R.id.tv_num).performClick();
        Dialog count = waitDialog(CustomEdietDialog.class);
        ((EditText) count.findViewById(R.id.et_num)).setText("5");
        count.findViewById(R.id.tv_add).performClick();
        // 5 typed plus one press of the add control gives 6.
        assertEquals("6", ((EditText) count.findViewById(R.id.et_num)).getText().toString());
        // The dialog's click binding takes one click a frame.
        AppRun.settle(100);
        // The count dialog is confirmed with its left button, then the sheet's confirm adds the 6
        // pieces.
        count.findViewById(com.bmc.banji.R.id.tv_left).performClick();
        sheet.findViewById(R.id.tv_sure).performClick();
        // The server cart must grow by exactly 6 for goods 103; for example, 2 before means 8
        // after.
        assertTrue(AppRun.waitFor(() -> cartCount("103") == before + 6, 5000));
    }

    /** The cart lists what was added; select all and check out: the order submit screen gets those goods. */
    @Test
    public void cartCheckout() throws Exception {
        // Two of goods 102 go into the cart through the server first, so the cart screen has a row
        // to show.
        call("POST", "trolley/info", "{\"goods_id\":\"102\",\"num\":\"2\",\"attr_list\":[],\"is_gift\":\"0\"}");
        ShopCarActivity c = Robolectric.buildActivity(ShopCarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopCarActivity.class)).setup().get();
        RecyclerView rows = c.findViewById(R.id.rv_list);
        // Waits for the adapter to fill, then lays out before reading the row texts.
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() > 0, 5000));
        layout(c);
        assertTrue(AppRun.texts(rows).toString(), AppRun.texts(rows).contains("实木双人床1.8米"));
        c.findViewById(R.id.tv_select_all).performClick();
        c.findViewById(R.id.tv_account).performClick();
        // waitStarted consumes the started intent, so toSubmit is the only handle on it.
        Intent toSubmit = waitStarted(c);
        assertEquals(OrderSubmitActivity.class.getName(), toSubmit.getComponent().getClassName());
        // DATA_LIST is read as a plain List; its string form must mention goods 102.
        List<?> stores = (List<?>) toSubmit.getSerializableExtra("DATA_LIST");
        assertTrue(String.valueOf(stores), stores.toString().contains("102"));
        // With the selection still on, the move-to-collection action runs; success is checked both
        // by the toast and by the server's collection list.
        c.findViewById(R.id.tv_remove_to_collect).performClick();
        assertTrue(AppRun.waitFor(() -> "移入收藏成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // callQuietly turns any failed request into an empty string, so a failure shows up as a
        // false contains.
        assertTrue(callQuietly("GET", "collection/list?collection_type=1", null).contains("\"goods_id\":\"102\""));
    }

    /**
     * Goods details, buy now, order submit screen with the default address, the shop's coupon chosen, submit: pay screen opens;
     * the order charges what the screen showed (with the installation fee, less the coupon). The buyer is one of its own
     * (user 1's coupons are left for the coupon centre and my-coupons tests to claim).
     */
    @Test
    public void submitOrder() throws Exception {
        // A separate buyer signs in by SMS and its token replaces the field for every call in this
        // test.
        token = login("13900000531");
        // The account info is fetched with the new token to get the user id the app's preferences
        // need.
        signIn(token, call("GET", "current_user/account_info", null).getAsJsonObject("data").get("user_id").getAsString());
        // A default address is added so the submit screen fills it in without a picker.
        call("POST", "address/info", "{\"receive_name\":\"吴九\",\"phone\":\"13900000531\",\"province\":\"浙江省\",\"city\":\"杭州市\","
                + "\"region\":\"西湖区\",\"address\":\"文三路1号\",\"is_default\":\"1\"}");
        // Claims coupon 131 for this buyer; the coupon sheet should then offer exactly this one.
        call("POST", "coupon/coupons", "{\"coupon_id\":\"131\"}");
        GoodsDetailsActivity a = details("102");
        a.findViewById(R.id.view_buy_bg).performClick();
        Dialog sheet = waitDialog(GoodsAttrSelectDialog.class);
        // The sheet is laid out first so its nested views exist before they are searched.
        layoutView(sheet.getWindow().getDecorView());
        View sure = lastById(sheet.getWindow().getDecorView(), R.id.tv_sure); // the spec rows' layout holds a tv_sure too
        ((android.view.ViewGroup) findType(sheet.findViewById(R.id.rv_list), com.zhy.view.flowlayout.TagFlowLayout.class)).getChildAt(0).performClick();
        // The first tag in the spec flow layout was chosen just before; sure is the last tv_sure
        // in the tree, which comes after the spec rows' own.
        sure.performClick();
        // Read without waiting: the intent is expected to be recorded by the time the click
        // returns.
        Intent toSubmit = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderSubmitActivity.class.getName(), toSubmit.getComponent().getClassName());

        OrderSubmitActivity s = Robolectric.buildActivity(OrderSubmitActivity.class, toSubmit).setup().get();
        // Waits for the submit screen's replies before the total is read.
        AppRun.settle(1000);
        // The amount due before the coupon is 4699, installation fee included.
        assertEquals(4699, due(s), 0.001);
        layout(s);
        s.findViewById(R.id.tv_coupon).performClick();
        Dialog coupons = waitDialog(CouponBottomDialog.class);
        RecyclerView offered = coupons.findViewById(R.id.rv_list);
        // Exactly one coupon must be offered: the one claimed above.
        assertTrue(AppRun.waitFor(() -> offered.getAdapter().getItemCount() == 1, 5000));
        layoutView(offered);
        offered.getChildAt(0).performClick();
        coupons.findViewById(R.id.tv_sure).performClick();
        double due = due(s);
        // 4699 less the coupon gives 4599, so the coupon takes off 100.
        assertEquals(4599, due, 0.001);
        s.findViewById(R.id.tv_import_order).performClick();
        Intent toPay = waitStarted(s);
        assertEquals(PayOrderActivity.class.getName(), toPay.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<String> ids = (List<String>) toPay.getSerializableExtra("ORDER_ID_LIST");
        JsonObject order = call("GET", "order/info/" + ids.get(0), null).getAsJsonObject("data");
        // The new order must be at status "16", the same status payWithWeChatCancelled expects for
        // an order left unpaid.
        assertEquals("16", order.get("order_status").getAsString());
        // The server's offer_amount must match the amount the screen showed, within 0.001.
        assertEquals(due, order.get("offer_amount").getAsDouble(), 0.001);
    }

    /** Flash-sale goods, "马上抢", pick the spec and one piece, a remark, submit: the queued order comes back with the remark and pays at the kill price. */
    @Test
    public void buyFlashSale() throws Exception {
        // Built by hand instead of with details() so that GA_ID can be "151" rather than empty.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class);
        in.putExtra("GOODS_ID", "101");
        in.putExtra("CLOUD_HOME_ROOM_ID_KEY", 0);
        in.putExtra("GA_ID", "151");
        GoodsDetailsActivity a = Robolectric.buildActivity(GoodsDetailsActivity.class, in).setup().get();
        // Waits 1000 ms for the details to load before the flash-sale control is tapped.
        AppRun.settle(1000);
        a.findViewById(R.id.tv_spike_buy).performClick();
        Dialog spec = waitDialog(SpikeGoodsAttrSelectDialog.class);
        RecyclerView specs = spec.findViewById(R.id.rv_list);
        layoutView(specs);
        // The first spec row is picked after layout, then the add control is pressed once and the
        // choice is confirmed.
        specs.getChildAt(0).performClick();
        spec.findViewById(R.id.iv_add).performClick();
        spec.findViewById(R.id.tv_sure).performClick();
        Intent toSubmit = waitStarted(a);
        assertEquals(OrderSubmitActivity.class.getName(), toSubmit.getComponent().getClassName());

        OrderSubmitActivity s = Robolectric.buildActivity(OrderSubmitActivity.class, toSubmit).setup().get();
        AppRun.settle(1000);
        layout(s);
        // The remark goes through a dialog: inDialog waits for its input field, then its button
        // confirms the text.
        s.findViewById(R.id.tv_remarks_content).performClick();
        ((TextView) inDialog(R.id.et_goods_content)).setText("工作日送货");
        inDialog(R.id.tv_goods_content_btn).performClick();
        s.findViewById(R.id.tv_import_order).performClick();
        AppRun.settle(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the first status query waits 200 ms
        Intent toPay = waitStarted(s);
        assertEquals(PayOrderActivity.class.getName(), toPay.getComponent().getClassName());
        // The pay screen gets the amount as a two-decimal string, here the kill price 1999.00.
        assertEquals("1999.00", toPay.getStringExtra("AMOUNT"));
        @SuppressWarnings("unchecked")
        List<String> ids = (List<String>) toPay.getSerializableExtra("ORDER_ID_LIST");
        JsonObject order = call("GET", "order/info/" + ids.get(0), null).getAsJsonObject("data");
        // The server must hold the same amount and the remark typed above.
        assertEquals("1999.00", order.get("offer_amount").getAsString());
        assertEquals("工作日送货", order.get("remarks").getAsString());
    }

    /** "付款" on an unpaid order of my orders, wallet balance, pay password: the order is paid and the result screen opens. */
    @Test
    public void payWithWallet() throws Exception {
        // An unpaid order made through the server; the test expects it at row 0 of tab 1.
        String id = newOrder();
        OrderBuyActivity list = orderList(1);
        // clickText searches inside the row for a clickable TextView whose text is exactly the pay
        // label.
        clickText(((RecyclerView) list.findViewById(R.id.rv_order_buy)).getChildAt(0), "付款");
        Intent toPay = waitStarted(list);
        assertEquals(id, ((List<?>) toPay.getSerializableExtra("ORDER_ID_LIST")).get(0));
        PayOrderActivity p = payScreen(toPay);
        ((RecyclerView) p.findViewById(R.id.rv_list)).getChildAt(0).performClick();
        // Row 0 of the pay ways was tapped just before; the tap on pay then opens the password
        // sheet.
        p.findViewById(R.id.tv_sure_pay).performClick();
        Dialog keys = waitDialog(PayPasswordBottomSheet.class);
        // Each digit is typed by clicking the key whose text is that digit; the six digits match
        // the wallet password that paidOrder sends.
        for (char c : "654321".toCharArray()) {
            clickText(keys.getWindow().getDecorView(), String.valueOf(c));
        }
        // Completing the password starts the result screen, and the server must then report status
        // "6" for the order.
        Intent result = waitStarted(p);
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        JsonObject order = call("GET", "order/info/" + id, null).getAsJsonObject("data");
        assertEquals("6", order.get("order_status").getAsString());
    }

    /**
     * Paying by WeChat Pay: the server answers with the payment for WeChat and the order stays unpaid; WeChat's answer,
     * "cancelled", comes back through its callback screen and the pay screen says so.
     */
    @Test
    public void payWithWeChatCancelled() throws Exception {
        String id = newOrder();
        // Built from the order id and the amount 399.00 directly, not from the order list.
        PayOrderActivity p = payScreen(id, "399.00");
        ((RecyclerView) p.findViewById(R.id.rv_list)).getChildAt(1).performClick();
        // Row 1 of the pay ways was chosen just before tapping pay.
        p.findViewById(R.id.tv_sure_pay).performClick();
        // Lets the pay request's reply arrive before the callback screen is built.
        AppRun.settle(500);
        // The callback activity is built on its own and handed a PayResp that carries the
        // user-cancel code.
        WXPayEntryActivity weChat = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        weChat.onResp(cancelled);
        // The cancellation shows as a toast, and the callback screen finishes itself.
        assertTrue(AppRun.waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(weChat.isFinishing());
        // The server order stays at status "16", the same as right after submitting.
        assertEquals("16", order(id).get("order_status").getAsString());
    }

    /** The pay screen for one order, its pay ways loaded. */
    private PayOrderActivity payScreen(String id, String amount) {
        // Gives the pay screen the extras it reads: the amount, an empty INTENT_FROM, an empty
        // DATA_LIST and a one-id ORDER_ID_LIST; both lists are ArrayLists, so they go in as
        // Serializable.
        Intent toPay = new Intent(RuntimeEnvironment.getApplication(), PayOrderActivity.class);
        toPay.putExtra("AMOUNT", amount);
        toPay.putExtra("INTENT_FROM", "");
        toPay.putExtra("DATA_LIST", new ArrayList<>());
        toPay.putExtra("ORDER_ID_LIST", new ArrayList<>(java.util.Collections.singletonList(id)));
        return payScreen(toPay);
    }

    private PayOrderActivity payScreen(Intent toPay) {
        PayOrderActivity p = Robolectric.buildActivity(PayOrderActivity.class, toPay).setup().get();
        RecyclerView ways = p.findViewById(R.id.rv_list);
        // More than one pay way must load because tests tap rows 0 and 1; layout then makes those
        // rows children.
        assertTrue(AppRun.waitFor(() -> ways.getAdapter().getItemCount() > 1, 5000));
        layout(p);
        return p;
    }

    /** Add an address (region from the picker), edit it, pick it for an order, delete it by a long press. */
    @Test
    public void manageAddresses() throws Exception {
        // Opened through the screen's own intent factory with true; in this mode a tapped row
        // finishes the screen with the address as its result, as checked below.
        ShippingAddressActivity list = Robolectric.buildActivity(ShippingAddressActivity.class,
                ShippingAddressActivity.Companion.intentActivity(RuntimeEnvironment.getApplication(), true)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_shipping_address);
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() > 0, 5000));
        // Count before adding; adding must raise it by one and the delete must bring it back.
        int before = rows.getAdapter().getItemCount();
        list.findViewById(R.id.tv_shipping_address_add_btn).performClick();
        Intent toAdd = waitStarted(list);
        ShippingAddressEditActivity add = Robolectric.buildActivity(ShippingAddressEditActivity.class, toAdd).setup().get();
        ((TextView) add.findViewById(R.id.et_address_edit_name)).setText("王芳");
        ((TextView) add.findViewById(R.id.et_address_edit_phone)).setText("13900000009");
        ((TextView) add.findViewById(R.id.et_address_edit_address)).setText("天目山路8号");
        add.findViewById(R.id.tv_address_edit_region).performClick();
        // The region picker is confirmed without a change; the row text checked below shows the
        // region it gives.
        inDialog(R.id.tv_add).performClick();
        add.findViewById(R.id.tv_address_edit_save).performClick();
        assertTrue(AppRun.waitFor(add::isFinishing, 5000));
        // The edit screen's result intent is handed back to the list with receiveResult, which
        // makes the list load the new address.
        shadowOf(list).receiveResult(toAdd, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() == before + 1, 5000));
        layout(list);
        assertTrue(AppRun.texts(rows).toString(), AppRun.texts(rows).contains("浙江省杭州市西湖区天目山路8号"));

        // Row 0 is taken as the new address; its edit screen must show the phone typed above.
        View row = rows.getChildAt(0);
        row.findViewById(R.id.iv_shipping_address_edit).performClick();
        Intent toEdit = waitStarted(list);
        ShippingAddressEditActivity edit = Robolectric.buildActivity(ShippingAddressEditActivity.class, toEdit).setup().get();
        assertEquals("13900000009", ((TextView) edit.findViewById(R.id.et_address_edit_phone)).getText().toString());
        ((TextView) edit.findViewById(R.id.et_address_edit_address)).setText("天目山路9号");
        edit.findViewById(R.id.tv_address_edit_save).performClick();
        assertTrue(AppRun.waitFor(edit::isFinishing, 5000));
        // The server must hold the changed street before the list gets the result.
        assertTrue(callQuietly("GET", "address/list", null).contains("天目山路9号"));
        shadowOf(list).receiveResult(toEdit, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        AppRun.settle(500);
        layout(list);

        // In pick mode the tap finishes the list, and its result carries the edited address.
        rows.getChildAt(0).performClick();
        assertTrue(list.isFinishing());
        AddressAddBean picked = shadowOf(list).getResultIntent().getParcelableExtra("ADDRESS_EDIT_DATA");
        assertEquals("天目山路9号", picked.getAddress());

        // A long press asks for confirmation; the dialog's sure button deletes the address.
        rows.getChildAt(0).performLongClick();
        inDialog(R.id.tv_dialog_make_sure_sure).performClick();
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() == before, 5000));
        // The deleted address's id must no longer appear in the server's list.
        assertTrue(!callQuietly("GET", "address/list", null).contains(picked.getAddress_id()));
    }

    /** "to receive" tab, open the order's details, confirm receipt; "to pay" tab, cancel an order; the "finished" entry (index 5 from the mine tab) opens on its tab. */
    @Test
    public void myOrders() throws Exception {
        // Shipped through the server, so it appears on tab 3; the test expects it as row 0.
        String shipped = shippedOrder();
        OrderBuyActivity list = orderList(3);
        RecyclerView rows = list.findViewById(R.id.rv_order_buy);
        rows.getChildAt(0).performClick();
        Intent toDetails = waitStarted(list);
        // The details intent must carry the shipped order's id.
        assertEquals(shipped, toDetails.getStringExtra("ORDER_ID"));
        OrderDetailsActivity d = Robolectric.buildActivity(OrderDetailsActivity.class, toDetails).setup().get();
        TextView confirm = d.findViewById(R.id.tv_order_details_btn_three);
        // The third button reads the confirm-receipt text only once the details have loaded.
        assertTrue(AppRun.waitFor(() -> "确认收货".contentEquals(confirm.getText()), 5000));
        assertEquals("待收货", ((TextView) d.findViewById(R.id.tv_order_details_status)).getText().toString());
        confirm.performClick();
        // Each confirming action in this file goes through the same yes-dialog, found by its sure
        // button.
        inDialog(R.id.tv_dialog_make_sure_sure).performClick();
        assertTrue(AppRun.waitFor(() -> "待评价".contentEquals(((TextView) d.findViewById(R.id.tv_order_details_status)).getText()), 5000));
        // The server status after receipt is "17".
        assertEquals("17", order(shipped).get("order_status").getAsString());

        String unpaid = newOrder();
        // An unpaid order's details have no payment time (no 1970 date).
        OrderDetailsActivity u = orderDetails("2", unpaid);
        // The screen is laid out again on each poll because the info rows arrive later; the poll
        // waits for the order-time row.
        assertTrue(AppRun.waitFor(() -> { layout(u); return AppRun.texts(u.findViewById(R.id.rv_order_details_info)).contains("下单时间"); }, 5000));
        // An unpaid order has no payment-time row.
        assertFalse(AppRun.texts(u.findViewById(R.id.rv_order_details_info)).toString().contains("支付时间"));
        OrderBuyActivity toPay = orderList(1);
        RecyclerView payRows = toPay.findViewById(R.id.rv_order_buy);
        // Row 0 of tab 1 is expected to be the unpaid order just created.
        clickText(payRows.getChildAt(0), "取消订单");
        inDialog(R.id.tv_dialog_make_sure_sure).performClick();
        // Polls the server's raw JSON text for the status "13".
        assertTrue(AppRun.waitFor(() -> callQuietly("GET", "order/info/" + unpaid, null).contains("\"order_status\":\"13\""), 5000));

        // ORDER_INDEX 5 is the value the mine tab sends; the tab selected on open must be the
        // finished one.
        OrderBuyActivity done = Robolectric.buildActivity(OrderBuyActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderBuyActivity.class).putExtra("ORDER_INDEX", 5)).setup().get();
        com.android.mytablayout.TabLayout tabs = done.findViewById(R.id.tab_order_buy);
        assertEquals("已完成", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
    }

    /** A paid order's details, "申请退款", pick a cause, submit: the server holds the refund and its details open. */
    @Test
    public void requestRefund() throws Exception {
        // Paid through the server as the buyer, so the buyer's details (type "2") show the refund
        // button.
        String id = paidOrder();
        OrderDetailsActivity d = orderDetails("2", id);
        TextView ask = d.findViewById(R.id.tv_order_details_btn_one);
        assertTrue(AppRun.waitFor(() -> "申请退款".contentEquals(ask.getText()), 5000));
        ask.performClick();
        RefundRequestActivity r = Robolectric.buildActivity(RefundRequestActivity.class, waitStarted(d)).setup().get();
        r.findViewById(R.id.ll_refund_request_cause).performClick();
        // Clicks the cause sheet's control with the cancel id, then the form is submitted.
        waitDialog(RefundCauseBottomSheetDialog.class).findViewById(R.id.tv_select_item_bottom_sheet_cancel).performClick();
        r.findViewById(R.id.tv_refund_request_determine).performClick();
        // On submit, the request screen finishes and starts the refund details.
        assertTrue(AppRun.waitFor(r::isFinishing, 5000));
        assertEquals(RefundDetailsActivity.class.getName(), waitStarted(r).getComponent().getClassName());
        JsonObject f = call("GET", "order/refound/" + id, null).getAsJsonObject("data");
        // No amount was typed, yet the server holds 399.00, the full amount the order was paid at.
        assertEquals("399.00", f.get("refound_amount").getAsString());
        assertEquals("4", order(id).get("red_status").getAsString());
    }

    /** The buyer's order details, "申请退款" opens the refund waiting; withdraw it: the server drops it. */
    @Test
    public void withdrawRefund() throws Exception {
        // The refund is requested through the server, so the details open on an existing request.
        String id = askedRefund();
        OrderDetailsActivity d = orderDetails("2", id);
        TextView ask = d.findViewById(R.id.tv_order_details_btn_one);
        assertTrue(AppRun.waitFor(() -> "申请退款".contentEquals(ask.getText()), 5000));
        ask.performClick();
        RefundDetailsActivity a = Robolectric.buildActivity(RefundDetailsActivity.class, waitStarted(d)).setup().get();
        TextView status = a.findViewById(R.id.tv_refund_details_status);
        // The status must show the waiting text and the cancel control must be visible before it
        // is pressed.
        assertTrue(AppRun.waitFor(() -> "等待商家处理".contentEquals(status.getText()), 5000));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_refund_details_cancel).getVisibility());
        a.findViewById(R.id.tv_refund_details_cancel).performClick();
        inDialog(R.id.tv_dialog_make_sure_sure).performClick();
        assertTrue(AppRun.waitFor(a::isFinishing, 5000));
        // After withdrawal the server's refund reply no longer has a refound_amount field.
        assertTrue(!callQuietly("GET", "order/refound/" + id, null).contains("refound_amount"));
        // The order may be refunded again: "申请退款" opens a new request.
        OrderDetailsActivity again = orderDetails("2", id);
        TextView askAgain = again.findViewById(R.id.tv_order_details_btn_one);
        assertTrue(AppRun.waitFor(() -> "申请退款".contentEquals(askAgain.getText()), 5000));
        askAgain.performClick();
        // A second request is allowed: the same button now starts a new request screen instead of
        // the details.
        assertEquals(RefundRequestActivity.class.getName(), waitStarted(again).getComponent().getClassName());
    }

    /** The shop owner's order details, "处理", agree to the refund: the server marks it agreed. */
    @Test
    public void merchantAgreesRefund() throws Exception {
        String id = askedRefund();
        // The buyer's wallet balance, read with the buyer's token before the refund is agreed.
        double before = call("GET", "wallet/info", null).getAsJsonObject("data").getAsJsonObject("details").get("available_amount").getAsDouble();
        // The app switches to the shop owner (user 2) while the token field stays the buyer's, so
        // call still reads the buyer's data.
        signIn(login("13800000002"), "2");
        // Order type "1" opens the details as the seller.
        OrderDetailsActivity d = orderDetails("1", id);
        TextView handle = d.findViewById(R.id.tv_order_details_btn_one);
        assertTrue(AppRun.waitFor(() -> "处理".contentEquals(handle.getText()), 5000));
        handle.performClick();
        RefundDetailsActivity a = Robolectric.buildActivity(RefundDetailsActivity.class, waitStarted(d)).setup().get();
        TextView status = a.findViewById(R.id.tv_refund_details_status);
        assertTrue(AppRun.waitFor(() -> "等待商家处理".contentEquals(status.getText()), 5000));
        a.findViewById(R.id.tv_refund_details_agree).performClick();
        inDialog(R.id.tv_dialog_make_sure_sure).performClick();
        assertTrue(AppRun.waitFor(a::isFinishing, 5000));
        // The server's refund status is "2" after agreeing.
        assertEquals("2", call("GET", "order/refound/" + id, null).getAsJsonObject("data").get("status").getAsString());
        // The buyer's order list shows it agreed, and the wallet has the 399.00 back.
        signIn(token, "1");
        RecyclerView rows = orderList(0).findViewById(R.id.rv_order_buy);
        assertTrue(AppRun.texts(rows.getChildAt(0)).toString(), AppRun.texts(rows.getChildAt(0)).contains("卖家已同意退款"));
        // 399 comes back; for example, a balance of 1000.00 before must read 1399.00 after, within
        // 0.001.
        assertEquals(before + 399, call("GET", "wallet/info", null).getAsJsonObject("data").getAsJsonObject("details").get("available_amount").getAsDouble(), 0.001);
    }

    /** A shipped order's details, "查看物流": the parcel's carrier, number and trace show. */
    @Test
    public void trackShipping() throws Exception {
        String id = shippedOrder();
        OrderDetailsActivity d = orderDetails("2", id);
        TextView track = d.findViewById(R.id.tv_order_details_btn_two);
        assertTrue(AppRun.waitFor(() -> "查看物流".contentEquals(track.getText()), 5000));
        track.performClick();
        LogisticsDetailsActivity l = Robolectric.buildActivity(LogisticsDetailsActivity.class, waitStarted(d)).setup().get();
        TextView number = l.findViewById(R.id.iv_logistics_goods_info_one);
        // shippedOrder uses tracking number SF1001 and code SF; the screen shows that number and
        // the carrier name for the code.
        assertTrue(AppRun.waitFor(() -> "运单号：SF1001".contentEquals(number.getText()), 5000));
        assertEquals("物流公司：顺丰速运", ((TextView) l.findViewById(R.id.iv_logistics_goods_info_two)).getText().toString());
        layout(l);
        assertTrue(AppRun.texts(l.findViewById(R.id.rv_logistics_info)).toString(),
                AppRun.texts(l.findViewById(R.id.rv_logistics_info)).contains("快件已揽收"));
        // The trace is dated today (AcceptTime in milliseconds), not 1970.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // The date uses the test JVM's default time zone and the pattern yyyy-MM-dd, and must
        // appear in the trace text.
        assertTrue(AppRun.texts(l.findViewById(R.id.rv_logistics_info)).toString(), AppRun.texts(l.findViewById(R.id.rv_logistics_info)).toString().contains(today));
    }

    /** The shop owner's order details, "发货": express, a carrier, the tracking number, submit: the order is to receive. */
    @Test
    public void merchantShips() throws Exception {
        String id = paidOrder();
        signIn(login("13800000002"), "2");
        OrderDetailsActivity d = orderDetails("1", id);
        // clickText returns false until a clickable ship label exists, so it serves both as the
        // wait condition and as the click.
        assertTrue(AppRun.waitFor(() -> clickText(d.getWindow().getDecorView(), "发货"), 5000));
        GoodsShipActivity g = Robolectric.buildActivity(GoodsShipActivity.class, waitStarted(d)).setup().get();
        RecyclerView rows = g.findViewById(R.id.rv_goods_ship);
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() > 0, 5000));
        layout(g);
        rows.getChildAt(0).findViewById(R.id.ll_goods_ship_logistics_type).performClick();
        // The delivery-way list is a platform AlertDialog, taken as the latest dialog; item 0 is
        // chosen.
        androidx.appcompat.app.AlertDialog ways = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(ways.getListView()).performItemClick(0);
        // Laid out again after each choice so row 0's views are current before the next click.
        layout(g);
        rows.getChildAt(0).findViewById(R.id.ll_goods_ship_logistics_company).performClick();
        RecyclerView companies = waitDialog(SelectTransCompanyBottomDialog.class).findViewById(R.id.rv_list);
        assertTrue(AppRun.waitFor(() -> companies.getAdapter().getItemCount() > 0, 5000));
        layoutView(companies);
        // The first carrier in the bottom sheet's list is chosen.
        companies.getChildAt(0).performClick();
        layout(g);
        rows.getChildAt(0).findViewById(R.id.tv_goods_ship_logistics_code).performClick();
        // The tracking-number prompt is again the latest AlertDialog; its first EditText gets the
        // number before the positive button is pressed.
        androidx.appcompat.app.AlertDialog num = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) findType(num.getWindow().getDecorView(), android.widget.EditText.class)).setText("YT2002");
        num.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog's button answers through a message
        g.findViewById(R.id.tv_goods_ship_submit).performClick();
        assertTrue(AppRun.waitFor(g::isFinishing, 5000));
        // The server status after shipping is "8".
        assertEquals("8", order(id).get("order_status").getAsString());
    }

    /** A received order's details, "评价", stars and the goods' comment, submit: the server holds the review, and the shop's 评价 tab shows it under its writer's role (as in the goods-shop test). */
    @Test
    public void reviewOrder() throws Exception {
        String id = shippedOrder();
        // A PUT on order/goods as the buyer marks the order received through the server, so the
        // details offer the review action.
        call("PUT", "order/goods", "{\"order_id\":\"" + id + "\"}");
        OrderDetailsActivity d = orderDetails("2", id);
        assertTrue(AppRun.waitFor(() -> clickText(d.getWindow().getDecorView(), "评价"), 5000));
        OrderEvaluationActivity e = Robolectric.buildActivity(OrderEvaluationActivity.class, waitStarted(d)).setup().get();
        RecyclerView rows = e.findViewById(R.id.rv_order_evaluation);
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() > 0, 5000));
        layout(e);
        ((android.widget.RatingBar) e.findViewById(R.id.rb_order_evaluation_description)).setRating(3f);
        ((android.widget.RatingBar) rows.getChildAt(0).findViewById(R.id.rb_order_evaluation_goods)).setRating(4f);
        // The overall rating is set to 3 and the goods rating to 4 directly on the rating bars;
        // the comment goes through a dialog opened from the row's text field.
        rows.getChildAt(0).findViewById(R.id.et_order_evaluation).performClick();
        ((TextView) inDialog(R.id.et_comment_content)).setText("香味很好，包装完整");
        inDialog(R.id.tv_comment_content_btn).performClick();
        e.findViewById(R.id.tv_order_evaluation_submit_btn).performClick();
        assertTrue(AppRun.waitFor(e::isFinishing, 5000));
        JsonObject review = call("GET", "comment/details/" + id, null).getAsJsonObject("data");
        // Both ratings and the comment must come back in the server's review for this order, and
        // the order's status must become "9".
        assertEquals(3f, review.get("product_score").getAsFloat(), 0f);
        JsonObject line = review.getAsJsonArray("comment").get(0).getAsJsonObject();
        assertEquals("香味很好，包装完整", line.get("content").getAsString());
        assertEquals(4f, line.get("goods_score").getAsFloat(), 0f);
        assertEquals("9", order(id).get("order_status").getAsString());
        // Store 11's page is opened to find the review under its third tab (index 2).
        NewShopDetailsActivity shop = Robolectric.buildActivity(NewShopDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                NewShopDetailsActivity.class).putExtra("STORE_ID", "11").putExtra("IS_CLICKED", false)).setup().get();
        assertTrue(AppRun.waitFor(() -> "王氏家具旗舰店".contentEquals(((TextView) shop.findViewById(R.id.tv_shop_details_name_0)).getText()), 5000));
        ((com.android.mytablayout.TabLayout) shop.findViewById(R.id.tab)).getTabAt(2).select();
        // The page is laid out on each poll because the review list exists only after the tab
        // switch and is null until then; the writer must appear with the role suffix.
        assertTrue(AppRun.waitFor(() -> {
            layout(shop);
            RecyclerView reviews = shop.findViewById(R.id.rv_evaluate_list);
            return reviews != null && AppRun.texts(reviews).containsAll(java.util.Arrays.asList("小李(会员)", "香味很好，包装完整"));
        }, 5000));
    }

    /** The amount due that the order submit screen shows. */
    private static double due(OrderSubmitActivity s) {
        // Strips every character except digits and dots before parsing; for example "¥4599.00"
        // becomes "4599.00", then 4599.0, and text with no digits throws NumberFormatException.
        return Double.parseDouble(((TextView) s.findViewById(R.id.tv_order_submit_money)).getText().toString().replaceAll("[^0-9.]", ""));
    }

    /**
     * Depth-first in child order, with each later match replacing an earlier one, so the last
     * match in tree order wins; returns null when nothing matches.
     */
    private static View lastById(View v, int id) {
        View last = v.getId() == id ? v : null;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View c = lastById(((android.view.ViewGroup) v).getChildAt(i), id);
                if (c != null) last = c;
            }
        }
        return last;
    }

    /**
     * Returns the first match in depth-first pre-order, the root included, or null if none.
     */
    private static View findType(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findType(((ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * A paid order plus a refund request for the full 399.00, sent with the buyer's token, an
     * empty info text and no images.
     */
    private String askedRefund() throws Exception {
        String id = paidOrder();
        call("POST", "order/refound", "{\"order_id\":\"" + id + "\",\"refound_amount\":\"399.00\",\"refound_reason\":\"1\","
                + "\"refound_type\":\"1\",\"refound_info\":\"\",\"refound_img\":[]}");
        return id;
    }

    /**
     * orderType goes through the activity's own intent factory; the tests use "2" for the buyer's
     * view and "1" for the seller's.
     */
    private OrderDetailsActivity orderDetails(String orderType, String id) {
        return Robolectric.buildActivity(OrderDetailsActivity.class,
                OrderDetailsActivity.Companion.intentActivity(RuntimeEnvironment.getApplication(), orderType, id)).setup().get();
    }

    /** The app's login state for that token and user. */
    private void signIn(String userToken, String userId) {
        // Only the token and user id change; the other preference fields written by setUp stay.
        RuntimeEnvironment.getApplication().getSharedPreferences("banji_config", Context.MODE_PRIVATE).edit()
                .putString("USER_TOKEN", userToken).putString("USER_USER_ID", userId).commit();
    }

    /**
     * ORDER_INDEX picks the tab; the helper waits for at least one row and lays out, so callers
     * can use getChildAt(0).
     */
    private OrderBuyActivity orderList(int tab) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), OrderBuyActivity.class);
        in.putExtra("ORDER_INDEX", tab);
        OrderBuyActivity list = Robolectric.buildActivity(OrderBuyActivity.class, in).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_order_buy);
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() > 0, 5000));
        layout(list);
        return list;
    }

    /**
     * One piece of goods 103 ordered with the current token; returns the first id in
     * ret_order_id_list.
     */
    private String newOrder() throws Exception {
        return call("POST", "order/info", "{\"goods_list\":[{\"goods_id\":\"103\",\"num\":\"1\"}],"
                + "\"customer_name\":\"李明\",\"customer_phone\":\"13800000001\",\"customer_address\":\"北京\"}")
                .getAsJsonObject("data").getAsJsonArray("ret_order_id_list").get(0).getAsString();
    }

    /**
     * Wallet payment with the pay password; the reply is not checked.
     */
    private String paidOrder() throws Exception {
        String id = newOrder();
        call("POST", "order/pay", "{\"order_id_list\":[\"" + id + "\"],\"pay_channel\":\"ye\",\"password\":\"654321\"}");
        return id;
    }

    /** A paid order shipped by its shop's owner (user 2). */
    private String shippedOrder() throws Exception {
        // The token field is switched to the shop owner for the ship call and restored in finally,
        // so later calls are the buyer's even if shipping throws.
        String id = paidOrder();
        String mine = token;
        token = login("13800000002");
        try {
            call("POST", "order/goods", "{\"order_id\":\"" + id + "\",\"goods_list\":[{\"goods_id\":\"103\","
                    + "\"goods_name\":\"VIP会员礼包·香薰套装\",\"tracking_num\":\"SF1001\",\"code\":\"SF\"}]}");
        } finally {
            token = mine;
        }
        return id;
    }

    /** Signs in by SMS code (another test changes user 2's password). */
    private String login(String phone) throws Exception {
        // Requests a code first, then logs in with login_type 1 using the server's last code for
        // the phone; the token field is left unchanged.
        AppRun.smsCode(phone);
        return call("POST", "account/login", "{\"login_type\":\"1\",\"phone\":\"" + phone + "\",\"sms_code\":\""
                + AppRun.server().getLastSmsCode(phone) + "\"}").getAsJsonObject("data").get("token").getAsString();
    }

    private JsonObject order(String id) throws Exception {
        return call("GET", "order/info/" + id, null).getAsJsonObject("data");
    }

    private GoodsDetailsActivity details(String goodsId) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class);
        in.putExtra("GOODS_ID", goodsId);
        in.putExtra("CLOUD_HOME_ROOM_ID_KEY", 0);
        in.putExtra("GA_ID", "");
        GoodsDetailsActivity a = Robolectric.buildActivity(GoodsDetailsActivity.class, in).setup().get();
        AppRun.settle(1000);
        return a;
    }

    /** The shown dialog of that type, once the app's call behind it has come back. */
    private static Dialog waitDialog(Class<? extends Dialog> type) {
        // A one-cell array lets the lambda store the result; when several showing dialogs match,
        // the last one found wins.
        Dialog[] got = new Dialog[1];
        AppRun.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(d) && d.isShowing()) {
                    got[0] = d;
                }
            }
            return got[0] != null;
        }, 5000);
        // waitFor's result is ignored; this assertion supplies the failure message.
        assertNotNull("no " + type.getSimpleName() + " shown", got[0]);
        return got[0];
    }

    /** The view of that id in a shown dialog, once one holds it. */
    private static View inDialog(int id) {
        // Searches every showing dialog for the id, keeping the last one found.
        View[] got = new View[1];
        AppRun.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id) != null) {
                    got[0] = d.findViewById(id);
                }
            }
            return got[0] != null;
        }, 5000);
        assertNotNull("no dialog holds the view", got[0]);
        return got[0];
    }

    private static Intent waitStarted(Activity a) {
        Intent[] got = new Intent[1];
        // getNextStartedActivity removes the intent, so each started screen is returned only once.
        AppRun.waitFor(() -> (got[0] = shadowOf(a).getNextStartedActivity()) != null, 5000);
        assertNotNull("no screen started from " + a.getClass().getSimpleName(), got[0]);
        return got[0];
    }

    /**
     * Exactly 720 by 1280 on the decor view, so RecyclerViews create their rows.
     */
    private static void layout(Activity a) {
        View v = a.getWindow().getDecorView();
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
    }

    /**
     * Width is exact and height at most 1280, then the view is laid out at its measured height;
     * for example, a list that needs 400 px gets 720 by 400.
     */
    private static void layoutView(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 720, v.getMeasuredHeight());
    }

    /**
     * Only TextViews with exactly this text and a click listener count; the search is depth-first,
     * stops at the first successful click and returns false when none is found.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.hasOnClickListeners()) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** How many of the goods the user's cart holds. */
    private int cartCount(String goodsId) {
        // Sums num over every shop's goods_list, so the same goods in two entries adds up; for
        // example, 2 and 3 give 5.
        int n = 0;
        for (com.google.gson.JsonElement shop : JsonParser.parseString(callQuietly("GET", "trolley/list", null))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("trolley_list")) {
            for (com.google.gson.JsonElement g : shop.getAsJsonObject().getAsJsonArray("goods_list")) {
                if (goodsId.equals(g.getAsJsonObject().get("goods_id").getAsString())) n += g.getAsJsonObject().get("num").getAsInt();
            }
        }
        return n;
    }

    /**
     * Any failure becomes an empty string so callers can test it with contains.
     */
    private String callQuietly(String method, String path, String body) {
        try {
            return call(method, path, body).toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Always sends the current value of the token field, so swapping the field changes which user
     * every helper acts as.
     */
    private JsonObject call(String method, String path, String body) throws Exception {
        return AppRun.call(token, method, path, body);
    }
}
