/*
 * Loads the user's sales orders page by page and deletes orders, forwarding each server reply to
 * the view. Paging state lives in pageStr and hasNextPage. A fresh load resets pageStr to 1, and
 * the view advances it through addPageStr. Each reply sets hasNextPage from the server's has_next
 * flag, which then gates later page requests.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.OrderListBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.OrderSalesContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.ToastUtils

class OrderSalesPresenter(val mView: OrderSalesContract.OrderSalesView<*>) : OrderSalesContract.OrderSalesPresenter {
    private var roleString = ""
    /**
     * Reading mainService for the first time also fills roleString from preferences, so roleString
     * stays empty until then. In deleteOrder the receiver is evaluated before the arguments, so
     * roleString is already set when it is passed.
     */
    private val mainService by lazy {
        roleString = SharePreferencesUtil.getString(mView.targetActivity, "USER_ROLE")
        MainService(mView)
    }
    private var pageStr = 1
    private val limitStr = "10"
    var hasNextPage = true
    override fun getOrderSalesData(isPage: Boolean, order_status: String) {
        if (!isPage) {
            pageStr = 1
            getOrderData(false, order_status)
        } else {
            // Once a reply has reported no next page, further page requests only show a toast and
            // send nothing.
            if (hasNextPage) {
                getOrderData(true, order_status)
            } else {
                ToastUtils.showCenter(mView.targetActivity, "没有更多数据了")
            }
        }
    }

    override fun deleteOrder(orderId: String) {
        mainService.deleteOrder(orderId, roleString, object : ComResultListener<BaseBean>(mView) {
            override fun success(result: BaseBean?) {
                result ?: return
                mView.deleteOrderSuccess()
            }
        })
    }

    override fun addPageStr() {
        pageStr++
    }

    private fun getOrderData(isPage: Boolean, order_status: String) {
        val map = mapOf<String, String>(
                "order_type" to "1",
                "page" to pageStr.toString(),
                "pagesize" to limitStr,
                "order_status" to order_status
        )
        mainService.getOrderData(map, object : ComResultListener<OrderListBean>(mView) {
            override fun success(result: OrderListBean?) {
                result?.let {
                    mView.getOrderSalesDataSuccess(it, isPage)
                    // The view callback runs before hasNextPage changes, so the view still sees
                    // the previous flag during that call.
                    hasNextPage = it.data.has_next
                }
            }
        })
    }

    override fun start() {

    }
}
