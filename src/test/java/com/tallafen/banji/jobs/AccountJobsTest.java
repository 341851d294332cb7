/*
 * Drives the app's account screens end to end under Robolectric. Each test builds the screens in
 * order, types into their fields, clicks their buttons and follows the intent each one starts. It
 * then checks the saved session in the banji_config preferences, the toasts and dialogs, and what
 * the server answers through AppRun.call. Every code-based step asks for a code and types back the
 * code the server recorded, read through AppRun.server(). signedIn registers an account over the
 * API and writes its session directly, so the settings tests start already logged in. Server
 * answers are not there at once, so checks poll with AppRun.waitFor for up to ten seconds.
 */
package com.tallafen.banji.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.recyclerview.widget.RecyclerView;

import com.bmc.banji.R;
import com.bmc.banji.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tallafen.banji.AppRun;
import com.tallafen.banji.activity.LinkAccountDetermineActivity;
import com.tallafen.banji.activity.LinkAccountSMSActivity;
import com.tallafen.banji.activity.LinkPhoneActivity;
import com.tallafen.banji.activity.LoginActivity;
import com.tallafen.banji.activity.MainActivity;
import com.tallafen.banji.activity.MySettingsActivity;
import com.tallafen.banji.activity.NameEditActivity;
import com.tallafen.banji.activity.PayPasswordActivity;
import com.tallafen.banji.activity.RegisterUserActivity;
import com.tallafen.banji.activity.ResetPasswordActivity;
import com.tallafen.banji.activity.SMSLoginActivity;
import com.tallafen.banji.activity.login.LogoutActivity;
import com.tallafen.banji.bean.EventBusModel;
import com.tallafen.banji.widget.CustomImageCodeDialog;
import com.tallafen.banji.widget.LinkAccountBottomSheetDialog;
import com.tallafen.banji.widget.LinkAccountSuccessDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** Jobs of the account: logging in, registering, passwords, settings of the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Phone of the password and SMS login tests; logging in with it must leave user id "1" in the
     * preferences.
     */
    private static final String PHONE = "13800000001";

    /** Phone + password on LoginActivity -> session saved, MainActivity next. */
    @Test
    public void passwordLogin() {
        AppRun.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(context(), LoginActivity.class).putExtra("USER_LOGIN_OUT", 1)).setup().get();
        // A five-character password is tried first. The screen refuses it with a toast, and the
        // same screen is then reused for the six-character one.
        type(login, R.id.et_login_phone, PHONE);
        type(login, R.id.et_login_password_input, "12345");
        login.findViewById(R.id.tv_login_btn).performClick();
        assertEquals("请输入至少6位密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_password_input, "123456");
        login.findViewById(R.id.tv_login_btn).performClick();

        // The token appears only once the login answer is handled, so the preferences are polled.
        // prefs returns "" for a missing key, so an empty string means no session.
        assertTrue(AppRun.waitFor(() -> !prefs("USER_TOKEN").isEmpty(), 10000));
        assertEquals("1", prefs("USER_USER_ID"));
        // The first intent the login screen started must be the main screen, so the refused
        // attempt started none.
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    /**
     * LoginActivity -> SMSLoginActivity, image code + SMS code -> logged in, MainActivity next.
     * A wrong image code sends no SMS; the picture shows the code the stand-in keeps.
     */
    @Test
    public void smsLogin() {
        AppRun.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_sms_btn).performClick();
        Intent toSms = nextStarted(login);
        // The real screen is built from the intent the login screen started, so any extras that
        // intent carries reach it.
        SMSLoginActivity sms = Robolectric.buildActivity(SMSLoginActivity.class, toSms).setup().get();
        type(sms, R.id.et_sms_login_phone, PHONE);
        sms.findViewById(R.id.tv_login_code_btn).performClick();
        // The code button opens the image-code dialog instead of sending an SMS; imageCodeDialog
        // waits until the dialog's picture has loaded.
        Dialog wrong = imageCodeDialog();
        Drawable picture = ((ImageView) wrong.findViewById(R.id.iv_dialog_image_code)).getDrawable();
        // The picture must be more than twice as wide as it is high: 200x80 passes, 150x80 fails.
        // The failure message carries the measured size.
        assertTrue(picture.getIntrinsicWidth() + "x" + picture.getIntrinsicHeight(), picture.getIntrinsicWidth() > 2 * picture.getIntrinsicHeight());
        // The last code is read before the wrong attempt, so an unchanged value afterwards shows
        // that no SMS was sent.
        String sent = AppRun.server().getLastSmsCode(PHONE);
        ((EditText) wrong.findViewById(R.id.et_dialog_image_code)).setText("0000");
        wrong.findViewById(R.id.tv_dialog_make_sure_sure).performClick();
        // The refusal toast comes only after the server has answered, so it is polled rather than
        // read at once.
        assertTrue(AppRun.waitFor(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(sent, AppRun.server().getLastSmsCode(PHONE));
        // After the refusal the button is pressed again to get a fresh dialog, and askSmsCode
        // types the right image code into it.
        sms.findViewById(R.id.tv_login_code_btn).performClick();
        askSmsCode(PHONE);
        // The SMS code is read back from the server's record and typed in. Every SMS step in these
        // tests works this way.
        type(sms, R.id.et_login_code_input, AppRun.server().getLastSmsCode(PHONE));
        sms.findViewById(R.id.tv_login_sms).performClick();

        assertTrue(AppRun.waitFor(() -> !prefs("USER_TOKEN").isEmpty(), 10000));
        assertEquals("1", prefs("USER_USER_ID"));
        assertEquals(MainActivity.class.getName(), nextStarted(sms).getComponent().getClassName());
    }

    /** LoginActivity WeChat button -> WeChat answers with a code for a new account -> LinkPhoneActivity: phone + SMS code -> bound and logged in. */
    @Test
    public void weChatLogin() throws Exception {
        AppRun.server();
        String phone = "13900000031";
        // The package must exist before the click; without it the button only shows the
        // not-installed toast, as weChatLoginRefusals checks.
        weChatInstalled();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.get().findViewById(R.id.login_wexin_btn).performClick();
        assertNotEquals("手机未安装微信", ShadowToast.getTextOfLatestToast());
        // Every intent the click started is drained, so the next intent taken is the screen that
        // the WeChat answer leads to.
        while (shadowOf(login.get()).getNextStartedActivity() != null) {
            // what the WeChat SDK started to ask WeChat
        }
        // With this code the answer leads to phone binding, not to a session, as the next two
        // checks show.
        weChatAnswers(login.get(), "wx-a3");
        assertTrue(AppRun.waitFor(() -> shadowOf(login.get()).peekNextStartedActivity() != null, 10000));
        Intent toLink = nextStarted(login.get());
        assertEquals(LinkPhoneActivity.class.getName(), toLink.getComponent().getClassName());
        // No token is saved yet: a WeChat account without a phone is not logged in until it binds
        // one.
        assertEquals("", prefs("USER_TOKEN"));

        LinkPhoneActivity link = Robolectric.buildActivity(LinkPhoneActivity.class, toLink).setup().get();
        type(link, R.id.et_link_phone, phone);
        link.findViewById(R.id.tv_link_phone_code_btn).performClick();
        askSmsCode(phone);
        type(link, R.id.et_link_code_input, AppRun.server().getLastSmsCode(phone));
        link.findViewById(R.id.tv_link_phone_btn).performClick();

        assertTrue(AppRun.waitFor(() -> !prefs("USER_TOKEN").isEmpty(), 10000));
        // The session ends up with the user id that was handed to the binding screen, so binding
        // logs in that same WeChat account.
        assertEquals(toLink.getStringExtra("USER_USER_ID"), prefs("USER_USER_ID"));
        assertEquals(MainActivity.class.getName(), nextStarted(link).getComponent().getClassName());
        // Logging in again with the same WeChat code now reports the bound phone, which shows the
        // binding was stored on the server.
        assertTrue(call("POST", "account/login", "{\"login_type\":\"4\",\"weixin_code\":\"wx-a3\"}", null)
                .contains("\"phone\":\"" + phone + "\""));
        login.destroy();
    }

    /** WeChat login rules: without WeChat installed the button only says so; binding a phone with a wrong SMS code is refused, no session. */
    @Test
    public void weChatLoginRefusals() throws Exception {
        AppRun.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Nothing in this test installs the WeChat package, so the button only shows the
        // not-installed toast.
        login.findViewById(R.id.login_wexin_btn).performClick();
        assertEquals("手机未安装微信", ShadowToast.getTextOfLatestToast());

        // A WeChat login is made directly against the API with another code. It yields the user id
        // of an unbound account, which the binding screen takes in its USER_USER_ID extra.
        String res = call("POST", "account/login", "{\"login_type\":\"4\",\"weixin_code\":\"wx-a3-wrong\"}", null);
        String userId = JsonParser.parseString(res).getAsJsonObject().getAsJsonObject("data").get("user_id").getAsString();
        LinkPhoneActivity link = Robolectric.buildActivity(LinkPhoneActivity.class,
                new Intent(context(), LinkPhoneActivity.class).putExtra("USER_USER_ID", userId)).setup().get();
        type(link, R.id.et_link_phone, "13900000032");
        // No code was requested for this phone before "000000" is typed, and the server refuses
        // it.
        type(link, R.id.et_link_code_input, "000000");
        link.findViewById(R.id.tv_link_phone_btn).performClick();
        assertTrue(AppRun.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("", prefs("USER_TOKEN"));
        // The refused binding starts no screen and saves no token.
        assertEquals(null, shadowOf(link).getNextStartedActivity());
    }

    /** LoginActivity -> RegisterUserActivity: phone, SMS code, password -> new account logged in. */
    @Test
    public void register() throws Exception {
        AppRun.server();
        String phone = "13900000077";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_register_btn).performClick();
        RegisterUserActivity reg = Robolectric.buildActivity(RegisterUserActivity.class, nextStarted(login)).setup().get();
        // Typed with spaces around it: the number is sent trimmed at every step.
        type(reg, R.id.et_register_phone, " " + phone + " ");
        reg.findViewById(R.id.tv_register_code_btn).performClick();
        // askSmsCode waits for a new code under the bare number, so it finishes only if the padded
        // input was sent without its spaces.
        askSmsCode(phone);
        type(reg, R.id.et_register_code_input, AppRun.server().getLastSmsCode(phone));
        type(reg, R.id.et_register_code_psw, "abc123456");
        reg.findViewById(R.id.tv_register_protocol_title).performClick();
        reg.findViewById(R.id.tv_register_btn).performClick();

        assertTrue(AppRun.waitFor(() -> !prefs("USER_TOKEN").isEmpty(), 10000));
        assertEquals(MainActivity.class.getName(), nextStarted(reg).getComponent().getClassName());
        // The password typed on the screen is confirmed by logging in over the API, hashed the
        // same way the app hashes it.
        assertTrue(serverLogin(phone, "abc123456"));
    }

    /** LoginActivity "forgot" -> ResetPasswordActivity: SMS code + new password -> the new one logs in. */
    @Test
    public void resetPassword() throws Exception {
        AppRun.server();
        String phone = "13800000002";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_forget_btn).performClick();
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, nextStarted(login)).setup().get();
        type(reset, R.id.et_reset_psw_phone, phone);
        reset.findViewById(R.id.tv_reset_password_code_btn).performClick();
        askSmsCode(phone);
        type(reset, R.id.et_reset_password_code_input, AppRun.server().getLastSmsCode(phone));
        type(reset, R.id.et_reset_psw, "newpass123");
        reset.findViewById(R.id.tv_reset_psw_btn).performClick();

        // The reset screen shows success only by finishing, so the test waits for that before it
        // asks the server.
        assertTrue(AppRun.waitFor(reset::isFinishing, 10000));
        assertTrue(serverLogin(phone, "newpass123"));
        // A different password must fail, so serverLogin does not accept just any password for
        // this phone.
        assertFalse(serverLogin(phone, "abc12345"));
    }


    /** Settings "昵称" -> NameEditActivity, new name + "完成" -> server and the settings row show it. */
    @Test
    public void editNickname() throws Exception {
        // signedIn registers this number and saves its session, so the settings screen opens as
        // that user.
        String token = signedIn("13900000061");
        MySettingsActivity settings = Robolectric.buildActivity(MySettingsActivity.class).setup().get();
        settingsRow(settings, "昵称").performClick();
        NameEditActivity edit = Robolectric.buildActivity(NameEditActivity.class, nextStarted(settings)).setup().get();
        type(edit, R.id.et_name_edit, "新昵称");
        // On the name screen, the right title area is the button that saves the name.
        edit.findViewById(R.id.ll_right_title_layout).performClick();

        assertTrue(AppRun.waitFor(edit::isFinishing, 10000));
        assertTrue(call("GET", "current_user/account_info", null, token).contains("\"nick_name\":\"新昵称\""));
        // The settings row shows the new name only after the list has refreshed, so the test
        // settles before reading it.
        AppRun.settle(300);
        assertTrue(AppRun.texts(settingsRow(settings, "昵称")).contains("新昵称"));
    }

    /** Settings "支付密码" (none set) -> PayPasswordActivity: SMS code + password twice -> set on the server. */
    @Test
    public void setPayPassword() throws Exception {
        String phone = "13900000062";
        String token = signedIn(phone);
        MySettingsActivity settings = Robolectric.buildActivity(MySettingsActivity.class).setup().get();
        settingsRow(settings, "支付密码").performClick();
        AppRun.settle(300);
        PayPasswordActivity pay = Robolectric.buildActivity(PayPasswordActivity.class, nextStarted(settings)).setup().get();
        pay.findViewById(R.id.tv_pay_password_code).performClick();
        askSmsCode(phone);
        type(pay, R.id.et_pay_password_sms, AppRun.server().getLastSmsCode(phone));
        type(pay, R.id.et_pay_password, "112233");
        type(pay, R.id.et_pay_password_second, "112233");
        pay.findViewById(R.id.tv_pay_password_submit).performClick();

        assertTrue(AppRun.waitFor(pay::isFinishing, 10000));
        // Finishing is not enough: the screen must also return RESULT_OK, and the server must then
        // report set_pay_pwd as 1.
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertTrue(call("GET", "current_user/account_info", null, token).contains("\"set_pay_pwd\":1"));
    }

    /** Settings "关联微信" (not bound) -> WeChat answers with a code -> bound on the server, the row shows it. */
    @Test
    public void bindWeChat() throws Exception {
        String token = signedIn("13900000065");
        weChatInstalled();
        ActivityController<MySettingsActivity> sc = Robolectric.buildActivity(MySettingsActivity.class).setup();
        MySettingsActivity settings = sc.get();
        // The same row is read before and after binding: 去绑定 first, 已绑定 once bound.
        assertTrue(AppRun.texts(settingsRow(settings, "关联微信")).contains("去绑定"));
        settingsRow(settings, "关联微信").performClick();
        assertNotEquals("手机未安装微信", ShadowToast.getTextOfLatestToast());
        // Only the settings screen gets the answer, because weChatAnswers unregisters every other
        // subscriber of the WeChat code event.
        weChatAnswers(settings, "wx-a7");

        // The answered code comes back as the openid: it is saved in the preferences and reported
        // by the server.
        assertTrue(AppRun.waitFor(() -> "wx-a7".equals(prefs("USER_WX_OPENID")), 10000));
        assertTrue(AppRun.texts(settingsRow(settings, "关联微信")).contains("已绑定"));
        assertTrue(call("GET", "current_user/account_info", null, token).contains("\"weixin_app_openid\":\"wx-a7\""));
        sc.destroy();
    }

    /**
     * Settings "关联账号" -> warning (naming this account) -> link-account sheet
     * -> by SMS: second phone + SMS code (a wrong one is refused) -> LinkAccountDetermineActivity: keep this phone,
     * save -> success, log in again. The kept account holds the other's records; the other can no longer log in.
     */
    @Test
    public void linkAccounts() throws Exception {
        String phone = "13900000066", other = "13900000067";
        // The other account is registered first and given a search record under its own token.
        // Signing in as phone afterwards overwrites the saved session, so the screens below act as
        // phone.
        call("POST", "current_user/searchs", "{\"search_type\":\"goods\",\"search_content\":\"旧账号的搜索\"}", signedIn(other));
        String token = signedIn(phone);
        MySettingsActivity settings = Robolectric.buildActivity(MySettingsActivity.class).setup().get();
        settingsRow(settings, "关联账号").performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        // The warning must name this account's phone before the sheet is offered.
        assertTrue(((TextView) warning.findViewById(R.id.tv_link_warning)).getText().toString().contains(phone));
        warning.findViewById(R.id.tv_link_warning_btn).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof LinkAccountBottomSheetDialog);
        sheet.findViewById(R.id.tv_link_account_sms_btn).performClick();
        LinkAccountSMSActivity sms = Robolectric.buildActivity(LinkAccountSMSActivity.class, nextStarted(settings)).setup().get();
        type(sms, R.id.et_link_account_sms_phone, other);
        sms.findViewById(R.id.tv_link_account_sms_code).performClick();
        askSmsCode(other);
        // A real code was sent just before, so the refusal of "000000" is about the code itself
        // and not about a missing request.
        type(sms, R.id.et_link_account_sms, "000000");
        sms.findViewById(R.id.tv_link_account_password_btn).performClick();
        assertTrue(AppRun.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // peek leaves the queue untouched, so the intent of the correct attempt below is still the
        // next one taken.
        assertEquals(null, shadowOf(sms).peekNextStartedActivity());
        type(sms, R.id.et_link_account_sms, AppRun.server().getLastSmsCode(other));
        sms.findViewById(R.id.tv_link_account_password_btn).performClick();
        assertTrue(AppRun.waitFor(() -> shadowOf(sms).peekNextStartedActivity() != null, 10000));

        LinkAccountDetermineActivity pick = Robolectric.buildActivity(LinkAccountDetermineActivity.class, nextStarted(sms)).setup().get();
        RecyclerView phones = pick.findViewById(R.id.rv_link_account);
        AppRun.settle(300);
        // Row 1 of the list is the other phone; row 0 is tapped so that this phone is the one
        // kept.
        assertEquals(other, ((TextView) phones.getChildAt(1).findViewById(R.id.tv_link_account_phone)).getText().toString());
        phones.getChildAt(0).findViewById(R.id.tv_link_account_phone).performClick();
        pick.findViewById(R.id.ll_right_title_layout).performClick();
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LinkAccountSuccessDialog, 10000));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(done.getWindow().getDecorView()).toString().contains(phone));
        done.findViewById(R.id.tv_link_account_btn).performClick();
        // Closing the success dialog clears the session at once and sends the user back to the
        // login screen, with no wait needed.
        assertEquals("", prefs("USER_TOKEN"));
        assertEquals(LoginActivity.class.getName(), nextStarted(pick).getComponent().getClassName());
        // The old token of the kept account now reads the other account's search, so the other
        // account's records moved over.
        assertTrue(call("GET", "current_user/searchs?search_type=goods", null, token).contains("旧账号的搜索"));
        assertTrue(serverLogin(phone, "abc123456"));
        // signedIn gives every account "abc123456", so this failure shows the other account is
        // gone, not that the password was wrong.
        assertFalse(serverLogin(other, "abc123456"));
    }

    /** Settings "退出登录" -> session cleared, LoginActivity next. */
    @Test
    public void logOut() throws Exception {
        signedIn("13900000063");
        MySettingsActivity settings = Robolectric.buildActivity(MySettingsActivity.class).setup().get();
        settingsRow(settings, "退出登录").performClick();

        // No wait comes before this check, so logging out must clear the session during the click
        // itself.
        assertEquals("", prefs("USER_TOKEN"));
        assertEquals(LoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
    }

    /** Settings "注销账号" -> LogoutActivity -> confirm -> logged out, and that phone can't log in here again. */
    @Test
    public void cancelAccount() throws Exception {
        String phone = "13900000064";
        signedIn(phone);
        MySettingsActivity settings = Robolectric.buildActivity(MySettingsActivity.class).setup().get();
        settingsRow(settings, "注销账号").performClick();
        LogoutActivity cancel = Robolectric.buildActivity(LogoutActivity.class, nextStarted(settings)).setup().get();
        cancel.findViewById(R.id.tv_logout_btn).performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        // The dialog shows the phone masked. For 13900000064, the first three digits "139", then
        // four stars, then the digits from index 7 on, "0064", give 139****0064.
        assertTrue(AppRun.texts(tips.getWindow().getDecorView()).toString().contains(phone.substring(0, 3) + "****" + phone.substring(7)));
        tips.findViewById(R.id.tv_dialog_kind_tips_sure).performClick();
        assertEquals("", prefs("USER_TOKEN"));
        Intent toLogin = nextStarted(cancel);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        // The login screen is built from the intent the cancel screen started and is tried with
        // the account's old password.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_password_input, "abc123456");
        login.findViewById(R.id.tv_login_btn).performClick();
        // The server answers 账号不存在 for the cancelled phone, and no session is saved.
        assertTrue(AppRun.waitFor(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("", prefs("USER_TOKEN"));
    }

    // ---------------------------------------------------------------- helpers

    /** Makes WeChat show as installed (ShareUtil.isWeixinAvilible looks its package up). */
    private static void weChatInstalled() {
        // Only the package name is filled in, with an ApplicationInfo of the same name, before the
        // package is installed into Robolectric's package manager.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = wx.packageName;
        shadowOf(context().getPackageManager()).installPackage(wx);
    }

    /**
     * WeChat's answer to an auth request, through its callback screen (WXEntryActivity), which hands the code on
     * over the EventBus. Screens of earlier tests still on the bus are taken off first, so only this one answers.
     */
    @SuppressWarnings("unchecked")
    private static void weChatAnswers(Object screen, String code) throws Exception {
        EventBus bus = EventBus.getDefault();
        // EventBus keeps its subscriptions in a private map by event type; reflection reads the
        // list for the WeChat code event.
        Field byType = EventBus.class.getDeclaredField("subscriptionsByEventType");
        byType.setAccessible(true);
        List<Object> subs = ((Map<Class<?>, List<Object>>) byType.get(bus)).get(EventBusModel.WXLoginCodeModel.class);
        // The list is copied before the loop because unregister removes entries from it. A null
        // list, meaning no subscriber, gives an empty loop.
        for (Object s : subs == null ? new ArrayList<>() : new ArrayList<>(subs)) {
            Field who = s.getClass().getDeclaredField("subscriber");
            who.setAccessible(true);
            // Subscribers are compared by identity with screen; every other one is unregistered.
            if (who.get(s) != screen) {
                bus.unregister(who.get(s));
            }
        }
        // A granted auth response carrying the code is built by hand and given to onResp of a
        // newly built callback screen.
        SendAuth.Resp granted = new SendAuth.Resp();
        granted.errCode = BaseResp.ErrCode.ERR_OK;
        granted.code = code;
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(granted);
    }

    /** Registers a new user through the server's API and stores its session as saveUserData does; returns the token. */
    private static String signedIn(String phone) throws Exception {
        AppRun.server();
        // AppRun.smsCode asks for a code for this phone, and the registration reads it back from
        // the server's record.
        AppRun.smsCode(phone);
        String sms = AppRun.server().getLastSmsCode(phone);
        // The password is hashed with the same prefix serverLogin uses, so every account made here
        // logs in with "abc123456".
        String res = call("POST", "account/register", "{\"phone\":\"" + phone + "\",\"sms_code\":\"" + sms
                + "\",\"password\":\"" + com.tallafen.banji.utils.HttpSHA1.getSha1("bmc-gyl:abc123456") + "\"}", null);
        JsonObject u = JsonParser.parseString(res).getAsJsonObject().getAsJsonObject("data");
        // commit writes the session keys synchronously, so a screen built right after this call
        // already sees them.
        context().getSharedPreferences("banji_config", Context.MODE_PRIVATE).edit()
                .putString("USER_TOKEN", u.get("token").getAsString())
                .putString("USER_USER_ID", u.get("user_id").getAsString())
                .putString("USER_ROLE", u.get("role").getAsString())
                .putString("USER_PHONE", phone)
                .putString("USER_NIKE_NAME", u.get("nick_name").getAsString())
                .putInt("USER_PAY_PSW", u.get("set_pay_pwd").getAsInt())
                .commit();
        return u.get("token").getAsString();
    }

    /** The settings list row that shows the given title. */
    private static View settingsRow(Activity a, String title) {
        AppRun.settle(300);
        RecyclerView rv = a.findViewById(R.id.rv_settings);
        // A RecyclerView keeps holders only for rows that are laid out. Each position is therefore
        // scrolled to and settled before its holder is looked up; a null holder is skipped.
        for (int pos = 0; pos < rv.getAdapter().getItemCount(); pos++) {
            rv.scrollToPosition(pos);
            AppRun.settle(100);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
            if (h != null && AppRun.texts(h.itemView).contains(title)) {
                return h.itemView;
            }
        }
        // When no row matches, the error lists every text in the list.
        throw new AssertionError("no settings row " + title + ": " + AppRun.texts(rv));
    }

    /** Waits for the image-code dialog, types the code the stand-in drew and confirms; waits for a new SMS code. */
    private static void askSmsCode(String phone) {
        Dialog d = imageCodeDialog();
        // The code from before the confirm is kept, and the wait ends only when the server's last
        // code differs from it. Objects.equals also handles the case where no code existed before.
        String sent = AppRun.server().getLastSmsCode(phone);
        ((EditText) d.findViewById(R.id.et_dialog_image_code)).setText(AppRun.imageCode(phone));
        d.findViewById(R.id.tv_dialog_make_sure_sure).performClick();
        assertTrue(AppRun.waitFor(() -> !Objects.equals(sent, AppRun.server().getLastSmsCode(phone)), 10000));
        AppRun.settle(300);
    }

    /** The image-code dialog, once it shows its picture. */
    private static Dialog imageCodeDialog() {
        // The three checks are polled together because the dialog shows before its picture has
        // loaded. The latest dialog is read again on each poll.
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomImageCodeDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.iv_dialog_image_code)).getDrawable() != null, 10000));
        return ShadowDialog.getLatestDialog();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static Intent nextStarted(Activity a) {
        // getNextStartedActivity removes the intent it returns, so each call moves along the queue
        // of started screens. An empty queue fails the test.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(i);
        return i;
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static String prefs(String key) {
        return context().getSharedPreferences("banji_config", Context.MODE_PRIVATE).getString(key, "");
    }

    /** Logs in through the server's own API, as the app does (SHA1 of "bmc-gyl:" + password). */
    private static boolean serverLogin(String phone, String password) throws Exception {
        String body = "{\"login_type\":\"2\",\"phone\":\"" + phone + "\",\"password\":\""
                + com.tallafen.banji.utils.HttpSHA1.getSha1("bmc-gyl:" + password) + "\"}";
        // Success is judged by "code":0 in the answer text.
        return call("POST", "account/login", body, null).contains("\"code\":0");
    }

    static String call(String method, String path, String body, String token) throws Exception {
        // AppRun.call takes the token first. Its answer is turned into text so that tests can look
        // for fragments with contains.
        return AppRun.call(token, method, path, body).toString();
    }
}
