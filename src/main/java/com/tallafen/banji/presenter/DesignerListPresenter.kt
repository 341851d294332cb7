/*
 * Loads a filtered, paged designer list and the style and colour options used for filtering.
 * getDesignerList either restarts at page 1 or, for a paged request, sends the current pageStr if
 * the last response's has_next allowed it; otherwise it shows a toast. pageStr advances only
 * through addPageStr, and each response updates hasNextPage after the view has received the page.
 */
package com.tallafen.banji.presenter

import android.content.Context
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.DesignerListBean
import com.tallafen.banji.bean.DesignerStyleColorBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.DesignerListContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.ToastUtils

class DesignerListPresenter(internal val mView: DesignerListContract.DesignerListView<*>) :
    DesignerListContract.DesignerListPresenter {

    private val mainService by lazy { MainService(mView as Viewable) }


    /**
     * Reset to 1 by a non-paged call. Paged calls reuse it until addPageStr runs, so two calls
     * with isPage true and no addPageStr between them request the same page.
     */
    private var pageStr = 1
    private val limitStr = "10"

    /**
     * Starts true, so a paged request is allowed before any response has arrived; afterwards it is
     * set from has_next.
     */
    internal var hasNextPage = true

    override fun start() {

    }

    override fun getDesignerList(styleList: String, colorList: String, defaultCode: String, isPage: Boolean) {
        if (!isPage) {
            pageStr = 1
            getDesignerModel(styleList, colorList, defaultCode, false)
        } else {
            if (hasNextPage) {
                getDesignerModel(styleList, colorList, defaultCode, true)
            } else {
                ToastUtils.showCenter(mView.targetActivity as Context, "没有更多数据了")
            }
        }
    }


    /**
     * 获取设计师列表
     */
    private fun getDesignerModel(styleLis: String, colorList: String, defaultCode: String, isPage: Boolean) {
        // POSITION_TYPE is read from shared preferences on each request, so a change there applies
        // to the next page fetched.
        val positionType = SharePreferencesUtil.getString(mView.targetActivity as Context, "POSITION_TYPE")
        val map = mapOf(
            "style_list" to styleLis,
            "color_list" to colorList,
            "default_code" to defaultCode,
            "position_type" to positionType,
            "page" to pageStr,
            "pagesize" to limitStr
        )
        mainService.getDesignerList(map, object : ComResultListener<DesignerListBean>(mView as Viewable) {
            override fun success(result: DesignerListBean?) {
                if (result != null) {
                    val data = result.data
                    if (data != null) {
                        // The view sees the page before hasNextPage takes this page's has_next
                        // value.
                        mView.designerListSuccess(result, isPage)
                        hasNextPage = data.has_next
                    }
                }
            }
        })
    }


    override fun getDesignerStyle() {
        mainService.getDesignerStyle(object : ComResultListener<DesignerStyleColorBean>(mView as Viewable) {
            override fun success(result: DesignerStyleColorBean?) {
                // Both the result and its data must be non-null; otherwise the view is not called.
                if (result?.data != null) {
                    mView.designerStyleSuccess(result)
                }
            }
        })
    }

    override fun addPageStr() {
        pageStr += 1
    }
}
