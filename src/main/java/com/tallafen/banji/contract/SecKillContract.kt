/*
 * Contract for the flash-sale screen. Categories, time slots and goods are loaded, and reminders
 * are set or cancelled. Every request takes a string-keyed map, so the keys each call needs are
 * set by the implementation, not by this interface.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.SecCateBean
import com.tallafen.banji.bean.SecGoodsBean
import com.tallafen.banji.bean.SecKillTimeBean

/**
 * 秒杀
 */
interface SecKillContract {

    /**
     * All three list callbacks receive nullable beans, while the reminder callbacks carry no data.
     */
    interface SecKillView<E : BasePresenter> : BaseView<E> {
        fun successCateList(secCateBean: SecCateBean?)
        fun successTimeList(secKillTimeBean: SecKillTimeBean?)
        fun successGoodsList(secGoodsBean: SecGoodsBean?)
        fun successRemind()
        fun successCancel()
    }

    interface SecKillPresenter : BasePresenter {
        fun getSecCateList(map: Map<String, Any>)
        fun getSecKilTimeList(map: Map<String, Any>)
        fun getSecGoodsList(map: Map<String, Any>)
        fun postRemind(map: Map<String, Any>)
        fun putCancelRemind(map: Map<String, Any>)
    }
}
