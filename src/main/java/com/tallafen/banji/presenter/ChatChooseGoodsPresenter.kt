/*
 * Pages through a store's goods for the chat picker on top of BaseListPresenter's parameter map,
 * getDataList and has-next flag. getGoodsList builds the request and getRealDataList makes the
 * MainService call.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.GoodsListBean
import com.tallafen.banji.bean.GoodsListData
import com.tallafen.banji.contract.ChatChooseGoodsContract
import com.tallafen.banji.netService.ComResultListener

class ChatChooseGoodsPresenter (private val mView:ChatChooseGoodsContract.ChatChooseGoodsView<*>): BaseListPresenter<ChatChooseGoodsContract.ChatChooseGoodsView<*>>(mView),ChatChooseGoodsContract.ChatChooseGoodsPresenter{

    override fun getGoodsList(storeId: String,goodsName: String,isPage: Boolean) {
        // Adds store_id and goods_name to the map from getParamsMap, on top of whatever that map
        // already holds.
        val map = getParamsMap()
        map["store_id"] = storeId
        map["goods_name"] = goodsName
        getDataList(map,isPage)
    }

    override fun getRealDataList(params: Map<String, Any>, isPage: Boolean) {

        getMainService().getGoodsList(params, object : ComResultListener<GoodsListBean>(mView) {
            override fun success(result: GoodsListBean?) {

                result?.let {
                    val data: GoodsListData? = result.data
                    // Only a bean with non-null data reaches the view and updates has_next, and
                    // otherwise both steps are skipped.
                    data?.let { data1 ->
                        mView.goodsListSuccess(result,isPage)
                        setHasNextPage(data1.has_next)
                    }
                }
            }
        })



    }
}
