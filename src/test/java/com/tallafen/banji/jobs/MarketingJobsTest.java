package com.tallafen.banji.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.tallafen.banji.AppRun.row;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.bmc.banji.R;
import com.google.gson.JsonObject;
import com.tallafen.banji.AppRun;
import com.tallafen.banji.activity.MarketingGoldenEggActivity;
import com.tallafen.banji.activity.MarketingRedEnvelopeTreeActivity;
import com.tallafen.banji.activity.MarketingTurntableActivity;
import com.tallafen.banji.activity.MyPrizeActivity;
import com.tallafen.banji.activity.ShopMarketActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Jobs of the marketing games: draws through the server stand-in, my prizes, the shops' games. */
@RunWith(RobolectricTestRunner.class)
public class MarketingJobsTest {
    private String token;

    @Before
    public void login() throws Exception {
        AppRun.server();
        token = AppRun.signIn(AppRun.callForm(null, "POST", "account/login", "login_type=2&phone=13800000001&password=123456")
                .getAsJsonObject("data"));
        // ButterKnife's @OnClick listeners share one static "enabled" flag: a click clears it and posts its reset to the
        // main looper. A test that clicks and ends before the looper runs leaves clicks off for every later test.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Smashing an egg draws once on the server; "my prizes" opens that activity's prizes. */
    @Test
    public void smashGoldenEgg() throws Exception {
        Activity a = game(MarketingGoldenEggActivity.class, 301);
        int before = remain("golden_egg", 301);
        TextView num = a.findViewById(R.id.tv_remaining_num);
        assertTrue(before + " / " + num.getText(), AppRun.waitFor(() -> String.valueOf(before).contentEquals(num.getText()), 5000));
        a.findViewById(R.id.iv_egg_1).performClick();
        assertTrue(before + " - 1 / " + num.getText(), AppRun.waitFor(() -> String.valueOf(before - 1).contentEquals(num.getText()), 5000));
        assertEquals(before - 1, remain("golden_egg", 301));
        a.findViewById(R.id.tv_egg_my_prize).performClick();
        AppRun.settle(50); // lets ButterKnife's debounce re-enable clicks, as it would on a device
        Intent prizes = shadowOf(a).getNextStartedActivity();
        assertEquals("golden_egg", prizes.getStringExtra(MyPrizeActivity.MY_PRIZE_ACTIVITY_TYPE_KEY));
        assertEquals(301L, prizes.getLongExtra(MyPrizeActivity.MY_PRIZE_ACTIVITY_ID_KEY, 0));
    }

    /** Golden egg rule: a user whose draws are used up sees 0, and an egg only says so: no draw reaches the server. */
    @Test
    public void noEggDrawsLeft() throws Exception {
        String phone = "13900000520";
        AppRun.smsCode(phone);
        JsonObject u = send("POST", "account/register", "phone=" + phone + "&sms_code=" + AppRun.server().getLastSmsCode(phone) + "&password=pw")
                .getAsJsonObject("data");
        token = u.get("token").getAsString();
        RuntimeEnvironment.getApplication().getSharedPreferences("banji_config", Context.MODE_PRIVATE).edit()
                .putString("USER_TOKEN", token).putString("USER_USER_ID", u.get("user_id").getAsString())
                .putString("USER_ROLE", u.get("role").getAsString()).putString("USER_PHONE", phone).commit();
        for (int i = remain("golden_egg", 301); i > 0; i--) {
            send("POST", "marketing/golden_egg_activity/draw", "activity_id=301");
        }
        Activity a = game(MarketingGoldenEggActivity.class, 301);
        TextView num = a.findViewById(R.id.tv_remaining_num);
        assertTrue(num.getText().toString(), AppRun.waitFor(() -> "0".contentEquals(num.getText()), 5000));
        a.findViewById(R.id.iv_egg_1).performClick();
        AppRun.settle(300);
        assertEquals("剩余砸蛋次数不足", ShadowToast.getTextOfLatestToast());
        assertEquals("0", num.getText().toString());
    }

    /** The wheel's eight prizes show their four to win; "GO" spins it: one draw on the server, the count shown follows; after the result, win or miss, "GO" spins again. */
    @Test
    public void spinTurntable() throws Exception {
        Activity a = game(MarketingTurntableActivity.class, 302);
        int before = remain("turntable", 302);
        TextView num = a.findViewById(R.id.tv_remaining_turntable_num);
        assertTrue(before + " / " + num.getText(), AppRun.waitFor(() -> String.valueOf(before).contentEquals(num.getText()), 5000));
        a.findViewById(R.id.iv_rotate_go).performClick();
        assertTrue(before + " - 1 / " + num.getText(), AppRun.waitFor(() -> String.valueOf(before - 1).contentEquals(num.getText()), 5000));
        assertEquals(before - 1, remain("turntable", 302));
        assertEquals(4, ((RecyclerView) a.findViewById(R.id.rv_turntable_prize_list)).getAdapter().getItemCount());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(8)); // the spin, then the result
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result != null && result.isShowing());
        result.findViewById(R.id.tv_prize_sure).performClick();
        a.findViewById(R.id.iv_rotate_go).performClick();
        assertTrue(before + " - 2 / " + num.getText(), AppRun.waitFor(() -> String.valueOf(before - 2).contentEquals(num.getText()), 5000));
    }

    /** Tapping the tree grabs a red envelope; "my prizes" sheet then lists it. */
    @Test
    public void shakeRedEnvelopeTree() throws Exception {
        Activity a = game(MarketingRedEnvelopeTreeActivity.class, 303);
        int before = remain("packet_tree", 303);
        TextView num = a.findViewById(R.id.tv_remaining_red_envelope_num);
        assertTrue(before + " / " + num.getText(), AppRun.waitFor(() -> String.valueOf(before).contentEquals(num.getText()), 5000));
        a.findViewById(R.id.iv_red_envelope_tree).performClick();
        assertTrue(before + " - 1 / " + num.getText(), AppRun.waitFor(() -> String.valueOf(before - 1).contentEquals(num.getText()), 5000));
        a.findViewById(R.id.tv_my_prize_list).performClick();
        assertTrue(AppRun.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && AppRun.texts(d.getWindow().getDecorView()).contains("5元红包");
        }, 5000));
    }

    /** My prizes of a turntable activity lists what the user won there. */
    @Test
    public void myPrizes() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MyPrizeActivity.class)
                .putExtra(MyPrizeActivity.MY_PRIZE_ACTIVITY_TYPE_KEY, "turntable").putExtra(MyPrizeActivity.MY_PRIZE_ACTIVITY_ID_KEY, 302L);
        Activity a = Robolectric.buildActivity(MyPrizeActivity.class, in).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_my_prize);
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() > 0, 5000));
        assertTrue(AppRun.texts(row(rv, 0)).toString(), AppRun.texts(row(rv, 0)).contains("抱枕"));
    }

    /** The home's "店铺活动" opens the shops' games list; a row's button opens that game with its activity id. */
    @Test
    public void shopGames() {
        Intent games = AppRun.homeEntry("店铺活动");
        assertEquals(ShopMarketActivity.class.getName(), games.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(ShopMarketActivity.class, games).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_shop_market_list);
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 3, 5000));
        row(rv, 1).findViewById(R.id.tv_shop_market_sign_btn).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MarketingTurntableActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(302L, next.getLongExtra("MARKETING_ACTIVITY_ID_KEY", 0));
    }

    private static Activity game(Class<? extends Activity> c, long id) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), c).putExtra("MARKETING_ACTIVITY_ID_KEY", id);
        return Robolectric.buildActivity(c, in).setup().windowFocusChanged(true).get();
    }

    private int remain(String kind, long id) throws Exception {
        return send("GET", "marketing/" + kind + "_activity/detail?activity_id=" + id, null)
                .getAsJsonObject("data").get("remain_num").getAsInt();
    }

    /** One call to the server stand-in as the current user (form body, if any); returns the envelope. */
    private JsonObject send(String method, String path, String form) throws Exception {
        return AppRun.callForm(token, method, path, form);
    }
}
