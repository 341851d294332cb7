/*
 * Loads a store's designer list page by page. The presenter keeps the page number, advanced only
 * when callers invoke addPageStr, and a has-next flag copied from each response. While that flag
 * is false, page loads show a toast instead of sending a request, and a refresh still fetches page
 * 1.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.DesignerListBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.MyTeamDesignerContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.ToastUtils

class MyTeamDesignerPresenter(private val mView: MyTeamDesignerContract.MyTeamDesignerView<*>) : MyTeamDesignerContract.MyTeamDesignerPresenter {

    private val mainService: MainService by lazy {
        MainService(mView)
    }

    /**
     * Sent as the page query. A refresh resets it to 1, and only addPageStr increments it, so a
     * caller must call addPageStr before requesting the next page.
     */
    private var pageStr = 1
    private val limitStr = "10"

    /**
     * Starts true so a first page load goes through before any response arrives.
     */
    private var hasNextPage = true


    override fun start() {
    }

    /**
     * 获取设计师列表
     * storeId 店铺Id
     * isPage 是否加页
     */
    override fun getDesignerList(storeId: String, isPage: Boolean) {
        if (!isPage) {
            // A refresh always fetches, whatever hasNextPage holds.
            pageStr = 1
            getDesignerModel(storeId, isPage)
        } else {
            if (hasNextPage) {
                getDesignerModel(storeId, isPage)
            } else {
                ToastUtils.showCenter(mView.targetActivity, "没有更多数据了")
            }
        }
    }

    override fun addPageStr() {
        pageStr++
    }

    private fun getDesignerModel(storeId: String, isPage: Boolean) {
        // The page goes out as an Int and the page size as the string "10".
        val querys = mapOf<String, Any>(
                "store_id" to storeId,
                "page" to pageStr,
                "pagesize" to limitStr
        )
        mainService.getDesignerList(querys, object : ComResultListener<DesignerListBean>(mView) {
            override fun success(result: DesignerListBean?) {
                result?.data?.let {
                    mView.designerListSuccess(result, isPage)
                    // Updated after the view callback. Null data leaves both the view and the flag
                    // unchanged, so the previous value still decides the next load.
                    hasNextPage = it.has_next
                }
            }
        })
    }
}
