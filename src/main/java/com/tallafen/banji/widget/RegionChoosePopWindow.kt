/*
 * Shows a full-screen popup with three linked lists: provinces, then cities, then areas. The
 * region tree comes from MainService.getRegionData, and a tap in one list fills the next list from
 * that node's children. The selection is kept as cityChoose flags on the shared tree. The position
 * fields and the isCityClick/isAreaClick flags record the current path so that later taps and
 * reset can clear those flags. Confirm reads the flags and passes the province code, city code and
 * comma-joined area codes to the callback set through regionChooseClick. The province tap callback
 * indexes the tree, so the tree must be filled by the request first.
 */
package com.tallafen.banji.widget

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.RegionAreaAdapter
import com.tallafen.banji.adapter.RegionCityAdapter
import com.tallafen.banji.adapter.RegionProvinceAdapter
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.CityBean
import com.tallafen.banji.bean.ProvinceBean
import com.tallafen.banji.bean.RegionBean
import com.tallafen.banji.bean.RegionChooseBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.StringUtil
import com.gyf.immersionbar.ImmersionBar

class RegionChoosePopWindow(val viewable: Viewable) : PopupWindow(viewable.getTargetActivity()) {

    /**
     * Provinces hold cities in children, and cities hold areas in children. Each node's cityChoose
     * flag carries the selection, which the adapters and the confirm handler both read.
     */
    private lateinit var regionChooseBean:List<ProvinceBean>
    /**
     * isCityClick turns on with a city tap and off with a province tap. isAreaClick turns on with
     * an area tap and off with each city tap. Together they tell later taps whether old marks
     * still need clearing.
     */
    private var isCityClick:Boolean = false
    private var isAreaClick:Boolean = false
    private var provincePosition:Int = 0
    private var cityPosition:Int = 0
    private var areaPosition:Int = 0

    private val provinceRegionAdapter:RegionProvinceAdapter<ProvinceBean> by lazy {
        RegionProvinceAdapter<ProvinceBean>(viewable.getTargetActivity())
    }

    private val cityRegionAdapter:RegionCityAdapter<CityBean> by lazy {
        RegionCityAdapter<CityBean>(viewable.getTargetActivity())
    }

    private val areaRegionAdapter:RegionAreaAdapter<RegionBean> by lazy {
        RegionAreaAdapter<RegionBean>(viewable.getTargetActivity())
    }

    private val mainService : MainService by lazy {
        MainService(viewable)
    }

    /**
     * "-1" means nothing chosen, and reset restores it for all three codes.
     */
    private var provinceAdCode = "-1"

    private var cityAdCode = "-1"

    private var areaCode = "-1"

    /**
     * Called on confirm with the province code, the city code and a comma-separated area code
     * string.
     */
    private var regionChooseClick : ((selectProvinceCode:String,selectCityCode:String,selectAreaCode: String)->kotlin.Unit)? =null

    init {
        val popView = LayoutInflater.from(viewable.getTargetActivity()).inflate(R.layout.pop_region_choose_layout, null, false)
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.MATCH_PARENT
        //代码设置背景
        setBackgroundDrawable(ColorDrawable(Color.parseColor("#A6000000")))
        contentView = popView
        //设置点击外部消失
        isOutsideTouchable = true
        isClippingEnabled = true
        isFocusable = true
        //初始化控件
        initView(popView)
        //初始化数据
        initData()
    }

    fun regionChooseClick(regionChooseClick : ((selectProvinceCode:String,selectCityCode:String,selectAreaCode: String)->kotlin.Unit)? = null) {
        this.regionChooseClick = regionChooseClick
    }

