/*
 * Declares the time list, goods list, remind and cancel-remind requests, each taking a loosely
 * typed parameter map. The compiler therefore checks neither the key names nor the value types.
 * The remind and cancel callbacks carry no data, so the view learns only that those requests
 * succeeded.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.SecGoodsBean
import com.tallafen.banji.bean.SecKillTimeBean

interface SpikeContract {
    interface SpikePresenter : BasePresenter {
        fun getSecKilTimeList(map: Map<String, Any>)
        fun getSecGoodsList(map: Map<String, Any>)
        fun postRemind(map: Map<String, Any>)
        fun putCancelRemind(map: Map<String, Any>)
    }

    interface SpikeView<E : BasePresenter> : BaseView<E> {
        fun successTimeList(secKillTimeBean: SecKillTimeBean?)
        fun successGoodsList(secGoodsBean: SecGoodsBean?)
        fun successRemind(): Unit
        fun successCancel(): Unit
    }
}
