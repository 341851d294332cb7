/*
 * Lists a shop's services of one kind in pages of 10, and lets the user book one through
 * ReserveManagerDialog or open its details. The store, category, kind and title arrive as intent
 * extras. initData creates the presenter and calls onRefresh, which resets page to 1 and requests
 * the list. successServiceList stores has_next and replaces the rows when page is 1, otherwise it
 * appends them. The page and hasNext fields are shared between the requests and the replies, and
 * pull-up loading only asks for the next page when the last reply reported more.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.DecorateServiceAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.ReserveDataConfig
import com.tallafen.banji.bean.ServiceBean
import com.tallafen.banji.bean.ServiceDataX
import com.tallafen.banji.contract.DecorateServiceContract
import com.tallafen.banji.presenter.DecorateServicePresenter
import com.tallafen.banji.widget.ReserveManagerDialog
import kotlinx.android.synthetic.main.activity_decorate_service.*

/**
 * 装修店铺的某一类服务（1 装修服务，2 设计，3 工匠），可预约或查看服务详情。
 */
class DecorateServiceActivity : BaseTitleActivity<DecorateServiceContract.DecorateServicePresenter>(),
    DecorateServiceContract.DecorateServiceView<DecorateServiceContract.DecorateServicePresenter>,
    SpringView.OnFreshListener {

    companion object {
        fun intentActivity(mContext: Context, serverType: String, cateId: String?, storeId: String, cateName: String?) {
            val intent = Intent(mContext, DecorateServiceActivity::class.java)
            intent.putExtra("SERVER_TYPE", serverType)
            intent.putExtra("CATE_ID", cateId)
            intent.putExtra("STORE_ID", storeId)
            intent.putExtra("CATE_NAME", cateName)
            mContext.startActivity(intent)
        }
    }

    // A missing or non-numeric extra falls back to 1, so "3" gives 3 and "x" gives 1. The value is
    // sent as server_type and decides which person id a booking carries.
    private val serverType by lazy { intent.getStringExtra("SERVER_TYPE")?.toIntOrNull() ?: 1 }
    private val cateId by lazy { intent.getStringExtra("CATE_ID") ?: "" }
    private val storeId by lazy { intent.getStringExtra("STORE_ID") ?: "" }
    private val serviceAdapter by lazy { DecorateServiceAdapter(this) }
    private val reserveManagerDialog: ReserveManagerDialog by lazy { ReserveManagerDialog(this) }
    private var page = 1
    private var hasNext = false

    override fun getContentView(): Int = R.layout.activity_decorate_service

    override fun initView() {
        setHeadTitle(intent.getStringExtra("CATE_NAME") ?: "服务")
        with(sp_decorate_service) {
            header = DefaultHeader(mContext)
            footer = DefaultFooter(mContext)
            type = SpringView.Type.FOLLOW
            listener = this@DecorateServiceActivity
        }
        // The adapter gets the kind before any rows arrive.
        serviceAdapter.serverType = serverType
        rv_decorate_service.layoutManager = LinearLayoutManager(this)
        rv_decorate_service.adapter = serviceAdapter
        // 0: the subscribe button, 1: the row opens the service details.
        serviceAdapter.itemCallBack { type, serverData ->
            if (type == 0) {
                // The config is rebuilt on each tap, so the dialog always describes the service
                // that was tapped.
                reserveManagerDialog.setReserveDataConfig(reserveConfig(serverData))
                reserveManagerDialog.show()
            } else {
                ServiceDetailsActivity.intentActivity(this, serverData.server_id, serverType)
            }
        }
    }

    /**
     * Designers (2) and craftsmen (3) are booked by their own id, shop services (1) by the service.
     */
    private fun reserveConfig(serverData: ServiceDataX): ReserveDataConfig {
        // These fields are set for every kind. The when below adds the person id for kinds 2 and 3
        // only, and kind 1 adds none.
        val builder = ReserveDataConfig.Builder()
            .ServiceType(serverType)
            .Person(serverData.position_name)
            .ServiceName(serverData.server_name)
            .ServerId(serverData.server_id)
            .StoreId(storeId)
        when (serverType) {
            2 -> builder.DesignerId(serverData.project_stakeholder_id)
            3 -> builder.CraftsmanId(serverData.project_stakeholder_id)
        }
        return builder.create()
    }

    override fun initData() {
        // The presenter must exist before onRefresh, because getServiceList calls it.
        presenter = DecorateServicePresenter(this)
        onRefresh()
    }

    private fun getServiceList() {
        presenter.getServiceList(
            mapOf(
                "store_id" to storeId,
                "cate_id" to cateId,
                "server_type" to serverType,
                "page" to page,
                "pagesize" to 10
            )
        )
    }

    override fun onRefresh() {
        // The spring view's animation is ended at once, not when the request returns.
        sp_decorate_service.onFinishFreshAndLoad()
        // Resetting to 1 makes successServiceList replace the list instead of appending to it.
        page = 1
        getServiceList()
    }

    override fun onLoadmore() {
        sp_decorate_service.onFinishFreshAndLoad()
        // hasNext comes from the last reply and is false until one arrives, so loading more before
        // the first result only shows the toast.
        if (hasNext) {
            // The page is raised before the request, so the reply sees page greater than 1 and is
            // appended; from page 1 the next request asks for page 2.
            page++
            getServiceList()
        } else {
            showToast(getString(R.string.no_more_data))
        }
    }

    override fun successServiceList(serviceBean: ServiceBean?) {
        // A null bean or null data leaves both the list and the empty view as they were.
        val data = serviceBean?.data ?: return
        hasNext = data.has_next
        serviceAdapter.update(data.server_list, page == 1)
        // The empty text shows whenever the adapter holds no rows after the update, whichever page
        // it was.
        tv_decorate_service_empty.visibility = if (serviceAdapter.itemCount == 0) View.VISIBLE else View.GONE
    }
}
