// Stand-in for TUIKit 5.x (com.tencent.qcloud.tim.uikit, a locally modified IM UI kit; not served by any registry here): the row of a custom message.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

public class MessageCustomHolder extends MessageBaseHolder {
    public MessageCustomHolder(View itemView) {
        super(itemView);
    }
}
