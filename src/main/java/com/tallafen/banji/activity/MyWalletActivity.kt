/*
 * Shows the user's wallet: balance figures, a three-column grid of bonus and sales totals, and
 * income and expenditure over a chosen period as a line chart or a grouped bar chart. The
 * presenter is created in initData, which asks for wallet details and chart data. Its callbacks,
 * successWalletInfo and successChartData, fill the text views, the adapter and both charts.
 * Tapping a period tab changes chartKind and asks for chart data again. A "WALLET_OPTION_SUCCESS"
 * string event reloads only the wallet details. Scrolling the page fades in the title background
 * image.
 */
package com.tallafen.banji.activity

import android.graphics.Typeface
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager

import com.tallafen.banji.R
import com.tallafen.banji.adapter.MyWalletAdapter
import com.tallafen.banji.base.BaseActivity
import com.tallafen.banji.bean.ChartBean
import com.tallafen.banji.bean.ChartData
import com.tallafen.banji.bean.TitleValueBean
import com.tallafen.banji.bean.WalletInfoBean
import com.tallafen.banji.contract.MyWalletContract
import com.tallafen.banji.presenter.MyWalletPresenter
import com.tallafen.banji.utils.DialogUtils
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.widget.MyMarkerView
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

import kotlinx.android.synthetic.main.app_activity_my_wallet.*

import org.greenrobot.eventbus.Subscribe

/**
 * With DeprecationLevel.ERROR, any Kotlin code that refers to this class fails to compile; the
 * suggested replacement is NewMyWalletActivity.
 */
