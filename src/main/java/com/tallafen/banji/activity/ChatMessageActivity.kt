/*
 * Hosts a chat screen for the ChatInfo passed in the intent. initView sets up the chat layout,
 * title bar and a ChatLayoutHelper keyed by the chat id. initData then asks the presenter for the
 * store's IM info. storeImInfoSuccess pushes the function list, store id and template into that
 * helper, so the helper must already exist from initView. onPause saves the draft and stops audio,
 * and onDestroy leaves the chat.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseActivity
import com.tallafen.banji.bean.ChatStoreDetailsBean
import com.tallafen.banji.contract.ChatMessageContract
import com.tallafen.banji.help.ChatLayoutHelper
import com.tallafen.banji.presenter.ChatMessagePresenter
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.qcloud.tim.uikit.component.AudioPlayer
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo

class ChatMessageActivity : BaseActivity<ChatMessageContract.ChatMessagePresenter>(),
    ChatMessageContract.ChatMessageView<ChatMessageContract.ChatMessagePresenter> {
    companion object {
        const val CHAT_INFO = "chatInfo"
        /**
         * Starts the activity itself, and the NEW_TASK flag lets this be called with a
         * non-activity context.
         */
        fun intentActivity(mContext: Context, chatInfo: ChatInfo) {
            val intent = Intent(mContext, ChatMessageActivity::class.java)
            intent.putExtra(CHAT_INFO, chatInfo)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(intent)
        }
    }


    /**
     * The cast throws if the intent carries no ChatInfo under CHAT_INFO, so every launch must go
     * through intentActivity or set that extra.
     */
    private val mChatInfo by lazy { intent.getSerializableExtra(CHAT_INFO) as ChatInfo }
    private val mChatLayout by lazy { findViewById<ChatLayout>(R.id.my_chat_message_layout) }
    private val rxPermission by lazy { RxPermissions(this) }
    private lateinit var mTitleBar: TitleBarLayout
    /**
     * Assigned only in initView; storeImInfoSuccess uses it, so that callback must not arrive
     * before initView has run.
     */
    private lateinit var chatLayoutHelper: ChatLayoutHelper
    override fun initView() {
        //初始化聊天面板
        mChatLayout.initDefault()
        mChatLayout.chatInfo = mChatInfo
        //获取会话面板标题栏实例
        mTitleBar = mChatLayout.titleBar
        mTitleBar.setOnLeftClickListener { finish() }
        // type 1: single chat
        if (mChatInfo.type == 1) {
            mTitleBar.setOnRightClickListener {
            }
        }

        chatLayoutHelper = ChatLayoutHelper(mContext)
        //需要传入当前会话群组ID
        chatLayoutHelper.setGroupId(mChatInfo.getId())
        chatLayoutHelper.customizeChatLayout(mChatLayout)
        checkAllPermission()

    }

    private fun checkAllPermission() {
    }

    override fun getLayoutId() = R.layout.activity_chat_message

    override fun initData() {
        setPresenter(ChatMessagePresenter(this))
        // Uses the same chat id that was handed to the helper as the group id.
        presenter.getStoreImInfo(mChatInfo.id)
    }

    override fun onPause() {
        super.onPause()
        if (mChatLayout != null) {
            if (mChatLayout.inputLayout != null) {
                // Stores whatever is typed in the input box as a draft, so leaving the screen
                // keeps the unsent text.
                mChatLayout.inputLayout.setDraft()
            }
            if (mChatLayout.chatManager != null) {
                mChatLayout.chatManager.setChatFragmentShow(false)
            }
        }
        // AudioPlayer is a shared singleton, so playback of a voice message would keep running
        // after the screen is paused without this call.
        AudioPlayer.getInstance().stopPlay()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mChatLayout != null) {
            // Leaves the chat session held by the layout when the activity is destroyed.
            mChatLayout.exitChat()
        }
    }

    override fun storeImInfoSuccess(chatStoreDetailsBean: ChatStoreDetailsBean) {
        val details = chatStoreDetailsBean.data.details
        with(chatLayoutHelper) {
            // Order here is free, since each call only hands one field of the store details to the
            // helper.
            setFunctionData(details.function_list)
            setStoreId(details.store_id)
            setStoreTemplate(details.store_template)
        }
    }

}
