package com.tallafen.banji;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bmc.banji.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallafen.banji.activity.MainActivity;
import com.tallafen.banji.stubserver.StubServer;
import com.tallafen.banji.widget.PermissionErrorDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part in the tests and the start: the server stand-in in this JVM, with the app's base
 * address pointed at it; the main looper run while the app's background calls finish; screenshots.
 */
public final class AppRun {
    private static StubServer server;

    private AppRun() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = new StubServer(0).start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("banji.baseUrl", "http://127.0.0.1:" + server.getPort() + "/");
        }
        return server;
    }

    /** Runs the main looper until the condition holds or the time is up; returns the condition. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Lets the app's calls in flight come back and their results reach the screen. */
    public static void settle(long millis) {
        waitFor(() -> false, millis);
    }

    /** Lays the screen out at phone size and writes it as a PNG under target/screens. */
    public static File shot(Activity activity, String name) throws Exception {
        View v = activity.getWindow().getDecorView();
        layout(v);
        Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File dir = new File("target/screens");
        dir.mkdirs();
        File f = new File(dir, name + ".png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return f;
    }

    /** Lays a view out at phone size (720 x 1280), so that a list has its rows. */
    public static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
    }

    /** The laid-out row of a list at a position. */
    public static View row(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        layout(rv);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The laid-out row of a list that shows the text. */
    public static View row(RecyclerView rv, String text) {
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in the list");
    }

    /** One call to the server stand-in as the app makes it (token header, JSON body or none); the envelope back. */
    public static JsonObject call(String token, String method, String path, String json) throws Exception {
        return send(token, method, path, json, "application/json");
    }

    /** The same with a form body (a=1&b=2) or none, as the app's form posts send it. */
    public static JsonObject callForm(String token, String method, String path, String form) throws Exception {
        return send(token, method, path, form, "application/x-www-form-urlencoded");
    }

    private static JsonObject send(String token, String method, String path, String body, String type) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("banji.baseUrl") + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream o = c.getOutputStream()) {
                o.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Has the stand-in send a phone an SMS code as the app asks for one (with the image code it drew); returns the code. */
    public static String smsCode(String phone) throws Exception {
        call(null, "GET", "account/image_code?mobile=" + phone, null);
        call(null, "GET", "account/sms_code?mobile=" + phone + "&image_code=" + imageCode(phone), null);
        return server().getLastSmsCode(phone);
    }

    /** The image code the stand-in last drew for a phone. */
    public static String imageCode(String phone) {
        return server().getImageCode(phone);
    }

    /** Signs the app in as the user of a login answer's data, as the login screen stores it; returns the token. */
    public static String signIn(JsonObject user) {
        String token = user.get("token").getAsString();
        RuntimeEnvironment.getApplication().getSharedPreferences("banji_config", Context.MODE_PRIVATE).edit()
                .putString("USER_TOKEN", token).putString("USER_USER_ID", user.get("user_id").getAsString())
                .putString("USER_ROLE", user.get("role").getAsString()).putString("USER_PHONE", user.get("phone").getAsString()).commit();
        return token;
    }

    /** MainActivity as the launcher leaves it (privacy notice agreed) on its home tab, the location notice answered so that the home loads. */
    public static MainActivity home() {
        RuntimeEnvironment.getApplication().getSharedPreferences("banji_config", Context.MODE_PRIVATE).edit()
                .putString("FIRST_AGREEMENT", "1").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(300);
        for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (d instanceof PermissionErrorDialog && d.isShowing()) {
                d.findViewById(R.id.tv_dialog_permission_know).performClick();
            }
        }
        return main;
    }

    /** The screen that the home tab's market entry of that name starts, signed in. */
    public static Intent homeEntry(String name) {
        MainActivity main = home();
        RecyclerView market = main.findViewById(R.id.rv_home_market);
        waitFor(() -> market.getAdapter() != null && market.getAdapter().getItemCount() > 0, 8000);
        for (int i = 0; i < market.getAdapter().getItemCount(); i++) {
            if (texts(row(market, i)).contains(name)) {
                row(market, i).performClick();
                return shadowOf(main).getNextStartedActivity();
            }
        }
        throw new AssertionError(name + " not among the home's entries");
    }

    /** The texts that show on a screen, in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
