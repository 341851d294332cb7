/*
 * Fetches a list and cancels a reminder, both with Map<String, Any> arguments, so key names and
 * value types go unchecked at compile time; the list callback takes a nullable SecGoodsBean.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.SecGoodsBean

interface MySpikeContract {

    interface MySpikePresenter : BasePresenter {
        fun getMySecList(map: Map<String, Any>)
        fun putCancelRemind(map: Map<String, Any>)
    }

    interface MySpikeView<E : BasePresenter?> : BaseView<E> {
        fun successGoodsList(secGoodsBean: SecGoodsBean?)
        fun successCancelRemind()
    }
}
