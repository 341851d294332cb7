/*
 * Lists a store's decoration schemes page by page, filtered by status, and switches a single
 * scheme's status. Requests go through MainService and the results are returned to the view. A
 * refresh resets pageStr to 1. A load-more sends the page that addPageStr has reached, and only
 * while the last successful response reported has_next.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.DecorateSchemeListBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.DecorationSchemeManagerContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.ToastUtils

class DecorationSchemeManagerPresenter(private val mView: DecorationSchemeManagerContract.DecorationSchemeManagerView<*>) :
    DecorationSchemeManagerContract.DecorationSchemeManagerPresenter {

    /**
     * Built lazily from the view, which must also be a Viewable for the cast to succeed.
     */
    private val mainService: MainService by lazy { MainService(mView as Viewable) }

    // 默认第一页
    private var pageStr = 1
    // 默认一页十条数据
    private val limitStr = "10"
    // 默认还有更多数据
    private var hasNextPage = true

    override fun addPageStr() {
        pageStr += 1
    }

    override fun start() {
    }

    /**
     * Page 1 on refresh; a later page only while the last response reported has_next.
     */
    override fun getDecorationSchemeList(storeId: String, status: Int, isPage: Boolean) {
        if (!isPage) {
            pageStr = 1
            // Status is passed on unchanged in both branches. To continue the same filtered list,
            // the view must send the same status with each load-more.
            getDecorationSchemeData(storeId, status, false)
        } else {
            if (hasNextPage) {
                getDecorationSchemeData(storeId, status, true)
            } else {
                ToastUtils.showCenter(mView.targetActivity, "没有更多数据了")
            }
        }
    }

    // 方案上下架
    override fun putDecorationScheme(schemeId: String, status: Int) {
        val param = mapOf<String, Any>(
            "scheme_id" to schemeId,
            "status" to status
        )
        mainService.putSchemeList(param, object : ComResultListener<BaseBean>(mView as Viewable) {
            override fun success(result: BaseBean?) {
                if (result != null) {
                    mView.decorationSchemeSuccess()
                }
            }
        })
    }

    // 店铺方案列表；status -1 为全部
    private fun getDecorationSchemeData(storeId: String, status: Int, isPage: Boolean) {
        // Example: status -1 on page 2 sends store_id, status -1, page 2 and pagesize "10".
        val param = mapOf<String, Any>(
            "store_id" to storeId,
            "status" to status,
            "page" to pageStr,
            "pagesize" to limitStr
        )
        mainService.getDecorateSchemeList(param, object : ComResultListener<DecorateSchemeListBean>(mView as Viewable) {
            override fun success(results: DecorateSchemeListBean?) {
                if (results?.data != null) {
                    mView.decorationSchemeListSuccess(results, isPage)
                    // Updated only after the view is notified, so a failed or empty response keeps
                    // the old value.
                    hasNextPage = results.data.has_next
                }
            }
        })
    }
}
