/*
 * Loads a store's craftsman list page by page. The presenter holds the paging state: a page number
 * that callers advance with addPageStr, and a has-next flag taken from each response. Once the
 * server reports the end, that flag blocks further page loads.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.CraftsmanListBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.MyTeamCraftsmanContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.ToastUtils

class MyTeamCraftsmanPresenter(private val mView: MyTeamCraftsmanContract.MyTeamCraftsmanView<*>) : MyTeamCraftsmanContract.MyTeamCraftsmanPresenter {

    private val mainService: MainService by lazy {
        MainService(mView)
    }

    /**
     * Sent as the page query. A refresh resets it to 1, and only addPageStr moves it forward, so a
     * caller loading the next page must call addPageStr first.
     */
    private var pageStr = 1
    private val limitStr = "10"

    /**
     * Starts true so the first page load is allowed before any response arrives.
     */
    private var hasNextPage = true

    override fun start() {
    }

    /**
     * 获取工匠列表
     * storeId 店铺Id
     * isPage 是否加页
     */
    override fun getCraftsmanList(storeId: String, isPage: Boolean) {
        if (!isPage) {
            // A refresh always fetches, whatever hasNextPage holds.
            pageStr = 1
            getCraftsmanModel(storeId, isPage)
        } else {
            if (hasNextPage) {
                getCraftsmanModel(storeId, isPage)
            } else {
                ToastUtils.showCenter(mView.targetActivity, "没有更多数据了")
            }
        }
    }

    override fun addPageStr() {
        pageStr++
    }

    private fun getCraftsmanModel(storeId: String, isPage: Boolean){
        // The page goes out as an Int and the page size as the string "10".
        val querys = mapOf<String, Any>(
                "store_id" to storeId,
                "page" to pageStr,
                "pagesize" to limitStr
        )
        mainService.getCraftsmanList(querys, object : ComResultListener<CraftsmanListBean>(mView) {
            override fun success(result: CraftsmanListBean?) {
                result?.data?.let {
                    mView.craftsmanListSuccess(result, isPage)
                    // Set after the view has received the data. A response with null data leaves
                    // both the view and the flag unchanged.
                    hasNextPage = it.has_next
                }
            }
        })
    }
}
