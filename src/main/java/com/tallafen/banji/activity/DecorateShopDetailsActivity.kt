/*
 * Shows one decoration store's page. initData reads the store id from the launching intent and the
 * saved location, creates the presenter, requests the shop info and preloads the coupon dialog.
 * successShopInfo then fills the header, coupons, marketing and flash-sale blocks, service
 * category tabs and the case pager. It hides the under-renovation empty view once any of those has
 * content. Fields such as storeName, storeId, serverType, cate_id and collectId are shared state
 * that initListener's handlers read later, so a tap before the shop data arrives sees empty
 * strings or defaults. Most actions first check loginType and send guests to LoginActivity.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.android.mytablayout.TabLayout
import com.tallafen.banji.R
import com.tallafen.banji.adapter.DecorateServiceAdapter
import com.tallafen.banji.adapter.FragmentListAdapter
import com.tallafen.banji.adapter.SpikeTodayAdapter
import com.tallafen.banji.base.BaseActivity
import com.tallafen.banji.bean.CollectOptionBean
import com.tallafen.banji.bean.Details
import com.tallafen.banji.bean.HasMarketingActivityBean
import com.tallafen.banji.bean.ReserveDataConfig
import com.tallafen.banji.bean.Server
import com.tallafen.banji.bean.ShopDecorateDetailsBean
import com.tallafen.banji.bean.ShopDetalisCoupon
import com.tallafen.banji.common.PackagingConfiguration
import com.tallafen.banji.contract.DecorateShopDetailsContract
import com.tallafen.banji.fragment.CaseFragment
import com.tallafen.banji.fragment.DesignTeamFragment
import com.tallafen.banji.fragment.FamousTeamFragment
import com.tallafen.banji.fragment.WorkPlaceFragment
import com.tallafen.banji.presenter.DecorateShopDetailsPresenter
import com.tallafen.banji.utils.PermissionUtils
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.banji.utils.callPhone
import com.tallafen.banji.utils.spanMoneySize
import com.tallafen.banji.widget.AddressGuideBottomDialog
import com.tallafen.banji.widget.CouponBottomDialog
import com.tallafen.banji.widget.InviteFriendBottomSheetDialog
import com.tallafen.banji.widget.ReserveManagerDialog
import com.tallafen.share.ShareDataConfig
import com.tallafen.share.ShareManager
import com.bumptech.glide.Glide
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import kotlinx.android.synthetic.main.activity_decorate_shop_details.*
import org.greenrobot.eventbus.Subscribe

/**
 * @Description 类描述：装饰的店铺详情
 */
