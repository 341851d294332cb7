// Stand-in for TUIKit 5.x (com.tencent.qcloud.tim.uikit, a locally modified IM UI kit; not served by any registry here): kit constants.
package com.tencent.qcloud.tim.uikit.utils;

public class TUIKitConstants {
    /** Version of the custom message format. */
    public static final int version = 4;
}
