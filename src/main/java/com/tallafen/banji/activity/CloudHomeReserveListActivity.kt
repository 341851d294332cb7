/*
 * Shows the user's viewing reservations in a list, filtered by five status tabs, with
 * pull-to-refresh and load-more. Each trigger ends in presenter.getCloudHomeReserveList with the
 * current reserveStatus: the first load, a tab change, a refresh, a load-more, a child screen
 * returning RESULT_OK, or a CloudHomeReserveDetailsModel event. Results come back through
 * getCloudHomeReserveListSuccess, which feeds the adapter and switches the empty view. What a
 * row's button does depends on the row's status. Cancel and review screens are started for a
 * result, so the list reloads when they report success.
 */
package com.tallafen.banji.activity

import android.app.Activity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.android.mytablayout.TabLayout
import com.tallafen.banji.R
import com.tallafen.banji.adapter.CloudHomeReserveListAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.CloudHomeReserveListBean
import com.tallafen.banji.bean.EventBusModel
import com.tallafen.banji.contract.CloudHomeReserveListContract
import com.tallafen.banji.presenter.CloudHomeReserveListPresenter
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView

import kotlinx.android.synthetic.main.activity_cloud_home_reserve_list.*

import org.greenrobot.eventbus.Subscribe

/**
 * 预约看房列表页面
 *
 */

class CloudHomeReserveListActivity : BaseTitleActivity<CloudHomeReserveListContract.CloudHomeReserveListPresenter>(), CloudHomeReserveListContract.CloudHomeReserveListView<CloudHomeReserveListContract.CloudHomeReserveListPresenter>, SpringView.OnFreshListener {
    //看房Adapter
    private val mCloudHomeReserveListAdapter by lazy { CloudHomeReserveListAdapter(this) }
    //订单状态
    private var reserveStatus = -1
    //当前需要操作的预约订单 ID
    private var reserveId: Int = -1


    override fun getContentView(): Int {
        return R.layout.activity_cloud_home_reserve_list
    }

    override fun initView() {
        setHeadTitle("预约看房")
        rv_cloud_home_reserve.layoutManager = LinearLayoutManager(mContext)
        rv_cloud_home_reserve.adapter = mCloudHomeReserveListAdapter

        sp_cloud_home_reserve.header = DefaultHeader(mContext)
        sp_cloud_home_reserve.footer = DefaultFooter(mContext)
        sp_cloud_home_reserve.type = SpringView.Type.FOLLOW
        // This activity implements OnFreshListener, so the spring view calls onRefresh and
        // onLoadmore on it.
        sp_cloud_home_reserve.listener = this
    }

    override fun initData() {
        //初始化标签页
        arrayOf("全部", "待审核", "待体验", "待评价", "结束/取消").forEach {
            // The tab order fixes the status codes. The tab listener maps position 0 to -1 and
            // each later position p to p - 1.
            tab_cloud_home_reserve.addTab(tab_cloud_home_reserve.newTab().setText(it))
        }

        // The first load uses reserveStatus -1, the same value the first tab maps to.
        presenter = CloudHomeReserveListPresenter(this@CloudHomeReserveListActivity)
        //获取预约看房列表数据
        presenter.getCloudHomeReserveList(reserveStatus, false)
    }

