/*
 * Drives a three-column picker from one region tree, which is fetched once in init. Each column's
 * adapter reports taps through itemCallBack. A province tap loads its cities and clears the areas,
 * a city tap loads its areas, and an area tap records the final code. The choice lives in the code
 * and name fields, where "-1" means not chosen, and confirm acts only once areaCode holds a real
 * code.
 */
package com.tallafen.banji.widget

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
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Bottom sheet picking one province, city and area from the region list. Confirm, once an area is
 * picked, reports the three codes and the names joined as one address, then closes the sheet;
 * reset clears the choice.
 */
class RegionChooseBottomSheetDialog(val viewable: Viewable) : BottomSheetDialog(viewable.targetActivity) {

    /**
     * Province, city and area tree as returned by getRegionData; it stays empty until that call
     * succeeds.
     */
    private var regionChooseBean: List<ProvinceBean> = emptyList()
    private val provinceRegionAdapter = RegionProvinceAdapter<ProvinceBean>(viewable.targetActivity)
    private val cityRegionAdapter = RegionCityAdapter<CityBean>(viewable.targetActivity)
    private val areaRegionAdapter = RegionAreaAdapter<RegionBean>(viewable.targetActivity)
    /**
     * Index of the chosen province in regionChooseBean. The city callback needs it because it only
     * gets a position within that province's children.
     */
    private var provincePosition = 0
    /**
     * "-1" marks an unchosen level. Province and city taps reset the lower codes to it, so a stale
     * area can't be confirmed.
     */
    private var provinceAdCode = "-1"
    private var cityAdCode = "-1"
    private var areaCode = "-1"
    private var provinceName = ""
    private var cityName = ""
    private var areaName = ""
    private var regionChooseClick: ((provinceAdCode: String, cityAdCode: String, areaCode: String, addressStr: String) -> Unit)? = null

    fun regionChooseClick(regionChooseClick: (provinceAdCode: String, cityAdCode: String, areaCode: String, addressStr: String) -> Unit) {
        this.regionChooseClick = regionChooseClick
    }

    init {
        setContentView(R.layout.pop_region_choose_layout)
        findViewById<RecyclerView>(R.id.rv_province_choose)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = provinceRegionAdapter
        }
        findViewById<RecyclerView>(R.id.rv_city_choose)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = cityRegionAdapter
        }
        findViewById<RecyclerView>(R.id.rv_area_choose)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = areaRegionAdapter
        }
        findViewById<TextView>(R.id.tv_region_sure)?.setOnClickListener {
            if (areaCode != "-1") {
                // The address joins the three names with single spaces: province A, city B and
                // area C give "A B C".
                regionChooseClick?.invoke(provinceAdCode, cityAdCode, areaCode, "$provinceName $cityName $areaName")
                dismiss()
            }
        }
        findViewById<TextView>(R.id.tv_region_reset)?.setOnClickListener {
            // Clears the chosen flags at all three levels of the tree and redraws the province
            // list. It then empties the city and area columns.
            regionChooseBean.forEach { province ->
                province.cityChoose = false
                province.children.forEach { city ->
                    city.cityChoose = false
                    city.children.forEach { it.cityChoose = false }
                }
            }
            provinceRegionAdapter.notifyDataSetChanged()
            cityRegionAdapter.clear()
            areaRegionAdapter.clear()
            provinceAdCode = "-1"
            cityAdCode = "-1"
            areaCode = "-1"
        }

        // Loads the tree once, when the dialog is built. A null result leaves every column empty.
        MainService(viewable).getRegionData(object : ComResultListener<RegionChooseBean>(viewable) {
            override fun success(result: RegionChooseBean?) {
                result?.apply {
                    regionChooseBean = data
                    provinceRegionAdapter.setDataList(regionChooseBean)
                }
            }
        })

        provinceRegionAdapter.itemCallBack { selectId, position, selectName ->
            cityRegionAdapter.update(regionChooseBean[position].children, true)
            cityRegionAdapter.regionPosition = 0
            areaRegionAdapter.clear()
            provincePosition = position
            provinceAdCode = selectId
            provinceName = selectName
            cityAdCode = "-1"
            areaCode = "-1"
        }
        cityRegionAdapter.itemCallBack { selectId, position, selectName ->
            areaRegionAdapter.setDataList(regionChooseBean[provincePosition].children[position].children)
            areaRegionAdapter.regionPosition = 0
            cityAdCode = selectId
            cityName = selectName
            areaCode = "-1"
        }
        areaRegionAdapter.itemCallBack { selectId, _, selectName ->
            areaCode = selectId
            areaName = selectName
        }
    }
}
