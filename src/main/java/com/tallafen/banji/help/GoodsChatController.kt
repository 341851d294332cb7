/*
 * Plugs a goods card message type into the TUIKit chat UI. createCommonInfoFromTimMessage parses a
 * custom message's data bytes as CustomGoodsMessage JSON and, when businessID matches, wraps the
 * message in a GoodsMessageInfo tagged MSG_TYPE_GOODS. The list then gets a GoodsViewHolder for
 * that type from createCommonViewHolder. bindCommonViewHolder passes the holder and info to
 * CustomMessageDraw, which parses the JSON again, checks the version and delegates drawing to
 * CustomGoodsTIMUIController. GoodsConversationController supplies fixed preview text for these
 * messages in the conversation list.
 */
package com.tallafen.banji.help

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tallafen.banji.R
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IBaseAction
import com.tencent.qcloud.tim.uikit.base.IBaseInfo
import com.tencent.qcloud.tim.uikit.base.IBaseViewHolder
import com.tencent.qcloud.tim.uikit.base.TUIChatControllerListener
import com.tencent.qcloud.tim.uikit.base.TUIConversationControllerListener
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageBaseHolder
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil

class GoodsChatController : TUIChatControllerListener {
    override fun createCommonInfoFromTimMessage(v2TIMMessage: V2TIMMessage?): IBaseInfo? {
        // The !! makes a null message throw instead of returning null. Messages with non-custom
        // element types return null.
        if (v2TIMMessage!!.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            val element = v2TIMMessage.customElem
            if (element != null && element.data != null) {
                var data: CustomGoodsMessage?
                try {
                    val gson = Gson()
                    data = gson.fromJson(String(element.data), CustomGoodsMessage::class.java)
                }catch (e : Exception){
                    data = null
                    Logger.d(TAG, e.printStackTrace())
                }

                // Both checks must pass. A payload whose businessID differs or is null gives null.
                if (data != null && TextUtils.equals(data.businessID, "im_custom_goods")) {
                    val goodsInfo: GoodsMessageInfo = GoodsMessageInfo()
                    goodsInfo.msgType = GoodsMessageInfo.MSG_TYPE_GOODS
                    //设置此消息的基类属性
                    MessageInfoUtil.setMessageInfoCommonAttributes(goodsInfo, v2TIMMessage)
                    // extra is set only when TUIKit has an application context.
                    if (TUIKit.getAppContext() != null) {
                        goodsInfo.extra = "[自定义消息]"
                    }
                    return goodsInfo
                }
            }
        }
        return null
    }
    override fun createCommonViewHolder(parent: ViewGroup?, viewType: Int): IBaseViewHolder? {
        // Only the goods view type is built here; any other type, or a null parent, returns null.
        if (viewType != GoodsMessageInfo.MSG_TYPE_GOODS) {
            return null
        }
        if (parent == null) {
            return null
        }

        // The view is inflated with the TUIKit app context and attachToRoot set to false, so the
        // parent is used only for layout params.
        return GoodsViewHolder(
            LayoutInflater.from(TUIKit.getAppContext()).inflate(R.layout.message_adapter_item_content, parent, false)
        )
    }

    override fun bindCommonViewHolder(baseViewHolder: IBaseViewHolder?, baseInfo: IBaseInfo?, position: Int): Boolean {
        // Returning true marks the item as bound. Any other holder or info type returns false.
        if (baseViewHolder is ICustomMessageViewGroup && baseInfo is GoodsMessageInfo) {
            CustomMessageDraw().onDraw(baseViewHolder, baseInfo, position)
            return true
        }
        return false
    }

    open class GoodsViewHolder constructor(itemView: View): MessageCustomHolder(itemView)

    override fun onRegisterMoreActions(): MutableList<IBaseAction>? {
        return null
    }
    companion object {
        private const val TAG = "GoodsChatController"
    }

    open class GoodsConversationController: TUIConversationControllerListener {
        override fun getConversationDisplayString(baseInfo: IBaseInfo): CharSequence? {
            return if (baseInfo is GoodsMessageInfo) {
                "您收到一条消息"
            } else null
        }
    }

    open class CustomMessageDraw : IOnCustomMessageDrawListener {
        override fun onDraw(parent: ICustomMessageViewGroup, info: MessageInfo, position: Int) {
            // The payload is parsed again from the raw message instead of read from
            // GoodsMessageInfo, so any MessageInfo with custom data reaches this point.
            if (info.timMessage.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) return

            val customElem = info.timMessage.customElem

            var customData: CustomGoodsMessage?
            try {
                val gson = Gson()
                customData = gson.fromJson(String(customElem.data), CustomGoodsMessage::class.java)
            } catch (e: Exception) {
                customData = null
                Logger.t(TAG).d(e.printStackTrace())
            }
            if (customData == null) {
                Logger.t(TAG).d("No Custom Data: " + String(customElem.data))
                return
            }
            // Two cases are accepted: version 1 with any businessID, or version 4 with businessID
            // exactly "im_custom_goods". For example, version 4 with a null businessID, or version
            // 0, is rejected.
            if (customData.version != 1 && (customData.version != 4 || !customData.businessID.equals("im_custom_goods", ignoreCase = false))) {
                Logger.t(TAG).d("unsupported version: $customData")
                return
            }
            // Only MessageBaseHolder parents are drawn; other parents are skipped without logging.
            // The holder's onItemClickListener is passed on with the payload.
            if (parent is MessageBaseHolder){
                CustomGoodsTIMUIController.onDraw(parent as MessageBaseHolder?, customData, position, parent.onItemClickListener, info)
            }
        }
    }

    /**
     * createCommonViewHolder matches goods items by MSG_TYPE_GOODS, while bindCommonViewHolder
     * matches them by this class's type.
     */
    class GoodsMessageInfo : MessageInfo() {
        companion object {
            const val MSG_TYPE_GOODS = 200003
        }
    }

}
