/*
 * Loads the user's saved schemes page by page and deletes a saved scheme, sending both requests
 * through MainService and reporting success to the view. A refresh restarts at page 1. A paged
 * load sends the current page and is refused once a response has reported no next page.
 */
package com.tallafen.banji.presenter

import android.content.Context
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.SchemeListBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.MyCollectSchemeContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.ToastUtils

/**
 * 我的收藏 - 共用Presenter - 方案
 */
class MyCollectSchemePresenter(private val mView: MyCollectSchemeContract.MyCollectSchemeView<*>) : MyCollectSchemeContract.MyCollectSchemePresenter {
    private val mainService by lazy { MainService(mView) }
    /**
     * Page sent with the next list request; starts at 1, is reset only by a refresh and is raised
     * only by addPageStr.
     */
    private var pageStr = 1
    private val limitStr = "10"
    private var hasNextPage = true
    override fun addPageStr() {
        pageStr++
    }

    /**
     * 获取方案收藏列表
     */
    override fun getSchemeCollectionList(isPage: Boolean) {
        if (!isPage) {
            pageStr = 1
            getSchemeCollectionData(false)
        } else {
            // A paged load sends pageStr as it stands, so addPageStr must be called first; a
            // refresh does not clear hasNextPage.
            if (hasNextPage) {
                getSchemeCollectionData(true)
            } else {
                ToastUtils.showCenter(mView.getTargetActivity() as Context, "没有更多数据了")
            }
        }
    }

    /**
     * 删除方案收藏
     */
    override fun deleteSchemeCollectionCancel(collectionId: String) {
        val map = mapOf("collection_id" to collectionId)
        mainService.deleteSchemeCollectionCancel(map, object : ComResultListener<BaseBean>(mView) {
            override fun success(result: BaseBean?) { // 删除
                result?.let {
                    mView.schemeCollectionCancelSuccess()
                }
            }

        })

    }

    override fun start() {
    }


    private fun getSchemeCollectionData(isPage: Boolean) {
        val map = mapOf("page" to pageStr, "pagesize" to limitStr)
        mainService.getSchemeCollectionList(map, object : ComResultListener<SchemeListBean>(mView) { // 方案列表
            override fun success(result: SchemeListBean?) {
                // Null data leaves both the view and hasNextPage untouched; otherwise the view
                // gets the whole bean before has_next is stored.
                result?.data?.let {
                    mView?.collectSchemeListSuccess(result, isPage)
                    hasNextPage = it.has_next
                }
            }

        })
    }

}
