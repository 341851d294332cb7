/*
 * Shows a region-based store listing with a banner, a recommended store, category shortcuts and a
 * paged store list. The region comes either from preferences saved by an earlier location fix or
 * from a new fix taken after the location permission flow. The region, distance and grade popups
 * write adCode/positionType, distance and gradeFrom/gradeTo, then call onRefresh, which resets
 * page to 1 and asks the presenter for fresh data. The presenter answers through the sucess*
 * callbacks, which fill the adapters and views. initView must bind the lateinit views before
 * initData, the presenter callbacks or the event handlers touch them.
 */
package com.tallafen.banji.fragment

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bingoogolapple.bgabanner.BGABanner

import com.tallafen.banji.R
import com.tallafen.banji.activity.GoodsDetailsActivity
import com.tallafen.banji.activity.GoodsListActivity
import com.tallafen.banji.activity.LinkWebActivity
import com.tallafen.banji.activity.MainActivity
import com.tallafen.banji.activity.SearchManagerActivity
import com.tallafen.banji.activity.ShopListActivity
import com.tallafen.banji.activity.VipPossessActivity
import com.tallafen.banji.adapter.LocalAdapter
import com.tallafen.banji.adapter.LocalGoodShopAdapter
import com.tallafen.banji.adapter.LocalShopKindAdapter
import com.tallafen.banji.base.BaseFragment
import com.tallafen.banji.bean.EventBusModel
import com.tallafen.banji.bean.HomeBannerBean
import com.tallafen.banji.bean.HomeBannerData
import com.tallafen.banji.bean.PopSortBean
import com.tallafen.banji.bean.RecommendShopBean
import com.tallafen.banji.bean.ShopFilterBean
import com.tallafen.banji.bean.ShopKindBean
import com.tallafen.banji.bean.ShopListBean
import com.tallafen.banji.bean.ShopListPostBean
import com.tallafen.banji.contract.LocalContract
import com.tallafen.banji.presenter.LocalPresenter
import com.tallafen.banji.utils.PermissionUtils
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.widget.CouponBottomDialog
import com.tallafen.banji.widget.LocalSortGradePop
import com.tallafen.banji.widget.LocalSortPop
import com.tallafen.banji.widget.PermissionDialog
import com.tallafen.banji.widget.PermissionErrorDialog
import com.bumptech.glide.Glide
import com.frame.mymap.bean.MyLocationModel
import com.frame.mymap.location.MyLocationCallBack
import com.frame.mymap.location.MyLocationManager
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView
import com.tbruyelle.rxpermissions2.RxPermissions

import org.greenrobot.eventbus.Subscribe

/**
 * @description：  本地
 */
class LocalFragment : BaseFragment<LocalContract.LocalPresenter?>(), LocalContract.LocalView<LocalContract.LocalPresenter?>, SpringView.OnFreshListener, MyLocationCallBack {


    override fun setEventBusRegister(): Boolean {
        return true
    }

    /**
     * These lateinit views are bound only in initView; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ivGoodShopRight: ImageView
    private lateinit var tvGoodShopName: TextView
    private lateinit var tvGoodLabel1: TextView
    private lateinit var tvGoodLabel2: TextView
    private lateinit var tvGoodLabel3: TextView
    private lateinit var goodShopImg: ImageView
    private lateinit var tvGoodShopEmpty: TextView
    private lateinit var tvEmpty: TextView
    private lateinit var viewEmptyBg: View
    private lateinit var rvList: RecyclerView
    private lateinit var rvGoodShopList: RecyclerView
    private lateinit var tvSortCity: TextView
    private lateinit var tvSortDistance: TextView
    private lateinit var tvSortGrade: TextView
    /**
     * Each filter label exists twice, once inline in the scroll content (tvSort*) and once in the
     * pinned bar clTopSort (tvTopSort*); every callback that changes a filter writes both so they
     * stay the same.
     */
    private lateinit var tvTopSortCity: TextView
    private lateinit var tvTopSortDistance: TextView
    private lateinit var tvTopSortGrade: TextView
    private lateinit var springView: SpringView
    private lateinit var ivTopCity: ImageView
    private lateinit var ivTopDistance: ImageView
    private lateinit var ivTopGrade: ImageView
    private lateinit var clSort: ConstraintLayout
    private lateinit var clTopSort: ConstraintLayout
    private lateinit var bgaBanner: BGABanner
    private lateinit var viewSearch: View


