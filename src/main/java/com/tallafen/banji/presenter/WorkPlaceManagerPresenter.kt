/*
 * Lists a store's work places filtered by status, page by page, and changes the putaway value of
 * one site. Listing follows the same paging scheme as the other presenters. A refresh resets the
 * page to 1, addPageStr advances it before a paging request, and the has-next flag from each
 * usable response gates the next one.
 */
package com.tallafen.banji.presenter

import android.content.Context

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.WorkPlaceManagerListBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.WorkPlaceManagerContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.ToastUtils

class WorkPlaceManagerPresenter(private val mView: WorkPlaceManagerContract.WorkPlaceManagerView<*>) : WorkPlaceManagerContract.WorkPlaceManagerPresenter {
    override fun start() {

    }

    private val mainService: MainService by lazy { MainService(mView as Viewable) }
    private var pageStr = 1
    private val limitStr = "10"
    private var hasNextPage: Boolean = true

    override fun addPageStr() {
        ++pageStr
    }

    override fun getWorkPlaceList(storeId: String, status: Int, isPage: Boolean) {
        if (!isPage) {
            pageStr = 1
            getWorkPlaceBean(storeId, status,false)
        } else if (hasNextPage) {
            getWorkPlaceBean(storeId, status,true)
        } else {
            ToastUtils.showCenter(mView.getTargetActivity() as Context, "没有更多数据了")
        }

    }

    private fun getWorkPlaceBean(storeId: String, status: Int,isPage:Boolean) {
        // The page goes in as an Int, while pagesize is the string "10". For example, after one
        // addPageStr a paging call sends page 2 with pagesize "10".
        val map = mapOf("store_id" to storeId, "status" to status, "page" to pageStr, "pagesize" to limitStr)
        mainService.getWorkPlaceList(map, object : ComResultListener<WorkPlaceManagerListBean>(mView) {
            override fun success(result: WorkPlaceManagerListBean?) {
                // A missing data field counts like a null result. The view is not told, and
                // hasNextPage keeps its previous value.
                if (result != null&&result.data!=null) {
                    mView.workPlaceListSuccess(result,isPage)
                    hasNextPage = result.data.has_next
                }
            }
        })
    }

    override fun putWorkPlaceFunction(siteId: String, putaway: Int) {
        // A single site is still sent as a one-element array under site_id_list. The view is told
        // only when the response is non-null.
        val map = mapOf("site_id_list" to arrayOf(siteId), "putaway" to putaway)
        mainService.putWorkPlaceFunction(map, object : ComResultListener<BaseBean>(mView) {
            override fun success(result: BaseBean?) {
                if (result != null) {
                    mView.workPlaceFunctionSuccess()
                }
            }
        })
    }
}
