/*
 * Customizes a chat screen's title bar, message list and input function bar, and turns taps on
 * that bar into custom goods or order messages. The store setters only save values; the title-bar
 * store link and the function-bar handlers read them when tapped, not when the handlers are built.
 * customizeChatLayout must run before setFunctionData, because it creates the adapter that
 * setFunctionData fills. For the order and goods entries a picker activity is started for a
 * result; on RESULT_OK the chosen item is copied into a CustomGoodsMessage, turned into JSON with
 * Gson and sent through the chat layout.
 */
package com.tallafen.banji.help;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallafen.banji.R;
import com.tallafen.banji.activity.ChatChooseGoodsActivity;
import com.tallafen.banji.activity.ChatChooseOrderActivity;
import com.tallafen.banji.activity.ChatMessageActivity;
import com.tallafen.banji.adapter.rv.CommonAdapter;
import com.tallafen.banji.adapter.rv.MultiItemTypeAdapter;
import com.tallafen.banji.adapter.rv.ViewHolder;
import com.tallafen.banji.utils.StringUtil;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.BaseInputFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

/**
 * 帮助类
 */
public class ChatLayoutHelper {

    private static final String TAG = "ChatLayoutHelper";
    /**
     * When customizeChatLayout runs, this must be a ChatMessageActivity, because the item click
     * listener built there casts it.
     */
    private Context                                        mContext;
    private ChatInputFunctionAdapter                       chatInputFunctionAdapter;
    private String                                         groupId;
    private String                                         storeId;
    private String                                         storeTemplate;

