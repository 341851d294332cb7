/*
 * Shows a paged list of one customer's trace records, with pull-to-refresh and load-more through
 * SpringView. initData reads the customer, store and type extras, creates the presenter and calls
 * onRefresh for page 1. onLoadmore asks for the next page only while the last response reported
 * more data. successTraceData refreshes the header avatar and name and hands the list to the
 * adapter.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import com.tallafen.banji.R
import com.tallafen.banji.adapter.AllTraceAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.AllTraceBean
import com.tallafen.banji.contract.AllTraceContract
import com.tallafen.banji.presenter.AllTracePresenter
import com.bumptech.glide.Glide
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView

import kotlinx.android.synthetic.main.app_activity_all_trace.*

class AllTraceActivity : BaseTitleActivity<AllTraceContract.AllTracePresenter>(),
    AllTraceContract.AllTraceView<AllTraceContract.AllTracePresenter>, SpringView.OnFreshListener {
    // The page most recently requested. Refresh resets it to 1 and load-more increments it.
    private var page : Int = 1
    private val mAdapter by lazy {
        AllTraceAdapter(this)
    }
    // Comes from the last response's has_next. It starts false, so a load-more before any response
    // only shows the toast.
    private var hasNext = false
    private var customerId = ""
    private var storeId = ""
    // This default is replaced in initData by the intent extra, or by 0 if the extra is missing.
    private var customerType = 2

    companion object {
        fun intentActivity(context: Context,customerId: String,customerType : Int,storeId: String) {
            val intent = Intent(context,AllTraceActivity::class.java)
            intent.putExtra("CUSTOMER_ID",customerId)
            intent.putExtra("STORE_ID",storeId)
            intent.putExtra("CUSTOMER_TYPE",customerType)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        setHeadTitle(getString(R.string.all_trace_str))
        sv.apply {
            setHeader(DefaultHeader(this@AllTraceActivity))
            setFooter(DefaultFooter(this@AllTraceActivity))
            type = SpringView.Type.FOLLOW
            setListener(this@AllTraceActivity)
        }
        rv_list.apply {
            layoutManager = LinearLayoutManager(this@AllTraceActivity)
            adapter = mAdapter
        }
    }

    override fun initData() {
        customerId = intent.getStringExtra("CUSTOMER_ID") ?: ""
        storeId = intent.getStringExtra("STORE_ID") ?: ""
        customerType = intent.getIntExtra("CUSTOMER_TYPE",0)

        presenter = AllTracePresenter(this)
        onRefresh()
    }

    override fun onLoadmore() {
        if (hasNext){
            // Incremented before the request, so successTraceData sees the new page number when
            // the response arrives.
            page++
            presenter.getCustomerTrace(customerType, customerId,page,storeId)
        }else{
            showToast(getString(R.string.no_more_data))
        }
        // The spinner is closed as soon as the request is issued, and the data arrives later
        // through successTraceData.
        sv.onFinishFreshAndLoad()
    }

    override fun onRefresh() {
        // Resetting to 1 makes the next response count as a first page in successTraceData.
        page = 1
        presenter.getCustomerTrace(customerType, customerId,page,storeId)
        sv.onFinishFreshAndLoad()
    }

    override fun successTraceData(allTraceBean: AllTraceBean?) {
        allTraceBean?.data?.let {
            hasNext = it.has_next
            // The header avatar and nick name are reloaded from every page's response, not only
            // the first.
            Glide.with(mContext).load(it.avatar).into(iv_img)
            tv_name.text = it.nick_name

            // The flag is true only for page 1, which separates a refresh result from a load-more
            // result. For example, after two load-mores page is 3 and the flag is false.
            mAdapter.update(it.data_list,page == 1)

        }
    }

    override fun getContentView(): Int = R.layout.app_activity_all_trace
}
