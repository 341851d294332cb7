/*
 * Shows one store's page in one of two layouts, picked by the SHOP_TYPE extra, and fills it from
 * presenter callbacks. initData asks the presenter for the store details and the category list at
 * the same time; the category response selects the first category and triggers the first goods
 * page. The comment list loads the first time its tab opens. position records the open tab (0
 * goods, 1 comments, 2 micro site), and onRefresh and onLoadmore use it to pick which paged list
 * to request; the success callbacks read goodsPage and commentPage to decide whether to replace or
 * append. Scroll listeners fade in the title bar and show a second, pinned copy of the tab bar
 * once the in-page tabs scroll past the top.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.mytablayout.TabLayout
import com.tallafen.banji.R
import com.tallafen.banji.adapter.ShopDetailsEvaluateAdapter
import com.tallafen.banji.adapter.ShopDetailsGoodsLeftAdapter
import com.tallafen.banji.adapter.ShopDetailsGoodsRightAdapter
import com.tallafen.banji.adapter.ShopDetailsServiceAdapter
import com.tallafen.banji.base.BaseActivity
import com.tallafen.banji.bean.CollectOptionBean
import com.tallafen.banji.bean.CouponListBean
import com.tallafen.banji.bean.EvaluateListBean
import com.tallafen.banji.bean.GoodsListBean
import com.tallafen.banji.bean.ShopDetailsBean
import com.tallafen.banji.bean.ShopDetailsDetails
import com.tallafen.banji.bean.ShopDetailsGoodsBean
import com.tallafen.banji.bean.ShopDetalisCoupon
import com.tallafen.banji.common.PackagingConfiguration
import com.tallafen.banji.contract.ShopDetailsContract
import com.tallafen.banji.presenter.ShopDetailsPresenter
import com.tallafen.banji.utils.DisplayUtils
import com.tallafen.banji.utils.PermissionUtils
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.callPhone
import com.tallafen.banji.utils.spanMoneySize
import com.tallafen.banji.widget.AddressGuideBottomDialog
import com.tallafen.banji.widget.CouponBottomDialog
import com.tallafen.banji.widget.InviteFriendBottomSheetDialog
import com.tallafen.share.ShareDataConfig
import com.tallafen.share.ShareManager
import com.bumptech.glide.Glide
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import kotlinx.android.synthetic.main.app_activity_shop_details_type_0.*
import kotlinx.android.synthetic.main.app_activity_shop_details_type_1.*
import org.greenrobot.eventbus.Subscribe

/**
 * Activity behind the presenter's view callbacks and the SpringView pull-to-refresh listener.
 * Nearly every UI step branches on shopType, because the two layouts use different view ids
 * (suffix _0 for type 0, _1 for the rest), so a change to one layout usually needs the same change
 * in the other.
 */
