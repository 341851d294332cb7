/*
 * Presenter for the craftsman detail page: each request builds a parameter map, sends it through a
 * lazily created MainService, and passes non-null results back to the view through the matching
 * callback. Collecting, cancelling a collection, posting a comment, voting and loading details are
 * single requests with no local state. Comment loading is paged and shares pageStr and hasNextPage
 * with addPageStr. A fresh load resets the page to 1, the caller advances the page with addPageStr
 * before a paging call, and each successful response updates hasNextPage.
 */
package com.tallafen.banji.presenter

import android.content.Context
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.DecorateCommentBean
import com.tallafen.banji.bean.PositionDetailsBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.CraftsmanHomeContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.ToastUtils

/**
 * 工匠详情主页
 */
class CraftsmanHomePresenter(internal val mView: CraftsmanHomeContract.CraftsmanHomeView<*>) : CraftsmanHomeContract.CraftsmanHomePresenter {

    /**
     * Created on first use with the view cast to Viewable, so a view that is not Viewable fails
     * with ClassCastException at the first request.
     */
    private val mainService: MainService by lazy {
        MainService(mView as Viewable)
    }
    /**
     * Despite the name this is an Int page number; it starts at 1, is reset to 1 on a fresh load
     * and only grows through addPageStr.
     */
    private var pageStr = 1
    private val limitStr = "10"
    /**
     * Starts true so the first paging call is allowed; afterwards it holds has_next from the last
     * response that had data.
     */
    internal var hasNextPage = true


    override fun addPageStr() {
        pageStr++
    }

    override fun start() {
    }

    override fun addFootPrint(artisanId: String) {
        val params = mapOf(Pair("artisan_id", artisanId))
        // Unlike the other requests here, this listener returns false from isToast and isLoading,
        // and its success handler ignores the result.
        mainService.addFootPrintGoodsData(params, object : ComResultListener<BaseBean>(mView as Viewable) {
            override fun isToast(): Boolean {
                return false
            }

            override fun isLoading(): Boolean {
                return false
            }

            override fun success(result: BaseBean) {

            }
        })

    }

    override fun postDecorateCollectionAdd(positionId: String, collectionType: String) {
        val params = mapOf(Pair("position_id", positionId), Pair("collection_type", collectionType))
        mainService.postDecorateCollectionAdd(params, object : ComResultListener<BaseBean>(mView as Viewable) {
            override fun success(result: BaseBean?) {
                if (result != null) {
                    mView.decorateCollectionAddSuccess()
                }
            }
        })
    }

    override fun deleteDecorateCollectionCancel(positionId: String) {
        val params = mapOf(Pair("position_id", positionId))
        mainService.deleteDecorateCollectionCancel(params, object : ComResultListener<BaseBean>(mView as Viewable) {
            override fun success(result: BaseBean?) {
                if (result != null) {
                    mView.decorateCollectionCancelSuccess()
                }
            }
        })
    }


    override fun getCraftsmanDetails(positionId: String) {

        // Coordinates are read from shared preferences under the keys "longitude" and "latitude",
        // with targetActivity cast to Context.
        val longitude = SharePreferencesUtil.getString(mView.targetActivity as Context, "longitude")
        val latitude = SharePreferencesUtil.getString(mView.targetActivity as Context, "latitude")

        // position_type is always sent as 2 for this detail request.
        val params = mapOf(Pair("position_id", positionId), Pair("position_type", 2),
                Pair("longitude", longitude), Pair("latitude", latitude))
        mainService.getPositionDetails(params, object : ComResultListener<PositionDetailsBean>(mView as Viewable) {
            override fun success(result: PositionDetailsBean?) {
                if (result != null) {
                    mView.craftsmanDetailsSuccess(result)
                }
            }

        })
    }

    /**
     * Example: isPage=false sets page 1 and loads it. The caller then calls addPageStr (page
     * becomes 2) and getCraftsmanComment(id, true), which loads page 2 while hasNextPage is true.
     * Once hasNextPage is false, only a toast is shown and no request is sent.
     */
    override fun getCraftsmanComment(craftsmanId: String, isPage: Boolean) {
        if (!isPage) {
            pageStr = 1
            getCraftsmanCommentData(craftsmanId, false)
        } else {
            if (hasNextPage) {
                getCraftsmanCommentData(craftsmanId, true)
            } else {
                ToastUtils.showCenter(mView.targetActivity as Context, "没有更多数据了")
            }
        }
    }

    override fun postDecorateCommentAdd(craftsmanId: String, content: String) {
        // The craftsman id is sent under the position_id key, the same key the collection and
        // detail requests use.
        val params = mapOf(Pair("position_id", craftsmanId), Pair("content", content))
        mainService.postDecorateCommentAdd(params, object : ComResultListener<BaseBean>(mView as Viewable) {
            override fun success(result: BaseBean?) {
                if (result != null) {
                    mView.decorateCommentAddSuccess()
                }
            }
        })
    }

    override fun putDecorateSupported(craftsmanId: String, selectType: Int) {
        val params = mapOf(Pair("position_id", craftsmanId), Pair("select_type", selectType))
        mainService.putDecorateSupported(params, object : ComResultListener<BaseBean>(mView as Viewable) {
            override fun success(result: BaseBean?) {
                if (result != null) {
                    mView.decorateSupportedSuccess()
                }
            }
        })
    }

    /**
     * Sends the current pageStr unchanged, so any page advance must already have happened. isPage
     * is only passed on to the view callback.
     */
    private fun getCraftsmanCommentData(craftsmanId: String, isPage: Boolean) {
        val params = mapOf(Pair("position_id", craftsmanId), Pair("page", pageStr), Pair("pagesize", limitStr))
        mainService.getDecorateCommentList(params, object : ComResultListener<DecorateCommentBean>(mView as Viewable) {
            override fun success(result: DecorateCommentBean?) {
                if (result != null) {
                    val data = result.data
                    if (data != null) {
                        // The view is notified before hasNextPage is updated, so the callback
                        // still sees the previous value. A null result or null data leaves both
                        // the view and hasNextPage untouched.
                        mView.craftsmanCommentSuccess(result, isPage)
                        hasNextPage = data.has_next
                    }
                }
            }
        })
    }

}
