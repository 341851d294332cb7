/*
 * Shows a paged list of one store's design team, with pull-to-refresh and load-more driven by the
 * SpringView sv. The store id arrives as the STORE_ID extra and is sent with every page request.
 * onRefresh and onLoadmore build each request from the page and storeId fields, and
 * successTeamData stores has_next and hands the rows to the adapter. Tapping a row either opens a
 * reservation dialog or the designer's home screen.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.tallafen.banji.R
import com.tallafen.banji.adapter.DesignTeamAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.DesignTeamBean
import com.tallafen.banji.bean.ReserveDataConfig
import com.tallafen.banji.contract.DesignTeamContract
import com.tallafen.banji.presenter.DesignTeamPresenter
import com.tallafen.banji.widget.ReserveManagerDialog
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView
import kotlinx.android.synthetic.main.activity_design_team.*

class DesignTeamActivity : BaseTitleActivity<DesignTeamContract.DesignTeamPresenter>(), DesignTeamContract.DesignTeamView<DesignTeamContract.DesignTeamPresenter>, SpringView.OnFreshListener {


    companion object {
        /**
         * initData reads the same STORE_ID key back, so the two keys must stay identical.
         */
        fun intentActivity(context: Context, storeId: String) {
            val intent = Intent(context, DesignTeamActivity::class.java)
            intent.putExtra("STORE_ID", storeId)
            context.startActivity(intent)

        }
    }

    private val mAdapter: DesignTeamAdapter by lazy { DesignTeamAdapter(this) }

    override fun initView() {
        setHeadTitle("设计团队")

        sv.setHeader(DefaultHeader(this))
        sv.setFooter(DefaultFooter(this))
        sv.type = SpringView.Type.FOLLOW
        sv.setListener(this)

        rv_list.adapter = mAdapter
        rv_list.layoutManager = LinearLayoutManager(this)
    }

    override fun initData() {
        storeId = intent.getStringExtra("STORE_ID") ?: ""

        // The presenter is created before onRefresh because onRefresh calls it straight away;
        // swapping these lines would use it before it is assigned.
        presenter = DesignTeamPresenter(this)
        onRefresh()
    }

    override fun initListener() {
        super.initListener()
        // When the callback's first argument is 0, the row's position_name, position_id and
        // store_id fill a reservation config with service type 2, and the shared dialog is shown.
        // Any other value opens DesignerHomeActivity for position_id. A null bean passes nulls
        // through.
        mAdapter.itemCallBack { position, bean ->
            when (position) {
                0 -> {
                    val reserveDataConfig = ReserveDataConfig.Builder()
                            .ServiceType(2)
                            .Person(bean?.position_name)
                            .ServiceName(bean?.position_name)
                            .DesignerId(bean?.position_id)
                            .StoreId(bean?.store_id)
                            .create()
                    reserveManagerDialog.setReserveDataConfig(reserveDataConfig)
                    reserveManagerDialog.show()
                }
                else -> DesignerHomeActivity.intentActivity(this, bean?.position_id)

            }

        }
    }

    override fun successTeamData(designTeamBean: DesignTeamBean?) {
        // A null bean or null data skips the update and leaves hasNext and the list untouched, but
        // the visibility below is still recomputed from the current item count.
        designTeamBean?.data?.run {
            hasNext = this.has_next
            // The second argument is true only when the response belongs to page 1.
            mAdapter.update(this.designer_data_list, page == 1)
        }

        // An empty list shows tv_empty and hides the whole SpringView, so pull-to-refresh cannot
        // be used while the list is empty.
        tv_empty.visibility = if (mAdapter.itemCount == 0) View.VISIBLE else View.GONE
        sv.visibility = if (mAdapter.itemCount == 0) View.GONE else View.VISIBLE
    }

    override fun getContentView(): Int {
        return R.layout.activity_design_team
    }

    override fun onLoadmore() {
        // The refresh or load animation is stopped before the request is sent, not when the result
        // arrives.
        sv.onFinishFreshAndLoad()
        // hasNext comes from the last response and starts false, so a load-more before any
        // response only shows the toast. For example, if has_next was true after page 1, page
        // becomes 2 and ten more rows are requested.
        if (hasNext) {
            page++
            presenter.getDesignTeam(
                    mapOf(
                            "page" to page,
                            "pagesize" to 10,
                            "store_id" to storeId
                    )
            )
        } else {
            showToast(getString(R.string.no_more_data))
        }
    }

    override fun onRefresh() {
        sv.onFinishFreshAndLoad()
        // Resetting page to 1 makes successTeamData pass true to the adapter for this result.
        page = 1
        presenter.getDesignTeam(
                mapOf(
                        "page" to page,
                        "pagesize" to 10,
                        "store_id" to storeId
                )
        )
    }

    private var page = 1
    private var hasNext = false
    private var storeId = ""


    // The dialog is created on the first reservation tap and reused for every later one, with a
    // fresh config each time.
    private val reserveManagerDialog: ReserveManagerDialog by lazy {

        ReserveManagerDialog(this)
    }
}
