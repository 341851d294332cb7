/*
 * Checks that ActivityCollector.finishAll finishes every open screen: two NameEditActivity
 * instances are built and set up, then both must be finishing after one call.
 */
package com.tallafen.banji.utils;

import static org.junit.Assert.assertTrue;

import com.tallafen.banji.AppRun;
import com.tallafen.banji.activity.NameEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityCollectorTest {

    @Test
    public void finishAllClosesEveryOpenScreen() {
        AppRun.server();
        NameEditActivity first = Robolectric.buildActivity(NameEditActivity.class).setup().get();
        NameEditActivity second = Robolectric.buildActivity(NameEditActivity.class).setup().get();
        // One call has to reach both instances, not just the most recent one.
        ActivityCollector.finishAll();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }
}
