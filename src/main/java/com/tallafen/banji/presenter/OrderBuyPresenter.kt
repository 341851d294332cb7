/*
 * Loads the paged list of orders with order_type 2, and deletes or confirms single orders, passing
 * each non-null server reply to the view. A full load resets the page to 1. A paged load requests
 * whatever page pageStr holds, and is refused once the last reply said there is no next page.
 * Every request goes through a MainService built on first use, and building it reads the user role
 * and store role from shared preferences, which deleteOrder sends.
 */
package com.tallafen.banji.presenter

import android.content.Context
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.OrderListBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.OrderBuyContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils

/**
 * @Description    订单购买实现类
 */
class OrderBuyPresenter(private val mView: OrderBuyContract.OrderBuyView<*>) : OrderBuyContract.OrderBuyPresenter {


    /**
     * Building the service also sets roleString and storeRole, so those fields stay empty until
     * mainService is first touched.
     */
    private val mainService: MainService by lazy {
        roleString = SharePreferencesUtil.getString(mView.targetActivity as Context, "USER_ROLE")
        storeRole = SharePreferencesUtil.getString(mView.targetActivity as Context, "USER_STORE_ROLE")
        MainService(mView as Viewable)
    }
    private var pageStr = 1
    private val limitStr = "10"
    var hasNextPage = true

    override fun getOrderBuyData(isPage: Boolean, order_status: String) {
        if (isPage) {
            // hasNextPage holds has_next from the latest response. When it is false, a paged load
            // shows a toast and sends no request.
            if (hasNextPage) {
                getOrderData(true, order_status)
            } else {
                ToastUtils.showCenter(mView.targetActivity as Context, "没有更多数据了")
            }
        }else{
            // Only pageStr is reset here; hasNextPage keeps its old value until this request's
            // reply arrives.
            pageStr = 1
            getOrderData(false, order_status)
        }

    }

    /**
     * A paged load sends the current pageStr, so this is called first to move on: after a reload,
     * one call takes the next request from page 1 to page 2.
     */
    override fun addPageStr() {
        pageStr++
    }

    private fun getOrderData(isPage: Boolean, order_status: String) {
        // Asks for up to 10 orders of the given status; for example, after a reload and two
        // addPageStr calls this sends page "3" with pagesize "10".
        val params = mapOf(
                "order_type" to "2",
                "page" to pageStr.toString(),
                "pagesize" to limitStr,
                "order_status" to order_status
        )
        mainService.getOrderData(params
                , object : ComResultListener<OrderListBean>(mView as Viewable) {
            override fun success(result: OrderListBean?) {
                if (result != null) {
                    mView.getOrderBuyDataSuccess(result, isPage)
                    // This is set after the view callback, so during that callback hasNextPage
                    // still holds the previous page's value.
                    hasNextPage = result.data.has_next
                }
            }
        })
    }

    private var roleString = ""
    private var storeRole = ""

    override fun deleteOrder(orderId: String) {
        // mainService is accessed first so the lazy load has filled roleString and storeRole
        // before this check runs.
        val service = mainService
        // When no user role is stored, the store role is sent instead and kept in roleString for
        // later deletes.
        if (StringUtil.isBlank(roleString)) {
            roleString = storeRole
        }
        service.deleteOrder(orderId, roleString, object : ComResultListener<BaseBean>(mView as Viewable) {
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
