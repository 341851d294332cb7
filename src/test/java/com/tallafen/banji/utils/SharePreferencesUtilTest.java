/*
 * Checks that SharePreferencesUtil values round-trip by type, that unset keys fall back to
 * defaults, and that values are stored in the "banji_config" preferences file.
 */
package com.tallafen.banji.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharePreferencesUtilTest {

    @Test
    public void valuesComeBackAndUnsetKeysGiveDefaults() {
        Context c = RuntimeEnvironment.getApplication();
        SharePreferencesUtil.putString(c, "USER_TOKEN", "t1");
        SharePreferencesUtil.putInt(c, "USER_PAY_PSW", 3);
        SharePreferencesUtil.putBoolean(c, "LOCATION_PERMISSION_CHOOSE", true);
        assertEquals("t1", SharePreferencesUtil.getString(c, "USER_TOKEN"));
        assertEquals(3, SharePreferencesUtil.getInt(c, "USER_PAY_PSW"));
        assertTrue(SharePreferencesUtil.getBoolean(c, "LOCATION_PERMISSION_CHOOSE"));
        // An unset string key gives "" rather than null.
        assertEquals("", SharePreferencesUtil.getString(c, "NEVER"));
        // getDefaultInt returns the caller's default, 8 here, when the key was never written.
        assertEquals(8, SharePreferencesUtil.getDefaultInt(c, "NEVER", 8));
        // Reading the file directly, bypassing the utility, shows that the token was written to
        // "banji_config" in private mode.
        assertEquals("t1", c.getSharedPreferences("banji_config", Context.MODE_PRIVATE).getString("USER_TOKEN", null));
    }
}
