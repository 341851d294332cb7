/*
 * Shows a conversation list from the Tencent IM UI kit and adds custom entries to it. Each time
 * the list's default load reports back, whether it succeeded or failed, the presenter is asked for
 * the latest messages. latestMessageListSuccess then passes that data to ConversationLayoutHelper,
 * which customizes the list. Taps are routed by conversation id, and a long press asks for
 * confirmation before it clears a conversation's messages. The back key and the left title button
 * both leave through finishActivity, so the custom entries are removed before the screen closes.
 */
package com.tallafen.banji.activity

import android.graphics.Typeface
import android.util.TypedValue
import android.view.KeyEvent
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.LatestMessageBean
import com.tallafen.banji.contract.MessageCenterContract
import com.tallafen.banji.help.ConversationLayoutHelper
import com.tallafen.banji.presenter.MessageCenterPresenter
import com.tallafen.banji.utils.DialogUtils
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.ILoadConversationCallback
import kotlinx.android.synthetic.main.activity_message_center.*

class MessageCenterActivity:BaseTitleActivity<MessageCenterContract.MessageCenterPresenter>(),MessageCenterContract.MessageCenterView<MessageCenterContract.MessageCenterPresenter> {
    override fun initView() {
        setHeadTitle("消息中心")
        // The right title text uses the default typeface at 13sp, measured in scale-independent
        // pixels.
        rightTitleText.typeface = Typeface.DEFAULT
        rightTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP,13f)
    }

    override fun initData() {
        presenter =MessageCenterPresenter(this)
    }

    override fun initListener() {
        super.initListener()

        setRightTitleText("清除未读",R.color.cl_000000){
            cl_chat_message_list.cleanAllReadMessage()
        }
        setLeftImageBtn{
            finishActivity()
        }

        // Both callbacks make the same request, so the custom entries still appear when the kit
        // fails to load its own conversations.
        cl_chat_message_list.initDefault(object :ILoadConversationCallback{
            override fun onSuccess(provider: ConversationProvider?, isFinished: Boolean, nextSeq: Long) {
                presenter.getLatestMessageList()
            }

            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                presenter.getLatestMessageList()
            }
        })
        // The ids CUSTOM_SYSTEM_ID and CUSTOM_ORDER_ID mark custom entries. CUSTOM_SYSTEM_ID does
        // nothing on click, CUSTOM_ORDER_ID opens order messages, and any other id opens a chat.
        cl_chat_message_list.conversationList.setOnItemClickListener { _, _, conversationInfo->
            when(conversationInfo.id){
                ConversationLayoutHelper.CUSTOM_SYSTEM_ID->{
                }

                ConversationLayoutHelper.CUSTOM_ORDER_ID->{
                    startActivity(MessageTransactionActivity::class.java)
                }

                else->{
                    startChatActivity(conversationInfo)
                }

            }
        }
        // Nothing is cleared until the dialog is confirmed; the pressed position and conversation
        // are then passed together to clearConversationMessage.
        cl_chat_message_list.conversationList.setOnItemLongClickListener { _, pos, conversationInfo ->
               DialogUtils.showDeleteDialog(this@MessageCenterActivity,"确定清空消息吗?"){
                   cl_chat_message_list.clearConversationMessage(pos,conversationInfo)
               }
        }

    }

    private fun startChatActivity(conversationInfo: ConversationInfo){
        val chatInfo = ChatInfo()
        // Maps the kit's conversation to a ChatInfo: type 2 for a group and 1 otherwise, with
        // groupType left empty for one-to-one chats; id, title and draft are copied so the chat
        // screen opens with any unsent draft.
        chatInfo.type = if(conversationInfo.isGroup) 2 else 1
        chatInfo.groupType = if(conversationInfo.isGroup) conversationInfo.groupType else ""
        chatInfo.id = conversationInfo.id
        chatInfo.chatName = conversationInfo.title
        chatInfo.draft = conversationInfo.draft
        ChatMessageActivity.intentActivity(this,chatInfo)
    }


    override fun onDestroy() {
        super.onDestroy()

    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed and goes through finishActivity rather than the default finish;
        // every other key falls through to the superclass.
        if (keyCode === KeyEvent.KEYCODE_BACK) {
            finishActivity()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun finishActivity(){
        // Removes the entries that customizeConversation added before the activity closes.
        ConversationLayoutHelper.removeCustomConversationInfo(cl_chat_message_list)
        finish()
    }

    override fun latestMessageListSuccess(latestMessageBean: LatestMessageBean) {
        // Success callback of the latest-message request; the whole data object goes to the
        // helper, which builds the custom entries on the list.
        ConversationLayoutHelper.customizeConversation(cl_chat_message_list, latestMessageBean.data)
    }

    override fun getContentView(): Int {
        return R.layout.activity_message_center
    }
}
