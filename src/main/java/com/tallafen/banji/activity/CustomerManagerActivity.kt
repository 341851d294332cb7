/*
 * Shows a store's customers in two tabs, closed-deal and potential, with pull-to-refresh and
 * load-more paging through the presenter's getCustomerList. The state is held in page,
 * customerType and hasNext. onRefresh and tab changes start again at page 1. onLoadmore moves to
 * the next page only when the last response reported has_next. successCustomerListData tells the
 * adapter whether page equals 1. The store id is read once from shared preferences under
 * "USER_STORE_ID".
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.mytablayout.TabLayout
import com.tallafen.banji.R
import com.tallafen.banji.adapter.CustomerManageAdapter
import com.tallafen.banji.base.BaseActivity
import com.tallafen.banji.bean.CustomerManagerBean
import com.tallafen.banji.contract.CustomerManagerContract
import com.tallafen.banji.presenter.CustomerManagerPresenter
import com.tallafen.banji.utils.SharePreferencesUtil
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView

/**
 * 客户管理系统
 * @Description: 功能已迁移到斑马仓
 */
@Deprecated("功能已迁移到斑马仓")
class CustomerManagerActivity : BaseActivity<CustomerManagerContract.CustomerManagerPresenter>(),
    CustomerManagerContract.CustomerManagerView<CustomerManagerContract.CustomerManagerPresenter>, SpringView.OnFreshListener {
    override fun getLayoutId(): Int {
        return R.layout.app_activity_customer_manager
    }
    /**
     * Stays false until a response sets it, so a load-more before then only shows the no-more-data
     * toast.
     */
    private var hasNext:Boolean =false
    private val  mAdapter:CustomerManageAdapter by lazy {
        return@lazy CustomerManageAdapter(this)
    }
    /**
     * Starts at 2, the same value the tab listener gives for position 0.
     */
    private var customerType:Int = 2
    /**
     * Read lazily on the first request, then fixed for the rest of the screen's life.
     */
    private  val  storeId:String by lazy {
        return@lazy  SharePreferencesUtil.getString(this, "USER_STORE_ID")
    }
    private var page:Int =1
    companion object{
        fun intentActivity(context: Context){
            context.startActivity(Intent(context, CustomerManagerActivity::class.java))
        }
    }

    override fun initView() {
       val list = arrayOf("成交客户","潜在客户")
        list.forEach {
            findViewById<TabLayout>(R.id.tab).addTab(findViewById<TabLayout>(R.id.tab).newTab().setText(it));
        }
        findViewById<SpringView>(R.id.sv).run {
            setHeader(DefaultHeader(this@CustomerManagerActivity))
            setFooter(DefaultFooter(this@CustomerManagerActivity))
            setType(SpringView.Type.FOLLOW)
            setListener(this@CustomerManagerActivity)
        }
        findViewById<RecyclerView>(R.id.rv_list).run {
            val linearLayoutManager = LinearLayoutManager(this@CustomerManagerActivity)
            layoutManager = linearLayoutManager

            adapter = mAdapter
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            setFocusableInTouchMode(false)
        }
    }

    override fun initData() {
        presenter  = CustomerManagerPresenter(this)
        // The first page is loaded through onRefresh, which also sets page to 1.
        onRefresh()
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        mAdapter.itemCallBack {
            // customerType is passed along, so the trace screen receives the type of the tab the
            // customer was listed under.
            AllTraceActivity.intentActivity(this,it.user_id,customerType,it.store_id)
        }
        findViewById<TabLayout>(R.id.tab).addOnTabSelectedListener(object:TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                //顾客类型 1 潜在顾客 2 成交顾客
               customerType = if ((tab?.position ?: 0) == 0) 2 else 1
                onRefresh()
            }

        })
    }

    override fun onLoadmore() {
       if(hasNext){
           // page is raised before the request, so successCustomerListData sees a value above 1
           // and passes false to the adapter.
           page++
           presenter.getCustomerList(storeId,page,customerType)
       }else{
           showToast(getString(R.string.no_more_data))
       }
        findViewById<SpringView>(R.id.sv).onFinishFreshAndLoad()
    }

    override fun onRefresh() {
        page = 1
        presenter.getCustomerList(storeId,page,customerType)
        findViewById<SpringView>(R.id.sv).onFinishFreshAndLoad()
    }

    override fun successCustomerListData(customerManagerBean: CustomerManagerBean?) {
        customerManagerBean?.data?.let {
            hasNext = it.has_next
            // For example, after two load-mores page is 3 and the flag is false; after a refresh
            // or a tab switch page is 1 and the flag is true.
            mAdapter.update(it.data_list,page==1)
        }
        // This runs even when the response or its data is null, so the empty text follows whatever
        // the adapter already holds.
        findViewById<TextView>(R.id.tv_empty).visibility = if(mAdapter.itemCount!=0) View.INVISIBLE else View.VISIBLE
    }
}