    public ChatLayoutHelper(Context mContext) {
        this.mContext = mContext;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Requires customizeChatLayout to have run, since the adapter is created there. Each string
     * becomes a button label and is also the key that the click handler switches on, so a label
     * only acts if it exactly matches one of the cases there.
     */
    public void setFunctionData(List<String> stringList) {
        chatInputFunctionAdapter.update(stringList, true);
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreTemplate(String storeTemplate) {
        this.storeTemplate = storeTemplate;
    }

    /**
     * 定制chatLayout样式
     */
    public void customizeChatLayout(ChatLayout chatLayout) {
        // 标题栏部分
        TitleBarLayout titleBar = chatLayout.getTitleBar();
        titleBar.getRightGroup().setBackground(ContextCompat.getDrawable(mContext, R.drawable.app_bg_f8f8f8_radius_14));
        titleBar.getLeftIcon().setImageResource(R.mipmap.icon_left_black_back);
        titleBar.getRightIcon().setImageResource(R.mipmap.im_store_icon);
        titleBar.getRightTitle().setText("店铺");
        // storeTemplate and storeId are read when the store link is tapped, so values set after
        // this method still apply.
        titleBar.getRightTitle().setOnClickListener(v -> StringUtil.intentStoreDetails(mContext, storeTemplate, storeId));


        // 消息布局
        MessageLayout messageLayout = chatLayout.getMessageLayout();
        messageLayout.setBackground(new ColorDrawable(0xFFF9F9F9));
        // 头像部分
        messageLayout.setAvatar(R.mipmap.tx_default);
        messageLayout.setAvatarRadius(20);
        messageLayout.setAvatarSize(new int[]{40, 40});
        // 设置气泡背景
        messageLayout.setRightBubble(ContextCompat.getDrawable(mContext, R.drawable.app_bg_gradient_0_fff9388_fc6730));
        messageLayout.setLeftBubble(ContextCompat.getDrawable(mContext, R.drawable.app_bg_ffffff_radius_8));
        // 聊天内容字体大小
        messageLayout.setChatContextFontSize(14);
        // 左右聊天内容文字颜色
        messageLayout.setRightChatContentFontColor(ContextCompat.getColor(mContext,R.color.cl_FFFFFF));
        messageLayout.setLeftChatContentFontColor(ContextCompat.getColor(mContext,R.color.cl_333333));
        // 时间气泡背景
        messageLayout.setChatTimeBubble(ContextCompat.getDrawable(mContext, R.drawable.app_bg_c5c7c8_radius_14));
        // 时间文字大小颜色
        messageLayout.setChatTimeFontSize(12);
        messageLayout.setChatTimeFontColor(ContextCompat.getColor(mContext, R.color.cl_FFFFFF));

        // 发送消息布局
        RecyclerView functionList = chatLayout.getInputLayout().getFunctionList();
        // A horizontal manager lays the function buttons out as one scrolling row.
        functionList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        // Each call builds a new, empty adapter, so entries passed to an earlier adapter through
        // setFunctionData are not shown; call setFunctionData after this.
        chatInputFunctionAdapter = new ChatInputFunctionAdapter(mContext);
        functionList.setAdapter(chatInputFunctionAdapter);

        chatInputFunctionAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            // The cast runs when this listener object is created during customizeChatLayout, so a
            // context of another type fails at setup, not on the first tap. The activity supplies
            // the result launcher and the addDisposable registry used below.
            private final ChatMessageActivity baseActivity = (ChatMessageActivity) mContext;

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes the adapter's current list, so the label read here is the one
                // on the tapped button.
                String item = chatInputFunctionAdapter.getDataList().get(position);
                // A String switch compares with equals, so a label that matches no case does
                // nothing.
                switch (item) {
                    // Opens the order picker for the current storeId and hands the subscription to
                    // the activity's addDisposable. The filter drops every result except
                    // RESULT_OK, so a cancelled picker sends nothing.
                    case "订单查询":
                        // 选择订单后以自定义消息发送
                        baseActivity.addDisposable(
                                baseActivity.getAvoidOnResult().startForResult(
                                        ChatChooseOrderActivity.Companion.intentResultActivity(mContext, storeId)
                                )
                                .filter(info -> info.getResultCode() == Activity.RESULT_OK)
                                .subscribe(info -> {
                            // The picker returns the chosen order as a Parcelable extra under this
                            // key; its name, price, id and image URL fill the message fields.
                            ChatChooseOrderActivity.OrderData orderData = info.getData().getParcelableExtra(ChatChooseOrderActivity.CHAT_CHOOSE_ORDER_DATA_KEY);
                            Gson             gson   = new Gson();
                            CustomGoodsMessage goodsMessage = new CustomGoodsMessage();
                            goodsMessage.setVersion(TUIKitConstants.version);
                            goodsMessage.setMessageTitle(orderData.getOrderName());
                            goodsMessage.setMessagePrice(orderData.getOrderPrice());
                            goodsMessage.setMessageId(orderData.getOrderId());
                            goodsMessage.setMessageImageUrl(orderData.getOrderImageUrl());
                            // Type 2 is the code that CustomGoodsTIMUIController reads to show the
                            // order tag and to open order details on tap.
                            goodsMessage.setMessageType(2);
                            chatLayout.sendMessage(MessageInfoUtil.buildCustomMessage(gson.toJson(goodsMessage), goodsMessage.getMessageTitle(), null), false);
                        }));
                        break;
                    // Follows the same flow as the order entry but uses the goods picker and its
                    // data key, and sets type 0, which the display side opens as goods details.
                    case "查看商品":
                        // 选择商品后以自定义消息发送
                        baseActivity.addDisposable(
                                baseActivity.getAvoidOnResult().startForResult(
                                        ChatChooseGoodsActivity.Companion.intentResultActivity(mContext, storeId)
                                ).filter(info -> info.getResultCode() == Activity.RESULT_OK)
                                .subscribe(info -> {
                                    ChatChooseGoodsActivity.GoodsData goodsData = info.getData().getParcelableExtra(ChatChooseGoodsActivity.CHAT_CHOOSE_GOODS_DATA_KEY);
                                    Gson                              gson      = new Gson();
                                    CustomGoodsMessage                goodsMessage    = new CustomGoodsMessage();
                                    goodsMessage.setVersion(TUIKitConstants.version);
                                    goodsMessage.setMessageTitle(goodsData.getGoodsName());
                                    goodsMessage.setMessagePrice(goodsData.getGoodsPrice());
                                    goodsMessage.setMessageId(goodsData.getGoodsId());
                                    goodsMessage.setMessageImageUrl(goodsData.getGoodsImageUrl());
                                    goodsMessage.setMessageType(0);
                                    chatLayout.sendMessage(MessageInfoUtil.buildCustomMessage(gson.toJson(goodsMessage), goodsMessage.getMessageTitle(), null), false);
                                }));

                        break;
                    case "大家都在问":

                        break;

                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    public void customizeMessageLayout(MessageLayout messageLayout) {

    }

    /**
     * 发送消息功能
     */
    public static class ChatInputFunctionAdapter extends CommonAdapter<String> {
        public ChatInputFunctionAdapter(Context context) {
            super(context);
        }

        @Override
        protected void convert(ViewHolder holder, String item, int position) {
            // Only the label is bound here; taps are handled by the listener set in
            // customizeChatLayout, which switches on the same string.
            holder.setText(R.id.item_chat_input_function_btn, item);
        }

        @Override
        protected int itemLayoutId() {
            return R.layout.item_chat_input_function_layout;
        }
    }


    /**
     * An input panel with two buttons. Each button shows a toast and, when a chat layout is
     * attached, sends a custom message built from a new, unfilled CustomGoodsMessage.
     */
    public static class CustomInputFragment extends BaseInputFragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final View              view  = inflater.inflate(R.layout.test_chat_input_custom_fragment, container, false);
            Button                  btn1  = view.findViewById(R.id.test_send_message_btn1);
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.toastShortMessage("自定义的按钮1");
                    // The send is skipped when this fragment has no chat layout, so only the toast
                    // appears.
                    if (getChatLayout() != null) {
                        // A CustomGoodsMessage with no fields set is serialized, so the payload
                        // carries only default values.
                        MessageInfo msg1 = MessageInfoUtil.buildCustomMessage(new Gson().toJson(new CustomGoodsMessage()));
                        getChatLayout().sendMessage(msg1, false);
                    }
                }
            });
            Button btn2 = view.findViewById(R.id.test_send_message_btn2);
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.toastShortMessage("自定义的按钮2");
                    if (getChatLayout() != null) {
                        MessageInfo msg2 = MessageInfoUtil.buildCustomMessage(new Gson().toJson(new CustomGoodsMessage()));
                        getChatLayout().sendMessage(msg2, false);
                    }
                }
            });

            return view;
        }
    }
}
