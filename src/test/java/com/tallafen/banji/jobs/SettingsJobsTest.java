/*
 * Robolectric tests that drive the settings, update check, call-back phone and gas station screens
 * against AppRun's server, then check toasts, dialogs, started activities and server data. Tests
 * either start the server themselves or go through signIn, which logs in over the API and writes
 * the session into the "banji_config" preferences that the screens read. Screens reached from the
 * Mine tab are opened through fromMine, which replays the tap in MainActivity and hands back the
 * captured Intent for building the target activity. The helpers row, entryRow and shownWith find
 * views by their visible text through AppRun.texts, so the tests depend on the shown wording, not
 * on view positions.
 */
package com.tallafen.banji.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bmc.banji.R;
import com.tallafen.banji.AppRun;
import com.tallafen.banji.activity.AboutUsActivity;
import com.tallafen.banji.activity.CallPayActivity;
import com.tallafen.banji.activity.CallPhoneActivity;
import com.tallafen.banji.activity.CustomNavigationActivity;
import com.tallafen.banji.activity.MainActivity;
import com.tallafen.banji.activity.MySettingsActivity;
import com.frame.mymap.bean.MyLocationModel;
import com.google.gson.JsonObject;
import com.tallafen.banji.service.UpdataService;
import com.tallafen.banji.widget.MyUpdateDialog;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Jobs of settings and tools: settings housekeeping, the update check, internal tools, call-back phone, gas stations. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /** Settings: clear the cache (confirmed), switch off recommendations (still off when reopened), open "about us". */
    @Test
    public void housekeeping() throws Exception {
        AppRun.server();
        MySettingsActivity settings = Robolectric.buildActivity(MySettingsActivity.class).setup().get();
        // A file in the activity's cache directory gives clear-cache something to delete;
        // createNewFile returning true proves it did not exist before, so the later exists() check
        // really shows a deletion.
        File cached = new File(settings.getCacheDir(), "img.tmp");
        assertTrue(cached.createNewFile());

        // Clearing asks first: the latest dialog is the confirmation prompt, and only its sure
        // button deletes and raises the success toast.
        row(settings, "清除缓存").performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_dialog_make_sure_sure).performClick();
        assertFalse(cached.exists());
        assertEquals(settings.getString(R.string.clean_cache_success_str), ShadowToast.getTextOfLatestToast());

        // The toggle sends its change to the server, so the row is looked up again after settling,
        // once it has been rebound with the new state.
        row(settings, "个性化推荐").performClick();
        AppRun.settle(300);
        assertTrue(AppRun.texts(row(settings, "个性化推荐")).contains("已关闭"));
        // A second, freshly built settings screen must also read "off", so the choice outlives the
        // first activity's views.
        MySettingsActivity again = Robolectric.buildActivity(MySettingsActivity.class).setup().get();
        assertTrue(AppRun.texts(row(again, "个性化推荐")).contains("已关闭"));

        // getNextStartedActivity takes the Intent queued by the click off the queue, so a second
        // call would not see it again.
        row(settings, "关于我们").performClick();
        assertEquals(AboutUsActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /** Settings "版本更新" with a newer version on the server: allow unknown sources, then the update dialog hands the APK to UpdataService. */
    @Test
    public void updateApp() throws Exception {
        AppRun.server();
        // Test user 1's token authorizes the PUT on the version record.
        String token = userToken();
        String apk = "http://127.0.0.1/banji-149.apk";
        // Raising the record to 149 makes the server report a newer version with a download URL;
        // the finally block puts it back to 148 with an empty URL so that upToDate and later runs
        // see no update.
        androidVersion(149, apk, token);
        try {
            MySettingsActivity settings = Robolectric.buildActivity(MySettingsActivity.class).setup().get();
            row(settings, "版本更新").performClick();
            String ask = settings.getString(R.string.found_app_update);
            // The check goes through the server, so waitFor polls for up to 10000 ms until a
            // showing dialog carries the found-update text.
            assertTrue(AppRun.waitFor(() -> shownWith(ask) != null, 10000));
            shownWith(ask).findViewById(R.id.tv_dialog_make_sure_sure).performClick();
            // Install permission is not granted yet, so confirming opens the unknown-sources
            // settings for a result; the request is kept so it can be answered below.
            ShadowActivity.IntentForResult toSources = shadowOf(settings).getNextStartedActivityForResult();
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, toSources.intent.getAction());

            // Install and storage permissions are granted first, then RESULT_OK is delivered for
            // that same request, which lets the flow go on as if the user had allowed it.
            shadowOf(settings.getPackageManager()).setCanRequestPackageInstalls(true);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            shadowOf(settings).receiveResult(toSources.intent, Activity.RESULT_OK, null);
            // The update dialog shows the description that androidVersion wrote for 149, "版本" +
            // 149 + "说明".
            Dialog update = shownWith("版本149说明");
            assertTrue(update instanceof MyUpdateDialog);
            // External storage is set to mounted before the download button is pressed.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            update.findViewById(R.id.iv_my_update_btn).performClick();

            // The download is handed to UpdataService through startService; its "downloadurl"
            // extra must equal the URL stored on the server.
            Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(UpdataService.class.getName(), download.getComponent().getClassName());
            assertEquals(apk, download.getStringExtra("downloadurl"));
        } finally {
            androidVersion(148, "", token);
        }
    }

    /** Update check rule: with no newer version on the server, the check from settings says the app is up to date. */
    @Test
    public void upToDate() {
        AppRun.server();
        MySettingsActivity settings = Robolectric.buildActivity(MySettingsActivity.class).setup().get();
        row(settings, "版本更新").performClick();
        // This relies on the server's record being no newer than the app, as updateApp's finally
        // leaves it.
        assertTrue(AppRun.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    /** This is a release build, so seven taps on the settings title do not open the version admin (UpdateListActivity). */
    @Test
    public void versionAdminClosed() {
        AppRun.server();
        MySettingsActivity settings = Robolectric.buildActivity(MySettingsActivity.class).setup().get();
        // Seven taps on the title bar is the gesture under test; the assertion below expects no
        // activity start at all.
        for (int i = 0; i < 7; i++) {
            settings.findViewById(R.id.ll_title_layout).performClick();
        }
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    /** Mine "打电话" (WeChat bound, located) -> keypad number -> call-back asked; recharge icon -> CallPayActivity: a wrong password is refused, card + password tops up once. */
    @Test
    public void callBackAndTopUp() throws Exception {
        signIn("13800000004");
        // Location permissions are granted before the screen is built, so it can proceed to
        // locating.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        CallPhoneActivity call = Robolectric.buildActivity(CallPhoneActivity.class, fromMine("打电话")).setup().get();
        MyLocationModel here = new MyLocationModel();
        here.setLatitude(30.27);
        here.setLongitude(120.15);
        // locationSuccess is called directly with a fixed place (30.27, 120.15) rather than
        // waiting on a location provider.
        call.locationSuccess(here);
        // The eleven keys 1,3,9,0,0,0,0,0,1,2,3 are tapped in order, so the field must read
        // "13900000123".
        for (int key : new int[]{R.id.tv_call_num_1, R.id.tv_call_num_3, R.id.tv_call_num_9, R.id.tv_call_num_0,
                R.id.tv_call_num_0, R.id.tv_call_num_0, R.id.tv_call_num_0, R.id.tv_call_num_0,
                R.id.tv_call_num_1, R.id.tv_call_num_2, R.id.tv_call_num_3}) {
            call.findViewById(key).performClick();
        }
        assertEquals("13900000123", ((TextView) call.findViewById(R.id.et_call_phone)).getText().toString());
        call.findViewById(R.id.iv_call_btn).performClick();
        assertTrue(AppRun.waitFor(() -> "正在接通中,请等待回拨".equals(ShadowToast.getTextOfLatestToast()), 10000));

        // The right-hand image starts the recharge screen, which is built here from the Intent
        // that the call screen queued.
        call.findViewById(R.id.ll_right_image_layout).performClick();
        CallPayActivity pay = Robolectric.buildActivity(CallPayActivity.class,
                shadowOf(call).getNextStartedActivity()).setup().get();
        // The balance is loaded from the server, so the test waits until it reads the starting
        // 5.00.
        assertTrue(AppRun.waitFor(() -> "5.00".equals(((TextView) pay.findViewById(R.id.tv_pay_money)).getText().toString()), 10000));
        ((TextView) pay.findViewById(R.id.et_pay_code)).setText("88001234");
        // Three attempts with the same card: a wrong password is refused, the right one tops up,
        // and repeating it is rejected as already used; only the middle one changes the balance,
        // 5.00 to 55.00, so the card is worth 50.00.
        for (String[] t : new String[][]{{"600000", "卡号或卡密错误"}, {"600600", "充值成功"}, {"600600", "该充值卡已使用"}}) {
            ((TextView) pay.findViewById(R.id.et_pay_psw)).setText(t[0]);
            pay.findViewById(R.id.tv_pay_call_btn).performClick();
            // t[1] is the assertion message, naming the attempt that failed.
            assertTrue(t[1], AppRun.waitFor(() -> t[1].equals(ShadowToast.getTextOfLatestToast()), 10000));
        }
        assertEquals("55.00", ((TextView) pay.findViewById(R.id.tv_pay_money)).getText().toString());
    }

    /** Call-back rule: without WeChat bound, the call screen asks to bind it and closes. */
    @Test
    public void callNeedsWeChat() throws Exception {
        // A freshly registered number has no WeChat bound, unlike user 4 in callBackAndTopUp.
        String phone = "13900000068";
        AppRun.server();
        AppRun.smsCode(phone);
        // The password is sent as the same SHA-1 that signIn uses, so the login below succeeds.
        AccountJobsTest.call("POST", "account/register", "{\"phone\":\"" + phone + "\",\"sms_code\":\"" + AppRun.server().getLastSmsCode(phone)
                + "\",\"password\":\"" + com.tallafen.banji.utils.HttpSHA1.getSha1("bmc-gyl:123456") + "\"}", null);
        signIn(phone);
        CallPhoneActivity call = Robolectric.buildActivity(CallPhoneActivity.class, fromMine("打电话")).setup().get();
        // The bind prompt is shown as soon as the screen is set up; confirming it must finish the
        // activity.
        Dialog ask = shownWith("根据公安部关于打击骚扰诈骗等违法电话的要求，使用电话者必须绑定微信才能正常使用");
        ask.findViewById(R.id.tv_dialog_make_sure_sure).performClick();
        assertTrue(call.isFinishing());
    }

    /** Mine "加油站" (the account has app_show_oil 1) -> CustomNavigationActivity loads the H5 page with the user and place. */
    @Test
    public void gasStations() throws Exception {
        signIn("13800000004");
        // The stored coordinates are the ones the page URL must carry.
        RuntimeEnvironment.getApplication().getSharedPreferences("banji_config", Context.MODE_PRIVATE).edit()
                .putString("latitude", "30.27").putString("longitude", "120.15").commit();
        CustomNavigationActivity oil = Robolectric.buildActivity(CustomNavigationActivity.class, fromMine("加油站")).setup().get();
        WebView page = oil.findViewById(R.id.wv_custom_navigation);
        // The expected URL ends with user id 4 and the stored coordinates; the message shows the
        // actual URL when it differs.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl()
                .endsWith("h5/user_oil?user_id=4&latitude=30.27&longitude=120.15"));
        assertTrue(AppRun.texts(oil.getWindow().getDecorView()).contains("加油站"));
    }

    /** Logs the user in through the server's API and stores the session as saveUserData does. */
    private static void signIn(String phone) throws Exception {
        // The server is started before the login call, so signIn can be a test's first step.
        AppRun.server();
        // The password is sent as the SHA-1 of "bmc-gyl:123456", the form the server's login
        // checks.
        String res = AccountJobsTest.call("POST", "account/login", "{\"login_type\":\"2\",\"phone\":\"" + phone + "\",\"password\":\""
                + com.tallafen.banji.utils.HttpSHA1.getSha1("bmc-gyl:123456") + "\"}", null);
        JsonObject u = JsonParser.parseString(res).getAsJsonObject().getAsJsonObject("data");
        // The preference keys match what the screens read; FIRST_AGREEMENT set to "1" marks the
        // privacy notice as already agreed.
        RuntimeEnvironment.getApplication().getSharedPreferences("banji_config", Context.MODE_PRIVATE).edit()
                .putString("USER_TOKEN", u.get("token").getAsString())
                .putString("USER_USER_ID", u.get("user_id").getAsString())
                .putString("USER_ROLE", u.get("role").getAsString())
                .putString("USER_PHONE", phone)
                .putString("USER_WX_OPENID", u.get("weixin_app_openid").getAsString())
                .putString("USER_STORE_ID", u.get("store_id").getAsString())
                .putString("FIRST_AGREEMENT", "1")
                .commit();
    }

    /** Opens the Mine tab of MainActivity, taps the entry of the "life" list and returns the screen it starts. */
    private static Intent fromMine(String entry) {
        // Tab index 4 is the Mine tab.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TabHost tabs = main.get().findViewById(R.id.tabhost);
        tabs.getTabWidget().getChildTabViewAt(4).performClick();
        // The life list is filled asynchronously, so waitFor retries the lookup for up to 10000 ms
        // before the row is tapped.
        assertTrue(AppRun.waitFor(() -> entryRow(main.get().findViewById(R.id.rv_mine_life_list), entry) != null, 10000));
        entryRow(main.get().findViewById(R.id.rv_mine_life_list), entry).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        // The main screen is destroyed once its Intent is captured, and the caller builds the
        // target screen from that Intent.
        main.destroy();
        return next;
    }

    /** The entry of the (horizontal) list that shows the text, scrolled into view. */
    private static View entryRow(RecyclerView rv, String text) {
        // A null list yields null, so waitFor can keep polling until the Mine tab has inflated it.
        for (int pos = 0; rv != null && pos < rv.getAdapter().getItemCount(); pos++) {
            rv.scrollToPosition(pos);
            // Each position is scrolled to, then measured and laid out at exactly 720 by 200, so
            // RecyclerView binds that position and findViewHolderForAdapterPosition can return a
            // holder; unbound positions return null and are passed over.
            rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 720, 200);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
            if (h != null && AppRun.texts(h.itemView).contains(text)) {
                return h.itemView;
            }
        }
        // Returning null rather than failing lets the caller's waitFor retry while the list is
        // still loading.
        return null;
    }

    /** Logs test user 1 in through the server's API; returns the token. */
    private static String userToken() throws Exception {
        String res = AccountJobsTest.call("POST", "account/login", "{\"login_type\":\"2\",\"phone\":\"13800000001\",\"password\":\""
                + com.tallafen.banji.utils.HttpSHA1.getSha1("bmc-gyl:123456") + "\"}", null);
        // The envelope's data object holds the session token.
        return JsonParser.parseString(res).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
    }

    /** Sets the server's Android version record (versions_id 2) as the version admin would. */
    private static void androidVersion(int code, String url, String token) throws Exception {
        // The description is "版本" + code + "说明" above 148 (149 gives "版本149说明") and "修复已知问题"
        // otherwise; the envelope must carry "code":0 or the test fails.
        assertTrue(AccountJobsTest.call("PUT", "versions/2", "{\"versions_code\":" + code + ",\"download_url\":\"" + url
                + "\",\"versions_state\":\"" + (code > 148 ? "版本" + code + "说明" : "修复已知问题") + "\"}", token).contains("\"code\":0"));
    }

    /** The showing dialog that has the given text, or null. */
    private static Dialog shownWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The shown-dialogs list also holds dialogs that have since been dismissed, so only
            // ones still showing count.
            if (d.isShowing() && AppRun.texts(d.getWindow().getDecorView()).contains(text)) {
                return d;
            }
        }
        return null;
    }

    /** The settings list row that shows the given title. */
    private static View row(MySettingsActivity a, String title) {
        // The list is given time to fill before scanning; each scrolled position gets its own
        // settle so its holder is bound.
        AppRun.settle(300);
        RecyclerView rv = a.findViewById(R.id.rv_settings);
        for (int pos = 0; pos < rv.getAdapter().getItemCount(); pos++) {
            rv.scrollToPosition(pos);
            AppRun.settle(100);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
            if (h != null && AppRun.texts(h.itemView).contains(title)) {
                return h.itemView;
            }
        }
        // Unlike entryRow, a missing row fails at once, and the message lists every text in the
        // list to show what was there.
        throw new AssertionError("no settings row " + title + ": " + AppRun.texts(rv));
    }
}