@Deprecated("钱包改版",replaceWith = ReplaceWith("NewMyWalletActivity"),DeprecationLevel.ERROR)
class MyWalletActivity : BaseActivity<MyWalletContract.MyWalletPresenter>(),
    MyWalletContract.MyWalletView<MyWalletContract.MyWalletPresenter> {

    /**
     * The adapter is created on first access, which is in initView, and successWalletInfo replaces
     * its whole list each time.
     */
    private val mAdapter: MyWalletAdapter by lazy {
        MyWalletAdapter(this)
    }

    //用户钱包id
    private var walletId: String = ""

    //店铺角色
    private val shopType: String by lazy {
        // Lazy, so the role is read once on first access and kept for the activity's lifetime. It
        // decides which chart request is sent and whether the grid gets the sales rows.
        SharePreferencesUtil.getString(this, "USER_STORE_ROLE")
    }

    //社区id
    private val storeId: String by lazy {
        // Read once on first access; it is sent as store_id only when the stored role is empty.
        SharePreferencesUtil.getString(this, "USER_STORE_ID")
    }

    //用户id
    private val userId: String by lazy {
        // Read once on first access; it is sent as user_id for every non-empty role.
        SharePreferencesUtil.getString(this, "USER_USER_ID")
    }

    //判断图表类型
    private var chartKind = 0
    /**
     * Shared by both chart setters. Each one clears it and refills it with the keys of the same
     * response, so after successChartData it holds the latest keys in response order.
     */
    private var xValueList: ArrayList<String> = ArrayList()
    override fun getLayoutId(): Int = R.layout.app_activity_my_wallet

    /**
     * The initial selections match the field defaults: the line chart is shown (isLineChart true)
     * and the 7-day tab is picked (chartKind 0). The grid has 3 columns, and nested scrolling is
     * turned off on the list.
     */
    override fun initView() {
        tv_line_chart.isSelected = true
        tv_day_7.isSelected = true
        tv_day_7.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        with(rv_list) {
            layoutManager = GridLayoutManager(this@MyWalletActivity, 3)
            adapter = mAdapter
            isNestedScrollingEnabled = false
        }
        initLineChart()
        initBarChart()
    }

    override fun initData() {
        // The presenter must be assigned before setChartKindChange runs, because that method calls
        // it straight away.
        presenter = MyWalletPresenter(this)
        presenter.getWalletDetails()
        setTypeFace(tv_usable_money)
        // The first load uses the same role-based request as the period tabs, with type 0.
        setChartKindChange()
        setLoginTypeUi()
    }

    /**
     * Shows every chart control whatever the role. Only the 7-day indicator is set here;
     * setChartKindChange sets all three indicators.
     */
    private fun setLoginTypeUi() {
        //展示所有图表相关Ui
        tv_chart_title.visibility = View.VISIBLE
        tv_line_chart.visibility = View.VISIBLE
        tv_oval_chart.visibility = View.VISIBLE
        tv_day_7.visibility = View.VISIBLE
        tv_day_30.visibility = View.VISIBLE
        tv_one_year.visibility = View.VISIBLE
        iv_day_7.visibility = View.VISIBLE
        group_linchart.visibility = View.VISIBLE
        group_linchart.requestLayout()
    }

    //是否折线图
    private var isLineChart = true
    override fun initListener() {
        super.initListener()

        // Each toggle acts only when its chart is not already shown, so repeated taps do nothing.
        // INVISIBLE rather than GONE keeps the hidden chart's space in the layout.
        tv_line_chart.setOnClickListener {
            if (!isLineChart) {
                tv_line_chart.isSelected = true
                tv_oval_chart.isSelected = false
                group_linchart.visibility = View.VISIBLE
                group_barchart.visibility = View.INVISIBLE
                isLineChart = true
                group_linchart.requestLayout()
                group_barchart.requestLayout()
            }
        }
        tv_oval_chart.setOnClickListener {
            if (isLineChart) {
                tv_line_chart.isSelected = false
                tv_oval_chart.isSelected = true
                group_linchart.visibility = View.INVISIBLE
                group_barchart.visibility = View.VISIBLE
                isLineChart = false
                group_linchart.requestLayout()
                group_barchart.requestLayout()
            }
        }

        tv_money_to_cash.setOnClickListener {
            // Both buttons open RechargeActivity: this one passes false and tv_recharge passes
            // true.
            RechargeActivity.intentActivity(this, false)
        }
        tv_recharge.setOnClickListener {
            RechargeActivity.intentActivity(this, true)
        }
        // Each period tab stores its index (0, 1 or 2) before reloading, because
        // setChartKindChange reads chartKind for both the tab styling and the request "type".
        tv_day_7.setOnClickListener {
            chartKind = 0
            setChartKindChange()
        }
        tv_day_30.setOnClickListener {
            chartKind = 1
            setChartKindChange()
        }
        tv_one_year.setOnClickListener {
            chartKind = 2
            setChartKindChange()
        }
        iv_back.setOnClickListener {
            finish()
        }
        tv_usable_money.setOnClickListener {
            // Android keeps only one click listener per view, so the listener set on
            // tv_usable_money a few lines below replaces this dialog one.
            DialogUtils.showSureDialog(
                this,
                "由于存在未完结订单，所以可提现金额 与账户余额可能存在不一致的情况"
            ) {

            }
        }
        // walletId is read when the view is tapped, so the bill and pending screens get the id
        // from the latest successWalletInfo.
        tv_usable_money_title.setOnClickListener { BillListActivity.intentActivity(this, walletId) }
        tv_usable_money.setOnClickListener { BillListActivity.intentActivity(this, walletId) }
        tv_wait_to_account_money_title.setOnClickListener {
            WaitToAccountActivity.intentActivity(
                this, walletId
            )
        }
        tv_wait_to_account_money.setOnClickListener {
            WaitToAccountActivity.intentActivity(
                this,
                walletId
            )
        }
        //延时记录距离顶部位置
        var mHeight: Int = 0
        //是否超过最大渐变距离
        var isMaxHeight: Boolean = false
        // post runs after layout, so top has its measured value. Until then mHeight is 0, no
        // scrollY is below it, and the alpha is left unchanged because isMaxHeight starts false.
        iv_title_bg.post {
            mHeight = iv_title_bg.top
        }
        scroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY == 0) {
                iv_title_bg.imageAlpha = 0
                return@OnScrollChangeListener
            }
            if (scrollY < mHeight) {
                // The alpha is recomputed on every step in range; the flag tells the else branch
                // to restore full alpha.
                // The alpha scales linearly with scroll, e.g. mHeight 400, scrollY 100 gives
                // 0.25 and an alpha of 63.
                iv_title_bg.imageAlpha = (255 * (scrollY.toFloat() / mHeight)).toInt()
                isMaxHeight = true
            } else {
                // The full alpha is written once, on leaving the range, not on every later scroll
                // event. If a fling jumps from 0 straight past mHeight with no step in range, the
                // flag is still false and the alpha stays 0.
                if (isMaxHeight) {
                    iv_title_bg.imageAlpha = 255
                    isMaxHeight = false
                }
            }
        })

    }

    /**
     * 图表类型切换
     */
    private fun setChartKindChange() {
        // Exactly one tab is selected, bold and underlined for chartKind 0, 1 or 2. Any other
        // value would leave none highlighted but would still be sent as "type".
        tv_day_7.isSelected = chartKind == 0
        tv_day_30.isSelected = chartKind == 1
        tv_one_year.isSelected = chartKind == 2
        tv_day_7.setTypeface(Typeface.DEFAULT, if (chartKind == 0) Typeface.BOLD else Typeface.NORMAL)
        tv_day_30.setTypeface(Typeface.DEFAULT, if (chartKind == 1) Typeface.BOLD else Typeface.NORMAL)
        tv_one_year.setTypeface(Typeface.DEFAULT, if (chartKind == 2) Typeface.BOLD else Typeface.NORMAL)
        iv_day_7.visibility = if (chartKind == 0) View.VISIBLE else View.INVISIBLE
        iv_day_30.visibility = if (chartKind == 1) View.VISIBLE else View.INVISIBLE
        iv_one_year.visibility = if (chartKind == 2) View.VISIBLE else View.INVISIBLE
        // The chart source depends on the stored role: an empty role loads by store_id, and
        // every other role loads by user_id.
        when (shopType) {
            "" -> presenter.putChartData(mapOf("type" to chartKind, "store_id" to storeId))
            else -> presenter.putVipChart(mapOf("type" to chartKind, "user_id" to userId))
        }
    }

    override fun successWalletInfo(walletInfoBean: WalletInfoBean?) {
        // A null bean, data or details leaves every view and the grid unchanged.
        walletInfoBean?.data?.details?.let { t ->
            walletId = t.wallet_id
            val mDataList: ArrayList<TitleValueBean> = arrayListOf()
            tv_all_money.apply {
                text = t.balance_amount.toString()
                setTypeFace(this)
            }
            tv_usable_money.apply {
                text = t.available_amount.toString()
                setTypeFace(this)
            }
            tv_wait_to_account_money.apply {
                text = t.unrecorded_amount.toString()
                setTypeFace(this@apply)
            }
            // The three bonus rows are always added. The supplier and service roles add three
            // sales rows, so the grid has 3 cells (one row) or 6 cells (two rows of 3).
            mDataList.add(TitleValueBean("今日推广奖金", t.today_promote_prize))
            mDataList.add(TitleValueBean("本月推广奖金", t.month_promote_prize))
            mDataList.add(TitleValueBean("总推广奖金", t.total_promote_prize))
            if (shopType == "supplier" || shopType == "service") {
                mDataList.add(TitleValueBean("今日销售额", t.today_sale_amount))
                mDataList.add(TitleValueBean("本月销售额", t.month_sale_amount))
                mDataList.add(TitleValueBean("总销售额", t.total_sale_amount))
            }
            mAdapter.setDataList(mDataList)
        }
    }

    @Subscribe
    fun onEvent(msg: String) {
        // Only this exact string triggers a reload, and only of the wallet details; chart data is
        // not requested again and other strings are ignored.
        when (msg) {
            "WALLET_OPTION_SUCCESS" -> presenter.getWalletDetails()
        }
    }

    /**
     * 折线图
     */
    private fun initLineChart() {

        //折线图
        line_chart.apply {
            // The marker is kept in mivLine so successChartData can give it each new data list.
            mivLine =
                MyMarkerView(this@MyWalletActivity, R.layout.dialog_chart_marker).apply {
                    chartView = line_chart
                }
            marker = mivLine // 图标标记内容
            description.isEnabled = false // 关闭图标描述语
            isTouchEnabled = true //允许触摸手势
            isDragEnabled = true//是否拖动
            isScaleEnabled = true //是否支持缩放
            setPinchZoom(true)//x y缩放比例是否一致
            legend.isEnabled = false //隐藏图例
            animateX(200)
            noDataText = ""
            //x y轴配置
            axisLeft.isEnabled = false
            axisRight.isEnabled = false

            xAxis.position = XAxis.XAxisPosition.BOTTOM// x轴配置 ，顶/底
            xAxis.axisMinimum = 0f
            xAxis.granularity = 1f//x轴最小间隔
            xAxis.setDrawGridLines(false)
            xAxis.setDrawAxisLine(false)
        }
    }

    /**
     * Each key is parsed as a float for x, and a null expenditure_today or income_today counts as
     * "0.0". The list must not be empty, because data[0] is read for the axis minimum.
     */
    private fun setLineChartData(data: List<ChartData>) {
        line_chart.resetTracking()
        xValueList.clear()
        val lineDataSets = ArrayList<ILineDataSet>()
        //点数据
        val chartDataEx = ArrayList<Entry>()
        val chartDataIn = ArrayList<Entry>()
        for (chartData in data) {
            chartDataEx.add(
                (Entry(
                    chartData.key.toFloat(),
                    (chartData.value.expenditure_today ?: "0.0").toFloat()
                ))
            )
            chartDataIn.add(
                (Entry(
                    chartData.key.toFloat(),
                    (chartData.value.income_today ?: "0.0").toFloat()
                ))
            )
            xValueList.add(chartData.key)
        }
        // The x value is mapped to the position of its key in data, which indexes xValueList; an
        // x value with no matching key gets an empty label.
        line_chart.xAxis.valueFormatter = object : IndexAxisValueFormatter(xValueList) {
            override fun getFormattedValue(value: Float): String {
                // For keys "20", "21" and "22", an axis value of 20.8 rounds to 21, matches index
                // 1, and is labelled xValueList[1], which is "21".
                val index = data.indexOfFirst { it.key.toFloat() == Math.round(value).toFloat() }
                return super.getFormattedValue(index.toFloat())
            }
        }
        line_chart.xAxis.axisMinimum = data[0].key.toFloat()
        // Expenditure uses cl_ffce4d and income uses cl_ff8533, the same colours setBarData gives
        // the matching bar sets.
        val setEx = LineDataSet(chartDataEx, "")
        val setIn = LineDataSet(chartDataIn, "")
        setEx.apply {
            axisDependency = YAxis.AxisDependency.LEFT
            setDrawFilled(false)
            color = ContextCompat.getColor(this@MyWalletActivity, R.color.cl_ffce4d)
            lineWidth = 2.0f
            circleRadius = 4.0f
            setDrawCircles(false)
            mode = LineDataSet.Mode.CUBIC_BEZIER
        }
        setIn.apply {
            axisDependency = YAxis.AxisDependency.LEFT
            setDrawFilled(false)
            color = ContextCompat.getColor(this@MyWalletActivity, R.color.cl_ff8533)
            lineWidth = 2.0f
            circleRadius = 4.0f
            setDrawCircles(false)
            mode = LineDataSet.Mode.CUBIC_BEZIER
        }
        lineDataSets.add(setEx)
        lineDataSets.add(setIn)
        // This local data shadows the parameter. The formatter above keeps the parameter list, so
        // this assignment does not affect it.
        val data = LineData(lineDataSets)
        line_chart.data = data
        line_chart.invalidate()
    }

    /**
     * 柱状图
     */
    private fun initBarChart() {
        //柱状图
        bar_chart.apply {
            // Kept in mivBar for the same reason as mivLine: successChartData passes the chart
            // data to it.
            mivBar =
                MyMarkerView(this@MyWalletActivity, R.layout.dialog_chart_marker).apply {
                    chartView = bar_chart
                }
            marker = mivBar // 图标标记内容
            setPinchZoom(false) //x y缩放比例是否一致
            setDragDecelerationEnabled(true) // 拖拽滚动时，手放开是否会持续滚动，默认是true（false是拖到哪是哪，true拖拽之后还会有缓冲）
            setDoubleTapToZoomEnabled(false) //双击禁止缩放
            isDragEnabled = true //是否拖动
            setDrawGridBackground(false)//禁止绘制网格背景
            setDrawBorders(false)
            isTouchEnabled = true//允许触摸手势
            description.isEnabled = false //禁止描述语
            axisRight.isEnabled = false //y 轴配置
            axisLeft.isEnabled = false
            legend.isEnabled = false //隐藏图例
            noDataText = ""
            //图例配置
            legend.apply {
                verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM//垂直 底
                horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT//水平 右
                orientation = Legend.LegendOrientation.VERTICAL //竖直排列
                setDrawInside(true)
                yOffset = 0f
                xOffset = 10f
                yEntrySpace = 0f
                textSize = 8f
            }
            //x y轴配置
            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM// x轴配置 ，值的位置 顶/底
                setDrawGridLines(false)//是否绘制X轴上的网格线(背景里面的竖线)
                granularity = 1f//x轴最小间隔
                // Centred labels place each label in the middle of a one-unit group after
                // groupBars.
                setCenterAxisLabels(true) //是否将标签居中显示在轴的中间
            }
            //配置左侧Y轴样式
            axisLeft.apply {
                setDrawGridLines(false)
                spaceTop = 35f
                axisMinimum = 0f
            }
        }
    }

    /**
     * The list must not be empty, because data[0] and takeLast(1)[0] are read for the axis bounds.
     */
    private fun setBarData(data: List<ChartData>) {
        xValueList.clear()
        //点数据
        val chartDataEx = ArrayList<BarEntry>()
        //点数据
        val chartDataIn = ArrayList<BarEntry>()
        for (chartData in data) {
            chartDataEx.add(
                BarEntry(
                    chartData.key.toFloat(),
                    (chartData.value.expenditure_today ?: "0.0").toFloat()
                )
            )
            chartDataIn.add(
                BarEntry(
                    chartData.key.toFloat(),
                    (chartData.value.income_today ?: "0.0").toFloat()
                )
            )
            xValueList.add(chartData.key)
        }
        // After groupBars below, group i sits at the first key plus i, so the x value minus the
        // first key indexes xValueList; an x value outside the groups gets an empty label.
        bar_chart.xAxis.valueFormatter = object : IndexAxisValueFormatter(xValueList) {
            override fun getFormattedValue(value: Float): String {
                val index = Math.round(value) - Math.round(data[0].key.toFloat())
                return super.getFormattedValue(index.toFloat())
            }
        }
        // After the first load the two existing sets get new values in place. This relies on sets
        // 0 and 1 both existing, and colours and value drawing are set only when the sets are
        // first created.
        if (bar_chart.data != null && (bar_chart.data as BarData).dataSetCount > 0) {
            val set1 = bar_chart.data.getDataSetByIndex(0) as BarDataSet
            val set2 = bar_chart.data.getDataSetByIndex(1) as BarDataSet
            // 设置新数据源
            set1.values = chartDataEx
            set2.values = chartDataIn
            // 通知图表数据已经改变
            bar_chart.data.notifyDataChanged()
            bar_chart.notifyDataSetChanged()
        } else {
            val set1 = BarDataSet(chartDataEx, "")
            val set2 = BarDataSet(chartDataIn, "")
            set1.color = ContextCompat.getColor(this, R.color.cl_ffce4d)
            set2.color = ContextCompat.getColor(this, R.color.cl_ff8533)
            set1.axisDependency = YAxis.AxisDependency.LEFT
            set2.axisDependency = YAxis.AxisDependency.LEFT
            set1.setDrawValues(false)
            set2.setDrawValues(false)
            val data = BarData(set1, set2)
            bar_chart.data = data
        }
        // The width is set after every load because groupBars below depends on it.
        bar_chart.barData.barWidth = 0.3f
        //使x轴完全适合所有柱状图
        bar_chart.xAxis.axisMinimum = data[0].key.toFloat()
        bar_chart.xAxis.setLabelCount(data.size, false)
        // The axis ends one unit after the last key; together with the minimum above, this bounds
        // the axis to the key range including the last group.
        bar_chart.xAxis.axisMaximum = data.takeLast(1)[0].key.toFloat() + 1f
        // 这里设置组间间距和组内间距,再设置以组为单位的起始值
        bar_chart.groupBars(data[0].key.toFloat(), 0.32f, 0.04f)
        bar_chart.invalidate()
    }

    // 折线图
    private var mivLine: MyMarkerView? = null

    // 柱状图
    private var mivBar: MyMarkerView? = null

    /**
     * A null bean is ignored. Both charts and both markers get the same list, and each setter
     * rebuilds xValueList from it.
     */
    override fun successChartData(chartBean: ChartBean?) {
        chartBean?.let {
            setBarData(it.data)
            setLineChartData(it.data)
            mivBar?.setmData(it.data)
            mivLine?.setmData(it.data)
        }
    }

    /**
     * onEvent receives posts only while the activity is registered with EventBus, and this
     * override returns true for that setting.
     */
    override fun setEventBusRegister(): Boolean = true
}
