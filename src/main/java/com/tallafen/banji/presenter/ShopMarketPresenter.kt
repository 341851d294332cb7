/*
 * Loads the marketing activity list page by page, filtered by activity name and by the city code
 * kept in shared preferences. getMarketingStoreList either restarts at page 1 or, when paging,
 * requests pageStr only while the last response reported another page. The caller raises pageStr
 * through addPageStr before a paging request. Each successful response goes to the view with its
 * isPage flag, and then updates hasNextPage.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.MarketingStoreListBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.ShopMarketContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.ToastUtils

/**
 * 类 描 述:营销活动列表页面逻辑
 */
class ShopMarketPresenter(
    private val mView:ShopMarketContract.ShopMarketView<*>
):ShopMarketContract.ShopMarketPresenter {

    /**
     * Read once, on the first request, so a city code saved later is not seen by this presenter.
     */
    private val adCode:String by lazy {
        SharePreferencesUtil.getString(mView.getTargetActivity(), "AD_CITY_CODE")
    }

    private val mainService by lazy { MainService(mView as Viewable) }

    /**
     * 分页参数
     */
    private var pageStr:Int = 1

    private val limitStr:String = "10"

    /**
     * 是否为最后一页数据
     */
    private var hasNextPage:Boolean = true

    override fun start() {
    }

    /**
     * 分页进行相加
     */
    override fun addPageStr(){
        pageStr++
    }

    /**
     * 营销活动列表请求
     */
    override fun getMarketingStoreList(activityName:String,isPage:Boolean){
        if(isPage){
            // hasNextPage holds the server's has_next, so true means another page may be loaded. It
            // starts true so the first paging call is allowed.
            if(hasNextPage){
                getMarketingStoreModel(activityName,true)
            }else{
                ToastUtils.showCenter(mView.getTargetActivity(),"没有更多数据了")
            }
        }else{
            // A fresh query resets only the page number; hasNextPage is left for the response to
            // update.
            pageStr = 1
            getMarketingStoreModel(activityName,false)
        }
    }

    /**
     * 获取页面请求结果
     */
    private fun getMarketingStoreModel(activityName: String,isPage: Boolean){
        val params = mapOf("activity_name" to activityName,"page" to pageStr,
            "pagesize" to limitStr,"area_code" to adCode)
        mainService.getMarketingStoreList(params,object :ComResultListener<MarketingStoreListBean>(mView as Viewable){
            override fun success(result: MarketingStoreListBean?) {
                result?.let {
                    // hasNextPage changes only when data is present, so a response without data
                    // keeps the previous value and the view is not called.
                    it.data?.let {
                        mView.marketingStoreListSuccess(result,isPage)
                        hasNextPage = it.has_next
                    }
                }
            }
        })
    }
}
