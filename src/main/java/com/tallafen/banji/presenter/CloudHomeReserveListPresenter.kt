/*
 * Loads a paged list of reservations filtered by a status and hands each page to the view, flagged
 * as a refresh or a further page. The page number and a has-next flag persist between calls. Only
 * addPageStr advances the page, so the view must call it before asking for a further page.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.CloudHomeReserveListBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.CloudHomeReserveListContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.ToastUtils

class CloudHomeReserveListPresenter(private val mView: CloudHomeReserveListContract.CloudHomeReserveListView<*>) :
    CloudHomeReserveListContract.CloudHomeReserveListPresenter {

    private val mainService by lazy { MainService(mView) }
    private var pageStr = 1
    private val limitStr = "10"
    // whether the server reported a further page
    private var hasNextPage = true
    override fun start() {
    }

    override fun addPageStr() {
        pageStr++
    }


    /**
     * 云家园预约列表
     */
    override fun getCloudHomeReserveList(reserveStatus: Int, isPage: Boolean) {
        // A refresh resets the page to 1 and always requests, whatever the flag says. Paging
        // requests only while the last reply reported more pages, and otherwise shows a centred
        // toast.
        if (!isPage) {
            pageStr = 1
            getCloudHomeReserveListModel(reserveStatus,isPage)
        } else {
            if (hasNextPage) {
                getCloudHomeReserveListModel(reserveStatus,isPage)
            } else {
                ToastUtils.showCenter(mView.targetActivity, "没有更多数据了")
            }
        }
    }

    private fun getCloudHomeReserveListModel(reserveStatus: Int,isPage: Boolean){
        // Example: after a refresh and one addPageStr, this sends page "2", pagesize "10" and the
        // status as an Int.
        val map = mapOf("page" to pageStr.toString(),
            "pagesize" to limitStr,
            "status" to reserveStatus)

        mainService.getCloudHomeReserveListModel(
            map,
            object : ComResultListener<CloudHomeReserveListBean>(mView) {
                override fun success(result: CloudHomeReserveListBean?) {
                    if (result != null) {
                        mView.getCloudHomeReserveListSuccess(result,isPage)
                        // The flag is stored after the view callback, so during that callback it
                        // still holds the previous reply's value.
                        hasNextPage = result.data.has_next
                    }
                }
            }
        )
    }

}
