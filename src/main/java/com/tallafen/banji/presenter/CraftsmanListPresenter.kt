/*
 * Presenter for the paged list of decoration workers. getCraftsmanList checks whether a page may
 * be requested, getCraftsmanData builds the filter and paging parameters, and MainService sends
 * them. A fresh load resets pageStr to 1. Paging relies on the caller calling addPageStr first and
 * on hasNextPage, which each successful response updates.
 */
package com.tallafen.banji.presenter

import android.content.Context
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.CraftsmanListBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.CraftsmanListContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.ToastUtils

/**
 * 装修工人列表
 */
class CraftsmanListPresenter(internal val mView: CraftsmanListContract.CraftsmanListView<*>) : CraftsmanListContract.CraftsmanListPresenter {

    private val mainService: MainService by lazy {
        MainService(mView as Viewable)
    }
    private var pageStr = 1
    private val limitStr = "10"
    /**
     * True initially so the first paging call is allowed; it then mirrors has_next from the last
     * response with data.
     */
    internal var hasNextPage = true

    override fun addPageStr() {
        pageStr++
    }

    override fun start() {

    }

    /**
     * With isPage=false the page resets to 1 and the request always runs. With isPage=true it runs
     * only while hasNextPage is true and otherwise shows a centred "no more data" toast.
     */
    override fun getCraftsmanList(sort_type: Int, defaultCode: String,
                                  provinceId: String, cityId: String, region_list: String, isPage: Boolean) {
        if (!isPage) {
            pageStr = 1
            getCraftsmanData(sort_type, defaultCode, provinceId, cityId, region_list, false)
        } else {
            if (hasNextPage) {
                getCraftsmanData(sort_type, defaultCode, provinceId, cityId, region_list, true)
            } else {
                ToastUtils.showCenter(mView.targetActivity as Context, "没有更多数据了")
            }
        }
    }

    private fun getCraftsmanData(sort_type: Int, defaultCode: String,
                                 provinceId: String, cityId: String, region_list: String, isPage: Boolean) {
        // position_type comes from shared preferences under "POSITION_TYPE", not from the caller,
        // so it applies to every list request.
        val positionType = SharePreferencesUtil.getString(mView.targetActivity as Context, "POSITION_TYPE")
        // page is the current pageStr as an Int, while pagesize is sent as the string "10".
        val params = mapOf(Pair("sort_type", sort_type), Pair("province", provinceId),
                Pair("city", cityId), Pair("default_code", defaultCode),
                Pair("region_list", region_list), Pair("page", pageStr),
                Pair("pagesize", limitStr), Pair("position_type", positionType))
        mainService.getCraftsmanList(params, object : ComResultListener<CraftsmanListBean>(mView as Viewable) {
            override fun success(result: CraftsmanListBean?) {
                if (result != null) {
                    val data = result.data
                    if (data != null) {
                        // The view gets the result before hasNextPage changes. A null result or
                        // null data updates neither.
                        mView.craftsmanListSuccess(result, isPage)
                        hasNextPage = data.has_next
                    }
                }
            }
        })
    }

}
