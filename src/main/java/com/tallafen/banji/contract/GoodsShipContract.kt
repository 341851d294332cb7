/*
 * Loads the goods of one order for shipment and submits a shipment built as PostShipGoodsBean,
 * with separate success and error callbacks for the shipment.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.OrderShipBean
import com.tallafen.banji.bean.PostShipGoodsBean

interface GoodsShipContract {

    interface GoodsShipPresenter : BasePresenter {
        fun getShipGoodsDetails(order_id:String)//发货商品信息获取
        fun postShipGoods(postShipGoodsBean: PostShipGoodsBean)//进行发货
    }

    interface GoodsShipView<E : BasePresenter> : BaseView<E> {
        fun shipGoodsDetailsSuccess(orderShipBean: OrderShipBean)//订单商品信息返回
        fun shipGoodsSuccess()//商家发货成功
        fun shipGoodsError()

    }
}
