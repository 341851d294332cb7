/*
 * Declares empty presenter and view interfaces that add nothing beyond BasePresenter and BaseView.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView

interface DesignServiceContract {

    interface DesignServicePresenter : BasePresenter {

    }

    interface DesignServiceView<E : BasePresenter> : BaseView<E> {

    }
}
