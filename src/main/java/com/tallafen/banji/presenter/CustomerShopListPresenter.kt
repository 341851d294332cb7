/*
 * Drives paged loading of a customer's shop list. Each request writes the current page and a fixed
 * page size of 10 into the caller's own map. CustomerShopListModelListener later stores the
 * response's has_next flag back into hasNextPage. The caller must call addPageStr before a paged
 * request, because a paged call does not advance the page by itself.
 */
package com.tallafen.banji.presenter

import android.content.Context
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.CustomerShopListContract
import com.tallafen.banji.utils.ToastUtils

/**
 * 客户的门店列表
 */
class CustomerShopListPresenter(val mView: CustomerShopListContract.CustomerShopListView<*>):
    CustomerShopListContract.CustomerShopListPresenter{

    private val mainService: MainService by lazy {
        MainService(mView)
    }

    /**
     * 分页数
     */
    private var pageStr = 1
    /**
     * 每页条数
     */
    private val limitStr = "10"

    var hasNextPage = true  //是否有下一页  true=是，false=否

    override fun addPageStr() {
        pageStr++
    }

    /**
     * Example: a fresh load resets to page 1 and sends it. After addPageStr, a paged call sends
     * page 2. When hasNextPage is false, a paged call only shows a toast.
     */
    override fun postCustomerShopList(params: MutableMap<String, Any>, isPage: Boolean) {
        if(!isPage){//不是分页加载，从第一页开始
            pageStr = 1
            getCustomerShopListModel(params,false)
        }else if(hasNextPage){
            getCustomerShopListModel(params,true)
        }else{
            ToastUtils.showCenter(mView.getTargetActivity() as Context,"\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86")
        }

    }

    /**
     *  获取 customerShopList  list
     */
    private fun getCustomerShopListModel(params: MutableMap<String, Any>,isPage:Boolean) {
        params["page"] = pageStr.toString()
        params["pagesize"] = limitStr
        mainService.postShopList(params,CustomerShopListModelListener(this,isPage,mView))
    }



    override fun start() {
    }
}
