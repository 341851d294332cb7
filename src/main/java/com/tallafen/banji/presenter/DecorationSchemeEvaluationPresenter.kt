/*
 * Loads a scheme's comments page by page and hides, shows, pins or unpins single comments. All of
 * these go through MainService, and the results are passed to the view. pageStr and hasNextPage
 * are shared by every list load. A refresh resets the page to 1, and a load-more sends whatever
 * page addPageStr has reached. Each successful response with data stores its has_next.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.DecorateCommentBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.DecorationSchemeEvaluationContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.ToastUtils

class DecorationSchemeEvaluationPresenter(private val mView: DecorationSchemeEvaluationContract.DecorationSchemeEvaluationView<*>) :
    DecorationSchemeEvaluationContract.DecorationSchemeEvaluationPresenter {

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

    /**
     * Page 1 on refresh; a later page only while the last response reported has_next.
     */
    override fun getSchemeComment(schemeId: String, isPage: Boolean) {
        if (!isPage) {
            pageStr = 1
            // isPage=false is passed through to schemeCommentSuccess, so the view can tell a
            // refresh from a further page.
            getSchemeCommentData(schemeId, false)
        } else {
            if (hasNextPage) {
                getSchemeCommentData(schemeId, true)
            } else {
                // No request is made and the view gets no callback; only the toast is shown.
                ToastUtils.showCenter(mView.targetActivity, "没有更多数据了")
            }
        }
    }

    // 评论隐藏/取消隐藏
    override fun putSchemeCommentShow(commentId: String, commentStatus: Int) {
        val param = mapOf<String, Any>(
            "comment_id" to commentId,
            "comment_status" to commentStatus
        )
        // Both put methods use the same MainService call. Only the map key, comment_status or
        // comment_sort, differs between them.
        mainService.putDecorateCommentFunction(param, object : ComResultListener<BaseBean>(mView as Viewable) {
            override fun success(result: BaseBean?) {
                if (result != null) {
                    mView.schemeCommentShowSuccess()
                }
            }
        })
    }

    // 评论置顶/取消置顶
    override fun putSchemeCommentSort(commentId: String, commentSort: Int) {
        val param = mapOf<String, Any>(
            "comment_id" to commentId,
            "comment_sort" to commentSort
        )
        mainService.putDecorateCommentFunction(param, object : ComResultListener<BaseBean>(mView as Viewable) {
            override fun success(result: BaseBean?) {
                if (result != null) {
                    mView.schemeCommentSortSuccess()
                }
            }
        })
    }

    // 装修方案评论列表
    private fun getSchemeCommentData(schemeId: String, isPage: Boolean) {
        // Example: after a refresh and two addPageStr calls, this map carries page 3 and pagesize
        // "10".
        val param = mapOf<String, Any>(
            "scheme_id" to schemeId,
            "page" to pageStr,
            "pagesize" to limitStr
        )
        mainService.getDecorateCommentList(param, object : ComResultListener<DecorateCommentBean>(mView as Viewable) {
            override fun success(results: DecorateCommentBean?) {
                // A null response, or one without data, neither notifies the view nor changes
                // hasNextPage.
                if (results?.data != null) {
                    mView.schemeCommentSuccess(results, isPage)
                    hasNextPage = results.data.has_next
                }
            }
        })
    }
}
