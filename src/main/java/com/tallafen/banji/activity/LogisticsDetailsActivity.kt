/*
 * Shows delivery details for one order: it loads the order's shipment list first, then the details
 * of one shipment. The order id comes in as an intent extra. initData reads it and asks the
 * presenter for the shipment list. logisticsRelationSuccess preselects the first entry, hands the
 * list to the bottom-sheet picker and requests that entry's details. Picking another entry in the
 * sheet requests that entry's details. Each details response then redraws the goods header and the
 * info lines according to the trace type.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.tallafen.banji.R
import com.tallafen.banji.adapter.LogisticsInfoAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.LogisticsDetailsBean
import com.tallafen.banji.bean.LogisticsRelationBean
import com.tallafen.banji.contract.LogisticsDetailsContract
import com.tallafen.banji.presenter.LogisticsDetailsPresenter
import com.tallafen.banji.widget.LogisticsBottomSheetDialog
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.app_activity_logistics_details.*

class LogisticsDetailsActivity : BaseTitleActivity<LogisticsDetailsContract.LogisticsDetailsPresenter>(),
    LogisticsDetailsContract.LogisticsDetailsView<LogisticsDetailsContract.LogisticsDetailsPresenter> {

    // Created on first use and shared by the switch button, the selection listener and
    // logisticsRelationSuccess, so all three act on the same sheet.
    private val logisticsBottomSheetDialog by lazy { LogisticsBottomSheetDialog(this) }
    private val logisticsInfoAdapter by lazy { LogisticsInfoAdapter(this) }
    // Stays empty until initData reads the extra. It is then reused for the list request and for
    // every details request.
    private var orderId = ""

    companion object {
        /**
         * The "ORDER_ID" key must match the one initData reads.
         */
        fun intentActivity(mContext: Context, orderId: String) {
            val intent = Intent(mContext, LogisticsDetailsActivity::class.java)
            intent.putExtra("ORDER_ID", orderId)
            mContext.startActivity(intent)
        }
    }

    override fun initView() {
        setHeadTitle("物流信息")

        tv_logistics_switch_btn.setOnClickListener { logisticsBottomSheetDialog.show() }

        rv_logistics_info.apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = logisticsInfoAdapter
        }


        // The first callback argument is ignored. orderId and presenter are read when an entry is
        // picked, not when the listener is set.
        logisticsBottomSheetDialog.setLogisticsListener { _, orderGoodsId ->
            presenter.getLogisticsDetails(orderId, orderGoodsId)
        }
    }

    override fun initData() {
        // A missing extra becomes "", so the requests are still sent, with an empty order id.
        orderId = intent.getStringExtra("ORDER_ID") ?: ""
        presenter = LogisticsDetailsPresenter(this)
        presenter.getLogisticsRelation(orderId)
    }

    override fun getContentView(): Int {
        return R.layout.app_activity_logistics_details
    }

    override fun logisticsDetailsSuccess(logisticsDetailsBean: LogisticsDetailsBean) {
        val bean = logisticsDetailsBean.data
        Glide.with(mContext).load(bean.goods_img).placeholder(R.color.cl_f5f5f5).into(iv_logistics_goods_pic)
        iv_logistics_goods_title.text = bean.goods_name
        // Only NORMAL replaces and shows the trace list. Other types hide it, and any unlisted
        // value leaves the list as it was.
        when (bean.trace_type) {
            "ZI_TI" -> {
                iv_logistics_goods_info_one.text = "物流方式：到店自提"
                iv_logistics_goods_info_two.text = "店铺联系电话：${bean.store_phone}"
                iv_logistics_goods_info_two.visibility = View.VISIBLE
                iv_logistics_goods_info_three.text = "店铺地址：${bean.store_address}"
                iv_logistics_goods_info_three.visibility = View.VISIBLE
                rv_logistics_info.visibility = View.GONE
            }
            "NO_CODE" -> {
                iv_logistics_goods_info_one.text = "物流方式：无需物流"
                // INVISIBLE keeps the second line's space in the layout, while GONE collapses the
                // third.
                iv_logistics_goods_info_two.visibility = View.INVISIBLE
                iv_logistics_goods_info_three.visibility = View.GONE
                rv_logistics_info.visibility = View.GONE
            }
            "NORMAL" -> {
                iv_logistics_goods_info_one.text = "运单号：${bean.tracking_num}"
                iv_logistics_goods_info_two.text = "物流公司：${bean.express_name}"
                iv_logistics_goods_info_two.visibility = View.VISIBLE
                iv_logistics_goods_info_three.visibility = View.GONE

                logisticsInfoAdapter.dataList = bean.traces
                rv_logistics_info.visibility = View.VISIBLE
            }
        }

    }

    override fun logisticsRelationSuccess(logisticsRelationBean: LogisticsRelationBean) {
        // The first entry is marked as chosen so the sheet shows it as selected, and its details
        // load without the user picking anything.
        logisticsRelationBean.data[0].isChoose = true
        logisticsBottomSheetDialog.setData(logisticsRelationBean.data)
        presenter.getLogisticsDetails(orderId, logisticsRelationBean.data[0].id)
    }
}
