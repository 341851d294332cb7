package com.tallafen.banji;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;

import com.bmc.banji.R;
import com.tallafen.banji.activity.GuideActivity;
import com.tallafen.banji.activity.MainActivity;
import com.tallafen.banji.activity.SplashActivity;
import com.tallafen.banji.widget.PermissionErrorDialog;
import com.tallafen.banji.widget.PrivacyPolicyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The start, as Android would run it: MyApplication, the launcher SplashActivity (skipped), the
 * first-run guide, then MainActivity with its five tabs loading from the server stand-in. Each
 * screen is written as a PNG to target/screens and its texts are printed.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppRun.server();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(splash, "01-splash");
        splash.findViewById(R.id.tv_skip).performClick();
        Intent toGuide = shadowOf(splash).getNextStartedActivity();

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
        show(guide, "02-guide");
        guide.findViewById(R.id.tv_guide_skip).performClick();
        Intent toMain = shadowOf(guide).getNextStartedActivity();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        answerDialogs();
        AppRun.settle(3000);
        TabHost tabs = main.findViewById(R.id.tabhost);
        ShadowChoreographer.setPaused(true);
        String[] names = {"03-home", "04-local", "05-cloud-home", "06-find", "07-mine"};
        for (int i = 0; i < names.length; i++) {
            tabs.getTabWidget().getChildTabViewAt(i).performClick();
            run(2000);
            answerDialogs();
            run(2000);
            show(main, names[i]);
        }
    }

    /** Answers what the app asks on the way as a user would: agrees to the privacy notice, takes note of the location notice. */
    private static void answerDialogs() {
        for (Dialog d : new java.util.ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (!d.isShowing()) {
                continue;
            }
            int button = d instanceof PrivacyPolicyDialog ? R.id.tv_dialog_make_sure_sure
                    : d instanceof PermissionErrorDialog ? R.id.tv_dialog_permission_know : 0;
            if (button != 0) {
                System.out.println("== dialog " + d.getClass().getSimpleName() + ": " + AppRun.texts(d.getWindow().getDecorView()));
                d.findViewById(button).performClick();
            }
        }
    }

    /**
     * Runs the main looper for about this long, moving its clock on as it goes with frames that wait
     * for it, so that what loops for as long as it shows (the cloud-home marquee) lets it come back.
     */
    private static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static void show(Activity a, String name) throws Exception {
        run(500);
        System.out.println("== " + name + " (" + a.getClass().getSimpleName() + ") -> " + AppRun.shot(a, name));
        for (String t : AppRun.texts(a.getWindow().getDecorView())) {
            System.out.println("   " + t);
        }
    }
}
