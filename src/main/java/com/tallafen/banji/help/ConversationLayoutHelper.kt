/*
 * Inserts a pinned custom conversation built from the latest user message at index 0 of a Tencent
 * IM conversation list, and removes it later. customizeConversation records the list layout and
 * adds the entry. removeCustomConversationInfo depends on the flag set by that addition, and on
 * the entry still sitting at index 0.
 */
package com.tallafen.banji.help

import com.tallafen.banji.R
import com.tallafen.banji.bean.LatestMessageData
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo

object ConversationLayoutHelper {
    private var listLayout: ConversationListLayout? = null

    private var customSystemInfo: ConversationInfo? = null
    const val CUSTOM_SYSTEM_ID = "cus_0"

    private var customOrderInfo: ConversationInfo? = null
    const val CUSTOM_ORDER_ID = "cus_1"


    private var isInitCustomMessage = false

    fun customizeConversation(layout: ConversationLayout, messageData: LatestMessageData) {
        listLayout = layout.conversationList as ConversationListLayout

        addCustomConversationInfo(layout, messageData)
    }

    private fun addCustomConversationInfo(layout: ConversationLayout, messageData: LatestMessageData) {
        customOrderInfo = ConversationInfo()
        customOrderInfo!!.type = 2
        customOrderInfo!!.id = CUSTOM_ORDER_ID   //每个custom的id都需不同
        customOrderInfo!!.isGroup = false
        customOrderInfo!!.title = "订单消息"   //会话标题
        // The summary and time come from messageData.user_msg; the title and icon are fixed.
        customOrderInfo!!.customMessage = messageData.user_msg.content //会话消息记录摘要
        customOrderInfo!!.iconResId = R.mipmap.im_order_icon     // 会话头像

        customOrderInfo!!.lastMessageTime = messageData.user_msg.ctime //会话最后消息时间
        customOrderInfo!!.isTop = true //会话置顶
        layout.addConversationInfo(0, customOrderInfo)
        // This flag is never reset here. After one addition, every later removal call with more
        // than one item drops whatever sits at index 0.
        isInitCustomMessage = true
    }

    fun removeCustomConversationInfo(layout: ConversationLayout) {
        // Removal needs the custom entry to have been added once and the adapter to hold more than
        // one item. With exactly one item, nothing is removed.
        if(isInitCustomMessage && layout.conversationList.adapter!=null && layout.conversationList.adapter!!.itemCount>1){
            layout.removeConversationInfo(0) //remove 第一个消息
        }
    }
}
