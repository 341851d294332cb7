/*
 * Drives the home screen: it settles on a region code, then asks the presenter for the banner, a
 * single news image, two navigation rows and the recommend tabs for that code. The region code
 * comes from one of four sources: the location permission flow, a device location, a city-picker
 * event, or the nationwide default. The presenter answers through the *Success callbacks, which
 * fill the banner and the three adapters. The recommend tabs drive a paged recommend-list request
 * whenever a tab is selected, and pull-to-refresh and load-more repeat these requests. Taps on
 * banners, navigation items and recommend items are routed by their type strings to list or detail
 * screens, with login checks on the message button and both navigation rows. A scroll listener
 * moves the tab strip between an inline container and a pinned header so it stays visible once the
 * page scrolls past it.
 */
package com.tallafen.banji.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import cn.bingoogolapple.bgabanner.BGABanner

import com.airbnb.lottie.LottieAnimationView
import com.android.mytablayout.TabLayout
import com.tallafen.banji.R
import com.tallafen.banji.activity.BaseShopFilterActivity
import com.tallafen.banji.activity.CaseDetailsActivity
import com.tallafen.banji.activity.ChinaCityActivity
import com.tallafen.banji.activity.CloudHomeDetailsActivity
import com.tallafen.banji.activity.CouponCenterActivity
import com.tallafen.banji.activity.CraftsmanListActivity
import com.tallafen.banji.activity.DecorationMaterialActivity
import com.tallafen.banji.activity.DecorationStyleTestActivity
import com.tallafen.banji.activity.DesignSchemeActivity
import com.tallafen.banji.activity.DesignerListActivity
import com.tallafen.banji.activity.DesignerSchemeDetailsActivity
import com.tallafen.banji.activity.FreeQuotationActivity
import com.tallafen.banji.activity.GoodsDetailsActivity
import com.tallafen.banji.activity.GoodsListActivity
import com.tallafen.banji.activity.LinkWebActivity
import com.tallafen.banji.activity.LoginActivity
import com.tallafen.banji.activity.MainActivity
import com.tallafen.banji.activity.MerchantOffersActivity
import com.tallafen.banji.activity.MessageCenterNoChatActivity
import com.tallafen.banji.activity.SearchManagerActivity
import com.tallafen.banji.activity.SecKillActivity
import com.tallafen.banji.activity.ServiceDetailsActivity
import com.tallafen.banji.activity.ShopListActivity
import com.tallafen.banji.activity.ShopMarketActivity
import com.tallafen.banji.activity.VipPossessActivity
import com.tallafen.banji.activity.WorkPlaceDetailsActivity
import com.tallafen.banji.adapter.HomeApplicationAdapter
import com.tallafen.banji.adapter.HomeMarketAdapter
import com.tallafen.banji.adapter.HomeRecommendAdapter
import com.tallafen.banji.base.BaseFragment
import com.tallafen.banji.bean.EventBusModel
import com.tallafen.banji.bean.HomeBannerBean
import com.tallafen.banji.bean.HomeBannerData
import com.tallafen.banji.bean.HomeNavigationActivity
import com.tallafen.banji.bean.HomeNavigationActivityBean
import com.tallafen.banji.bean.HomeNavigationApp
import com.tallafen.banji.bean.HomeNavigationAppBean
import com.tallafen.banji.bean.HomeRecommendList
import com.tallafen.banji.bean.HomeRecommendListBean
import com.tallafen.banji.bean.HomeRecommendTab
import com.tallafen.banji.bean.HomeRecommendTabBean
import com.tallafen.banji.contract.HomeContract
import com.tallafen.banji.presenter.HomePresenter
import com.tallafen.banji.utils.DisplayUtils
import com.tallafen.banji.utils.PermissionUtils
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.startWxApp
import com.tallafen.banji.widget.PermissionDialog
import com.tallafen.banji.widget.PermissionErrorDialog
import com.tallafen.banji.widget.scroll.StickyScrollView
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
 * 首页
 * */
