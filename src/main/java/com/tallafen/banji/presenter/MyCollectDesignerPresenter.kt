/*
 * Lists and cancels the user's collected positions with position_type 1 through the same
 * decorate-collection calls that MyCollectCraftsmanPresenter uses with type 2. Paging works the
 * same way: refresh sets pageStr to 1 and load-more sends the current pageStr, which the view must
 * advance beforehand with addPageStr. hasNextPage starts true and is overwritten only by responses
 * that contain data. Once it is false, load-more shows a toast until a refresh succeeds with
 * has_next true.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.CollectionPositionBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.MyCollectDesignerContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.ToastUtils

class MyCollectDesignerPresenter (internal val mView: MyCollectDesignerContract.MyCollectDesignerView<*>):
    MyCollectDesignerContract.MyCollectDesignerPresenter {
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
     * Load-more (isPage true) is blocked with a toast once hasNextPage is false; refresh always
     * requests page 1.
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

    /**
     * The request is keyed by both ids, and the success path only signals the view without
     * touching paging state.
     */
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
     * Here position_type is 1. Example: after two addPageStr calls the request sends page 3 with
     * pagesize "10".
     */
    private fun getCollectPositionData(isPage: Boolean) {
        val map = mapOf(
            "position_type" to 1,
            "page" to pageStr,
            "pagesize" to limitStr
        )
        mainService.getDecorateCollectionList(
            map,
            object : ComResultListener<CollectionPositionBean>(mView) {
                override fun success(result: CollectionPositionBean?) {
                    result ?: return
                    result.data ?: return
                    // Updating the flag first means a view that checks hasNextPage inside the
                    // callback reads the value for this page.
                    hasNextPage = result.data.has_next
                    mView.collectPositionListSuccess(result, isPage)
                }
            })
    }
}
