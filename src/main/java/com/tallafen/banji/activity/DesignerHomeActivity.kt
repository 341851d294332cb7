/*
 * Shows a designer's profile: details, the scheme list and the reservation record, with collect
 * and reserve actions in a bottom bar. initData creates the presenter and sends four requests for
 * the designer id from the intent. Their callbacks fill the views independently, in whatever order
 * they arrive. designerDetailsSuccess stores the name and store id that the reserve dialog uses
 * later, so a booking made before the details arrive carries empty values. The collect state lives
 * in isCollect, which only the success callbacks change.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.tallafen.banji.R
import com.tallafen.banji.adapter.DesignerHomeReserveAdapter
import com.tallafen.banji.adapter.DesignerHomeSchemeAdapter
import com.tallafen.banji.adapter.DesignerHomeTagAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.DecorateReservationListBean
import com.tallafen.banji.bean.DecorateSchemeListBean
import com.tallafen.banji.bean.PositionDetailsBean
import com.tallafen.banji.bean.ReserveDataConfig
import com.tallafen.banji.contract.DesignerHomeContract
import com.tallafen.banji.presenter.DesignerHomePresenter
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.banji.widget.ReserveManagerDialog
import kotlinx.android.synthetic.main.activity_designer_home.*

/**
 * 设计师主页：资料、前三个设计方案、预约记录，可收藏和预约。
 */
class DesignerHomeActivity : BaseTitleActivity<DesignerHomeContract.DesignerHomePresenter>(),
    DesignerHomeContract.DesignerHomeView<DesignerHomeContract.DesignerHomePresenter> {

    companion object {
        /**
         * @param homeType 0 opens a member of the merchant's own team: no reserve or collect bar.
         */
        fun intentActivity(mContext: Context, designerId: String?, homeType: Int = 1) {
            val intent = Intent(mContext, DesignerHomeActivity::class.java)
            intent.putExtra("DESIGNER_ID", designerId)
            intent.putExtra("HOME_TYPE", homeType)
            mContext.startActivity(intent)
        }
    }

    // A missing extra becomes an empty id, which every request then sends.
    private val designerId by lazy { intent.getStringExtra("DESIGNER_ID") ?: "" }
    private val schemeAdapter by lazy { DesignerHomeSchemeAdapter(this) }
    private val reserveAdapter by lazy { DesignerHomeReserveAdapter(this) }
    private val reserveManagerDialog: ReserveManagerDialog by lazy { ReserveManagerDialog(this) }
    // This stays false until the details arrive, so a tap on collect before then sends an add
    // request.
    private var isCollect = false
    private var designerName = ""
    private var storeId = ""

    override fun getContentView(): Int = R.layout.activity_designer_home

    override fun initView() {
        setHeadTitle("设计师主页")
        rv_designer_home_scheme.layoutManager = LinearLayoutManager(this)
        rv_designer_home_scheme.adapter = schemeAdapter
        rv_designer_home_reserve.layoutManager = LinearLayoutManager(this)
        rv_designer_home_reserve.adapter = reserveAdapter
        // homeType 0 hides the reserve and collect bar; any other value, including the default 1,
        // shows it.
        ll_designer_home_bottom.visibility =
            if (intent.getIntExtra("HOME_TYPE", 1) == 0) View.GONE else View.VISIBLE

        tv_designer_home_scheme_more.setOnClickListener {
            DesignerSchemeListActivity.intentActivity(this, designerId)
        }
        tv_designer_home_reserve_more.setOnClickListener {
            // The presenter pages only after addPageStr.
            presenter.addPageStr()
            // isPage true makes the next page append to the rows already shown.
            presenter.getDecorateReservationList(designerId, true)
        }
        tv_designer_home_collect.setOnClickListener {
            if (isCollect) {
                // The toggle follows the current flag. Only the success callbacks change it, so a
                // failed request leaves both the flag and the label as they were.
                presenter.deleteDecorateCollectionCancel(designerId)
            } else {
                // collection_type 1 is a designer, 2 a craftsman.
                presenter.postDecorateCollectionAdd(designerId, "1")
            }
        }
        tv_designer_home_reserve.setOnClickListener {
            // ServiceType 2 marks a designer booking. designerName fills both Person and
            // ServiceName, and storeId comes from the details reply.
            reserveManagerDialog.setReserveDataConfig(ReserveDataConfig.Builder()
                .ServiceType(2)
                .Person(designerName)
                .ServiceName(designerName)
                .DesignerId(designerId)
                .StoreId(storeId)
                .create())
            reserveManagerDialog.show()
        }
    }

    override fun initData() {
        presenter = DesignerHomePresenter(this)
        presenter.getDesignerDetails(designerId)
        presenter.getDecorateSchemeList(designerId)
        presenter.getDecorateReservationList(designerId, false)
        presenter.addFootPrint(designerId)
    }

    override fun designerDetailsSuccess(positionDetailsBean: PositionDetailsBean) {
        val data = positionDetailsBean.data
        designerName = data.position_name
        storeId = data.store_id
        Glide.with(this).load(data.avatar).into(iv_designer_home_avatar)
        tv_designer_home_name.text = data.position_name
        // For example, seniority 5 and service_num 12 give "从业年限：5年 | 方案：12套".
        tv_designer_home_info.text = "从业年限：${data.seniority}年 | 方案：${data.service_num}套"
        tv_designer_home_introduce.text = data.introduction
        tag_designer_home.adapter = DesignerHomeTagAdapter(this, data.tag_list)
        // Only is_collection 1 counts as collected; any other value shows as not collected.
        setCollect(data.is_collection == 1)
    }

    override fun decorateSchemeListSuccess(decorateSchemeListBean: DecorateSchemeListBean) {
        // The scheme list is always replaced here. The "more" link, which opens the full list
        // screen, is shown only when has_next is true.
        schemeAdapter.update(decorateSchemeListBean.data.scheme_list, true)
        tv_designer_home_scheme_more.visibility =
            if (decorateSchemeListBean.data.has_next) View.VISIBLE else View.GONE
    }

    override fun decorateReservationListSuccess(decorateReservationListBean: DecorateReservationListBean, isPage: Boolean) {
        val data = decorateReservationListBean.data
        // The first page replaces the rows and "more" pages append. The title shows total_count
        // from the reply, not the number of rows loaded.
        reserveAdapter.update(data.data_list, !isPage)
        tv_designer_home_reserve_title.text = "预约记录（${data.total_count}）"
        tv_designer_home_reserve_more.visibility = if (data.has_next) View.VISIBLE else View.GONE
    }

    override fun decorateCollectionAddSuccess() {
        ToastUtils.showCenter(mContext, "收藏成功")
        setCollect(true)
    }

    override fun decorateCollectionCancelSuccess() {
        ToastUtils.showCenter(mContext, "已取消收藏")
        setCollect(false)
    }

    private fun setCollect(collect: Boolean) {
        // This single setter keeps the flag and the label in step.
        isCollect = collect
        tv_designer_home_collect.text = if (collect) "已收藏" else "收藏"
    }
}
