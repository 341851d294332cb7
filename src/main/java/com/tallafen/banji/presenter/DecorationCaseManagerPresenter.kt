/*
 * Drives a paged list of decoration cases and changes a case's release status, sending both
 * through MainService and passing the results to the view. The paging state lives here: pageStr
 * and hasNextPage. A load-more request sends pageStr as it stands, so addPageStr must be called
 * before it. Each successful list response stores its has_next.
 */
package com.tallafen.banji.presenter

import android.content.Context

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.CaseListBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.DecorationCaseManagerContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.ToastUtils

class DecorationCaseManagerPresenter(private val mView: DecorationCaseManagerContract.DecorationCaseManagerView<*>) :
    DecorationCaseManagerContract.DecorationCaseManagerPresenter {

    /**
     * Created on first use. The view must also implement Viewable, or the cast throws at that
     * point.
     */
    private val mainService: MainService by lazy { MainService(mView as Viewable) }
    private var pageStr = 1
    private val limitStr = "10"
    private var hasNextPage = true

    override fun start() {
    }

    override fun addPageStr() {
        ++pageStr
    }

    /**
     * Page 1 on refresh; a later page (after addPageStr) only while the last response had has_next.
     */
    override fun getDecorationCaseList(storeId: String, status: Int, isPage: Boolean) {
        // A refresh resets the page to 1 and skips the hasNextPage check, so it always sends a
        // request.
        if (!isPage) {
            pageStr = 1
        } else if (!hasNextPage) {
            ToastUtils.showCenter(mView.getTargetActivity() as Context, "没有更多数据了")
            return
        }
        val map = mapOf("store_id" to storeId, "status" to status, "page" to pageStr, "pagesize" to limitStr)
        mainService.getCaseList(map, object : ComResultListener<CaseListBean>(mView as Viewable) {
            override fun success(result: CaseListBean?) {
                if (result != null) {
                    mView.decorationCaseListSuccess(result, isPage)
                    // Set only on success, after the view is called. After a failed request, the
                    // previous value still decides whether the next load-more is sent.
                    hasNextPage = result.data.has_next
                }
            }
        })
    }

    override fun putDecorationCase(caseId: String, status: Int) {
        val map = mapOf("case_id" to caseId, "release_status" to status)
        mainService.putCaseList(map, object : ComResultListener<BaseBean>(mView as Viewable) {
            override fun success(result: BaseBean?) {
                if (result != null) {
                    mView.decorationCaseSuccess()
                }
            }
        })
    }
}
