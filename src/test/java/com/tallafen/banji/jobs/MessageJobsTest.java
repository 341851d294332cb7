/*
 * Robolectric tests that drive the app's message and chat screens against the server reached
 * through AppRun, checking both what each screen does and what the server then reports. Each test
 * signs a user in through the server and writes the session into the "banji_config" preferences
 * the app reads, then builds activities, clicks their views and inspects the next started intent.
 * Screens are chained by hand: an intent captured from one activity's shadow is passed to
 * Robolectric.buildActivity to build the next one. Lists are polled with AppRun.waitFor because
 * replies arrive asynchronously, and lay forces a layout pass before rows are read or clicked.
 */
package com.tallafen.banji.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bmc.banji.R;
import com.google.gson.JsonObject;
import com.tallafen.banji.AppRun;
import com.tallafen.banji.adapter.rv.MultiItemTypeAdapter;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import cn.jpush.android.api.JPushInterface;
import com.tallafen.banji.activity.ChatChooseGoodsActivity;
import com.tallafen.banji.activity.MainActivity;
import com.tallafen.banji.activity.MessageCenterActivity;
import com.tallafen.banji.activity.ChatMessageActivity;
import com.tallafen.banji.activity.MessageCenterNoChatActivity;
import com.tallafen.banji.activity.MessageTransactionActivity;
import com.tallafen.banji.activity.OrderDetailsActivity;
import com.tallafen.banji.activity.ServiceDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** Jobs of messages and chat. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    /** The shop ships an order; the bell's message center shows its message as the latest; tapped, it is marked read and opens that order. */
    @Test
    public void readOrderMessage() throws Exception {
        // login must come first because it calls AppRun.server before any request; the returned
        // token authorises the buyer's calls below.
        String token = login("13800000001", "123456");
        // The order is shipped before the message center is built, so its message already exists
        // when the screen first loads.
        String id = shippedOrder(token);
        MessageCenterNoChatActivity center = Robolectric.buildActivity(MessageCenterNoChatActivity.class,
                new Intent(context(), MessageCenterNoChatActivity.class)).setup().get();
        RecyclerView latest = center.findViewById(R.id.rv_message_no_chat);
        // Polls for up to 5000 ms until exactly one latest-message row is present; the assertion
        // fails if the reply has not arrived in that time.
        assertTrue(AppRun.waitFor(() -> latest.getChildCount() == 1, 5000));
        assertTrue(AppRun.texts(latest).contains("订单已发货"));
        latest.getChildAt(0).performClick();
        // getNextStartedActivity removes the recorded intent, so it is read once and kept in
        // toList to build the next screen.
        Intent toList = shadowOf(center).getNextStartedActivity();
        assertEquals(MessageTransactionActivity.class.getName(), toList.getComponent().getClassName());

        MessageTransactionActivity list = Robolectric.buildActivity(MessageTransactionActivity.class, toList).setup().get();
        RecyclerView rows = list.findViewById(R.id.rl_transaction);
        // At least three message rows are expected; the count comes from the adapter because no
        // rows exist as child views until lay runs.
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() >= 3, 5000));
        lay(list);
        rows.getChildAt(0).performClick();
        // peekNextStartedActivity leaves the intent in place, so polling does not consume the
        // intent read on the next line.
        assertTrue(AppRun.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null, 5000));
        Intent toOrder = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), toOrder.getComponent().getClassName());
        assertEquals("2", toOrder.getStringExtra("ORDER_TYPE"));
        assertEquals(id, toOrder.getStringExtra("ORDER_ID"));
        // After the tap, the new-message marker in the same row that was tapped must be hidden.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.iv_transaction_new_msg_status).getVisibility());
        // The server must agree with the screen: the first message on page 1 now carries status
        // "1".
        JsonObject page = call("GET", "current_user/messages?page=1&pagesize=10", token, null);
        assertEquals("1", page.getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("status").getAsString());
    }

    /** A service's chat button logs in to IM (stand-in) and opens the chat with the shop's customer service; text sent shows in the chat; a goods is picked to send. */
    @Test
    public void chatWithShop() throws Exception {
        login("13800000001", "123456");
        ServiceDetailsActivity details = Robolectric.buildActivity(ServiceDetailsActivity.class,
                new Intent(context(), ServiceDetailsActivity.class).putExtra("SERVICE_ID", "291").putExtra("SERVICE_TYPE", 1)).setup().get();
        // Gives the service details 1500 ms to load before the chat button is tapped.
        AppRun.settle(1500);
        details.findViewById(R.id.tv_im_btn).performClick();
        assertTrue(AppRun.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null, 5000));
        Intent toChat = shadowOf(details).getNextStartedActivity();
        assertEquals(ChatMessageActivity.class.getName(), toChat.getComponent().getClassName());

        ChatMessageActivity chat = Robolectric.buildActivity(ChatMessageActivity.class, toChat).setup().get();
        ChatLayout layout = chat.findViewById(R.id.my_chat_message_layout);
        // The chat opened from the service targets id "u3"; this is checked on the layout's
        // ChatInfo, not on the intent extras.
        assertEquals("u3", layout.getChatInfo().getId());
        assertEquals("匠心装饰工作室", layout.getTitleBar().getMiddleTitle().getText().toString());
        // Text is typed into the input; the view at index 1 in the input field's parent is then
        // clicked to send it.
        layout.getInputLayout().getInputText().setText("请问可以上门量房吗");
        ((ViewGroup) layout.getInputLayout().getInputText().getParent()).getChildAt(1).performClick();
        // lay gives the message list its rows, so the sent text can be read from its views.
        lay(chat);
        assertTrue(AppRun.texts(layout.getMessageLayout()).contains("请问可以上门量房吗"));
        // The whole chat layout, not just the message list, must not show this custom button text.
        assertFalse(AppRun.texts(layout).contains("自定义按钮2"));

        // in a chat with the supplier (as a conversation opens it) "查看商品" lists the shop's goods one a row; the one tapped goes back
        ChatInfo supplier = new ChatInfo();
        // A ChatInfo of type 1 for "u2" is passed directly as the CHAT_INFO extra, as a
        // conversation opens it, instead of going through a service's chat button.
        supplier.setType(1);
        supplier.setId("u2");
        ChatMessageActivity chat2 = Robolectric.buildActivity(ChatMessageActivity.class,
                new Intent(context(), ChatMessageActivity.class).putExtra(ChatMessageActivity.CHAT_INFO, supplier)).setup().get();
        RecyclerView functions = ((ChatLayout) chat2.findViewById(R.id.my_chat_message_layout)).getInputLayout().getFunctionList();
        // Three function entries are expected once loaded; the goods entry sits at index 1 of the
        // adapter's data list.
        assertTrue(AppRun.waitFor(() -> functions.getAdapter().getItemCount() == 3, 5000));
        assertEquals("查看商品", ((MultiItemTypeAdapter<?>) functions.getAdapter()).getDataList().get(1));
        AppRun.row(functions, 1).performClick();
        // The pick screen is built straight from the intent the click recorded on chat2.
        ChatChooseGoodsActivity pick = Robolectric.buildActivity(ChatChooseGoodsActivity.class, shadowOf(chat2).getNextStartedActivity()).setup().get();
        RecyclerView goods = pick.findViewById(R.id.rv_chat_choose_goods);
        assertTrue(AppRun.waitFor(() -> goods.getAdapter().getItemCount() == 3, 5000));
        // The row is found by its goods name, not by position; the row's texts double as the
        // assertion message if the price is missing.
        View sofa = AppRun.row(goods, "北欧布艺三人沙发");
        assertTrue(AppRun.texts(sofa).toString(), AppRun.texts(sofa).contains("¥2999.00"));
        sofa.performClick();
        // Tapping a goods row sets the activity result, and its parcel carries the goods id
        // checked below.
        ChatChooseGoodsActivity.GoodsData chosen = shadowOf(pick).getResultIntent().getParcelableExtra(ChatChooseGoodsActivity.CHAT_CHOOSE_GOODS_DATA_KEY);
        assertEquals("101", chosen.getGoodsId());
    }

    /** The conversations screen puts the order messages on top with the latest one; tapping it opens the order messages. */
    @Test
    public void conversationsWithOrderMessages() throws Exception {
        String token = login("13800000001", "123456");
        // The expected text is read from the server first, so the assertion does not hard-code
        // message content.
        String latest = call("GET", "current_user/latest_messages", token, null).getAsJsonObject("data").getAsJsonObject("user_msg").get("content").getAsString();
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class,
                new Intent(context(), MessageCenterActivity.class)).setup().get();
        ConversationLayout layout = center.findViewById(R.id.cl_chat_message_list);
        RecyclerView rows = layout.getConversationList();
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() > 0, 5000));
        lay(center);
        // The first conversation row must contain that latest content, which shows the order
        // messages entry is on top.
        assertTrue(AppRun.texts(rows.getChildAt(0)).toString(), AppRun.texts(rows.getChildAt(0)).contains(latest));
        rows.getChildAt(0).performClick();
        assertEquals(MessageTransactionActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
    }

    /** The main screen registers with the push service (stand-in) and binds its registration id to the user on the server. */
    @Test
    public void pushRegistrationBound() throws Exception {
        String token = login("13800000001", "123456");
        // The agreement flag is committed before MainActivity is built, so it is already stored
        // when the screen starts.
        context().getSharedPreferences("banji_config", Context.MODE_PRIVATE).edit().putString("FIRST_AGREEMENT", "1").commit();
        Robolectric.buildActivity(MainActivity.class, new Intent(context(), MainActivity.class)).setup();
        // Read after setup; it must be non-empty before the server is polled for it.
        String id = JPushInterface.getRegistrationID(context());
        assertFalse(id.isEmpty());
        // Polls the account info until the server's jiguang_id equals the local registration id; a
        // reply without that field just keeps the poll going.
        assertTrue(AppRun.waitFor(() -> {
            try {
                JsonObject me = call("GET", "current_user/account_info", token, null).getAsJsonObject("data");
                return me.has("jiguang_id") && id.equals(me.get("jiguang_id").getAsString());
            } catch (Exception e) {
                // The condition cannot throw checked exceptions, so a failed call is rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
        }, 5000));
    }

    // ---------------------------------------------------------------- helpers

    /** Lays the screen out at phone size, so lists make their rows. */
    private static void lay(Activity a) {
        // Measures the decor view at exactly 720 by 1280 and lays it out at that size, after which
        // RecyclerViews bind their visible rows and getChildAt returns them.
        View v = a.getWindow().getDecorView();
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
    }

    /**
     * The Robolectric application, used by every test here for intents and shared preferences.
     */
    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs in through the server and keeps the session as BaseActivity.saveUserData does. */
    static String login(String phone, String password) throws Exception {
        // Called first so the server is running before the login request.
        AppRun.server();
        // Password login (login_type=2) sent as a form body with no token; the data object
        // supplies every field copied below.
        JsonObject u = call("POST", "account/login", null, "login_type=2&phone=" + phone + "&password=" + password)
                .getAsJsonObject("data");
        // All keys go through one editor and are committed synchronously, so activities built
        // afterwards read the whole session.
        SharedPreferences.Editor e = context().getSharedPreferences("banji_config", Context.MODE_PRIVATE).edit();
        e.putString("USER_TOKEN", u.get("token").getAsString());
        e.putString("USER_USER_ID", u.get("user_id").getAsString());
        e.putString("USER_ROLE", u.get("role").getAsString());
        e.putString("USER_PHONE", phone);
        e.putString("USER_NIKE_NAME", u.get("nick_name").getAsString());
        e.putString("USER_STORE_ID", u.get("store_id").getAsString());
        e.putString("USER_STORE_ROLE", u.get("store_role").getAsString());
        // store_switch is read as a boolean and stored with putBoolean, unlike the string fields
        // around it.
        e.putBoolean("USER_STORE_SWITCH", u.get("store_switch").getAsBoolean());
        e.putString("IM_USER_ID_KEY =", u.get("im_id").getAsString());
        e.putString("IM_USER_SIG_KEY", u.get("im_sig").getAsString());
        e.commit();
        return u.get("token").getAsString();
    }

    /** An order of user 1 (goods 103), paid from the wallet and shipped by the shop's owner (user 2, signed in by SMS). */
    private static String shippedOrder(String token) throws Exception {
        // The order is created with the buyer's token and a JSON body; the first id in
        // ret_order_id_list is the order for goods 103.
        String id = AppRun.call(token, "POST", "order/info", "{\"goods_list\":[{\"goods_id\":\"103\",\"num\":\"1\"}],\"customer_name\":\"李明\","
                + "\"customer_phone\":\"13800000001\",\"customer_address\":\"北京\"}").getAsJsonObject("data").getAsJsonArray("ret_order_id_list").get(0).getAsString();
        // Paid from the wallet with the pay password, so the shop can ship it next.
        AppRun.call(token, "POST", "order/pay", "{\"order_id_list\":[\"" + id + "\"],\"pay_channel\":\"ye\",\"password\":\"654321\"}");
        // The shop owner signs in by SMS: a code is requested, then the server's last code for
        // that phone goes into the login form.
        call("POST", "account/sms_code", null, "phone=13800000002");
        String shop = call("POST", "account/login", null, "login_type=1&phone=13800000002&sms_code=" + AppRun.server().getLastSmsCode("13800000002"))
                .getAsJsonObject("data").get("token").getAsString();
        // Shipped with the shop owner's token, giving the buyer the shipping message that
        // readOrderMessage reads.
        AppRun.call(shop, "POST", "order/goods", "{\"order_id\":\"" + id + "\",\"goods_list\":[{\"goods_id\":\"103\",\"tracking_num\":\"SF1003\",\"code\":\"SF\"}]}");
        return id;
    }

    static JsonObject call(String method, String path, String token, String form) throws Exception {
        // Form-encoded request through AppRun.callForm; token is null for calls made before login.
        return AppRun.callForm(token, method, path, form);
    }
}
