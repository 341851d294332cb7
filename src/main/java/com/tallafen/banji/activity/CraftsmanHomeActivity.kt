/*
 * Shows a craftsman's profile, service list and comments, and lets the user like, collect, comment
 * and book a service. initData asks the presenter for the details, the first comments and a
 * footprint, and each success callback fills its part of the screen. Some state is kept locally:
 * craftsmanName and storeId come from the details and are later read by the booking dialog.
 * isCollect decides whether the collect button adds or removes, and supportNum counts up after
 * each like.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.tallafen.banji.R
import com.tallafen.banji.adapter.CraftsmanCommentAdapter
import com.tallafen.banji.adapter.CraftsmanHomeWorksAdapter
import com.tallafen.banji.adapter.DesignerHomeTagAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.DecorateCommentBean
import com.tallafen.banji.bean.PositionDetailsBean
import com.tallafen.banji.bean.ReserveDataConfig
import com.tallafen.banji.contract.CraftsmanHomeContract
import com.tallafen.banji.presenter.CraftsmanHomePresenter
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.banji.widget.ReserveManagerDialog
import kotlinx.android.synthetic.main.activity_craftsman_home.*

/**
 * 工匠主页：资料、服务项目（可预约）、点赞、收藏和评论。
 */
class CraftsmanHomeActivity : BaseTitleActivity<CraftsmanHomeContract.CraftsmanHomePresenter>(),
    CraftsmanHomeContract.CraftsmanHomeView<CraftsmanHomeContract.CraftsmanHomePresenter> {

    companion object {
        /**
         * @param homeType 0 opens a member of the merchant's own team: no collect, like or comment bar.
         */
        fun intentActivity(mContext: Context, artisanId: String?, homeType: Int = 1) {
            val intent = Intent(mContext, CraftsmanHomeActivity::class.java)
            intent.putExtra("ARTISAN_ID", artisanId)
            intent.putExtra("HOME_TYPE", homeType)
            mContext.startActivity(intent)
        }
    }

    // A missing extra becomes an empty id; it is read once, on first use.
    private val artisanId by lazy { intent.getStringExtra("ARTISAN_ID") ?: "" }
    private val worksAdapter by lazy { CraftsmanHomeWorksAdapter(this) }
    private val commentAdapter by lazy { CraftsmanCommentAdapter(this) }
    // Created on first booking and reused, with a fresh config each time.
    private val reserveManagerDialog: ReserveManagerDialog by lazy { ReserveManagerDialog(this) }
    private var isCollect = false
    private var supportNum = 0
    // Stays empty until craftsmanDetailsSuccess fills it.
    private var craftsmanName = ""
    private var storeId = ""

    override fun getContentView(): Int = R.layout.activity_craftsman_home

    override fun initView() {
        setHeadTitle("工匠主页")
        rv_craftsman_home_works.layoutManager = LinearLayoutManager(this)
        rv_craftsman_home_works.adapter = worksAdapter
        rv_craftsman_home_comment.layoutManager = LinearLayoutManager(this)
        rv_craftsman_home_comment.adapter = commentAdapter
        ll_craftsman_home_bottom.visibility =
            if (intent.getIntExtra("HOME_TYPE", 1) == 0) View.GONE else View.VISIBLE

        // A service tapped before the details arrive is booked with an empty name and store id.
        worksAdapter.itemCallBack {
            reserveManagerDialog.setReserveDataConfig(ReserveDataConfig.Builder()
                .ServiceType(3)
                .Person(craftsmanName)
                .ServiceName(it.server_name)
                .ServerId(it.server_id)
                .CraftsmanId(artisanId)
                .StoreId(storeId)
                .create())
            reserveManagerDialog.show()
        }
        tv_craftsman_home_comment_more.setOnClickListener {
            // The presenter pages only after addPageStr.
            presenter.addPageStr()
            presenter.getCraftsmanComment(artisanId, true)
        }
        tv_craftsman_home_support.setOnClickListener {
            // The count on screen rises only in decorateSupportedSuccess.
            presenter.putDecorateSupported(artisanId, 1)
        }
        tv_craftsman_home_collect.setOnClickListener {
            // isCollect reflects the last details or collect result, so the button toggles between
            // add and cancel.
            if (isCollect) {
                presenter.deleteDecorateCollectionCancel(artisanId)
            } else {
                // collection_type 1 is a designer, 2 a craftsman.
                presenter.postDecorateCollectionAdd(artisanId, "2")
            }
        }
        tv_craftsman_home_comment_send.setOnClickListener {
            val content = et_craftsman_home_comment.text.toString().trim()
            // Blank input shows a hint and sends nothing.
            if (StringUtil.isBlank(content)) {
                ToastUtils.showCenter(mContext, "请输入评论内容")
            } else {
                presenter.postDecorateCommentAdd(artisanId, content)
            }
        }
    }

    override fun initData() {
        presenter = CraftsmanHomePresenter(this)
        presenter.getCraftsmanDetails(artisanId)
        presenter.getCraftsmanComment(artisanId, false)
        presenter.addFootPrint(artisanId)
    }

    override fun craftsmanDetailsSuccess(positionDetailsBean: PositionDetailsBean) {
        val data = positionDetailsBean.data
        // Kept for the booking dialog's config.
        craftsmanName = data.position_name
        storeId = data.store_id
        Glide.with(this).load(data.avatar).into(iv_craftsman_home_avatar)
        tv_craftsman_home_name.text = data.position_name
        tv_craftsman_home_info.text = "从业年限：${data.seniority}年 | 服务数量：${data.service_num}"
        tv_craftsman_home_introduce.text = data.introduction
        tag_craftsman_home.adapter = DesignerHomeTagAdapter(this, data.tag_list)
        worksAdapter.update(data.server_list, true)
        supportNum = data.support_num
        tv_craftsman_home_support.text = "点赞 $supportNum"
        // is_collection 1 means collected; any other value shows the uncollected text.
        setCollect(data.is_collection == 1)
    }

    override fun decorateSupportedSuccess() {
        // Counted up locally instead of fetching the details again.
        supportNum++
        tv_craftsman_home_support.text = "点赞 $supportNum"
    }

    override fun decorateCollectionAddSuccess() {
        ToastUtils.showCenter(mContext, "收藏成功")
        setCollect(true)
    }

    override fun decorateCollectionCancelSuccess() {
        ToastUtils.showCenter(mContext, "已取消收藏")
        setCollect(false)
    }

    override fun craftsmanCommentSuccess(decorateCommentBean: DecorateCommentBean, isPage: Boolean) {
        // has_next decides whether the "more" button stays visible.
        commentAdapter.update(decorateCommentBean.data.comment_list, !isPage)
        tv_craftsman_home_comment_more.visibility =
            if (decorateCommentBean.data.has_next) View.VISIBLE else View.GONE
    }

    override fun decorateCommentAddSuccess() {
        // The input is cleared only after the server accepts the comment.
        et_craftsman_home_comment.setText("")
        ToastUtils.showCenter(mContext, "评论成功")
        // Repeats the request initData makes, with isPage false, so the list is loaded again after
        // posting.
        presenter.getCraftsmanComment(artisanId, false)
    }

    private fun setCollect(collect: Boolean) {
        // The flag and the button text change together here, so they never disagree.
        isCollect = collect
        tv_craftsman_home_collect.text = if (collect) "已收藏" else "收藏"
    }
}
