// Stand-in for TUIKit 5.x (com.tencent.qcloud.tim.uikit, a locally modified IM UI kit; not served by any registry here): lets the app give a message's summary in the conversation list.
package com.tencent.qcloud.tim.uikit.base;

public interface TUIConversationControllerListener {
    CharSequence getConversationDisplayString(IBaseInfo baseInfo);
}
