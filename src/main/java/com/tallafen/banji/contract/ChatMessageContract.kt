/*
 * Declares a presenter that looks up store information by the store's IM id and a view callback
 * receiving the non-null ChatStoreDetailsBean.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.ChatStoreDetailsBean

interface ChatMessageContract {

    interface ChatMessagePresenter:BasePresenter{
        fun getStoreImInfo(storeImId: String)
    }

    interface ChatMessageView<E : BasePresenter?>: BaseView<E> {
        fun storeImInfoSuccess(chatStoreDetailsBean: ChatStoreDetailsBean)
    }
}
