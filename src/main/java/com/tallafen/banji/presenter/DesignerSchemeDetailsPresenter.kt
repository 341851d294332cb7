/*
 * Presents a decorate scheme's details screen. It records a footprint, loads the scheme details
 * and loads comments page by page. It also sends a support action or a new comment, each through
 * MainService with a ComResultListener that passes replies to mView. Comment paging shares pageStr
 * and hasNextPage: a fresh load resets pageStr to 1, addPageStr advances it, and each reply with
 * data stores its has_next.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.DecorateCommentBean
import com.tallafen.banji.bean.DecorateSchemeDetailsBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.DesignerSchemeDetailsContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.ToastUtils

class DesignerSchemeDetailsPresenter(private val mView: DesignerSchemeDetailsContract.DesignerSchemeDetailsView<*>):
    DesignerSchemeDetailsContract.DesignerSchemeDetailsPresenter {

    /**
     * Built on first use from mView cast to Viewable, so the view must also implement Viewable or
     * the cast throws ClassCastException.
     */
    private val mainService: MainService by lazy { MainService(mView as Viewable) }

    // 默认第一页
    private var pageStr = 1
    // 默认一页十条数据
    private val limitStr = "10"
    // 默认还有更多数据
    private var hasNextPage = true


    override fun addPageStr() {
        pageStr += 1
    }

    override fun start() {
    }

    override fun addFootPrint(schemeId: String) {
        val param = mapOf<String, Any?>(
            "scheme_id" to schemeId
        )
        // The result is ignored, and this listener returns false from isToast and isLoading,
        // unlike the other listeners here, which keep ComResultListener's defaults.
        mainService.addFootPrintGoodsData(param, object : ComResultListener<BaseBean>(mView as Viewable) {

            override fun success(result: BaseBean) {}

            override fun isToast(): Boolean {
                return false
            }

            override fun isLoading(): Boolean {
                return false
            }
        })
    }


    override fun getDesignerSchemeDetails(schemeId: String) {
        val param = mapOf(
            "scheme_id" to schemeId
        )
        mainService.getDecorateSchemeDetails(param, object : ComResultListener<DecorateSchemeDetailsBean>(mView as Viewable) {

            override fun success(results: DecorateSchemeDetailsBean?) {
                // The view is told only when both the reply and its data are non-null; otherwise
                // nothing is forwarded.
                if (results != null && results.data != null) {
                    mView.designerSchemeDetailsSuccess(results)
                }
            }
        })
    }

    override fun getSchemeComment(schemeId: String, isPage: Boolean) {
        if (!isPage) {
            // A fresh load always asks for page 1 but leaves hasNextPage as it was until the reply
            // arrives.
            pageStr = 1
            getSchemeCommentData(schemeId, false)
        } else {
            // hasNextPage holds the last reply's has_next, so true means another page exists.
            if (hasNextPage) {
                // This request reads pageStr without changing it, so the caller must call
                // addPageStr first or the same page is fetched again.
                getSchemeCommentData(schemeId, true)
            } else {
                // No request is sent in this branch.
                ToastUtils.showCenter(mView.targetActivity, "没有更多数据了")
            }
        }
    }


    override fun putDecorateSupported(schemeId: String, selectType: Int) {
        val param = mapOf<String, Any?>(
            "scheme_id" to schemeId,
            "select_type" to selectType
        )
        mainService.putDecorateSupported(param, object : ComResultListener<BaseBean>(mView as Viewable) {
            override fun success(result: BaseBean?) {
                if (result != null) {
                    mView.decorateSupportedSuccess()
                }
            }
        })
    }


    override fun postDecorateCommentAdd(schemeId: String, content: String) {
        val param = mapOf<String, Any?>(
            "scheme_id" to schemeId,
            "content" to content
        )
        mainService.postDecorateCommentAdd(param, object : ComResultListener<BaseBean>(mView as Viewable) {
            override fun success(result: BaseBean?) {
                if (result != null) {
                    mView.decorateCommentAddSuccess()
                }
            }
        })
    }


    // 装修方案评论列表
    private fun getSchemeCommentData(schemeId: String, isPage: Boolean) {
        // Page goes as the Int pageStr and pagesize as the String "10"; after one fresh load and
        // one addPageStr, for example, the request carries page 2.
        val param = mapOf<String, Any?>(
            "scheme_id" to schemeId,
            "page" to pageStr,
            "pagesize" to limitStr
        )
        mainService.getDecorateCommentList(param, object : ComResultListener<DecorateCommentBean>(mView as Viewable) {
            override fun success(results: DecorateCommentBean?) {
                if (results != null) {
                    val commentData = results.data
                    if (commentData != null) {
                        mView.schemeCommentSuccess(results, isPage)
                        // Set after the view has handled the reply, and only when data is
                        // non-null, so a reply without data keeps the previous flag.
                        hasNextPage = commentData.has_next
                    }
                }
            }
        })
    }


}
