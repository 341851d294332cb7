/*
 * Declares two QR code requests for share posters, one by object id and name and one by goods id.
 * Each is answered by its own view callback, which receives a non-null bean. No failure callback
 * is declared in this contract.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.GoodsShareQrCodeBean
import com.tallafen.banji.bean.ShareQrCodeBean

interface ShopSharePosterContract {
    interface ShopSharePosterPresenter : BasePresenter {
        fun getShareQrCode(
            object_id: String,
            object_name: String
        )
        fun getGoodsShareQrCode(goods_id: String)
    }

    interface ShopSharePosterView<E : BasePresenter> : BaseView<E> {
        fun getShareQrCodeSuccess(shareQrCodeBean: ShareQrCodeBean)
        fun goodsShareQrCodeSuccess(goodsShareQrCodeBean: GoodsShareQrCodeBean)
    }
}