    /**
     * The lazy adapters and popups are built on first access, which happens in initView or
     * initListener, after mContext is available.
     */
    private val localShopKindAdapter by lazy {
        LocalShopKindAdapter(mContext)
    }
    private lateinit var rvKindList: RecyclerView

    private val localGoodShopAdapter by lazy {
        LocalGoodShopAdapter(this)
    }

    private val mAdapter by lazy {
        LocalAdapter(mContext)
    }

    /**
     * addressPop and distancePop are separate LocalSortPop instances, each with its own data list,
     * dismiss callback and selection callback.
     */
    private val addressPop by lazy {
        LocalSortPop(this)
    }

    private val distancePop by lazy {
        LocalSortPop(this)
    }

    private val gradePop by lazy {
        LocalSortGradePop(this)
    }

    /**
     * tvSpikeBg is nullable rather than lateinit; it is bound in initView and shown or hidden from
     * the recommended store's is_seckill flag.
     */
    private var tvSpikeBg: TextView? = null

    /**
     * hasNext holds the flag from the last list response and gates onLoadmore; page starts at 1,
     * onRefresh resets it to 1, and onLoadmore increments it.
     */
    private var hasNext = false
    private var page = 1
    /**
     * adCode is the region sent with the list, banner, recommend and filter requests; "0" is both
     * the starting value and the fallback when a region entry has a null value.
     */
    private var adCode = "0"
    private var latitude = ""
    private var longitude = ""
    /**
     * A null distance means no distance limit: the first entry built in sucessShopFilterData has a
     * null value, so picking it writes null back here.
     */
    private var distance: String? = null
    /**
     * gradeFrom and gradeTo are joined with "-" for each list request, giving "0-5" at first and,
     * for example, "3.0-4.5" after a grade pick.
     */
    private var gradeFrom: String? = "0"
    private var gradeTo: String? = "5"
    override fun getLayoutId(): Int {
        return R.layout.app_fragment_local
    }

    /**
     * Finds every view through requireView(), so the root view must already exist. It then sets up
     * pull-to-refresh, the banner and the three lists, and wires the listeners last.
     */
    override fun initView(view: View) {
        tvGoodShopEmpty = requireView().findViewById(R.id.tv_good_shop_empty)
        tvEmpty = requireView().findViewById(R.id.tv_empty)
        viewEmptyBg = requireView().findViewById(R.id.view_empty_bg)
        tvGoodShopName = requireView().findViewById(R.id.tv_good_shop_name)
        tvGoodLabel1 = requireView().findViewById(R.id.tv_good_label_1)
        tvGoodLabel2 = requireView().findViewById(R.id.tv_good_label_2)
        tvGoodLabel3 = requireView().findViewById(R.id.tv_good_label_3)
        goodShopImg = requireView().findViewById(R.id.iv_good_shop_img)
        bgaBanner = requireView().findViewById(R.id.banner)
        tvSortCity = requireView().findViewById(R.id.tv_sort_city)
        tvTopSortCity = requireView().findViewById(R.id.tv_top_sort_city)
        tvSortDistance = requireView().findViewById(R.id.tv_sort_distance)
        tvTopSortDistance = requireView().findViewById(R.id.tv_top_sort_distance)
        tvSortGrade = requireView().findViewById(R.id.tv_sort_grade)
        tvTopSortGrade = requireView().findViewById(R.id.tv_top_sort_grade)
        springView = requireView().findViewById(R.id.sv)
        ivTopCity = requireView().findViewById(R.id.iv_top_sort_city)
        ivTopDistance = requireView().findViewById(R.id.iv_top_sort_distance)
        ivTopGrade = requireView().findViewById(R.id.iv_top_sort_grade)
        clSort = requireView().findViewById(R.id.cl_sort)
        clTopSort = requireView().findViewById(R.id.cl_top_sort)
        viewSearch = requireView().findViewById(R.id.view_search)
        ivGoodShopRight = requireView().findViewById(R.id.iv_good_shop_right)
        rvKindList = requireView().findViewById(R.id.rv_kind_list)
        rvGoodShopList = requireView().findViewById(R.id.rv_good_shop_list)
        rvList = requireView().findViewById(R.id.rv_list)
        tvSpikeBg = requireView().findViewById(R.id.tv_spike_bg)

        // Passing this as the listener makes a pull-down call onRefresh and a pull-up call
        // onLoadmore.
        springView.setHeader(DefaultHeader(mContext))
        springView.setFooter(DefaultFooter(mContext))
        springView.type = SpringView.Type.FOLLOW
        springView.setListener(this)

        // Binds each banner item by loading banner_img with Glide into a view stretched with
        // FIT_XY; a tap routes the bound model to intentBannerActivity.
        bgaBanner.setAdapter(BGABanner.Adapter<ImageView?, HomeBannerData?> { _, itemView, model, _ ->
            itemView?.scaleType = ImageView.ScaleType.FIT_XY
            Glide.with(mContext).load(model?.banner_img).placeholder(R.color.cl_f5f5f5).into(itemView!!)
            itemView.setOnClickListener {
                intentBannerActivity(model!!)
            }
        })

        // The four-column grid holds exactly the four fixed categories added in initData, one row.
        rvKindList.layoutManager = GridLayoutManager(mContext, 4)
        rvKindList.adapter = localShopKindAdapter
        // All three lists sit inside the NestedScrollView myscroll, so their own nested scrolling
        // is off and the page scrolls as one piece; clearing focusable-in-touch-mode keeps a list
        // from taking focus and pulling the scroll position toward itself.
        rvKindList.isNestedScrollingEnabled = false
        rvKindList.setHasFixedSize(true)
        rvKindList.isFocusableInTouchMode = false

        // The recommended store's goods scroll sideways in one row.
        val m = LinearLayoutManager(mContext)
        m.orientation = LinearLayoutManager.HORIZONTAL

        rvGoodShopList.layoutManager = m
        rvGoodShopList.adapter = localGoodShopAdapter
        rvGoodShopList.isNestedScrollingEnabled = false
        rvGoodShopList.setHasFixedSize(true)
        rvGoodShopList.isFocusableInTouchMode = false

        rvList.layoutManager = LinearLayoutManager(mContext)
        rvList.adapter = mAdapter
        rvList.isNestedScrollingEnabled = false
        rvList.setHasFixedSize(true)
        rvList.isFocusableInTouchMode = false

        initListener()
    }


