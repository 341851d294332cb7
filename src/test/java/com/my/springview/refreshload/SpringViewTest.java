/*
 * Drives a SpringView that wraps an empty RecyclerView with synthetic drags, and records which
 * listener callbacks fire and in what order. A short pull does nothing and a long pull refreshes.
 * After the refresh is finished and its animation has run out, a push up loads more.
 */
package com.my.springview.refreshload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpringViewTest {
    /**
     * Each callback appends its word, so one string check covers both which callbacks ran and
     * their order.
     */
    private final StringBuilder calls = new StringBuilder();

    /** A list screen's SpringView with the default header and footer, as the list screens set it up. */
    @Test
    public void pullRefreshesAndPushAtTheEndLoadsMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SpringView spring = new SpringView(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        spring.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        spring.setHeader(new DefaultHeader(activity));
        spring.setFooter(new DefaultFooter(activity));
        spring.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                calls.append("refresh ");
            }

            @Override
            public void onLoadmore() {
                calls.append("loadmore ");
            }
        });
        activity.setContentView(spring);
        spring.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        spring.layout(0, 0, 720, 1280);

        // A 20 px pull falls short of what the default header needs to refresh.
        drag(spring, 300, 320);
        assertEquals("", calls.toString());
        drag(spring, 300, 900);
        assertEquals("refresh ", calls.toString());
        spring.onFinishFreshAndLoad();
        // Advances the main looper by a second, so the header's return after finishing plays out
        // before the next drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The list has no items, so it is already at its end and a push up reaches the footer.
        drag(spring, 900, 300);
        assertEquals("refresh loadmore ", calls.toString());
    }

    private static void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten evenly spaced moves, 10 ms apart: from 300 to 900 that is 360, 420 and so on up
            // to 900, followed by the up at 200 ms.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
