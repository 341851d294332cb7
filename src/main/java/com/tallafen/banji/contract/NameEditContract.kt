/*
 * Pairs a presenter that sends a nikeName string with a view whose no-argument success callback
 * confirms only that the update finished.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView

interface NameEditContract {

    interface NameEditPresenter : BasePresenter {
        fun putNikeName(nikeName: String)
    }

    interface NameEditView<E : BasePresenter?> : BaseView<E> {
        fun putNikeNameSuccess()
    }
}
