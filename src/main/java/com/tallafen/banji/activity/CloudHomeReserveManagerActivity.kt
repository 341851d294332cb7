/*
 * Shows a paged, pull-to-refresh list of reservations that can be filtered by tab. initData adds
 * three tabs, creates the presenter and requests the first list with approvalStatus -1. Tab
 * selection, refresh and load-more all go through the presenter's list request with the current
 * approvalStatus and a flag saying whether the call is paging. The presenter answers through
 * getCloudHomeReserveManagerListSuccess, which fills the adapter and swaps the list for the
 * empty-state text. The presenter is assigned in initData, and every later callback depends on it.
 */
package com.tallafen.banji.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.mytablayout.TabLayout
import com.tallafen.banji.R
import com.tallafen.banji.adapter.CloudHomeReserveManagerAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.CloudHomeReserveManagerListBean
import com.tallafen.banji.contract.CloudHomeReserveManagerContract
import com.tallafen.banji.presenter.CloudHomeReserveManagerPresenter
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView
import kotlinx.android.synthetic.main.activity_cloud_home_reserve_manager.*

class CloudHomeReserveManagerActivity :
    BaseTitleActivity<CloudHomeReserveManagerContract.CloudHomeReserveManagerPresenter>(),
    CloudHomeReserveManagerContract.CloudHomeReserveManagerView<CloudHomeReserveManagerContract.CloudHomeReserveManagerPresenter>,
    SpringView.OnFreshListener {

    private val cloudHomeReserveManagerAdapter: CloudHomeReserveManagerAdapter by lazy { CloudHomeReserveManagerAdapter(this) }

    // -1 requests all reservations; other values are the selected tab position
    private var approvalStatus: Int = -1

    override fun getContentView(): Int {
        return R.layout.activity_cloud_home_reserve_manager
    }

    override fun initView() {
        setHeadTitle("预约管理")
        rv_cloud_home_reserve_manager.layoutManager = LinearLayoutManager(mContext)
        rv_cloud_home_reserve_manager.adapter = cloudHomeReserveManagerAdapter

        // Registering this activity as listener routes pull-down to onRefresh and pull-up to
        // onLoadmore.
        sp_cloud_home_reserve_manager.apply {
            header = DefaultHeader(mContext)
            footer = DefaultFooter(mContext)
            type = SpringView.Type.FOLLOW
            setListener(this@CloudHomeReserveManagerActivity)
        }
    }

    override fun initData() {
        listOf("全部", "待体验", "已完成").forEach {
            tab_cloud_home_reserve_manager.addTab(tab_cloud_home_reserve_manager.newTab().setText(it))
        }

        presenter = CloudHomeReserveManagerPresenter(this)

        presenter.getCloudHomeReserveManagerList(approvalStatus, false)
    }

    override fun initListener() {
        super.initListener()

        tab_cloud_home_reserve_manager.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Elvis binds tighter than ==, so a null tab counts as position 0. Position 0 maps
                // to -1, while positions 1 and 2 are sent unchanged.
                approvalStatus = if (tab?.position?:0 == 0) -1 else (tab?.position?:0)
                presenter.getCloudHomeReserveManagerList(approvalStatus, false)

            }

        })

        // The row index is ignored, and only the tapped item's reservation_id is passed to the
        // details screen.
        cloudHomeReserveManagerAdapter.itemCallBack { i, t ->
            CloudHomeReserveManagerDetailsActivity.intentActivity(mContext, t.reservation_id)
        }
    }

    override fun onRefresh() {
        presenter.getCloudHomeReserveManagerList(approvalStatus, false)
        // The spring animation is closed right after the request is issued, without waiting for
        // the response.
        sp_cloud_home_reserve_manager.onFinishFreshAndLoad()
    }

    override fun onLoadmore() {
        // The presenter's page is advanced before the request, and true marks the result as a page
        // to add.
        presenter.addPageStr()
        presenter.getCloudHomeReserveManagerList(approvalStatus, true)
        sp_cloud_home_reserve_manager.onFinishFreshAndLoad()
    }

    override fun getCloudHomeReserveManagerListSuccess(
        cloudHomeReserveManagerListBean: CloudHomeReserveManagerListBean,
        isPage: Boolean
    ) {
        // The second argument is the inverse of isPage: true for first loads, tab switches and
        // refreshes, and false for load-more.
        cloudHomeReserveManagerAdapter.update(cloudHomeReserveManagerListBean.data.data_list, !isPage)

        // Visibility follows the adapter's total count after the update, not the size of the list
        // just received.
        if (cloudHomeReserveManagerAdapter.itemCount > 0) {
            rv_cloud_home_reserve_manager.visibility = View.VISIBLE
            tv_cloud_home_reserve_manager_empty.visibility = View.GONE
        } else {
            rv_cloud_home_reserve_manager.visibility = View.GONE
            tv_cloud_home_reserve_manager_empty.visibility = View.VISIBLE
        }
    }
}
