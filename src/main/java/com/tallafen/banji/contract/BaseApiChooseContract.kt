/*
 * Declares presenter and view interfaces that only inherit BasePresenter and BaseView and add no
 * methods of their own.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView

interface BaseApiChooseContract {
    interface BaseApiChoosePresenter: BasePresenter

    interface BaseApiChooseView<E : BasePresenter?>: BaseView<E>
}
