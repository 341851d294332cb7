/*
 * Pairs a presenter with one argument-free request for the latest messages and a view whose
 * callback receives a LatestMessageBean.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.LatestMessageBean

/**
 * 描述:      消息中心Contract
 */
interface MessageCenterContract {
    interface MessageCenterPresenter : BasePresenter {
        fun getLatestMessageList()

    }

    interface MessageCenterView<E : BasePresenter?> : BaseView<E> {
        fun latestMessageListSuccess(latestMessageBean: LatestMessageBean)
    }
}
