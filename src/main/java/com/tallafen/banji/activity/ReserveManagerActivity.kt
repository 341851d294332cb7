/*
 * Lists reservations across three tabs, with pull-to-refresh and load-more through a SpringView.
 * The selected tab is kept in followResult. Every reload path (tab change, refresh, load more, a
 * follow-up screen returning OK) passes that value to the presenter, so each request matches the
 * current tab. Results arrive in decorateReservationListSuccess, which fills the adapter, updates
 * the pending count on the first tab and toggles the empty label. Tapping a phone number dials it,
 * and asks for the call permission first when it is missing.
 */
package com.tallafen.banji.activity

import android.app.Activity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.android.mytablayout.TabLayout
import com.tallafen.banji.R
import com.tallafen.banji.adapter.ReserveManagerAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.DecorateReservationList
import com.tallafen.banji.bean.DecorateReservationListBean
import com.tallafen.banji.contract.ReserveManagerContract
import com.tallafen.banji.presenter.ReserveManagerPresenter
import com.tallafen.banji.utils.PermissionUtils
import com.tallafen.banji.utils.callPhone
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_reserve_manager.*

@Deprecated("功能已迁移到斑马仓")
class ReserveManagerActivity : BaseTitleActivity<ReserveManagerContract.ReserveManagerPresenter>(), ReserveManagerContract.ReserveManagerView<ReserveManagerContract.ReserveManagerPresenter>, SpringView.OnFreshListener {

    private val reserveManagerAdapter: ReserveManagerAdapter<DecorateReservationList> by lazy { ReserveManagerAdapter<DecorateReservationList>(mContext) }
    private val rxPermission: RxPermissions by lazy { RxPermissions(this) }
    // Filter sent with each request: 0 for the first tab, 1 for the second, -1 for the third.
    private var followResult: Int = 0

    override fun getContentView(): Int = R.layout.activity_reserve_manager

    override fun initView() {
        setHeadTitle("云屋预约")
        rv_reserve_manager.layoutManager = LinearLayoutManager(mContext)
        rv_reserve_manager.adapter = reserveManagerAdapter
        sp_reserve_manager.header = DefaultHeader(this)
        sp_reserve_manager.footer = DefaultFooter(this)
        sp_reserve_manager.type = SpringView.Type.FOLLOW
        sp_reserve_manager.setListener(this)
        // The first tab starts with a count of 0. Its label is rewritten with total_count when
        // that tab's list arrives.
        tab_reserve_manager.addTab(tab_reserve_manager.newTab().setText("待处理（0）"))
        tab_reserve_manager.addTab(tab_reserve_manager.newTab().setText("转客户"))
        tab_reserve_manager.addTab(tab_reserve_manager.newTab().setText("无意向"))
        tab_reserve_manager.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab counts as position 0. Any other position leaves followResult and the
                // list unchanged. Each case issues a non-paged request.
                when (tab?.position ?: 0) {
                    0 -> {
                        followResult = 0
                        presenter.getDecorateReservationList(followResult, false)
                    }
                    1 -> {
                        followResult = 1
                        presenter.getDecorateReservationList(followResult, false)
                    }
                    2 -> {
                        followResult = -1
                        presenter.getDecorateReservationList(followResult, false)
                    }
                }
            }

        })
    }

    override fun initData() {
        presenter = ReserveManagerPresenter(this)
        // Loads the first tab on start, since followResult starts at 0.
        presenter.getDecorateReservationList(followResult, false)
    }

    override fun initListener() {
        reserveManagerAdapter.itemClick {
            // The subscription is tracked through addDisposable. Only a RESULT_OK return reloads
            // the current tab, as a non-paged request.
            addDisposable(getAvoidOnResult()
                    .startForResult(ReserveWriteFollowActivity.intentActivity(this, it))
                    .filter {
                        it.resultCode == Activity.RESULT_OK
                    }
                    .subscribe {
                        presenter.getDecorateReservationList(followResult, false)
                    })
        }
        reserveManagerAdapter.itemPhoneClick {
            // 权限验证
            if (!PermissionUtils.checkMyPermissions(targetActivity, PermissionUtils.neededCallPermissions)) {
                // Requests only the first entry of neededCallPermissions and dials once it is
                // granted. A denial shows the same toast whether or not a rationale is due.
                addDisposable(rxPermission.requestEachCombined(PermissionUtils.neededCallPermissions[0]).subscribe { permission ->
                    if (permission.granted) {
                        // 直接拨号
                        callPhone(this, it)
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        showToast("获取电话权限失败")
                    } else {
                        showToast("获取电话权限失败")
                    }
                })
            } else {
                // 直接拨号
                callPhone(this, it)
            }
        }
    }

    override fun onLoadmore() {
        // The presenter's page is advanced before the paged request. The loading view is closed
        // right after the call is issued, not when the data arrives.
        presenter.addPageStr()
        presenter.getDecorateReservationList(followResult, true)
        sp_reserve_manager.onFinishFreshAndLoad()
    }

    override fun onRefresh() {
        // A refresh requests without paging, so decorateReservationListSuccess passes true to
        // update.
        presenter.getDecorateReservationList(followResult, false)
        sp_reserve_manager.onFinishFreshAndLoad()
    }

    override fun decorateReservationListSuccess(decorateReservationListBean: DecorateReservationListBean, isPage: Boolean) {
        val data = decorateReservationListBean.data
        // isPage is inverted here: refreshes and tab changes pass true, and load more passes
        // false.
        reserveManagerAdapter.update(data.data_list, !isPage)
        // The label is updated only while the first tab is selected. It shows total_count, not the
        // size of the returned page.
        if (followResult == 0) {
            tab_reserve_manager.getTabAt(0)?.let {
                it.text = "待处理（${decorateReservationListBean.data.total_count}）"
            }
        }
        // Uses the adapter's item count after update, not the size of this response. INVISIBLE
        // keeps the label's layout space.
        if (reserveManagerAdapter.itemCount > 0) {
            tv_reserve_empty.visibility = View.INVISIBLE
        } else {
            tv_reserve_empty.visibility = View.VISIBLE
        }
    }
}
