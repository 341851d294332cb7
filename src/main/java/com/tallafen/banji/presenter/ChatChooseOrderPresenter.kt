/*
 * Lists a store's orders for the chat order picker on top of BaseListPresenter. setStoreId records
 * the store, and getOrderList adds fixed filters plus that id before calling getDataList.
 * getRealDataList fetches through MainService and reports has_next.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.OrderListBean
import com.tallafen.banji.bean.OrderListData
import com.tallafen.banji.contract.ChatChooseOrderContract
import com.tallafen.banji.netService.ComResultListener

class ChatChooseOrderPresenter (private val mView:ChatChooseOrderContract.ChatChooseOrderView<*>):
    BaseListPresenter<ChatChooseOrderContract.ChatChooseOrderView<*>>(mView),ChatChooseOrderContract.ChatChooseOrderPresenter{

    /**
     * Must be set through setStoreId before getOrderList runs, because reading an unset lateinit
     * property throws UninitializedPropertyAccessException.
     */
    private lateinit var storeId:String

    override fun setStoreId(storeId: String) {
        this.storeId = storeId
    }

    override fun getRealDataList(params:Map<String,Any>, isPage:Boolean) {

        getMainService().getOrderData(params, object : ComResultListener<OrderListBean>(mView) {
            override fun success(result: OrderListBean?) {

                result?.let {
                    val data: OrderListData? = result.data
                    // A null result or data skips both the view callback and setHasNextPage, so the
                    // last recorded has_next stays.
                    data?.let { data1 ->
                        mView.orderListSuccess(result,isPage)
                        setHasNextPage(data1.has_next)
                    }
                }
            }
        })
    }

    override fun getOrderList(isPage: Boolean) {
        val map = getParamsMap()
        // These filters are fixed, with order_type sent as the string "2" and order_status sent as
        // the integer 0.
        map["order_type"] = "2"
        map["order_status"] = 0
        //店铺id
        map["store_id"] = storeId

        getDataList(map,isPage)
    }
}
