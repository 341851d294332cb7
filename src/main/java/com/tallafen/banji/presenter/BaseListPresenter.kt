/*
 * Base for paged list screens: it keeps the current page, the page size and a has-next flag, and
 * mirrors page and size into one shared parameter map. getDataList decides whether to reset,
 * advance or stop, and then hands the request to the subclass through getRealDataList. The
 * has-next flag stays true until setHasNextPage changes it.
 */
package com.tallafen.banji.presenter

import android.content.Context
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.common.MainService
import com.tallafen.banji.utils.ToastUtils

abstract class BaseListPresenter<T : BaseView<*>>(private val mView: T) : com.tallafen.banji.contract.BaseListPresenter {

    /**
     * Starts at 1, and the first paging call moves it to 2, because addPageStr increments before
     * the request is made.
     */
    private var pageStr: kotlin.Int = 1
    private var limitStr: kotlin.Int = 10
    private var mHasNextPage: Boolean = true
    private var mainService: MainService? = null
    override fun getMainService(): MainService {
        if (mainService == null) {
            mainService =
                    MainService(
                            mView as Viewable
                    )
        }
        return mainService!!
    }

    private var params: MutableMap<String, Any>? = null

    /**
     * Built once and then reused, so page and pagesize changes carry over between calls. The map
     * passed to getDataList is a separate argument and is not merged with this one here.
     */
    override fun getParamsMap(): MutableMap<String, Any> {
        if (params == null) {
            params = mutableMapOf<String, Any>().apply {
                this["page"] = pageStr
                this["pagesize"] = limitStr
            }
        }
        return params!!
    }

    override fun addPageStr() {
        // Example: after a reset the page is 1, and successive paging calls write 2, then 3, into
        // the map.
        pageStr++
        getParamsMap()["page"] = pageStr
    }

    override fun resetPageStr() {
        pageStr = 1
        getParamsMap()["page"] = pageStr
    }

    override fun setPageLimit(pageLimit: Int) {
        limitStr = pageLimit
        getParamsMap()["pagesize"] = pageLimit
    }

    /**
     * A non-paging call restarts at page 1. A paging call advances only while setHasNextPage last
     * passed true; otherwise it only shows a toast and requests nothing.
     */
    override fun getDataList(params: MutableMap<String, Any>,
                             isPage: Boolean) {

        if (!isPage) {
            resetPageStr()
            getRealDataList(params, isPage)
            return
        }

        if (mHasNextPage) {
            addPageStr()
            getRealDataList(params, isPage)
            return
        }

        ToastUtils.showCenter(
                mView.getTargetActivity() as Context,
                "没有更多数据了"
        )
    }

    override fun setHasNextPage(hasNextPage: Boolean) {
        this.mHasNextPage = hasNextPage
    }

    override fun start() {

    }

    abstract fun getRealDataList(
            params: Map< String, Any>,
            isPage: Boolean
    )
}
