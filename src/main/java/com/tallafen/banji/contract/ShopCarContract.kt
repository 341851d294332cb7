/*
 * Contract for the shopping cart. Pages are loaded by an Int, and items are edited with one bean
 * and moved to collections with another. Deletion goes through an android.util.ArrayMap, and each
 * request has its own view callback.
 */
package com.tallafen.banji.contract

import android.util.ArrayMap
import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.ShopCarBean
import com.tallafen.banji.bean.ShopCarCollectPostBean
import com.tallafen.banji.bean.ShopCarOptionPostBean

/**
 * 购物车
 */
interface ShopCarContract {

    interface ShopCarView<E : BasePresenter> : BaseView<E> {
        fun successShopCarData(shopCarBean: ShopCarBean?)
        fun successEdit()
        fun successDelete()
        fun successCollect()
    }

    interface ShopCarPresenter : BasePresenter {
        fun getShopCarList(page: Int)
        fun putEditShopCar(shopCarOptionPostBean: ShopCarOptionPostBean)
        /**
         * Each key maps to a list of values, so one call can carry several values per key.
         */
        fun deleteShopCar(map: ArrayMap<String, List<Any>>)
        fun postShopCarCollect(shopCarCollectPostBean: ShopCarCollectPostBean)
    }
}
