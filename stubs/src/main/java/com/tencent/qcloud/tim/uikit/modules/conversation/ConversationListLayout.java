// Stand-in for TUIKit 5.x (com.tencent.qcloud.tim.uikit, a locally modified IM UI kit; not served by any registry here): the conversation rows (icon, title, last message, time) with click and long-click listeners.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.List;

public class ConversationListLayout extends RecyclerView {
    public interface OnItemClickListener {
        void onItemClick(android.view.View view, int position, ConversationInfo messageInfo);
    }

    public interface OnItemLongClickListener {
        void OnItemLongClick(android.view.View view, int position, ConversationInfo messageInfo);
    }

    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public ConversationListLayout(Context context, final List<ConversationInfo> data) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                float d = parent.getResources().getDisplayMetrics().density;
                LinearLayout row = new LinearLayout(parent.getContext());
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding((int) (16 * d), (int) (12 * d), (int) (16 * d), (int) (12 * d));
                row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                row.addView(new ImageView(parent.getContext()), new LinearLayout.LayoutParams((int) (44 * d), (int) (44 * d)));
                LinearLayout texts = new LinearLayout(parent.getContext());
                texts.setOrientation(LinearLayout.VERTICAL);
                texts.setPadding((int) (12 * d), 0, 0, 0);
                texts.addView(new TextView(parent.getContext()));
                texts.addView(new TextView(parent.getContext()));
                row.addView(texts, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                row.addView(new TextView(parent.getContext()));
                return new ViewHolder(row) {
                };
            }

            // Draws only the icon, title, custom message and time. The unread count, top flag and
            // draft are ignored, unlike TUIKit, which shows an unread badge and marks top rows.
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                ConversationInfo info = data.get(position);
                LinearLayout row = (LinearLayout) holder.itemView;
                ImageView icon = (ImageView) row.getChildAt(0);
                if (info.getIconResId() != 0) icon.setImageResource(info.getIconResId());
                else icon.setImageDrawable(null);
                LinearLayout texts = (LinearLayout) row.getChildAt(1);
                TextView title = (TextView) texts.getChildAt(0);
                title.setText(info.getTitle());
                title.setTextSize(16);
                ((TextView) texts.getChildAt(1)).setText(info.getCustomMessage());
                long t = info.getLastMessageTime();
                ((TextView) row.getChildAt(2)).setText(t <= 0 ? "" : DateFormat.format("MM-dd HH:mm", t * 1000));
                row.setOnClickListener(v -> {
                    if (clickListener != null) clickListener.onItemClick(v, holder.getAdapterPosition(), info);
                });
                row.setOnLongClickListener(v -> {
                    if (longClickListener != null) longClickListener.OnItemLongClick(v, holder.getAdapterPosition(), info);
                    return true;
                });
            }

            @Override
            public int getItemCount() {
                return data.size();
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
    }
}
