/*
 * Shows the comments on one decoration scheme, whose id comes from an intent extra, with
 * pull-to-refresh and load-more. Both gestures call presenter.getSchemeComment, and
 * schemeCommentSuccess replaces or appends the rows and swaps between the list and the empty
 * label. Adapter item actions switch a comment's hidden or pinned state through the presenter. The
 * toast text for each action is kept in a field and shown by the matching success callback, which
 * then reloads the first page so the list shows the new state.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.DecorationSchemeEvaluationAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.DecorateCommentBean
import com.tallafen.banji.contract.DecorationSchemeEvaluationContract
import com.tallafen.banji.presenter.DecorationSchemeEvaluationPresenter
import com.tallafen.banji.utils.ToastUtils
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView

/**
 * @Description: 装修方案 评价
 */
class DecorationSchemeEvaluationActivity :
    BaseTitleActivity<DecorationSchemeEvaluationContract.DecorationSchemeEvaluationPresenter>(),
    DecorationSchemeEvaluationContract.DecorationSchemeEvaluationView<DecorationSchemeEvaluationContract.DecorationSchemeEvaluationPresenter>,
    SpringView.OnFreshListener {
    companion object {
        /**
         * designId may be null, and the read side falls back to "0" in that case.
         */
        fun intentActivity(context: Context, designId: String?) {
            val intent = Intent(context, DecorationSchemeEvaluationActivity::class.java)
            intent.putExtra("SCHEME_ID", designId)
            context.startActivity(intent)
        }
    }

    private val decorationSchemeEvaluationAdapter by lazy {
        DecorationSchemeEvaluationAdapter(this)
    }

    /**
     * The id is read from the intent once, on first use, and "0" is used when the extra is absent.
     */
    private val schemeId: String by lazy {
        intent.getStringExtra("SCHEME_ID") ?: "0"
    }

    /**
     * These toast texts are written by the click handlers before the request and read by the
     * success callbacks. A second click before the first success replaces the text that will be
     * shown.
     */
    private var decorationCommentStatus: String = ""
    private var decorationCommentSort: String = ""

    override fun initView() {
        setHeadTitle("评价")
        val springView = findViewById<SpringView>(R.id.sp_decoration_scheme_evaluation)
        springView.header = DefaultHeader(mContext)
        springView.footer = DefaultFooter(mContext)
        springView.type = SpringView.Type.FOLLOW
        springView.listener = this
        val rvEvaluation = findViewById<RecyclerView>(R.id.rv_decoration_scheme_evaluation)
        rvEvaluation.adapter = decorationSchemeEvaluationAdapter
        rvEvaluation.layoutManager = LinearLayoutManager(mContext)
    }

    override fun initData() {
        // The presenter is assigned before the first load, and every gesture and click handler
        // below depends on it.
        presenter = DecorationSchemeEvaluationPresenter(this)
        presenter.getSchemeComment(schemeId, false)
    }

    override fun initListener() {
        decorationSchemeEvaluationAdapter.itemCommentShowClick {
            // The status is flipped: 0 sends 1 and 1 sends 0. Any other value sends 0 and leaves
            // the toast text from the last action.
            var commentStatus = 0;
            when (it.comment_status) {
                0 -> {
                    commentStatus = 1
                    decorationCommentStatus = "评论取消隐藏成功"
                }
                1 -> {
                    decorationCommentStatus = "评论隐藏成功"
                    commentStatus = 0
                }
            }
            presenter.putSchemeCommentShow(it.comment_id, commentStatus)
        }
        decorationSchemeEvaluationAdapter.itemCommentSortClick {
            // The pin flag is flipped the same way: 0 sends 1 and 1 sends 0. Other values send 0
            // and keep the previous toast text.
            var commentSort = 0;
            when (it.comment_sort) {
                0 -> {
                    commentSort = 1
                    decorationCommentSort = "评论置顶成功"
                }
                1 -> {
                    decorationCommentSort = "评论取消置顶成功"
                    commentSort = 0
                }
            }
            presenter.putSchemeCommentSort(it.comment_id, commentSort)
        }
    }

    override fun onLoadmore() {
        // The page is moved forward in the presenter before the request, so the response is
        // appended as the next page.
        presenter.addPageStr()
        presenter.getSchemeComment(schemeId, true)
        findViewById<SpringView>(R.id.sp_decoration_scheme_evaluation).onFinishFreshAndLoad()
    }

    override fun onRefresh() {
        presenter.getSchemeComment(schemeId, false)
        findViewById<SpringView>(R.id.sp_decoration_scheme_evaluation).onFinishFreshAndLoad()
    }

    override fun schemeCommentSuccess(decorateCommentBean: DecorateCommentBean, isPage: Boolean) {
        // When isPage is false the rows are replaced, and when it is true they are added after the
        // current ones.
        decorationSchemeEvaluationAdapter.update(decorateCommentBean.data.comment_list, !isPage)
        // When there are rows, the list is shown and the label hidden. When there are none, the
        // whole spring view is set to GONE and the empty label is shown instead.
        if (decorationSchemeEvaluationAdapter.itemCount > 0) {
            findViewById<TextView>(R.id.tv_decoration_evaluate_empty).visibility = View.GONE
            findViewById<SpringView>(R.id.sp_decoration_scheme_evaluation).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_decoration_evaluate_empty).visibility = View.VISIBLE
            findViewById<SpringView>(R.id.sp_decoration_scheme_evaluation).visibility = View.GONE
        }
    }

    override fun schemeCommentShowSuccess() {
        ToastUtils.showCenter(mContext, decorationCommentStatus)
        // Reloading the first page makes the changed hidden state visible in the list.
        onRefresh()
    }

    override fun schemeCommentSortSuccess() {
        ToastUtils.showCenter(mContext, decorationCommentSort)
        // Reloading the first page brings in the new pinned order from the server response.
        onRefresh()
    }

    override fun getContentView(): Int {
        return R.layout.activity_decoration_scheme_evaluation
    }
}
