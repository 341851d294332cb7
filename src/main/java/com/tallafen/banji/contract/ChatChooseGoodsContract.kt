/*
 * Declares a goods-list presenter that inherits BaseListPresenter's paging operations, and a view
 * callback that gets the GoodsListBean together with an isPage flag.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.GoodsListBean

interface ChatChooseGoodsContract {
    interface ChatChooseGoodsPresenter: BaseListPresenter{
        fun getGoodsList(storeId: String,goodsName: String,isPage: Boolean)
    }

    interface ChatChooseGoodsView<E : BasePresenter?>: BaseView<E> {
        fun goodsListSuccess(goodsListBean: GoodsListBean,isPage:Boolean)
    }
}
