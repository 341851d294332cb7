/*
 * Once the chat login succeeds, opens a one-to-one chat whose peer id is the goods detail's
 * customer service account (empty if no detail is loaded) and whose title is the store name; on
 * failure it shows the error code and text in a toast posted to the UI thread.
 */
package com.tallafen.banji.activity

import com.tencent.imsdk.base.ThreadUtils
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

class GoodsDetailsChatCallBack(private val activity: GoodsDetailsActivity) : IUIKitCallBack {
    override fun onSuccess(data: Any?) {
        ChatInfo().apply {
            type = V2TIMConversation.V2TIM_C2C
            groupType = ""
            id = activity.goodsDetailsData?.customer_service ?: ""
            chatName = activity.goodsDetailsData?.store_name
        }.also {
            ChatMessageActivity.intentActivity(activity, it)
        }
    }

    override fun onError(module: String, code: Int, desc: String) {
        ThreadUtils.runOnUiThread {
            ToastUtil.toastLongMessage("登录失败, errCode = $code, errInfo = $desc")
        }
    }
}
