/*
 * Requests share QR codes for the poster screen. One call takes a goods id; the other sends any
 * object id under a parameter name the caller chooses. Non-null results go to the matching view
 * callback, and null results are dropped without telling the view.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.GoodsShareQrCodeBean
import com.tallafen.banji.bean.ShareQrCodeBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.ShopSharePosterContract
import com.tallafen.banji.netService.ComResultListener

class ShopSharePosterPresenter(private val mView:ShopSharePosterContract.ShopSharePosterView<*>):ShopSharePosterContract.ShopSharePosterPresenter {

    private val mainService by lazy { MainService(mView as Viewable) }

    override fun start() {
    }

    override fun getGoodsShareQrCode(goods_id: String) {
        mainService.getGoodsShareQrCode(goods_id,object : ComResultListener<GoodsShareQrCodeBean>(mView as Viewable){
            override fun success(result: GoodsShareQrCodeBean?) {
                result?.let { mView.goodsShareQrCodeSuccess(it) }
            }
        })
    }

    override fun getShareQrCode(object_id: String, object_name: String) {
        val map: Map<String, Any>
        // The key is the object_name argument itself. For example, object_name "store_id" with
        // object_id "7" sends {store_id=7}.
        map = mapOf(object_name to object_id)
        mainService.getShareQrCode(map,object : ComResultListener<ShareQrCodeBean>(mView as Viewable){
            override fun success(result: ShareQrCodeBean?) {
                result?.let { mView.getShareQrCodeSuccess(it) }
            }
        })
    }
}
