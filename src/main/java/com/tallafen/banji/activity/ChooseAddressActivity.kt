/*
 * Lets the user pick a place on an AMap map and hands it back to the calling screen as an activity
 * result. A location fix, a camera drag that ends (through reverse geocoding) or typed text each
 * reset the page and the shared list, then start an asynchronous POI search. The listener appends
 * the results to mAddressPOIList and shows them, and load-more fetches the next page of the same
 * query. Two ConstraintSets switch the screen between a collapsed layout and an expanded list
 * layout with an animation. The save button returns the last chosen POI's coordinates, address and
 * area code.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.tallafen.banji.R
import com.tallafen.banji.adapter.AddressSearchListAdapter
import com.tallafen.banji.base.BaseActivity
import com.tallafen.banji.bean.PoiItemBean
import com.tallafen.banji.listener.KeyboardChangeListener
import com.tallafen.banji.listener.OnVerticalScrollListener
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils
import com.frame.mymap.bean.MyLocationModel
import com.frame.mymap.location.MyLocationCallBack
import com.frame.mymap.location.MyLocationManager
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.SpringView
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.activity_choose_address_layout.*

/**
 * 选择地址
 */
class ChooseAddressActivity : BaseActivity<GeocodeSearch>(), MyLocationCallBack, AMap.OnCameraChangeListener,
    GeocodeSearch.OnGeocodeSearchListener, SpringView.OnFreshListener {
    private lateinit var aMap: AMap
    private lateinit var geocodeSearch: GeocodeSearch

    // 地图定位
    private val myLocationManager: MyLocationManager by lazy {
        MyLocationManager(this)
    }

    /**
     * POI选择点列表适配器
     */
    private val addressSearchListAdapter: AddressSearchListAdapter by lazy {
        AddressSearchListAdapter(this)
    }
    private val autoTransition: AutoTransition by lazy {
        AutoTransition()
    }

    // 地图缩放值
    private val cameraZoom = 15f
    // Tells whether the next finished camera move came from the user. The code sets it false
    // before its own camera moves so that onCameraChangeFinish skips one reverse-geocode pass;
    // that callback then sets it true again.
    private var isCameraMove: Boolean = false

    // 下拉框是否开启
    private var isOpen = false

    private var locationMarker: Marker? = null
    private lateinit var mMainConstraintLayout: ConstraintLayout
    private var myLocationStyle: MyLocationStyle? = null
    // Centre for nearby searches. It is only read when a nearby search runs, so it must be set by
    // a location fix, a tapped row or a camera move before then.
    private lateinit var mLatLng: LatLng

    // Single list shared by the adapter, both search paths and the save button; each new search
    // clears it and each result page is appended to it.
    private val mAddressPOIList = arrayListOf<PoiItemBean>()
    private var adCodeStr = ""
    private var streetStr = ""
    // Zero-based page index, reset to 0 before every fresh search and increased only by
    // onLoadmore.
    private var poiPage: Int = 0
    private val poiSize: Int = 15
    // The latest query sent. onPoiSearched uses it to drop results from older searches, and
    // onLoadmore reuses its city and text.
    private lateinit var poiQuery: PoiSearch.Query
    private var poiIsAround: Boolean = true
    private var searchCity: String? = null

    // 创建两个ConstraintSet链接
    private val constraintSet1 = ConstraintSet()
    private val constraintSet2 = ConstraintSet()

    private var softKeyboardStateHelper: KeyboardChangeListener? = null

    // 城市字符串
    private var cityString: String = ""

    companion object {
        /**
         * Builds the intent that opens this screen; the caller should read the chosen place from
         * the result extras set by the save button.
         */
        fun intentActivity(context: Context): Intent {
            return Intent(context, ChooseAddressActivity::class.java)
        }
    }

    override fun usesLayoutId(): Boolean = false

    override fun getLayoutView(): View {
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.activity_choose_address_layout, null, false)
        // The root is kept because constraintSet1 is cloned from it and both sets are applied to
        // it; the cast needs the layout's root to be a ConstraintLayout.
        mMainConstraintLayout = inflate as ConstraintLayout
        return mMainConstraintLayout
    }

    override fun initView() {
        initMap()
        myLocationManager.setMyLocationCallBack(this)
        // Starts a fix; locationSuccess then centres the map and runs the first nearby search.
        myLocationManager.startMyLocation()
        initGeocodeSearch()
        // 获取两套布局
        constraintSet2.clone(this, R.layout.activity_choose_address_clone_layout)
        // Set 1 holds the collapsed layout as inflated, and set 2 holds the expanded layout from
        // the second resource. hideUI and showUI switch between the two.
        constraintSet1.clone(mMainConstraintLayout)

        tv_choose_address_back.setOnClickListener {
            onBackPressed()
        }

        // 点击背景布局隐藏
        view_choose_address_down_bg.setOnClickListener {
            hideUI()
        }

        // 搜索页面相关UI
        // 隐藏输入框键盘以及清空输入框
        tv_search_cancel.setOnClickListener {
            hideUI()
            hideKeyboard(et_address_search)
            et_address_search.setText("")
        }

        // 点击删除按钮清除输入框文字内容
        iv_search_delete.setOnClickListener {
            et_address_search.setText("")
        }

        rv_address_search.apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = addressSearchListAdapter
        }
        sp_choose_address.apply {
            setFooter(DefaultFooter(mContext))
            type = SpringView.Type.FOLLOW
            give = SpringView.Give.TOP
            setListener(this@ChooseAddressActivity)
        }
        // Scrolling the list down opens the expanded layout; showUI does nothing if it is already
        // open.
        rv_address_search.addOnScrollListener(object : OnVerticalScrollListener() {
            override fun onScrolledDown() {
                showUI()
            }
        })

        addressSearchListAdapter.update(mAddressPOIList)
        // Tapping a row only recentres the map. The flag is cleared so that this move does not
        // start a reverse geocode and replace the list.
        addressSearchListAdapter.locationCallBack {
            mLatLng = LatLng(it.latLonPoint.latitude, it.latLonPoint.longitude)
            isCameraMove = false
            moveMapToLatLng(mLatLng)
        }
    }

    override fun initListener() {
        et_address_search.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                showUI()
                tv_search_cancel.visibility = View.VISIBLE
            } else {
                tv_search_cancel.visibility = View.GONE
            }
        }
        et_address_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s.toString())) {
                    iv_search_delete.visibility = View.GONE
                } else {
                    iv_search_delete.visibility = View.VISIBLE
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any non-blank text restarts the search from page 0. It is a keyword search in
                // the current area code with no radius bound. Blank text leaves the list as it is.
                if (!StringUtil.isBlank(s.toString())) {
                    addressSearchListAdapter.clickPosition = 0
                    poiPage = 0
                    mAddressPOIList.clear()
                    searchPOIList(adCodeStr, s.toString(), false)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })
    }

    // 关闭键盘，判断是否点击空白区域
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val rawX = ev.rawX.toInt()
        val rawY = ev.rawY.toInt()
        // A touch anywhere other than the delete icon or the search box area drops focus and hides
        // the keyboard. The event is still passed on, so the touched view handles it as well.
        if (et_address_search.hasFocus()) {
            if (!isTouchPointInView(iv_search_delete, rawX, rawY) &&
                !isTouchPointInView(view_address_search_bg, rawX, rawY)
            ) {
                // 关闭键盘并清除焦点
                et_address_search.clearFocus()
                hideKeyboard(et_address_search)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun isTouchPointInView(view: View?, x: Int, y: Int): Boolean {
        if (view == null) {
            return false
        }

        val location = IntArray(2)
        view.getLocationOnScreen(location)

        val left = location[0]
        val top = location[1]
        val right = left + view.measuredWidth
        val bottom = top + view.measuredHeight

        // Edges count as inside. Example: a view at screen (100, 200) measuring 50×40 matches x
        // 100..150 and y 200..240.
        return y in top..bottom && x in left..right
    }

    // 隐藏键盘
    private fun hideKeyboard(view: View) {
        val context = view.context
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun initData() {
        map_save_btn.setOnClickListener {
            if (mAddressPOIList.any { it.isChoose }) {
                // If more than one row is marked, the last one in list order is used.
                val poiItemBean = mAddressPOIList.filter { it.isChoose }.last().poiItemBean
                cityString = poiItemBean.provinceName + poiItemBean.cityName + poiItemBean.adName
                adCodeStr = poiItemBean.adCode
                intent = Intent()
                // Coordinates are sent as strings, so the caller must parse them back to numbers.
                intent.putExtra("latitude", poiItemBean.latLonPoint.latitude.toString())
                intent.putExtra("longitude", poiItemBean.latLonPoint.longitude.toString())
                // Province, city and district names are joined with no separator.
                intent.putExtra("STORE_ADDRESS", cityString)
                intent.putExtra("STORE_SNIPPET", poiItemBean.snippet)
                intent.putExtra("AD_CITY_CODE", adCodeStr)
                setResult(RESULT_OK, intent)
                finish()
            } else {
                ToastUtils.showCenter(this, "请选择地址")
            }
        }
        // 切换当前最新位置
        iv_choose_address_location.setOnClickListener {
            // Requests a new fix, which runs locationSuccess again and replaces the list.
            myLocationManager.startMyLocation()
        }
    }

    override fun locationLoading() {
    }

    override fun locationError(myLocationModel: MyLocationModel) {
    }

    // 当前地图
    private fun initMap() {
        aMap = choose_map_view.map
        // 设置地图缩放移动监听事件
        aMap.setOnCameraChangeListener(this@ChooseAddressActivity)

        // 不显示定位小蓝点
        aMap.isMyLocationEnabled = false
        aMap.setOnMapClickListener(object : AMap.OnMapClickListener {
            override fun onMapClick(p0: LatLng?) {

            }
        })
        val uiSettings = aMap.uiSettings
        // 隐藏缩放按钮
        uiSettings.isZoomControlsEnabled = false
        // 隐藏定位按钮
        uiSettings.isMyLocationButtonEnabled = false
    }

    private fun initLocationStyle() {
        myLocationStyle = MyLocationStyle().apply {
            // 2000 ms update interval.
            interval(2000L)
            myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW)
        }
    }

    private fun initGeocodeSearch() {
        // 地理编码与逆地理编码搜索
        geocodeSearch = GeocodeSearch(this)
        geocodeSearch.setOnGeocodeSearchListener(this)
    }

    override fun locationSuccess(myLocationModel: MyLocationModel) {
        // The map moves first. The page and list are then reset, and a nearby search runs with the
        // street name as keyword in the fix's city code.
        mLatLng = LatLng(myLocationModel.latitude, myLocationModel.longitude)
        moveMapToLatLng(mLatLng)
        adCodeStr = myLocationModel.cityCode
        streetStr = myLocationModel.street
        isCameraMove = false
        addressSearchListAdapter.clickPosition = 0
        poiPage = 0
        mAddressPOIList.clear()
        searchPOIList(adCodeStr, streetStr)
    }

    // 地图移动到指定位置
    private fun moveMapToLatLng(latlng: LatLng) {
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, cameraZoom))
    }

    // POI数据搜索
    private fun searchPOIList(cityCode: String, road: String, isAround: Boolean = true) {
        // Empty keyword clears the list on screen at once. The query is still sent afterwards.
        if (TextUtils.isEmpty(road)) {
            mAddressPOIList.clear()
            addressSearchListAdapter.notifyDataSetChanged()
        }
        val query = PoiSearch.Query(road, "", cityCode)
        // 设置每页最多返回多少条poiItem
        query.pageSize = poiSize
        // 设置查询页码
        query.pageNum = poiPage
        // 需要POI的扩展信息
        query.extensions = "all"
        poiQuery = query
        poiIsAround = isAround
        val poiSearch = PoiSearch(this, poiQuery)
        // 设置周边搜索的中心点以及区域
        if (isAround) {
            // Nearby mode limits results to a 1000 m radius around mLatLng.
            poiSearch.setBound(
                PoiSearch.SearchBound(
                    LatLonPoint(
                        mLatLng.latitude,
                        mLatLng.longitude
                    ), 1000
                )
            )
        }
        poiSearch.setOnPoiSearchListener(onPoiSearchListener)
        poiSearch.searchPOIAsyn()
    }

    private val onPoiSearchListener = object : PoiSearch.OnPoiSearchListener {
        override fun onPoiItemSearched(p0: PoiItem?, p1: Int) {
        }

        override fun onPoiSearched(result: PoiResult?, rCode: Int) {
            if (rCode != AMapException.CODE_AMAP_SUCCESS) {
                hideProgress()
            }
            if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                if (result?.query != null) {
                    // Only the result for the latest query is used, so a reply to an earlier query
                    // (for example an older keystroke) cannot add rows.
                    if (result.query == poiQuery) {
                        val poiItemList = result.pois
                        // Each POI is wrapped as not chosen and appended, so a load-more page
                        // lands after the rows already shown.
                        if (poiItemList.isNotEmpty()) {
                            poiItemList.forEach {
                                mAddressPOIList.add(PoiItemBean(false, it))
                            }
                        }
                        addressSearchListAdapter.setDataList(mAddressPOIList)
                        // Progress is hidden on a successful, current result or a failed search.
                        // Stale searches leave it as it is.
                        hideProgress()
                        // The empty-state text depends on the whole adapter count, not on this
                        // page alone.
                        if (addressSearchListAdapter.itemCount <= 0) {
                            tv_address_empty.visibility = View.VISIBLE
                        } else {
                            tv_address_empty.visibility = View.GONE
                        }

                    }
                }
            }
        }
    }

    private fun hideUI() {
        // 200 ms animation back to the collapsed layout. Unlike showUI, this always runs, even
        // when already collapsed.
        autoTransition.apply {
            duration = 200
        }
        TransitionManager.beginDelayedTransition(mMainConstraintLayout, autoTransition)
        constraintSet1.applyTo(mMainConstraintLayout)
        isOpen = false
    }

    private fun showUI() {
        // The isOpen guard keeps repeated scroll or focus events from restarting the animation.
        if (!isOpen) {
            autoTransition.apply {
                duration = 200
            }
            TransitionManager.beginDelayedTransition(mMainConstraintLayout, autoTransition)
            constraintSet2.applyTo(mMainConstraintLayout)
            isOpen = true
        }
    }

    override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
        // Only user-driven moves get here with the flag set. The list is reset and the new centre
        // is reverse geocoded, and onRegeocodeSearched then starts the POI search.
        if (isCameraMove) {
            // 清空重新查找
            addressSearchListAdapter.clickPosition = 0
            mLatLng = cameraPosition.target
            poiPage = 0
            mAddressPOIList.clear()
            getGeocodeAddress(mLatLng)
        }
        isCameraMove = true
    }

    override fun onCameraChange(cameraPosition: CameraPosition) {
    }

    private fun getGeocodeAddress(latlng: LatLng) {
        // 200 m search radius around the point, using the AMap coordinate system.
        val query =
            RegeocodeQuery(LatLonPoint(latlng.latitude, latlng.longitude), 200f, GeocodeSearch.AMAP)
        geocodeSearch.getFromLocationAsyn(query)
    }

    private fun geocodeQuery(city: String) {
        val geocodeQuery = GeocodeQuery(city, "")
        geocodeSearch.getFromLocationNameAsyn(geocodeQuery)
    }

    override fun onRegeocodeSearched(result: RegeocodeResult, rCode: Int) {
        when (rCode) {
            AMapException.CODE_AMAP_SUCCESS -> if (result.regeocodeAddress != null
                && result.regeocodeAddress.formatAddress != null
            ) {

                val address = result.regeocodeAddress
                // The area code and city text are updated from the new centre, so later keyword
                // searches and load-more use this area.
                adCodeStr = address.cityCode
                cityString = address.province + address.city + address.district
                // Street name plus house number is the keyword for a nearby search around mLatLng.
                searchPOIList(adCodeStr, address.streetNumber.street+address.streetNumber.number)
                Logger.d("当前城市是$cityString,当前区域Code为$adCodeStr")
            } else {
                Toast.makeText(this, getString(R.string.error_other), Toast.LENGTH_SHORT).show()
            }
            AMapException.CODE_AMAP_INVALID_USER_KEY -> {
                Toast.makeText(this, getString(R.string.error_key), Toast.LENGTH_SHORT).show()
            }
            else -> {
                Toast
                    .makeText(this, getString(R.string.error_other) + rCode, Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    override fun onGeocodeSearched(geocodeResult: GeocodeResult, code: Int) {
        // Any code other than 1000, or an empty address list, only shows the generic error toast.
        if (code == 1000) {
            if (geocodeResult.geocodeAddressList != null && geocodeResult.geocodeAddressList.size > 0) {
                val address = geocodeResult.geocodeAddressList[0]
                // 显示当前位置点
                mLatLng = LatLng(address.latLonPoint.latitude, address.latLonPoint.longitude)
                moveMapToLatLng(mLatLng)
            } else {
                Toast.makeText(this, getString(R.string.error_other), Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(this, getString(R.string.error_other), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onPause() {
        // Each activity lifecycle call is passed on to the map view.
        choose_map_view.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        choose_map_view.onDestroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        choose_map_view.onResume()
    }

    override fun onRefresh() {
    }

    override fun onLoadmore() {
        // The list is not cleared, so the next page of the last search is appended to what
        // is already shown. Example: with poiSize 15, pages 0 and 1 give up to 30 rows.
        poiPage += 1
        // Repeats the last search with the same city, text and mode. The list is not cleared, only
        // the page number changes.
        searchPOIList(poiQuery.city, poiQuery.queryString, poiIsAround)
        // The pull footer closes at once. The progress shown next stays until onPoiSearched hides
        // it.
        sp_choose_address.onFinishFreshAndLoad()
        showProgress("搜索加载")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keyboard overlays the window instead of resizing it, so the constraint layouts keep
        // their sizes while typing.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        // The map view needs the saved state before it can draw. This runs after super.onCreate,
        // the point at which the layout views are used.
        choose_map_view.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.activity_choose_address_layout

}
