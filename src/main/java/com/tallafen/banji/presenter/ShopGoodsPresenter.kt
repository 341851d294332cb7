/*
 * Loads a shop's category list and paged goods list for the shop goods screen through a lazily
 * created MainService, passing each successful bean to the view. Only success is overridden, so
 * errors stay with ComResultListener's own handling.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.GoodsListBean
import com.tallafen.banji.bean.ShopDetailsGoodsBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.ShopGoodsContract
import com.tallafen.banji.netService.ComResultListener

class ShopGoodsPresenter(private val mView: ShopGoodsContract.ShopGoodsView<*>) :
    ShopGoodsContract.ShopGoodsPresenter {

    private val mainService: MainService by lazy { MainService(mView as Viewable) }

    override fun getShopCateList(storeId: String) {
        mainService.getShopCateList(
            storeId,
            object : ComResultListener<ShopDetailsGoodsBean>(mView as Viewable) {
                override fun success(result: ShopDetailsGoodsBean) {
                    mView.successCateList(result)
                }
            })
    }

    override fun getGoodsList(
        page: Int,
        storeId: String,
        cateId: Int,
        cateLevel: Int,
        position_type: String
    ) {
        // The page size is fixed at 10 and an empty string fills the fourth argument. The caller's
        // other values pass through unchanged.
        val pageSize = 10
        mainService.getGoodsList(
            pageSize, page, storeId, "", cateId, cateLevel, position_type,
            object : ComResultListener<GoodsListBean>(mView as Viewable) {
                override fun success(result: GoodsListBean) {
                    mView.successGoodsList(result)
                }
            })
    }

    override fun start() {

    }
}
