/*
 * Drives a cloud room's details screen: each public method builds a parameter map keyed by room
 * id, sends it through a lazily created MainService, and on a usable result calls the matching
 * success method on the view. Comment paging keeps its state in pageStr and hasNextPage. A fresh
 * load resets the page to 1, and a paged load runs only while the last response reported more
 * pages. The view must call addPageStr between paged loads, since nothing else here advances the
 * page.
 */
package com.tallafen.banji.presenter

import android.annotation.SuppressLint
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.CloudRoomCommentBean
import com.tallafen.banji.bean.CloudRoomDetailsBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.CloudHomeDetailsContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.ToastUtils

@SuppressLint("CheckResult")
class CloudHomeDetailsPresenter(val mView: CloudHomeDetailsContract.CloudHomeDetailsView<*>) :
    CloudHomeDetailsContract.CloudHomeDetailsPresenter {

    /**
     * The view is cast to Viewable here and in every listener, so the view passed in must also
     * implement Viewable or the first request throws a ClassCastException.
     */
    private val mainService by lazy {
        MainService(mView as Viewable)
    }

    /**
     * Page number sent as "page"; reset to 1 only by a non-paged comment load and incremented only
     * by addPageStr.
     */
    private var pageStr = 1

    private val limitStr = "10"

    /**
     * Copied from has_next of the last comment response that carried data; stays true until such a
     * response says otherwise.
     */
    var hasNextPage = true

    override fun start() {

    }

    override fun addPageStr() {
        pageStr += 1
    }

    override fun getCloudRoomDetails(roomId: Int) {
        val map = mapOf("room_id" to roomId)
        mainService.getCloudRoomDetails(map,
            object : ComResultListener<CloudRoomDetailsBean>(mView as Viewable) {
                override fun success(result: CloudRoomDetailsBean?) {
                    if (result != null && result.data != null) {
                        mView.successCloudRoomDetails(result)
                    }
                }
            })
    }

    override fun getCloudRoomComment(
        roomId: Int,
        isPage: Boolean
    ) {
        // Example: a refresh requests page 1; after addPageStr, a paged call requests page 2 if
        // hasNextPage is still true, otherwise it only shows a centered toast.
        if (isPage.not()) {
            pageStr = 1
            getCloudRoomCommentModel(roomId,false)
        } else {
            if (hasNextPage) {
                getCloudRoomCommentModel(roomId,true)
            } else {
                ToastUtils.showCenter(mView.targetActivity, "没有更多数据了")
            }
        }
    }

    private fun getCloudRoomCommentModel(
        roomId: Int,
        isPage: Boolean
    ) {
        val map = mapOf(
            "room_id" to roomId,
            "page" to pageStr,
            "pagesize" to limitStr
        )
        mainService.getCloudRoomComment(map,
            object : ComResultListener<CloudRoomCommentBean>(mView as Viewable) {
                override fun success(result: CloudRoomCommentBean?) {
                    if (result != null) {
                        result.data?.let {
                            // The view receives the result before hasNextPage is updated, so the
                            // view callback still sees the previous flag.
                            mView.successCloudRoomComment(result,isPage)
                            hasNextPage = it.has_next
                        }
                    }
                }
            })
    }

    override fun cloudHomeLike(roomId: Int, action: String) {
        val map = mapOf(
            "room_id" to roomId,
            "action" to action
        )
        mainService.cloudHomeLike(map,
            object : ComResultListener<BaseBean>(mView as Viewable) {
                override fun success(result: BaseBean?) {
                    if (result != null) {
                        // The view gets back the action it sent rather than anything read from the
                        // response.
                        mView.successCloudHomeLike(action)
                    }
                }
            })
    }

    override fun postCloudHomeCollection(roomId: Int) {
        val map = mapOf(
            "room_id" to roomId
        )
        mainService.postCloudHomeCollection(map,
            object : ComResultListener<BaseBean>(mView as Viewable) {
                override fun success(result: BaseBean?) {
                    if (result != null) {
                        mView.successCloudHomeCollectionAdd()
                    }
                }
            })
    }

    override fun deleteCloudHomeCollection(roomId: Int) {
        val map = mapOf(
            "room_id" to roomId
        )
        mainService.deleteCloudHomeCollection(map,
            object : ComResultListener<BaseBean>(mView as Viewable) {
                override fun success(result: BaseBean?) {
                    if (result != null) {
                        mView.successCloudHomeCollectionCancel()
                    }
                }
            })
    }

    override fun addFootPrint(roomId: Int) {
        val map = mapOf("room_id" to roomId)
        // Records a visit silently: toast and loading indicator are turned off, and success
        // ignores the result.
        mainService.addFootPrintGoodsData(map,
            object : ComResultListener<BaseBean>(mView as Viewable) {
                override fun success(result: BaseBean) {

                }

                override fun isToast(): Boolean {
                    return false
                }

                override fun isLoading(): Boolean {
                    return false
                }
            })
    }
}
