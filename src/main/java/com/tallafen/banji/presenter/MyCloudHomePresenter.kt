/*
 * Pages through a list of cloud home rooms, filtered by an approval status, and removes rooms by
 * id. This follows the same page flow as the other list presenters. The view calls addPageStr and
 * then the paged fetch, or a non-paged fetch to reset to page 1. The has_next flag from the last
 * response controls whether the next page is requested.
 */
package com.tallafen.banji.presenter

import android.content.Context

import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.MyCloudHomeListBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.MyCloudHomeContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.ToastUtils

//云家家的数据Presenter
class MyCloudHomePresenter(private val mView: MyCloudHomeContract.MyCloudHomeView<*>) : MyCloudHomeContract.MyCloudHomePresenter {

    private val mainService: MainService by lazy { MainService(mView) }
    private var pageStr = 1
    private val limitStr = "10"
    /**
     * This starts as true, so the first paged fetch always goes out.
     */
    private var hasNextPage = true

    //改变页码
    override fun addPageStr() {
        pageStr++
    }

    override fun getMyCloudHomeList(approvalStatus: Int, isPage: Boolean) {
        if (!isPage) {
            // A refresh resets to page 1 and is never blocked by hasNextPage, which keeps its value
            // until the response arrives.
            pageStr = 1
            getCloudHomeListModel(approvalStatus, false)
        } else {
            if (hasNextPage) {
                getCloudHomeListModel(approvalStatus, true)
            } else {
                ToastUtils.showCenter(mView.targetActivity as Context, "没有更多数据了")
            }
        }
    }

    override fun postMyCloudHomeRemove(roomId: Int) {
        // The room id is sent as an Int, not as a string.
        val map = mapOf(Pair("room_id", roomId))
        mainService.postMyCloudHomeRemove(map, object : ComResultListener<BaseBean>(mView) {
            override fun success(result: BaseBean?) {
                result?.let {
                    mView.postMyCloudHomeRemoveSuccess()
                }
            }
        })
    }

    private fun getCloudHomeListModel(approvalStatus: Int, isPage: Boolean) {
        // Page and page size are strings, while approval_status stays an Int. For example, page 2
        // with status s gives {page:"2", pagesize:"10", approval_status:s}.
        val map = mapOf(Pair("page", pageStr.toString()),
                Pair("pagesize", limitStr),
                Pair("approval_status", approvalStatus))
        mainService.getCloudHomeListModel(map, object : ComResultListener<MyCloudHomeListBean>(mView) {
            override fun success(result: MyCloudHomeListBean?) {
                result?.let {
                    mView.getCloudHomeListSuccess(it, isPage)
                    // This is updated after the view callback, so the view still sees the old flag
                    // if it checks during that callback.
                    hasNextPage = it.data.has_next
                }
            }
        })
    }

    override fun start() {

    }

}
