/*
 * Lists orders sold by the user for one status at a time, with tabs from order_status_name and the
 * matching code from order_status kept in orderIndex. Tab changes, pull-to-refresh, initData, a
 * successful delete and a RESULT_OK return from the details screen all reload with isPage false.
 * Load-more calls addPageStr and loads with isPage true. Tapping a row opens the seller's order
 * details for a result, and a long press asks for confirmation and then deletes the order through
 * the presenter.
 */
package com.tallafen.banji.activity

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.mytablayout.TabLayout
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.OrderPromoteAdapter
import com.tallafen.banji.adapter.rv.MultiItemTypeAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.OrderListBean
import com.tallafen.banji.contract.OrderSalesContract
import com.tallafen.banji.presenter.OrderSalesPresenter
import com.tallafen.banji.utils.DialogUtils
import com.tallafen.banji.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_order_sales.*

/**
 * 我销售的订单：按状态分栏，点击进入卖家订单详情，长按删除订单。
 */
class OrderSalesActivity : BaseTitleActivity<OrderSalesContract.OrderSalesPresenter>(),
    OrderSalesContract.OrderSalesView<OrderSalesContract.OrderSalesPresenter>,
    SpringView.OnFreshListener {

    // Reuses the promote screen's adapter class; its dataList feeds the click handlers below.
    private val orderSalesAdapter by lazy { OrderPromoteAdapter(this) }
    private lateinit var orderStatus: Array<String>
    // Status code of the selected tab, not its position.
    private var orderIndex = "0"

    override fun getContentView(): Int = R.layout.activity_order_sales

    override fun initView() {
        setHeadTitle("我销售的订单")
        orderStatus = resources.getStringArray(R.array.order_status)
        // Tab position i maps to orderStatus[i], so both string arrays must line up.
        orderIndex = orderStatus[0]
        resources.getStringArray(R.array.order_status_name).forEach {
            tab_order_sales.addTab(tab_order_sales.newTab().setText(it))
        }
        tab_order_sales.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                orderIndex = orderStatus[tab?.position ?: 0]
                presenter.getOrderSalesData(false, orderIndex)
            }
        })
        with(sp_order_sales) {
            header = DefaultHeader(mContext)
            footer = DefaultFooter(mContext)
            type = SpringView.Type.FOLLOW
            listener = this@OrderSalesActivity
        }
        rv_order_sales.layoutManager = LinearLayoutManager(mContext)
        rv_order_sales.adapter = orderSalesAdapter
        orderSalesAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                // Rows without an order_id ignore the tap.
                val orderId = orderSalesAdapter.dataList[position].order_id ?: return
                // "1" opens the details from the seller's side.
                addDisposable(
                    avoidOnResult.startForResult(OrderDetailsActivity.intentActivity(mContext, "1", orderId))
                        .filter { it.resultCode == Activity.RESULT_OK }
                        .subscribe { presenter.getOrderSalesData(false, orderIndex) }
                )
            }

            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                // Without an order_id the long press returns false and is not consumed.
                val orderId = orderSalesAdapter.dataList[position].order_id ?: return false
                DialogUtils.showDeleteDialog(this@OrderSalesActivity, "确定删除该订单吗？") {
                    presenter.deleteOrder(orderId)
                }
                return true
            }
        })
    }

    override fun initData() {
        // The listeners set in initView call presenter, so they rely on this assignment.
        presenter = OrderSalesPresenter(this)
        presenter.getOrderSalesData(false, orderIndex)
    }

    override fun onLoadmore() {
        presenter.addPageStr()
        presenter.getOrderSalesData(true, orderIndex)
        sp_order_sales.onFinishFreshAndLoad()
    }

    override fun onRefresh() {
        presenter.getOrderSalesData(false, orderIndex)
        sp_order_sales.onFinishFreshAndLoad()
    }

    override fun getOrderSalesDataSuccess(orderListBean: OrderListBean, isPage: Boolean) {
        // !isPage is true for every reload and false only for load-more.
        orderSalesAdapter.update(orderListBean.data.order_list, !isPage)
        tv_order_sales_empty.visibility = if (orderSalesAdapter.itemCount > 0) View.GONE else View.VISIBLE
    }

    override fun deleteOrderSuccess() {
        ToastUtils.showCenter(mContext, "删除成功")
        // Reloads the current status after the delete instead of removing the row locally.
        presenter.getOrderSalesData(false, orderIndex)
    }
}
