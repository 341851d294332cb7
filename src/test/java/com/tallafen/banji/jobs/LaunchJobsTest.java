/*
 * Drives the app's start-up screens in Robolectric and chains them as a device would: each screen
 * is built from the Intent that the previous one started, so extras pass along. The tests check
 * the flags these screens write to the "banji_config" shared preferences. They read those flags
 * with "" as the default, which lets an unset flag be told apart from "1". Each test builds its
 * own activities and destroys the MainActivity controllers it keeps.
 */
package com.tallafen.banji.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;
import android.widget.TextView;

import com.bmc.banji.R;
import com.tallafen.banji.AppRun;
import com.tallafen.banji.activity.GuideActivity;
import com.tallafen.banji.activity.MainActivity;
import com.tallafen.banji.activity.SplashActivity;
import com.tallafen.banji.widget.MyUpdateDialog;
import com.tallafen.banji.widget.PrivacyPolicyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The launch job: the start of the app, from the launcher's splash screen to the five tabs. */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobsTest {

    /** First start: the splash counts down and opens the guide; its skip opens MainActivity, which asks for consent, then shows five tabs. */
    @Test
    public void firstLaunch() {
        AppRun.server();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 1.5 s of main-looper time puts the countdown part-way through. The label must read the
        // skip prefix followed by one digit from 0 to 3, so the check does not depend on the exact
        // tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(((TextView) splash.findViewById(R.id.tv_skip)).getText().toString().matches("跳过[0-3]"));
        // A further 3 s, 4.5 s in all, runs past the end of the countdown. By then the splash must
        // have finished itself and queued the next screen without any click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        // nextStarted fails the test at once if the splash started nothing, rather than failing
        // later with a null Intent.
        Intent toGuide = nextStarted(splash);
        assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
        guide.findViewById(R.id.tv_guide_skip).performClick();
        // The guide's skip must store FIRST_INSTALL as "1" before it moves on.
        // laterLaunchAndRefusedConsent writes the same value by hand to take the later-launch
        // path.
        assertEquals("1", prefs("FIRST_INSTALL"));
        Intent toMain = nextStarted(guide);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        // The controller is kept, not just the activity, so that destroy() can run at the end.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        TabHost tabs = main.get().findViewById(R.id.tabhost);
        Dialog consent = shown(PrivacyPolicyDialog.class);
        assertNotNull(consent);
        // Before consent, the tab host has either no tab widget or an empty one. The five tabs are
        // added only after the user agrees.
        assertTrue(tabs.getTabWidget() == null || tabs.getTabWidget().getTabCount() == 0);
        consent.findViewById(R.id.tv_dialog_make_sure_sure).performClick();

        assertEquals("1", prefs("FIRST_AGREEMENT"));
        assertEquals(5, tabs.getTabWidget().getTabCount());
        // Index 4 is the last of the five tabs. The click must make it the current tab.
        tabs.getTabWidget().getChildTabViewAt(4).performClick();
        assertEquals(4, tabs.getCurrentTab());
        AppRun.settle(1500);
        // After 1.5 s of settling, no update dialog may be showing, even with the last tab open.
        assertEquals(null, shown(MyUpdateDialog.class));
        main.destroy();
    }

    /** Launch rules: a later start skips guide and consent (splash skip -> MainActivity with its tabs); refusing consent closes the app. */
    @Test
    public void laterLaunchAndRefusedConsent() {
        AppRun.server();
        // The intent is left out and no flags have been set, so MainActivity opens with the
        // consent dialog.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        // If no consent dialog is showing, shown() returns null and this line throws, which also
        // fails the test.
        shown(PrivacyPolicyDialog.class).findViewById(R.id.tv_dialog_make_sure_cancle).performClick();
        assertTrue(first.get().isFinishing());
        // A refusal must leave FIRST_AGREEMENT unwritten, so prefs() returns its "" default.
        assertEquals("", prefs("FIRST_AGREEMENT"));
        first.destroy();

        // commit() writes synchronously, so both flags are in place before the splash reads them
        // during setup.
        context().getSharedPreferences("banji_config", Context.MODE_PRIVATE).edit()
                .putString("FIRST_INSTALL", "1").putString("FIRST_AGREEMENT", "1").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Tapping skip here takes the place of waiting out the countdown.
        splash.findViewById(R.id.tv_skip).performClick();
        Intent toMain = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        TabHost tabs = main.get().findViewById(R.id.tabhost);
        // The tabs are present straight after setup, with no consent click.
        assertEquals(5, tabs.getTabWidget().getTabCount());
        main.destroy();
    }

    /** The dialog of that type that shows now, or null. */
    private static Dialog shown(Class<? extends Dialog> type) {
        // The shown-dialog list can still hold dialogs that were dismissed, so isShowing() filters
        // them out. The first dialog of the type that is still showing wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    /**
     * getNextStartedActivity takes the Intent off the shadow's queue, so a second call returns the
     * next one started, if any.
     */
    private static Intent nextStarted(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(i);
        return i;
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Reads the same "banji_config" file that the screens write, and returns "" for a missing key.
     */
    private static String prefs(String key) {
        return context().getSharedPreferences("banji_config", Context.MODE_PRIVATE).getString(key, "");
    }
}
