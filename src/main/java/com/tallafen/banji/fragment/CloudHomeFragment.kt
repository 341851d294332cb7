/*
 * Drives a screen listing rooms: it loads them page by page through the presenter, with city,
 * style, sort and filter choices plus a search term sent as request parameters, and shows the
 * results in a RecyclerView inside a NestedScrollView. Each choice comes from a popup and is
 * mirrored on two sort bars: one scrolls with the content and one is pinned at the top. A location
 * step runs first when no area code is saved; its result is stored in shared preferences and
 * reused on later starts. Event-bus messages and presenter callbacks change the fragment's fields
 * and reload the list. An activity-name response starts a two-stage scrolling marquee that pauses
 * and resumes with the fragment.
 */
package com.tallafen.banji.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Typeface
import android.text.TextPaint
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.activity.CloudHomeDetailsActivity
import com.tallafen.banji.activity.CloudHomeReserveActivity
import com.tallafen.banji.activity.CloudHomeSignListActivity
import com.tallafen.banji.activity.LoginActivity
import com.tallafen.banji.activity.SearchManagerActivity
import com.tallafen.banji.adapter.CloudHomeAdapter
import com.tallafen.banji.base.BaseFragment
import com.tallafen.banji.bean.Area
import com.tallafen.banji.bean.CLoudHomeData
import com.tallafen.banji.bean.CloudHomeActivityNameBean
import com.tallafen.banji.bean.CloudHomeFilterBean
import com.tallafen.banji.bean.CloudHomeListBean
import com.tallafen.banji.bean.DesignerStyleColorBean
import com.tallafen.banji.bean.EventBusModel
import com.tallafen.banji.bean.HouseType
import com.tallafen.banji.bean.PopSortBean
import com.tallafen.banji.bean.ShopFilterBean
import com.tallafen.banji.common.PackagingConfiguration
import com.tallafen.banji.contract.CloudHomeContract
import com.tallafen.banji.presenter.CloudHomePresenter
import com.tallafen.banji.utils.DisplayUtils
import com.tallafen.banji.utils.PermissionUtils
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.banji.widget.CloudHomeFilterPop
import com.tallafen.banji.widget.LocalSortPop
import com.tallafen.banji.widget.PermissionDialog
import com.tallafen.banji.widget.PermissionErrorDialog
import com.tallafen.share.ShareDataConfig
import com.tallafen.share.ShareManager
import com.frame.mymap.bean.MyLocationModel
import com.frame.mymap.location.MyLocationCallBack
import com.frame.mymap.location.MyLocationManager
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView
import com.tbruyelle.rxpermissions2.RxPermissions
import org.greenrobot.eventbus.Subscribe

