/*
 * A bottom sheet that lets the user pick a map app for navigation. mapType fixes which choices
 * appear: 0 shows only the first entry and its divider, 1 shows only the second entry, and 2 shows
 * both. Tapping a choice reports 0 or 1 to the lambda and to the listener, when each is set, and
 * then closes the sheet. openGaoDeMap and openBaiduMap build a route intent for the matching app,
 * or show a toast when its package is not installed.
 */
package com.tallafen.banji.widget

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tallafen.banji.R
import com.tallafen.banji.utils.CoodinateCovertor
import com.tallafen.banji.utils.LngLat
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialog

class AddressGuideBottomDialog(context: Context, val mapType: Int) :
    BottomSheetDialog(context) {

    private var onMapClickListener: OnMapClickListener? = null
    fun setOnMapClickListener(onMapClickListener: OnMapClickListener) {
        this.onMapClickListener = onMapClickListener
    }

    private var mapClick: ((Int) -> Unit)? = null
    fun mapGuideCallBack(mapClick: ((Int) -> Unit)? = null) {
        this.mapClick = mapClick
    }


    /**
     * The layout is inflated in the constructor, so callbacks can only be registered afterwards.
     * They are read at click time, so setting them any time before a tap works.
     */
    init {
        val layoutInflater = LayoutInflater.from(context)
        val view =
            layoutInflater.inflate(R.layout.dialog_address_guide_bottom_layout, null, false)
        setContentView(view)
        // The sheet's parent container gets the rounded background. Any failure here, such as a
        // null parent, is swallowed so the dialog still opens.
        try {
            (view.parent as ViewGroup).setBackgroundResource(R.drawable.app_bg_fff_top_radius_8)
        } catch (e: Exception) {
        }
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(R.id.tv_gaode).apply {
            // mapType 0 or 2 shows this entry; 1 or any other value hides it.
            visibility = when (mapType) {
                0, 2 -> View.VISIBLE
                else -> {
                    View.GONE
                }
            }
        }.setOnClickListener {
            // Both callback styles receive the same code, 0 here, so a caller may use either one.
            mapClick?.invoke(0)
            onMapClickListener?.onMapClick(0)
            dismiss()
        }

        view.findViewById<TextView>(R.id.tv_baidu).apply {
            visibility = when (mapType) {
                1, 2 -> View.VISIBLE
                else -> View.GONE
            }
        }.setOnClickListener {
            mapClick?.invoke(1)

            onMapClickListener?.onMapClick(1)
            dismiss()
        }

        // The divider follows the first entry's visibility rule, so it never shows without that
        // entry.
        view.findViewById<View>(R.id.view_gaode_line).apply {
            visibility = when (mapType) {
                0, 2 -> View.VISIBLE
                else -> View.GONE
            }
        }

    }


    interface OnMapClickListener {
        fun onMapClick(mapType: Int)
    }

    /**
     * @param dlat: 终点维度
     * @param dlon: 终点精度
     * @param dname: 终点名称
     */
    fun openGaoDeMap(dlat: String, dlon: String, dname: String) {
        //包名
        val packageName = "com.autonavi.minimap"
        // The route opens only when the package is installed. The destination strings are placed
        // into the URI exactly as given.
        if (checkMapAppsIsExist(context, packageName)) {
            val intent =
                Intent(Intent.ACTION_VIEW)
            intent.setPackage(packageName)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.data =
                Uri.parse("androidamap://route?sourceApplication=2131886129&sname=我的位置&dlat=$dlat&dlon=$dlon&dname=$dname&dev=0&m=0&t=0")
            context.startActivity(intent)
        } else {
            ToastUtils.showCenter(context, "高德地图未安装")
        }

    }


    /**
     * @param dlat: 终点维度
     * @param dlon: 终点精度
     * @param dname: 终点名称
     */
    fun openBaiduMap(dlat: String, dlon: String, dname: String) {
        //百度地图包名：com.baidu.BaiduMap
        val packageName = "com.baidu.BaiduMap"
        //终点维度,终点精度
        val lat = CoodinateCovertor.bd_encrypt(
            LngLat(
                StringUtil.checkStringBlankDouble(dlon),
                StringUtil.checkStringBlankDouble(dlat)
            )
        )
        if (checkMapAppsIsExist(context, packageName)) {
            val intent = Intent(Intent.ACTION_VIEW)
            // The destination's converted latitude and longitude from bd_encrypt fill the URI, not
            // the raw dlat and dlon arguments.
            intent.data =
                Uri.parse("baidumap://map/direction?origin=我的位置&destination=name:$dname|latlng:${lat.lantitude},${lat.longitude}&mode=driving&sy=3&index=0&target=1")
            context.startActivity(intent)
        } else {
            ToastUtils.showCenter(context, "百度地图未安装")
        }

    }

    /**
     * Reports whether the package manager knows the package. A missing app makes getPackageInfo
     * throw, which is caught here and becomes false. A null name is replaced before the lookup.
     */
    private fun checkMapAppsIsExist(context: Context, packagename: String?): Boolean {
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = context.packageManager.getPackageInfo(packagename ?: "", 0)
        } catch (e: Exception) {
            e.printStackTrace()
            packageInfo = null
        }
        return packageInfo != null
    }


}
