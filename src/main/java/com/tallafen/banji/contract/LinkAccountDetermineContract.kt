/*
 * Pairs a presenter that sends two phone numbers to link accounts with a view whose success
 * callback takes no data, so only completion is reported.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView

/**
 * 描述:      账户绑定Contract
 */
interface LinkAccountDetermineContract {

    interface LinkAccountDeterminePresenter : BasePresenter {
        fun postAccountLink(userPhone: String, relevancePhone: String)
    }

    interface LinkAccountDetermineView<E : BasePresenter?> : BaseView<E> {
        fun accountLinkSuccess()
    }
}
