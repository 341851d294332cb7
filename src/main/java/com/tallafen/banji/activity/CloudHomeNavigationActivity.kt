/*
 * Shows one destination on an AMap MapView as a custom marker, with its address text below, and
 * hands navigation off to an external map app through AddressGuideBottomDialog. Latitude,
 * longitude and address arrive as String extras written by intentActivity and are read lazily.
 * initView sets up aMap before initLocationStyle and initData use it, since aMap is lateinit. The
 * MapView receives the activity's create, resume, pause, save-state and destroy callbacks.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.widget.AddressGuideBottomDialog

/**
 * 云+家居导航
 */

class CloudHomeNavigationActivity : BaseTitleActivity<Any>() {

    private val mMapView by lazy { findViewById<MapView>(R.id.cloud_home_map) }

    private lateinit var aMap: AMap

    private lateinit var myLocationStyle: MyLocationStyle
    private lateinit var locationMarker: Marker

    private val addressGuideBottomDialog by lazy { AddressGuideBottomDialog(this, 2) }

    /**
     * These stay Strings because the dialog's open methods take Strings, and only setMarkerUI
     * needs them parsed to Double.
     */
    private val latitude by lazy { intent.getStringExtra(LOCATION_LATITUDE_KEY) }
    private val longitude by lazy { intent.getStringExtra(LOCATION_LONGITUDE_KEY) }
    private val address by lazy { intent.getStringExtra(LOCATION_ADDRESS_KEY) }

    /**
     * mMapView.onCreate must get the saved Bundle so the map view can restore its own state.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mMapView.onCreate(savedInstanceState)
    }

    override fun initView() {
        setHeadTitle("导航")

        initMap()
        initLocationStyle()
    }

    override fun initData() {
        // A missing extra becomes 0.0, so an intent without coordinates puts the marker at
        // latitude 0, longitude 0.
        setMarkerUI(LatLng(latitude?.toDouble() ?: 0.0, longitude?.toDouble() ?: 0.0))
        findViewById<TextView>(R.id.tv_navigation_address).text = address
    }

    override fun initListener() {
        super.initListener()

        findViewById<ImageView>(R.id.iv_cloud_home_navigation_btn).setOnClickListener {
            addressGuideBottomDialog.show()
        }

        // Choice 0 opens the GaoDe app and any other value opens Baidu. A null extra is passed on
        // as an empty string.
        addressGuideBottomDialog.mapGuideCallBack {
            if (it == 0) {
                addressGuideBottomDialog.openGaoDeMap(
                    latitude ?: "",
                    longitude ?: "",
                    address ?: ""
                )
            } else {
                addressGuideBottomDialog.openBaiduMap(
                    latitude ?: "",
                    longitude ?: "",
                    address ?: ""
                )
            }
        }
    }


    private fun initMap() {
        aMap = mMapView.map
        // This turns on the my-location layer, whose appearance initLocationStyle sets afterwards.
        aMap.isMyLocationEnabled = true

        aMap.setOnMapClickListener {

        }

        aMap.setOnMarkerClickListener {
            // Returning true consumes the marker click, so the map does not run its default click
            // handling.
            return@setOnMarkerClickListener true
        }

        //设置缩放级别
        aMap.moveCamera(CameraUpdateFactory.zoomTo(13f))

        //隐藏缩放按钮和定位按钮
        val settings = aMap.uiSettings
        settings.isZoomControlsEnabled = false
        settings.isMyLocationButtonEnabled = false

    }

    private fun setMarkerUI(latLng: LatLng) {
        // The marker is added with an empty title and no icon, then given its icon and position.
        locationMarker = aMap.addMarker(MarkerOptions().title(""))
        val bitmap =
            BitmapFactory.decodeResource(this.resources, R.mipmap.cloud_home_marker_icon)
        val bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap)
        locationMarker.setIcon(bitmapDescriptor)
        locationMarker.position = latLng

    }

    private fun initLocationStyle() {
        myLocationStyle = MyLocationStyle()//初始化定位蓝点样式类
        myLocationStyle.interval(2000) //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationType(1)//设置定位蓝点的展示模式
        aMap.myLocationStyle = myLocationStyle
    }
    override fun onDestroy() {
        super.onDestroy()
        // The MapView has to be destroyed along with the activity so it releases its resources.
        mMapView.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mMapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mMapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The map state goes into the same Bundle that initView(savedInstanceState) later passes
        // to mMapView.onCreate.
        mMapView.onSaveInstanceState(outState)
    }

    override fun getContentView(): Int {
        return R.layout.activity_cloud_home_navigation
    }

    companion object {

        const val LOCATION_LATITUDE_KEY = "LOCATION_LATITUDE_KEY"
        const val LOCATION_LONGITUDE_KEY = "LOCATION_LONGITUDE_KEY"
        const val LOCATION_ADDRESS_KEY = "LOCATION_ADDRESS_KEY"

        /**
         * Coordinates are passed as Strings and parsed only when the marker is placed.
         */
        fun intentActivity(context: Context, latitude: String, longitude: String, address: String) {
            val intent = Intent(context, CloudHomeNavigationActivity::class.java)
            intent.putExtra(LOCATION_LATITUDE_KEY, latitude)
            intent.putExtra(LOCATION_LONGITUDE_KEY, longitude)
            intent.putExtra(LOCATION_ADDRESS_KEY, address)
            context.startActivity(intent)
        }
    }

}
