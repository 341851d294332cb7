/*
 * Pairs a goods management list and a goods operation, both driven by maps with nullable values,
 * with a list callback and a no-data success callback.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.GoodsManagerListBean

interface GoodsManagerContract {
    interface GoodsManagerPresenter : BasePresenter {
        fun getGoodsManagerList(map: Map<String, Any?>)

        fun putGoodsOption(map: Map<String, Any?>)
    }

    interface GoodsManagerView<E : BasePresenter> : BaseView<E> {
        fun successListData(goodsManagerListBean: GoodsManagerListBean?)
        fun successGoodsOption()
    }
}
