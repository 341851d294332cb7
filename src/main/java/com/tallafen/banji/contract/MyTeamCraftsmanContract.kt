/*
 * Lists a store's craftsmen by String store id with an isPage flag; the callback receives a
 * CraftsmanListBean together with isPage, and addPageStr takes no arguments.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.CraftsmanListBean

/**
 * 描述:      我的团队手艺人Contract
 */
interface MyTeamCraftsmanContract {

    interface MyTeamCraftsmanPresenter : BasePresenter {
        fun getCraftsmanList(storeId: String, isPage: Boolean)
        fun addPageStr()

    }

    interface MyTeamCraftsmanView<E : BasePresenter?> : BaseView<E> {
        fun craftsmanListSuccess(craftsmanListBean: CraftsmanListBean,isPage: Boolean)
    }
}