    /**
     * RxPermissions is tied to this fragment and is only built when the permission dialog's button
     * first fires.
     */
    private val rxPermission by lazy {
        RxPermissions(this)
    }

    /**
     * Both dialogs are created on first need and reused on later calls.
     */
    private var permissionDialog: PermissionDialog? = null

    private var permissionsErrorDialog: PermissionErrorDialog? = null

    /**
     * The location manager is created once in initHomeLocation with this fragment as its callback,
     * so results arrive in locationSuccess or locationError.
     */
    private var myLocationManager: MyLocationManager? = null
    /**
     * Creates the presenter first because every later prsenter!! call depends on it. Then it fills
     * the category grid and either starts locating or loads at once from the saved region.
     */
    override fun initData() {
        prsenter = LocalPresenter(this)

        // The click callback passes index + 1, so these four categories reach ShopListActivity as
        // types 1 to 4; the search event uses type 5.
        val list = ArrayList<ShopKindBean>()
        list.add(ShopKindBean("优选商家", "大牌甄选", R.mipmap.ic_find_01))
        list.add(ShopKindBean("热门商家", "全城必去", R.mipmap.ic_find_02))
        list.add(ShopKindBean("好评商家", "品质优选", R.mipmap.ic_find_03))
        list.add(ShopKindBean("新店开张", "最高五折", R.mipmap.ic_find_04))
        localShopKindAdapter.update(list)

        // If no region code is saved, the location flow runs and locationSuccess or the error
        // dialog triggers the first load. Otherwise the saved region, position type and
        // coordinates are restored and the first load happens here.
        if (StringUtil.isBlank(SharePreferencesUtil.getString(mContext, "AD_CITY_CODE"))) {
            initLocationPermission(0)
        } else {
            adCode = SharePreferencesUtil.getString(mContext, "AD_CITY_CODE")
            positionType = SharePreferencesUtil.getString(mContext, "POSITION_TYPE")
            // A saved position type of "1" shows the city name; any other value shows the district
            // name.
            if (positionType == "1") {
                adCodeName = SharePreferencesUtil.getString(mContext, "AD_CITY")
            } else {
                adCodeName = SharePreferencesUtil.getString(mContext, "AD_CITY_DISTRICT")
            }

            latitude = SharePreferencesUtil.getString(mContext, "latitude")
            longitude = SharePreferencesUtil.getString(mContext, "longitude")
            onRefresh()
            prsenter!!.getShopFilter(adCode)

            tvSortCity.text = adCodeName
            tvTopSortCity.text = adCodeName
        }
    }