    override fun initListener() {
        super.initListener()
        //切换预约看房列表状态
        tab_cloud_home_reserve.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to position 0, the all-status filter. For example,
                // selecting 待评价 at position 3 gives status 2.
                val position = tab?.position ?: 0
                //注意：这里需要减去一个单位，因为全部状态为 -1
                reserveStatus = if (position == 0) -1 else position - 1
                //获取预约看房列表数据
                presenter.getCloudHomeReserveList(reserveStatus, false)
            }
        })
        // The button's effect is chosen by the row's status, using the same codes the tabs filter
        // on. Status -1 or 3 goes to room details, 0 or 1 to cancel, and 2 to review; any other
        // value does nothing.
        mCloudHomeReserveListAdapter.itemCallBack { i, cloudHomeReserveInfoBean ->
            //点击按钮
            when (cloudHomeReserveInfoBean.status) {
                -1 -> {
                    //跳转到云看房详情
                    CloudHomeDetailsActivity.intentActivity(mContext, cloudHomeReserveInfoBean.room_id)
                }
                0, 1 -> {
                    //0 待审核 1 待体验，取消预约
                    reserveId = cloudHomeReserveInfoBean.reservation_id
                    // startForResult emits the returned result. Only RESULT_OK passes the filter
                    // and reloads the list with the current tab's status. reserveId keeps the id
                    // of the reservation being cancelled.
                    addDisposable(avoidOnResult.startForResult(
                            CloudHomeReserveCancelActivity.intentActivity(mContext, reserveId)).filter {
                        return@filter it.resultCode == Activity.RESULT_OK
                    }.subscribe {
                        //取消预约成功
                        //获取预约看房列表数据
                        presenter.getCloudHomeReserveList(reserveStatus, false)
                    })

                }
                // This follows the same pattern as cancel: a RESULT_OK from the review screen
                // reloads the list.
                2 -> {
                    //待评价
                    addDisposable(avoidOnResult.startForResult(CloudHomeReserveEvaluateActivity.intentActivity(this@CloudHomeReserveListActivity, cloudHomeReserveInfoBean.reservation_id)).filter {
                        return@filter it.resultCode == Activity.RESULT_OK
                    }.subscribe {
                        //获取预约看房列表数据
                        presenter.getCloudHomeReserveList(reserveStatus, false)
                    })
                }
                3 -> {
                    //跳转到云看房详情
                    CloudHomeDetailsActivity.intentActivity(mContext, cloudHomeReserveInfoBean.room_id)
                }
                else -> {
                }
            }
        }
        // Tapping the row body, rather than its button, opens reservation details whatever the
        // status is.
        mCloudHomeReserveListAdapter.itemDetailsClick { i, cloudHomeReserveInfoBean ->
            //跳转到预约看房详情页
            CloudHomeReserveDetailsActivity.intentActivity(mContext, cloudHomeReserveInfoBean.reservation_id)
        }
    }

    /**
     * Returning true asks the base class to register with the event bus, which onEvent depends on.
     */
    override fun setEventBusRegister(): Boolean {
        return true
    }

    override fun onRefresh() {
        // A refresh requests the current status with isPage false, the same call the other reloads
        // make.
        presenter.getCloudHomeReserveList(reserveStatus, false)
        // The refresh indicator is closed right after the request is sent, not when the data
        // arrives.
        sp_cloud_home_reserve.onFinishFreshAndLoad()
    }

    override fun onLoadmore() {
        // addPageStr advances the presenter's page before the paged request, and isPage true marks
        // this call as a load-more.
        presenter.addPageStr()
        presenter.getCloudHomeReserveList(reserveStatus, true)
        sp_cloud_home_reserve.onFinishFreshAndLoad()
    }

    override fun getCloudHomeReserveListSuccess(cloudHomeReserveListBean: CloudHomeReserveListBean, isPage: Boolean) {
        val mCloudList = cloudHomeReserveListBean.data.data_list
        // isPage is inverted for the adapter, so a refresh passes true and a load-more passes
        // false.
        mCloudHomeReserveListAdapter.update(mCloudList, !isPage)
        // Visibility depends on the adapter's total count after the update, not on the size of
        // this response.
        if (mCloudHomeReserveListAdapter.itemCount > 0) {
            tv_cloud_home_reserve_empty.visibility = View.GONE
            rv_cloud_home_reserve.visibility = View.VISIBLE
        } else {
            tv_cloud_home_reserve_empty.visibility = View.VISIBLE
            rv_cloud_home_reserve.visibility = View.GONE
        }
    }

    /**
     * Any CloudHomeReserveDetailsModel posted on the bus reloads the list with the current status.
     */
    @Subscribe
    fun onEvent(result: EventBusModel.CloudHomeReserveDetailsModel) {
        //获取预约看房列表数据
        presenter.getCloudHomeReserveList(reserveStatus, false)
    }

}
