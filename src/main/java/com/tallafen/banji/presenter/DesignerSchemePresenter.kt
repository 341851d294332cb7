/*
 * Drives a filtered designer scheme list and loads the style options used by those filters.
 * getDesignerSchemeList takes a map the caller builds, adds paging to it and sends it. pageStr and
 * hasNextPage follow the same cycle as the other list presenters: a fresh load resets to page 1,
 * addPageStr comes before each paged load, and each reply with data sets has_next.
 * getDesignerStyle needs no parameters and forwards its reply only when data is present.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.DesignerSchemeListBean
import com.tallafen.banji.bean.DesignerStyleColorBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.DesignerSchemeContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.ToastUtils

class DesignerSchemePresenter(private val mView: DesignerSchemeContract.DesignerSchemeView<*>):
    DesignerSchemeContract.DesignerSchemePresenter {

    private val mainService: MainService by lazy { MainService(mView as Viewable) }

    // 默认第一页
    private var pageStr = 1
    // 默认一页十条数据
    private val limitStr = "10"
    // 默认还有更多数据
    private var hasNextPage = true


    /**
     * The caller must call this before a paged getDesignerSchemeList, because the request sends
     * pageStr as it is.
     */
    override fun addPageStr() {
        pageStr += 1
    }

    override fun start() {
    }

    override fun getDesignerSchemeList(params: MutableMap<String, Any>, isPage: Boolean) {
        if (!isPage) {
            // Resets only the page; hasNextPage is refreshed when the reply arrives.
            pageStr = 1
            getDesignerModel(params, false)
        } else {
            if (hasNextPage) {
                getDesignerModel(params, true)
            } else {
                ToastUtils.showCenter(mView.targetActivity, "没有更多数据了")
            }
        }
    }


    private fun getDesignerModel(params: MutableMap<String, Any>, isPage: Boolean) {
        SharePreferencesUtil.getString(mView.targetActivity,"POSITION_TYPE")
        // Writes page and pagesize into the caller's own map, so the map keeps these keys after
        // the call and a reused map has them overwritten on the next request.
        params["page"] = pageStr
        params["pagesize"] = limitStr
        mainService.getDesignerSchemeList(params, object : ComResultListener<DesignerSchemeListBean>(mView as Viewable) {
            override fun success(results: DesignerSchemeListBean?) {
                if (results != null) {
                    val data = results.data
                    if (data != null) {
                        mView.designerSchemeSuccess(results, isPage)
                        // Set only when data is non-null, after the view callback.
                        hasNextPage = data.has_next
                    }
                }
            }
        })
    }

    override fun getDesignerStyle() {
        mainService.getDesignerStyle(object : ComResultListener<DesignerStyleColorBean>(mView as Viewable) {
            override fun success(results: DesignerStyleColorBean?) {
                if (results != null && results.data != null) {
                    mView.designerSchemeStyleSuccess(results)
                }
            }
        })
    }
}
