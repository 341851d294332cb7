/*
 * Lists promoted orders for one status at a time. Tabs come from order_status_name, and the
 * parallel order_status array supplies the code sent to the presenter. Tab changes,
 * pull-to-refresh and initData load with isPage false; load-more calls addPageStr first and loads
 * with isPage true. Results come back through orderPromoteDataSuccess.
 */
package com.tallafen.banji.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.mytablayout.TabLayout
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.OrderPromoteAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.OrderListBean
import com.tallafen.banji.contract.OrderPromoteContract
import com.tallafen.banji.presenter.OrderPromotePresenter
import kotlinx.android.synthetic.main.activity_order_promote.*

/**
 * 我的推广--推广订单：按状态列出我推广成交的订单和奖励金额。
 */
class OrderPromoteActivity : BaseTitleActivity<OrderPromoteContract.OrderPromotePresenter>(),
    OrderPromoteContract.OrderPromoteView<OrderPromoteContract.OrderPromotePresenter>,
    SpringView.OnFreshListener {

    private val orderPromoteAdapter by lazy { OrderPromoteAdapter(this) }
    private lateinit var orderStatus: Array<String>
    // Holds the status code of the selected tab, not its position; initView replaces the "0" with
    // the first code.
    private var orderIndex = "0"

    override fun getContentView(): Int = R.layout.activity_order_promote

    override fun initView() {
        setHeadTitle("推广订单")
        orderStatus = resources.getStringArray(R.array.order_status)
        // order_status and order_status_name must have the same length and order, since tab
        // position i selects orderStatus[i].
        orderIndex = orderStatus[0]
        resources.getStringArray(R.array.order_status_name).forEach {
            tab_order_promote.addTab(tab_order_promote.newTab().setText(it))
        }
        tab_order_promote.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to the first status.
                orderIndex = orderStatus[tab?.position ?: 0]
                presenter.getOrderPromoteData(false, orderIndex)
            }
        })
        with(sp_order_promote) {
            header = DefaultHeader(mContext)
            footer = DefaultFooter(mContext)
            type = SpringView.Type.FOLLOW
            listener = this@OrderPromoteActivity
        }
        rv_order_promote.layoutManager = LinearLayoutManager(mContext)
        rv_order_promote.adapter = orderPromoteAdapter
    }

    override fun initData() {
        presenter = OrderPromotePresenter(this)
        presenter.getOrderPromoteData(false, orderIndex)
    }

    override fun onLoadmore() {
        presenter.addPageStr()
        presenter.getOrderPromoteData(true, orderIndex)
        sp_order_promote.onFinishFreshAndLoad()
    }

    override fun onRefresh() {
        presenter.getOrderPromoteData(false, orderIndex)
        sp_order_promote.onFinishFreshAndLoad()
    }

    override fun orderPromoteDataSuccess(orderListBean: OrderListBean, isPage: Boolean) {
        // isPage is false for tab, refresh and initial loads, so update gets true then; load-more
        // passes false.
        orderPromoteAdapter.update(orderListBean.data.order_list, !isPage)
        // The label is checked against the adapter's count after the update, not against the size
        // of the page received.
        tv_order_promote_empty.visibility = if (orderPromoteAdapter.itemCount > 0) View.GONE else View.VISIBLE
    }
}