    /**
     * cityData and distanceData are cleared and rebuilt on every filter response and handed to the
     * popups.
     */
    private val cityData = ArrayList<PopSortBean>()
    private val distanceData = ArrayList<PopSortBean>()
    /**
     * The recommended store's id and template stay blank until sucessRecommendData sets them; the
     * arrow click does nothing while the id is blank.
     */
    private var recommendStoreId = ""
    private var recommendStoreType = ""
    /**
     * positionType is "1" or "2". Index 0 in the region popup gives "1" and any other index gives
     * "2". It is sent with every list, banner and recommend request.
     */
    private var positionType = "1"
    /**
     * adCodeName is matched against area names in sucessShopFilterData to mark the current city as
     * selected.
     */
    private var adCodeName = ""
    /**
     * Wires the search entry, the six filter labels, the popup callbacks, the list item callbacks
     * and the scroll listener that shows or hides the pinned filter bar.
     */
    private fun initListener() {
        viewSearch.setOnClickListener {
            SearchManagerActivity.intentActivity(mContext, SearchManagerActivity.SEARCH_TYPE_SHOP_KEY, 2)
        }
        // scrollTop is the scroll offset at which the inline filter row reaches the pinned bar's
        // position. It is read inside post because top values are only valid after layout; for
        // example clSort.top 900 and clTopSort.top 0 give 900.
        var scrollTop = 0
        clSort.post {
            scrollTop = clSort.top - clTopSort.top
        }

        // Clicking an inline label first scrolls myscroll to scrollTop so the pinned bar appears,
        // then anchors the popup under the pinned label; clicking a pinned label skips the scroll
        // because the bar is already showing.
        tvSortCity.setOnClickListener {
            requireView().findViewById<NestedScrollView>(R.id.myscroll).scrollTo(0, scrollTop)
            addressPop.showPop(tvTopSortCity)
            setFilterUi(0, true)
        }

        tvTopSortCity.setOnClickListener {
            addressPop.showPop(tvTopSortCity)
            setFilterUi(0, true)
        }


        tvSortDistance.setOnClickListener {
            requireView().findViewById<NestedScrollView>(R.id.myscroll).scrollTo(0, scrollTop)
            distancePop.showPop(requireView().findViewById(R.id.tv_top_sort_distance))
            setFilterUi(1, true)
        }

        tvTopSortDistance.setOnClickListener {
            distancePop.showPop(requireView().findViewById(R.id.tv_top_sort_distance))
            setFilterUi(1, true)
        }

        tvSortGrade.setOnClickListener {
            requireView().findViewById<NestedScrollView>(R.id.myscroll).scrollTo(0, scrollTop)
            gradePop.showPop(requireView().findViewById(R.id.tv_top_sort_grade))
            setFilterUi(2, true)
        }

        tvTopSortGrade.setOnClickListener {
            gradePop.showPop(requireView().findViewById(R.id.tv_top_sort_grade))
            setFilterUi(2, true)
        }


        // The category index is zero-based, so tapping the first category opens ShopListActivity
        // with type 1.
        localShopKindAdapter.shopKindCallBack {
            ShopListActivity.intentActivity(mContext,it + 1, null, "")
        }


        // Dismissing a popup calls setFilterUi with isOpen false, which restores all three pinned
        // labels to their closed look.
        addressPop.localPopDimiss {
            setFilterUi(0, false)
        }

        // A region pick sets positionType from the entry's index, takes the entry's code (or "0"
        // when null), updates both labels and reloads; the filter options are not fetched again
        // here.
        addressPop.locaSortCallBack {
            positionType = if (it!!.position == 0) {
                "1"
            }else{
                "2"
            }

            adCode = it!!.value ?: "0"
            tvSortCity.text = it.key
            tvTopSortCity.text = it.key
            onRefresh()
        }

        distancePop.localPopDimiss {
            setFilterUi(1, false)
        }

        // A distance pick stores its value, which is null for the unlimited entry, labels both
        // views with the entry's key and reloads.
        distancePop.locaSortCallBack {
            distance = it!!.value
            tvSortDistance.text = it!!.key
            tvTopSortDistance.text = it!!.key
            onRefresh()
        }

        gradePop.localGradePopDimiss {
            setFilterUi(2, false)
        }

        // Null picks fall back to "0.0" and "5.0". When either pick is null or blank, both labels
        // go back to their default text and the list reloads. Otherwise both labels show the
        // range, for example "3.0-4.5".
        gradePop.gradePopCallBack { selectScoreFrom, selectScoreTo ->
            gradeFrom = selectScoreFrom ?: "0.0"
            gradeTo = selectScoreTo ?: "5.0"

            if (selectScoreFrom.isNullOrBlank() || selectScoreTo.isNullOrBlank()) {
                tvSortGrade.text = "评分"
                tvTopSortGrade.text = "评分"
                onRefresh()
                return@gradePopCallBack
            }

            tvSortGrade.text = gradeFrom + "-" + gradeTo
            tvTopSortGrade.text = gradeFrom + "-" + gradeTo
            onRefresh()
        }

        // The arrow opens the recommended store, using its template and id.
        ivGoodShopRight.setOnClickListener {
            if (StringUtil.isBlank(recommendStoreId)) {
                return@setOnClickListener
            }
            StringUtil.intentStoreDetails(mContext, recommendStoreType, recommendStoreId)
        }

        // Tapping a recommended good opens its details by goods_id.
        localGoodShopAdapter.itemCallBack {
            GoodsDetailsActivity.inetentActivity(mContext, it!!.goods_id)
        }

        // isMaxHeight records whether the pinned bar is showing, so visibility changes only when
        // the scroll crosses scrollTop.
        var isMaxHeight = false

        // At scrollY 0 the bar is always hidden. From 0 to scrollTop inclusive it is hidden if
        // showing, and beyond scrollTop it is shown. With scrollTop 900, scrollY 500 hides it, 901
        // shows it and returning to 900 hides it.
        requireView().findViewById<NestedScrollView>(R.id.myscroll).setOnScrollChangeListener { _: NestedScrollView, _: Int,
                                                                                                scrollY: Int, _: Int, _: Int ,->
            if (scrollY == 0) {
                isMaxHeight = false
                clTopSort.visibility = View.INVISIBLE
                return@setOnScrollChangeListener
            }
            if (scrollY in 0..scrollTop) {

                if (isMaxHeight) {
                    isMaxHeight = false
                    clTopSort.visibility = View.INVISIBLE
                    return@setOnScrollChangeListener
                }
            } else {
                if (!isMaxHeight) {
                    isMaxHeight = true
                    clTopSort.visibility = View.VISIBLE
                }
            }
        }

        requireView().findViewById<TextView>(R.id.tv_local_top_title).setOnClickListener {

        }

        // A coupon tap on a store row points the shared dialog at that store, shows it, then loads
        // its data.
        mAdapter.localCallBack {
            couponDialog.setStoreId(it!!.store_id)
            couponDialog.show()
            couponDialog.loadData()
        }
    }

