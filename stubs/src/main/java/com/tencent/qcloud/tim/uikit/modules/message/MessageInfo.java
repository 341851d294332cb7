// Stand-in for TUIKit 5.x (com.tencent.qcloud.tim.uikit, a locally modified IM UI kit; not served by any registry here): one chat message: its type, the IM message behind it (none for messages built here) and its text.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IBaseInfo;

public class MessageInfo implements IBaseInfo {
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_CUSTOM = 128;
    private int msgType;
    private Object extra;
    private V2TIMMessage timMessage;
    private boolean self = true;
    private long msgTime = System.currentTimeMillis() / 1000;
    private String customData;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public void setTimMessage(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }
}
