// Stand-in for TUIKit 5.x (com.tencent.qcloud.tim.uikit, a locally modified IM UI kit; not served by any registry here): IM connection events (none arrive here: there is no IM server).
package com.tencent.qcloud.tim.uikit.base;

public abstract class IMEventListener {
    public void onForceOffline() {
    }

    public void onUserSigExpired() {
    }

    public void onConnected() {
    }

    public void onDisconnected(int code, String desc) {
    }
}