@Suppress("DEPRECATION")
class HomeFragment : BaseFragment<HomeContract.HomePresenter>(), HomeContract.HomeView<HomeContract.HomePresenter>,
    MyLocationCallBack, SpringView.OnFreshListener, StickyScrollView.OnScrollListener {

    /**
     * Created lazily, so the RxPermissions instance is only built on the first permission request,
     * after the fragment is attached.
     */
    private val rxPermission by lazy { RxPermissions(this) }

    /**
     * Created on the first automatic location request and reused afterwards; this fragment is
     * registered as its callback only once, when it is created.
     */
    private var myLocationManager: MyLocationManager? = null
    /**
     * Both dialogs are created on first use and only reshown later. Their title, content and click
     * handlers are set again on every use, so the latest caller's handlers are the ones that run.
     */
    private var permissionDialog: PermissionDialog? = null
    private var permissionsErrorDialog: PermissionErrorDialog? = null

    /**
     * Pixel width of one recommend column. It is computed once in initData and shared with both
     * the recommend adapter and the presenter.
     */
    private var itemWidth = 0f
    private lateinit var groupHomeEmpty: Group
    private lateinit var rvHomeRecommendList: RecyclerView
    private lateinit var spRefresh: SpringView
    private lateinit var bgaHomeNews: BGABanner
    /**
     * Sent with the banner and news requests. It is replaced from the POSITION_TYPE preference
     * whenever a region event arrives.
     */
    private var positionType = "1"
    /**
     * Region code sent with every home request. "0" is the nationwide code, the same value
     * locationError stores. It is replaced by a located code or by a non-blank code from a region
     * event.
     */
    private var adCode = "0"
    /**
     * Text forms of the last located coordinates; only locationSuccess assigns these two fields.
     */
    private var latitude = ""
    private var longitude = ""
    private lateinit var homeCityBtn: TextView
    private lateinit var ivHomeVipBtn: ImageView
    private lateinit var llHomeStickyHeadLayout: LinearLayout
    private lateinit var llHomeStickyCenterLayout: LinearLayout
    private lateinit var nsStickLayout: StickyScrollView
    private lateinit var tabHome: TabLayout

    private var positionViewPage: Int = 0
    /**
     * Top of the inline tab container in scroll coordinates. It stays 0 until the first recommend
     * result posts a measurement, and onScroll compares scrollY against it.
     */
    private var searchLayoutTop: Int = 0

    /**
     * Id and type of the selected recommend tab; they hold -1 and "" until a tab is selected. The
     * type also decides how every recommend item opens in intentRecommendActivity.
     */
    private var mRecommendNavigationId = -1
    private var mRecommendNavigationType = ""
    /**
     * Assigned in homeRecommendTabSuccess before the tabs are built, so each tab position indexes
     * the matching entry. Reading it before that first assignment throws, because it is lateinit.
     */
    private lateinit var homeRecommendTbList: ArrayList<HomeRecommendTab>

    private val appSetting by lazy {
        SharePreferencesUtil.getDefaultInt(mContext, "USER_APP_SETTING", 0)
    }

    /**
     * userId and userAdCode are read once, on first use, and then cached for the life of this
     * fragment instance. locationSuccess uses both to decide whether to upload the located region
     * code.
     */
    private val userId by lazy { SharePreferencesUtil.getString(mContext, "USER_USER_ID") }

    private val userAdCode by lazy { SharePreferencesUtil.getString(mContext, "USER_ADCODE") }

    /**
     * Cached on first use. "LOGIN_NOT" stands in when no role is stored, and every login gate in
     * this class compares against that value.
     */
    private val loginType by lazy {
        SharePreferencesUtil.getString(targetActivity, "USER_ROLE") ?: "LOGIN_NOT"
    }

    private val imUserSig by lazy {
        SharePreferencesUtil.getString(targetActivity, "IM_USER_SIG_KEY") ?: ""
    }

    private val imUserId by lazy {
        SharePreferencesUtil.getString(targetActivity, "IM_USER_ID_KEY =") ?: ""
    }

    /**
     * Each adapter receives this fragment; their click callbacks are wired later, in initListener.
     */
    private val homeApplicationAdapter: HomeApplicationAdapter by lazy { HomeApplicationAdapter(this) }
    private val homeMarketAdapter: HomeMarketAdapter by lazy { HomeMarketAdapter(this) }
    private val homeRecommendAdapter: HomeRecommendAdapter by lazy { HomeRecommendAdapter(this) }

    /**
     * Built in initHomeBanner, which runs from initView, so it exists before any banner data
     * reaches the banner.
     */
    private lateinit var homeBannerAdapter: BGABanner.Adapter<ImageView, HomeBannerData>

    /**
     * Binds every lateinit view, so it must run before any presenter callback, scroll event or tab
     * event touches those views.
     */
    override fun initView(view: View) {
        groupHomeEmpty = requireView().findViewById(R.id.group_home_empty)
        ivHomeVipBtn = requireView().findViewById(R.id.iv_home_vip_btn)
        bgaHomeNews = requireView().findViewById(R.id.bga_home_news)
        homeCityBtn = requireView().findViewById(R.id.tv_home_city_btn)
        spRefresh = requireView().findViewById(R.id.sp_home_refresh)
        tabHome = requireView().findViewById(R.id.tab_home)
        llHomeStickyHeadLayout = requireView().findViewById(R.id.ll_home_sticky_head)
        llHomeStickyCenterLayout = requireView().findViewById(R.id.ll_home_sticky_center)
        nsStickLayout = requireView().findViewById(R.id.ns_stick_layout)
        rvHomeRecommendList = requireView().findViewById(R.id.rv_home_recommend_list)

        // This fragment is the listener for both pull-to-refresh (onRefresh) and load-more
        // (onLoadmore).
        spRefresh.header = DefaultHeader(mContext)
        spRefresh.footer = DefaultFooter(mContext)
        spRefresh.type = SpringView.Type.FOLLOW
        spRefresh.give = SpringView.Give.TOP
        spRefresh.setListener(this)

        val rvHomeApplication = requireView().findViewById<RecyclerView>(R.id.rv_home_application)

        rvHomeApplication.apply {
            layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            adapter = homeApplicationAdapter
            // Nested scrolling is turned off on all three lists so the outer StickyScrollView does
            // the scrolling and reports it to onScroll.
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            isFocusableInTouchMode = false
        }

        val rvHomeMarket = requireView().findViewById<RecyclerView>(R.id.rv_home_market)

        rvHomeMarket.apply {
            layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            adapter = homeMarketAdapter
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            isFocusableInTouchMode = false
        }

        rvHomeRecommendList.apply {
            // Two columns, matching itemWidth, which is half of the screen width minus 33dp.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            adapter = homeRecommendAdapter
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            isFocusableInTouchMode = false
        }

        // The banner adapter is attached before any data arrives; the listeners are wired last,
        // once every view they use is bound.
        initHomeBanner()
        initListener()
    }

    private fun initListener() {
        nsStickLayout.setOnScrollListener(this)

        homeCityBtn.setOnClickListener {
            // Type 1 is the manual path: after the permission step it opens the city picker
            // instead of locating the device.
            initLocationPermission(1)
        }

        requireView().findViewById<View>(R.id.view_home_search_bg).setOnClickListener {
            // The trailing 1 is the search id that onEvent(SearchManagerModel) checks before it
            // routes a search result.
            SearchManagerActivity.intentActivity(mContext, SearchManagerActivity.SEARCH_TYPE_ALL_KEY, 1, true)
        }

        requireView().findViewById<ImageView>(R.id.iv_home_message_btn).setOnClickListener {
            // Without a stored role, the user is sent to log in, and the message center is not
            // opened.
            if (loginType == "LOGIN_NOT") {
                startActivity(LoginActivity::class.java)

                return@setOnClickListener
            }

            startActivity(MessageCenterNoChatActivity::class.java)
        }

        // Selected tabs show bold 16sp dark text and unselected tabs plain 15sp grey text. Only
        // custom tab views that contain tv_home_tab_title are restyled.
        tabHome.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab?.customView != null) {
                    val textView = tab.customView!!.findViewById<TextView>(R.id.tv_home_tab_title)

                    if (textView != null) {
                        textView.typeface = Typeface.DEFAULT
                        textView.textSize = 15f
                        textView.setTextColor(ContextCompat.getColor(mContext, R.color.cl_666666))
                    }
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab?.customView != null) {
                    val textView = tab.customView!!.findViewById<TextView>(R.id.tv_home_tab_title)

                    if (textView != null) {
                        textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        textView.textSize = 16f
                        textView.setTextColor(ContextCompat.getColor(mContext, R.color.cl_333333))
                    }
                }

                // Selecting a tab stores its navigation id and type, then requests that tab's
                // first page with isPage false. Reselecting the same tab does nothing.
                if (tab != null) {
                    getRecommendTab(tab.position) { mRecommendNavigationId, mRecommendNavigationType ->
                        this@HomeFragment.mRecommendNavigationId = mRecommendNavigationId
                        this@HomeFragment.mRecommendNavigationType = mRecommendNavigationType
                        postDataToService(false)
                    }
                }
            }
        })

        // Taps on market items need a login; a user who is not logged in goes to LoginActivity
        // instead.
        homeMarketAdapter.homeMarketCallBack { homeNavigationActivity ->
            if (loginType == "LOGIN_NOT") {
                startActivity(LoginActivity::class.java)

                return@homeMarketCallBack
            }

            // intentMarketActivity hands back a class only for "fixed" keys that need a plain
            // start; every other case launches its own screen or does nothing.
            intentMarketActivity(homeNavigationActivity) { activityClass ->
                startActivity(activityClass)
            }
        }

        // Application items are gated by the same login check before routing by their type.
        homeApplicationAdapter.homeApplicationCallBack { _, applicationTag ->
            if (loginType == "LOGIN_NOT") {
                startActivity(LoginActivity::class.java)

                return@homeApplicationCallBack
            }

            intentApplicationActivity(applicationTag)
        }

        // Recommend items open without any login check.
        homeRecommendAdapter.homeRecommendCallBack { homeRecommendList ->
            intentRecommendActivity(homeRecommendList)
        }
    }

    /**
     * 获取当前tab
     */
    private fun getRecommendTab(position: Int, callback: (Int, String) -> Unit) {
        // The position must index homeRecommendTbList, which holds one entry per tab in the same
        // order initTabView added them.
        val recommendNavigationId = homeRecommendTbList[position].recommend_navigation_id.toInt()

        callback(recommendNavigationId, homeRecommendTbList[position].type)
    }

    override fun initData() {
        // The presenter must exist before locationError(null), because that dialog's click calls
        // initHomeData, which uses it.
        prsenter = HomePresenter(this)

        // The progress shown here is hidden at the start of initHomeData.
        showProgress("")

        // Starts in the nationwide state: it shows the info dialog and stores code "0". Home data
        // then loads on that dialog's click, on a refresh, on a region event or on a successful
        // location.
        locationError(null)

        // For example, with a 1080px screen and 33dp converting to 99px, each column is (1080 -
        // 99) / 2 = 490.5px.
        itemWidth = (DisplayUtils.getScreenWidthPixels(mContext as Activity).toFloat() - DisplayUtils.dp2px(
            mContext,
            33f
        )) / 2

        // The adapter gets the truncated integer width (490 in that example) and the presenter
        // gets the float width.
        homeRecommendAdapter.homeItemImage = itemWidth.toInt()
        (prsenter as HomePresenter).imageWidth = itemWidth
    }

    private fun initHomeData() {
        hideProgress()

        // All five requests use the current adCode, and the banner and news requests also pass
        // positionType. The recommend list is not requested here; it follows tab selection.
        prsenter!!.getHomeBannerData(adCode, positionType)
        prsenter!!.getHomeNewsData(adCode, positionType)

        prsenter!!.getHomeNavigationApp(adCode)
        prsenter!!.getHomeNavigationActivity(adCode)
        prsenter!!.getHomeRecommendTab(adCode)
    }

    private fun initHomeBanner() {
        // Binds each banner page: the image is stretched to fit, loaded with a grey placeholder,
        // and a tap routes through intentBannerActivity. Both data and itemView are required to be
        // non-null.
        homeBannerAdapter = BGABanner.Adapter { banner, itemView, data, position ->
            itemView?.scaleType = ImageView.ScaleType.FIT_XY
            val itemViewBuild = Glide.with(mContext).load(data?.banner_img).placeholder(R.color.cl_f5f5f5)

            itemViewBuild.into(itemView!!)

            itemView.setOnClickListener {
                intentBannerActivity(data!!)
            }
        }

        bgaHomeNews.setAdapter(homeBannerAdapter)
    }

    override fun homeNewsDataSuccess(homeBannerBean: HomeBannerBean) {
        // Only the first entry is used, for the VIP image and its tap. An empty list leaves the
        // button with whatever image and listener it already had.
        if (homeBannerBean.data.isNotEmpty()) {
            Glide.with(mContext).load(homeBannerBean.data[0].banner_img).placeholder(R.color.cl_f5f5f5)
                .into(ivHomeVipBtn)

            ivHomeVipBtn.setOnClickListener {
                intentBannerActivity(homeBannerBean.data[0])
            }
        }
    }

    private fun intentBannerActivity(homeBannerData: HomeBannerData) {
        // Link type codes work as follows: "1" opens a web page, "2" goods details, "3" a store,
        // "4" the VIP screen, and "8" the seckill screen with activity_id. Types "5" to "7" ask
        // MainActivity to check the status of that banner_id. Those three cases require the host
        // to be a MainActivity, or the cast throws ClassCastException. Any other code is ignored.
        when (homeBannerData.link_type) {
            "1" -> LinkWebActivity.intentActivity(
                mContext,
                homeBannerData.link,
                "活动"
            )
            "2" -> GoodsDetailsActivity.inetentActivity(mContext, homeBannerData.link)
            "3" -> StringUtil.intentStoreDetails(mContext, homeBannerData.store_template, homeBannerData.link)
            "4" -> startActivity(VipPossessActivity::class.java)
            "5" -> (targetActivity as MainActivity).getHasEggActivityStatus(homeBannerData.banner_id)
            "6" -> (targetActivity as MainActivity).getHasTurntableActivityStatus(homeBannerData.banner_id)
            "7" -> (targetActivity as MainActivity).getHasTreeActivityStatus(homeBannerData.banner_id)
            "8" -> SecKillActivity.intentActivity(mContext, homeBannerData.activity_id)
        }
    }

    private fun intentApplicationActivity(homeNavigation: HomeNavigationApp) {
        // For "scheme", each filter takes the first value of its list, and "-1" when that list is
        // empty. Types not listed here are ignored.
        when (homeNavigation.type) {
            "scheme" -> {
                // 筛选项为空时传 "-1"
                DesignSchemeActivity.intentActivity(
                    mContext,
                    homeNavigation.content.color.getOrElse(0) { "-1" },
                    homeNavigation.content.style.getOrElse(0) { "-1" },
                    homeNavigation.content.area.getOrElse(0) { "-1" },
                    homeNavigation.content.house.getOrElse(0) { "-1" }
                )
            }
            "designer" -> DesignerListActivity.intentActivity(mContext, adCode)

            "artisan" -> CraftsmanListActivity.intentActivity(mContext, adCode)

            "goods" -> {
                // Reads cate_level[1], so the list needs at least two entries, or the call throws
                // IndexOutOfBoundsException.
                GoodsListActivity.intentActivity(
                    mContext,
                    null,
                    homeNavigation.content.cate_level[1] ,
                    2,
                    null,
                    null,
                    "",
                    true
                )
            }
            "icon_link" -> LinkWebActivity.intentActivity(
                mContext,
                homeNavigation.content.url,
                ""
            )
            "store" -> {
                // The store role travels under BaseShopFilterActivity.STORE_ROLE_KEY, and the
                // screen is started through mContext rather than through the fragment.
                val intent = Intent(mContext, DecorationMaterialActivity::class.java)

                intent.putExtra(BaseShopFilterActivity.STORE_ROLE_KEY, homeNavigation.content.store_role)

                mContext.startActivity(intent)
            }
        }
    }

    private fun intentMarketActivity(
        homeNavigationActivity: HomeNavigationActivity,
        activityCallBack: (activityClass: Class<*>) -> Unit
    ) {
        // Web links open directly, "fixed" keys map to a screen class handed to the callback, and
        // other types are ignored.
        when (homeNavigationActivity.type) {
            "application_link" -> LinkWebActivity.intentActivity(
                mContext,
                homeNavigationActivity.content.url,
                ""
            )

            "fixed" -> {
                val activityClass = when (homeNavigationActivity.content.key) {
                    "coupon_center" -> {
                        CouponCenterActivity::class.java
                    }
                    "style_test" -> {
                        DecorationStyleTestActivity::class.java
                    }
                    "advisory_quotation" -> {
                        FreeQuotationActivity::class.java
                    }
                    "member_profile" -> {
                        VipPossessActivity::class.java
                    }
                    "sec_kill" -> {
                        // Seckill needs an activity id, so it launches its own screen and returns
                        // before the callback runs. Unknown keys also return without navigating.
                        SecKillActivity.intentActivity(
                            mContext,
                            homeNavigationActivity.content.activity_id
                        )

                        return
                    }
                    "probabilistic" -> {
                        ShopMarketActivity::class.java
                    }
                    "coupon_store" -> {
                        MerchantOffersActivity::class.java
                    }
                    else -> return
                }

                activityCallBack(activityClass)
            }
        }
    }

    /**
     * 首页推荐列表
     */
    private fun intentRecommendActivity(homeRecommendList: HomeRecommendList) {
        // Items open according to the selected tab's type, not a field on the item. "sample_room"
        // parses the id to an Int and uses 0 when it is not numeric. The three server types share
        // ServiceDetailsActivity, told apart by 1, 2 and 3.
        when (mRecommendNavigationType) {
            "goods" -> GoodsDetailsActivity.inetentActivity(
                mContext,
                homeRecommendList.id
            )
            "living" -> {
                // Live items hand the item id to the host activity's startWxApp extension.
                targetActivity.startWxApp(homeRecommendList.id)
            }
            "site" -> WorkPlaceDetailsActivity.intentActivity(
                mContext,
                homeRecommendList.id
            )
            "store" -> StringUtil.intentStoreDetails(
                mContext,
                homeRecommendList.store_template,
                homeRecommendList.id
            )
            "sample_room" -> CloudHomeDetailsActivity.intentActivity(
                mContext,
                homeRecommendList.id.toIntOrNull() ?: 0
            )
            "scheme" -> DesignerSchemeDetailsActivity.intentActivity(
                mContext,
                homeRecommendList.id
            )
            "decoration_server" -> ServiceDetailsActivity.intentActivity(
                mContext,
                homeRecommendList.id,
                1
            )
            "designer_server" -> ServiceDetailsActivity.intentActivity(
                mContext,
                homeRecommendList.id,
                2
            )
            "project_server" -> ServiceDetailsActivity.intentActivity(
                mContext,
                homeRecommendList.id,
                3
            )
            "decoration_case" -> CaseDetailsActivity.intentActivity(
                mContext,
                homeRecommendList.id,
                homeRecommendList.store_id
            )
        }
    }

    /**
     * 请求定位权限
     */
    private fun initLocationPermission(permissionType: Int) {
        // When the needed permissions are already held, the chosen path runs at once with no
        // dialog.
        if (PermissionUtils.checkMyPermissions(targetActivity, PermissionUtils.neededPermissions)) {
            handleLocation(permissionType)

            return
        }

        // Only the automatic path (0) skips the dialog once a refusal has been recorded; the
        // manual path shows it whenever permissions are missing.
        if (SharePreferencesUtil.getBoolean(targetActivity, "LOCATION_PERMISSION_CHOOSE") && permissionType == 0) {
            // 选了不再选择访问权限
            handleLocation(permissionType)

            return
        }

        if (permissionDialog != null) {
            permissionDialog!!.show()
        } else {
            permissionDialog = PermissionDialog(targetActivity).apply {
                show()
            }
        }

        // One combined request for the first two needed permissions emits a single result, which
        // counts as granted only when both are granted. Every outcome still calls handleLocation.
        // A refusal also sets LOCATION_PERMISSION_CHOOSE, so later automatic attempts skip the
        // dialog.
        permissionDialog!!.setPermissionClick {
            addDisposable(
                rxPermission.requestEachCombined(PermissionUtils.neededPermissions[0], PermissionUtils.neededPermissions[1])
                    .subscribe { permission ->
                        when {
                            permission.granted -> handleLocation(permissionType)
                            permission.shouldShowRequestPermissionRationale -> {
                                SharePreferencesUtil.putBoolean(mContext, "LOCATION_PERMISSION_CHOOSE", true)

                                handleLocation(permissionType)
                            }
                            else -> {
                                SharePreferencesUtil.putBoolean(mContext, "LOCATION_PERMISSION_CHOOSE", true)

                                handleLocation(permissionType)
                            }
                        }
                    }
            )
        }

        // The wording depends on the path: type 0 explains the fallback to nationwide content,
        // while type 1 simply asks for device location.
        permissionDialog!!.setPermissionTitle("权限请求")

        if (permissionType == 0) {
            permissionDialog!!.setPermissionContent(
                    "“" + getString(R.string.app_name) + "”需要根据您的位置信息为您推荐所在地城市相关的内容服务,如您不同开启权限,将会推荐全国的内容服务\n"
                        + "您可以在“设置>权限管理”中更改权限配置"
                )
        } else {
            permissionDialog!!.setPermissionContent(
                    "“" + getString(R.string.app_name) + "”需要使用您此设备的位置信息\n"
                        + "您可以在“设置>权限管理”中更改权限配置"
                )
        }

        permissionDialog!!.setChooseVisibility(true)
        // Dismissing the dialog also continues with handleLocation, so the path runs even if the
        // request button is never tapped.
        permissionDialog!!.setOnPermissionDismissListener { handleLocation(permissionType) }
    }

    private fun handleLocation(permissionType: Int) {
        // 0 locates the device automatically, 1 opens the city picker, and any other value does
        // nothing.
        when (permissionType) {
            // 自动
            0 -> initHomeLocation()
            // 手动
            1 -> startActivity(ChinaCityActivity::class.java)
        }
    }

    /**
     * 定位
     */
    private fun initHomeLocation() {
        // The manager is created once; its results arrive in locationSuccess or locationError.
        if (myLocationManager == null) {
            myLocationManager = MyLocationManager(targetActivity)
            myLocationManager!!.setMyLocationCallBack(this)
        }

        myLocationManager!!.startMyLocation()
    }

    override fun locationLoading() {

    }

    /**
     * Persists the coordinates, province, city and position type "1", then switches the adCode
     * field to the located code.
     */
    override fun locationSuccess(myLocationModel: MyLocationModel?) {
        if (myLocationModel != null) {
            SharePreferencesUtil.putString(mContext, "latitude", myLocationModel.latitude.toString())
            SharePreferencesUtil.putString(mContext, "longitude", myLocationModel.longitude.toString())
            SharePreferencesUtil.putString(mContext, "AD_CITY_PROVINCE", myLocationModel.province)
            SharePreferencesUtil.putString(mContext, "AD_CITY", myLocationModel.city)
            SharePreferencesUtil.putString(mContext, "AD_CITY_DISTRICT", myLocationModel.city)
            SharePreferencesUtil.putString(mContext, "POSITION_TYPE", "1")

            // A blank located code is replaced by "0" before it is stored, so the stored code and
            // adCode are never blank here.
            if (StringUtil.isBlank(myLocationModel.adCode)) {
                myLocationModel.adCode = "0"
            }

            SharePreferencesUtil.putString(mContext, "AD_CITY_CODE", myLocationModel.adCode)

            adCode = myLocationModel.adCode
            latitude = myLocationModel.latitude.toString()
            longitude = myLocationModel.longitude.toString()

            // The code is uploaded only when a user id exists and no region code is yet stored for
            // that user; both values come from their first cached read.
            if (!StringUtil.isBlank(userId) && StringUtil.isBlank(userAdCode)) {
                prsenter!!.putUserAdCode(myLocationModel.adCode!!)
            }
        }

        // With a null model the text becomes null, and the home data still loads using the current
        // adCode.
        homeCityBtn.text = myLocationModel?.city?.let { formatHomeCity(it) }

        initHomeData()
    }

    /**
     * Names of three characters or fewer are kept whole. Longer names keep their first two
     * characters plus "...", so a five-character name shows as "ab...".
     */
    private fun formatHomeCity(cityName: String): String {
        var formatCityName = cityName

        if (cityName.length > 3) {
            formatCityName = cityName.substring(0, 2)
            formatCityName += "..."
        }

        return formatCityName
    }

    /**
     * Shows or reuses the info dialog, stores the nationwide name and code "0", and sets the
     * button to nationwide. The adCode field itself is not changed here, so later requests use
     * whatever code was last set, "0" at start.
     */
    override fun locationError(myLocationModel: MyLocationModel?) {
        if (permissionsErrorDialog != null) {
            permissionsErrorDialog!!.show()
        } else {
            permissionsErrorDialog = PermissionErrorDialog(targetActivity).apply {
                show()
            }
        }

        permissionsErrorDialog!!.setPermissionTitle("提示")
        permissionsErrorDialog!!.setPermissionContent(
            "无法获取位置信息，地区已默认至全国\n"
                + "1.您可以在“设置>权限管理”中更改权限配置\n"
                + "2.您可以点击“城市”切换区域"
        )
        permissionsErrorDialog!!.setChooseVisibility(false)

        SharePreferencesUtil.putString(mContext, "AD_CITY_DISTRICT", "全国")
        SharePreferencesUtil.putString(mContext, "AD_CITY_CODE", "0")

        homeCityBtn.text = "全国"

        // Home data loads when this dialog's button is tapped.
        permissionsErrorDialog!!.setPermissionClick {
            initHomeData()
        }
    }

    override fun onLoadmore() {
        // The presenter's page is advanced before the request, and isPage true makes the adapter
        // add to its items rather than replace them.
        prsenter!!.addPageStr()
        postDataToService(true)

        // The spring animation is finished at once rather than when the response arrives.
        spRefresh.onFinishFreshAndLoad()
    }

    override fun onRefresh() {
        // Reloads the header sections and the tab list; the recommend list itself is not requested
        // directly here.
        initHomeData()

        spRefresh.onFinishFreshAndLoad()
    }

    @Subscribe
    fun onEvent(msg: EventBusModel.AdCodeModel) {
        if (!StringUtil.isBlank(msg.adCode)) {
            adCode = msg.adCode
        }

        positionType = SharePreferencesUtil.getString(mContext, "POSITION_TYPE")

        homeCityBtn.text = formatHomeCity(msg.adCodeName)

        initHomeData()
    }

    override fun setEventBusRegister(): Boolean {
        return true
    }

    @Subscribe
    fun onEvent(msg: EventBusModel.SearchManagerModel) {
        // Only results with search id 1, the id this fragment's search bar passes, are handled.
        // Type "0" opens the shop list, and type "1" opens the goods list with a blank name passed
        // as null.
        if (msg.searchId == 1) {
            when (msg.searchType) {
                "0" -> ShopListActivity.intentActivity(mContext, 5, msg.searchName, msg.s_id)

                "1" -> GoodsListActivity.intentActivity(
                        mContext,
                        null,
                        -1,
                        -1,
                        msg.searchName.isNullOrBlank().let { if (it) null else msg.searchName },
                        null,
                        msg.s_id,
                        false
                )
            }
        }
    }

    override fun homeBannerDataSuccess(homeBannerBean: HomeBannerBean) {
        // Replaces the banner pages; each page is bound by homeBannerAdapter.
        bgaHomeNews.setData(homeBannerBean.data, null)
    }

    override fun onScroll(scrollY: Int) {
        // Once scrollY reaches searchLayoutTop, the tab moves into the pinned header; above that
        // point it moves back inline. The parent checks stop it being re-added on every scroll
        // event, and removeView comes first because a view can have only one parent. While
        // searchLayoutTop is 0, any non-negative scrollY pins the tab.
        when {
            scrollY >= searchLayoutTop -> {
                if (tabHome.parent != llHomeStickyHeadLayout) {
                    llHomeStickyCenterLayout.removeView(tabHome)
                    llHomeStickyHeadLayout.addView(tabHome)
                }
            }
            tabHome.parent != llHomeStickyCenterLayout -> {
                llHomeStickyHeadLayout.removeView(tabHome)
                llHomeStickyCenterLayout.addView(tabHome)
            }
        }
    }

    override fun homeNavigationAppSuccess(homeNavigationAppBean: HomeNavigationAppBean) {
        // Both navigation rows pass true to update, as the first recommend page does.
        homeApplicationAdapter.update(homeNavigationAppBean.data.data_list, true)
    }

    override fun homeNavigationMarketSuccess(homeNavigationActivityBean: HomeNavigationActivityBean) {
        homeMarketAdapter.update(homeNavigationActivityBean.data.data_list, true)
    }

    override fun homeRecommendTabSuccess(homeRecommendTabBean: HomeRecommendTabBean) {
        // The list is stored before the tabs are built, so getRecommendTab can index it as soon as
        // a tab is selected.
        homeRecommendTbList = homeRecommendTabBean.data.data_list

        initTabView(homeRecommendTbList)
    }

    /**
     * 初始化Tab按钮
     */
    private fun initTabView(tabData: ArrayList<HomeRecommendTab>) {
        // Old tabs are cleared so a refresh does not duplicate them; one custom tab view is added
        // per entry, in list order.
        tabHome.removeAllTabs()

        tabData.forEach {
            val homeTabLayout = tabHome.newTab()
            val homeTabView = View.inflate(mContext, R.layout.item_home_tab_layout, null)
            val tabTitle = homeTabView.findViewById<TextView>(R.id.tv_home_tab_title)

            // Only "living" tabs show the Lottie icon, playing the live_anim.json asset at normal
            // speed.
            if (it.type == "living") {
                val tabIcon = homeTabView.findViewById<LottieAnimationView>(R.id.iv_home_tab_icon)

                tabIcon.visibility = View.VISIBLE
                tabIcon.setAnimation("live_anim.json")
                tabIcon.speed = 1f
                tabIcon.playAnimation()
            }

            tabTitle.text = it.name
            homeTabLayout.customView = homeTabView

            tabHome.addTab(homeTabLayout)
        }
    }

    /**
     * Requests the recommend list for the selected tab's id and type. isPage is true for
     * load-more, which follows addPageStr.
     */
    fun postDataToService(isPage: Boolean) {
        prsenter!!.getHomeRecommendList(adCode, mRecommendNavigationId, mRecommendNavigationType, isPage)
    }

    override fun homeRecommendSuccess(homeRecommendListBean: HomeRecommendListBean, isPage: Boolean) {
        val homeRecommendListData = homeRecommendListBean.data

        // !isPage is true for a first page and false for load-more.
        homeRecommendAdapter.update(homeRecommendListData.data_list, !isPage)

        // Visibility follows the adapter's total item count after the update, so an empty later
        // page keeps the earlier items visible.
        if (homeRecommendAdapter.itemCount > 0) {
            rvHomeRecommendList.visibility = View.VISIBLE
            groupHomeEmpty.visibility = View.GONE
        } else {
            rvHomeRecommendList.visibility = View.GONE
            groupHomeEmpty.visibility = View.VISIBLE
        }

        // Posted so the top is read after layout; once it is non-zero, it is never measured again.
        if (searchLayoutTop == 0) {
            llHomeStickyCenterLayout.post {
                searchLayoutTop = llHomeStickyCenterLayout.top
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.app_fragment_home
    }
}
