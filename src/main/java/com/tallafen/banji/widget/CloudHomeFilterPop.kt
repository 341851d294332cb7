/*
 * Shows a full-screen, dimmed popup with three tag groups: available time, area and house type.
 * setData must run before the confirm button is used, because the lists are lateinit and confirm
 * indexes into them. On confirm, the selected time positions become an array of keys, and area and
 * house type each become one object or null. These go to the sort callback, then the popup
 * dismisses. Every dismissal, whatever its cause, also fires the dismiss callback. On API 24 and
 * above, showAsDropDown shrinks the popup's height to the space below the anchor.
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
import androidx.appcompat.widget.LinearLayoutCompat
import com.tallafen.banji.R
import com.tallafen.banji.adapter.CloudHomeTagAdapter
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.Area
import com.tallafen.banji.bean.AvailableTime
import com.tallafen.banji.bean.HouseType
import com.gyf.immersionbar.ImmersionBar
import com.zhy.view.flowlayout.TagFlowLayout

class CloudHomeFilterPop(val viewable: Viewable) : PopupWindow(viewable.getTargetActivity()) {
    private var cloudHomeTagTimeAdapter: CloudHomeTagAdapter? = null
    private var cloudHomeTagAreaAdapter: CloudHomeTagAdapter? = null
    private var cloudHomeTagHouseTypeAdapter: CloudHomeTagAdapter? = null

    private lateinit var mTimeTag: TagFlowLayout
    private lateinit var mAreaTag: TagFlowLayout
    private lateinit var mHouseTypeTag: TagFlowLayout

    private lateinit var mAreaList: ArrayList<Area>
    private lateinit var mAvailableTimeList: ArrayList<AvailableTime>
    private lateinit var mHouseTypeList: ArrayList<HouseType>

    private var dismissClick: (() -> Unit)? = null
    private var cloudHomeSortClick: ((area: Area?, avaidableTime: IntArray, houseType: HouseType?) -> Unit)? = null

    init {
        val inflate = LayoutInflater.from(viewable.getTargetActivity()).inflate(R.layout.pop_sort_cloud_home_filter_layout, null, false)

        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // A semi-transparent black background dims the content behind the popup.
        setBackgroundDrawable(ColorDrawable(Color.parseColor("#A6000000")))
        contentView = inflate
        isOutsideTouchable = true
        isClippingEnabled = true
        // Focusable together with outside touch, so a tap outside or the back key closes the
        // popup.
        isFocusable = true
        // Tapping the root layout, which fills the popup, dismisses it.
        inflate.findViewById<LinearLayoutCompat>(R.id.ll_root).setOnClickListener {
            dismiss()
        }
        //初始化view
        mTimeTag = inflate.findViewById(R.id.tag_cloud_home_pop_time)
        mAreaTag = inflate.findViewById(R.id.tag_cloud_home_pop_area)
        mHouseTypeTag = inflate.findViewById(R.id.tag_cloud_home_pop_type)
        inflate.findViewById<TextView>(R.id.tv_pop_cloud_home_determine).setOnClickListener {
            //重新选择标签，把key传出去

            val avaidableTimes = IntArray(mTimeTag.selectedList.size)
            //将选中的位置转化为key数组
            mTimeTag.selectedList.forEachIndexed { index, i ->
                avaidableTimes[index] = mAvailableTimeList[i].key
            }

            var area: Area? = null
            // If several positions are selected, the one iterated last wins; with none selected,
            // null is passed.
            if (mAreaTag.selectedList.size > 0) {
                //勾选不为0 则进行选中转换为对象
                mAreaTag.selectedList.forEach {
                    area = mAreaList[it]
                }
            }


            var houseType: HouseType? = null
            if (mHouseTypeTag.selectedList.size > 0) {
                //勾选不为0 则进行选中转换为对象
                mHouseTypeTag.selectedList.forEach {
                    houseType = mHouseTypeList[it]
                }
            }


            cloudHomeSortClick?.invoke(area, avaidableTimes, houseType)
            dismiss()
        }
        inflate.findViewById<TextView>(R.id.tv_pop_cloud_home_reset).setOnClickListener {
            // Checking only the time adapter is enough because setData creates all three together;
            // before setData, reset does nothing.
            if (cloudHomeTagTimeAdapter != null) {
                //重新设置TagAdapter 重置选中状态
                mTimeTag.setAdapter(cloudHomeTagTimeAdapter)
                mAreaTag.setAdapter(cloudHomeTagAreaAdapter)
                mHouseTypeTag.setAdapter(cloudHomeTagHouseTypeAdapter)
            }
        }

        // Runs for confirm, root taps, outside taps and back presses alike.
        setOnDismissListener {
            dismissClick?.invoke()
        }

    }

    fun cloudHomePopDismiss(dismissClick: (() -> Unit)? = null) {
        this.dismissClick = dismissClick
    }

    fun cloudHomeSortCallBack(cloudHomeSortClick: ((area: Area?, avaidableTime: IntArray, houseType: HouseType?) -> Unit)? = null) {
        this.cloudHomeSortClick = cloudHomeSortClick
    }

    /**
     * Each adapter shows only the value text of its items, in list order, so a tag's position
     * indexes the same list in the confirm handler.
     */
    fun setData(areaList: ArrayList<Area>, availableTimeList: ArrayList<AvailableTime>, houseTypeList: ArrayList<HouseType>) {
        //初始化数据 并且相关属性
        this.mAreaList = areaList
        this.mAvailableTimeList = availableTimeList
        this.mHouseTypeList = houseTypeList
        cloudHomeTagTimeAdapter = CloudHomeTagAdapter(viewable.getTargetActivity(), mAvailableTimeList.map { it.value })
        mTimeTag.adapter = cloudHomeTagTimeAdapter

        cloudHomeTagAreaAdapter = CloudHomeTagAdapter(viewable.getTargetActivity(), mAreaList.map { it.value })
        mAreaTag.adapter = cloudHomeTagAreaAdapter

        cloudHomeTagHouseTypeAdapter = CloudHomeTagAdapter(viewable.getTargetActivity(), mHouseTypeList.map { it.value })
        mHouseTypeTag.adapter = cloudHomeTagHouseTypeAdapter
    }

    fun showPop(v: View) {
        showAsDropDown(v)
    }

    /**
     * Sets the height to the screen height minus the bottom of the anchor's visible rectangle; for
     * example, a 2000-pixel screen and an anchor ending at 300 gives 1700. A null anchor makes the
     * non-null assertion throw. Below API 24 the height stays MATCH_PARENT.
     */
    override fun showAsDropDown(anchor: View?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val rect = Rect()
            anchor?.getGlobalVisibleRect(rect)
            this@CloudHomeFilterPop.height = (if (ImmersionBar.hasNavigationBar(viewable.getTargetActivity())) {
                anchor?.resources?.displayMetrics?.heightPixels!!
            } else {
                anchor?.resources?.displayMetrics?.heightPixels!!
            } - rect.bottom)
        }
        super.showAsDropDown(anchor)
    }
}
