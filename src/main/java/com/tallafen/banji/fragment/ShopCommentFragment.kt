/*
 * Shows a shop's reviews as a paged list under a score summary and four sort tags, using
 * pull-to-refresh and load-more. initData reads the store id from whichever shop details activity
 * hosts it, creates the presenter and calls onRefresh. Each request sends page, store id and the
 * selected tag index as status. Replies come back through successEvaluateData, which fills the
 * list and scores. The page, status, commentFirst and commentHasNext fields carry state between
 * the request handlers and that callback.
 */
package com.tallafen.banji.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.tallafen.banji.R
import com.tallafen.banji.activity.NewShopDetailsActivity
import com.tallafen.banji.activity.NewShopDetailsActivity1
import com.tallafen.banji.adapter.ShopDetailsEvaluateAdapter
import com.tallafen.banji.base.BaseFragment
import com.tallafen.banji.bean.EvaluateListBean
import com.tallafen.banji.contract.ShopCommentContract
import com.tallafen.banji.presenter.ShopCommentPresenter
import com.tallafen.banji.utils.StringUtil
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import kotlinx.android.synthetic.main.fragment_shop_comment.*

class ShopCommentFragment : BaseFragment<ShopCommentContract.ShopCommentPresenter>(),
    ShopCommentContract.ShopCommentView<ShopCommentContract.ShopCommentPresenter>,
    SpringView.OnFreshListener {
    // One-based page number; onRefresh resets it to 1 and onLoadmore raises it only when the last
    // reply reported more.
    private var page = 1
    // Index of the selected sort tag, sent as the "status" parameter; 0 is the "all" tag.
    private var status = 0

    private val shopDetailsEvaluateAdapter by lazy { ShopDetailsEvaluateAdapter(mContext) }

    companion object {
        fun newInstance(): ShopCommentFragment {
            return ShopCommentFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_shop_comment
    }


    override fun initView(view: View) {
        sv.setHeader(DefaultHeader(mContext))
        sv.setFooter(DefaultFooter(mContext))
        sv.setType(SpringView.Type.FOLLOW)
        sv.setListener(this)

        rv_evaluate_list.adapter = shopDetailsEvaluateAdapter
        rv_evaluate_list.layoutManager = LinearLayoutManager(mContext)
        rv_evaluate_list.isNestedScrollingEnabled = false
        rv_evaluate_list.setHasFixedSize(true)
        // The set holds the selected tag positions and status takes the last one iterated; for
        // example, tapping "最新" at index 1 sets status 1 and reloads from page 1.
        tfl_evaluate_sort_list.setOnSelectListener { selectPosSet: Set<Int> ->
            for (integer in selectPosSet) {
                status = integer
            }
            onRefresh()
        }
    }


    private var storeId = ""

    override fun initData() {
        // Any other host leaves storeId empty and requests are still sent with that empty id.
        storeId = when (mContext) {
            is NewShopDetailsActivity -> {
                (mContext as NewShopDetailsActivity).storeId
            }
            is NewShopDetailsActivity1 -> {
                (mContext as NewShopDetailsActivity1).storeId
            }
            else -> {
                ""
            }
        }
        // The presenter must exist before onRefresh, which calls it at once.
        prsenter = ShopCommentPresenter(this)
        onRefresh()
    }

    // True until the first reply has been handled; it controls the one-time setup of the sort
    // tags.
    private var commentFirst = true
    private var adapter: MyTagAdapter? = null

    private class MyTagAdapter(val context: Context, datas: MutableList<String>) : TagAdapter<String>(datas) {

        override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
            val tag_title_tv = LayoutInflater.from(context)
                .inflate(R.layout.app_tag_item_shop_details_evaluate_sort_layout, null) as TextView
            tag_title_tv.text = t
            return tag_title_tv
        }
    }

    private var commentHasNext = false
    // A null bean or null data skips every view update, but commentFirst is still cleared, so the
    // tags are then never built.
    override fun successEvaluateData(evaluateListBean: EvaluateListBean?) {
        evaluateListBean?.let {
            it.data?.let { mData ->
                commentHasNext = mData.has_next
                // Tag labels embed totals from the first reply only, for example total_num 12 and
                // good_rate 90 give "全部12" and "好评90%"; later replies leave them unchanged.
                if (commentFirst) {
                    adapter = MyTagAdapter(
                        mContext,
                        mutableListOf(
                            "全部${mData.total_num}",
                            "最新",
                            "好评${mData.good_rate}%",
                            "差评${mData.bad_rate}%"
                        )
                    )
                    adapter!!.setSelectedList(0)
                }

                // The second argument is true on page 1, so a refresh replaces the list while
                // load-more appends.
                shopDetailsEvaluateAdapter.update(mData.result, page == 1)
                tv_empty.visibility = if (shopDetailsEvaluateAdapter.itemCount == 0) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }

                // A blank score shows as "0" and gives the rating bar 0 stars.
                val grade = if (StringUtil.isBlank(mData.score)) "0" else mData.score
                tv_grade.text = grade.toString()
                tv_product.text = mData.product_score.toString()
                tv_service.text = mData.service_score.toString()
                tv_trans.text = mData.delivery_score.toString()
                rb.setStar(grade.toFloat())

                // The tag adapter is attached only after its initial selection at index 0 is set.
                if (commentFirst) {
                    tfl_evaluate_sort_list.adapter = adapter
                }
            }
        }
        commentFirst = false
    }


    // Asks for the next 20 reviews only when the previous reply said more exist; otherwise a toast
    // tells the user there is no more data.
    override fun onLoadmore() {
        if (commentHasNext) {
            page += 1
            prsenter.getCommentList(
                mapOf(
                    "page" to page,
                    "pagesize" to 20,
                    "origin" to 1,
                    "store_id" to storeId,
                    "status" to status
                )
            )
        } else {
            showToast(getString(R.string.no_more_data))
        }
        // Ends the pull animation as soon as the request is issued, without waiting for the reply.
        sv.onFinishFreshAndLoad()
    }

    override fun onRefresh() {
        page = 1
        prsenter.getCommentList(
            mapOf(
                "page" to page,
                "pagesize" to 20,
                "origin" to 1,
                "store_id" to storeId,
                "status" to status
            )
        )
        sv.onFinishFreshAndLoad()
    }
}
