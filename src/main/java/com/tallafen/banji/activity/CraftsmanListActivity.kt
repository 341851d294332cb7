/*
 * Shows a paged list of craftsmen in a pull-to-refresh RecyclerView, filtered through a sort popup
 * and a region popup. The current filter is held in sortType, defaultCode, provinceId, cityId and
 * areaIds. The first load, a sort pick, a region pick, a refresh and a load-more all pass these
 * five values to the presenter's getCraftsmanList. isPage tells the presenter, and later
 * craftsmanListSuccess, whether the result is a further page (true) or a fresh first page (false).
 * The screen also registers with EventBus and closes itself when the back-home string event
 * arrives.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.CraftsListAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.CraftsmanList
import com.tallafen.banji.bean.CraftsmanListBean
import com.tallafen.banji.bean.TimeSortBean
import com.tallafen.banji.contract.CraftsmanListContract
import com.tallafen.banji.presenter.CraftsmanListPresenter
import com.tallafen.banji.widget.BaseSortPopWindow
import com.tallafen.banji.widget.RegionChoosePopWindow
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView
import org.greenrobot.eventbus.Subscribe

/**
 * 名匠列表界面
 */

class CraftsmanListActivity :
    BaseTitleActivity<CraftsmanListContract.CraftsmanListPresenter>(),
    CraftsmanListContract.CraftsmanListView<CraftsmanListContract.CraftsmanListPresenter>,
    SpringView.OnFreshListener {
    override fun getContentView() = R.layout.activity_craftsman_list

    companion object {
        /**
         * Passes the home screen's city code under the "AD_CITY_CODE" extra, which initData reads
         * back with the same key.
         */
        fun intentActivity(context: Context, defaultCode: String) {
            val intent = Intent(context, CraftsmanListActivity::class.java)
            intent.putExtra("AD_CITY_CODE", defaultCode)
            context.startActivity(intent)
        }
    }

    override fun setEventBusRegister(): Boolean {
        return true
    }

    /**
     * 排序筛选弹窗
     */
    private val timeSortPopWindow: BaseSortPopWindow<TimeSortBean> by lazy {
        // Built on first access, which happens in initListener when the sort data and click
        // callbacks are attached.
        return@lazy BaseSortPopWindow<TimeSortBean>(this)
    }

    /**
     * 地区筛选弹窗
     */
    private val regionChoosePopWindow: RegionChoosePopWindow by lazy {
        return@lazy RegionChoosePopWindow(this)
    }

    /**
     * 适配器
     */
    private val craftsListAdapter: CraftsListAdapter<CraftsmanList> by lazy {
        return@lazy CraftsListAdapter<CraftsmanList>(this)
    }

    /**
     * 排序方式，默认综合排序
     */
    private var sortType: Int = 2

    //省级区域 id
    private var provinceId: String = "-1"

    //市级区域 id
    private var cityId: String = "-1"
    /**
     * Stays empty until the region popup reports a pick, and from then on it is sent with every
     * request.
     */
    private var areaIds: String = ""//区编码


    /**
     * 首页传入的城市编码
     */
    private var defaultCode: String = "-1"


    override fun initView() {
        setHeadTitle("名匠")
        //适配器
        findViewById<RecyclerView>(R.id.rv_craftsman_list).run {
            val linearLayoutManager = LinearLayoutManager(mContext)
            layoutManager = linearLayoutManager
            adapter = craftsListAdapter
        }
        findViewById<SpringView>(R.id.sp_craftsman).run {
            setHeader(DefaultHeader(this@CraftsmanListActivity))
            setFooter(DefaultFooter(this@CraftsmanListActivity))
            setType(SpringView.Type.FOLLOW)
            setListener(this@CraftsmanListActivity)
        }

    }

    override fun initData() {
        // If the extra is missing, the fallback is "0", not the field's initial "-1".
        defaultCode = intent.getStringExtra("AD_CITY_CODE") ?: "0"
        // The presenter is created here, before the first request, because the popup callbacks and
        // the SpringView callbacks all call through it.
        presenter = CraftsmanListPresenter(this)
        presenter.getCraftsmanList(
            sortType,
            defaultCode,
            provinceId,
            cityId,
            areaIds, isPage = false
        )
    }

    override fun initListener() {
        //排序筛选
        findViewById<View>(R.id.view_craftsman_list_filter_sort).setOnClickListener {
            val functionTextView =
                findViewById<TextView>(R.id.tv_craftsman_list_filter_sort)
            // Marks the tab label as active while its popup is open: bold text, darker colour and
            // an up arrow. The dismiss listeners below set it back.
            popFunctionView(functionTextView, true)
            timeSortPopWindow.showPop(findViewById(R.id.view_craftsman_list_filter_sort))
        }
        //地区筛选
        findViewById<View>(R.id.view_craftsman_list_filter_region).setOnClickListener {
            val functionTextView =
                findViewById<TextView>(R.id.tv_craftsman_list_filter_region)
            popFunctionView(functionTextView, true)
            regionChoosePopWindow.showPop(findViewById(R.id.view_craftsman_list_filter_region))
        }
        // Each bean's id becomes sortType. 2 is overall sorting, which starts selected and matches
        // the field's initial value. 1 sorts by service count ascending and 0 by service count
        // descending.
        val timeSortBeans: MutableList<TimeSortBean> = ArrayList<TimeSortBean>()
        timeSortBeans.add(TimeSortBean("综合排序", 2, true, ""))
        timeSortBeans.add(TimeSortBean("按服务数量升序", 1, false, ""))
        timeSortBeans.add(TimeSortBean("按服务数量降序", 0, false, ""))
        timeSortPopWindow.setSortData(timeSortBeans)
        // Picking a sort keeps the current region values and requests a first page again (isPage
        // false).
        timeSortPopWindow.sortClick { sortBean ->
            sortType = sortBean.timeSortId
            presenter.getCraftsmanList(
                sortType,
                defaultCode,
                provinceId,
                cityId,
                areaIds, isPage = false
            )
        }
        regionChoosePopWindow.regionChooseClick { provinceAdCode: String, cityAdCode: String, areaCode: String ->
            provinceId = provinceAdCode
            cityId = cityAdCode
            areaIds = areaCode
            // Picking a region sets the home-screen city code to "-1". After that, every request
            // goes out with the chosen province, city and district and defaultCode "-1", including
            // later sort changes, refreshes and load-mores.
            defaultCode = "-1"
            presenter.getCraftsmanList(
                sortType,
                defaultCode,
                provinceId,
                cityId,
                areaIds, isPage = false
            )
        }
        // Closing a popup in any way, with or without a pick, returns its label to the idle style.
        timeSortPopWindow.setOnDismissListener {
            val functionTextView = findViewById<TextView>(R.id.tv_craftsman_list_filter_sort)
            popFunctionView(functionTextView, false)
        }
        regionChoosePopWindow.setOnDismissListener {
            val functionTextView = findViewById<TextView>(R.id.tv_craftsman_list_filter_region)
            popFunctionView(functionTextView, false)
        }
        //进入名匠主页
        craftsListAdapter.leftCallBack {
            // Whatever the adapter reports for the tapped item is passed unchanged to
            // CraftsmanHomeActivity's launcher.
            CraftsmanHomeActivity.intentActivity(this, it)
        }
    }

    /**
     * popView 点击状态
     */
    private fun popFunctionView(functionTextView: TextView, functionStatus: Boolean) {
        // false gives the idle style (normal weight, lighter colour, down arrow). true gives the
        // active style in the branch below.
        if (!functionStatus) {
            functionTextView.run {
                setTextColor(ContextCompat.getColor(this@CraftsmanListActivity, R.color.city_a35_5A000000))
                setTypeface(
                    Typeface.defaultFromStyle(Typeface.NORMAL)
                )
                setCompoundDrawablesWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(
                        this@CraftsmanListActivity,
                        R.mipmap.icon_sort_down
                    ), null
                )
            }
        } else if (functionStatus) {
            functionTextView.run {
                setTextColor(ContextCompat.getColor(this@CraftsmanListActivity, R.color.a85_D9000000))
                setTypeface(
                    Typeface.defaultFromStyle(Typeface.BOLD)
                )
                setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(this@CraftsmanListActivity, R.mipmap.icon_sort_up),
                    null
                )
            }
        }
    }

    override fun onLoadmore() {
        // The page counter is kept and advanced inside the presenter; this activity holds no page
        // number of its own.
        presenter.addPageStr()
        presenter.getCraftsmanList(
            sortType,
            defaultCode,
            provinceId,
            cityId,
            areaIds, isPage = true
        )
        // The loading indicator is closed right after the request is sent, not when the response
        // arrives.
        findViewById<SpringView>(R.id.sp_craftsman).onFinishFreshAndLoad()
    }

    override fun onRefresh() {
        presenter.getCraftsmanList(
            sortType,
            defaultCode,
            provinceId,
            cityId,
            areaIds, isPage = false
        )
        findViewById<SpringView>(R.id.sp_craftsman).onFinishFreshAndLoad()
    }

    override fun craftsmanListSuccess(craftsmanListBean: CraftsmanListBean, isPage: Boolean) {
        val data = craftsmanListBean.data
        // The flag passed is the inverse of isPage: true for a first-page result and false for a
        // load-more result. This is the same sense as the page==1 flag used in the customer list.
        craftsListAdapter.update(data.artisan_list, !isPage)
        // Which view is shown depends on the adapter's item count after the update, not on the
        // size of this response's list alone.
        if (craftsListAdapter.itemCount > 0) {
            findViewById<TextView>(R.id.tv_craftsman_empty).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_craftsman_list).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_craftsman_empty).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_craftsman_list).visibility = View.GONE
        }
    }

    /**
     * 收到返回首页事件时关闭本页
     */
    @Subscribe
    fun onEvent(msg: String) {
        // Any other String posted on the bus is ignored.
        if (msg == "ORDER_BACK_HOME_PAGE") {
            finish()
        }
    }
}
