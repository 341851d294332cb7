// Stand-in for TUIKit 5.x (com.tencent.qcloud.tim.uikit, a locally modified IM UI kit; not served by any registry here): a message row; its content goes into the row view (or its msg_content_fl child).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.base.IBaseViewHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;

public abstract class MessageBaseHolder extends RecyclerView.ViewHolder implements IBaseViewHolder, ICustomMessageViewGroup {
    public MessageLayout.OnItemLongClickListener onItemClickListener;

    public MessageBaseHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void addMessageContentView(View view) {
        if (!(itemView instanceof ViewGroup)) return;
        ViewGroup target = (ViewGroup) itemView;
        int id = itemView.getResources().getIdentifier("msg_content_fl", "id", itemView.getContext().getPackageName());
        View frame = id == 0 ? null : itemView.findViewById(id);
        if (frame instanceof ViewGroup) target = (ViewGroup) frame;
        target.removeAllViews();
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        target.addView(view);
    }
}