    /**
     * Gives at most one pinned label the open look: up arrow, bold text and the darker color.
     * Position 0 is city, 1 is distance and 2 is grade. With isOpen false all three get the closed
     * look whatever the position; setFilterUi(1, true) opens distance and closes city and grade.
     */
    private fun setFilterUi(position: Int, isOpen: Boolean) {
        if (position == 0 && isOpen) {
            ivTopCity.setImageResource(R.mipmap.icon_sort_up)
        } else {
            ivTopCity.setImageResource(R.mipmap.icon_sort_down)
        }

        if (position == 1 && isOpen) {
            ivTopDistance.setImageResource(R.mipmap.icon_sort_up)
        } else {
            ivTopDistance.setImageResource(R.mipmap.icon_sort_down)
        }

        if (position == 2 && isOpen) {
            ivTopGrade.setImageResource(R.mipmap.icon_sort_up)
        } else {
            ivTopGrade.setImageResource(R.mipmap.icon_sort_down)
        }

        tvTopSortCity.setTypeface(Typeface.DEFAULT, if (isOpen && position == 0) Typeface.BOLD else Typeface.NORMAL)
        tvTopSortCity.setTextColor(if (isOpen && position == 0) {
            ContextCompat.getColor(mContext, R.color.a85_D9000000)
        } else {
            ContextCompat.getColor(mContext, R.color.city_a35_5A000000)
        })

        tvTopSortDistance.setTypeface(Typeface.DEFAULT, if (isOpen && position == 1) Typeface.BOLD else Typeface.NORMAL)
        tvTopSortDistance.setTextColor(if (isOpen && position == 1) {
            ContextCompat.getColor(mContext, R.color.a85_D9000000)
        } else {
            ContextCompat.getColor(mContext, R.color.city_a35_5A000000)
        })

        tvTopSortGrade.setTypeface(Typeface.DEFAULT, if (isOpen && position == 2) Typeface.BOLD else Typeface.NORMAL)
        tvTopSortGrade.setTextColor(if (isOpen && position == 2) {
            ContextCompat.getColor(mContext, R.color.a85_D9000000)
        } else {
            ContextCompat.getColor(mContext, R.color.city_a35_5A000000)
        })
    }

