/*
 * Shows a store's decoration cases as a paged list with pull-to-refresh and load-more through a
 * SpringView. initData reads the store id, creates the presenter and then triggers the first
 * refresh, so the presenter exists before any request is made. Each refresh or load-more sends a
 * request map built from the shared page and storeId fields. successCaseList receives the result,
 * records whether more pages exist, feeds the adapter and switches between the list and the empty
 * view. An event-bus message can close the screen.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.R
import com.tallafen.banji.adapter.DecorateCaseAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.CaseListBean
import com.tallafen.banji.contract.DecorateCaseContract
import com.tallafen.banji.presenter.DecorateCasePresenter
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView

import org.greenrobot.eventbus.Subscribe

class DecorateCaseActivity : BaseTitleActivity<DecorateCaseContract.DecorateCasePresenter>(),
    DecorateCaseContract.DecorateCaseView<DecorateCaseContract.DecorateCasePresenter>, SpringView.OnFreshListener {
    override fun getContentView() = R.layout.activity_decorate_case

    companion object {
        fun intentActivity(context: Context, storeId: String?) {
            context.startActivity(Intent(context, DecorateCaseActivity::class.java).apply {
                putExtra("STORE_ID", storeId)
            }
            )
        }
    }

    /**
     * Stays empty if the launching intent carried no STORE_ID, and is then still sent as store_id.
     */
    private var storeId = ""

    /**
     * Current page number, reset to 1 on refresh and advanced by load-more.
     */
    private var page = 1
    private var hasNext = false

    private val mAdapter by lazy {
        DecorateCaseAdapter(this)
    }

    override fun setEventBusRegister() = true

    override fun initView() {
        setHeadTitle("装修案例")
        findViewById<SpringView>(R.id.sv).let {
            it.header = DefaultHeader(this)
            it.footer = DefaultFooter(this)
            it.type = SpringView.Type.FOLLOW
            it.setListener(this)
        }

        findViewById<RecyclerView>(R.id.rv_list).let {
            it.adapter = mAdapter
            it.layoutManager = LinearLayoutManager(this)
        }
    }

    override fun initData() {
        storeId = intent.getStringExtra("STORE_ID") ?: ""
        presenter = DecorateCasePresenter(this)

        onRefresh()
    }

    override fun initListener() {
        super.initListener()
        mAdapter.itemCallBack {
            CaseDetailsActivity.intentActivity(this@DecorateCaseActivity, it?.case_id, storeId)
        }
    }

    override fun successCaseList(caseListBean: CaseListBean?) {
        caseListBean?.data?.let {
            hasNext = it.has_next
            // Whether the list starts over is taken from the page in the response, not from the
            // local page field.
            mAdapter.update(it.case_list, it.page == 1)
        }

        // With no items the empty text is shown and the list hidden; with any items it is the
        // other way round.
        findViewById<TextView>(R.id.tv_empty).visibility = if (mAdapter.itemCount == 0) View.VISIBLE else View.GONE
        findViewById<SpringView>(R.id.sv).visibility = if (mAdapter.itemCount == 0) View.GONE else View.VISIBLE
    }

    override fun onLoadmore() {
        if (hasNext) {
            // The page is advanced before the request, so page 1 becomes 2 and the next load-more
            // asks for 3.
            ++page
            presenter.getCaseList(
                mapOf(
                    "page" to page,
                    "pagesize" to 10,
                    "store_id" to storeId,
                    "release_status" to 1)
            )
        } else {
            showToast(getString(R.string.no_more_data))
        }
        // The loading indicator is dismissed right after the request is sent, not when the
        // response arrives.
        findViewById<SpringView>(R.id.sv).onFinishFreshAndLoad()
    }

    override fun onRefresh() {
        page = 1
        presenter.getCaseList(
            mapOf(
                "page" to page,
                "pagesize" to 10,
                "store_id" to storeId,
                "release_status" to 1)
        )
        findViewById<SpringView>(R.id.sv).onFinishFreshAndLoad()
    }

    @Subscribe
    fun onEvent(msg: String) {
        // Only this exact message closes the screen; any other string is ignored.
        if (msg == "ORDER_BACK_HOME_PAGE") {
            finish()
        }
    }
}
