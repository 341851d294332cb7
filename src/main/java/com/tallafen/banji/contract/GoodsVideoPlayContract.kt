/*
 * Declares empty presenter and view interfaces that add nothing to BasePresenter and BaseView.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView

interface GoodsVideoPlayContract {

    interface GoodsVideoPlayPresenter : BasePresenter {

    }

    interface GoodsVideoPlayView<E : BasePresenter> : BaseView<E> {

    }
}
