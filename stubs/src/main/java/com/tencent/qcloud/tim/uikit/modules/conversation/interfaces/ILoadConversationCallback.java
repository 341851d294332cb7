// Stand-in for TUIKit 5.x (com.tencent.qcloud.tim.uikit, a locally modified IM UI kit; not served by any registry here): the answer to loading the conversations.
package com.tencent.qcloud.tim.uikit.modules.conversation.interfaces;

import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider;

public interface ILoadConversationCallback {
    void onSuccess(ConversationProvider provider, boolean isFinished, long nextSeq);

    void onError(String module, int errCode, String errMsg);
}