    private fun initView(popView:View) {
        popView.findViewById<RecyclerView>(R.id.rv_province_choose).layoutManager = LinearLayoutManager(viewable.getTargetActivity())
        popView.findViewById<RecyclerView>(R.id.rv_province_choose).adapter = provinceRegionAdapter

        popView.findViewById<RecyclerView>(R.id.rv_city_choose).layoutManager = LinearLayoutManager(viewable.getTargetActivity())
        popView.findViewById<RecyclerView>(R.id.rv_city_choose).adapter = cityRegionAdapter

        popView.findViewById<RecyclerView>(R.id.rv_area_choose).layoutManager = LinearLayoutManager(viewable.getTargetActivity())
        popView.findViewById<RecyclerView>(R.id.rv_area_choose).adapter = areaRegionAdapter
        // The confirm handler collects every marked area, so only the area list is switched to
        // DOUBLE_SELECT.
        areaRegionAdapter.selectModel = areaRegionAdapter.DOUBLE_SELECT

        popView.findViewById<TextView>(R.id.tv_region_sure).setOnClickListener {
            // Confirm and reset index regionChooseBean, which stays uninitialized until the region
            // request succeeds; tapping them earlier does nothing. With no city marked in the current
            // province, only the province is reported: city "-1" and area "".
            if (!::regionChooseBean.isInitialized) return@setOnClickListener
            if(!regionChooseBean[provincePosition].children.any { it.cityChoose }) {
                regionChooseClick?.invoke(provinceAdCode,"-1","")
                dismiss()
            } else {
                val selectAreaList = ArrayList<String>()
                // For example, areas 101 (marked), 102 and 103 (marked) yield the list
                // ["101","103"], which is joined into "101,103".
                regionChooseBean[provincePosition].children[cityPosition].children.filter { it.cityChoose }.forEach {
                    selectAreaList.add(it.area_code.toString())
                }
                if(selectAreaList.size > 0) {
                    val selectAreaCode = StringUtil.join(",",selectAreaList)
                    regionChooseClick?.invoke(provinceAdCode,cityAdCode,selectAreaCode)
                } else {
                    // A chosen city with no marked area still reports its own code, with an empty
                    // area string.
                    regionChooseClick?.invoke(provinceAdCode,cityAdCode,"")
                }


                dismiss()
            }
        }

        popView.findViewById<TextView>(R.id.tv_region_reset).setOnClickListener {
            if (!::regionChooseBean.isInitialized) return@setOnClickListener
            // Only marks along the current province/city path are cleared, so marks left under
            // paths visited earlier remain.
            regionChooseBean[provincePosition].cityChoose = false
            if(isCityClick) {
                regionChooseBean[provincePosition].children[cityPosition].cityChoose = false
            }
            if(isAreaClick) {
                regionChooseBean[provincePosition].children[cityPosition].children.forEach {
                    it.cityChoose = false
                }

            }

            provinceRegionAdapter.notifyItemChanged(provincePosition)
            // Both child lists are emptied, so they stay blank until the next province tap fills
            // them again.
            cityRegionAdapter.clear()
            areaRegionAdapter.clear()
            provinceRegionAdapter.regionPosition = 0
            cityRegionAdapter.regionPosition = 0
            areaRegionAdapter.regionPosition = 0

            cityPosition = 0
            provincePosition = 0
            areaPosition = 0

            // After a reset, confirming without a new tap reports "-1" as the province code.
            provinceAdCode = "-1"

            cityAdCode = "-1"

            areaCode = "-1"
        }
    }

    private fun initData() {
        // The request is asynchronous. A null result leaves regionChooseBean uninitialized and the
        // province list empty.
        mainService.getRegionData(object : ComResultListener<RegionChooseBean>(viewable) {
            override fun success(result: RegionChooseBean?) {
                result?.apply {
                    regionChooseBean = data
                    provinceRegionAdapter.setDataList(regionChooseBean)
                }

            }
        })

        provinceRegionAdapter.itemCallBack { selectId, position, selectName ->
            if(isCityClick) {
                // Clearing has to happen before provincePosition is overwritten below, because the
                // clear reads the old province and city indices.
                regionChooseBean[provincePosition].children[cityPosition].cityChoose = false
                if(isAreaClick) {
                    resetChooseArea()
                }
            }
            cityRegionAdapter.update(regionChooseBean[position].children,true)
            cityRegionAdapter.regionPosition = 0
            provincePosition = position
            provinceAdCode = selectId
            // A new province has no chosen city yet, so the area list is emptied and isCityClick
            // drops back to false.
            areaRegionAdapter.clear()
            isCityClick = false
        }

        cityRegionAdapter.itemCallBack { selectId, position, selectName ->
            if(isAreaClick && isCityClick) {
                resetChooseArea()
        }
            areaRegionAdapter.setDataList(regionChooseBean[provincePosition].children[position].children)
            areaRegionAdapter.regionPosition = 0
            cityPosition = position
            cityAdCode = selectId
            isCityClick = true
            // The newly shown city has no area taps yet.
            isAreaClick = false
        }

        areaRegionAdapter.itemCallBack { selectId, position, selectName ->
            areaPosition = position
            areaCode = selectId
            // Tells later city or province taps that area marks under the current city must be
            // cleared.
            isAreaClick = true
        }
    }

    /**
     * Callers run this before changing provincePosition or cityPosition, so it acts on the city
     * that was selected until now.
     */
    private fun resetChooseArea() {
        regionChooseBean[provincePosition].children[cityPosition].children.forEach {
            it.cityChoose = false
        }
    }

    fun showPop(targetView:View) {
        // The override below recomputes the height on newer platform versions before showing.
        showAsDropDown(targetView)
    }

    override fun showAsDropDown(anchor: View?) {
        // 7.0版本(24)问题做适配
        if (Build.VERSION.SDK_INT >= 24) {
            val visibleFrame = Rect()
            anchor?.getGlobalVisibleRect(visibleFrame)
            val navigationHeight = if (ImmersionBar.hasNavigationBar(viewable.getTargetActivity())) {
                anchor?.resources?.displayMetrics?.heightPixels!!
            } else {
                anchor?.resources?.displayMetrics?.heightPixels!!
            }
            // The height replaces the MATCH_PARENT set in init, so the popup runs from the
            // anchor's bottom edge to the screen bottom. For example, a 2340 px screen with the
            // anchor bottom at 300 gives a height of 2040.
            height = navigationHeight - visibleFrame.bottom
        }
        super.showAsDropDown(anchor)
    }
}
