/*
 * Sets up a line chart and a grouped bar chart on the wallet layout and fills them with fixed and
 * randomly generated sample values. initView handles each chart in turn: it first styles the chart
 * and installs an x-axis formatter that maps x positions to date labels, then it builds the
 * datasets, assigns them and redraws. The chart data comes only from these local lists and random
 * numbers. The wallet contract callbacks do not feed the charts.
 */
package com.tallafen.banji.activity

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.ChartBean
import com.tallafen.banji.bean.WalletInfoBean
import com.tallafen.banji.contract.MyWalletContract
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.MarkerImage
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.orhanobut.logger.Logger

/**
 * 我的钱包
 */
class LineChartActivity :
    BaseTitleActivity<MyWalletContract.MyWalletPresenter>(),
    MyWalletContract.MyWalletView<MyWalletContract.MyWalletPresenter> {

    override fun getContentView(): Int {
        return R.layout.app_activity_my_wallet_layout
    }

    /**
     * Each chart is styled before its data is assigned, so its axis formatter and settings are
     * already in place when the data is first drawn.
     */
    override fun initView() {
        val mLineChar = findViewById<LineChart>(R.id.line_chart)
        setLineChar(mLineChar)

        loadLineChartData(findViewById(R.id.line_chart), 0, 1f)


        val mBarChart = findViewById<BarChart>(R.id.bar_chart)
        setBarChar(mBarChart)

        loadBarChartData(findViewById(R.id.bar_chart))

    }

    /**
     * Disables the description, legend and both Y axes, so only the date labels on the bottom x
     * axis remain visible. Touch, drag and pinch zoom are enabled, and a marker image is shown for
     * the selected point.
     */
    fun setLineChar(mLineChar:LineChart){
        //不显示描述
        mLineChar.description.isEnabled = false
        //可以触屏移动
        mLineChar.setTouchEnabled(true)
        //可以拖拽
        mLineChar.setDragEnabled(true)
        //X,Y轴可以一起缩放
        mLineChar.setScaleEnabled(true)
        //双指缩放
        mLineChar.setPinchZoom(true)
        //是否绘制图例
        mLineChar.legend.isEnabled = false

        //设置动画，x轴动画时的效果
        mLineChar.animateX(200)

        //设置显示时的图片
        mLineChar.marker = MarkerImage(this, R.drawable.app_bg_gradient_line)

        // A minimum of 0 with a granularity of 1 keeps the x labels on whole positions from 0
        // upward, which matches the entry x values 0 to 5 in loadLineChartData.
        val xAxis = mLineChar.xAxis
        //设置X轴显示的位置
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        //设置x轴的最小值
        xAxis.axisMinimum = 0f
        //设置x轴的最小间隔
        xAxis.granularity = 1f
        //是否显示x轴的网格线
        xAxis.setDrawGridLines(false)
        //是否显示x轴
        xAxis.setDrawAxisLine(false)

        // Six labels, one for each line entry at x = 0 to 5.
        val dateList = ArrayList<String>()
        dateList.add("12/1")
        dateList.add("12/2")
        dateList.add("12/3")
        dateList.add("12/4")
        dateList.add("12/5")
        dateList.add("12/6")

        //为x轴factor设置显示的值
        xAxis.valueFormatter = object : ValueFormatter(){
            // The x value is truncated to an Int and wrapped by the list size, so positions past
            // the last label repeat the list. For example, 7.0 becomes 7 % 6 = 1, which shows
            // "12/2".
            override fun getFormattedValue(value: Float): String {
                val mvalue =value.toInt() % dateList.size
                return dateList[mvalue]
            }
        }


        val leftAxis = mLineChar.axisLeft
        //不显示左边的Y轴值
        leftAxis.isEnabled = false
        val rightAxis = mLineChar.axisRight
        //不显示有右边的Y轴值
        rightAxis.isEnabled = false

    }

    /**
     * Builds two series of six fixed points at x = 0 to 5. Both are drawn as smoothed cubic curves
     * without point circles, in two different colours, then assigned to the chart together.
     */
    private fun loadLineChartData(
        chart: LineChart,
        count: Int,
        range: Float
    ) {

        val values: ArrayList<Entry> = ArrayList<Entry>()
        val values2: ArrayList<Entry> = ArrayList<Entry>()

        // fill the lists
        values.add(Entry(0f, 100f))
        values.add(Entry(1f, 50f))
        values.add(Entry(2f, 110f))
        values.add(Entry(3f, 150f))
        values.add(Entry(4f, 200f))
        values.add(Entry(5f, 20f))

        values2.add(Entry(0f, 120f))
        values2.add(Entry(1f, 150f))
        values2.add(Entry(2f, 30f))
        values2.add(Entry(3f, 10f))
        values2.add(Entry(4f, 60f))
        values2.add(Entry(5f, 120f))

        var set1: LineDataSet

        // create a dataset and give it a type
        set1 = LineDataSet(values, "111")
        // Both sets depend on the left axis, so they are scaled against one shared Y range even
        // though that axis is hidden.
        set1.setAxisDependency(YAxis.AxisDependency.LEFT)
        set1.setDrawFilled(false)
        set1.setColor(ContextCompat.getColor(this@LineChartActivity, R.color.cl_fa6400))
        set1.setCircleColor(ContextCompat.getColor(this@LineChartActivity, R.color.cl_fa6400))
        set1.setLineWidth(2f)
        set1.setCircleRadius(4f)
        set1.setDrawCircles(false)
        set1.setFillDrawable(ContextCompat.getDrawable(this@LineChartActivity, R.drawable.app_bg_gradient_line))
        //设置线条弯曲
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER)

        // create a dataset and give it a type
        val set2 = LineDataSet(values2, "222")
        set2.setAxisDependency(YAxis.AxisDependency.LEFT)
        set2.setDrawFilled(false)

        set2.setColor(ContextCompat.getColor(this@LineChartActivity, R.color.cl_ffa82a))
        set2.setLineWidth(2f)
        set2.setCircleRadius(4f)
        set2.setDrawCircles(false)
        set2.setCircleColor(ContextCompat.getColor(this@LineChartActivity, R.color.cl_ffa82a))
        set2.setFillColor(ContextCompat.getColor(this@LineChartActivity, R.color.cl_ffa82a))
        //设置线条弯曲
        set2.setMode(LineDataSet.Mode.CUBIC_BEZIER)
        //颜色透明度
        set2.setFillAlpha(40)

        // create a data object with the data sets
        val data = LineData(set1, set2)

        // set data
        chart.setData(data)

        // Redraws the chart so that the newly assigned data is rendered.
        chart.invalidate()
    }

    /**
     * Applies the same touch, zoom, legend and axis-hiding setup as the line chart. Values are
     * drawn inside the bars rather than above them.
     */
    fun setBarChar(mBarChart:BarChart){
        //不显示描述
        mBarChart.description.isEnabled = false
        //可以触屏移动
        mBarChart.setTouchEnabled(true)
        //可以拖拽
        mBarChart.setDragEnabled(true)
        //X,Y轴可以一起缩放
        mBarChart.setScaleEnabled(true)
        //双指缩放
        mBarChart.setPinchZoom(true)
        //是否绘制图例
        mBarChart.legend.isEnabled = false

        //设置动画，x轴动画时的效果
        mBarChart.animateX(200)


        //设置一个条型图上方的显示数值，n条型图数据多时，会遮挡严重
        mBarChart.setDrawValueAboveBar(false)

        val xAxis = mBarChart.xAxis
        //设置X轴显示的位置
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        //设置x轴的最小间隔
        xAxis.granularity = 1f
        //是否显示x轴的网格线
        xAxis.setDrawGridLines(false)
        //是否显示x轴
        xAxis.setDrawAxisLine(false)
        // Centred labels sit between grid positions. This suits the grouped layout, where
        // groupBars places each pair of bars across a whole x unit instead of on an integer
        // position.
        xAxis.setCenterAxisLabels(true)
        // 为x轴factor设置显示的值，value:0，1，2，3，4 ...
        val dateList = ArrayList<String>()
        // Ten labels, while the bar entries use x = 1 to 9. Through the modulo formatter, position
        // 1 shows "12/2".
        dateList.add("12/1")
        dateList.add("12/2")
        dateList.add("12/3")
        dateList.add("12/4")
        dateList.add("12/5")
        dateList.add("12/6")
        dateList.add("12/7")
        dateList.add("12/8")
        dateList.add("12/9")
        dateList.add("12/10")
        xAxis.valueFormatter = object :ValueFormatter(){
            // Uses the same truncate-and-wrap mapping as the line chart and logs every computed
            // index.
            override fun getFormattedValue(value: Float): String {
                val mvalue =value.toInt() % dateList.size
                Logger.d("==================================$mvalue")
                return dateList[mvalue]
            }
        }

        val leftAxis = mBarChart.axisLeft
        //不显示左边的Y轴值
        leftAxis.isEnabled = false
        val rightAxis = mBarChart.axisRight
        //不显示有右边的Y轴值
        rightAxis.isEnabled = false
    }

    /**
     * Creates two series with nine bars each, at x = 1 to 9. Each height is a random value in the
     * range 0 up to, but not including, 1000, so the chart changes every time it is loaded.
     */
    fun loadBarChartData(barChart: BarChart){

        val values1: ArrayList<BarEntry> = ArrayList<BarEntry>()
        val values2: ArrayList<BarEntry> = ArrayList<BarEntry>()
        // The loop runs for i = 1 through 9. The condition i < 10 excludes 10.
        var i = 1
        while (i < 10) {
            values1.add(BarEntry(i.toFloat(), (Math.random() * 1000).toFloat()))
            values2.add(BarEntry(i.toFloat(), (Math.random() * 1000).toFloat()))
            i++
        }

        val barDataSet1 = BarDataSet(values1, "")
        barDataSet1.setColor(Color.YELLOW)
        val barDataSet2 = BarDataSet(values2, "")
        barDataSet2.setColor(Color.BLUE)
        //创建一个BarData
        val data  = BarData(barDataSet1, barDataSet2)
        // The bar width must be set before grouping, because groupBars uses it to work out how
        // wide each group is.
        data.barWidth = 0.45f
        //将BarDate添加至mBarChart并显示
        barChart.data = data
        //设置二三条数据为描述的条的间隔与条的间隔的倍数
        barChart.groupBars(1f, 0.06f, 0.02f)

        barChart.invalidate()
    }

    override fun successWalletInfo(walletInfoBean: WalletInfoBean?) {

    }

    override fun successChartData(chartBean: ChartBean?) {
        TODO("Not yet implemented")
    }


    override fun initData() {

    }

}
