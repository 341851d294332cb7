/*
 * Shows a paged list of shops that can be filtered by area, distance, grade range and shop
 * category, with pull-to-refresh and load-more through the SpringView. initData reads the stored
 * location values and the intent extras, creates the presenter, asks it for the filter options and
 * requests page 1. sucessShopFilterData fills the option lists behind the four popups. Each popup
 * selection changes one filter field and calls onRefresh, which rebuilds a ShopListPostBean from
 * every filter field. sucessShopListData feeds the results to the adapter, and setUi highlights
 * whichever filter tab has its popup open.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.tallafen.banji.R
import com.tallafen.banji.adapter.ShopListAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.PopSortBean
import com.tallafen.banji.bean.ShopFilterBean
import com.tallafen.banji.bean.ShopListBean
import com.tallafen.banji.bean.ShopListPostBean
import com.tallafen.banji.contract.ShopListContract
import com.tallafen.banji.presenter.ShopListPresenter
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.widget.LocalSortGradePop
import com.tallafen.banji.widget.LocalSortPop
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView
import kotlinx.android.synthetic.main.app_activity_shop_list.*

class ShopListActivity : BaseTitleActivity<ShopListContract.ShopListPresenter>(), ShopListContract.ShopListView<ShopListContract.ShopListPresenter>, SpringView.OnFreshListener {

    private val shopListAdapter by lazy {
        ShopListAdapter(this)
    }
    // Value of the DATA_TYPE extra (1 to 4 per the comment in initData); it is sent in every list
    // request and chooses the title.
    private var type = 1
    private var searchName:String? = null
    private val cityData = arrayListOf<PopSortBean>() //地址
    private val distanceData = arrayListOf<PopSortBean>() //距离
    private val shopTypeData = arrayListOf<PopSortBean>() //商家分类
    private val addressPop by lazy { LocalSortPop(this) }
    private val distancePop by lazy { LocalSortPop(this) }
    private val shopTypePop by lazy { LocalSortPop(this) }
    private val gradePop by lazy { LocalSortGradePop(this) }

    private var longitude:String? = null
    private var latitude:String? = null
    private var adCode:String? = null
    private var distance:String? = null
    // Starts at 0 and becomes 1 on every onRefresh; sucessShopListData compares it with 1 to tell
    // a first page from a later one.
    private var page = 0
    private var shopType = ""
    // Sent joined with gradeTo as "$gradeFrom-$gradeTo", so the default range is "0-5"; after a
    // cleared grade selection it becomes "0.0-5.0".
    private var gradeFrom = "0"
    private var gradeTo = "5"
    private var hasNext = false
    private var sId = ""
    // "1" for city and "2" for district positioning; it picks which stored name initData shows and
    // is resent with each request.
    private var positionType = "1"
    private var adCodeName = ""

    override fun initView() {
        sv.apply {
            setHeader(DefaultHeader(this@ShopListActivity))
            setFooter(DefaultFooter(this@ShopListActivity))
            setType(SpringView.Type.FOLLOW)
            setListener(this@ShopListActivity)
        }

        rv_list.apply {
            layoutManager = LinearLayoutManager(this@ShopListActivity)
            adapter = shopListAdapter
        }
        // Opens the search screen for a result; on RESULT_OK the returned key (or "" when absent)
        // replaces searchName and the list restarts from page 1.
        setRightImageBtn(R.mipmap.icon_search_gray){
            addDisposable(avoidOnResult
                    .startForResult(SearchManagerActivity.intentResultActivity(this,0))
                    .filter { it.resultCode == RESULT_OK }
                    .subscribe { result ->
                        searchName = result.data.getStringExtra("SEARCH_KEY") ?:""
                    onRefresh()
            })
        }
    }

    override fun initData() {
        latitude = SharePreferencesUtil.getString(mContext,"latitude")
        longitude = SharePreferencesUtil.getString(mContext,"longitude")
        positionType = SharePreferencesUtil.getString(this,"POSITION_TYPE")//1-城市定位，2-区县定位
        adCodeName = if (positionType == "1"){
            SharePreferencesUtil.getString(mContext,"AD_CITY")//获取当前城市
        }else{
            SharePreferencesUtil.getString(mContext,"AD_CITY_DISTRICT")//获取当前区县
        }

        tv_city.text = adCodeName
        type = intent.getIntExtra("DATA_TYPE",1) //1优选商家 2热门商家 3好评商家 4新店开张
        searchName = intent.getStringExtra("SEARCH_NAME") ?:""
        sId = intent.getStringExtra("SEARCH_SID") ?:""
        adCode = SharePreferencesUtil.getString(this,"AD_CITY_CODE")

        presenter = ShopListPresenter(this)
        presenter.run {
            // Filter options are requested once; sucessShopFilterData only appends to its lists,
            // so a second response would duplicate every entry.
            getShopFilter(adCode)
        }
        onRefresh()

        when(type){
            1 ->{
                setHeadTitle("优选商家")
            }
            2 ->{
                setHeadTitle("热门商家")
            }
            3 ->{
                setHeadTitle("好评商家")
            }
            4 ->{
                setHeadTitle("新店开张")
            }
            else -> {
                setHeadTitle("商家")
            }
        }
    }

    override fun initListener() {
        super.initListener()
        tv_city.setOnClickListener {
            // City and distance popups open only after filter data arrived; the grade and shop
            // type tabs have no such check.
            if (cityData.isEmpty()){
                showToast(getString(R.string.now_no_data_str))
                return@setOnClickListener
            }
            addressPop.showPop(tv_city)
            setUi(0,true)
        }
        tv_distance.setOnClickListener {
            if (distanceData.isEmpty()){
                showToast(getString(R.string.now_no_data_str))
                return@setOnClickListener
            }
            distancePop.showPop(tv_distance)
            setUi(1,true)
        }
        tv_grade.setOnClickListener {
            gradePop.showPop(tv_grade)
            setUi(2,true)
        }
        tv_sort_shop.setOnClickListener {
            shopTypePop.showPop(tv_sort_shop)
            setUi(3,true)
        }
        addressPop.run {
            localPopDimiss { setUi(0,false) }
            locaSortCallBack {
                adCode = it.value
                tv_city.text = it.key
                // An entry whose position is 0 switches to city positioning ("1"), any other to
                // district ("2"); city entries take their index in city_list as position.
                positionType = if (it.position == 0){"1"}else{"2"}
                onRefresh()
            }
        }

        distancePop.run {
            localPopDimiss { setUi(1,false) }
            locaSortCallBack {
                distance = it.value
                tv_distance.text = it.key
                onRefresh()
            }
        }
        gradePop.run {
            localGradePopDimiss {
                setUi(2,false)
            }
            // A null bound falls back to "0.0" or "5.0"; e.g. from "3" and to "5" give the label
            // "3-5" and the request grade "3-5", while a blank bound restores the "评分" label.
            gradePopCallBack { from, to ->
                gradeFrom = from ?:"0.0"
                gradeTo = to ?:"5.0"
                if (!from.isNullOrBlank() && !to.isNullOrBlank()){
                    tv_grade.text = "${gradeFrom}-${gradeTo}"
                }else{
                    tv_grade.text = "评分"
                }
                onRefresh()
            }
        }
        shopTypePop.run {
            localPopDimiss {
                setUi(3,false)
            }
            locaSortCallBack {
                shopType = it.value ?:""
                tv_sort_shop.text = it.key
                onRefresh()
            }
        }

        shopListAdapter.itemCallBack {
            StringUtil.intentStoreDetails(mContext,it.store_template,it.store_id)
        }
    }

    // position 0 to 3 maps to the city, distance, grade and shop type tabs; with isOpen true that
    // tab turns bold, dark and shows the up arrow while the other three are reset, and with isOpen
    // false all four are reset.
    private fun setUi(position:Int, isOpen:Boolean) {
        tv_city.apply {
            setTypeface(Typeface.DEFAULT, if (isOpen && position == 0) { Typeface.BOLD }else{Typeface.NORMAL})
            setTextColor(if (isOpen && position == 0){ ContextCompat.getColor(mContext,R.color.a85_D9000000)}else{ ContextCompat.getColor(mContext,R.color.city_a35_5A000000) })
        }
        iv_sort_city.setImageResource(if (isOpen && position == 0){R.mipmap.icon_sort_up}else{R.mipmap.icon_sort_down})
        tv_distance.apply {
            setTypeface(Typeface.DEFAULT, if (isOpen && position == 1) { Typeface.BOLD }else{Typeface.NORMAL})
            setTextColor(if (isOpen && position == 1){ ContextCompat.getColor(mContext,R.color.a85_D9000000)}else{ ContextCompat.getColor(mContext,R.color.city_a35_5A000000) })
        }
        iv_sort_distance.setImageResource(if (isOpen && position == 1){R.mipmap.icon_sort_up}else{R.mipmap.icon_sort_down})

        tv_grade.apply {
            setTypeface(Typeface.DEFAULT, if (isOpen && position == 2) { Typeface.BOLD }else{Typeface.NORMAL})
            setTextColor(if (isOpen && position == 2){ ContextCompat.getColor(mContext,R.color.a85_D9000000)}else{ ContextCompat.getColor(mContext,R.color.city_a35_5A000000) })
        }
        iv_sort_grade.setImageResource(if (isOpen && position == 2){R.mipmap.icon_sort_up}else{R.mipmap.icon_sort_down})

        tv_sort_shop.apply {
            setTypeface(Typeface.DEFAULT, if (isOpen && position == 3) { Typeface.BOLD }else{Typeface.NORMAL})
            setTextColor(if (isOpen && position == 3){ ContextCompat.getColor(mContext,R.color.a85_D9000000)}else{ ContextCompat.getColor(mContext,R.color.city_a35_5A000000) })
        }
        // Same rule as the other arrows, written with the condition negated.
        iv_sort_shop.setImageResource(if (!isOpen || position != 3){R.mipmap.icon_sort_down}else{R.mipmap.icon_sort_up})
    }

    // Requests the next page only when the last response reported has_next; otherwise it shows a
    // no-more-data toast.
    override fun onLoadmore() {
        if (hasNext){
            page++
            presenter.run {
                // Page size is fixed at 20 and the body carries every current filter field.
                postShopList(ShopListPostBean(page,20,latitude,longitude,distance,type,"$gradeFrom-$gradeTo",searchName,adCode,sId,positionType,shopType))
            }
        }else{
            showToast(getString(R.string.no_more_data))
        }
        // Finishes the refresh/load animation right away in both branches, without waiting for the
        // asynchronous response.
        sv.onFinishFreshAndLoad()
    }

    override fun onRefresh() {
        // Reset before posting so the response is treated as the first page.
        page = 1
        presenter.run {
            postShopList(ShopListPostBean(page,20,latitude,longitude,distance,type,"$gradeFrom-$gradeTo",searchName,adCode,sId,positionType,shopType))
        }
        sv.onFinishFreshAndLoad()
    }

    override fun sucessShopFilterData(shopFilterBean: ShopFilterBean?) {
        // "不限" with a null code comes first; each city is marked selected when its area_name
        // equals the stored adCodeName.
        cityData.add(PopSortBean("不限",null))
        shopFilterBean?.data?.run {
            city_list?.forEachIndexed { index, shopFilterCity ->
                cityData.add(PopSortBean(shopFilterCity.area_name, shopFilterCity.area_code,adCodeName == shopFilterCity.area_name,index))
            }

            // Inserted at index 0 with value "0"; each distance n becomes the label "n km" with
            // value n as text, e.g. 5 gives "5 km" and "5".
            distanceData.add(0,PopSortBean("不限","0"))
            distance_list?.forEach {
                distanceData.add(PopSortBean("${it} km",it.toString()))
            }
            // These calls run only when the response has data, so a null data object leaves the
            // popups without options even though cityData already holds "不限".
            addressPop.setData(cityData)
            distancePop.setData(distanceData)
            gradePop.setGradeData(app_score_list)
            // The shop type options are fixed: empty value for any type, then "supplier" and
            // "business".
            shopTypeData.add(PopSortBean("不限","",true,0))
            shopTypeData.add(PopSortBean("材料商","supplier",false,0))
            shopTypeData.add(PopSortBean("装饰公司","business",false,0))
            shopTypePop.setData(shopTypeData)
        }
    }

    override fun sucessShopListData(shopListBean: ShopListBean?) {
        shopListBean?.run {
            data?.run {
                // hasNext follows the latest response and gates onLoadmore.
                hasNext = this.has_next
                // Passes page == 1 to the adapter, so a first page can be handled differently from
                // later pages.
                shopListAdapter.update(this.data_list,page == 1)
            }
        }
        // The empty text shows only when the adapter holds no items, checked after the update.
        tv_empty.visibility = if (shopListAdapter.itemCount != 0){
            View.INVISIBLE
        }else{
            View.VISIBLE
        }

        // White background when the list is empty, grey otherwise.
        cl.setBackgroundColor(if (shopListAdapter.itemCount == 0){
            ContextCompat.getColor(this,R.color.cl_FFFFFF)
        }else{
            ContextCompat.getColor(this,R.color.cl_f3f3f3)})
    }

    override fun getContentView() = R.layout.app_activity_shop_list

    companion object {
        /**
         * Uses the same extra keys initData reads; a null searchName or sId is read back there as
         * "".
         */
        fun intentActivity(context:Context,dataType:Int,searchName:String?,sId:String?){
            val intent = Intent(context,ShopListActivity::class.java)
            intent.putExtra("DATA_TYPE",dataType)
            intent.putExtra("SEARCH_SID",sId)
            intent.putExtra("SEARCH_NAME",searchName)
            context.startActivity(intent)
        }
    }
}
