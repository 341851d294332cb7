// Stand-in for TUIKit 5.x (com.tencent.qcloud.tim.uikit, a locally modified IM UI kit; not served by any registry here): draws a custom message into its row.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public interface IOnCustomMessageDrawListener {
    void onDraw(ICustomMessageViewGroup parent, MessageInfo info, int position);
}
