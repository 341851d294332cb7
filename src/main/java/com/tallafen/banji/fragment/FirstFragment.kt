/*
 * Drives a home screen. It asks for location permission and locates the device. The resulting
 * region code, coordinates and positionType then feed a batch of presenter requests, whose success
 * callbacks fill the banners, a paged category grid with dot indicators, nearby-shop slots,
 * brands, a flash-sale block with a countdown, and a goods list. At startup, initData calls
 * initLocationPermission(0), which leads through handleLocation to initHomeLocation;
 * MyLocationManager then calls back locationSuccess or locationError, and that is where the first
 * full load starts. Pull-to-refresh, a region chosen elsewhere and delivered as an EventBus
 * AdCodeModel, and load-more all go through initHomeData, with load-more touching only the goods
 * list. adCode, latitude, longitude and positionType are the shared state every request reads, and
 * several SharedPreferences values are read only once per fragment instance, through lazy
 * properties.
 */
package com.tallafen.banji.fragment

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import cn.bingoogolapple.bgabanner.BGABanner
import com.tallafen.banji.R
import com.tallafen.banji.activity.BrandChooseActivity
import com.tallafen.banji.activity.ChinaCityActivity
import com.tallafen.banji.activity.GoodsDetailsActivity
import com.tallafen.banji.activity.GoodsListActivity
import com.tallafen.banji.activity.LinkWebActivity
import com.tallafen.banji.activity.LoginActivity
import com.tallafen.banji.activity.MainActivity
import com.tallafen.banji.activity.MessageTransactionActivity
import com.tallafen.banji.activity.NewShopDetailsActivity
import com.tallafen.banji.activity.SearchManagerActivity
import com.tallafen.banji.activity.SecKillActivity
import com.tallafen.banji.activity.ShopListActivity
import com.tallafen.banji.activity.VipPossessActivity
import com.tallafen.banji.adapter.HomeGoodBrandAdapter
import com.tallafen.banji.adapter.HomeGoodStuffAdapter
import com.tallafen.banji.adapter.SpikeTodayAdapter
import com.tallafen.banji.adapter.VPHomeCategoryAdapter
import com.tallafen.banji.base.BaseFragment
import com.tallafen.banji.bean.EventBusModel
import com.tallafen.banji.bean.HomeBannerBean
import com.tallafen.banji.bean.HomeBannerData
import com.tallafen.banji.bean.HomeBrandBean
import com.tallafen.banji.bean.HomeCateBean
import com.tallafen.banji.bean.HomeCateGoods
import com.tallafen.banji.bean.HomeGoodsBean
import com.tallafen.banji.bean.HomeSecKillGoodsBean
import com.tallafen.banji.bean.HomeShopBean
import com.tallafen.banji.contract.FirstContract
import com.tallafen.banji.presenter.FirstPresenter
import com.tallafen.banji.utils.DisplayUtils
import com.tallafen.banji.utils.ListUtils
import com.tallafen.banji.utils.PermissionUtils
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.TimeSpikeCountUtil
import com.tallafen.banji.widget.PermissionDialog
import com.tallafen.banji.widget.PermissionErrorDialog
import com.tallafen.banji.widget.PrivacyPolicyDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.frame.mymap.bean.MyLocationModel
import com.frame.mymap.location.MyLocationCallBack
import com.frame.mymap.location.MyLocationManager
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView
import com.tbruyelle.rxpermissions2.RxPermissions
import org.greenrobot.eventbus.Subscribe

/**
 * @desc 首页
 */
