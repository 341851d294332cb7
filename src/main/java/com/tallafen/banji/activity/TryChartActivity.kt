/*
 * Builds a fixed two-series grouped bar chart with a bare look: no pinch or double-tap zoom, no
 * grid, borders, description, y axes or x labels, and a legend without shapes. initView configures
 * the chart and ends by calling setData. setData relies on the xAxis field that initView has just
 * stored, builds two bar sets of seven points each, groups them side by side and hands them to the
 * chart.
 */
package com.tallafen.banji.activity

import com.tallafen.banji.R
import com.tallafen.banji.base.BaseActivity
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import kotlinx.android.synthetic.main.try_chart_layout.*

class TryChartActivity : BaseActivity<Any>() {
    override fun getLayoutId(): Int {
        return R.layout.try_chart_layout
    }

    override fun initView() {
        chart.setPinchZoom(false)
        chart.isDoubleTapToZoomEnabled = false
        chart.isDragXEnabled = true
        chart.isDragEnabled = true
        chart.setDrawGridBackground(false)
        chart.setDrawBorders(false)
        chart.isTouchEnabled = true
        chart.isScaleEnabled = true
        chart.description.isEnabled = false
        // Kept in a field so setData can set the label count and formatter there; setData uses
        // safe calls, so if it ran before this assignment it would skip those settings without
        // error.
        xAxis = chart.xAxis
        xAxis!!.isEnabled = true
        xAxis!!.setDrawGridLines(false)
        xAxis!!.setDrawLabels(false)
        xAxis!!.position = XAxis.XAxisPosition.BOTTOM
        xAxis!!.granularity = 32f
        xAxis!!.textSize = 12f
        xAxis!!.textColor = resources.getColor(R.color.a50_80000000)
        val leftAxis = chart.axisLeft
        leftAxis.isEnabled = false
        leftAxis.setDrawGridLines(false)
        leftAxis.setDrawLabels(false)
        leftAxis.setDrawTopYLabelEntry(false)
        // Both y axes are hidden but still start their range at 0, so bar heights are measured
        // from zero rather than from the smallest value.
        leftAxis.axisMinimum = 0f
        val rightAxis = chart.axisRight
        rightAxis.isEnabled = false
        rightAxis.setDrawGridLines(false)
        rightAxis.setDrawLabels(false)
        rightAxis.setDrawTopYLabelEntry(false)
        rightAxis.axisMinimum = 0f
        chart.description.isEnabled = false
        val l = chart.legend
        // With form NONE and both data sets labelled with empty strings, the legend has no colour
        // boxes and no text to show.
        l.form = Legend.LegendForm.NONE
        l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        l.orientation = Legend.LegendOrientation.HORIZONTAL
        l.setDrawInside(false)
        setData()
    }

    private var xAxis: XAxis? = null
    override fun initData() {
    }

    private fun setData() {
        // Group width is sets × (barWidth + barSpace) + groupSpace = 2 × (0.46 + 0) + 0.94 = 1.86
        // x units per day.
        val groupSpace = 0.94f
        val barSpace = 0f
        val barWidth = 0.46f

        val data = BarData()
        val x_vals: MutableList<String?> = ArrayList()
        x_vals.add("2/1")
        x_vals.add("2/2")
        x_vals.add("2/3")
        x_vals.add("2/4")
        x_vals.add("2/5")
        x_vals.add("2/6")
        x_vals.add("2/7")
        val entries1: MutableList<BarEntry> = ArrayList()
        // The first series falls from 100 to 40 while the second rises from 40 to 100, so the two
        // bars are equal at 70 in the fourth group.
        entries1.add(BarEntry(2f, 100f))
        entries1.add(BarEntry(4f, 90f))
        entries1.add(BarEntry(6f, 80f))
        entries1.add(BarEntry(8f, 70f))
        entries1.add(BarEntry(10f, 60f))
        entries1.add(BarEntry(12f, 50f))
        entries1.add(BarEntry(14f, 40f))
        val barDataSet1 = BarDataSet(entries1, "")
        barDataSet1.color = resources.getColor(R.color.cl_ffce4d)
        barDataSet1.axisDependency = YAxis.AxisDependency.LEFT
        data.addDataSet(barDataSet1)
        val entries2: MutableList<BarEntry> = ArrayList()
        entries2.add(BarEntry(2f, 40f))
        entries2.add(BarEntry(4f, 50f))
        entries2.add(BarEntry(6f, 60f))
        entries2.add(BarEntry(8f, 70f))
        entries2.add(BarEntry(10f, 80f))
        entries2.add(BarEntry(12f, 90f))
        entries2.add(BarEntry(14f, 100f))
        val barDataSet2 = BarDataSet(entries2, "")
        barDataSet2.color = resources.getColor(R.color.cl_ff8533)
        barDataSet2.axisDependency = YAxis.AxisDependency.LEFT
        data.addDataSet(barDataSet2)
        // Only the size of x_vals is used, asking for 7 labels; its date strings are never drawn.
        xAxis?.labelCount = x_vals.size
        data.barWidth = barWidth
        xAxis?.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return super.getFormattedValue(value)
            }
        }
        // groupBars moves the entries, so the x values given above only set their order. Groups
        // start at x = 0 and each takes 1.86 units, with the two bars filling 0.92 of it.
        data.groupBars(0f, groupSpace, barSpace)
        chart.data = data
    }

}