/*
* 云上家
* */
class CloudHomeFragment : BaseFragment<CloudHomeContract.CloudHomePresenter>(),
    CloudHomeContract.CloudHomeView<CloudHomeContract.CloudHomePresenter>,
    SpringView.OnFreshListener, MyLocationCallBack {
    /**
     * Each view field below is looked up lazily through view!!, so it resolves on first access and
     * must only be read while the fragment's view exists.
     */
    private val nsCloudHome: NestedScrollView by lazy {
        view!!.findViewById(
            R.id.ns_cloud_home
        )
    }
    private val spCloudHomeList: SpringView by lazy {
        view!!.findViewById(
            R.id.sp_cloud_home_list
        )
    }
    private val rvCloudHomeList: RecyclerView by lazy {
        view!!.findViewById(
            R.id.rv_cloud_home_list
        )
    }
    private val clCloudHomeSort: ConstraintLayout by lazy {
        view!!.findViewById(
            R.id.cl_cloud_home_sort
        )
    }
    /**
     * Pinned copy of the sort bar. The scroll listener in initListener shows it once the page has
     * scrolled past scrollTop, so the controls on both bars must always carry the same text and
     * state.
     */
    private val clCloudHomeTopSort: ConstraintLayout by lazy {
        view!!.findViewById(
            R.id.cl_cloud_home_top_sort
        )
    }
    /**
     * City, style, sort and filter each have a text and icon pair on the scrolling bar and a
     * matching pair on the pinned bar. Every handler writes both pairs so the bars never disagree.
     */
    private val tvHomeCloudCitySort: TextView by lazy {
        view!!.findViewById(
            R.id.tv_home_cloud_city_sort
        )
    }
    private val ivHomeCloudCitySort: ImageView by lazy {
        view!!.findViewById(
            R.id.iv_home_cloud_city_sort
        )
    }
    private val tvHomeCloudCityTopSort: TextView by lazy {
        view!!.findViewById(
            R.id.tv_home_cloud_city_top_sort
        )
    }
    private val ivHomeCloudCityTopSort: ImageView by lazy {
        view!!.findViewById(
            R.id.iv_home_cloud_city_top_sort
        )
    }
    private val tvHomeCloudStyleSort: TextView by lazy {
        view!!.findViewById(
            R.id.tv_home_cloud_style_sort
        )
    }
    private val ivHomeCloudStyleSort: ImageView by lazy {
        view!!.findViewById(
            R.id.iv_home_cloud_style_sort
        )
    }
    private val tvHomeCloudStyleTopSort: TextView by lazy {
        view!!.findViewById(
            R.id.tv_home_cloud_style_top_sort
        )
    }
    private val ivHomeCloudStyleTopSort: ImageView by lazy {
        view!!.findViewById(
            R.id.iv_home_cloud_style_top_sort
        )
    }
    private val tvHomeCloudSort: TextView by lazy {
        view!!.findViewById(
            R.id.tv_home_cloud_sort
        )
    }
    private val ivHomeCloudSort: ImageView by lazy {
        view!!.findViewById(
            R.id.iv_home_cloud_sort
        )
    }
    private val tvHomeCloudTopSort: TextView by lazy {
        view!!.findViewById(
            R.id.tv_home_cloud_top_sort
        )
    }
    private val ivHomeCloudTopSort: ImageView by lazy {
        view!!.findViewById(
            R.id.iv_home_cloud_top_sort
        )
    }
    private val tvHomeCloudFilterSort: TextView by lazy {
        view!!.findViewById(
            R.id.tv_home_cloud_filter_sort
        )
    }
    private val ivHomeCloudFilterSort: ImageView by lazy {
        view!!.findViewById(
            R.id.iv_home_cloud_filter_sort
        )
    }
    private val tvHomeCloudFilterTopSort: TextView by lazy {
        view!!.findViewById(
            R.id.tv_home_cloud_filter_top_sort
        )
    }
    private val ivHomeCloudFilterTopSort: ImageView by lazy {
        view!!.findViewById(
            R.id.iv_home_cloud_filter_top_sort
        )
    }
    /**
     * Shown only when the adapter has items after a list response; otherwise the empty-state group
     * is shown in its place.
     */
    private val llHomeCloudBottomLayout: LinearLayoutCompat by lazy {
        view!!.findViewById(
            R.id.ll_home_cloud_bottom_layout
        )
    }
    private val cloudHomeAdapter: CloudHomeAdapter by lazy { CloudHomeAdapter(targetActivity) }
    /**
     * The city, style and sort menus are separate LocalSortPop instances. Each gets its own data,
     * dismiss callback and selection callback in initListener.
     */
    private val addressPop: LocalSortPop by lazy {
        LocalSortPop(this)
    }
    /**
     * Rebuilt from scratch by successCloudHomeCity each time the city list arrives for the current
     * adCode.
     */
    private var cityData = ArrayList<PopSortBean>()
    private val stylePop: LocalSortPop by lazy {
        LocalSortPop(this)
    }
    private val styleData = ArrayList<PopSortBean>()
    private val sortPop: LocalSortPop by lazy {
        LocalSortPop(this)
    }
    private val cloudHomeFilterPop: CloudHomeFilterPop by lazy {
        CloudHomeFilterPop(this)
    }
    /**
     * Sent as "adcode" with every list request and used to fetch the city list. It stays at its
     * initial value until saved preferences, a location fix, a city pick or an AdCodeModel event
     * replaces it.
     */
    private var adCode: String = "0"
    /**
     * Latitude and longitude are strings; when blank they are left out of the request parameters.
     */
    private var latitude: String = ""
    private var longitude: String = ""
    /**
     * "1" after a location fix or when the first city entry (position 0) is picked, "2" for any
     * other entry. On start it decides whether the shown name is read from AD_CITY or
     * AD_CITY_DISTRICT.
     */
    private var positionType = "1"
    private var adCodeName: String = ""
    /**
     * -1 means no style filter, and style_id is then omitted from the request. The "不限" entry in
     * the style menu maps back to -1.
     */
    private var sortStyleStr = -1
    /**
     * Sent as room_order. It holds one of the values from the sort menu built in initData.
     */
    private var sortStr = "default"

    /**
     * The inline and bottom sign buttons share the same rule: users who are not logged in go to
     * login, everyone else goes to the sign list.
     */
    private val tvHomeCloudSignBtn: TextView by lazy {
        view!!.findViewById(
            R.id.tv_home_cloud_sign_btn
        )
    }
    private val tvHomeCloudSignBottomBtn: TextView by lazy {
        view!!.findViewById(
            R.id.tv_home_cloud_sign_bottom_btn
        )
    }
    /**
     * Empty-state views, toggled together with llHomeCloudBottomLayout in successCloudHomeList.
     */
    private val groupCloudHomeEmpty: Group by lazy {
        view!!.findViewById(
            R.id.group_cloud_home_empty
        )
    }

    /**
     * Read once in initView. A login or logout after that is not seen by this fragment's click
     * handlers until initView runs again.
     */
    private var loginType: String = "LOGIN_NOT"

    override fun getLayoutId(): Int {
        return R.layout.fragment_cloud_home
    }


    /**
     * Sets up the pull-to-refresh container, the list and the login flag. It uses no data and
     * makes no requests.
     */
    override fun initView(view: View) {
        // Sets the bottom bar background to about 70% opacity. In integer arithmetic 70 * 255 =
        // 17850, and 17850 / 100 = 178 on a 0 to 255 scale.
        llHomeCloudBottomLayout.background.alpha = 70 * 255 / 100
        spCloudHomeList.setHeader(DefaultHeader(mContext))
        spCloudHomeList.setFooter(DefaultFooter(mContext))
        spCloudHomeList.type = SpringView.Type.FOLLOW
        // This fragment handles the container's pull-down (onRefresh) and pull-up (onLoadmore)
        // callbacks.
        spCloudHomeList.setListener(this)
        rvCloudHomeList.layoutManager = LinearLayoutManager(targetActivity)
        rvCloudHomeList.adapter = cloudHomeAdapter
        // With nested scrolling off, the list scrolls as part of the NestedScrollView. That
        // scrolling is what the scroll listener watches to show the pinned bar.
        rvCloudHomeList.isNestedScrollingEnabled = false
        rvCloudHomeList.isFocusableInTouchMode = false
        //判断登录状态
        loginType = SharePreferencesUtil.getString(
            mContext,
            "USER_ROLE"
        ) ?: "LOGIN_NOT"
    }

    /**
     * Must run after initView. It wires the listeners, fills the sort menu, then either starts
     * location or restores the saved area and loads data right away.
     */
    override fun initData() {
        // initListener installs the presenter. It has to run before any prsenter call below.
        initListener()
        val sortData: MutableList<PopSortBean> = ArrayList()
        // The first option, "default", is marked selected to match sortStr's initial value. The
        // last argument of each entry is its position in the menu.
        sortData.add(PopSortBean("时间最新", "default", true, 0))
        sortData.add(PopSortBean("距离最近", "distance", false, 1))
        sortData.add(PopSortBean("人气最高", "score", false, 2))
        sortPop.setData(sortData)
        //判断是否有定位无定位信息先定位
        if (StringUtil.isBlank(
                SharePreferencesUtil.getString(
                    mContext,
                    "AD_CITY_CODE"
                )
            )
        ) {
            // With no stored area code, the list does not load here. The first list load comes
            // from locationSuccess. The filter, style and activity-name requests are made in both
            // branches.
            initLocationPermission(0)
            prsenter.getCloudHomeFilter()
            prsenter.getCloudHomeStyle()
            prsenter.getCloudHomeActivityName()
        } else {
            // The !! reads below expect all of these keys to be saved together with AD_CITY_CODE,
            // as locationSuccess does. A missing key throws here.
            adCode = SharePreferencesUtil.getString(
                mContext,
                "AD_CITY_CODE"
            )!!
            positionType = SharePreferencesUtil.getString(
                mContext,
                "POSITION_TYPE"
            )!!
            // Example: with POSITION_TYPE "1" the label shows the saved city name. With "2" it
            // shows the saved district name.
            adCodeName = if (positionType == "1") {
                mContext.let {
                    SharePreferencesUtil.getString(
                        it,
                        "AD_CITY"
                    )
                }!!
            } else {
                mContext.let {
                    SharePreferencesUtil.getString(
                        it,
                        "AD_CITY_DISTRICT"
                    )
                }!!
            }
            latitude = SharePreferencesUtil.getString(
                mContext,
                "latitude"
            )!!
            longitude = SharePreferencesUtil.getString(
                mContext,
                "longitude"
            )!!
            // Loads page one and the city list for the restored adCode. The filter, style and
            // activity-name requests follow independently.
            refreshData()
            prsenter.getCloudHomeFilter()
            prsenter.getCloudHomeStyle()
            prsenter.getCloudHomeActivityName()
            tvHomeCloudCitySort.text = adCodeName
            tvHomeCloudCityTopSort.text = adCodeName
        }
    }

    /**
     * Wires every click, dismiss and selection callback, and the scroll listener. These closures
     * share scrollTop and isMaxHeight, which are local to this method.
     */
    private fun initListener() {
        // Sets the presenter that every prsenter call in this fragment goes through.
        setPresenter(CloudHomePresenter(this))
        var scrollTop = 0
        // Runs after layout so both bars have real tops. The difference between them is how far
        // the page must scroll for the inline bar to reach the pinned bar's place, and it is also
        // the threshold the scroll listener uses.
        clCloudHomeSort.post {
            scrollTop =
                clCloudHomeSort.top - clCloudHomeTopSort.top
        }
        tvHomeCloudCitySort.setOnClickListener {
            // Scrolling to scrollTop first moves the inline bar into place, so the popup opens
            // below it. The pinned-bar handlers skip this step because that bar is already in
            // place.
            nsCloudHome.scrollTo(0, scrollTop)
            addressPop.showPop(tvHomeCloudCitySort)
            setFilterUi(1, true)
        }
        tvHomeCloudCityTopSort.setOnClickListener {
            addressPop.showPop(tvHomeCloudCityTopSort)
            setFilterUi(1, true)
        }
        // Every dismiss calls setFilterUi with false, which resets all four indicators, not just
        // the one for this menu.
        addressPop.localPopDimiss {
            setFilterUi(1, false)
        }
        addressPop.locaSortCallBack {
            // Example: picking the entry at position 0 sets positionType "1", and picking the
            // entry at index 3 sets "2".
            positionType = if (it.position == 0) {
                "1"
            } else {
                "2"
            }
            // A null value falls back to "0". After this only the list reloads (onRefresh); the
            // city list is not fetched again.
            adCode = it.value ?: "0"
            tvHomeCloudCitySort.text = it.key
            tvHomeCloudCityTopSort.text = it.key
            onRefresh()
        }
        tvHomeCloudStyleSort.setOnClickListener {
            nsCloudHome.scrollTo(0, scrollTop)
            stylePop.showPop(tvHomeCloudStyleSort)
            setFilterUi(0, true)
        }
        tvHomeCloudStyleTopSort.setOnClickListener {
            stylePop.showPop(tvHomeCloudStyleTopSort)
            setFilterUi(0, true)
        }
        stylePop.localPopDimiss {
            setFilterUi(0, false)
        }
        stylePop.locaSortCallBack {
            // The value is parsed as an Int. The "不限" entry carries "-1", which clears the style
            // filter.
            sortStyleStr = it.value?.toInt() ?: -1
            tvHomeCloudStyleSort.text = it.key
            tvHomeCloudStyleTopSort.text = it.key
            onRefresh()
        }
        tvHomeCloudSort.setOnClickListener {
            nsCloudHome.scrollTo(0, scrollTop)
            sortPop.showPop(tvHomeCloudSort)
            setFilterUi(2, true)
        }
        tvHomeCloudTopSort.setOnClickListener {
            sortPop.showPop(tvHomeCloudTopSort)
            setFilterUi(2, true)
        }
        sortPop.localPopDimiss {
            setFilterUi(2, false)
        }
        sortPop.locaSortCallBack {
            // A null value falls back to "default", the first sort option.
            sortStr = it.value ?: "default"
            tvHomeCloudSort.text = it.key
            tvHomeCloudTopSort.text = it.key
            onRefresh()
        }
        tvHomeCloudFilterSort.setOnClickListener {
            nsCloudHome.scrollTo(0, scrollTop)
            cloudHomeFilterPop.showPop(tvHomeCloudFilterSort)
            setFilterUi(3, true)
        }
        tvHomeCloudFilterTopSort.setOnClickListener {
            cloudHomeFilterPop.showPop(tvHomeCloudFilterTopSort)
            setFilterUi(3, true)
        }
        cloudHomeFilterPop.cloudHomePopDismiss {
            setFilterUi(3, false)
        }
        // Stores the area range, the house type and the time list for getDataFromService, then
        // reloads from the first page.
        cloudHomeFilterPop.cloudHomeSortCallBack { bean, timeList, houseTypeBean ->
            mAreaBean = bean
            mHouseTypeBean = houseTypeBean
            mTimeList = timeList
            onRefresh()
        }

        tvHomeCloudSignBtn.setOnClickListener {
            if (loginType == "LOGIN_NOT") {
                startActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            startActivity(CloudHomeSignListActivity::class.java)
        }
        tvHomeCloudSignBottomBtn.setOnClickListener {
            if (loginType == "LOGIN_NOT") {
                startActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            startActivity(CloudHomeSignListActivity::class.java)
        }


        // Sharing needs a login. A blank welcome_slogan is replaced by a fixed sentence for both
        // title and content. The image URL gets a resize query asking for a 500 by 500 fill, and
        // the mini-program path carries room_id.
        cloudHomeAdapter.cloudHomeShareClick {
            if (loginType == "LOGIN_NOT") {
                startActivity(LoginActivity::class.java)
                return@cloudHomeShareClick
            }
            val config = ShareDataConfig.Builder()
                .ShareContent(if (StringUtil.isBlank(it.welcome_slogan)) "我发现了一个有趣的房子，一起来品品" else it.welcome_slogan)
                .ShareTitle(if (StringUtil.isBlank(it.welcome_slogan)) "我发现了一个有趣的房子，一起来品品" else it.welcome_slogan)
                .mShareImageUrl(it.main_image + "?x-oss-process=image/resize,m_fill,h_500,w_500")
                .isWeiChat(true, "MINI_PROGRAM_ORIGINAL_ID")
                .mMinPath("/packageCloudHouse/pages/myCloudHouse/index?room_id=${it.room_id}")
                .Url(PackagingConfiguration.getWXMin())
                .create()
            val shareManager = ShareManager(mContext, config)
            shareManager.startShare()
        }
        cloudHomeAdapter.cloudHomeCollectionClick {
            if (loginType == "LOGIN_NOT") {
                startActivity(LoginActivity::class.java)
                return@cloudHomeCollectionClick
            }
            // Acts on the item's current collect flag: true sends a delete, false sends an add.
            // The success callbacks reload the list so the flag updates.
            if (it.collect) {
                prsenter.deleteCloudHomeCollection(it.room_id)
            } else if (!it.collect) {
                prsenter.postCloudHomeCollection(it.room_id)
            }
        }
        cloudHomeAdapter.cloudHomeLikeClick {
            if (loginType == "LOGIN_NOT") {
                startActivity(LoginActivity::class.java)
                return@cloudHomeLikeClick
            }
            // Sends "cancel" when the item is already liked and "like" otherwise.
            // successCloudHomeLike receives the same string back and picks its toast from it.
            if (it.like) {
                prsenter.cloudHomeLike(it.room_id, "cancel")
            } else if (!it.like) {
                prsenter.cloudHomeLike(it.room_id, "like")
            }
        }
        cloudHomeAdapter.cloudHomeSignClick {
            if (loginType == "LOGIN_NOT") {
                startActivity(LoginActivity::class.java)
                return@cloudHomeSignClick
            }
            CloudHomeReserveActivity.intentActivity(mContext, it.room_id)
        }
        cloudHomeAdapter.cloudHomeSchemeClick {
            if (loginType == "LOGIN_NOT") {
                startActivity(LoginActivity::class.java)
                return@cloudHomeSchemeClick
            }
            // Opens the same details screen as the item click below, but with an extra argument of
            // 1.
            CloudHomeDetailsActivity.intentActivity(mContext, it.room_id, 1)
        }
        cloudHomeAdapter.cloudHomeDetailsClick {
            if (loginType == "LOGIN_NOT") {
                startActivity(LoginActivity::class.java)
                return@cloudHomeDetailsClick
            }
            CloudHomeDetailsActivity.intentActivity(mContext, it.room_id)
        }


        // Holds whether the pinned bar is currently shown, so its visibility is only changed when
        // it crosses scrollTop.
        var isMaxHeight = false
        // Three cases: at scrollY 0 the pinned bar is always hidden; from 1 up to scrollTop it is
        // hidden only if it was showing; above scrollTop it is shown once. Example: with scrollTop
        // 300, scrollY 301 shows it and scrollY 300 hides it.
        nsCloudHome.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                if (scrollY == 0) {
                    isMaxHeight = false
                    clCloudHomeTopSort.visibility = View.INVISIBLE
                } else if (scrollY >= 0 && scrollY <= scrollTop) {
                    if (isMaxHeight) {
                        isMaxHeight = false
                        clCloudHomeTopSort.visibility = View.INVISIBLE
                    }
                } else {
                    if (!isMaxHeight) {
                        isMaxHeight = true
                        clCloudHomeTopSort.visibility = View.VISIBLE
                    }
                }
            })
        view!!.findViewById<View>(R.id.view_cloud_home_search)
            .setOnClickListener {
                // The value 3 is checked again in onEvent(SearchManagerModel), so that handler
                // only reacts to searches started from this screen.
                SearchManagerActivity.intentActivity(mContext, SearchManagerActivity.SEARCH_TYPE_CLOUD_HOME_KEY, 3)
            }

    }

    /**
     * position 0样式，1城市，2排序，3筛选
     * isOpen 是否打开弹窗
     */
    private fun setFilterUi(position: Int, isOpen: Boolean) {
        // Every call rewrites all eight icons and all eight labels. Only the pair matching
        // position is highlighted, and only when isOpen is true. Calling with false resets
        // everything, whatever position is passed.
        ivHomeCloudStyleSort.setImageResource(
            if (position == 0 && isOpen)
                R.mipmap.icon_sort_up
            else R.mipmap.icon_sort_down
        )
        ivHomeCloudStyleTopSort.setImageResource(
            if (position == 0 && isOpen)
                R.mipmap.icon_sort_up
            else R.mipmap.icon_sort_down
        )
        ivHomeCloudCitySort.setImageResource(
            if (position == 1 && isOpen)
                R.mipmap.icon_sort_up
            else R.mipmap.icon_sort_down
        )
        ivHomeCloudCityTopSort.setImageResource(
            if (position == 1 && isOpen)
                R.mipmap.icon_sort_up
            else R.mipmap.icon_sort_down
        )
        ivHomeCloudSort.setImageResource(
            if (position == 2 && isOpen)
                R.mipmap.icon_sort_up
            else R.mipmap.icon_sort_down
        )
        ivHomeCloudTopSort.setImageResource(
            if (position == 2 && isOpen)
                R.mipmap.icon_sort_up
            else R.mipmap.icon_sort_down
        )
        ivHomeCloudFilterSort.setImageResource(
            if (position == 3 && isOpen)
                R.mipmap.icon_sort_up
            else R.mipmap.icon_sort_down
        )
        ivHomeCloudFilterTopSort.setImageResource(
            if (position == 3 && isOpen)
                R.mipmap.icon_sort_up
            else R.mipmap.icon_sort_down
        )
        // The highlighted label turns bold and the darker colour; all others go back to normal
        // weight and the lighter colour.
        tvHomeCloudStyleSort.setTypeface(
            Typeface.DEFAULT, if (isOpen && position == 0)
                Typeface.BOLD
            else Typeface.NORMAL
        )
        tvHomeCloudStyleSort.setTextColor(
            if (isOpen && position == 0) ContextCompat.getColor(
                mContext,
                R.color.cl_333333
            ) else ContextCompat.getColor(
                mContext,
                R.color.cl_999999
            )
        )
        tvHomeCloudStyleTopSort.setTypeface(
            Typeface.DEFAULT, if (isOpen && position == 0)
                Typeface.BOLD
            else Typeface.NORMAL
        )
        tvHomeCloudStyleTopSort.setTextColor(
            if (isOpen && position == 0) ContextCompat.getColor(
                mContext,
                R.color.cl_333333
            ) else ContextCompat.getColor(
                mContext,
                R.color.cl_999999
            )
        )
        tvHomeCloudCitySort.setTypeface(
            Typeface.DEFAULT, if (isOpen && position == 1)
                Typeface.BOLD
            else Typeface.NORMAL
        )
        tvHomeCloudCitySort.setTextColor(
            if (isOpen && position == 1) ContextCompat.getColor(
                mContext,
                R.color.cl_333333
            ) else ContextCompat.getColor(
                mContext,
                R.color.cl_999999
            )
        )
        tvHomeCloudCityTopSort.setTypeface(
            Typeface.DEFAULT, if (isOpen && position == 1)
                Typeface.BOLD
            else Typeface.NORMAL
        )
        tvHomeCloudCityTopSort.setTextColor(
            if (isOpen && position == 1) ContextCompat.getColor(
                mContext,
                R.color.cl_333333
            ) else ContextCompat.getColor(
                mContext,
                R.color.cl_999999
            )
        )
        tvHomeCloudSort.setTypeface(
            Typeface.DEFAULT, if (isOpen && position == 2)
                Typeface.BOLD
            else Typeface.NORMAL
        )
        tvHomeCloudSort.setTextColor(
            if (isOpen && position == 2) ContextCompat.getColor(
                mContext,
                R.color.cl_333333
            ) else ContextCompat.getColor(
                mContext,
                R.color.cl_999999
            )
        )
        tvHomeCloudTopSort.setTypeface(
            Typeface.DEFAULT, if (isOpen && position == 2)
                Typeface.BOLD
            else Typeface.NORMAL
        )
        tvHomeCloudTopSort.setTextColor(
            if (isOpen && position == 2) ContextCompat.getColor(
                mContext,
                R.color.cl_333333
            ) else ContextCompat.getColor(
                mContext,
                R.color.cl_999999
            )
        )
        tvHomeCloudFilterSort.setTypeface(
            Typeface.DEFAULT, if (isOpen && position == 3)
                Typeface.BOLD
            else Typeface.NORMAL
        )
        tvHomeCloudFilterSort.setTextColor(
            if (isOpen && position == 3) ContextCompat.getColor(
                mContext,
                R.color.cl_333333
            ) else ContextCompat.getColor(
                mContext,
                R.color.cl_999999
            )
        )
        tvHomeCloudFilterTopSort.setTypeface(
            Typeface.DEFAULT, if (isOpen && position == 3)
                Typeface.BOLD
            else Typeface.NORMAL
        )
        tvHomeCloudFilterTopSort.setTextColor(
            if (isOpen && position == 3) ContextCompat.getColor(
                mContext,
                R.color.cl_333333
            ) else ContextCompat.getColor(
                mContext,
                R.color.cl_999999
            )
        )
    }


    /**
     * Both stay null until the filter popup reports a choice. While null, their request parameters
     * are left out.
     */
    private var mAreaBean: Area? = null
    private var mHouseTypeBean: HouseType? = null


    /**
     * Created on the first location run and reused after that; the callback is registered only
     * once.
     */
    private lateinit var myLocationManager: MyLocationManager
    private lateinit var permissionDialog: PermissionDialog
    private val rxPermission: RxPermissions by lazy {
        RxPermissions(this)
    }
    private lateinit var permissionsErrorDialog: PermissionErrorDialog

    /**
     * When permissions are missing and the user has not yet made a choice
     * (LOCATION_PERMISSION_CHOOSE false), an explanation dialog is shown first. In every other
     * case it goes straight to handleLocation.
     */
    private fun initLocationPermission(permissionType: Int) {
        if (!PermissionUtils.checkMyPermissions(targetActivity, PermissionUtils.neededPermissions)
        ) {
            if (!SharePreferencesUtil.getBoolean(
                    targetActivity,
                    "LOCATION_PERMISSION_CHOOSE"
                )
            ) {
                // The dialog is created once and then reused. Its click handler is set again on
                // each call.
                if (::permissionDialog.isInitialized) {
                    permissionDialog.show()
                } else {
                    permissionDialog = PermissionDialog(targetActivity)
                    permissionDialog.show()
                }
                // Grant, plain denial and permanent denial all call handleLocation. A denial
                // therefore still ends in locationError, which loads the list with the current
                // adCode.
                permissionDialog.setPermissionClick {
                    addDisposable(
                        rxPermission.requestEachCombined(
                            PermissionUtils.neededPermissions[0],
                            PermissionUtils.neededPermissions[1]
                        )
                            .subscribe { permission ->
                                if (permission.granted) {
                                    // 用户已经同意该权限
                                    handleLocation(permissionType)
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                                    handleLocation(permissionType)
                                } else {
                                    // 用户拒绝了该权限，并且选中『不再询问』
                                    handleLocation(permissionType)
                                }
                            })
                }
                permissionDialog.setPermissionTitle("权限请求")
                permissionDialog.setPermissionContent("“" + getString(R.string.app_name) + "”需要使用您此设备的位置信息\n您可以在“设置>权限管理”中更改权限配置")
                permissionDialog.setChooseVisibility(true)
            } else {
                handleLocation(permissionType)
            }
        } else {
            handleLocation(permissionType)
        }
    }

    /**
     * Only permissionType 0 starts home location; any other value does nothing.
     */
    private fun handleLocation(permissionType: Int) {
        when (permissionType) {
            0 -> {
                initHomeLocation()
            }
        }
    }

    /**
     * Each call starts a new location request; the result arrives in locationSuccess or
     * locationError.
     */
    private fun initHomeLocation() {
        if (!::myLocationManager.isInitialized) {
            myLocationManager = MyLocationManager(targetActivity)
            myLocationManager.setMyLocationCallBack(this)
        }
        myLocationManager.startMyLocation()
    }

    /**
     * Nothing is shown while a location request is running.
     */
    override fun locationLoading() {

    }

    /**
     * Saves the fix so the next initData takes the restored-area branch. POSITION_TYPE is set to
     * "1", so the city name, not the district, is shown.
     */
    override fun locationSuccess(myLocationModel: MyLocationModel?) {
        myLocationModel?.let {
            SharePreferencesUtil.putString(
                mContext,
                "latitude",
                it.latitude.toString()
            )
            SharePreferencesUtil.putString(
                mContext,
                "longitude",
                it.longitude.toString()
            )
            SharePreferencesUtil.putString(
                mContext,
                "AD_CITY_CODE",
                it.adCode
            )
            SharePreferencesUtil.putString(
                mContext,
                "AD_CITY_PROVINCE",
                it.province
            )
            SharePreferencesUtil.putString(
                mContext,
                "AD_CITY",
                it.city
            )
            SharePreferencesUtil.putString(
                mContext,
                "AD_CITY_DISTRICT",
                it.district
            )
            SharePreferencesUtil.putString(
                mContext,
                "POSITION_TYPE",
                "1"
            )
            adCode = it.adCode
            latitude = it.latitude.toString()
            longitude = it.longitude.toString()
            adCodeName = it.city ?: ""
            tvHomeCloudCitySort.text = adCodeName
            tvHomeCloudCityTopSort.text = adCodeName
        }
        // Runs even when the model is null. In that case the list loads with whatever adCode,
        // latitude and longitude were already held.
        refreshData()
    }

    /**
     * Shows a notice dialog, created once and then reused. The list only loads when the user taps
     * its button, using the adCode already held, which has not been changed by this path.
     */
    override fun locationError(myLocationModel: MyLocationModel?) {
        if (!::permissionsErrorDialog.isInitialized) {
            permissionsErrorDialog = PermissionErrorDialog(targetActivity)
        }
        permissionsErrorDialog.show()
        permissionsErrorDialog.setPermissionTitle("提示")
        permissionsErrorDialog.setPermissionContent("无法获取位置信息，地区已默认至全国\n1.您可以在“设置>权限管理”中更改权限配置\n2.您可以点击“城市”切换区域")
        permissionsErrorDialog.setChooseVisibility(false)
        permissionsErrorDialog.setPermissionClick {
            refreshData()
        }
    }

    /**
     * Takes area code and name from the message but reads positionType from preferences, so
     * POSITION_TYPE must already be saved when this event arrives.
     */
    @Subscribe
    fun onEvent(msg: EventBusModel.AdCodeModel) {
        adCode = msg.adCode
        adCodeName = msg.adCodeName
        positionType =
            SharePreferencesUtil.getString(mContext, "POSITION_TYPE")!!
        refreshData()
        tvHomeCloudCitySort.text = adCodeName
        tvHomeCloudCityTopSort.text = adCodeName
    }

    @Subscribe
    fun onEvent(msg: EventBusModel.CloudHomeModel) {
        // Both messages lead to the same full reload: page one plus the city list.
        if (msg.msg == "CLOUD_HOME_SIGN_SUCCESS") {
            refreshData()
        } else if (msg.msg == "CLOUD_HOME_REFRESH_KEY") {
            refreshData()
        }
    }

    /**
     * Only the first element is sent, as available_time. An empty array leaves the parameter out.
     */
    private var mTimeList: IntArray = intArrayOf()
    private var mSearchRoomName: String = ""
    private var mSearchId: String = ""

    /**
     * Only searchId 3, the value passed by this screen's search click, is handled. The name is
     * always sent as room_name; the id is sent only when non-blank.
     */
    @Subscribe
    fun onEvent(msg: EventBusModel.SearchManagerModel) {
        if (msg.searchId == 3) {
            mSearchRoomName = msg.searchName
            mSearchId = msg.s_id
            view!!.findViewById<TextView>(R.id.tv_cloud_home_search).text = mSearchRoomName
            refreshData()
        }
    }

    /**
     * 刷新数据
     */
    private fun refreshData() {
        // Unlike onRefresh, this also fetches the city list for adCode, so the selected-city flag
        // is recomputed.
        onRefresh()
        prsenter.getCloudHomeCity(adCode)
    }


    /**
     * Reloads from the first page. The container is told to finish at once, without waiting for
     * the response.
     */
    override fun onRefresh() {
        getDataFromService(false)
        spCloudHomeList.onFinishFreshAndLoad()
    }

    override fun onLoadmore() {
        // Advances the page held by the presenter before asking for the next page.
        prsenter.addPageStr()
        getDataFromService(true)
        spCloudHomeList.onFinishFreshAndLoad()
    }


    /**
     * Shared map, cleared and rebuilt on every request, so no value from an earlier filter carries
     * over.
     */
    val params = mutableMapOf<String, Any?>()
    private fun getDataFromService(isPage: Boolean) {
        params.clear()
        // Always sent; every other key below depends on the current fields.
        params["approval_status"] = 1
        if (!StringUtil.isBlank(longitude)) {
            params["longitude"] = longitude
        }
        if (!StringUtil.isBlank(latitude)) {
            params["latitude"] = latitude
        }
        params["position_type"] = positionType
        params["adcode"] = adCode
        if (sortStyleStr != -1) {
            params["style_id"] = sortStyleStr
        }
        if (mTimeList.isNotEmpty()) {
            params["available_time"] = mTimeList[0]
        }
        // Both bounds of the chosen area range are sent together.
        mAreaBean?.let {
            params["area_lt"] = it.area_lt
            params["area_gte"] = it.area_gte
        }
        mHouseTypeBean?.let {
            params["house_type"] = it.key
        }
        params["room_order"] = sortStr
        params["room_name"] = mSearchRoomName
        if (!StringUtil.isBlank(mSearchId))
            params["s_id"] = mSearchId
        // isPage tells the presenter whether this is a next-page request; the value comes back in
        // successCloudHomeList.
        prsenter.getCloudHomeList(params, isPage)
    }

    override fun successCloudHomeList(cloudHomeListBean: CloudHomeListBean, isPage: Boolean) {
        val data = cloudHomeListBean.data
        // Updates the adapter with data_list and true, for both refresh and next-page responses.
        cloudHomeAdapter.update(data.data_list, true)
        // The bottom bar and the empty state are decided from the adapter's item count after the
        // update, not from the size of this response.
        if (cloudHomeAdapter.itemCount > 0) {
            llHomeCloudBottomLayout.visibility = View.VISIBLE
            groupCloudHomeEmpty.visibility = View.GONE
        } else {
            llHomeCloudBottomLayout.visibility = View.GONE
            groupCloudHomeEmpty.visibility = View.VISIBLE
        }
    }

    /**
     * Fills the filter popup only when both the bean and its data are non-null.
     */
    override fun successCloudHomeFilter(cloudHomeFilterBean: CloudHomeFilterBean?) {
        cloudHomeFilterBean?.let {
            it.data?.let {
                cloudHomeFilterPop.setData(it.area_list, it.available_time_list, it.house_type_list)
            }
        }
    }

    /**
     * cityData is cleared first, but the popup only receives new data when data is non-null.
     * Otherwise the popup keeps its earlier list.
     */
    override fun successCloudHomeCity(shopFilterBean: ShopFilterBean?) {
        cityData.clear()
        // An entry is marked selected when its name equals adCodeName. Its index becomes the
        // position that the city callback turns into positionType.
        shopFilterBean?.data?.let {
            it.city_list.forEachIndexed { index, cityBean ->
                cityData.add(
                    PopSortBean(
                        cityBean.area_name,
                        cityBean.area_code,
                        cityBean.area_name == adCodeName,
                        index
                    )
                )
            }
            addressPop.setData(cityData)
        }
    }

    override fun successCloudHomeStyle(designerStyleColorBean: DesignerStyleColorBean) {
        styleData.clear()
        // Prepends a "不限" entry whose value is "-1" and whose position is -1, ahead of the
        // server's styles, which are numbered from 0.
        styleData.add(PopSortBean("不限", "-1", false, -1))
        designerStyleColorBean.data.style.forEachIndexed { index, style ->
            styleData.add(PopSortBean(style.type_name, style.type_id, false, index))
        }
        stylePop.setData(styleData)
    }

    override fun successCloudHomeCollectionAdd() {
        ToastUtils.showCenter(mContext, "收藏成功")
        // The list is reloaded from page one so that the item's collect flag matches the server.
        getDataFromService(false)
    }

    override fun successCloudHomeCollectionCancel() {
        ToastUtils.showCenter(mContext, "取消成功")
        getDataFromService(false)
    }

    override fun successCloudHomeLike(action: String) {
        if (action == "like") {
            ToastUtils.showCenter(mContext, "点赞成功")
        } else if (action == "cancel") {
            ToastUtils.showCenter(mContext, "取消成功")
        }
        // Both actions reload page one so that the item's like flag updates.
        getDataFromService(false)
    }


    //滚动条文本的画笔
    private val textPaint: TextPaint by lazy {
        // Paint of the marquee TextView; only used to measure the text width.
        view!!.findViewById<TextView>(R.id.tv_home_cloud_marquee).paint
    }
    /**
     * Measured once, on first use inside animOneStart, after the text has been set. Later text
     * changes do not change this width.
     */
    private val textPaintWidth: Float by lazy {
        textPaint.measureText(view!!.findViewById<TextView>(R.id.tv_home_cloud_marquee).getText().toString().trim())
    }

    //屏幕宽度
    private val screenWidth by lazy {
        // Screen width in pixels. It sets the start position of the second stage and scales the
        // first stage's duration.
        DisplayUtils.getScreenWidthPixels(targetActivity)
    }
    /**
     * animOne and animTwo are only assigned in animOneStart and animTwoStart; animStep records
     * which of them exists and is running.
     */
    private lateinit var animOne: ObjectAnimator
    private lateinit var animTwo: ObjectAnimator


    /**
     * Resumes only the animator that animStep says is active, and only if it was paused. When
     * animStep is -1 neither animator is touched.
     */
    override fun onResume() {
        super.onResume()
        if (animStep == 0) {
            if (animOne.isPaused)
                animOne.resume()
        }
        if (animStep == 1) {
            if (animTwo.isPaused)
                animTwo.resume()
        }
    }

    /**
     * Pauses the active stage. With animStep -1, before any marquee has started, nothing happens.
     */
    override fun onPause() {
        super.onPause()
        if (animStep == 0) {
            animOne.pause()
        }
        if (animStep == 1) {
            animTwo.pause()
        }
    }

    /**
     * -1 means no marquee yet, 0 means the first stage and 1 means the looping second stage. It is
     * set just before each start, after the animator has been assigned.
     */
    private var animStep = -1

    /**
     * First stage: the text slides from its resting place until it has fully left on the left,
     * then the looping stage takes over.
     */
    private fun animOneStart() {
        animOne = ObjectAnimator.ofFloat(
            view!!.findViewById<TextView>(R.id.tv_home_cloud_marquee),
            "translationX", 0f, -textPaintWidth
        )
        // The duration grows with the text width. Example: text 540 px wide on a 1080 px screen
        // gives 12000 × 0.5 = 6000 ms.
        animOne.duration = (12000f * (textPaintWidth / screenWidth)).toLong()
        animOne.interpolator = LinearInterpolator()
        animOne.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // The Android Animator API also calls onAnimationEnd after a cancel, so a cancelled
            // first stage still chains into the second.
            override fun onAnimationEnd(animation: Animator) {
                animTwoStart()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        animStep = 0
        animOne.start()
    }

    /**
     * Looping stage: the text enters from the right edge at screenWidth and leaves past
     * -textPaintWidth. Each stage builds a new animator.
     */
    private fun animTwoStart() {
        animTwo = ObjectAnimator.ofFloat(
            view!!.findViewById<TextView>(R.id.tv_home_cloud_marquee),
            "translationX", screenWidth.toFloat(), -textPaintWidth
        )
        animTwo.interpolator = LinearInterpolator()
        // Fixed at 20000 ms whatever the text length, so longer text moves faster in this stage.
        animTwo.duration = 20000
        animTwo.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Starts a fresh copy of this stage at each end, which makes the marquee loop.
                animTwoStart()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        animStep = 1
        animTwo.start()
    }

    /**
     * Sets the marquee text around the activity name and starts the first stage. Each response
     * starts a new animOne and replaces the stored reference.
     */
    override fun successCLoudHomeActivityName(cloudHomeActivityNameBean: CloudHomeActivityNameBean) {
        val activityNameData = cloudHomeActivityNameBean.data
        view!!.findViewById<TextView>(R.id.tv_home_cloud_marquee).text =
            "活动${activityNameData.activity_name}已经开始啦，赶快戳我报名吧~"
        animOneStart()
    }

    override fun setEventBusRegister(): Boolean {
        return true
    }
}
