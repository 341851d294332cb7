// Stand-in for TUIKit 5.x (com.tencent.qcloud.tim.uikit, a locally modified IM UI kit; not served by any registry here): the chat's state holder.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

public class ChatManagerKit {
    private boolean chatFragmentShow;

    public void setChatFragmentShow(boolean show) {
        chatFragmentShow = show;
    }

    public boolean isChatFragmentShow() {
        return chatFragmentShow;
    }
}
