package com.tallafen.banji.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.tallafen.banji.AppRun;
import com.tallafen.banji.R;
import com.tallafen.banji.activity.NameEditActivity;
import com.tallafen.banji.activity.LoginActivity;
import com.tallafen.banji.bean.HomeBannerBean;
import com.tallafen.banji.bean.LoginUserBean;
import com.tallafen.banji.netService.ComResultListener;
import com.tallafen.banji.utils.HttpSHA1;
import com.tallafen.banji.utils.SharePreferencesUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** MainService calls as the presenters make them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {
    /**
     * This is also the screen under test in the third case, whose name field and save button send
     * the request.
     */
    private NameEditActivity screen;

    @Before
    public void start() {
        AppRun.server();
        screen = Robolectric.buildActivity(NameEditActivity.class).setup().get();
    }

    @Test
    public void answerIsDecodedAndHandedToTheListener() {
        AtomicReference<HomeBannerBean> got = new AtomicReference<>();
        new MainService(screen).getBanners("1", "", "1", new ComResultListener<HomeBannerBean>(screen) {
            @Override
            public void success(HomeBannerBean data) {
                got.set(data);
            }
        });
        // Answers reach the listener through the main looper, which waitFor keeps idling for up to
        // 10 s.
        assertTrue(AppRun.waitFor(() -> got.get() != null, 10000));
        assertEquals(2, got.get().getData().size());
        assertEquals("家具节", got.get().getData().get(0).getBanner_name());
    }

    @Test
    public void errorCodeGoesToTheListenersErrorPath() {
        AtomicReference<String> error = new AtomicReference<>();
        Map<String, String> map = new HashMap<>();
        map.put("login_type", "2");
        map.put("phone", "13800000001");
        map.put("password", HttpSHA1.getSha1("bmc-gyl:wrong"));
        new MainService(screen).postPSWLogin(map, new ComResultListener<LoginUserBean>(screen) {
            @Override
            public void success(LoginUserBean data) {
                error.set("success");
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                // Calling super keeps the base listener's handling, whose toast the last assertion
                // checks.
                super.error(errorCode, errorMsg);
                error.set(errorCode + " " + errorMsg);
            }
        });
        assertTrue(AppRun.waitFor(() -> error.get() != null, 10000));
        assertEquals("1 账号或密码错误", error.get());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredSessionSendsTheAppBackToLogin() {
        SharePreferencesUtil.putString(screen, "USER_TOKEN", "expired");
        SharePreferencesUtil.putString(screen, "USER_USER_ID", "1");
        ((EditText) screen.findViewById(R.id.et_name_edit)).setText("新名字");
        screen.findViewById(R.id.ll_right_title_layout).performClick();
        assertTrue(AppRun.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null, 10000));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Handling the expired session also empties the stored token.
        assertEquals("", SharePreferencesUtil.getString(screen, "USER_TOKEN"));
    }
}
