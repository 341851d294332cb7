/*
 * Loads the decoration reservation list page by page for the reservation management screen. The
 * view calls getDecorateReservationList with a follow-up result filter, either as a fresh load
 * that resets to page 1 or as a next-page load. The page number advances only when the view calls
 * addPageStr. The hasNextPage flag, set from each reply that has data, decides whether a next-page
 * request is sent or a toast says there is no more data.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.DecorateReservationListBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.ReserveManagerContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.ToastUtils

/**
 * 预约管理界面Presenter：
 */
class ReserveManagerPresenter(private val mView : ReserveManagerContract.ReserveManagerView<*>)
    : ReserveManagerContract.ReserveManagerPresenter {

    private val mainService: MainService by lazy { MainService(mView as Viewable) }

    /**
     * Starts at 1 and is reset by a fresh load, so a next-page load only fetches a new page if
     * addPageStr ran before it.
     */
    private var pageStr = 1

    private val limitStr = "10"

    /**
     * A fresh load does not reset this flag, but its reply overwrites it with the new has_next
     * value.
     */
    private var hasNextPage: Boolean = true

    override fun getDecorateReservationList(followResult: Int, isPage: Boolean) {
        if (!isPage) {
            pageStr = 1
            getDecorateReservationData(followResult, false)
        } else if (hasNextPage) {
            getDecorateReservationData(followResult, true)
        } else {
            ToastUtils.showCenter(mView.targetActivity, "没有更多数据了")
        }
    }

    private fun getDecorateReservationData(followResult: Int, isPage: Boolean) {
        // The store id comes from shared preferences, source is always 1, and the page size is
        // fixed at 10.
        val map = mapOf("store_id" to SharePreferencesUtil.getString(mView.targetActivity, "USER_STORE_ID"),
            "source" to 1, "follow_result" to followResult,
            "page" to pageStr, "pagesize" to limitStr)
        mainService.getDecorateReservationList(map, object : ComResultListener<DecorateReservationListBean>(mView) {
            override fun success(result: DecorateReservationListBean?) {
                if (result != null) {
                    val data = result.data
                    if (data != null) {
                        mView.decorateReservationListSuccess(result, isPage)
                        // This is set after the view callback, so during that callback the flag
                        // still holds the previous page's value.
                        hasNextPage = data.has_next
                    }
                }
            }
        })
    }

    override fun addPageStr() {
        pageStr++
    }

    override fun start() {

    }
}
