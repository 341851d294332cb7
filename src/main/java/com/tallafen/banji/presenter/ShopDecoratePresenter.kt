/*
 * Forwards shop-decoration screen requests to a lazily built MainService and hands each successful
 * result back to the view. Each call passes an anonymous ComResultListener bound to the same view.
 * Only the success callback is overridden, so failures go through the listener's base handling.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.CateTwoThreeBean
import com.tallafen.banji.bean.ShopDecorateMicroPostBean
import com.tallafen.banji.bean.ShopDetailsBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.ShopDecorateContract
import com.tallafen.banji.netService.ComResultListener

class ShopDecoratePresenter(private val mView: ShopDecorateContract.ShopDecorateView<*>) :
    ShopDecorateContract.ShopDecoratePresenter {

    /**
     * Created on the first request; the cast to Viewable throws ClassCastException if the view
     * does not implement that interface.
     */
    private val mainService: MainService by lazy { MainService(mView as Viewable) }

    override fun putShopDecorateMicro(shopDecorateMicroPostBean: ShopDecorateMicroPostBean) {
        mainService.putDecorateMicro(
            shopDecorateMicroPostBean,
            object : ComResultListener<BaseBean>(mView as Viewable) {
                override fun success(result: BaseBean) {
                    mView.successImport()
                }
            })
    }

    override fun getCateTwoThree() {
        mainService.getCateTwoThree(object : ComResultListener<CateTwoThreeBean>(mView as Viewable) {
            override fun success(result: CateTwoThreeBean) {
                mView.successMainBusiness(result)
            }
        })
    }

    override fun getShopDetails(storeId: String) {
        // Empty strings fill the two positions that ShopDetailsPresenter fills with latitude and
        // longitude.
        mainService.getShopDetails(
            storeId, "",
            "",
            object : ComResultListener<ShopDetailsBean>(mView as Viewable) {
                override fun success(result: ShopDetailsBean) {
                    mView.sucessDetailsData(result)
                }
            })
    }

    override fun start() {

    }
}
