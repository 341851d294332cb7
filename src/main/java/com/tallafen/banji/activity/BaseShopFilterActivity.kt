/*
 * Hosts a four-part filter bar (address, distance, score, shop type) above a content layout that
 * each subclass supplies. initView inflates the subclass layout into fl_content and binds the
 * bar's views. initData must run after it: it reads saved location values from preferences, makes
 * each label open its popup, and requests filter options from MainService for the saved city code.
 * The response is turned into ShopFilterSortBean lists and passed to the popups through the
 * setFilter methods. A choice made in a popup comes back through the matching onFilter method,
 * which stores the value in a public field and updates the label.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.tallafen.banji.R
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.ShopFilterBean
import com.tallafen.banji.bean.ShopFilterSortBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.listener.ShopFilterListener
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.DisplayUtils
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.widget.LocalSortGradePop
import com.tallafen.banji.widget.NewSortPop

import java.util.ArrayList

abstract class BaseShopFilterActivity<T>:BaseTitleActivity<T>(),ShopFilterListener ,ShopFilterListener.OnShopFilterResultListener{

    /**
     * Each popup is created on first access and holds the options for one filter; the grade popup
     * takes score strings rather than beans.
     */
    private val addressPop by lazy {
        return@lazy NewSortPop<ShopFilterSortBean>(this)
    }
    private val distancePop by lazy {
        return@lazy NewSortPop<ShopFilterSortBean>(this)
    }
    private val gradePop by lazy {
        return@lazy LocalSortGradePop(this)
    }
    private val shopPop by lazy {
        return@lazy NewSortPop<ShopFilterSortBean>(this)
    }
    private var mainService: MainService? = null
    /**
     * Assigned only when the filter response arrives; reading any of these before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAddressDataList: ArrayList<ShopFilterSortBean>
    private lateinit var mDistanceDataList: ArrayList<ShopFilterSortBean>
    private lateinit var mScoreDataList: ArrayList<String>
    private lateinit var mShopTypeDataList: ArrayList<ShopFilterSortBean>

    private lateinit var childView: View

    private var mShopFilterResultListener: ShopFilterListener.OnShopFilterResultListener? = null
    /**
     * Current filter state, public so subclasses can read it; initData replaces the location
     * values with saved preferences and the shop type with the launch extra.
     */
    var mAdCode: String = "0"
    var mPositionType:String="1"
    var mAdCodeName:String=""
    var mLatitude:String=""
    var mLongitude: String =""
    var mDistance:String="0"
    var mGradeFrom:String= "0"
    var mGradeTo:String= "5"
    var mShopType:String= ""
    var storeName:String=""
    override fun setFilterAddress(addressDataList: ArrayList<ShopFilterSortBean>) {
        mAddressDataList = addressDataList
        addressPop.setData(mAddressDataList)
    }

    override fun setFilterDistance(distanceDataList: ArrayList<ShopFilterSortBean>) {
        mDistanceDataList = distanceDataList
        // The list and mDistanceDataList are the same object, so the inserted "不限" entry with id
        // "0" also reaches the popup. For example, server values ["3","5"] give the entries 不限, 3
        // km以内, 5 km以内.
        distanceDataList.add(0, ShopFilterSortBean("0", "不限"))
        distancePop.setData(mDistanceDataList)
    }

    override fun setFilterScore(scoreDataList: ArrayList<String>) {
        mScoreDataList = scoreDataList
        gradePop.setGradeData(scoreDataList)
    }

    override fun setFilterShopType(shopTypeDataList: ArrayList<ShopFilterSortBean>) {
        mShopTypeDataList = shopTypeDataList
        shopPop.setData(shopTypeDataList)
    }

    override fun setOnShopFilterResultListener(onShopFilterResultListener: ShopFilterListener.OnShopFilterResultListener) {
        mShopFilterResultListener = onShopFilterResultListener
    }

    override fun onFilterAddress(addressData: ShopFilterSortBean) {
        // The first city in the list maps to type "1" and any other to "2". initData uses the same
        // values when it picks the saved AD_CITY or AD_CITY_DISTRICT name, so choosing index 3
        // gives "2".
        mPositionType = if(addressData.shopFilterPosition==0) "1" else "2"
        mAdCode = addressData.shopFilterId
        tvSortCity.text = addressData.shopFilterName
    }

    override fun onFilterDistance(distanceData: ShopFilterSortBean) {
        mDistance = distanceData.shopFilterId
        tvSortDistance.text = distanceData.shopFilterName
    }

    override fun onFilterScore(gradeFrom: String, gradeTo: String) {
        this.mGradeFrom= gradeFrom
        this.mGradeTo = gradeTo
        // A blank bound restores the placeholder 评分. Otherwise the range is shown as given, for
        // example "3.0-5.0".
        if (gradeFrom.isNullOrBlank()||gradeTo.isNullOrBlank()){
            tvSortGrade.text = "评分"
        }else {
            tvSortGrade.text = "$mGradeFrom-$mGradeTo"
        }
    }

    override fun onFilterShopType(shopTypeData: ShopFilterSortBean) {
        mShopType = shopTypeData.shopFilterId
        tvSortShop.text = shopTypeData.shopFilterName
    }

    /**初始化筛选*/
    override fun initView() {
        val flContent=findViewById<FrameLayout>(R.id.fl_content)
        // The subclass layout is inflated without a parent and then given MATCH_PARENT size (-1)
        // with a 40dp top margin.
        childView = View.inflate(this,getChildView(),null)
        val layoutParam = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,-1)
        layoutParam.topMargin = DisplayUtils.dp2px(mContext, 40f)
        childView.layoutParams = layoutParam
        flContent.addView(childView)

        // These bar views are bound only after the child view is added; initData and setFilterUi
        // rely on them being set.
        tvSortCity = findViewById(R.id.tv_base_shop_filter_address_sort)
        tvSortDistance = findViewById(R.id.tv_base_shop_filter_distance_sort)
        tvSortGrade = findViewById(R.id.tv_base_shop_filter_score_sort)
        tvSortShop = findViewById(R.id.tv_base_shop_filter_type_sort_sort)

        ivSortCity = findViewById(R.id.iv_base_shop_filter_address_sort)
        ivSortDistance = findViewById(R.id.iv_base_shop_filter_distance_sort)
        ivSortGrade = findViewById(R.id.iv_base_shop_filter_score_sort)
        ivSortShop = findViewById(R.id.iv_base_shop_filter_type_sort_sort)
    }

    override fun initData() {
        // A missing extra gives "", which getFilterData treats as no shop type and preselects the
        // 不限 entry.
        mShopType= intent.getStringExtra(STORE_ROLE_KEY)?:""
        mAdCode= SharePreferencesUtil.getString(mContext, "AD_CITY_CODE")
        mPositionType= SharePreferencesUtil.getString(mContext, "POSITION_TYPE")
        // With position type "1" the city name is used, otherwise the district name. The result is
        // also compared with each area_name to preselect a city.
        mAdCodeName = if (mPositionType=="1")SharePreferencesUtil.getString(mContext,"AD_CITY") else SharePreferencesUtil.getString(mContext,"AD_CITY_DISTRICT")
        tvSortCity.text=mAdCodeName
        mLatitude= SharePreferencesUtil.getString(mContext, "latitude")
        mLongitude= SharePreferencesUtil.getString(mContext,"longitude")

        //筛选点击
        tvSortCity.setOnClickListener {
            addressPop.showPop(tvSortCity)
            // Each label passes its own index (0 to 3) here and again when its popup is dismissed,
            // so the arrow and highlight follow the open popup.
            setFilterUi(0, true)
        }
        tvSortDistance.setOnClickListener {
            distancePop.showPop(tvSortDistance)
            setFilterUi(1, true)
        }
        tvSortGrade.setOnClickListener {
            gradePop.showPop(tvSortGrade)
            setFilterUi(2, true)
        }

        tvSortShop.setOnClickListener {
            shopPop.showPop(tvSortShop)
            setFilterUi(3, true)
        }

        //筛选回调
        addressPop.sortPopDismiss {
            setFilterUi(0, false)
        }
        addressPop.sortClick {
            onFilterAddress(it)
        }

        distancePop.sortPopDismiss {
            setFilterUi(1, false)
        }
        distancePop.sortClick {
            onFilterDistance(it)
        }

        gradePop.localGradePopDimiss {
            setFilterUi(2, false)
        }
        // Null bounds are replaced with "0.0" and "5.0", so onFilterScore never receives null from
        // this popup.
        gradePop.gradePopCallBack { from, to ->
            onFilterScore(from?:"0.0", to?:"5.0")
        }

        shopPop.sortPopDismiss {
           setFilterUi(3, false)
        }
        shopPop.sortClick {
            onFilterShopType(it)
        }

        //获取筛选数据
        getFilterData()
    }

    private fun getFilterData() {
        mainService = MainService(this).apply {
            // Options are requested for the mAdCode held at call time, and only the success path
            // is handled. A null result or null data leaves the popups empty and the lateinit
            // lists unset.
            getShopFilter(mAdCode, object : ComResultListener<ShopFilterBean>(this@BaseShopFilterActivity) {
                override fun success(result: ShopFilterBean?) {
                   result?.data?.run {
                       //城市
                       val addressList = ArrayList<ShopFilterSortBean>()
                       // Each city becomes a bean with area_code as its id, marked selected when
                       // its name equals mAdCodeName, and carrying its list index. onFilterAddress
                       // later turns that index into the position type.
                       city_list.forEachIndexed { index, data ->
                           addressList.add(ShopFilterSortBean(data.area_code, data.area_name,data.area_name==mAdCodeName,index))
                       }
                       setFilterAddress(addressList)

                       //距离
                       val distanceList = ArrayList<ShopFilterSortBean>()
                       distance_list.forEach {
                           distanceList.add(ShopFilterSortBean(it, "${it} km以内"))
                       }
                       setFilterDistance(distanceList)

                       //评分
                       val scoreList = ArrayList(app_score_list)
                       setFilterScore(scoreList)

                       //主营分类
                       val shopTypeList = ArrayList<ShopFilterSortBean>()
                       // The entry with id "-1" stands for no shop type. The two fixed types match
                       // mShopType by id: with "business", the third entry is selected and the
                       // label reads 装饰公司.
                       val shopType1 = ShopFilterSortBean("-1", "不限").apply {
                           shopFilterIsSelect = mShopType.isNullOrBlank()
                       }
                       shopTypeList.add(shopType1)
                       val shopType2 = ShopFilterSortBean("supplier", "材料商").apply {
                           if (shopFilterId == mShopType) {
                               tvSortShop.text = "材料商"
                               shopFilterIsSelect = true
                           }
                       }
                       shopTypeList.add(shopType2)
                       val shopType3 = ShopFilterSortBean("business", "装饰公司").apply {
                           if (shopFilterId == mShopType) {
                               tvSortShop.text = "装饰公司"
                               shopFilterIsSelect = true
                           }
                       }
                       shopTypeList.add(shopType3)
                       setFilterShopType(shopTypeList)
                   }
                }

            })
        }
    }

    /**
     * Layout resource for the subclass content, which initView inflates under the filter bar.
     */
    abstract fun getChildView():Int

    override fun getContentView(): Int {
       return R.layout.base_shop_filter_activity_layout
    }

    /**
     * 打开或者关闭条件筛选框设置ui 相关属性
     *
     * @param position 打开条件筛选框的位置
     * @param isOpen   是否打开
     */
    private fun setFilterUi( position: Int,  isOpen: Boolean) {
        // Every call resets all four filters. Only the one whose index equals position while
        // isOpen is true gets the up arrow, bold text and cl_333333; the rest get the down arrow,
        // normal text and cl_999999. setFilterUi(2, true) highlights score only, and any call with
        // isOpen false clears all four.
        ivSortCity.setImageResource(if (position == 0 && isOpen)R.mipmap.icon_sort_up else R.mipmap.icon_sort_down )
        ivSortDistance.setImageResource(if (position == 1 && isOpen) R.mipmap.icon_sort_up else R.mipmap.icon_sort_down)
        ivSortGrade.setImageResource(if (position == 2 && isOpen) R.mipmap.icon_sort_up else R.mipmap.icon_sort_down)
        ivSortShop.setImageResource(if (position == 3 && isOpen) R.mipmap.icon_sort_up else R.mipmap.icon_sort_down)

        tvSortCity.setTypeface(Typeface.DEFAULT, if (position == 0 && isOpen) Typeface.BOLD else Typeface.NORMAL )
        tvSortCity.setTextColor(if ((position == 0 && isOpen)) ContextCompat.getColor(mContext,R.color.cl_333333) else ContextCompat.getColor(mContext,R.color.cl_999999))

        tvSortDistance.setTypeface(Typeface.DEFAULT, if (position == 1 && isOpen) Typeface.BOLD else Typeface.NORMAL )
        tvSortDistance.setTextColor(if ((position == 1 && isOpen)) ContextCompat.getColor(mContext,R.color.cl_333333) else ContextCompat.getColor(mContext,R.color.cl_999999))

        tvSortGrade.setTypeface(Typeface.DEFAULT, if (position == 2 && isOpen) Typeface.BOLD else Typeface.NORMAL )
        tvSortGrade.setTextColor(if ((position == 2 && isOpen)) ContextCompat.getColor(mContext,R.color.cl_333333) else ContextCompat.getColor(mContext,R.color.cl_999999))

        tvSortShop.setTypeface(Typeface.DEFAULT, if (position == 3 && isOpen) Typeface.BOLD else Typeface.NORMAL )
        tvSortShop.setTextColor(if ((position == 3 && isOpen)) ContextCompat.getColor(mContext,R.color.cl_333333) else ContextCompat.getColor(mContext,R.color.cl_999999))
    }

    /**
     * Arrow and label views for each filter, bound in initView. The order city, distance, score,
     * shop matches indices 0 to 3 in setFilterUi.
     */
    private lateinit var ivSortCity: ImageView
    private lateinit var tvSortCity: TextView

    private lateinit var ivSortDistance: ImageView
    private lateinit var tvSortDistance: TextView

    private lateinit var ivSortGrade: ImageView
    private lateinit var tvSortGrade: TextView

    private lateinit var ivSortShop: ImageView
    private lateinit var tvSortShop: TextView

    companion object{
        const val STORE_ROLE_KEY="STORE_ROLE_KEY"
        /**
         * The reified type parameter names the activity to start, so
         * intentShopFilterActivity<X>(ctx, "supplier") launches X with STORE_ROLE_KEY set to
         * "supplier", which initData reads back as mShopType.
         */
        inline fun <reified T> intentShopFilterActivity(context: Context, storeRole:String) {

            val intent = Intent(context,T::class.java)
            intent.putExtra(STORE_ROLE_KEY,storeRole)

            context.startActivity(intent)
        }
    }

}
