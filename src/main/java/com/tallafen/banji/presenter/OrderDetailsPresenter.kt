/*
 * Fetches one order's details, and deletes or confirms that order, forwarding each non-null reply
 * to the view. All calls share a MainService created on first use, and creating it reads the user
 * role from shared preferences into roleString. deleteOrder sends that role as stored, with no
 * store-role fallback when it is blank.
 */
package com.tallafen.banji.presenter

import android.content.Context
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.OrderDetailsBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.OrderDetailsContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.SharePreferencesUtil

class OrderDetailsPresenter(private val mView: OrderDetailsContract.OrderDetailsView<*>) : OrderDetailsContract.OrderDetailsPresenter {

    private val mainService: MainService by lazy {
        roleString = SharePreferencesUtil.getString(mView.targetActivity as Context, "USER_ROLE")
        MainService(mView as Viewable)
    }
    /**
     * Filled only by the lazy block of mainService, never by a setter.
     */
    private var roleString = ""

    override fun getOrderDetails(order_id: String) {
        mainService.getOrderDetails(order_id
                , object : ComResultListener<OrderDetailsBean>(mView as Viewable) {
            override fun success(result: OrderDetailsBean?) {
                if (result != null) {
                    mView.orderDetailsSuccess(result)
                }
            }
        })
    }

    override fun deleteOrder(orderId: String) {
        // Kotlin evaluates the receiver mainService before the arguments, so the lazy block has
        // already set roleString by the time it is passed here.
        mainService.deleteOrder(orderId, roleString, object : ComResultListener<BaseBean>(mView as Viewable) {
            override fun success(result: BaseBean?) {
                if (result != null) {
                    mView.deleteOrderSuccess()
                }
            }
        })
    }

    override fun putOrderConfirm(orderId: String) {
        mainService.putOrderConfirm(orderId, object : ComResultListener<BaseBean>(mView as Viewable) {
            override fun success(result: BaseBean?) {
                if (result != null) {
                    mView.putOrderConfirmSuccess()
                }
            }
        })

    }

    override fun start() {

    }

}
