/*
 * Loads the paged list of promotion orders, order_type 3, the same way the buy list does. A reload
 * resets the page to 1. A paged load sends the current pageStr, and is refused with a toast once
 * the last reply had has_next false. The view advances the page with addPageStr, and each non-null
 * reply reaches it with a flag that tells a reload from a next page.
 */
package com.tallafen.banji.presenter

import android.content.Context
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.OrderListBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.OrderPromoteContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.ToastUtils

/**
 * @Description    订单推广实现类
 */
class OrderPromotePresenter(private val mView: OrderPromoteContract.OrderPromoteView<*>) : OrderPromoteContract.OrderPromotePresenter {

    private val mainService: MainService by lazy {
        MainService(mView as Viewable)
    }

    private var pageStr = 1
    private val limitStr = "10"
    var hasNextPage = true

    override fun getOrderPromoteData(isPage: Boolean, order_status: String) {
        if (isPage) {
            // hasNextPage is the has_next of the latest response. When it is false, no request is
            // sent and a toast is shown.
            if (hasNextPage) {
                getOrderData(true, order_status)
            } else {
                ToastUtils.showCenter(mView.targetActivity as Context, "没有更多数据了")
            }
        } else {
            pageStr = 1
            getOrderData(false, order_status)
        }
    }

    override fun addPageStr() {
        pageStr++
    }

    private fun getOrderData(isPage: Boolean, order_status: String) {
        // Asks for up to 10 orders of the given status on page pageStr.
        val params = mapOf(
                "order_type" to "3",
                "page" to pageStr.toString(),
                "pagesize" to limitStr,
                "order_status" to order_status
        )
        mainService.getOrderData(params
                , object : ComResultListener<OrderListBean>(mView as Viewable) {
            override fun success(result: OrderListBean?) {
                if (result != null) {
                    mView.orderPromoteDataSuccess(result, isPage)
                    // This is set after the view callback, so during orderPromoteDataSuccess
                    // hasNextPage still holds the previous reply's value.
                    hasNextPage = result.data.has_next
                }
            }
        })
    }

    override fun start() {

    }

}
