/*
 * Contract for decorating a shop. The presenter loads the shop's details by store id alone, saves
 * edits as a ShopDecorateMicroPostBean and fetches the main-business categories. The details
 * callback reuses the name and bean of NewShopDetailsContract.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.CateTwoThreeBean
import com.tallafen.banji.bean.ShopDecorateMicroPostBean
import com.tallafen.banji.bean.ShopDetailsBean

/**
 * 店铺装修
 */
interface ShopDecorateContract {

    interface ShopDecorateView<E : BasePresenter> : BaseView<E> {
        fun sucessDetailsData(shopDetailsBean: ShopDetailsBean?)
        fun successImport()
        fun successMainBusiness(cateTwoThreeBean: CateTwoThreeBean?)
    }

    interface ShopDecoratePresenter : BasePresenter {
        //获取商铺详情
        fun getShopDetails(storeId: String)

        fun putShopDecorateMicro(shopDecorateMicroPostBean: ShopDecorateMicroPostBean)
        fun getCateTwoThree()
    }
}
