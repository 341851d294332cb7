// Stand-in for TUIKit 5.x (com.tencent.qcloud.tim.uikit, a locally modified IM UI kit; not served by any registry here): the conversation list screen as a simple view. There is no IM server, so loading answers
// with an empty list; rows added by the app are shown, top rows first.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.ILoadConversationCallback;

public class ConversationLayout extends LinearLayout {
    private final ConversationProvider provider = new ConversationProvider();
    private final ConversationListLayout listLayout;

    public ConversationLayout(Context context) {
        this(context, null);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        listLayout = new ConversationListLayout(context, provider.getDataSource());
        addView(listLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void initDefault(final ILoadConversationCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) callback.onSuccess(provider, true, 0);
        });
    }

    public ConversationListLayout getConversationList() {
        return listLayout;
    }

    public void addConversationInfo(int position, ConversationInfo info) {
        if (info == null) return;
        position = Math.max(0, Math.min(position, provider.getDataSource().size()));
        provider.getDataSource().add(position, info);
        listLayout.getAdapter().notifyItemInserted(position);
    }

    public void removeConversationInfo(int position) {
        if (position < 0 || position >= provider.getDataSource().size()) return;
        provider.getDataSource().remove(position);
        listLayout.getAdapter().notifyItemRemoved(position);
    }

    /** Clears the conversation's messages: its summary goes blank. */
    public void clearConversationMessage(int position, ConversationInfo info) {
        if (info == null) return;
        info.setCustomMessage("");
        info.setUnRead(0);
        listLayout.getAdapter().notifyDataSetChanged();
    }

    public void cleanAllReadMessage() {
        for (ConversationInfo info : provider.getDataSource()) info.setUnRead(0);
        listLayout.getAdapter().notifyDataSetChanged();
    }
}
