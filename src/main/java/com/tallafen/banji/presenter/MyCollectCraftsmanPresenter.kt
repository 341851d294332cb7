/*
 * Lists and cancels the user's collected positions with position_type 2, using MainService's
 * decorate-collection calls. For a refresh, getCollectPositionList resets to page 1. For
 * load-more, it requests the current pageStr, which the view advances with addPageStr first. The
 * page size is always "10". The hasNextPage flag is set from each response that has data, and it
 * gates further load-more calls. Cancelling sends both ids and notifies the view only on a
 * non-null reply.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.CollectionPositionBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.MyCollectCraftsmanContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.ToastUtils

class MyCollectCraftsmanPresenter (internal val mView: MyCollectCraftsmanContract.MyCollectCraftsmanView<*>):
    MyCollectCraftsmanContract.MyCollectCraftsmanPresenter {
    private val mainService: MainService by lazy { MainService(mView) }
    private var pageStr: Int = 1
    private var limitStr: String = "10"
    private var hasNextPage = true

    override fun start() {
    }

    override fun addPageStr() {
        pageStr++
    }

    /**
     * Load-more (isPage true) calls the server only while hasNextPage is true; otherwise it shows a
     * centered toast and sends nothing.
     */
    override fun getCollectPositionList(isPage: Boolean) {
        if (!isPage) {
            pageStr = 1
            getCollectPositionData(false)
        } else {
            if (hasNextPage) {
                getCollectPositionData(true)
            } else {
                ToastUtils.showCenter(mView.targetActivity, "没有更多数据了")
            }
        }
    }

    override fun deleteDecorateCollectionCancel(collectionId: String, positionId: String) {
        val map = mapOf(
            "position_id" to positionId,
            "collection_id" to collectionId
        )
        mainService.deleteDecorateCollectionCancel(map, object : ComResultListener<BaseBean>(mView) {
            override fun success(result: BaseBean?) {
                result?.let {
                    mView.decorateCollectionCancelSuccess()
                }
            }
        })
    }

    /**
     * Sends position_type 2; MyCollectDesignerPresenter calls the same service method with the
     * value 1.
     */
    private fun getCollectPositionData(isPage: Boolean) {
        val map = mapOf(
            "position_type" to 2,
            "page" to pageStr,
            "pagesize" to limitStr
        )
        mainService.getDecorateCollectionList(
            map,
            object : ComResultListener<CollectionPositionBean>(mView) {
                override fun success(result: CollectionPositionBean?) {
                    result ?: return
                    result.data ?: return
                    // The flag is set before the view callback, so the view already sees the new
                    // value; a null data field leaves the flag unchanged.
                    hasNextPage = result.data.has_next
                    mView.collectPositionListSuccess(result, isPage)
                }
            })
    }
}
