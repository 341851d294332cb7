package com.tallafen.banji.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.bmc.banji.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallafen.banji.AppRun;
import com.tallafen.banji.activity.CloudHomeDetailsActivity;
import com.tallafen.banji.activity.CloudHomeReserveActivity;
import com.tallafen.banji.activity.CloudHomeReserveCancelActivity;
import com.tallafen.banji.activity.CloudHomeReserveDetailsActivity;
import com.tallafen.banji.activity.CloudHomeReserveListActivity;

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
import java.util.Scanner;

/** Jobs of area 7 (cloud homes): view a home, reserve a visit, cancel a visit. */
@RunWith(RobolectricTestRunner.class)
public class CloudHomeJobsTest {
    private static final int ROOM = 401;
    private String token;

    @Before
    public void login() throws Exception {
        AppRun.server();
        JsonObject u = call("POST", "account/login", "{\"login_type\":\"2\",\"phone\":\"13800000001\",\"password\":\"123456\"}")
                .getAsJsonObject("data");
        token = u.get("token").getAsString();
        RuntimeEnvironment.getApplication().getSharedPreferences("banji_config", Context.MODE_PRIVATE).edit()
                .putString("USER_TOKEN", token).putString("USER_USER_ID", u.get("user_id").getAsString())
                .putString("USER_ROLE", u.get("role").getAsString()).putString("USER_PHONE", "13800000001").commit();
    }

    /** G2: the details screen shows the home, its goods checklist and its reviews. */
    @Test
    public void viewCloudHome() {
        Activity a = details();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(a.getWindow().getDecorView()).contains("北欧布艺三人沙发"), 8000));
        String all = String.join("|", AppRun.texts(a.getWindow().getDecorView()));
        assertTrue(all, all.contains("西湖边的北欧小家") && all.contains("很漂亮"));
    }

    /** G4: from the home's details, reserve a visit with name, phone, a time slot and one visitor. */
    @Test
    public void reserveVisit() throws Exception {
        Activity d = details();
        AppRun.settle(1000);
        d.findViewById(R.id.tv_cloud_home_details_reservation_btn).performClick();
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(CloudHomeReserveActivity.class.getName(), next.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(CloudHomeReserveActivity.class, next).setup().get();
        ((EditText) a.findViewById(R.id.et_cloud_home_reserve_name)).setText("张三");
        ((EditText) a.findViewById(R.id.et_cloud_home_reserve_phone)).setText("13900000009");
        a.findViewById(R.id.iv_cloud_home_man_add_btn).performClick();
        a.findViewById(R.id.tv_cloud_home_reserve_time_btn).performClick();
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog_cloud_home_time_right_list) != null, 5000));
        RecyclerView times = ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog_cloud_home_time_right_list);
        layout(times);
        times.getChildAt(0).performClick();
        a.findViewById(R.id.tv_cloud_home_submit_btn).performClick();
        assertTrue(AppRun.waitFor(a::isFinishing, 5000));
        String list = call("GET", "sample_room/reservation/list?page=1&pagesize=50", null).toString();
        assertTrue(list, list.contains("13900000009") && list.contains("\"room_id\":" + ROOM));
    }

    /** G5: my reservations -> details -> cancel with a reason; the reservation is then cancelled. */
    @Test
    public void cancelVisit() throws Exception {
        String id = call("POST", "sample_room/reservation", "{\"room_id\":" + ROOM + ",\"name\":\"李四\",\"phone\":\"13900000008\","
                + "\"reservation_ts\":1893456000,\"entourage_man\":1,\"entourage_women\":0,\"remark\":\"\"}")
                .getAsJsonObject("data").get("reservation_id").getAsString();
        Activity list = Robolectric.buildActivity(CloudHomeReserveListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_cloud_home_reserve);
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() > 0, 5000));
        layout(rows);
        rows.getChildAt(0).performClick();
        Intent toDetails = shadowOf(list).getNextStartedActivity();
        assertEquals(id, String.valueOf(toDetails.getIntExtra("CLOUD_HOME_RESERVATION_ID_KEY", -1)));

        Activity d = Robolectric.buildActivity(CloudHomeReserveDetailsActivity.class, toDetails).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(d.getWindow().getDecorView()).contains("李明"), 5000));
        d.findViewById(R.id.tv_cloud_home_reserve_details_btn).performClick();
        AppRun.settle(300);
        Intent toCancel = shadowOf(d).getNextStartedActivity();
        assertEquals(CloudHomeReserveCancelActivity.class.getName(), toCancel.getComponent().getClassName());

        Activity c = Robolectric.buildActivity(CloudHomeReserveCancelActivity.class, toCancel).setup().get();
        RecyclerView reasons = c.findViewById(R.id.rv_cloud_home_reserve_cancel_list);
        assertTrue(AppRun.waitFor(() -> reasons.getAdapter().getItemCount() > 0, 5000));
        layout(reasons);
        reasons.getChildAt(0).performClick();
        c.findViewById(R.id.tv_cloud_home_reserve_submit).performClick();
        assertTrue(AppRun.waitFor(c::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());

        Activity again = Robolectric.buildActivity(CloudHomeReserveDetailsActivity.class, toDetails).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(again.getWindow().getDecorView()).contains("预约已取消"), 5000));
        assertTrue(AppRun.texts(again.getWindow().getDecorView()).toString().contains("时间有变"));
    }

    private Activity details() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CloudHomeDetailsActivity.Companion.intentActivity(from, ROOM, 0);
        Intent i = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(CloudHomeDetailsActivity.class, i).setup().get();
    }

    private static void layout(RecyclerView v) {
        v.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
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