    /**
     * Requests the next page of 20 with the current filters only while hasNext is true. Because
     * page is then above 1, sucessShopListData appends rather than replaces.
     */
    override fun onLoadmore() {
        if (hasNext) {
            page++
            prsenter!!.postShopList(ShopListPostBean(page, 20, latitude, longitude, distance, 5, gradeFrom + "-" + gradeTo, null, adCode, "",positionType))
        } else {
            showToast(getString(R.string.no_more_data))
        }
        springView.onFinishFreshAndLoad()
    }

    /**
     * Resetting page to 1 makes the next list response replace the adapter's contents. The banner
     * and recommended store are reloaded for the current region too, but filter options are not;
     * callers that change the region call getShopFilter themselves.
     */
    override fun onRefresh() {
        page = 1
        prsenter!!.postShopList(ShopListPostBean(page, 20, latitude, longitude, distance, 5, gradeFrom + "-" + gradeTo, null, adCode, "",positionType))
        prsenter!!.getBanner(adCode,positionType)
        prsenter!!.postRecommendShop(adCode,positionType)
        springView.onFinishFreshAndLoad()
    }

    /**
     * Does nothing when details is null, so the previous recommended store stays on screen.
     * Otherwise it stores the id and template for the arrow click and fills the logo, name and
     * goods row.
     */
    override fun sucessRecommendData(recommendShopBean: RecommendShopBean?) {
        if (recommendShopBean?.data?.details != null) {
            recommendStoreId = recommendShopBean.data!!.details!!.store_id
            recommendStoreType = recommendShopBean.data!!.details!!.store_template

            Glide.with(mContext).load(recommendShopBean.data!!.details!!.store_logo).into(goodShopImg)
            tvGoodShopName.text = recommendShopBean.data!!.details!!.store_name

            localGoodShopAdapter.update(recommendShopBean.data!!.details!!.goods_list, true)

            // One to three service entries fill the labels in order. Unused labels become
            // INVISIBLE, not GONE, so the row keeps its spacing.
            if (recommendShopBean.data!!.details!!.service == null || recommendShopBean.data!!.details!!.service!!.isEmpty()) {
                tvGoodLabel1.visibility = View.INVISIBLE
                tvGoodLabel2.visibility = View.INVISIBLE
                tvGoodLabel3.visibility = View.INVISIBLE
            } else {
                when (recommendShopBean.data!!.details!!.service!!.size) {
                    0 -> {
                        tvGoodLabel1.visibility = View.INVISIBLE
                        tvGoodLabel2.visibility = View.INVISIBLE
                        tvGoodLabel3.visibility = View.INVISIBLE
                    }
                    1 -> {
                        tvGoodLabel1.visibility = View.VISIBLE
                        tvGoodLabel2.visibility = View.INVISIBLE
                        tvGoodLabel3.visibility = View.INVISIBLE
                        tvGoodLabel1.text = recommendShopBean.data!!.details!!.service!![0]
                    }
                    2 -> {
                        tvGoodLabel1.visibility = View.VISIBLE
                        tvGoodLabel2.visibility = View.VISIBLE
                        tvGoodLabel3.visibility = View.INVISIBLE
                        tvGoodLabel1.text = recommendShopBean.data!!.details!!.service!![0]
                        tvGoodLabel2.text = recommendShopBean.data!!.details!!.service!![1]
                    }
                    3 -> {
                        tvGoodLabel1.visibility = View.VISIBLE
                        tvGoodLabel2.visibility = View.VISIBLE
                        tvGoodLabel3.visibility = View.VISIBLE
                        tvGoodLabel1.text = recommendShopBean.data!!.details!!.service!![0]
                        tvGoodLabel2.text = recommendShopBean.data!!.details!!.service!![1]
                        tvGoodLabel3.text = recommendShopBean.data!!.details!!.service!![2]
                    }
                }
            }

            // is_seckill 0 hides the badge and 1 shows it.
            when (recommendShopBean.data!!.details!!.`is_seckill`) {
                0 -> {
                    tvSpikeBg!!.visibility = View.GONE
                }
                1 -> {
                    tvSpikeBg!!.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * A null response leaves the list as it was. page == 1 tells the adapter to replace its items
     * instead of appending. Either way, the empty text and background show exactly when the
     * adapter then holds zero items.
     */
    override fun sucessShopListData(shopListBean: ShopListBean?) {
        if (shopListBean != null) {
            hasNext = shopListBean.data!!.has_next
            mAdapter.update(shopListBean.data!!.data_list, page == 1)
        }
        tvEmpty.visibility = when {
            mAdapter.itemCount == 0 -> {
                View.VISIBLE
            }
            else -> {
                View.INVISIBLE
            }
        }
        viewEmptyBg.visibility = when (mAdapter.itemCount) {
            0 -> {
                View.VISIBLE
            }
            else -> {
                View.INVISIBLE
            }
        }
    }

    /**
     * The distance list always starts with an unlimited entry whose value is null. Each city entry
     * carries its index, read back as position in the region callback, and is marked selected when
     * its name equals adCodeName. A distance "3" becomes an entry keyed "3 km以内" with value "3".
     * When the response or its data is null, the lists are cleared but the popups keep their
     * earlier data.
     */
    override fun sucessShopFilterData(shopFilterBean: ShopFilterBean?) {
        cityData.clear()
        distanceData.clear()
        distanceData.add(PopSortBean("不限", null))
        if (shopFilterBean != null) {
            shopFilterBean.data?.apply {
                city_list?.forEachIndexed { index, next ->
                    cityData.add(PopSortBean(next!!.area_name, next.area_code,next.area_name == adCodeName,index))
                }

                addressPop.setData(cityData)


                distance_list?.forEach {
                    distanceData.add(PopSortBean(it + " km以内", it))
                }
                distancePop.setData(distanceData)
                gradePop.setGradeData(app_score_list)
            }
        }
    }


    /**
     * The banner is only replaced when data is present; a null response keeps the current slides.
     */
    override fun sucessBannersData(homeBannerBean: HomeBannerBean?) {
        if (homeBannerBean?.data != null) {
            bgaBanner.setData(homeBannerBean.data, null)
        }
    }


    /**
     * When the permissions are already granted, locating starts at once. When they are not and the
     * LOCATION_PERMISSION_CHOOSE preference is false, an explanation dialog is shown. Its button
     * requests both location permissions together, and every outcome goes on to handleLocation, so
     * the location manager reports success or error. When that preference is true, locating starts
     * without the dialog.
     */
    private fun initLocationPermission(permissionType: Int) {
        if (!PermissionUtils.checkMyPermissions(targetActivity, PermissionUtils.neededPermissions)) {
            if (!SharePreferencesUtil.getBoolean(targetActivity as Context?, "LOCATION_PERMISSION_CHOOSE")) {
                if (permissionDialog == null) {
                    permissionDialog = PermissionDialog(targetActivity as Context)
                }
                permissionDialog!!.show()
                permissionDialog!!.setPermissionClick {
                    // addDisposable keeps the permission subscription so it can be disposed later.
                    addDisposable(rxPermission
                        .requestEachCombined(PermissionUtils.neededPermissions[0], PermissionUtils.neededPermissions[1])
                        .subscribe { permission ->
                            if (permission.granted) {
                                handleLocation(permissionType)
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                handleLocation(permissionType)
                            } else {
                                handleLocation(permissionType)
                            }
                        })
                }
                permissionDialog!!.setPermissionTitle("权限请求")
                permissionDialog!!.setPermissionContent("“" + getString(R.string.app_name) + "”根据您的位置信息为您推荐周边的生活服务\n您可以在“设置>权限管理”中更改权限配置")
                permissionDialog!!.setChooseVisibility(true)
            } else {
                handleLocation(permissionType)
            }

        } else {
            handleLocation(permissionType)
        }
    }

    /**
     * Only permissionType 0 leads anywhere, to the home location fix; other values are ignored.
     */
    private fun handleLocation(permissionType: Int) {
        when (permissionType) {
            0 -> {
                //首页权限
                initHomeLocation()
            }
        }
    }

    /**
     * Reuses the single manager on repeat calls and starts a new fix each time.
     */
    private fun initHomeLocation() {
        if (myLocationManager == null) {
            myLocationManager = MyLocationManager(targetActivity as Context)
            myLocationManager!!.setMyLocationCallBack(this)
        }
        myLocationManager!!.startMyLocation()
    }

    override fun locationLoading() {

    }

    /**
     * Saves coordinates, region code, names and POSITION_TYPE "1" so a later initData restores
     * them without locating. The list and filters reload even when the model is null; adCode then
     * keeps its earlier value, "0" on a first run.
     */
    override fun locationSuccess(myLocationModel: MyLocationModel?) {
        if (myLocationModel != null) {
            SharePreferencesUtil.putString(mContext, "latitude", myLocationModel.latitude.toString())
            SharePreferencesUtil.putString(mContext, "longitude", myLocationModel.longitude.toString())
            SharePreferencesUtil.putString(mContext, "AD_CITY_CODE", myLocationModel.adCode)
            SharePreferencesUtil.putString(mContext, "AD_CITY_PROVINCE", myLocationModel.province)
            SharePreferencesUtil.putString(mContext, "AD_CITY", myLocationModel.city)
            SharePreferencesUtil.putString(mContext, "AD_CITY_DISTRICT", myLocationModel.district)
            SharePreferencesUtil.putString(mContext, "POSITION_TYPE", "1")

            adCode = myLocationModel.adCode
            latitude = myLocationModel.latitude.toString()
            longitude = myLocationModel.longitude.toString()
            adCodeName = myLocationModel.city ?: ""
            tvSortCity.text = adCodeName
            tvTopSortCity.text = adCodeName
        }

        onRefresh()
        prsenter!!.getShopFilter(adCode)
    }

    /**
     * Shows the error dialog; its button reloads the list and filters with whatever adCode holds,
     * "0" if no region was ever set.
     */
    override fun locationError(myLocationModel: MyLocationModel?) {
        if (permissionsErrorDialog == null) {
            permissionsErrorDialog = PermissionErrorDialog(targetActivity as Context)
        }
        permissionsErrorDialog!!.show()
        permissionsErrorDialog!!.setPermissionTitle("提示")
        permissionsErrorDialog!!.setPermissionContent("无法获取位置信息，地区已默认至全国\n1.您可以在“设置>权限管理”中更改权限配置\n2.您可以点击“城市”切换区域")
        permissionsErrorDialog!!.setChooseVisibility(false)
        permissionsErrorDialog!!.setPermissionClick {
            onRefresh()
            prsenter!!.getShopFilter(adCode)
        }
    }

    /**
     * Only acts on searchId 2, the id this fragment passes when opening SearchManagerActivity.
     * searchType "0" opens the store list as type 5, and "1" opens the goods list with a blank
     * name turned into null.
     */
    @Subscribe
    fun onEvent(msg: EventBusModel.SearchManagerModel) {
        if (msg.searchId == 2) {
            if (msg.searchType == "0") {
                //店铺
                ShopListActivity.intentActivity(mContext, 5, msg.searchName, msg.s_id)
            } else if (msg.searchType == "1") {
                //商品
                GoodsListActivity.intentActivity(mContext, null, -1, -1, if (msg.searchName.isNullOrBlank()) null else msg.searchName, null, msg.s_id, false)
            }
        }
    }

    /**
     * One coupon dialog is built on first tap and reused for every store.
     */
    private val couponDialog by lazy {
        CouponBottomDialog(this)
    }

    /**
     * Takes the new region code and name from the event but reads positionType from preferences,
     * then fetches filters, reloads and relabels both city views.
     */
    @Subscribe
    fun onEvent(msg: EventBusModel.AdCodeModel) {
        adCode = msg.adCode
        adCodeName = msg.adCodeName
        positionType = SharePreferencesUtil.getString(mContext, "POSITION_TYPE")
        prsenter!!.getShopFilter(adCode)
        onRefresh()
        tvSortCity.text = msg.adCodeName
        tvTopSortCity.text = msg.adCodeName
    }

    /**
     * link_type selects the destination, and link holds a web address, goods id or store id
     * depending on type. Types "5" to "7" cast the host to MainActivity and pass banner_id, so
     * those only work inside MainActivity. Unknown types do nothing.
     */
    private fun intentBannerActivity(homeBannerData: HomeBannerData) {
        when (homeBannerData.link_type) {
            "1" -> {
                LinkWebActivity.intentActivity(mContext, homeBannerData.link, "活动")
            }
            "2" -> {
                GoodsDetailsActivity.inetentActivity(mContext, homeBannerData.link)
            }
            "3" -> {
                StringUtil.intentStoreDetails(mContext, homeBannerData.store_template, homeBannerData.link)
            }
            "4" -> {
                startActivity(VipPossessActivity::class.java)
            }
            "5" -> {
                (targetActivity as MainActivity).getHasEggActivityStatus(homeBannerData.banner_id)
            }
            "6" -> {
                (targetActivity as MainActivity).getHasTurntableActivityStatus(homeBannerData.banner_id)
            }
            "7" -> {
                (targetActivity as MainActivity).getHasTreeActivityStatus(homeBannerData.banner_id)
            }
        }
    }
}