@Deprecated(
    message = "This is the old ShopDetailsActivity",
    ReplaceWith("NewShopDetailsActivity"),
    DeprecationLevel.WARNING
)
class ShopDetailsActivity : BaseActivity<ShopDetailsContract.ShopDetailsPresenter>(),
    ShopDetailsContract.ShopDetailsView<ShopDetailsContract.ShopDetailsPresenter>,
    SpringView.OnFreshListener {

    /** 页数 */
    private var goodsPage = 1
    /** 评价页数 */
    private var commentPage = 1
    /**
     * Store id from the STORE_ID extra, or "" when the extra is missing; it is sent with the
     * details, category, goods, comment and follow requests and is part of the share path.
     */
    private var storeId = ""
    /**
     * Category filter for the goods request; it stays -1 until successCateList or a tap in the
     * left category list sets it, together with cateLevel.
     */
    private var cateId = -1
    private var cateLevel = -1
    /**
     * 0 selects the type_0 layout and every other value the type_1 layout; getLayoutId sets it,
     * and it must be set before any other member reads it.
     */
    private var shopType = 0
    //商品和评价是否是第一次进来，做一处处理
    private var goodsFirst = true
    private var commentFirst = true
    /**
     * Id of the follow record; deleteCollect needs it to unfollow, and it is set from the store
     * details or from a successful follow.
     */
    private var collectId = ""
    /**
     * Open tab: 0 goods, 1 comments, 2 micro site. Click handlers set it before calling onRefresh,
     * because onRefresh reads it to choose the list; for 2 neither refresh nor load-more requests
     * anything.
     */
    private var position = 0
    /**
     * Store details from the last successful response; it is null until then, and the share sheet
     * and the poster screen read it.
     */
    private var shopDetailsDetails: ShopDetailsDetails? = null
    /**
     * From the IS_CLICKED extra; when false, initListener skips the coupon, address, phone, share,
     * follow, tab and comment-filter listeners, so the page can only be viewed.
     */
    private var isClicked : Boolean = true
    //state判断显示隐藏
    private var isMaxHeight = false
    /**
     * Coupon list copied from the store details.
     */
    private var couponList: List<ShopDetalisCoupon>? = null
    /**
     * Store address and store coordinates (latiTude, longiTude) from the details; the map-guide
     * callback passes all three to the map app it opens, so they are empty until the details
     * arrive.
     */
    private var addressStr = ""
    /**
     * Whether the store address can be used for map guidance; it gates the address dialog and the
     * arrow icon next to the address.
     */
    private var isTrim = false
    private var latiTude = ""
    private var longiTude = ""

    /**
     * Store name copied from the details.
     */
    private var storeName = ""
    /**
     * Phone number dialed by the phone buttons; a null company_phone becomes "".
     */
    private var storePhone = ""
    private var shareImgUrl = ""
    /**
     * The user's saved coordinates, read from preferences in initData and sent with the details
     * request; these are separate from the store's own latiTude and longiTude.
     */
    private var latitude = ""
    private var longitude = ""

    /**
     * Lazy so it is built on first use in initView, after getLayoutId has set shopType; building
     * it earlier would pass the default 0.
     */
    private val shopDetailsServiceAdapter by lazy {
        ShopDetailsServiceAdapter(
            this, shopType
        )
    }

    private val shopDetailsGoodsLeftAdapter by lazy {
        ShopDetailsGoodsLeftAdapter(
            this
        )
    }

    private val shopDetailsGoodsRightAdapter by lazy {
        ShopDetailsGoodsRightAdapter(this)
    }

    /**
     * Map-guide dialog for the store address. Its callback in initListener receives which map app
     * the user chose.
     */
    private val addressGuideBottomDialog by lazy {
        AddressGuideBottomDialog(this, 2)
    }

    private val shopDetailsEvaluateAdapter by lazy {
        ShopDetailsEvaluateAdapter(
            this
        )
    }

    private val inviteFriendBottomSheet by lazy {
        InviteFriendBottomSheetDialog(
            mContext
        )
    }

    /**
     * "LOGIN_NOT" is the sentinel every login check compares against; any other stored role counts
     * as logged in.
     */
    private var loginType = "LOGIN_NOT"

    /**
     * Follow icon that setCollectUi puts on the type-0 follow button while the store is not
     * followed.
     */
    private val drawable by lazy {
        resources.getDrawable(R.mipmap.ic_follow)
    }

    private val rxPermission by lazy { RxPermissions(this) }

    /**
     * Comment filter sent as "status": the index of the selected sort tag (0 all, 1 newest, 2
     * good, 3 bad, in the order the tags are built in successEvaluateData).
     */
    private var status = 0

    //头部的高度
    private var titleHeight = 0

    //滑动的距离
    private var scrollHeight = 0

    /**
     * Tag adapter for the comment filter; it is built once, on the first comment response.
     */
    private var adapter: MyTagAdapter? = null

    /**
     * Paging flags copied from the latest comment and goods responses; onLoadmore only requests a
     * next page when the matching flag is true.
     */
    private var commentHasNext = false
    private var goodsHasNext = false

    private val couponDialog by lazy {
        CouponBottomDialog(this)
    }

    /**
     * Value read from preferences once, on first use, and sent with every goods request.
     */
    private val positionType by lazy {
        SharePreferencesUtil.getString(this, "POSITION_TYPE")
    }

    /**
     * Runs before the content view is set, which is why shopType is read here from the intent: the
     * layout choice and everything after it depend on it.
     */
    override fun getLayoutId(): Int {
        shopType = intent.getIntExtra("SHOP_TYPE", 0)
        return if (shopType == 0) {
            R.layout.app_activity_shop_details_type_0
        } else {
            R.layout.app_activity_shop_details_type_1
        }
    }

    override fun initView() {
        // Falls back to "LOGIN_NOT" when no role is stored. loginType is read again in onResume, so
        // a login made on another screen is picked up on return.
        loginType =
            SharePreferencesUtil.getString(this, "USER_ROLE")
                ?: "LOGIN_NOT"

        // The tab order fixes the meaning of position: index 0 goods, 1 comments, 2 micro site.
        val tabList =
            arrayOf(
                getString(R.string.shop_goods_str),
                getString(R.string.evaluate_str),
                getString(R.string.micro_official_net_str)
            )

        //分享
        inviteFriendBottomSheet.setInviteFriendListener(object :
            InviteFriendBottomSheetDialog.OnInviteFriendListener {
            // Shares the store as a mini-program card. The path depends on shopType (a type other
            // than 0 or 1 gives an empty prefix), then appends the store id and the user's
            // invitation code, or "fans" when the code is blank. For example, store id 88 and no
            // code give "/pages/merchant-detail/index?id=88&invitation_code=fans".
            override fun onFriendLink() {
                val code = SharePreferencesUtil.getString(mContext, "USER_INVITATION_CODE")
                var wxPath = if (shopType == 0) {
                    "/pages/merchant-detail/index?id="
                } else {
                    if (shopType == 1) {
                        "/pages/merchant-detail-r/index?id="
                    } else {
                        ""
                    }
                }
                val config = ShareDataConfig.Builder()
                    .ShareContent(shopDetailsDetails?.store_name)
                    .ShareTitle("推荐你一家好店@" + shopDetailsDetails?.store_name + "，快来挑选心仪建材家居优品吧")
                    .mShareImageUrl(shopDetailsDetails?.store_logo)
                    .isWeiChat(true, "YOUR_WX_MINI_PROGRAM_ORIGINAL_ID")
                    .mMinPath(wxPath + storeId + "&invitation_code=" + if (StringUtil.isBlank(code)) "fans" else "$code")
                    .Url(PackagingConfiguration.getWXMin())
                    .create()

                ShareManager(mContext, config).startShare()
            }

            // Opens the poster screen with the current store details, which may still be null if
            // the details have not loaded.
            override fun onFriendSave() {
                ShopSharePosterActivity.intentActivity(this@ShopDetailsActivity, shopDetailsDetails, 0)
            }
        })

        // Type 0 uses two TabLayouts filled with the same three tabs: one inside the page and one
        // pinned at the top, which the scroll listener shows and hides.
        if (shopType == 0) {
            setTypeFace(tv_shop_details_evaluate_grade_0)
            setTypeFace(tv_shop_details_evaluate_product_0)
            setTypeFace(tv_shop_details_evaluate_service_0)
            setTypeFace(tv_shop_details_evaluate_trans_0)

            // FOLLOW type with this activity as listener routes pull-down to onRefresh and pull-up
            // to onLoadmore.
            sv_shop_details_0.header = DefaultHeader(this)
            sv_shop_details_0.footer = DefaultFooter(this)
            sv_shop_details_0.type = SpringView.Type.FOLLOW
            sv_shop_details_0.listener = this
            for (index in 0 until 3) {
                tab_shop_detalis_0.addTab(tab_shop_detalis_0.newTab().setText(tabList[index]))
                tab_top_shop_detalis_0.addTab(tab_top_shop_detalis_0.newTab().setText(tabList[index]))
            }
            //微官网
            rv_micro_official_service_list_0.layoutManager = LinearLayoutManager(this).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            rv_micro_official_service_list_0.adapter = shopDetailsServiceAdapter
            rv_micro_official_service_list_0.isNestedScrollingEnabled = false
            rv_micro_official_service_list_0.setHasFixedSize(true)
            rv_micro_official_service_list_0.isFocusableInTouchMode = false
            //左侧商品分类列表
            rv_shop_details_goods_list_left_0.layoutManager = LinearLayoutManager(this)
            rv_shop_details_goods_list_left_0.adapter = shopDetailsGoodsLeftAdapter
            rv_shop_details_goods_list_left_0.isNestedScrollingEnabled = false
            rv_shop_details_goods_list_left_0.setHasFixedSize(true)
            rv_shop_details_goods_list_left_0.isFocusableInTouchMode = false
            //右侧商品列表
            rv_shop_details_goods_list_right_0.layoutManager = LinearLayoutManager(this)
            rv_shop_details_goods_list_right_0.adapter = shopDetailsGoodsRightAdapter
            rv_shop_details_goods_list_right_0.isNestedScrollingEnabled = false
            rv_shop_details_goods_list_right_0.setHasFixedSize(true)
            rv_shop_details_goods_list_right_0.isFocusableInTouchMode = false
            //评价列表
            rv_evaluate_list_0.adapter = shopDetailsEvaluateAdapter
            rv_evaluate_list_0.layoutManager = LinearLayoutManager(this)
            rv_evaluate_list_0.isNestedScrollingEnabled = false
            rv_evaluate_list_0.setHasFixedSize(true)
            rv_evaluate_list_0.isFocusableInTouchMode = false
        } else {
            setTypeFace(tv_shop_details_evaluate_grade_1)
            setTypeFace(tv_shop_details_evaluate_product_1)
            setTypeFace(tv_shop_details_evaluate_service_1)
            setTypeFace(tv_shop_details_evaluate_trans_1)

            // Type 1 has no TabLayout; its tabs are separate text and icon views, and setTabClick
            // keeps them in step.
            sv_shop_details_1.header = DefaultHeader(this)
            sv_shop_details_1.footer = DefaultFooter(this)
            sv_shop_details_1.type = SpringView.Type.FOLLOW
            sv_shop_details_1.listener = this

            rv_micro_official_service_list_1.layoutManager = LinearLayoutManager(this).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            rv_micro_official_service_list_1.adapter = shopDetailsServiceAdapter
            rv_micro_official_service_list_1.isNestedScrollingEnabled = false
            rv_micro_official_service_list_1.setHasFixedSize(true)
            rv_micro_official_service_list_1.isFocusableInTouchMode = false
            //左侧商品分类列表
            rv_shop_details_goods_list_left_1.layoutManager = LinearLayoutManager(this)
            rv_shop_details_goods_list_left_1.adapter = shopDetailsGoodsLeftAdapter
            rv_shop_details_goods_list_left_1.isNestedScrollingEnabled = false
            rv_shop_details_goods_list_left_1.setHasFixedSize(true)
            rv_shop_details_goods_list_left_1.isFocusableInTouchMode = false
            //右侧商品列表
            rv_shop_details_goods_list_right_1.layoutManager = LinearLayoutManager(this)
            rv_shop_details_goods_list_right_1.adapter = shopDetailsGoodsRightAdapter
            rv_shop_details_goods_list_right_1.isNestedScrollingEnabled = false
            rv_shop_details_goods_list_right_1.setHasFixedSize(true)
            rv_shop_details_goods_list_right_1.isFocusableInTouchMode = false
            //评价列表
            rv_evaluate_list_1.adapter = shopDetailsEvaluateAdapter
            rv_evaluate_list_1.layoutManager = LinearLayoutManager(this)
            rv_evaluate_list_1.isNestedScrollingEnabled = false
            rv_evaluate_list_1.setHasFixedSize(true)
            rv_evaluate_list_1.isFocusableInTouchMode = false
        }
    }

    override fun onResume() {
        super.onResume()
        loginType =
            SharePreferencesUtil.getString(this, "USER_ROLE")
                ?: "LOGIN_NOT"
    }

    /**
     * The details and category requests go out back to back and can answer in either order. The
     * presenter is created here, and nothing may call the presenter before this point.
     */
    override fun initData() {
        latitude = SharePreferencesUtil.getString(mContext, "latitude")
        longitude = SharePreferencesUtil.getString(mContext, "longitude")
        storeId = intent.getStringExtra("STORE_ID") ?: ""
        isClicked = intent.getBooleanExtra("IS_CLICKED", true)
        presenter = ShopDetailsPresenter(this)

        presenter.getShopDetails(storeId, latitude, longitude)
        presenter.getShopCateList(storeId)
        // The coupon dialog gets the store id and is told to load at once, so a coupon tap only
        // has to show it.
        couponDialog.setStoreId(storeId)
        couponDialog.setTitle("店铺优惠")
        couponDialog.loadData()

    }

    /**
     * Each handler that needs an account checks loginType first and opens the login screen instead
     * of acting when the user is not logged in.
     */
    override fun initListener() {
        super.initListener()
        if (shopType == 0) {
            // Every listener in this branch is set only when isClicked is true; otherwise the
            // in-page tab bar is made non-clickable.
            if (isClicked) {
                tv_more_0.setOnClickListener {
                    if ("LOGIN_NOT" == loginType) {
                        startActivity(LoginActivity::class.java)
                        return@setOnClickListener
                    }
                    couponDialog.show()
                }
                tv_coupon_1_get_type_0.setOnClickListener {
                    if ("LOGIN_NOT" == loginType) {
                        startActivity(LoginActivity::class.java)
                        return@setOnClickListener
                    }
                    couponDialog.show()
                }
                tv_coupon_2_get_type_0.setOnClickListener {
                    if ("LOGIN_NOT" == loginType) {
                        startActivity(LoginActivity::class.java)
                        return@setOnClickListener
                    }
                    couponDialog.show()
                }
                //地址
                tv_shop_details_address_0.setOnClickListener {
                    if (isTrim) addressGuideBottomDialog.show()
                }
                //电话
                tv_shop_details_phone_0.setOnClickListener {
                    if (!PermissionUtils.checkMyPermissions(
                            getTargetActivity(),
                            PermissionUtils.neededCallPermissions
                        )
                    ) {
                        addDisposable(
                            rxPermission.requestEachCombined(PermissionUtils.neededCallPermissions[0])
                                .subscribe {
                                    if (it.granted) {
                                        callPhone(storePhone)
                                    } else if (it.shouldShowRequestPermissionRationale) {
                                        showToast("获取电话权限失败")
                                    } else {
                                        showToast("获取电话权限失败")
                                    }
                                })

                    } else {
                        callPhone(storePhone)
                    }
                }
                //分享
                iv_shop_details_share_0.setOnClickListener {
                    if ("LOGIN_NOT" == loginType) {
                        startActivity(LoginActivity::class.java)
                        return@setOnClickListener
                    }
                    inviteFriendBottomSheet.setShareTitle("商家分享")
                    inviteFriendBottomSheet.show()
                }
                //tab
                tab_shop_detalis_0.addOnTabSelectedListener(object :
                    TabLayout.OnTabSelectedListener {
                    override fun onTabReselected(tab: TabLayout.Tab?) {

                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {

                    }

                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        tab_top_shop_detalis_0.setScrollPosition(tab?.position ?: 0, 0f, true)
                        position = tab?.position ?: 0

                        if (position == 0 && goodsFirst) onRefresh()
                        else if (position == 1 && commentFirst) onRefresh()

                        when (tab?.position) {
                            0 -> {
                                cl_micro_official_net_0.visibility = View.GONE
                                cl_shop_details_goods_0.visibility = View.VISIBLE
                                cl_shop_details_evaluate_0.visibility = View.GONE
                            }
                            1 -> {
                                cl_micro_official_net_0.visibility = View.GONE
                                cl_shop_details_goods_0.visibility = View.GONE
                                cl_shop_details_evaluate_0.visibility = View.VISIBLE
                            }
                            2 -> {
                                cl_micro_official_net_0.visibility = View.VISIBLE
                                cl_shop_details_goods_0.visibility = View.GONE
                                cl_shop_details_evaluate_0.visibility = View.GONE
                            }
                        }
                    }
                })
                tab_top_shop_detalis_0.addOnTabSelectedListener(object :
                    TabLayout.OnTabSelectedListener {
                    override fun onTabReselected(tab: TabLayout.Tab?) {

                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {

                    }

                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        tab_shop_detalis_0.setScrollPosition(tab?.position ?: 0, 0f, true)
                        position = tab?.position ?: 0

                        if (position == 0 && goodsFirst) onRefresh()
                        else if (position == 1 && commentFirst) onRefresh()

                        when (tab?.position) {
                            0 -> {
                                cl_micro_official_net_0.visibility = View.GONE
                                cl_shop_details_goods_0.visibility = View.VISIBLE
                                cl_shop_details_evaluate_0.visibility = View.GONE
                            }
                            1 -> {
                                cl_micro_official_net_0.visibility = View.GONE
                                cl_shop_details_goods_0.visibility = View.GONE
                                cl_shop_details_evaluate_0.visibility = View.VISIBLE
                            }
                            2 -> {
                                cl_micro_official_net_0.visibility = View.VISIBLE
                                cl_shop_details_goods_0.visibility = View.GONE
                                cl_shop_details_evaluate_0.visibility = View.GONE
                            }
                        }
                    }
                })
                //评价
                tfl_evaluate_sort_list_0.setOnSelectListener {
                    for (item in it) {
                        status = item
                    }
                    onRefresh()
                }
                //左侧商品
                shopDetailsGoodsLeftAdapter.leftCallBack {
                    cateId = it.cate_id
                    cateLevel = it.cate_level
                    onRefresh()
                }
                //关注
                tv_shop_details_collect_0.setOnClickListener {
                    if ("LOGIN_NOT" == loginType) {
                        startActivity(LoginActivity::class.java)
                        return@setOnClickListener
                    }
                    doCollectOption()
                }
            } else {
                tab_shop_detalis_0.isClickable = false
            }

            iv_shop_details_back_0.setOnClickListener {
                finish()
            }
            //先初始化位置
            tab_shop_detalis_0.post {
                scrollHeight = tab_shop_detalis_0.top - tab_top_shop_detalis_0.top
            }
            // The title image fades in over the first 64dp of scroll. For example, at 3x density
            // 64dp is 192px, so scrollY 96 gives alpha 96/192*255 = 127; anything at or past 192px
            // gives 255.
            scroll.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
                if (scrollY == 0) {
                    iv_shop_details_title_0.imageAlpha = 0
                } else if (scrollY < DisplayUtils.dp2px(mContext, 64f)) {
                    iv_shop_details_title_0.imageAlpha =
                        (((scrollY.toFloat() / (DisplayUtils.dp2px(mContext, 64f))) * 255).toInt())
                } else {
                    iv_shop_details_title_0.imageAlpha = 255
                }

                // The pinned tab bar shows once the in-page tabs have scrolled past it (scrollY >
                // scrollHeight). isMaxHeight remembers the current state, so visibility changes
                // only when the threshold is crossed, not on every scroll event.
                if (scrollY == 0) {
                    isMaxHeight = false
                    tab_top_shop_detalis_0.visibility = View.INVISIBLE
                } else if (scrollY in 0..scrollHeight) {
                    if (isMaxHeight) {
                        isMaxHeight = false
                        tab_top_shop_detalis_0.visibility = View.INVISIBLE
                    }
                } else {
                    if (!isMaxHeight) {
                        isMaxHeight = true
                        tab_top_shop_detalis_0.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            if (isClicked) {
                tv_more_1.setOnClickListener {
                    if ("LOGIN_NOT" == loginType) {
                        startActivity(LoginActivity::class.java)
                        return@setOnClickListener
                    }
                    couponDialog.show()
                }
                tv_coupon_1_get_type_1.setOnClickListener {
                    if ("LOGIN_NOT" == loginType) {
                        startActivity(LoginActivity::class.java)
                        return@setOnClickListener
                    }
                    couponDialog.show()
                }
                tv_coupon_2_get_type_1.setOnClickListener {
                    if ("LOGIN_NOT" == loginType) {
                        startActivity(LoginActivity::class.java)
                        return@setOnClickListener
                    }
                    couponDialog.show()
                }
                iv_shop_details_share_1.setOnClickListener {
                    if ("LOGIN_NOT" == loginType) {
                        startActivity(LoginActivity::class.java)
                        return@setOnClickListener
                    }
                    inviteFriendBottomSheet.setShareTitle("商家分享")
                    inviteFriendBottomSheet.show()
                }
                iv_shop_details_address_bg.setOnClickListener {
                    if (isTrim) addressGuideBottomDialog.show()
                }
                tv_shop_details_phone_1.setOnClickListener {
                    if (!PermissionUtils.checkMyPermissions(
                            getTargetActivity(),
                            PermissionUtils.neededCallPermissions
                        )
                    ) {
                        addDisposable(
                            rxPermission.requestEachCombined(PermissionUtils.neededCallPermissions[0])
                                .subscribe {
                                    if (it.granted) {
                                        callPhone(storePhone)
                                    } else if (it.shouldShowRequestPermissionRationale) {
                                        showToast("获取电话权限失败")
                                    } else {
                                        showToast("获取电话权限失败")
                                    }
                                })

                    } else {
                        callPhone(storePhone)
                    }
                }
                //tab
                tv_shop_details_tab_micro_official_net_1.setOnClickListener {
                    position = 2
                    setTabClick(2)
                }
                tv_shop_details_tab_micro_official_net_top_1.setOnClickListener {
                    position = 2
                    setTabClick(2)
                }
                iv_shop_details_tab_micro_official_net_1.setOnClickListener {
                    position = 2
                    setTabClick(2)
                }
                iv_shop_details_tab_micro_official_net_top_1.setOnClickListener {
                    position = 2
                    setTabClick(2)
                }
                tv_shop_details_tab_goods_1.setOnClickListener {
                    position = 0
                    setTabClick(0)
                }
                tv_shop_details_tab_goods_top_1.setOnClickListener {
                    position = 0
                    setTabClick(0)
                }
                iv_shop_details_tab_goods_1.setOnClickListener {
                    position = 0
                    setTabClick(0)
                }
                iv_shop_details_tab_goods_top_1.setOnClickListener {
                    position = 0
                    setTabClick(0)
                }
                tv_shop_details_tab_evaluate_1.setOnClickListener {
                    position = 1
                    setTabClick(1)
                }
                tv_shop_details_tab_evaluate_top_1.setOnClickListener {
                    position = 1
                    setTabClick(1)
                }
                iv_shop_details_tab_evaluate_1.setOnClickListener {
                    position = 1
                    setTabClick(1)
                }
                iv_shop_details_tab_evaluate_top_1.setOnClickListener {
                    position = 1
                    setTabClick(1)
                }
                //评价
                tfl_evaluate_sort_list_1.setOnSelectListener {
                    for (item in it) {
                        status = item
                    }
                    onRefresh()
                }
                tv_shop_details_collect_1.setOnClickListener {
                    if ("LOGIN_NOT" == loginType) {
                        startActivity(LoginActivity::class.java)
                        return@setOnClickListener
                    }
                    doCollectOption()
                }
            }

            iv_shop_details_back_1.setOnClickListener {
                finish()
            }
            //先初始化位置
            cl_shop_details_tab_1.post {
                titleHeight = cl_shop_details_tab_top_1.top
                scrollHeight = cl_shop_details_tab_1.top - titleHeight
            }

            // The title background goes from clear to white as scrollY rises to titleHeight. For
            // example, titleHeight 300 and scrollY 150 give alpha 127. If titleHeight is still 0
            // at scrollY 0, 0f/0f is NaN and toInt turns it into 0. Past titleHeight the
            // background is opaque and the back and share icons switch to their grey versions.
            scroll_1.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->

                if (scrollY <= titleHeight) {
                    cl_shop_details_title_1.setBackgroundColor(
                        Color.argb(
                            ((scrollY.toFloat() / (titleHeight.toFloat())) * 255).toInt(),
                            255,
                            255,
                            255
                        )
                    )
                    iv_shop_details_back_1.setImageResource(R.mipmap.icon_oval_back)
                    iv_shop_details_share_1.setImageResource(R.mipmap.icon_oval_share)
                } else {
                    cl_shop_details_title_1.setBackgroundColor(
                        Color.argb(
                            255,
                            255,
                            255,
                            255
                        )
                    )
                    iv_shop_details_back_1.setImageResource(R.mipmap.ic_business_arrow_grey)
                    iv_shop_details_share_1.setImageResource(R.mipmap.ic_shop_details_share)
                }
                // Same pinned-tab-bar logic as type 0, using the type-1 views.
                if (scrollY == 0) {
                    isMaxHeight = false
                    cl_shop_details_tab_top_1.visibility = View.INVISIBLE
                } else if (scrollY in 0..scrollHeight) {
                    if (isMaxHeight) {
                        isMaxHeight = false
                        cl_shop_details_tab_top_1.visibility = View.INVISIBLE
                    }
                } else {
                    if (!isMaxHeight) {
                        isMaxHeight = true
                        cl_shop_details_tab_top_1.visibility = View.VISIBLE
                    }
                }
            }
        }

        // These callbacks are set for both layouts and whatever isClicked is, so opening a product
        // and switching categories stay available on a view-only page.
        shopDetailsGoodsRightAdapter.goodsRightCallBack {
            GoodsDetailsActivity.inetentActivity(this, it.goods_id)
        }

        shopDetailsGoodsLeftAdapter.leftCallBack {
            cateId = it.cate_id
            cateLevel = it.cate_level
            onRefresh()
        }

        // 0 opens the first map app and any other value the second, both with the store
        // coordinates and address from the details.
        addressGuideBottomDialog.mapGuideCallBack {
            if (it == 0) {
                //高德
                addressGuideBottomDialog.openGaoDeMap(latiTude, longiTude, addressStr)
            } else {
                //百度
                addressGuideBottomDialog.openBaiduMap(latiTude, longiTude, addressStr)
            }
        }
    }

    /**
     * Type-1 tab switch. On the first visit to goods (id 0) or comments (id 1) it loads the list.
     * It then marks the chosen tab in both the in-page and pinned copies (selected state, bold
     * text, selected icon) and shows exactly one of the three panels. An id outside 0..2 deselects
     * all tabs and hides all panels.
     */
    private fun setTabClick(id: Int) {
        if (id == 0 && goodsFirst) {
            onRefresh()
        } else if (id == 1 && commentFirst) {
            onRefresh()
        }
        tv_shop_details_tab_micro_official_net_1.isSelected = (id == 2)
        tv_shop_details_tab_micro_official_net_1.setTypeface(
            Typeface.DEFAULT,
            if (id == 2) Typeface.BOLD else Typeface.NORMAL
        )

        tv_shop_details_tab_micro_official_net_top_1.isSelected = (id == 2)
        tv_shop_details_tab_micro_official_net_top_1.setTypeface(
            Typeface.DEFAULT,
            if (id == 2) Typeface.BOLD else Typeface.NORMAL
        )

        iv_shop_details_tab_micro_official_net_1.setImageResource(
            if (id == 2) R.mipmap.icon_micro_net_select else R.mipmap.icon_micro_net_no_select
        )

        iv_shop_details_tab_micro_official_net_top_1.setImageResource(
            if (id == 2) R.mipmap.icon_micro_net_select else R.mipmap.icon_micro_net_no_select
        )

        iv_shop_details_tab_goods_1.setImageResource(
            if (id == 0) R.mipmap.icon_goods_select else R.mipmap.icon_goods_no_select
        )

        iv_shop_details_tab_goods_top_1.setImageResource(
            if (id == 0) R.mipmap.icon_goods_select else R.mipmap.icon_goods_no_select
        )

        iv_shop_details_tab_evaluate_1.setImageResource(
            if (id == 1) R.mipmap.icon_evaluate_select else R.mipmap.icon_evaluate_no_select
        )

        iv_shop_details_tab_evaluate_top_1.setImageResource(
            if (id == 1) R.mipmap.icon_evaluate_select else R.mipmap.icon_evaluate_no_select
        )

        cl_micro_official_net_1.visibility = if (id == 2) View.VISIBLE else View.GONE
        cl_shop_details_goods_1.visibility = if (id == 0) View.VISIBLE else View.GONE
        cl_shop_details_evaluate_1.visibility = if (id == 1) View.VISIBLE else View.GONE

        tv_shop_details_tab_goods_1.isSelected = (id == 0)
        tv_shop_details_tab_goods_1.setTypeface(
            Typeface.DEFAULT,
            if (id == 0) Typeface.BOLD else Typeface.NORMAL
        )
        tv_shop_details_tab_goods_top_1.isSelected = (id == 0)
        tv_shop_details_tab_goods_top_1.setTypeface(
            Typeface.DEFAULT,
            if (id == 0) Typeface.BOLD else Typeface.NORMAL
        )
        tv_shop_details_tab_evaluate_1.isSelected = (id == 1)
        tv_shop_details_tab_evaluate_1.setTypeface(
            Typeface.DEFAULT,
            if (id == 1) Typeface.BOLD else Typeface.NORMAL
        )
        tv_shop_details_tab_evaluate_top_1.isSelected = (id == 1)
        tv_shop_details_tab_evaluate_top_1.setTypeface(
            Typeface.DEFAULT,
            if (id == 1) Typeface.BOLD else Typeface.NORMAL
        )
    }

    /**
     * Does nothing when the response, its data or its details are null. Otherwise it stores the
     * fields other handlers need (follow state, address, store coordinates, phone, isTrim) before
     * filling the views for the active layout.
     */
    override fun sucessDetailsData(shopDetailsBean: ShopDetailsBean?) {
        shopDetailsBean?.data?.details?.let {
            this.shopDetailsDetails = it
            isCollect = it.collect
            collectId = it.collection_id
            addressStr = it.store_address
            latiTude = it.latitude
            longiTude = it.longitude

            storeName = it.store_name
            storePhone = it.company_phone ?: ""
            couponList = it.coupon_list
            // setCollectUi runs here so the follow button matches the collect flag from the
            // server.
            setCollectUi()
            isTrim = it.trim
            if (shopType == 0) {
                tv_shop_details_name_0.text = it.store_name
                tv_shop_details_content_0.text = "主营：${it.store_main_business ?: ""}"
                // INVISIBLE rather than GONE, so the line keeps its space when main business is
                // blank.
                tv_shop_details_content_0.visibility =
                    if (!it.store_main_business.isNullOrBlank()) View.VISIBLE else View.INVISIBLE
                tv_shop_details_grade_0.text = "${it.store_score}分"
                tv_shop_details_address_0.text = it.store_address
                tv_micro_official_brand_0.text = it.brand_impress
                // A null distance is shown as "0km".
                tv_shop_details_distance_0.text = "${it.distance ?: "0"}km"
                tv_shop_details_evaluate_0.text = it.comment
                if (StringUtil.isBlank(it.comment)) {
                    tv_shop_details_evaluate_0.visibility = View.INVISIBLE
                } else {
                    tv_shop_details_evaluate_0.visibility = View.VISIBLE
                }
                iv_address_right_0.visibility = if (isTrim) View.VISIBLE else View.INVISIBLE

                tv_micro_official_licence_title.text = it.company_business_license_name
                tv_micro_official_licence_title.visibility =
                    if (!it.company_business_license_name.isNullOrBlank()) View.VISIBLE else View.INVISIBLE
                iv_licence_img_0.visibility =
                    if (!it.company_business_license.isNullOrBlank()) View.VISIBLE else View.INVISIBLE

                // The service list is only replaced when the response has items; an empty or null
                // list leaves what the adapter already holds.
                if (!it.service.isNullOrEmpty()) {
                    shopDetailsServiceAdapter.setDataList(it.service.toMutableList())
                }

                Glide.with(this).load(it.store_logo).into(iv_shop_details_img_0)

                Glide.with(this).load(it.img_big_promotion).into(iv_big_img_0)

                Glide.with(this).load(it.company_business_license).into(iv_licence_img_0)
                tv_micro_official_brand_title_0.text = it.brand_impress_name ?: "品牌印象"
                // Coupons are shown in two fixed slots: one coupon fills slot 1, two fill both,
                // and more than two fill both slots and also show the "more" button and the rest.
                // The slot views are only made visible here.
                if (!it.coupon_list.isNullOrEmpty()) {
                    tv_shop_coupon_title_0.visibility = View.VISIBLE
                    //优惠
                    when (it.coupon_list.size) {
                        1 -> {//一张
                            iv_coupon_1_type_0.visibility = View.VISIBLE

                            tv_coupon_1_money_type_0.visibility = View.VISIBLE
                            tv_coupon_1_condition_type_0.visibility = View.VISIBLE
                            tv_coupon_1_get_type_0.visibility = View.VISIBLE

                            // Money text is the currency string plus discount_limit, styled by
                            // spanMoneySize; the condition text comes from getCouponMoneyString.
                            tv_coupon_1_money_type_0.text = spanMoneySize(
                                this, getString(R.string.yuan) + it.coupon_list[0].discount_limit, 12
                            )
                            tv_coupon_1_condition_type_0.text =
                                getCouponMoneyString(it.coupon_list[0])
                        }
                        2 -> {//两张
                            iv_coupon_1_type_0.visibility = View.VISIBLE

                            tv_coupon_1_money_type_0.visibility = View.VISIBLE
                            tv_coupon_1_condition_type_0.visibility = View.VISIBLE
                            tv_coupon_1_get_type_0.visibility = View.VISIBLE

                            iv_coupon_2_type_0.visibility = View.VISIBLE

                            tv_coupon_2_money_type_0.visibility = View.VISIBLE
                            tv_coupon_2_condition_type_0.visibility = View.VISIBLE
                            tv_coupon_2_get_type_0.visibility = View.VISIBLE

                            tv_coupon_1_money_type_0.text = spanMoneySize(
                                this, getString(R.string.yuan) + it.coupon_list[0].discount_limit, 12
                            )
                            tv_coupon_1_condition_type_0.text =
                                getCouponMoneyString(it.coupon_list[0])
                            tv_coupon_2_money_type_0.text = spanMoneySize(
                                this, getString(R.string.yuan) + it.coupon_list[1].discount_limit, 12
                            )
                            tv_coupon_2_condition_type_0.text =
                                getCouponMoneyString(it.coupon_list[1])
                        }
                        else -> {//两张以上
                            iv_coupon_1_type_0.visibility = View.VISIBLE

                            tv_coupon_1_money_type_0.visibility = View.VISIBLE
                            tv_coupon_1_condition_type_0.visibility = View.VISIBLE
                            tv_coupon_1_get_type_0.visibility = View.VISIBLE

                            iv_coupon_2_type_0.visibility = View.VISIBLE

                            tv_coupon_2_money_type_0.visibility = View.VISIBLE
                            tv_coupon_2_condition_type_0.visibility = View.VISIBLE
                            tv_coupon_2_get_type_0.visibility = View.VISIBLE

                            tv_more_0.visibility = View.VISIBLE

                            tv_coupon_1_money_type_0.text = spanMoneySize(
                                this, getString(R.string.yuan) + it.coupon_list[0].discount_limit, 12
                            )
                            tv_coupon_1_condition_type_0.text =
                                getCouponMoneyString(it.coupon_list[0])
                            tv_coupon_2_money_type_0.text = spanMoneySize(
                                this, getString(R.string.yuan) + it.coupon_list[1].discount_limit, 12
                            )
                            tv_coupon_2_condition_type_0.text =
                                getCouponMoneyString(it.coupon_list[1])

                            fl_coupon_0.visibility = View.VISIBLE

                            // Coupons after the first two are listed by their coupon_comment in
                            // the flow layout. For example, 5 coupons give slots for items 0 and 1
                            // and three tags.
                            val list = it.coupon_list.drop(2).map { one ->
                                one.coupon_comment
                            }
                            val adapter = MyCouponAdapter(this, list.toMutableList())
                            fl_coupon_0.adapter = adapter
                        }
                    }
                }
            } else {
                tv_shop_details_name_1.text = it.store_name
                // A null main business would render as "null", but the next statement hides the
                // view in that case.
                tv_shop_details_content_1.text = "主营：${it.store_main_business}"
                tv_shop_details_content_1.visibility =
                    if (!it.store_main_business.isNullOrBlank()) View.VISIBLE else View.INVISIBLE
                tv_shop_details_grade_1.text = "${it.store_score}分"
                tv_shop_details_address_1.text = it.store_address
                tv_micro_official_brand_1.text = it.brand_impress
                tv_shop_details_distance_1.text = "${it.distance ?: "0"}km"
                tv_shop_details_evaluate_1.text = it.comment

                if (!it.service.isNullOrEmpty()) {
                    shopDetailsServiceAdapter.setDataList(it.service.toMutableList())
                }

                tv_micro_official_licence_title_1.text = it.company_business_license_name
                tv_micro_official_licence_title_1.visibility =
                    if (!it.company_business_license_name.isNullOrBlank()) View.VISIBLE else View.INVISIBLE
                iv_licence_img_1.visibility =
                    if (!it.company_business_license.isNullOrBlank()) View.VISIBLE else View.INVISIBLE

                Glide.with(this).load(it.store_logo).into(iv_shop_details_img_1)

                Glide.with(this).load(it.img_big_promotion).into(iv_big_img_1)

                Glide.with(this).load(it.company_business_license).into(iv_licence_img_1)

                tv_micro_official_brand_title_1.text = it.brand_impress_name ?: "品牌印象"

                iv_shop_details_address_right.visibility =
                    if (isTrim) View.VISIBLE else View.INVISIBLE
                if (!it.coupon_list.isNullOrEmpty()) {
                    tv_shop_coupon_title_1.visibility = View.VISIBLE
                    iv_tv_micro_official_coupon_title_bg.visibility = View.VISIBLE
                    when (it.coupon_list.size) {
                        1 -> {//一张
                            iv_coupon_1_type_1.visibility = View.VISIBLE

                            tv_coupon_1_money_type_1.visibility = View.VISIBLE
                            tv_coupon_1_condition_type_1.visibility = View.VISIBLE
                            tv_coupon_1_get_type_1.visibility = View.VISIBLE

                            tv_coupon_1_money_type_1.text = spanMoneySize(
                                this, getString(R.string.yuan) + it.coupon_list[0].discount_limit, 12
                            )
                            tv_coupon_1_condition_type_1.text =
                                getCouponMoneyString(it.coupon_list[0])
                        }
                        2 -> {//两张
                            iv_coupon_1_type_1.visibility = View.VISIBLE

                            tv_coupon_1_money_type_1.visibility = View.VISIBLE
                            tv_coupon_1_condition_type_1.visibility = View.VISIBLE
                            tv_coupon_1_get_type_1.visibility = View.VISIBLE

                            iv_coupon_2_type_1.visibility = View.VISIBLE

                            tv_coupon_2_money_type_1.visibility = View.VISIBLE
                            tv_coupon_2_condition_type_1.visibility = View.VISIBLE
                            tv_coupon_2_get_type_1.visibility = View.VISIBLE

                            tv_coupon_1_money_type_1.text = spanMoneySize(
                                this, getString(R.string.yuan) + it.coupon_list[0].discount_limit, 12
                            )
                            tv_coupon_1_condition_type_1.text =
                                getCouponMoneyString(it.coupon_list[0])
                            tv_coupon_2_money_type_1.text = spanMoneySize(
                                this, getString(R.string.yuan) + it.coupon_list[1].discount_limit, 12
                            )
                            tv_coupon_2_condition_type_1.text =
                                getCouponMoneyString(it.coupon_list[1])
                        }
                        else -> {//两张以上
                            iv_coupon_1_type_1.visibility = View.VISIBLE

                            tv_coupon_1_money_type_1.visibility = View.VISIBLE
                            tv_coupon_1_condition_type_1.visibility = View.VISIBLE
                            tv_coupon_1_get_type_1.visibility = View.VISIBLE

                            iv_coupon_2_type_1.visibility = View.VISIBLE

                            tv_coupon_2_money_type_1.visibility = View.VISIBLE
                            tv_coupon_2_condition_type_1.visibility = View.VISIBLE
                            tv_coupon_2_get_type_1.visibility = View.VISIBLE

                            tv_coupon_1_money_type_1.text = spanMoneySize(
                                this, getString(R.string.yuan) + it.coupon_list[0].discount_limit, 12
                            )
                            tv_coupon_1_condition_type_1.text =
                                getCouponMoneyString(it.coupon_list[0])
                            tv_coupon_2_money_type_1.text = spanMoneySize(
                                this, getString(R.string.yuan) + it.coupon_list[1].discount_limit, 12
                            )
                            tv_coupon_2_condition_type_1.text =
                                getCouponMoneyString(it.coupon_list[1])

                            // Type 1 lists the extra coupons as one string joined with ";". For
                            // example, comments "A", "B", "C" show as "A;B;C".
                            val list = it.coupon_list.drop(2).map { one ->
                                one.coupon_comment
                            }

                            tv_coupon_list_1.visibility = View.VISIBLE
                            tv_coupon_list_1.text = StringUtil.join(";", list)
                            tv_more_1.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    /**
     * coupon_type "0" is a spend threshold and shows full_reduction in the text (full_reduction
     * 100 gives "满100可用"). "1" shows the no-threshold label, and any other type gives "".
     */
    private fun getCouponMoneyString(shopDetailsCoupon: ShopDetalisCoupon): String = when (shopDetailsCoupon.coupon_type) {
        "0" -> {
            "满${shopDetailsCoupon.full_reduction}可用"
        }
        "1" -> {
            "无门槛"
        }
        else -> ""
    }

    /**
     * Increments the page before requesting, and only when the last response said there is more;
     * otherwise it shows a toast. Position 2 requests nothing. The spring view is told to finish
     * right away, without waiting for the response.
     */
    override fun onLoadmore() {
        when (position) {
            0 -> {
                if (goodsHasNext) {
                    goodsPage++
                    presenter.getGoodsList(
                        goodsPage, storeId, cateId, cateLevel, positionType
                    )
                } else {
                    showToast(getString(R.string.no_more_data))
                }
            }
            1 -> {
                if (commentHasNext) {
                    commentPage++
                    presenter.getCommentList(
                        mapOf("page" to commentPage, "pagesize" to 20, "origin" to 1, "store_id" to storeId, "status" to status)
                    )
                } else {
                    showToast(getString(R.string.no_more_data))
                }
            }
        }
        if (shopType == 0) {
            sv_shop_details_0.onFinishFreshAndLoad()
        } else {
            sv_shop_details_1.onFinishFreshAndLoad()
        }
    }

    /**
     * Resets the open list to page 1 and requests it; the success handlers see page 1 and replace
     * the list instead of appending. Tab switches, filter changes and category changes all reload
     * through here. As in onLoadmore, the refresh indicator is finished right after the request is
     * sent.
     */
    override fun onRefresh() {
        when (position) {
            0 -> {
                goodsPage = 1
                presenter.getGoodsList(
                    goodsPage, storeId, cateId, cateLevel, positionType
                )
            }
            1 -> {
                commentPage = 1
                presenter.getCommentList(
                    mapOf(
                        "page" to commentPage,
                        "pagesize" to 20,
                        "origin" to 1,
                        "store_id" to storeId,
                        "status" to status
                    )
                )
            }
        }
        if (shopType == 0) {
            sv_shop_details_0.onFinishFreshAndLoad()
        } else {
            sv_shop_details_1.onFinishFreshAndLoad()
        }
    }

    /**
     * The first goods response clears goodsFirst, so later visits to the goods tab do not reload.
     * Passing goodsPage == 1 tells the adapter to replace the list rather than add to it.
     */
    override fun successGoodsList(goodsListBean: GoodsListBean?) {
        goodsListBean?.data?.let {
            goodsFirst = false
            goodsHasNext = it.has_next
            shopDetailsGoodsRightAdapter.update(it.goods_list, goodsPage == 1)
        }
    }

    /**
     * With no categories, it returns early: no category is selected, cateId stays -1, and no goods
     * request is sent from here. Otherwise the first category is marked selected and its goods are
     * loaded with the current goodsPage, which is 1 on the first load.
     */
    override fun successCateList(shopDetailsGoodsBean: ShopDetailsGoodsBean?) {
        shopDetailsGoodsBean?.data?.let {
            if (it.isNullOrEmpty()) {
                return@let
            }
            it[0].isSelect = true
            shopDetailsGoodsLeftAdapter.setDataList(it)
            cateId = it[0].cate_id
            cateLevel = it[0].cate_level
            presenter.getGoodsList(
                goodsPage, storeId, cateId, cateLevel, positionType
            )
        }
    }

    /**
     * Follow state: set from the details response and flipped by the follow and unfollow
     * callbacks; doCollectOption reads it to choose which request to send.
     */
    private var isCollect = false

    /**
     * Toggles the follow: not followed posts a new follow for this store, followed deletes the
     * record held in collectId.
     */
    private fun doCollectOption() {
        if (!isCollect) {
            presenter.postCollect(mapOf("collection_type" to "2", "store_id" to storeId))
        } else {
            presenter.deleteCollect(collectId)
        }
    }

    /**
     * Marks the store as followed even when the response carries no data; in that case collectId
     * keeps its previous value.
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

    /**
     * Type 0 shows the follow icon only while not followed. setCompoundDrawables draws a drawable
     * only after its bounds are set, which is why the bounds are set first. Type 1 changes only
     * the text.
     */
    private fun setCollectUi() {
        if (shopType == 0) {
            if (!isCollect) {
                drawable.apply {
                    setBounds(0, 0, minimumWidth, minimumHeight)
                }
                tv_shop_details_collect_0.setCompoundDrawables(drawable, null, null, null)
            } else {
                tv_shop_details_collect_0.setCompoundDrawables(null, null, null, null)
            }
            tv_shop_details_collect_0.text = if (!isCollect) "关注" else "已关注"
        } else {
            tv_shop_details_collect_1.text = if (!isCollect) "+ 关注" else "已关注"
        }
    }

    /**
     * Does nothing when the response or its data is null. On the first response it builds the four
     * filter tags from the counts and preselects "all". For example, total 35, good rate 90 and
     * bad rate 10 give "全部35", "最新", "好评90%", "差评10%". The labels are not rebuilt on later
     * responses.
     */
    override fun successEvaluateData(evaluateListBean: EvaluateListBean?) {
        evaluateListBean?.data?.let {
            commentHasNext = it.has_next
            if (commentFirst) {
                val listTag =
                    arrayOf("全部${it.total_num}", "最新", "好评${it.good_rate}%", "差评${it.bad_rate}%").toMutableList()
                adapter = MyTagAdapter(mContext, listTag)
                adapter?.setSelectedList(0)
            }
            // Replaces the list on page 1 and appends otherwise; the empty view is then chosen
            // from the resulting item count, so it covers both cases.
            shopDetailsEvaluateAdapter.update(it.result, commentPage == 1)
            when (shopType) {
                0 -> {
                    tv_empty_0.visibility =
                        if (shopDetailsEvaluateAdapter.itemCount == 0) View.VISIBLE else View.INVISIBLE
                    // A blank score is shown as "0" and drives the star bar; product, service and
                    // delivery scores are printed as they arrive.
                    val starTxt = if (!StringUtil.isBlank(it.score)) it.score else "0"
                    tv_shop_details_evaluate_grade_0.text = "$starTxt"
                    tv_shop_details_evaluate_product_0.text = "${it.product_score}"
                    tv_shop_details_evaluate_service_0.text = "${it.service_score}"
                    tv_shop_details_evaluate_trans_0.text = "${it.delivery_score}"
                    rb_shop_details_evaluate_0.setStar(starTxt.toFloat())

                    // The tag adapter is attached only on the first response, and commentFirst is
                    // cleared afterwards, so later filter reloads keep the user's tag selection.
                    if (commentFirst) {
                        tfl_evaluate_sort_list_0.adapter = adapter
                    }
                }
                else -> {
                    tv_empty_1.visibility =
                        if (shopDetailsEvaluateAdapter.itemCount == 0) View.VISIBLE else View.INVISIBLE
                    val starTxt = if (!StringUtil.isBlank(it.score)) it.score else "0"
                    tv_shop_details_evaluate_grade_1.text = "$starTxt"
                    tv_shop_details_evaluate_product_1.text = "${it.product_score}"
                    tv_shop_details_evaluate_service_1.text = "${it.service_score}"
                    tv_shop_details_evaluate_trans_1.text = "${it.delivery_score}"
                    rb_shop_details_evaluate_1.setStar(starTxt.toFloat())

                    if (commentFirst) {
                        tfl_evaluate_sort_list_1.adapter = adapter
                    }
                }
            }
            commentFirst = false
        }

    }

    /**
     * Event bus handler: "ORDER_BACK_HOME_PAGE" closes this screen, and any other message is
     * ignored.
     */
    @Subscribe
    fun onEvent(msg: String) {
        when (msg) {
            "ORDER_BACK_HOME_PAGE" -> {
                finish()
            }
        }
    }

    override fun successCouponList(couponListBean: CouponListBean?) {
        couponListBean?.data
    }

    /**
     * When details fail to load, the error group for the current layout is shown, and its title
     * background acts as a back button.
     */
    override fun errorDetailsData() {
        if (shopType == 0) {
            view_title_bg.setOnClickListener { onBackPressed() }
            group_shop_type0.visibility = View.VISIBLE
        } else {
            view_title_type1_bg.setOnClickListener { onBackPressed() }
            group_shop_type1.visibility = View.VISIBLE
        }
    }

    /**
     * Inflates one TextView per label from the sort-tag layout; the position in the list is the
     * index the select listener later stores in status.
     */
    private class MyTagAdapter(val context: Context, datas: MutableList<String>) :
        TagAdapter<String>(datas) {
        override fun getView(
            parent: FlowLayout, position: Int, t: String
        ): View {
            val view = LayoutInflater.from(context).inflate(
                R.layout.app_tag_item_shop_details_evaluate_sort_layout, null
            ) as TextView
            view.text = t
            return view
        }
    }

    /**
     * Same as MyTagAdapter, but with the coupon tag layout; it shows the comments of coupons
     * beyond the first two on type 0.
     */
    private class MyCouponAdapter(val context: Context, datas: MutableList<String>) :
        TagAdapter<String>(datas) {
        override fun getView(
            parent: FlowLayout, position: Int, t: String
        ): View {
            val view =
                LayoutInflater.from(context).inflate(R.layout.app_shop_list_coupon_layout, null) as TextView
            view.text = t
            return view
        }
    }

    /**
     * Returning true opts this activity into the base class's event bus registration, which
     * onEvent needs in order to receive messages.
     */
    override fun setEventBusRegister(): Boolean {
        return true
    }

    /**
     * Starts this screen with the three extras it reads; the default shopType 0 and isClicked true
     * match the defaults used when the extras are missing.
     */
    companion object {
        /**
         * @param isClicked 是否可点击
         */
        @JvmStatic
        fun intentActivity(context: Context, shopType: Int? = 0, storeId: String?, isClicked: Boolean? = true) {
            context.startActivity(Intent(context, ShopDetailsActivity::class.java).apply {
                putExtra("SHOP_TYPE", shopType)
                putExtra("STORE_ID", storeId)
                putExtra("IS_CLICKED", isClicked)
            })
        }
    }
}
