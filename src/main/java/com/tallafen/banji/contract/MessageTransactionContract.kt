/*
 * Loads transaction messages and updates a message's status by id; the view gets the list together
 * with its isPage flag, and a bare success for the status update.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.MessageTransactionBean

/**
 * 描述:      交易消息Contract
 */
interface MessageTransactionContract {

    interface MessageTransactionPresenter : BasePresenter {
        fun getMessageData(isPage: Boolean)
        fun addPageStr()
        /**
         * Takes the message id as a String; messageStatusSuccess has no arguments, so it does not
         * say which message changed.
         */
        fun putMessageStatus(messageId: String)

    }

    interface MessageTransactionView<E : BasePresenter?> : BaseView<E> {
        fun messageDataSuccess(isPage: Boolean, messageTransactionBean: MessageTransactionBean)
        fun messageStatusSuccess()

    }
}
