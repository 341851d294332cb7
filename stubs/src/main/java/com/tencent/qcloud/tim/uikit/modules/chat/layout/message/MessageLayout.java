// Stand-in for TUIKit 5.x (com.tencent.qcloud.tim.uikit, a locally modified IM UI kit; not served by any registry here): the message list: app message types through the registered chat listeners, others as text bubbles
// (left for received, right for sent) styled by the setters.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.base.IBaseInfo;
import com.tencent.qcloud.tim.uikit.base.IBaseViewHolder;
import com.tencent.qcloud.tim.uikit.base.TUIChatControllerListener;
import com.tencent.qcloud.tim.uikit.base.TUIKitListenerManager;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageBaseHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages that no chat listener binds are drawn as plain text bubbles. These have no avatar, name
 * or time, unlike TUIKit's message rows.
 */
public class MessageLayout extends RecyclerView {
    public interface OnItemLongClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);
    }

    private final List<MessageInfo> messages = new ArrayList<>();
    private OnItemLongClickListener onItemLongClickListener;
    private Drawable leftBubble, rightBubble, timeBubble;
    private int avatar, avatarRadius, fontSize = 15, leftColor = 0xff333333, rightColor = 0xff333333, timeSize = 12, timeColor = 0xff999999;
    private int[] avatarSize;

    public MessageLayout(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                return messages.get(position).getMsgType();
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                for (TUIChatControllerListener l : TUIKitListenerManager.getInstance().getChatListeners()) {
                    IBaseViewHolder h = l.createCommonViewHolder(parent, viewType);
                    if (h instanceof ViewHolder) return (ViewHolder) h;
                }
                FrameLayout row = new FrameLayout(parent.getContext());
                row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                TextView text = new TextView(parent.getContext());
                row.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                return new ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                MessageInfo info = messages.get(position);
                if (holder instanceof MessageBaseHolder) ((MessageBaseHolder) holder).onItemClickListener = onItemLongClickListener;
                if (holder instanceof IBaseViewHolder) {
                    for (TUIChatControllerListener l : TUIKitListenerManager.getInstance().getChatListeners()) {
                        if (l.bindCommonViewHolder((IBaseViewHolder) holder, info, position)) return;
                    }
                }
                if (!(holder.itemView instanceof FrameLayout) || !(((FrameLayout) holder.itemView).getChildAt(0) instanceof TextView)) return;
                TextView text = (TextView) ((FrameLayout) holder.itemView).getChildAt(0);
                // Shows extra as the text whatever the message type, so a type that no listener
                // binds appears as its extra's string.
                text.setText(info.getExtra() == null ? "" : String.valueOf(info.getExtra()));
                text.setTextSize(fontSize);
                text.setTextColor(info.isSelf() ? rightColor : leftColor);
                text.setBackground(info.isSelf() ? rightBubble : leftBubble);
                int pad = (int) (10 * getResources().getDisplayMetrics().density);
                text.setPadding(pad, pad, pad, pad);
                ((FrameLayout.LayoutParams) text.getLayoutParams()).gravity = info.isSelf() ? Gravity.END : Gravity.START;
                text.setOnLongClickListener(v -> {
                    if (onItemLongClickListener != null) onItemLongClickListener.onMessageLongClick(v, position, info);
                    return true;
                });
            }

            @Override
            public int getItemCount() {
                return messages.size();
            }
        });
    }

    public void addMessage(MessageInfo info) {
        messages.add(info);
        getAdapter().notifyItemInserted(messages.size() - 1);
        scrollToPosition(messages.size() - 1);
    }

    public List<MessageInfo> getMessages() {
        return messages;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    /**
     * The avatar, avatar radius, avatar size and time bubble, size and colour setters only store
     * their values; nothing here draws with them, unlike TUIKit, which applies them to every row.
     */
    public void setAvatar(int resId) {
        avatar = resId;
    }

    public void setAvatarRadius(int radius) {
        avatarRadius = radius;
    }

    public void setAvatarSize(int[] size) {
        avatarSize = size;
    }

    public void setRightBubble(Drawable bubble) {
        rightBubble = bubble;
    }

    public void setLeftBubble(Drawable bubble) {
        leftBubble = bubble;
    }

    public void setChatContextFontSize(int size) {
        fontSize = size;
    }

    public void setRightChatContentFontColor(int color) {
        rightColor = color;
    }

    public void setLeftChatContentFontColor(int color) {
        leftColor = color;
    }

    public void setChatTimeBubble(Drawable bubble) {
        timeBubble = bubble;
    }

    public void setChatTimeFontSize(int size) {
        timeSize = size;
    }

    public void setChatTimeFontColor(int color) {
        timeColor = color;
    }
}
