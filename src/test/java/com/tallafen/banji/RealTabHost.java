package com.tallafen.banji;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * Robolectric's own TabHost and TabSpec shadows keep tabs in a list and add no tab views, which
 * MainActivity looks up. These empty shadows take their place, so the framework's TabHost runs as
 * on a device.
 */
@Implements(TabHost.class)
public class RealTabHost extends org.robolectric.shadows.ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
