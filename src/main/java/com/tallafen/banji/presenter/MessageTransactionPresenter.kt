/*
 * Loads a paged list of transaction messages for the view and sets one message's status. A call
 * with isPage false reloads page 1, while the view calls addPageStr and then getMessageData(true)
 * to fetch the next page. Each response goes to messageDataSuccess, and its has_next flag decides
 * whether a later paged call is sent or replaced by a "no more data" toast.
 */
package com.tallafen.banji.presenter

import android.content.Context

import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.MessageTransactionBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.MessageTransactionContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.ToastUtils

/**
 * 交易消息Presenter
 */
class MessageTransactionPresenter(private val mView: MessageTransactionContract.MessageTransactionView<*>) : MessageTransactionContract.MessageTransactionPresenter {

    // userId is read from preferences the first time the service is needed
    private val mainService: MainService by lazy {
        userId = SharePreferencesUtil.getString(mView.targetActivity as Context, "USER_USER_ID")
        MainService(mView)
    }
    /**
     * A one-based page number. addPageStr raises it, and a non-paged load sets it back to 1.
     */
    private var pageStr = 1
    private val limitStr = "10"
    /**
     * This is only assigned inside the mainService lazy block. Reading it before mainService has
     * been accessed throws UninitializedPropertyAccessException.
     */
    private lateinit var userId: String
    private var hasNextPage = true

    //改变页码
    override fun addPageStr() {
        pageStr++
    }

    override fun getMessageData(isPage: Boolean) {
        if (!isPage) {
            // A refresh always starts again from the first page, whatever hasNextPage holds.
            pageStr = 1
            getMessageDataList(false)
        } else {
            // hasNextPage starts true, so the first paged request always goes out. After that it
            // follows the last has_next.
            if (hasNextPage) {
                getMessageDataList(true)
            } else {
                ToastUtils.showCenter(mView.targetActivity as Context, "没有更多数据了")
            }
        }
    }

    private fun getMessageDataList(isPage: Boolean) {
        // The receiver mainService is evaluated before the arguments, so its lazy setup assigns
        // userId before userId is passed. For example, page 3 sends "3" and "10".
        mainService.getMessageData(userId, pageStr.toString(), limitStr, object : ComResultListener<MessageTransactionBean>(mView) {
            override fun success(result: MessageTransactionBean?) {
                result?.let {
                    mView.messageDataSuccess(isPage, result)
                    // This is set after the view has its data. A null result leaves the previous
                    // flag unchanged.
                    hasNextPage = result.data.has_next
                }
            }
        })
    }

    //站内信状态
    override fun putMessageStatus(messageId: String) {
        val map = mapOf(Pair("status", "1"))
        // Evaluating mainService first assigns userId here too. The body is the single pair status
        // → "1".
        mainService.putMessageStatus(userId, messageId, map, object : ComResultListener<BaseBean>(mView) {
            override fun success(result: BaseBean?) {
                mView.messageStatusSuccess()
            }
        })
    }

    override fun start() {

    }

}
