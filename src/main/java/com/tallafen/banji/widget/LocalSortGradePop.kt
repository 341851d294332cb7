/*
 * Shows a full-screen popup with a range seek bar for choosing a span of grades. Each slider
 * change maps the two thumb positions to grade strings stored in gradeFrom and gradeTo. When a
 * drag ends, the label is refreshed from those strings. The confirm button hands the pair to the
 * gradeClick callback and dismisses the popup, and every dismissal runs dimissClick. Callbacks are
 * registered through gradePopCallBack and localGradePopDimiss, and showPop anchors the popup below
 * a view, sized to fill the space underneath.
 */
package com.tallafen.banji.widget

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.tallafen.banji.R
import com.tallafen.banji.base.Viewable
import com.gyf.immersionbar.ImmersionBar
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar

class LocalSortGradePop(val viewable: Viewable) : PopupWindow(viewable.targetActivity) {
    /**
     * Called from the dismiss listener, so it runs on every dismissal: the confirm button, a tap
     * on the root layout, or an outside touch.
     */
    private var dimissClick: (() -> Unit)? = null
    private var gradeClick: ((String?, String?) -> Unit)? = null
    /**
     * Rewritten on every range change and read by both the label and the confirm button. Each
     * stays null until the slider reports a change, or when its value matches no tick.
     */
    private var gradeFrom: String? = null
    private var gradeTo: String? = null
    /**
     * Labels for the five slider positions. When this is null or empty, the fixed 3.0 to 5.0 scale
     * below is used instead.
     */
    private var mData: List<String>? = null



    init {
        val inflater = LayoutInflater.from(viewable.targetActivity)
        val rootView = inflater.inflate(R.layout.pop_local_sort_grade_layout, null, false)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(Color.parseColor("#A6000000")))
        contentView = rootView
        isOutsideTouchable = true
        isClippingEnabled = true
        isFocusable = true

        val seekBar = rootView.findViewById<RangeSeekBar>(R.id.seek_bar)
        val tvGrade = rootView.findViewById<TextView>(com.bmc.banji.R.id.tv_grade)

        // Show the configured grades as tick marks and the full range as the initial text
        val initData = mData
        // mData is read only here while the popup is being built, so the tick labels and starting
        // text reflect its value at construction. For a list 3.0, 3.5, 4.0, 4.5, 5.0, the label
        // starts as 3.0分-5.0分.
        if (!initData.isNullOrEmpty()) {
            val ticks: List<CharSequence> = initData.flatMap { arrayListOf(it) }
            seekBar.setTickMarkTextArray(ticks.toTypedArray())
            tvGrade.text = "${initData[0]}分-${initData[initData.size - 1]}分"
        }

        //滑动监听
        seekBar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(view: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean) {

                val data = mData
                if (data.isNullOrEmpty()) {
                    // Values are matched exactly against 0, 25, 50, 75 and 100, which map to 3.0
                    // through 5.0 in half steps. For example, left 25 and right 75 give 3.5 and
                    // 4.5, while any value in between, such as 30, gives null.
                    gradeFrom = when (leftValue) {
                        0f -> "3.0"
                        25f -> "3.5"
                        50f -> "4.0"
                        75f -> "4.5"
                        100f -> "5.0"
                        else -> null
                    }
                    gradeTo = when (rightValue) {
                        0f -> "3.0"
                        25f -> "3.5"
                        50f -> "4.0"
                        75f -> "4.5"
                        100f -> "5.0"
                        else -> null
                    }
                } else {
                    // Uses the same five positions but looks up entries 0 to 4 of the supplied
                    // list by index.
                    gradeFrom = when (leftValue) {
                        0f -> data[0]
                        25f -> data[1]
                        50f -> data[2]
                        75f -> data[3]
                        100f -> data[4]
                        else -> null
                    }
                    gradeTo = when (rightValue) {
                        0f -> data[0]
                        25f -> data[1]
                        50f -> data[2]
                        75f -> data[3]
                        100f -> data[4]
                        else -> null
                    }
                }


            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                // Updates only when a drag stops, showing the strings from the last onRangeChanged
                // call, for example 3.5 分-4.5 分.
                tvGrade.text = "$gradeFrom 分-$gradeTo 分"
            }

        })










        // Tapping the root layout closes the popup without reporting a range to gradeClick.
        rootView.findViewById<ConstraintLayout>(R.id.cl_root).setOnClickListener {
            dismiss()
        }

        rootView.findViewById<TextView>(com.bmc.banji.R.id.tv_sure).setOnClickListener {

            // Either end may be null. The dismiss that follows also triggers dimissClick, after
            // gradeClick has run.
            gradeClick?.invoke(gradeFrom,gradeTo)
            dismiss()
        }

        this.setOnDismissListener {
            dimissClick?.invoke()
        }

    }

    /**
     * The given list is currently not used.
     */
    fun setGradeData(appScoreList: List<String>) {
    }


    /**
     * Replaces any earlier listener. Calling this with no argument clears it.
     */
    fun localGradePopDimiss(dimissClick: (() -> Unit)? = null) {
        this.dimissClick = dimissClick
    }


    /**
     * Replaces any earlier callback. Calling this with no argument clears it.
     */
    fun gradePopCallBack(gradeClick: ((String?,String?) -> Unit)? = null) {
        this.gradeClick = gradeClick
    }


    fun showPop(view: View) {
        this.showAsDropDown(view)
    }




    /**
     * 解决7.0以上显示全屏问题
     */
    override fun showAsDropDown(anchor: View?) {
        // On these versions, the MATCH_PARENT height set in init is replaced by the distance from
        // the anchor's visible bottom to the bottom of the display. For a 2000 px display and an
        // anchor ending at 400 px, the height is 1600 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val visibleFrame = Rect()
            anchor?.getGlobalVisibleRect(visibleFrame)

            // When ImmersionBar reports no navigation bar, the navigation bar height it returns is
            // added to the display height before the anchor bottom is subtracted.
            val height = if (ImmersionBar.hasNavigationBar(viewable.targetActivity)) {
                //显示
                anchor?.resources?.displayMetrics?.heightPixels!! - visibleFrame.bottom

            } else {
                //false 隐藏navigationBar
                anchor?.resources?.displayMetrics?.heightPixels!! + ImmersionBar.getNavigationBarHeight(viewable.targetActivity) - visibleFrame.bottom
            }
            setHeight(height)
        }
        super.showAsDropDown(anchor)
    }
}
