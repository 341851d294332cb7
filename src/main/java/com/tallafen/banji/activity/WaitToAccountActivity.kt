/*
 * Shows the bills of one wallet as a paged list, requested through the presenter with status 3 and
 * 20 items per page. The wallet id is put in the intent by intentActivity, read in initView, and
 * sent with every request, so it must be set before initData's first refresh. Pull-to-refresh
 * resets paging to page 1. Load-more asks for the next page only while the last response reported
 * has_next. successBillList tells the adapter whether the data is the first page.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import com.tallafen.banji.R
import com.tallafen.banji.adapter.WaitToAccountAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.BillListBean
import com.tallafen.banji.contract.WaitToAccountContract
import com.tallafen.banji.presenter.WaitToAccountPresenter
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView
import kotlinx.android.synthetic.main.app_activity_wait_to_account.*

class WaitToAccountActivity : BaseTitleActivity<WaitToAccountContract.WaitToAccountPresenter>(),
    WaitToAccountContract.WaitToAccountView<WaitToAccountContract.WaitToAccountPresenter>,
    SpringView.OnFreshListener {
    private val mAdapter by lazy {
        WaitToAccountAdapter(this)
    }
    // Starts false, so a load-more before any response arrives only shows the no-more-data toast.
    private var hasNext = false
    private var page = 1
    private var walletId = ""

    companion object {

        fun intentActivity(context: Context, walletId: String) {
            val intent = Intent(context, WaitToAccountActivity::class.java)
            intent.putExtra("WALLET_ID", walletId)
            context.startActivity(intent)
        }
    }

    override fun getContentView(): Int {
        return R.layout.app_activity_wait_to_account
    }

    override fun initView() {
        setHeadTitle(getString(R.string.wait_to_account_str))
        // A missing extra becomes an empty id, which is still sent in the request map.
        walletId = intent.getStringExtra("WALLET_ID") ?: ""
        sv.header = DefaultHeader(this)
        sv.footer = DefaultFooter(this)
        sv.setType(SpringView.Type.FOLLOW)
        sv.setListener(this)
        rv_list.layoutManager = LinearLayoutManager(mContext)
        rv_list.adapter = mAdapter
        rv_list.isNestedScrollingEnabled = false
        rv_list.isFocusableInTouchMode = false
        rv_list.setHasFixedSize(true)

    }

    override fun initData() {
        presenter = WaitToAccountPresenter(this)
        onRefresh()
    }

    override fun successBillList(billListBean: BillListBean?) {
        billListBean?.data?.apply {
            hasNext = this.has_next
            // The flag is true only for page 1; after two load-mores page is 3, so the adapter
            // receives the list as a later page.
            mAdapter.update(this.data_list, page == 1)
        }
    }

    override fun onLoadmore() {

        if (hasNext) {
            // Raised before the request so the map carries the next page number, for example 1
            // becomes 2.
            page++
            presenter.getBillList(
                mapOf(
                    "wallet_id" to walletId,
                    "page" to page, "pagesize" to 20, "status" to 3
                )
            )
        } else {
            showToast(getString(R.string.no_more_data))
        }

        // Ends the refresh/load animation as soon as the request is sent or the toast is shown,
        // not when the response arrives.
        sv.onFinishFreshAndLoad()
    }

    override fun onRefresh() {
        // Reset so that successBillList sees page 1 and hands the response to the adapter as the
        // first page.
        page = 1
        presenter.getBillList(
            mapOf(
                "wallet_id" to walletId,
                "page" to page, "pagesize" to 20, "status" to 3
            )
        )

        sv.onFinishFreshAndLoad()
    }
}
