/*
 * Shows the message center as a plain RecyclerView rather than a chat conversation list. initData
 * creates the presenter and requests the latest messages straight away. latestMessageListSuccess
 * hands only the user_msg part of the result to the adapter, as a one-element list. Tapping a row
 * opens MessageTransactionActivity. The back key and the left title button both close the screen
 * through finishActivity.
 */
package com.tallafen.banji.activity

import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.MessageCenterNoChatAdapter
import com.tallafen.banji.adapter.rv.MultiItemTypeAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.LatestMessageBean
import com.tallafen.banji.contract.MessageCenterContract
import com.tallafen.banji.presenter.MessageCenterPresenter
import kotlinx.android.synthetic.main.activity_message_no_chat_center.*

/**
 * 无会话消息中心
 */
class MessageCenterNoChatActivity:BaseTitleActivity<MessageCenterContract.MessageCenterPresenter>(),MessageCenterContract.MessageCenterView<MessageCenterContract.MessageCenterPresenter> {
    // Lazily created on first access; initView, initListener and latestMessageListSuccess all
    // share this single instance.
    private val messageCenterNoChatAdapter by lazy { MessageCenterNoChatAdapter(this) }


    override fun initView() {
      setHeadTitle("消息中心")
        rv_message_no_chat.run {
            layoutManager = LinearLayoutManager(mContext)
            adapter = messageCenterNoChatAdapter
        }
    }

    override fun initData() {
        presenter =MessageCenterPresenter(this)
        presenter.getLatestMessageList()
    }

    override fun initListener() {
        super.initListener()

        setLeftImageBtn{
            finishActivity()
        }
        messageCenterNoChatAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, poi: Int) {
              // The tapped position is ignored, so every row leads to the same order message
              // screen.
              startActivity(MessageTransactionActivity::class.java)
            }

            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                TODO("Not yet implemented")
            }

        })

    }






    override fun onDestroy() {
        super.onDestroy()

    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is routed through finishActivity, like the left title button, so both exits
        // behave alike; other keys go to the superclass.
        if (keyCode === KeyEvent.KEYCODE_BACK) {
            finishActivity()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun finishActivity(){
        finish()
    }

    override fun latestMessageListSuccess(latestMessageBean: LatestMessageBean) {
        // Only user_msg is shown, wrapped in a new single-element mutable list; the rest of the
        // data is not used here.
        messageCenterNoChatAdapter.update(mutableListOf(latestMessageBean.data.user_msg))
    }

    override fun getContentView(): Int {
        return R.layout.activity_message_no_chat_center
    }
}
