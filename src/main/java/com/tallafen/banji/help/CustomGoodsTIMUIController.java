/*
 * Renders one custom goods or order chat message inside a message row and handles touches on it.
 * onDraw inflates the card layout and adds it to the row. It then fills the title, price, image
 * and tag from the CustomGoodsMessage. It also attaches a tap listener, which opens goods or order
 * details by messageType, and a long-press listener, which forwards to the message layout's
 * listener.
 */
package com.tallafen.banji.help;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallafen.banji.MyApplication;
import com.tallafen.banji.R;
import com.tallafen.banji.activity.GoodsDetailsActivity;
import com.tallafen.banji.activity.OrderDetailsActivity;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * 自定义消息展示
 */
public class CustomGoodsTIMUIController {

    private static final String TAG = "CustomGoodsTIMUIController";

    public static void onDraw(ICustomMessageViewGroup parent, CustomGoodsMessage data, int position, MessageLayout.OnItemLongClickListener onItemLongClickListener, MessageInfo info) {

        LayoutInflater   layoutInflater = LayoutInflater.from(MyApplication.instance());
        // With a null parent, the layout_ parameters on the root of the XML are not applied at
        // inflation; the card's size within the row comes from addMessageContentView.
        View             rootView       = layoutInflater.inflate(R.layout.custom_goods_message_layout, null, false);
        parent.addMessageContentView(rootView);
        TextView       tvImGoodsTitle  = rootView.findViewById(R.id.tv_im_goods_title);
        TextView       tvImGoodsPrice  = rootView.findViewById(R.id.tv_im_goods_price);
        ImageView      ivImGoodsImage  = rootView.findViewById(R.id.iv_im_goods_image);
        TextView       tvImGoodsTag    = rootView.findViewById(R.id.tv_im_goods_tag);


        // A null message only sets the unsupported-message title; the price, image and tag keep
        // their layout defaults.
        if (data == null) {
            tvImGoodsTitle.setText("不支持的自定义消息");
        } else {
            tvImGoodsTitle.setText(data.getMessageTitle());
            // The currency sign is prepended to the stored price, so a price of 12.50 shows as
            // ¥12.50.
            tvImGoodsPrice.setText("¥" + data.getMessagePrice());
            Glide.with(ivImGoodsImage)
                    .load(data.getMessageImageUrl())
                    .into(ivImGoodsImage);
            // 0 商品, 2 订单
            switch (data.getMessageType()) {
                // Any type other than 0 or 2 leaves the tag at its layout default.
                case 2:
                    tvImGoodsTag.setText("订单");
                    break;
                case 0:
                    tvImGoodsTag.setText("商品");
                    break;
                default:
            }


        }
        rootView.setClickable(true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null) {
                    Logger.t(TAG).d("Do what?");
                    return;
                }
                // Uses the same type codes as the tag. Type 0 opens goods details for messageId,
                // type 2 opens order details with "2" and messageId, and any other type does
                // nothing.
                switch (data.getMessageType()) {
                    case 0:
                        Intent intent = GoodsDetailsActivity.Companion.intentActivity(MyApplication.getContext(), data.getMessageId());
                        // Android requires NEW_TASK when an activity is started from a
                        // non-activity context such as the application context used here.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MyApplication.getContext().startActivity(intent);
                        break;
                    case 2:
                        Intent orderIntent = OrderDetailsActivity.Companion.intentActivity(MyApplication.getContext(), "2", data.getMessageId());
                        orderIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MyApplication.getContext().startActivity(orderIntent);
                        break;
                    default:
                }

            }
        });
        rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // position and info are the values captured when onDraw ran, so the listener gets
                // the row this card was drawn for.
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onMessageLongClick(v, position, info);
                }
                // Returning true consumes the long press, so the tap handling above does not
                // run when the finger lifts.
                return true;
            }
        });
    }


}