class DecorateShopDetailsActivity :
    BaseActivity<DecorateShopDetailsContract.DecorateShopDetailsPresenter>(),
    DecorateShopDetailsContract.DecorateShopDetailsView<DecorateShopDetailsContract.DecorateShopDetailsPresenter> {
    /**
     * Set only by successShopInfo; showShopActivity reads it, so that method may only run after
     * the shop payload has been applied, or the lateinit access throws.
     */
    private lateinit var shopDecorateDetails: Details
    private val fragmentList = ArrayList<Fragment>()
    private val serviceAdapter by lazy { DecorateServiceAdapter(this) }
    /**
     * Derived from the selected category's name: 1, 2 and 3 pick a reservation flavour in the item
     * callback, 4 means goods, and 0 (any other name) makes reservation taps do nothing.
     */
    private var serverType = 1 //服务类型
    /**
     * cate_id and cateName track the selected service tab and are passed to
     * DecorateServiceActivity by the look-more link.
     */
    private var cate_id = ""
    private var cateName = ""
    /**
     * Null until successShopInfo stores a non-empty server list; the tab listener skips its work
     * while it is null.
     */
    private var serverList: List<Server>? = null
    private val reserveManagerDialog by lazy { ReserveManagerDialog(this) }
    private val rxPermission by lazy { RxPermissions(this) }
    private var storePhone = ""
    /**
     * Readable from outside but only this class assigns it, from the STORE_ID extra in initData.
     */
    var storeId: String = ""
        private set
    private var storeName: String = ""
    /**
     * Holds the first store photo URL with a resize query appended and is used only as the share
     * image; the header images load the raw URLs instead.
     */
    private var storeLogo: String = ""
    private val couponDialog by lazy { CouponBottomDialog(this) }
    private var latitude = "" //纬度
    private var longitude = "" //经度
    /**
     * Needed to cancel a follow: deleteCollect takes this id, not the store id, so it must be
     * refreshed whenever a follow succeeds.
     */
    private var collectId = ""
    private var isCollect = false
    /**
     * The string "LOGIN_NOT" doubles as the default and as the guest marker that every login gate
     * below compares against.
     */
    private var loginType = "LOGIN_NOT"
    private var addressStr = ""
    private var shopLatitude = "" //纬度
    private var shopLongitude = "" //经度
    /**
     * Nullable copy of the details passed to the poster screen, so sharing a poster before data
     * arrives passes null rather than touching the lateinit field.
     */
    private var detailS: Details? = null
    private val inviteFriendBottomSheet by lazy { InviteFriendBottomSheetDialog(mContext) }
    /**
     * The 2 passed to the dialog is kept as it stands; the map callback in initListener chooses
     * between two map apps by the returned index.
     */
    private val addressGuideBottomDialog by lazy { AddressGuideBottomDialog(this, 2) }
    private val spikeAdapter by lazy { SpikeTodayAdapter(this) }
    override fun initView() {
        // The role is read only once here, so every login gate in this activity uses this
        // snapshot; a missing preference falls back to the guest marker.
        loginType = SharePreferencesUtil.getString(this, "USER_ROLE") ?: "LOGIN_NOT"//判断当前角色
        // Both lists scroll horizontally inside the page's own scrolling layout, so nested
        // scrolling is turned off to let the outer container handle vertical drags.
        rv_service_list.adapter = serviceAdapter
        rv_service_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_service_list.isNestedScrollingEnabled = false
        rv_service_list.setHasFixedSize(true)
        rv_decoration_shop_spike_list.adapter = spikeAdapter
        rv_decoration_shop_spike_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_decoration_shop_spike_list.isNestedScrollingEnabled = false
        rv_decoration_shop_spike_list.setHasFixedSize(true)
        // The invite sheet offers two outputs: a mini-program link share built from the current
        // store fields, or a poster screen fed with detailS.
        inviteFriendBottomSheet.setInviteFriendListener(object : InviteFriendBottomSheetDialog.OnInviteFriendListener {
            override fun onFriendLink() {
                // 微信分享
                val inviteCode = SharePreferencesUtil.getString(mContext, "USER_INVITATION_CODE")
                // The mini-program path carries the store id and the user's invitation code; a
                // blank or missing code is replaced by the literal "fans", e.g. no saved code
                // gives ...store_id=42&invitation_code=fans.
                val mShareConfig = ShareDataConfig.Builder()
                    .ShareContent(storeName)
                    .ShareTitle("推荐你一家好店@$storeName，快来挑选心仪建材家居优品吧")
                    .mShareImageUrl(storeLogo)
                    .isWeiChat(true, "YOUR_WX_MINI_PROGRAM_ID")
                    .mMinPath("packageDecoration/pages/shopDetail/index?store_id=$storeId&invitation_code=" + (if (StringUtil.isBlank(inviteCode)) "fans" else inviteCode))
                    .Url(PackagingConfiguration.getWXMin())
                    .create()
                ShareManager(mContext, mShareConfig).startShare()
            }

            // Passes 3 as the poster mode together with the possibly null details.
            override fun onFriendSave() {
                // 店铺分享海报
                ShopSharePosterActivity.intentActivity(this@DecorateShopDetailsActivity, detailS, 3)
            }

        })
        // Configures the empty view that stays on screen until successShopInfo finds any content
        // to show.
        ev_shop_details.setTitle("店铺正在装修中", R.color.cl_666666, 13f)
        ev_shop_details.setIconAndWH(R.mipmap.merchant_details_empty, 494f, 152f)
    }

    override fun initData() {
        // The user's saved coordinates go into the shop request, presumably so the server can fill
        // the distance shown later; an unset preference sends whatever the helper returns.
        latitude = SharePreferencesUtil.getString(mContext, "latitude")
        longitude = SharePreferencesUtil.getString(mContext, "longitude")
        storeId = intent.getStringExtra("STORE_ID") ?: ""
        // The presenter must exist before getShopInfo and before any listener that calls it;
        // initListener's handlers only touch it on user taps, after this runs.
        presenter = DecorateShopDetailsPresenter(this)
        presenter.getShopInfo(mapOf("store_id" to storeId, "latitude" to latitude, "longitude" to longitude))
        // The coupon dialog is given the store id before loadData so it fetches this store's
        // coupons up front rather than when first shown.
        couponDialog.setStoreId(storeId)
        couponDialog.setTitle("店铺优惠")
        couponDialog.loadData()
    }

    override fun initListener() {
        super.initListener()
        iv_back.setOnClickListener {
            finish()
        }
        // Guests are redirected to login instead of opening the share sheet; the same guard
        // pattern repeats for coupons, follow, phone and marketing icons.
        iv_share.setOnClickListener {
            if (loginType == "LOGIN_NOT") {
                startActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            inviteFriendBottomSheet.setShareTitle("店铺分享")
            inviteFriendBottomSheet.show()
        }
        tv_name.setOnClickListener {
            BusinessCardActivity.intentActivity(this, storeId, true)
        }
        // A store-level reservation: service type 1 with no server id, using the store name as
        // both the person and the service name.
        tv_subscribe.setOnClickListener {
            val reserveType = ReserveDataConfig.Builder()
                .ServiceType(1)
                .Person(storeName)
                .ServiceName(storeName)
                .StoreId(storeId)
                .create()
            reserveManagerDialog.setReserveDataConfig(reserveType)
            reserveManagerDialog.show()
        }

        // For the goods category (4) the link opens the store's goods list instead of the service
        // list; every other type, including 0, goes to DecorateServiceActivity with the current
        // tab's category.
        tv_look_more.setOnClickListener {
            if (serverType == 4) {//跳转商品的分类列表
                StringUtil.intentStoreDetails(mContext, "1", storeId)
                return@setOnClickListener
            }
            DecorateServiceActivity.intentActivity(this, serverType.toString(), cate_id, storeId, cateName)
        }
        // These three coupon entry points share one action; getCoupons repeats the login check, so
        // it is safe to call from places without their own guard.
        tv_shop_decorate_0_coupon_more.setOnClickListener {
            if (loginType == "LOGIN_NOT") {
                startActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            getCoupons()
        }
        iv_shop_decorate_0_coupon_right_1.setOnClickListener {
            if (loginType == "LOGIN_NOT") {
                startActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            getCoupons()
        }
        iv_shop_decorate_0_coupon_right_2.setOnClickListener {
            if (loginType == "LOGIN_NOT") {
                startActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            getCoupons()
        }
        couponDialog.couponSuccessCallBack {
        }
        // Toggles the follow state: doCollectOption posts or deletes depending on isCollect, and
        // the success callbacks flip the flag and refresh the button.
        tv_collect.setOnClickListener {
            if (loginType == "LOGIN_NOT") {
                startActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            doCollectOption()
        }
        tv_phone.setOnClickListener {
            if (loginType == "LOGIN_NOT") {
                startActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            // Only the first entry of neededCallPermissions is requested; the call goes ahead when
            // it is granted, and both denial branches show the same failure toast.
            if (!PermissionUtils.checkMyPermissions(this.getTargetActivity(), PermissionUtils.neededCallPermissions)) {
                addDisposable(rxPermission.requestEachCombined(PermissionUtils.neededCallPermissions[0]).subscribe { permission: Permission ->
                    if (permission.granted) { // 用户已经同意该权限
                        this.callPhone(storePhone)
                    } else if (permission.shouldShowRequestPermissionRationale) { // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时。还会提示请求权限的对话框
                        showToast("获取电话权限失败")
                    } else { // 用户拒绝了该权限，并且选中『不再询问』
                        showToast("获取电话权限失败")
                    }
                })
            } else {
                this.callPhone(storePhone)
            }
        }
        // type 0 is the reserve button of an item and type 1 is a tap on the item itself, in which
        // case goods (type 4) open the goods page and other types open the service detail page.
        serviceAdapter.itemCallBack { type, serverData ->
            if (type == 0) {
                // The reservation config differs by category: 1 sends only the server, 2 sends the
                // item's project_stakeholder_id as designer id, and 3 sends that same field as
                // craftsman id; category 0 shows nothing.
                when (serverType) {
                    1 -> {
                        val reserveType = ReserveDataConfig.Builder()
                            .ServiceType(1)
                            .Person(storeName)
                            .ServerId(serverData?.server_id)
                            .ServiceName(serverData?.server_name)
                            .StoreId(storeId)
                            .create()
                        reserveManagerDialog.setReserveDataConfig(reserveType)
                        reserveManagerDialog.show()
                    }
                    2 -> {
                        val designType = ReserveDataConfig.Builder()
                            .ServiceType(2)
                            .Person(serverData?.position_name)
                            .ServiceName(serverData?.server_name)
                            .DesignerId(serverData?.project_stakeholder_id)
                            .ServerId(serverData?.server_id)
                            .StoreId(storeId)
                            .create()
                        reserveManagerDialog.setReserveDataConfig(designType)
                        reserveManagerDialog.show()
                    }
                    3 -> {
                        val craftsmenType = ReserveDataConfig.Builder()
                            .ServiceType(3)
                            .Person(serverData?.position_name)
                            .ServiceName(serverData?.server_name)
                            .ServerId(serverData?.server_id)
                            .CraftsmanId(serverData?.project_stakeholder_id)
                            .StoreId(storeId)
                            .create()
                        reserveManagerDialog.setReserveDataConfig(craftsmenType)
                        reserveManagerDialog.show()
                    }
                }
            } else if (type == 1) {
                if (serverType == 4) {//跳转家居商品详情
                    // A missing goods_id is passed as an empty string rather than null.
                    GoodsDetailsActivity.inetentActivity(mContext, serverData?.goods_id ?: "", "")
                    return@itemCallBack
                }
                ServiceDetailsActivity.intentActivity(this, serverData?.server_id, serverType)
            }
        }

        // Switching service tabs recomputes cate_id, cateName and serverType from the server entry
        // at the tab's position, using the same name-to-type mapping as successShopInfo, then
        // refills the adapter.
        tab_service.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to position 0; the index assumes the tabs were added in
                // server_list order, which successShopInfo does.
                val index = tab?.position ?: 0
                serverList?.let {
                    cate_id = it[index].cate_id
                    cateName = it[index].cate_name
                    serverType = when (cateName) {
                        "装修服务" -> {
                            1
                        }
                        "设计服务" -> {
                            2
                        }
                        "名匠服务" -> {
                            3
                        }
                        "家居建材" -> {
                            4
                        }
                        else -> {
                            0
                        }
                    }
                    // The adapter's type is set before the data so its rows are bound for the new
                    // category.
                    serviceAdapter.serverType = serverType
                    serviceAdapter.update(it[index].details, true)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        // Index 0 opens one map app, any other index the other, both with the shop's own
        // coordinates and address from successShopInfo.
        addressGuideBottomDialog.mapGuideCallBack {
            if (it == 0) {
                addressGuideBottomDialog.openGaoDeMap(shopLatitude, shopLongitude, addressStr)
            } else {
                addressGuideBottomDialog.openBaiduMap(shopLatitude, shopLongitude, addressStr)
            }
        }
        tv_address.setOnClickListener {
            addressGuideBottomDialog.show()
        }
        // The activity and flash-sale titles act as a two-way switch; each passes itself as the
        // highlighted text and the other as the dimmed one.
        tv_shop_activity_title.setOnClickListener {
            switchShopFunction(tv_shop_activity_title, tv_shop_spike_title, 0)
        }
        tv_shop_spike_title.setOnClickListener {
            switchShopFunction(tv_shop_spike_title, tv_shop_activity_title, 1)
        }
        // Each marketing icon asks the presenter whether that activity is live; the matching
        // has...Success callback decides whether to open it or show a toast.
        iv_shop_activity_egg_icon.setOnClickListener {
            if (loginType == "LOGIN_NOT") {
                startActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            presenter.getHasEggActivity(storeId)
        }
        iv_shop_activity_turntable_icon.setOnClickListener {
            if (loginType == "LOGIN_NOT") {
                startActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            presenter.getTurntableActivity(storeId)
        }
        iv_shop_activity_tree_icon.setOnClickListener {
            if (loginType == "LOGIN_NOT") {
                startActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            presenter.getHasTreeActivity(storeId)
        }
    }

    private fun getCoupons() {
        if (loginType == "LOGIN_NOT") {
            startActivity(LoginActivity::class.java)
            return
        }
        couponDialog.show()
    }

    /**
     * switchType 0 shows the marketing icons that the shop has and hides the flash-sale group; 1
     * hides all marketing groups and shows the flash-sale group. Both titles stay bold and only
     * the colour marks the selected one.
     */
    private fun switchShopFunction(clickText: TextView, switchText: TextView, switchType: Int) {
        clickText.setTextColor(ContextCompat.getColor(this, R.color.cl_fa5930))
        clickText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        switchText.setTextColor(ContextCompat.getColor(this, R.color.a85_D9000000))
        switchText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        if (switchType == 0) showShopActivity() else hideShopActivity()
        group_shop_decorate_spike.visibility = if (switchType == 0) View.GONE else View.VISIBLE
    }

    /**
     * Followed shows a filled background, not followed an outlined one; called after the shop
     * loads and after every follow change.
     */
    private fun setCollectUi() {
        tv_collect.text = if (isCollect) "已关注" else "关注"
        tv_collect.setBackgroundResource(
            if (isCollect) R.drawable.app_bg_a5_000000_radius_11 else R.drawable.app_bg_fff_stroke_a85_000_radius_12
        )
    }

    /**
     * A follow response without data keeps the previous collectId, which a later cancel would then
     * use.
     */
    override fun successCollect(collectOptionBean: CollectOptionBean?) {
        isCollect = true
        collectOptionBean?.data?.let {
            collectId = it.collection_id
        }
        setCollectUi()
    }

    override fun successCancelCollect() {
        isCollect = false
        setCollectUi()
    }

    private fun doCollectOption() {
        if (!isCollect) {//去收藏
            presenter.postCollect(mapOf("collection_type" to "2", "store_id" to storeId))
        } else {//取消收藏
            presenter.deleteCollect(collectId)
        }
    }

    /**
     * Builds the condition line under a coupon amount: type "0" yields the threshold text around
     * full_reduction, e.g. full_reduction 100 gives "满100可用"; type "1" yields the no-threshold
     * text; any other type leaves it blank.
     */
    private fun getCouponMoneyString(shopDetailsCoupon: ShopDetalisCoupon): String {
        return when (shopDetailsCoupon.coupon_type) {
            "0" -> {//判断优惠券类型
                "满" + shopDetailsCoupon.full_reduction + "可用"
            }
            "1" -> {
                "无门槛"
            }
            else -> {
                ""
            }
        }
    }


    /**
     * Fills the page from the shop details payload and caches the fields that listeners and
     * dialogs read later: coordinates, phone, follow state, name, logo and the details object
     * itself.
     */
    override fun successShopInfo(shopDecorateDetailsBean: ShopDecorateDetailsBean) {
        shopDecorateDetails = shopDecorateDetailsBean.data.details
        shopLatitude = shopDecorateDetailsBean.data.details.store_latitude
        shopLongitude = shopDecorateDetailsBean.data.details.store_longitude
        storePhone = shopDecorateDetailsBean.data.details.theme_phone
        isCollect = shopDecorateDetailsBean.data.details.collect
        collectId = shopDecorateDetailsBean.data.details.collection_id
        // The appended query is an OSS image-processing instruction asking for a 500 by 500 fill
        // resize, so the share card gets a square image.
        storeLogo = shopDecorateDetailsBean.data.details.store_first_photo + "?x-oss-process=image/resize,m_fill,h_500,w_500"
        detailS = shopDecorateDetailsBean.data.details

        Glide.with(this).load(shopDecorateDetailsBean.data.details.store_first_photo).into(iv_img)
        Glide.with(this).load(shopDecorateDetailsBean.data.details.store_logo).into(iv_shop_logo)
        tv_name.text = shopDecorateDetailsBean.data.details.store_name
        storeName = shopDecorateDetailsBean.data.details.store_name
        tv_grade.text = shopDecorateDetailsBean.data.details.store_score + "分" //设置评分
        tv_content.text = "主营：${shopDecorateDetailsBean.data.details.store_main_business}" //主营
        // A blank main-business value hides the line with INVISIBLE, so its space is kept.
        tv_content.visibility = if (shopDecorateDetailsBean.data.details.store_main_business.isBlank()) View.INVISIBLE else View.VISIBLE
        // A null score gives zero stars; a score string that is not a number would make toFloat
        // throw.
        rb_grade.setStar(shopDecorateDetailsBean.data.details.store_score?.toFloat() ?: 0f)//设置评分的小星星个数
        if (!shopDecorateDetailsBean.data.details.business_service.isNullOrEmpty()) {
            // The tag flow gets an adapter only for a non-empty list, so an empty business_service
            // leaves it without one.
            tfl_list.adapter = MyTagAdapter(this, shopDecorateDetailsBean.data.details.business_service.toMutableList())
        }
        tv_address.text = shopDecorateDetailsBean.data.details.store_address
        addressStr = shopDecorateDetailsBean.data.details.store_address
        tv_distance.text = "${shopDecorateDetailsBean.data.details.distince}km" //设置距离
        setCollectUi()
        initCouponView(shopDecorateDetailsBean.data.details.coupon_list.toMutableList())//设置优惠券
        // The marketing area appears when the shop has any of the three activities or any
        // flash-sale goods. When activities exist, their tab is the default and the flash-sale
        // group stays hidden; with only flash-sale goods, that group shows directly and the
        // activity title is disabled. With only activities, the flash-sale title is disabled
        // instead, so neither title can switch to an empty section.
        if (shopDecorateDetailsBean.data.details.has_packet_tree_activity
            || shopDecorateDetailsBean.data.details.has_turntable_activity
            || shopDecorateDetailsBean.data.details.has_golden_egg_activity
            || shopDecorateDetailsBean.data.details.sec_kill_goods_list.isNotEmpty()
        ) {
            view_address_line.visibility = View.VISIBLE
            if (shopDecorateDetailsBean.data.details.has_packet_tree_activity
                || shopDecorateDetailsBean.data.details.has_turntable_activity
                || shopDecorateDetailsBean.data.details.has_golden_egg_activity
            ) {
                tv_shop_activity_title.visibility = View.VISIBLE
                showShopActivity()
            } else {
                tv_shop_spike_title.isEnabled = false
            }
            if (shopDecorateDetailsBean.data.details.sec_kill_goods_list.isNotEmpty()) {
                // The whole flash-sale list is tied to the first item's activity_id.
                spikeAdapter.activityId = shopDecorateDetailsBean.data.details.sec_kill_goods_list[0].activity_id
                spikeAdapter.update(shopDecorateDetailsBean.data.details.sec_kill_goods_list, true)
                tv_shop_spike_title.visibility = View.VISIBLE
                if (!(shopDecorateDetailsBean.data.details.has_packet_tree_activity
                            || shopDecorateDetailsBean.data.details.has_turntable_activity
                            || shopDecorateDetailsBean.data.details.has_golden_egg_activity)
                )
                    group_shop_decorate_spike.visibility = View.VISIBLE
            } else {
                tv_shop_activity_title.isEnabled = false
            }

        }
        // Shows the service tabs for a non-empty server list; the first category is treated as
        // selected, so cate_id and serverType are set from entry 0 before any tab event.
        if (!shopDecorateDetailsBean?.data?.details?.server_list.isNullOrEmpty()) {//显示服务tab
            group_service.visibility = View.VISIBLE
            serverList = shopDecorateDetailsBean?.data?.details?.server_list
            cate_id = shopDecorateDetailsBean?.data?.details?.server_list!![0].cate_id
            val categoryName = shopDecorateDetailsBean?.data?.details?.server_list!![0].cate_name
            serverType = when (categoryName) {
                "装修服务" -> 1
                "设计服务" -> 2
                "名匠服务" -> 3
                "家居建材" -> 4
                else -> 0
            }
            group_service.visibility = View.VISIBLE
            // One tab per server entry in order, which the tab listener's position lookup depends
            // on.
            for (server in shopDecorateDetailsBean.data.details.server_list) {
                tab_service.addTab(
                    tab_service.newTab().setText(server.cate_name)
                )
            }
            serviceAdapter.update(shopDecorateDetailsBean.data.details.server_list[0].details, true)
        }
        // Builds one fragment per case_list entry whose tab_name matches one of four known names;
        // the pager titles come from every entry's tab_name in list order.
        if (!shopDecorateDetailsBean?.data?.details?.case_list.isNullOrEmpty()) {//显示案例tab
            group_info.visibility = View.VISIBLE
            for (bean in shopDecorateDetailsBean!!.data.details.case_list) {
                when (bean.tab_name) {
                    "工地" -> {
                        fragmentList.add(WorkPlaceFragment(viewpager, bean))
                    }
                    "案例" -> {
                        fragmentList.add(CaseFragment(viewpager, bean))
                    }
                    "设计团队" -> {
                        fragmentList.add(DesignTeamFragment(viewpager, bean))
                    }
                    "名匠团队" -> {
                        fragmentList.add(FamousTeamFragment(viewpager, bean))
                    }
                }
            }
            val list = shopDecorateDetailsBean.data.details.case_list.map {
                it.tab_name
            }
            viewpager.adapter = FragmentListAdapter(supportFragmentManager, fragmentList, list.toMutableList())
            tab.setupWithViewPager(viewpager)
            viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // Calls resetHeight with the newly selected position each time a page becomes
                // selected.
                override fun onPageSelected(position: Int) {
                    viewpager.resetHeight(position)
                }

            })
        }
        // 店铺没有任何内容时保留装修中的空页面
        if (!shopDecorateDetailsBean.data.details.has_packet_tree_activity
            && !shopDecorateDetailsBean.data.details.has_turntable_activity
            && !shopDecorateDetailsBean.data.details.has_golden_egg_activity) {
            // Returns early, leaving the empty view visible, only when there are no activities, no
            // flash-sale goods, no servers and no cases; any content at all reaches the line that
            // hides it.
            if (shopDecorateDetailsBean.data.details.sec_kill_goods_list.isEmpty()
                && shopDecorateDetailsBean.data.details.server_list.isNullOrEmpty()
                && shopDecorateDetailsBean.data.details.case_list.isNullOrEmpty()
            ) {
                return
            }
        }
        ev_shop_details.visibility = View.GONE
    }

    /**
     * Reveals only the groups whose flags are true and never hides any, so callers that need the
     * others hidden rely on the layout defaults or on hideShopActivity.
     */
    private fun showShopActivity() {
        shopDecorateDetails.let {
            if (it.has_golden_egg_activity) {
                group_shop_egg_activity.visibility = View.VISIBLE
            }
            if (it.has_turntable_activity) {
                group_shop_turntable_activity.visibility = View.VISIBLE
            }
            if (it.has_packet_tree_activity) {
                group_shop_tree_activity.visibility = View.VISIBLE
            }
        }
    }

    private fun hideShopActivity() {
        group_shop_egg_activity.visibility = View.GONE
        group_shop_turntable_activity.visibility = View.GONE
        group_shop_tree_activity.visibility = View.GONE
    }

    /**
     * 处理优惠券的样式
     */
    private fun initCouponView(couponList: MutableList<ShopDetalisCoupon>?) {
        // One coupon fills slot 1, two fill slots 1 and 2, and three or more also put the comments
        // of all coupons after the first two into the tag flow and show the more link, e.g. five
        // coupons give two slots and three tags.
        if (!couponList.isNullOrEmpty()) {
            when (couponList.size) {
                1 -> {
                    visibleCoupon1(couponList)
                }
                2 -> {
                    visibleCoupon1(couponList)
                    visibleCoupon2(couponList)
                }
                else -> {
                    visibleCoupon1(couponList)
                    visibleCoupon2(couponList)
                    val list = couponList.drop(2).map {
                        it.coupon_comment
                    }
                    tag_shop_decorate_0_coupon.adapter = MyCouponAdapter(this, list.toMutableList())
                    tag_shop_decorate_0_coupon.visibility = View.VISIBLE
                    tv_shop_decorate_0_coupon_more.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Expects at least two coupons; initCouponView calls it only for sizes of two or more.
     */
    private fun visibleCoupon2(coupon: MutableList<ShopDetalisCoupon>) {
        group_shop_decorate_0_coupon_2.visibility = View.VISIBLE
        tv_shop_decorate_0_coupon_2_money.text = this.spanMoneySize(getString(R.string.yuan).plus(coupon[1].discount_limit), 12)
        tv_shop_decorate_0_coupon_2_condition.text = getCouponMoneyString(coupon[1])
    }

    /**
     * Renders the first coupon's discount_limit after the currency string and its condition text
     * from getCouponMoneyString.
     */
    private fun visibleCoupon1(coupon: MutableList<ShopDetalisCoupon>) {
        group_shop_decorate_0_coupon_1.visibility = View.VISIBLE
        tv_shop_decorate_0_coupon_1_money.text = this.spanMoneySize(getString(R.string.yuan).plus(coupon[0].discount_limit), 12)
        tv_shop_decorate_0_coupon_1_condition.text = getCouponMoneyString(coupon[0])
    }

    /**
     * EventBus subscriber; the ORDER_BACK_HOME_PAGE message closes this page, and any other string
     * is ignored.
     */
    @Subscribe()
    fun onEvent(msg: String) {
        if (msg == "ORDER_BACK_HOME_PAGE") {
            finish()
        }
    }

    /**
     * has_activity opens the golden egg screen with the returned activity id; otherwise a centred
     * toast says the activity has not started. The turntable and tree callbacks follow the same
     * rule.
     */
    override fun hasEggActivitySuccess(hasMarketingActivityBean: HasMarketingActivityBean) {
        hasMarketingActivityBean.data.let {
            if (it.has_activity) {
                MarketingGoldenEggActivity.intentActivity(this, it.activity_id)
            } else {
                ToastUtils.showCenter(this, "活动未开始，敬请期待")
            }
        }
    }

    override fun hasTurntableActivitySuccess(hasMarketingActivityBean: HasMarketingActivityBean) {
        hasMarketingActivityBean.data.let {
            if (it.has_activity) {
                MarketingTurntableActivity.intentActivity(this, it.activity_id)
            } else {
                ToastUtils.showCenter(this, "活动未开始，敬请期待")
            }
        }
    }

    override fun hasTreeActivitySuccess(hasMarketingActivityBean: HasMarketingActivityBean) {
        hasMarketingActivityBean.data.let {
            if (it.has_activity) {
                MarketingRedEnvelopeTreeActivity.intentActivity(this, it.activity_id)
            } else {
                ToastUtils.showCenter(this, "活动未开始，敬请期待")
            }
        }
    }

    /**
     * Inflates without a parent and casts the root to TextView, so the tag layout's root view must
     * be a TextView or the cast throws.
     */
    private class MyTagAdapter(val context: Context, datas: MutableList<String>) : TagAdapter<String>(datas) {
        override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
            return (LayoutInflater.from(context)
                .inflate(R.layout.app_decorate_shop_tag_layout, null) as TextView)
                .apply {
                    text = t
                }
        }
    }

    /**
     * Same pattern as MyTagAdapter, but with the coupon tag layout for the comments of coupons
     * beyond the second.
     */
    private class MyCouponAdapter(val context: Context, datas: MutableList<String>) : TagAdapter<String>(datas) {
        override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
            return (LayoutInflater.from(context)
                .inflate(R.layout.app_shop_list_coupon_layout, null) as TextView)
                .apply {
                    text = t
                }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_decorate_shop_details
    /**
     * Returns true so the base class can register this activity with EventBus, which onEvent needs
     * in order to receive messages.
     */
    override fun setEventBusRegister(): Boolean = true

    companion object {
        @JvmStatic
        fun intentActivity(context: Context, storeId: String?) {
            context.startActivity(Intent(context, DecorateShopDetailsActivity::class.java).apply {
                putExtra("STORE_ID", storeId)
            })
        }
    }
}
