/*
 * Lists a store's designers by String store id with an isPage flag; the callback receives a
 * DesignerListBean together with isPage, and addPageStr takes no arguments.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.DesignerListBean

/**
 * 描述:      我的团队设计师Contract
 */
interface MyTeamDesignerContract {

    interface MyTeamDesignerPresenter : BasePresenter {
        fun getDesignerList(storeId: String, isPage: Boolean)
        fun addPageStr()

    }

    interface MyTeamDesignerView<E : BasePresenter?> : BaseView<E> {
        fun designerListSuccess(designerListBean: DesignerListBean, isPage: Boolean)
    }
}
