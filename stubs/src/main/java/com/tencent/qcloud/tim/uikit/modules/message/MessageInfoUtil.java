// Stand-in for TUIKit 5.x (com.tencent.qcloud.tim.uikit, a locally modified IM UI kit; not served by any registry here): builds messages (kept locally: nothing is sent to an IM server).
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

public class MessageInfoUtil {
    public static void setMessageInfoCommonAttributes(MessageInfo info, V2TIMMessage timMessage) {
        info.setTimMessage(timMessage);
    }

    public static MessageInfo buildTextMessage(String text) {
        MessageInfo info = new MessageInfo();
        info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
        info.setExtra(text);
        return info;
    }

    public static MessageInfo buildCustomMessage(String data) {
        return buildCustomMessage(data, null, null);
    }

    public static MessageInfo buildCustomMessage(String data, String description, byte[] extension) {
        MessageInfo info = new MessageInfo();
        info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
        info.setCustomData(data);
        info.setExtra(description != null ? description : "[自定义消息]");
        return info;
    }
}
