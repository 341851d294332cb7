/*
 * Shows a paged list of wallet transactions filtered by month and trade type, together with income
 * and expense totals. Pull-to-refresh and load-more on the SpringView call onRefresh and
 * onLoadmore, which build the same query map from the filter fields and the page number and send
 * it through the presenter. Results come back in successBillList. Each popup selection updates its
 * filter field and label, then restarts at page 1, and hasNext from each response decides whether
 * load-more asks for another page.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.BillListAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.BillListBean
import com.tallafen.banji.bean.PopSortBean
import com.tallafen.banji.contract.BillListContract
import com.tallafen.banji.presenter.BillListPresenter
import com.tallafen.banji.widget.LocalSortPop
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView

/**
 * Describe：账单列表
 */
class BillListActivity : BaseTitleActivity<BillListContract.BillListPresenter>()
    ,BillListContract.BillListView<BillListContract.BillListPresenter>, SpringView.OnFreshListener {

    private var hasNext = false//是否可以加载更多
    /**
     * 0 matches the 不限 entry of monthList; otherwise it holds 1 to 12, taken from the chosen
     * PopSortBean value.
     */
    private var month = 0//流水月份
    private var tradeType = 0//流水类型
    /**
     * Starts at 1; onRefresh resets it, and onLoadmore raises it before each further request.
     */
    private var page = 1//页码
    private var walletId = ""//id

    companion object{
        /**
         * When sortId is not -1 it is used as an index into kindList, so it must be 0 to 5; for
         * example, 1 preselects 充值.
         */
        fun intentActivity(context: Context, walletId:String, sortId: Int = -1){
            val intent = Intent(context, BillListActivity::class.java)
            intent.putExtra("WALLET_ID", walletId)
            intent.putExtra("POP_SORT_ID_KEY", sortId)
            context.startActivity(intent)
        }
    }

    private val mAdapter by lazy {
        BillListAdapter(this)
    }

    private val monthPop by lazy {
        LocalSortPop(this)
    }

    private val kindPop by lazy {
        LocalSortPop(this)
    }

    /**
     * Each value is parsed with toInt() when picked, so it must stay a numeric string; the key is
     * the text shown on the filter label.
     */
    private var monthList = arrayListOf(
        PopSortBean("不限","0"),
        PopSortBean("一月","1"),
        PopSortBean("二月","2"),
        PopSortBean("三月","3"),
        PopSortBean("四月","4"),
        PopSortBean("五月","5"),
        PopSortBean("六月","6"),
        PopSortBean("七月","7"),
        PopSortBean("八月","8"),
        PopSortBean("九月","9"),
        PopSortBean("十月","10"),
        PopSortBean("十一月","11"),
        PopSortBean("十二月","12")
    )

    private var kindList = arrayListOf(
        PopSortBean("不限","0"),
        PopSortBean("充值","1"),
        PopSortBean("提现","2"),
        PopSortBean("交易","3"),
        PopSortBean("奖金","4"),
        PopSortBean("退款","5")
    )

    /**
     * Lazy because the launching intent can only be read once the activity exists.
     */
    private val sortId  by lazy {
        intent.getIntExtra("POP_SORT_ID_KEY", -1)
    }

    override fun initView() {
        setHeadTitle(getString(R.string.account_details))
        monthPop.setData(monthList)
        kindPop.setData(kindList)
        setTypeFace(findViewById(R.id.tv_income))
        setTypeFace(findViewById(R.id.tv_pay_out))

        findViewById<SpringView>(R.id.sv).apply {
            setHeader(DefaultHeader(this@BillListActivity))
            setFooter(DefaultFooter(this@BillListActivity))
            setType(SpringView.Type.FOLLOW)
            setListener(this@BillListActivity)
        }

        findViewById<RecyclerView>(R.id.rv_list).apply {
            layoutManager = LinearLayoutManager(this@BillListActivity)
            adapter = mAdapter
            isNestedScrollingEnabled = false
            isFocusableInTouchMode = false
        }
    }

    override fun initData() {
        if (sortId != -1){
            kindList[sortId].isSelect = true
            // For example, sortId 2 selects 提现, sets tradeType to 2 and shows 提现 on the kind label
            // before the first request.
            tradeType = kindList[sortId].value!!.toInt()
            findViewById<TextView>(R.id.tv_kind).text = kindList[sortId].key
        }
        walletId = intent.getStringExtra("WALLET_ID") ?: ""
        // The presenter must be assigned before onRefresh, which calls it straight away.
        presenter = BillListPresenter(this)
        onRefresh()

    }

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.tv_month).setOnClickListener {
            monthPop.showPop(findViewById(R.id.view_bg))
            setUi(0, true)
        }
        findViewById<TextView>(R.id.tv_kind).setOnClickListener {
            kindPop.showPop(findViewById(R.id.view_bg))
            setUi(1, true)
        }

        // Choosing a month replaces the filter and reloads from page 1, so the list restarts under
        // the new filter.
        monthPop.locaSortCallBack {
            month = it.value!!.toInt()
            findViewById<TextView>(R.id.tv_month).text = it.key
            onRefresh()
        }

        kindPop.locaSortCallBack {
            tradeType = it.value!!.toInt()
            findViewById<TextView>(R.id.tv_kind).text = it.key
            onRefresh()
        }

        monthPop.localPopDimiss {
            setUi(0, false)
        }

        kindPop.localPopDimiss {
            setUi(1, false)
        }

        mAdapter.itemCallBack {
            BillDetailsActivity.intentActivity(this, it)
        }
    }

    /**
     * Only the arrow for the given position can point up, and only when isOpen is true; for
     * example, setUi(1, true) shows month down and kind up, while either dismiss sets both down.
     */
    private fun setUi(position: Int, isOpen: Boolean){
        findViewById<ImageView>(R.id.iv_month_sort).setImageResource(if (position == 0 && isOpen) R.mipmap.icon_sort_up else R.mipmap.icon_sort_down)

        findViewById<ImageView>(R.id.iv_kind_sort).setImageResource(if (position == 1 && isOpen) R.mipmap.icon_sort_up else R.mipmap.icon_sort_down)

    }
    override fun getContentView()= R.layout.app_activity_bill_list

    override fun onLoadmore() {
        // hasNext comes from the last response; when it is false the page is not advanced and only
        // a toast is shown.
        if (hasNext) {
            page++
            val map = mutableMapOf<String, Any>()
            map["wallet_id"] = walletId
            map["page"] = page
            map["pagesize"] = 20
            map["status"] = 1
            map["trade_type"] = tradeType
            map["month"] = month
            presenter.getBillList(map)
        }else {
            showToast(getString(R.string.no_more_data))
        }

        findViewById<SpringView>(R.id.sv).onFinishFreshAndLoad()
    }

    override fun onRefresh() {
        // Resetting to 1 makes successBillList pass true as update's second argument for this
        // response.
        page = 1
        val map = mutableMapOf<String, Any>()
        map["wallet_id"] = walletId
        map["page"] = page
        map["pagesize"] = 20
        map["status"] = 1
        map["trade_type"] = tradeType
        map["month"] = month
        presenter.getBillList(map)
        findViewById<SpringView>(R.id.sv).onFinishFreshAndLoad()
    }

    override fun successBillList(billListBean: BillListBean?) {
        billListBean?.also {
            it.data?.also {  data ->
                hasNext = data.has_next
                mAdapter.update(data.data_list, page == 1)
                // The amount follows the R.string.yuan text inside the font tag, so only that part
                // is drawn in the given colour.
                findViewById<TextView>(R.id.tv_income).text = Html.fromHtml("收入<font color=#ff5930> " + getString(R.string.yuan) + data.total_income + "</font>")

                //花销
                findViewById<TextView>(R.id.tv_pay_out).text = Html.fromHtml("支出<font color=#ff5930> " + getString(R.string.yuan) + data.total_expenditure + "</font>")
            }
        }

        // Runs even when the response or its data is null, so the empty hint follows whatever the
        // adapter already holds; INVISIBLE keeps the view's layout space.
        findViewById<TextView>(R.id.tv_empty).visibility = if (mAdapter.itemCount == 0) View.VISIBLE else View.INVISIBLE
    }
}
