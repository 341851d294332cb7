/*
 * Declares an empty presenter and view pair for team management that only extends the
 * BasePresenter and BaseView types, with no requests or callbacks.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView

interface TeamManagerContract {
    interface TeamManagerPresenter : BasePresenter {

    }

    interface TeamManagerView<E : BasePresenter> : BaseView<E> {

    }
}