@Deprecated("This is the old homepage", ReplaceWith("HomeFragment"))
class FirstFragment : BaseFragment<FirstContract.FirstPresenter>(),FirstContract.FirstView<FirstContract.FirstPresenter>,
    MyLocationCallBack, SpringView.OnFreshListener {
    //分类
    private val vpHomeCategoryAdapter by lazy { VPHomeCategoryAdapter(this) }

    private val homeGoodBrandAdapter by lazy {
        HomeGoodBrandAdapter(this.getTargetActivity())
    }

    private val homeGoodStuffAdapter by lazy {
        HomeGoodStuffAdapter(this)
    }

    /**
     * Receives the flash-sale activityId in homeSecKillGoodsSuccess before its section is made
     * visible.
     */
    private val spikeTodayAdapter by lazy {
        SpikeTodayAdapter(this.getTargetActivity())
    }

    /**
     * Created on the first location failure and then reused; its texts and click action are set
     * again on every failure.
     */
    private var permissionsErrorDialog: PermissionErrorDialog? = null
    private val rxPermission by lazy { RxPermissions(this) }
    //隐私弹框
    private var privacyPolicyDialog: PrivacyPolicyDialog? = null
    //定位权限弹框
    private var permissionDialog: PermissionDialog? = null

    //indicator集合
    private val imagesIndicatorList = ArrayList<ImageView>()

    //分类index
    private var positionViewPage = 0

    /**
     * Region code sent with every request. It stays "0" until a location fix or an AdCodeModel
     * event replaces it, and locationSuccess turns a blank code into "0" before storing it here.
     */
    private var adCode = "0"
    /**
     * Coordinates as text, filled only by locationSuccess; until then the nearby-shop request
     * receives empty strings.
     */
    private var latitude = ""
    private var longitude = ""

    /**
     * Read once on first access, like userAdCode below, so a login or a region code stored later
     * in this fragment's life is not seen by locationSuccess.
     */
    private val userId by lazy { SharePreferencesUtil.getString(mContext, "USER_USER_ID") }

    private val userAdCode by lazy { SharePreferencesUtil.getString(mContext, "USER_ADCODE") }

    /**
     * A blank value makes handleLocation(0) show the privacy dialog; read once per instance.
     */
    private val firstAgreement by lazy {
        SharePreferencesUtil.getString(
            mContext,
            "FIRST_AGREEMENT"
        )
    }

    /**
     * Three fixed slots for nearby shops, filled by list position in homeShopListSuccess.
     */
    private var shopImages = ArrayList<ImageView>()
    private var shopTitles = ArrayList<TextView>()
    private var shopDistance = ArrayList<TextView>()

    //首页商品图片宽度
    private var itemWidth = 0f

    /**
     * 0 shows the category pager, the VIP entry and the brand section in initView; any other value
     * hides them.
     */
    private val appSetting by lazy {
        SharePreferencesUtil.getDefaultInt(
            mContext, "USER_APP_SETTING", 0
        )
    }

    private var myLocationManager: MyLocationManager? = null
    private lateinit var vpHomeCategory: ViewPager2
    private lateinit var rvHomeGoodStuff: RecyclerView
    private lateinit var groupHomeEmpty: Group
    private lateinit var bgaHomeNews: BGABanner
    private lateinit var bgaHomeActivity: BGABanner
    private lateinit var ivHomeVipBtn: ImageView

    private lateinit var homeBannerAdapter: BGABanner.Adapter<ImageView, HomeBannerData>
    private lateinit var homeActivityAdapter: BGABanner.Adapter<ImageView, HomeBannerData>
    private lateinit var llHomeCategoryIndicator: LinearLayout

    /**
     * Sent with every home request; starts as "1" and is re-read from the POSITION_TYPE preference
     * when a region event arrives.
     */
    private var positionType = "1"

    private lateinit var ivSpikeTimeBg: ImageView
    private lateinit var tvSpikeTime: TextView
    private lateinit var groupHomeSecKillGoods: Group
    /**
     * Seconds in one day (3600 × 24 = 86400), the cutoff between a live countdown and a fixed
     * in-progress label in homeSecKillGoodsSuccess.
     */
    private val oneDayTime = 3600 * 24L

    private var timeSpikeCountUtil: TimeSpikeCountUtil? = null

    /**
     * Set from the flash-sale response; the sale background click opens SecKillActivity only once
     * this is non-null.
     */
    private var activityId:String?=null

    override fun getLayoutId(): Int = R.layout.app_fragment_first

    /**
     * Cancels any running countdown and drops the reference before the base class tears the
     * fragment down.
     */
    override fun onDestroy() {
        timeSpikeCountUtil?.cancel()
        timeSpikeCountUtil = null
        super.onDestroy()
    }

    /**
     * A missing USER_ROLE falls back to "LOGIN_NOT", which the message button treats as logged
     * out.
     */
    private val loginType by lazy {
        SharePreferencesUtil.getString(
            this.getTargetActivity(),
            "USER_ROLE"
        ) ?: "LOGIN_NOT"
    }

    /**
     * Binds views and click targets, configures the lists and the refresh view, and builds both
     * banner adapters; no data is requested here, as loading starts from initData.
     */
    override fun initView(view: View) {
        // The order in these three lists must match: index k of each belongs to the same shop
        // slot.
        shopImages = arrayListOf(
            requireView().findViewById(R.id.iv_first_good_shop_one),
            requireView().findViewById(R.id.iv_first_good_shop_two),
            requireView().findViewById(R.id.iv_first_good_shop_three)
        )
        shopTitles = arrayListOf(
            requireView().findViewById(R.id.tv_first_good_shop_one_title),
            requireView().findViewById(R.id.tv_first_good_shop_two_title),
            requireView().findViewById(R.id.tv_first_good_shop_three_title)
        )
        shopDistance = arrayListOf(
            requireView().findViewById(R.id.tv_first_good_shop_one_distance),
            requireView().findViewById(R.id.tv_first_good_shop_two_distance),
            requireView().findViewById(R.id.tv_first_good_shop_three_distance)
        )
        groupHomeEmpty = requireView().findViewById(R.id.group_first_empty)
        rvHomeGoodStuff = requireView().findViewById(R.id.rv_first_good_stuff)
        ivHomeVipBtn = requireView().findViewById(R.id.iv_first_vip_btn)
        bgaHomeNews = requireView().findViewById(R.id.bga_first_news)
        bgaHomeActivity = requireView().findViewById(R.id.bga_first_goods_activity)
        vpHomeCategory = requireView().findViewById(R.id.vp_first_category)
        llHomeCategoryIndicator = requireView().findViewById(R.id.ll_first_category_indicator)
        groupHomeSecKillGoods = requireView().findViewById(R.id.group_first_sec_kill_goods)
        ivSpikeTimeBg = requireView().findViewById(R.id.iv_spike_time_bg)
        tvSpikeTime = requireView().findViewById(R.id.tv_spike_time)

        // The city button passes 1, so after the permission step it opens the city picker instead
        // of locating.
        requireView().findViewById<TextView>(R.id.tv_first_city_btn)
            .setOnClickListener { initLocationPermission(1) }
        requireView().findViewById<View>(R.id.view_first_search_bg).setOnClickListener {
            // The 1 passed here is matched by searchId == 1 in the SearchManagerModel handler,
            // which routes the search result back.
            SearchManagerActivity.intentActivity(mContext, SearchManagerActivity.SEARCH_TYPE_ALL_KEY, 1, true)
        }
        requireView().findViewById<ImageView>(R.id.iv_first_message_btn).setOnClickListener {
            if (loginType == "LOGIN_NOT") {
                startActivity(LoginActivity::class.java)
            } else {
                startActivity(MessageTransactionActivity::class.java)
            }
        }

        requireView().findViewById<ImageView>(R.id.iv_first_good_shop_btn).setOnClickListener {
            ShopListActivity.intentActivity(mContext, 1, "", "")
        }
        requireView().findViewById<ImageView>(R.id.iv_first_good_brand_btn).setOnClickListener {
            startActivity(BrandChooseActivity::class.java)
        }

        // This fragment is both the refresh and the load-more listener; see onRefresh and
        // onLoadmore.
        requireView().findViewById<SpringView>(R.id.sp_first_refresh).apply {
            setHeader(DefaultHeader(mContext))
            setFooter(DefaultFooter(mContext))
            type = SpringView.Type.FOLLOW
            give = SpringView.Give.TOP
            setListener(this@FirstFragment)
        }
        requireView().findViewById<ImageView>(R.id.iv_first_good_stuff_btn).setOnClickListener {
            GoodsListActivity.intentActivity(mContext,
                storeId = null,
                cateId = -1,
                cate_level = -1,
                searchName = null,
                brandId = null,
                sId = "",
                isNeedTab = false
            )
        }
        requireView().findViewById<TextView>(R.id.tv_first_good_activity_title).setOnClickListener {
            startActivity(NewShopDetailsActivity::class.java)
        }
        //绑定
        vpHomeCategory.adapter = vpHomeCategoryAdapter
        vpHomeCategory.orientation = ViewPager2.ORIENTATION_HORIZONTAL;
        // Moves the highlighted dot from the previous page to the new one. positionViewPage is the
        // only record of which dot is lit, and initViewPageIndicator resets it to 0 whenever the
        // dots are rebuilt.
        vpHomeCategory.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                imagesIndicatorList[positionViewPage].setImageResource(R.drawable.app_bg_a25_000000_radius_2)
                imagesIndicatorList[position].setImageResource(R.drawable.app_bg_ff5930_radius_2)
                positionViewPage = position

            }

        })

        // Each of the three lists below has nested scrolling turned off and a fixed-size hint; the
        // spike grid uses 4 columns and the brand grid 3.
        requireView().findViewById<RecyclerView>(R.id.rv_spike_goods).apply {
            layoutManager = GridLayoutManager(mContext, 4)
            adapter = spikeTodayAdapter
            this.isNestedScrollingEnabled = false
            this.setHasFixedSize(true)
            this.isFocusableInTouchMode = false
        }

        requireView().findViewById<RecyclerView>(R.id.rv_first_good_brand).apply {
            layoutManager = GridLayoutManager(mContext, 3)
            adapter = homeGoodBrandAdapter
            this.isNestedScrollingEnabled = false
            this.setHasFixedSize(true)
            this.isFocusableInTouchMode = false
        }

        // Two-column staggered grid whose item images use the width computed in initData.
        rvHomeGoodStuff.apply {
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            adapter = homeGoodStuffAdapter
            this.isNestedScrollingEnabled = false
            this.setHasFixedSize(true)
            this.isFocusableInTouchMode = false
        }

        if (appSetting == 0) {
            requireView().findViewById<ViewPager2>(R.id.vp_first_category).visibility =
                View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_first_vip_btn).visibility = View.VISIBLE

            requireView().findViewById<TextView>(R.id.tv_first_good_brand_title).visibility =
                View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_first_good_brand_btn).visibility =
                View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_first_good_brand_bg).visibility =
                View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_first_good_brand).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<ViewPager2>(R.id.vp_first_category).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_first_vip_btn).visibility = View.GONE

            requireView().findViewById<TextView>(R.id.tv_first_good_brand_title).visibility =
                View.GONE
            requireView().findViewById<ImageView>(R.id.iv_first_good_brand_btn).visibility =
                View.GONE
            requireView().findViewById<ImageView>(R.id.iv_first_good_brand_bg).visibility =
                View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_first_good_brand).visibility =
                View.GONE
        }
        // Banner adapters are installed here, before any banner data arrives in the success
        // callbacks.
        initHomeBanner()
        initHomeActivityBanner()
        initListener()
    }

    /**
     * Creates the presenter before anything can call it, shows progress until initHomeData(false)
     * hides it, and starts the permission and location chain that leads to the first load.
     */
    override fun initData() {
        prsenter = FirstPresenter(this)
        //开始加载
        showProgress("")
        initLocationPermission(0)
        // Screen width minus three 12dp gaps, halved for two columns. If dp2px returns 36, a
        // 1080-pixel screen gives (1080 − 108) / 2 = 486.
        val screenWidth =
            DisplayUtils.getScreenWidthPixels(mContext as Activity) - DisplayUtils.dp2px(
                mContext,
                12f
            ) * 3
        this.itemWidth = screenWidth.toFloat() / 2
        // The adapter gets the width in whole pixels; the float is also sent as text with each
        // goods request.
        homeGoodStuffAdapter.homeItemImage = itemWidth.toInt()
    }

    /**
     *首页数据
     *isPage 是否分页加载，false时刷新全部数据
     */
    private fun initHomeData(isPage: Boolean) {
        // A full load (isPage false) hides the progress and refetches every section; a page load
        // only asks for more goods.
        if (!isPage) {
            hideProgress()
            prsenter.getHomeBannerData(adCode, positionType)
            prsenter.getHomeActivityData(adCode, positionType)
            prsenter.getHomeNewsData(adCode, positionType)
            prsenter.postHomeShopList(adCode, latitude, longitude, positionType)
            prsenter.getHomeCateList(positionType)
            prsenter.getHomeBrandList(adCode, positionType)
            prsenter.getSecKillGoods(adCode, positionType)
        }
        // Runs in both modes; homeGoodsListSuccess receives isPage back to decide between
        // replacing and appending.
        prsenter.getHomeGoodsList(adCode, itemWidth.toString(), isPage, positionType)
    }

    private fun initListener() {
        // Does nothing until a flash-sale response has set activityId.
        requireView().findViewById<ImageView>(R.id.view_spike_main_bg).setOnClickListener {
            activityId?.let { it1 -> SecKillActivity.intentActivity(mContext,it1) }
        }
    }

    /**
     * banner
     */
    private fun initHomeBanner() {
        // Each item is stretched to its bounds with a grey placeholder, and its click is routed by
        // link_type through intentBannerActivity.
        homeBannerAdapter = object : BGABanner.Adapter<ImageView, HomeBannerData> {
            override fun fillBannerItem(
                banner: BGABanner?,
                itemView: ImageView?,
                model: HomeBannerData?,
                position: Int
            ) {
                itemView?.scaleType = ImageView.ScaleType.FIT_XY
                Glide.with(mContext)
                    .load(model?.banner_img)
                    .placeholder(R.color.cl_f5f5f5).into(itemView!!)
                itemView.setOnClickListener { intentBannerActivity(model!!) }
            }
        }
        bgaHomeNews.setAdapter(homeBannerAdapter)
    }

    /**
     * 活动banner
     */
    private fun initHomeActivityBanner() {
        // Same filling and click routing as the main banner, bound to the activity banner instead.
        homeActivityAdapter = object : BGABanner.Adapter<ImageView, HomeBannerData> {
            override fun fillBannerItem(
                banner: BGABanner?,
                itemView: ImageView?,
                model: HomeBannerData?,
                position: Int
            ) {
                itemView?.scaleType = ImageView.ScaleType.FIT_XY
                Glide.with(mContext)
                    .load(model?.banner_img)
                    .placeholder(R.color.cl_f5f5f5).into(itemView!!)
                itemView.setOnClickListener { intentBannerActivity(model!!) }
            }
        }
        bgaHomeActivity.setAdapter(homeActivityAdapter)
    }
    /**
     * 首页轮播图返回
     */
    override fun homeBannerDataSuccess(homeBannerBean: HomeBannerBean) {
        bgaHomeNews.setData(homeBannerBean.data, null)
    }
    /**
     * 首页活动返回
     */
    override fun homeActivityDataSuccess(homeBannerBean: HomeBannerBean) {
        bgaHomeActivity.setData(homeBannerBean.data, null)
    }

    /**
     * 会员入口图片，取第一条数据
     */
    override fun homeNewsDataSuccess(homeBannerBean: HomeBannerBean) {
        // Only the first entry sets the VIP image and its click; an empty list leaves the previous
        // image and listener in place.
        if (homeBannerBean.data.isNotEmpty()) {
            Glide.with(mContext).load(homeBannerBean.data[0].banner_img)
                .placeholder(R.color.cl_f5f5f5).into(ivHomeVipBtn)
            ivHomeVipBtn.setOnClickListener { intentBannerActivity(homeBannerBean.data[0]) }

        }
    }

    /**
     * 首页分类
     */
    override fun homeCateListSuccess(homeCateBean: HomeCateBean) {
        // A trailing "more goods" entry with cate_id -1 is appended to the received list before it
        // is split, so it ends up after every real category.
        homeCateBean.data.data_list.cate_list.add(
            HomeCateGoods(
                cate_img = "R.mipmap.home_cate_all_icon",
                cate_name = "更多商品",
                cate_id = -1
            )
        )
        // 10 is passed as the group length, and the size of the returned list is used as the
        // number of pages and dots.
        val cateList =
            ListUtils.averageAssignFixLength(homeCateBean.data.data_list.cate_list, 10)
        vpHomeCategoryAdapter.setList(cateList)
        vpHomeCategoryAdapter.notifyDataSetChanged()
        // Jumps to the first page without animation, matching the first dot that
        // initViewPageIndicator highlights.
        vpHomeCategory.setCurrentItem(0, false)
        initViewPageIndicator(cateList.size)
    }

    /**
     * 首页品牌
     */
    override fun homeBrandListSuccess(homeBrandBean: HomeBrandBean) {
        homeGoodBrandAdapter.setDataList(homeBrandBean.data.brand_list)
    }

    /**
     * 附近门店
     */
    override fun homeShopListSuccess(homeShopBean: HomeShopBean) {
        // An empty list changes nothing, so the slots keep whatever they showed before.
        if (homeShopBean.data.data_list.isEmpty()) {

        } else {
            // The shop at index k fills slot k of shopImages, shopTitles and shopDistance. A null
            // distance shows as "0km", and the image click opens store details using the shop's
            // template and id.
            for ((k, shop) in homeShopBean.data.data_list.withIndex()) {
                Glide.with(mContext).load(shop.img_home_promotion_min)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(DisplayUtils.dp2px(this.getTargetActivity(),8f))))
                    .placeholder(R.color.cl_f5f5f5).into(shopImages[k])
                shopTitles[k].text = shop.store_name
                shopDistance[k].text = (shop.distance ?: "0") + "km"
                shopImages[k].setOnClickListener {
                    StringUtil.intentStoreDetails(
                        mContext,
                        shop.store_template,
                        shop.store_id
                    )
                }
            }
        }

    }

    /**
     * 商品列表
     */
    override fun homeGoodsListSuccess(homeGoodsBean: HomeGoodsBean, isPage: Boolean) {
        // isPage false replaces the whole list (a refresh); true passes the new page to update.
        if (!isPage) {
            homeGoodStuffAdapter.setDataList(homeGoodsBean.data.goods_list)
        } else {
            homeGoodStuffAdapter.update(homeGoodsBean.data.goods_list)
        }
        // The empty-state group and the list are toggled from the adapter's total count after the
        // change, so an empty extra page keeps earlier goods visible.
        if (homeGoodStuffAdapter.itemCount > 0) {
            groupHomeEmpty.visibility = View.GONE
            rvHomeGoodStuff.visibility = View.VISIBLE
        } else {
            groupHomeEmpty.visibility = View.VISIBLE
            rvHomeGoodStuff.visibility = View.GONE
        }
    }

    /**
     * 定位权限
     */
    private fun initLocationPermission(PermissionType: Int) {
        //先判断权限
        if (!PermissionUtils.checkMyPermissions(
                this.getTargetActivity(),
                PermissionUtils.neededPermissions
            )
        ) {
            //申请权限
            val isChooseLocation =
                SharePreferencesUtil.getBoolean(this.getTargetActivity(), "LOCATION_PERMISSION_CHOOSE")
            // When LOCATION_PERMISSION_CHOOSE is set, the explanatory dialog is skipped and the
            // flow goes straight to handleLocation; this method only reads the flag.
            if (!isChooseLocation) {
                // The dialog is built once and reused; its click, text and dismiss handlers are
                // set again on every call.
                if (permissionDialog == null) {
                    permissionDialog = PermissionDialog(this.getTargetActivity())
                }
                permissionDialog!!.show()
                // Requests the first two needed permissions as one combined result, and each of
                // the three outcomes proceeds to handleLocation with the same type.
                permissionDialog!!.setPermissionClick {
                    addDisposable(
                        rxPermission.requestEachCombined(
                            PermissionUtils.neededPermissions[0],
                            PermissionUtils.neededPermissions[1]
                        )
                            .subscribe { permission ->
                                if (permission.granted) {
                                    handleLocation(PermissionType)
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    handleLocation(PermissionType)
                                } else {
                                    handleLocation(PermissionType)
                                }
                            }
                    )
                }
                val title = "权限请求"
                // Type 0 explains that nearby services are recommended from the location, type 1
                // says the device location is needed, and both point to the settings screen.
                val content =
                    if (PermissionType == 0) "“" + getString(R.string.app_name) + "”根据您的位置信息为您推荐周边的生活服务\n" + "您可以在“设置>权限管理”中更改权限配置"
                    else "“" + getString(R.string.app_name) + "”需要使用您此设备的位置信息\n" + "您可以在“设置>权限管理”中更改权限配置"
                permissionDialog!!.setPermissionTitle(title)
                permissionDialog!!.setPermissionContent(content)
                permissionDialog!!.setChooseVisibility(true)
                // Dismissing the dialog also continues to handleLocation, so the flow moves on
                // whichever way the user leaves it.
                permissionDialog!!.setOnPermissionDismissListener {


                    handleLocation(PermissionType)

                }
            } else {
                handleLocation(PermissionType)
            }
        } else {

            // Permissions are already granted, so the flow continues at once.
            handleLocation(PermissionType)
        }

    }

    /**
     * 0 is the startup path: privacy dialog when FIRST_AGREEMENT is blank, then locating. 1 is the
     * city button path and opens ChinaCityActivity. Any other value does nothing.
     */
    private fun handleLocation(PermissionType: Int) {
        if (PermissionType == 0) {
            if (StringUtil.isBlank(firstAgreement)) {
                privacyPolicyDialog = PrivacyPolicyDialog(mContext)
                privacyPolicyDialog?.show()
            }
            // Locating starts right after the privacy dialog is shown, without waiting for it to
            // close.
            initHomeLocation()
        } else if (PermissionType == 1) {
            startActivity(ChinaCityActivity::class.java)
        }
    }

    /**
     * 初始化定位
     */
    private fun initHomeLocation() {
        // The manager and its callback are set up once; later calls only restart locating.
        if (myLocationManager == null) {
            myLocationManager = MyLocationManager(this.getTargetActivity())
            myLocationManager?.setMyLocationCallBack(this)
        }
        myLocationManager?.startMyLocation()
    }

    /**
     * 定位中
     */
    override fun locationLoading() {}

    /**
     * 定位成功 全国code 0
     */
    override fun locationSuccess(myLocationModel: MyLocationModel?) {
        // Persists the fix to SharedPreferences, marks POSITION_TYPE as "1", and copies the code
        // and coordinates into the fields every request uses.
        if (myLocationModel != null) {
            SharePreferencesUtil.putString(
                mContext,
                "latitude",
                myLocationModel.latitude.toString()
            )
            SharePreferencesUtil.putString(
                mContext,
                "longitude",
                myLocationModel.longitude.toString()
            )
            SharePreferencesUtil.putString(
                mContext,
                "AD_CITY_PROVINCE",
                myLocationModel.province
            )
            SharePreferencesUtil.putString(mContext, "AD_CITY", myLocationModel.city)
            SharePreferencesUtil.putString(
                mContext,
                "AD_CITY_DISTRICT",
                myLocationModel.city
            )
            SharePreferencesUtil.putString(
                mContext,
                "POSITION_TYPE",
                "1"
            )
            //adCode为空时默认全国 0
            if (StringUtil.isBlank(myLocationModel.adCode)) {
                // The blank code is replaced on the model itself, so the stored AD_CITY_CODE, the
                // adCode field and putUserAdCode all receive the same "0".
                myLocationModel.adCode = "0"
            }
            SharePreferencesUtil.putString(
                mContext,
                "AD_CITY_CODE",
                myLocationModel.adCode
            )
            adCode = myLocationModel.adCode
            latitude = myLocationModel.latitude.toString()
            longitude = myLocationModel.longitude.toString()
            //传递给后台个人区域code
            if (!StringUtil.isBlank(userId) && StringUtil.isBlank(userAdCode)) {
                // Sent only when a user id exists and no region code is stored yet; both values
                // are the lazily cached ones.
                prsenter.putUserAdCode(myLocationModel.adCode)
            }
        }
        // Runs even when the model is null. City names longer than 3 characters are cut to their
        // first 2 plus "...": a 5-character name becomes 2 characters followed by "...", while a
        // 3-character name is shown whole.
        requireView().findViewById<TextView>(R.id.tv_first_city_btn).text =
            if ((myLocationModel?.city?.length ?: 0) > 3) myLocationModel?.city?.substring(0, 2) + "..." else myLocationModel?.city
        // First full load after startup locating; it is also reached when a null model is passed.
        initHomeData(false)
    }

    /**
     * 异常结果
     */
    override fun locationError(myLocationModel: MyLocationModel?) {
        // One error dialog is reused, and the home data reload waits for its button click.
        if (permissionsErrorDialog == null) {
            permissionsErrorDialog = PermissionErrorDialog(this.getTargetActivity())
        }
        permissionsErrorDialog!!.show()

        val title = "提示"
        val content =
            "无法获取位置信息，地区已默认至全国" +
                    "\n" +
                    "1.您可以在“设置>权限管理”中更改权限配置\n" +
                    "2.您可以点击“城市”切换区域"
        permissionsErrorDialog!!.setPermissionTitle(title)
        permissionsErrorDialog!!.setPermissionContent(content)
        permissionsErrorDialog!!.setChooseVisibility(false)
        //默认全国
        SharePreferencesUtil.putString(mContext, "AD_CITY_DISTRICT", "全国")
        // Only the stored code is reset to "0"; the adCode field keeps its current value, which is
        // "0" unless a region was set earlier.
        SharePreferencesUtil.putString(mContext, "AD_CITY_CODE", "0")
        requireView().findViewById<TextView>(R.id.tv_first_city_btn).text = "全国"
        // The full reload happens only from this click, not when the dialog is shown.
        permissionsErrorDialog!!.setPermissionClick {
            initHomeData(false)
        }
    }

    /**
     * 加载
     */
    override fun onLoadmore() {
        // Called before initHomeData(true), so the presenter has handled it before the next goods
        // request is issued.
        prsenter.addPageStr()
        initHomeData(true)
        // Ends the spinner as soon as the requests are issued, without waiting for their
        // responses.
        requireView().findViewById<SpringView>(R.id.sp_first_refresh).onFinishFreshAndLoad()
    }

    /**
     * 刷新
     */
    override fun onRefresh() {
        // Refetches every section with the current adCode, coordinates and positionType.
        initHomeData(false)
        requireView().findViewById<SpringView>(R.id.sp_first_refresh).onFinishFreshAndLoad()
    }

    /**
     * 监听
     */
    @Subscribe
    fun onEvent(msg: EventBusModel.AdCodeModel) {
        // A blank code keeps the previous adCode, but the label and positionType are still updated
        // and the data reloads.
        if (!StringUtil.isBlank(msg.adCode)) {
            this.adCode = msg.adCode
        }
        positionType = SharePreferencesUtil.getString(mContext, "POSITION_TYPE")
        // Same truncation rule as locationSuccess: more than 3 characters shows the first 2 plus
        // "...".
        requireView().findViewById<TextView>(R.id.tv_first_city_btn).text =
            if (msg.adCodeName.length > 3) msg.adCodeName.substring(0, 2) + "..." else msg.adCodeName
        initHomeData(false)
    }

    /**
     * 监听
     * 搜索源点击搜索列表
     * searchType 0店铺，1商品
     */
    @Subscribe
    fun onEvent(msg: EventBusModel.SearchManagerModel) {
        // Only searches started with id 1 (the search box in initView) are handled. Type "0" opens
        // the shop list in mode 5; type "1" opens the goods list, with a blank name sent as null.
        if (msg.searchId == 1) {
            if (msg.searchType == "0") {
                ShopListActivity.intentActivity(mContext, 5, msg.searchName, msg.s_id)
            } else if (msg.searchType== "1") {
                GoodsListActivity.intentActivity(mContext,
                    storeId = null,
                    cateId = -1,
                    cate_level = -1,
                    searchName = if (msg.searchName.isNullOrBlank()) null else msg.searchName,
                    brandId = null,
                    sId = msg.s_id,
                    isNeedTab = false
                )
            }
        }
    }

    /**
     * banner 类型跳转 link_type
     */
    private fun intentBannerActivity(homeBannerData: HomeBannerData) {
        // link holds a URL for type 1, a goods id for 2 and a store id for 3. Types 5 to 7 cast
        // the host to MainActivity and pass the banner id. Any other link_type is ignored.
        when (homeBannerData.link_type) {
            "1" -> //外链
                LinkWebActivity.intentActivity(mContext, homeBannerData.link, "活动")
            "2" -> //跳商品详情
                GoodsDetailsActivity.inetentActivity(mContext, homeBannerData.link)

            "3" -> //跳商铺详情
                StringUtil.intentStoreDetails(
                    mContext,
                    homeBannerData.store_template,
                    homeBannerData.link
                )

            "4" -> //会员
                startActivity(VipPossessActivity::class.java)

            "5" -> //砸蛋
                (this.getTargetActivity() as MainActivity).getHasEggActivityStatus(homeBannerData.banner_id)

            "6" -> //大转盘
                (this.getTargetActivity() as MainActivity).getHasTurntableActivityStatus(
                    homeBannerData.banner_id
                )

            "7" -> //摇钱树
                (this.getTargetActivity() as MainActivity).getHasTreeActivityStatus(homeBannerData.banner_id)
        }
    }

    override fun setEventBusRegister(): Boolean {
        return true
    }

    /**
     * 分类页指示器
     */
    private fun initViewPageIndicator(imagesCount: Int) {
        // Rebuilds one grey dot per page with a 6dp right gap, resets the tracked page to 0 and
        // lights the first dot, so the page-change callback's indices match the new list.
        llHomeCategoryIndicator.visibility = View.VISIBLE
        positionViewPage = 0
        imagesIndicatorList.clear()
        llHomeCategoryIndicator.removeAllViews()
        for (i in 1..imagesCount) {
            val imageView = ImageView(mContext)
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(0, 0, DisplayUtils.dp2px(mContext, 6f), 0)
            imageView.setImageResource(R.drawable.app_bg_a25_000000_radius_2)
            imagesIndicatorList.add(imageView)
            llHomeCategoryIndicator.addView(imageView, params)
        }
        imagesIndicatorList[0].setImageResource(R.drawable.app_bg_ff5930_radius_2)
    }

    /**
     * 秒杀
     */
    override fun homeSecKillGoodsSuccess(homeSecKillGoodsBean: HomeSecKillGoodsBean) {
        // Any earlier countdown is cancelled before a new one may start, so old and new timers do
        // not both drive the same text.
        timeSpikeCountUtil?.cancel()
        // The section is shown only when time remains and there are goods; otherwise it is hidden.
        if (homeSecKillGoodsBean.data.time_difference > 0 && homeSecKillGoodsBean.data.sec_goods_list.isNotEmpty()) {
            activityId = homeSecKillGoodsBean.data.activity_id
            groupHomeSecKillGoods.visibility = View.VISIBLE
            spikeTodayAdapter.activityId = activityId!!
            ivSpikeTimeBg.setImageResource(R.mipmap.ic_time_bj)
            setTypeFace(tvSpikeTime)
            // Within one day the seconds are multiplied by 1000 (3600 becomes 3,600,000) and
            // passed with 1000 to a countdown bound to the spike text view, whose timeSpikeClick
            // callback hides the section. Over one day, a different background and a fixed
            // in-progress label are shown instead.
            if (homeSecKillGoodsBean.data.time_difference <= oneDayTime
            ) {
                val timeDifference = homeSecKillGoodsBean.data.time_difference * 1000
                timeSpikeCountUtil = TimeSpikeCountUtil(timeDifference, 1000,
                    requireView().findViewById(R.id.tv_spike_time)
                )
                timeSpikeCountUtil!!.start()
                timeSpikeCountUtil!!.timeSpikeClick {
                    groupHomeSecKillGoods.visibility = View.GONE
                }
            } else {
                ivSpikeTimeBg.setImageResource(R.mipmap.ic_short_time_bj)
                tvSpikeTime.text = "进行中"
            }
        } else {
            groupHomeSecKillGoods.visibility = View.GONE
        }
    }
}
