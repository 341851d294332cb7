/*
 * Loads a paged list of reservations for management, filtered by an approval status, and passes
 * each page to the view with a flag saying whether it was a refresh or a further page. The page
 * number and has-next flag persist between calls. Nothing here advances the page except
 * addPageStr, so a caller wanting page 2 calls it once and then requests with isPage true.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.CloudHomeReserveManagerListBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.CloudHomeReserveManagerContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.ToastUtils

class CloudHomeReserveManagerPresenter(private val mView: CloudHomeReserveManagerContract.CloudHomeReserveManagerView<*>) : CloudHomeReserveManagerContract.CloudHomeReserveManagerPresenter{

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
     * 云家园预约管理列表
     */
    override fun getCloudHomeReserveManagerList(approvalStatus: Int, isPage: Boolean) {
        // On a refresh the page returns to 1 and a request always goes out. On paging, a request
        // goes out only if the last reply had has_next set; otherwise a centred toast is shown
        // instead.
        if (!isPage) {
            pageStr = 1
            getCloudHomeReserveManagerModel(approvalStatus,isPage)
        } else {
            if (hasNextPage) {
                getCloudHomeReserveManagerModel(approvalStatus,isPage)
            } else {
                ToastUtils.showCenter(mView.targetActivity, "没有更多数据了")
            }
        }
    }

    private fun getCloudHomeReserveManagerModel(approvalStatus: Int,isPage: Boolean) {
        // Example: on page 3 this sends page "3", pagesize "10" and the approval status as the Int
        // passed in.
        val map = mapOf("page" to pageStr.toString(),
            "pagesize" to limitStr,
            "status" to approvalStatus)

        mainService.getCloudHomeReserveManagerModel(
            map,
            object : ComResultListener<CloudHomeReserveManagerListBean>(mView) {
                override fun success(result: CloudHomeReserveManagerListBean?) {
                    if (result != null) {
                        mView.getCloudHomeReserveManagerListSuccess(result,isPage)
                        // This is updated only after the view has handled the page, and only from
                        // a non-null reply.
                        hasNextPage = result.data.has_next
                    }
                }
            }
        )
    }

}
