/*
 * Builds the personal "mine" screen as the MVP view of MinePresenter. initView reads the cached
 * profile through SharePreferencesUtil and, by the stored role string, styles the header, the VIP
 * strip and the wallet and shop groups. It also picks which entries of the two fixed function
 * tables each of the three RecyclerView adapters shows. initData creates the presenter and, for
 * logged-in users only, requests user info, order count, wallet and VIP-upgrade data; the *Success
 * callbacks then patch labels, lists and the upgrade dialog. Taps go through
 * intentFunctionActivity and onClick, which first send a logged-out user to LoginActivity, and
 * EventBus events refresh the wallet, name and avatar.
 */
package com.tallafen.banji.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.activity.BaseApiChooseActivity
import com.tallafen.banji.activity.BusinessCardActivity
import com.tallafen.banji.activity.CallPhoneActivity
import com.tallafen.banji.activity.CloudHomeReserveListActivity
import com.tallafen.banji.activity.CloudHomeReserveManagerActivity
import com.tallafen.banji.activity.CouponListActivity
import com.tallafen.banji.activity.CustomNavigationActivity
import com.tallafen.banji.activity.CustomerManagerActivity
import com.tallafen.banji.activity.DecorationCaseManagerActivity
import com.tallafen.banji.activity.DecorationSchemeManagerActivity
import com.tallafen.banji.activity.GoodsManagerActivity
import com.tallafen.banji.activity.LoginActivity
import com.tallafen.banji.activity.MyCloudHomeActivity
import com.tallafen.banji.activity.MyCollectManagerActivity
import com.tallafen.banji.activity.MyFootPrintActivity
import com.tallafen.banji.activity.MySettingsActivity
import com.tallafen.banji.activity.NewMyWalletActivity
import com.tallafen.banji.activity.OpenShopActivity
import com.tallafen.banji.activity.OrderBuyActivity
import com.tallafen.banji.activity.OrderPromoteActivity
import com.tallafen.banji.activity.OrderSalesActivity
import com.tallafen.banji.activity.ReserveManagerActivity
import com.tallafen.banji.activity.ShippingAddressActivity
import com.tallafen.banji.activity.ShopApplyActivity
import com.tallafen.banji.activity.ShopCarActivity
import com.tallafen.banji.activity.ShopDecorateActivity
import com.tallafen.banji.activity.TeamManagerActivity
import com.tallafen.banji.activity.VipCenterActivity
import com.tallafen.banji.activity.VipPossessActivity
import com.tallafen.banji.activity.WorkPlaceManagerActivity
import com.tallafen.banji.adapter.MineFunctionAdapter
import com.tallafen.banji.adapter.MineLifeAdapter
import com.tallafen.banji.adapter.MineShopFunctionAdapter
import com.tallafen.banji.base.BaseFragment
import com.tallafen.banji.bean.EventBusModel
import com.tallafen.banji.bean.InviterInfo
import com.tallafen.banji.bean.InviterInfoBean
import com.tallafen.banji.bean.LoginUserBean
import com.tallafen.banji.bean.MineFunctionBean
import com.tallafen.banji.bean.OrderNumBean
import com.tallafen.banji.bean.VipUpdateConditionBean
import com.tallafen.banji.bean.WalletInfoBean
import com.tallafen.banji.common.PackagingConfiguration
import com.tallafen.banji.contract.MineContract
import com.tallafen.banji.presenter.MinePresenter
import com.tallafen.banji.utils.ImageUtils
import com.tallafen.banji.utils.PermissionUtils
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.banji.widget.AccountUpdateDialog
import com.tallafen.banji.widget.CircleImageView
import com.tallafen.banji.widget.InputInvitePeopleDialog
import com.tallafen.banji.widget.InviteBottomSheetDialog
import com.tallafen.banji.widget.InviteFriendBottomSheetDialog
import com.tallafen.banji.widget.InviteFriendPosterDialog
import com.tallafen.banji.widget.LinearGradientFontSpan
import com.tallafen.banji.widget.MyInvitePeopleDialog
import com.tallafen.share.ShareDataConfig
import com.tallafen.share.ShareManager
import com.bumptech.glide.Glide
import com.tbruyelle.rxpermissions2.RxPermissions
import org.greenrobot.eventbus.Subscribe

/**
 * Implements MineView so the presenter can call the *Success methods below, and
 * View.OnClickListener so a single onClick handles the header, wallet, VIP and order buttons by
 * view id.
 */
class MineFragment : BaseFragment<MineContract.MinePresenter>(), MineContract.MineView<MineContract.MinePresenter>, View.OnClickListener {

    private var clickNum: Int = 0
        private set
    /**
     * Copied from the user info response; when true, the 我要开店 entry is appended to the function
     * grid.
     */
    private var storeSwitch: Boolean = false
    /**
     * Created on the first qualifying tap of the VIP label and reused for later taps.
     */
    private var accountUpdateDialog: AccountUpdateDialog? = null
    /**
     * Last upgrade condition delivered by the presenter; until it arrives, tapping the VIP label
     * does nothing.
     */
    private var vipUpdateConditionBean: VipUpdateConditionBean? = null
    /**
     * The three adapters are built on first access, which happens in initView when they are
     * attached to their lists.
     */
    private val mineFunctionAdapter by lazy { MineFunctionAdapter(targetActivity as Context) }
    private val mineShopFunctionAdapter by lazy { MineShopFunctionAdapter(targetActivity as Context) }
    private val mineLifeAdapter by lazy { MineLifeAdapter(this) }
    /**
     * Role string that drives layout and navigation. It starts as "LOGIN_NOT", is replaced by the
     * stored USER_ROLE in initView, and is forced back to "LOGIN_NOT" when no user id is stored.
     * Only "", "LOGIN_NOT", "normal", "fans" and "vip" get a layout branch.
     */
    private var loginType: String = "LOGIN_NOT"
    /**
     * Stored store role; only "supplier" and "service" fill the shop function row, each with its
     * own subset of mineShopFunctionAllBean.
     */
    private var storeRole: String = ""
    /**
     * The three wallet amount views; they are found in initView and filled by walletListSuccess.
     */
    private lateinit var tvMineWalletPriceNumOne: TextView

    private lateinit var tvMineWalletPriceNumTwo: TextView

    private lateinit var tvMineWalletPriceNumThree: TextView

    private lateinit var tvMineOrderEvaluationNum: TextView
    /**
     * Inviter of the current user, or null when none is bound; it decides whether function 4 opens
     * the inviter dialog or the code-binding dialog.
     */
    private var infoBean: InviterInfo? = null

    /**
     * Read in initView before initListener builds the invite sheet with it; reading it before that
     * assignment throws.
     */
    private lateinit var invitationCode: String
    private lateinit var inviteBottomSheet: InviteBottomSheetDialog
    private var inviteFriendPosterDialog: InviteFriendPosterDialog? = null
    /**
     * Lets only the first layout pass of the shop row set the progress bar; after that, the scroll
     * listener sets it.
     */
    private var isRecyclerViewFirst: Boolean = true
    /**
     * Master table of user functions. Each entry's second argument equals its array index, 0 to
     * 13, so getFunctionData can look beans up by id and intentFunctionActivity can dispatch on
     * the same id. Entry 4's name is switched at runtime between 邀请人 and 邀请码绑定; lists that hold
     * this bean see the new name because they hold the same object.
     */
    private val mineFunctionAllBean: Array<MineFunctionBean> = arrayOf(
        MineFunctionBean(R.mipmap.ic_promotion_order, 0, "推广订单"),
        MineFunctionBean(R.mipmap.ic_address, 1, "收货地址"),
        MineFunctionBean(R.mipmap.ic_shopping_cart, 2, "购物车"),
        MineFunctionBean(R.mipmap.ic_collection, 3, "收藏"),
        MineFunctionBean(R.mipmap.ic_my_invitees, 4, "邀请人"),
        MineFunctionBean(R.mipmap.ic_invite_friends, 5, "邀请好友"),
        MineFunctionBean(R.mipmap.ic_set_up_shop, 6, "我要开店"),
        MineFunctionBean(R.mipmap.mine_life_phone, 7, "打电话"),
        MineFunctionBean(R.mipmap.mine_life_oil, 8, "加油站"),
        MineFunctionBean(R.mipmap.ic_coupon, 9, "我的优惠券"),
        MineFunctionBean(R.mipmap.ic_foot_print, 10, "我的足迹"),
        MineFunctionBean(R.mipmap.mine_life_house_look, 11, "预约看房"),
        MineFunctionBean(R.mipmap.mine_life_cloud_home, 12, "云屋管理"),
        MineFunctionBean(R.mipmap.mine_life_cloud_home_reserve, 13, "云屋预约")
    )
    /**
     * Scratch list that every getFunctionData call clears and refills.
     */
    private val mineFunctionDataList: ArrayList<MineFunctionBean> = ArrayList()

    /**
     * Shop function table with the same rule that the index equals the id, here 0 to 9; the shop
     * adapter callback in initListener dispatches on these ids.
     */
    private val mineShopFunctionAllBean: Array<MineFunctionBean> = arrayOf(
        MineFunctionBean(R.mipmap.ic_store_management, 0, "基本信息"),
        MineFunctionBean(R.mipmap.ic_commodity_management, 1, "商品管理"),
        MineFunctionBean(R.mipmap.ic_sales_order, 2, "销售订单"),
        MineFunctionBean(R.mipmap.ic_customer_management, 3, "客户管理"),
        MineFunctionBean(R.mipmap.ic_business_card, 4, "企业名片"),
        MineFunctionBean(R.mipmap.ic_customer_management, 5, "我的团队"),
        MineFunctionBean(R.mipmap.ic_booking_management, 6, "预约管理"),
        MineFunctionBean(R.mipmap.ic_renovation_case, 7, "装修案例"),
        MineFunctionBean(R.mipmap.ic_construction_site, 8, "工地直播"),
        MineFunctionBean(R.mipmap.ic_programme, 9, "装修方案")
    )
    private val mineShopFunctionDataList: ArrayList<MineFunctionBean> = ArrayList()

    /**
     * Each dialog is created on first use with mContext and then reused.
     */
    private val inviteFriendBottomSheet by lazy { InviteFriendBottomSheetDialog(mContext) }
    private val inputInvitePeopleDialog by lazy { InputInvitePeopleDialog(mContext) }
    private val myInvitePeopleDialog by lazy { MyInvitePeopleDialog(mContext) }
    /**
     * Six wallet figures rebuilt by walletListSuccess and passed, together with walletId, to
     * VipCenterActivity.
     */
    private var walletInfoList: ArrayList<String> = ArrayList()
    private var nikeName: String = ""
    private var phone: String = ""
    private var userId: String = ""
    private var walletId: String = ""
    /**
     * These four preference reads happen once, on first access, so later changes to the stored
     * values are not seen by this fragment instance. A vipMemberLevel below 3 is what enables the
     * upgrade-condition request and the upgrade dialog.
     */
    private val vipMember by lazy { SharePreferencesUtil.getString(mContext, "USER_VIP_MEMBER_NAME") }
    private val vipMemberLevel by lazy { SharePreferencesUtil.getInt(mContext, "USER_VIP_MEMBER_LEVEL") }
    private val latitudeStr by lazy { SharePreferencesUtil.getString(mContext, "latitude") }
    private val longitudeStr by lazy { SharePreferencesUtil.getString(mContext, "longitude") }
    /**
     * Upgrade mark from the system config, set only for vip users in userInfoDataSuccess; the
     * upgrade dialog stays closed while it is -1.
     */
    private var userUpgradeMark: Int = -1
    /**
     * rxPermission and imageUtils are both set in initData and used by writeFileCheck; a call
     * before initData throws for an uninitialised lateinit.
     */
    private lateinit var rxPermission: RxPermissions
    private lateinit var imageUtils: ImageUtils

    override fun getLayoutId(): Int {
        return R.layout.app_fragment_mine
    }

    override fun setEventBusRegister(): Boolean {
        return true
    }

    /**
     * Sets up the three lists, reads the cached profile, then styles the page by loginType. It
     * ends by calling initListener, which needs invitationCode and the adapters prepared here.
     */
    override fun initView(view: View) {
        requireView().findViewById<TextView>(R.id.tv_mine_life_title).text = getString(R.string.app_name) + "生活"
        requireView().findViewById<TextView>(R.id.tv_mine_function_title).text = getString(R.string.app_name) + "服务"
        tvMineOrderEvaluationNum = requireView().findViewById(R.id.tv_mine_order_evaluation_num)
        val rlFunction: RecyclerView = requireView().findViewById(R.id.rl_function)
        // The function grid uses four columns; like the two horizontal rows below, it takes no
        // part in nested scrolling and is declared fixed-size.
        rlFunction.layoutManager = GridLayoutManager(mContext, 4)
        rlFunction.adapter = mineFunctionAdapter
        rlFunction.isNestedScrollingEnabled = false
        rlFunction.setHasFixedSize(true)
        rlFunction.isFocusableInTouchMode = false

        val rvShopFunction: RecyclerView = requireView().findViewById(R.id.rv_shop_function)
        rvShopFunction.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvShopFunction.adapter = mineShopFunctionAdapter
        rvShopFunction.isNestedScrollingEnabled = false
        rvShopFunction.setHasFixedSize(true)
        rvShopFunction.isFocusableInTouchMode = false

        val rvMineLifeList: RecyclerView = requireView().findViewById(R.id.rv_mine_life_list)
        rvMineLifeList.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvMineLifeList.adapter = mineLifeAdapter
        rvMineLifeList.isNestedScrollingEnabled = false
        rvMineLifeList.setHasFixedSize(true)
        rvMineLifeList.isFocusableInTouchMode = false

        // This listener does not last: initListener later sets this fragment as the same view's
        // click listener, which replaces it, so taps end in onClick and open OrderBuyActivity.
        requireView().findViewById<TextView>(R.id.tv_mine_order_all_btn).setOnClickListener {
            startActivity(NewMyWalletActivity::class.java)
        }
        // Profile values cached at login; the nickname and user id are also used later in share
        // links and web page URLs.
        nikeName = SharePreferencesUtil.getString(targetActivity as Context, "USER_NIKE_NAME")
        phone = SharePreferencesUtil.getString(targetActivity as Context, "USER_PHONE")
        userId = SharePreferencesUtil.getString(targetActivity as Context, "USER_USER_ID")
        storeRole = SharePreferencesUtil.getString(targetActivity as Context, "USER_STORE_ROLE")
        loginType = SharePreferencesUtil.getString(targetActivity as Context, "USER_ROLE")

        tvMineWalletPriceNumOne = requireView().findViewById(R.id.tv_mine_wallet_price_num_one)
        tvMineWalletPriceNumTwo = requireView().findViewById(R.id.tv_mine_wallet_price_num_two)
        tvMineWalletPriceNumThree = requireView().findViewById(R.id.tv_mine_wallet_price_num_three)
        setTypeFace(tvMineWalletPriceNumOne)
        setTypeFace(tvMineWalletPriceNumTwo)
        setTypeFace(tvMineWalletPriceNumThree)

        requireView().findViewById<TextView>(R.id.tv_home_name).text = nikeName
        // Loads the stored avatar URL with Glide; an AvatarUrlModel event later replaces it.
        Glide.with(mContext).load(SharePreferencesUtil.getString(targetActivity as Context, "USER_AVATAR"))
                .into(requireView().findViewById<CircleImageView>(R.id.iv_mine_avatar))

        // A blank stored user id overrides any stored role, so a role with no id still shows the
        // logged-out layout.
        if (StringUtil.isBlank(userId)) {
            loginType = "LOGIN_NOT"
        }

        invitationCode = SharePreferencesUtil.getString(targetActivity as Context, "USER_INVITATION_CODE")

        // Each branch sets the header image, label button, VIP strip and function subset. Example
        // for "normal": setOf(1, 2, 3, 4, 9, 10) keeps insertion order, so the grid lists 收货地址,
        // 购物车, 收藏, 邀请人, 我的优惠券, 我的足迹.
        when (loginType) {
            "" -> {
                // a store account without a user role
                if (!StringUtil.isBlank(storeRole)) {
                    requireView().findViewById<ImageView>(R.id.iv_mine_title_bg).setImageResource(R.mipmap.ic_mine_page_03)
                    requireView().findViewById<ImageView>(R.id.iv_mine_more_btn).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_mine_label_btn).background =
                        ContextCompat.getDrawable(targetActivity as Context, R.drawable.app_bg_stroke_ff5930_radius_4)
                    requireView().findViewById<TextView>(R.id.tv_mine_label_btn).setTextColor(ContextCompat.getColor(targetActivity as Context, R.color.cl_ff5930))
                    requireView().findViewById<TextView>(R.id.tv_mine_label_btn).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                    requireView().findViewById<Group>(R.id.group_wallet).visibility = View.VISIBLE
                    // In this branch the store label goes on tv_mine_label_btn; logged-in users
                    // who also have a store get it on tv_mine_label_shop through
                    // initLinkAccountLayout.
                    if (storeRole == "supplier") {
                        requireView().findViewById<Group>(R.id.group_shop).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_mine_label_btn).text = "供应商"
                        mineShopFunctionAdapter.update(getShopFunctionData(setOf(0, 1, 2, 3)))
                    } else if (storeRole == "service") {
                        requireView().findViewById<Group>(R.id.group_shop).visibility = View.VISIBLE
                        mineShopFunctionAdapter.update(getShopFunctionData(setOf(0, 4, 5, 6, 7, 8, 9)))
                        requireView().findViewById<TextView>(R.id.tv_mine_label_btn).text = "服务商"
                    }
                    // Store-only accounts get address, cart, collection, coupons and footprints,
                    // without the invite entries.
                    mineFunctionAdapter.update(getFunctionData(setOf(1, 2, 3, 9, 10)))
                }
            }
            "LOGIN_NOT" -> {
                // Only this branch makes the name clickable as a login prompt; onClick then sends
                // that tap to LoginActivity because loginType is "LOGIN_NOT".
                requireView().findViewById<TextView>(R.id.tv_vip_title).text = getGradientSpan("开通会员，享超值会员权益", ContextCompat.getColor(targetActivity as Context, R.color.cl_ba6200), ContextCompat.getColor(targetActivity as Context, R.color.cl_6e3400), false)
                requireView().findViewById<TextView>(R.id.tv_home_name).text = "登录/注册"
                requireView().findViewById<TextView>(R.id.tv_home_name).setOnClickListener(this)
                requireView().findViewById<TextView>(R.id.tv_mine_label_btn).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.iv_mine_more_btn).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.iv_mine_title_bg).setImageResource(R.mipmap.ic_mine_page_02)
                requireView().findViewById<TextView>(R.id.tv_vip_btn).text = "立即开通"
                val vipCompoundDrawable: Drawable? = ContextCompat.getDrawable(targetActivity as Context, R.mipmap.ic_vip_next_step_02)
                requireView().findViewById<TextView>(R.id.tv_vip_btn).setTextColor(ContextCompat.getColor(targetActivity as Context, R.color.cl_6e3400))
                requireView().findViewById<TextView>(R.id.tv_vip_btn).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, vipCompoundDrawable, null)
                // The invite entries shown here still lead to LoginActivity when tapped, because
                // intentFunctionActivity checks loginType first.
                mineFunctionAdapter.update(getFunctionData(setOf(1, 2, 3, 4, 5, 9, 10)))

            }
            "normal" -> {
                requireView().findViewById<TextView>(R.id.tv_vip_title).text = getGradientSpan("开通会员，享超值会员权益", ContextCompat.getColor(targetActivity as Context, R.color.cl_ba6200), ContextCompat.getColor(targetActivity as Context, R.color.cl_6e3400), false)
                requireView().findViewById<ImageView>(R.id.iv_mine_title_bg).setImageResource(R.mipmap.ic_mine_page_02)
                requireView().findViewById<ImageView>(R.id.iv_mine_more_btn).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_mine_label_btn).text = "普通用户"
                requireView().findViewById<TextView>(R.id.tv_mine_label_btn).background =
                    ContextCompat.getDrawable(targetActivity as Context, R.drawable.app_bg_stroke_ff5930_radius_4)
                requireView().findViewById<TextView>(R.id.tv_mine_label_btn).setTextColor(ContextCompat.getColor(targetActivity as Context, R.color.cl_ff5930))
                requireView().findViewById<TextView>(R.id.tv_mine_label_btn).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                requireView().findViewById<TextView>(R.id.tv_vip_btn).text = "立即开通"
                val vipCompoundDrawable: Drawable? = ContextCompat.getDrawable(targetActivity as Context, R.mipmap.ic_vip_next_step_02)
                requireView().findViewById<TextView>(R.id.tv_vip_btn).setTextColor(ContextCompat.getColor(targetActivity as Context, R.color.cl_6e3400))
                requireView().findViewById<TextView>(R.id.tv_vip_btn).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, vipCompoundDrawable, null)
                requireView().findViewById<Group>(R.id.group_wallet).visibility = View.VISIBLE
                mineFunctionAdapter.update(getFunctionData(setOf(1, 2, 3, 4, 9, 10)))
                // Adds the shop row on top of the user layout when this user also has a store
                // role.
                initLinkAccountLayout()
            }
            "fans" -> {
                // Same layout and function subset as the "normal" branch.
                requireView().findViewById<TextView>(R.id.tv_vip_title).text = getGradientSpan("开通会员，享超值会员权益", ContextCompat.getColor(targetActivity as Context, R.color.cl_ba6200), ContextCompat.getColor(targetActivity as Context, R.color.cl_6e3400), false)
                requireView().findViewById<ImageView>(R.id.iv_mine_title_bg).setImageResource(R.mipmap.ic_mine_page_02)
                requireView().findViewById<ImageView>(R.id.iv_mine_more_btn).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_mine_label_btn).text = "普通用户"
                requireView().findViewById<TextView>(R.id.tv_mine_label_btn).background =
                    ContextCompat.getDrawable(targetActivity as Context, R.drawable.app_bg_stroke_ff5930_radius_4)
                requireView().findViewById<TextView>(R.id.tv_mine_label_btn).setTextColor(ContextCompat.getColor(targetActivity as Context, R.color.cl_ff5930))
                requireView().findViewById<TextView>(R.id.tv_mine_label_btn).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                requireView().findViewById<TextView>(R.id.tv_vip_btn).text = "立即开通"
                val vipCompoundDrawable: Drawable? = ContextCompat.getDrawable(targetActivity as Context, R.mipmap.ic_vip_next_step_02)
                requireView().findViewById<TextView>(R.id.tv_vip_btn).setTextColor(ContextCompat.getColor(targetActivity as Context, R.color.cl_6e3400))
                requireView().findViewById<TextView>(R.id.tv_vip_btn).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, vipCompoundDrawable, null)
                requireView().findViewById<Group>(R.id.group_wallet).visibility = View.VISIBLE
                mineFunctionAdapter.update(getFunctionData(setOf(1, 2, 3, 4, 9, 10)))
                initLinkAccountLayout()
            }
            "vip" -> {
                requireView().findViewById<Group>(R.id.group_wallet).visibility = View.VISIBLE
                // Gold gradient text marks an existing member. Entry 4 (邀请人) is left out of this
                // subset; userInfoDataSuccess inserts it only when an inviter exists.
                requireView().findViewById<TextView>(R.id.tv_vip_title).text = getGradientSpan("已是会员，享超值会员权益", ContextCompat.getColor(targetActivity as Context, R.color.cl_ffeab3), ContextCompat.getColor(targetActivity as Context, R.color.cl_ffd98a), false)
                mineFunctionAdapter.update(getFunctionData(setOf(0, 1, 2, 3, 5, 9, 10)))
                val label = requireView().findViewById<TextView>(R.id.tv_mine_label_btn)
                label.text = vipMember
                // At level 3 or above the label loses its drawables; below 3 it keeps them, and
                // userInfoDataSuccess may make it open the upgrade dialog.
                if (vipMemberLevel >= 3) {
                    label.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                }
                initLinkAccountLayout()
            }
        }
        // The life row is filled for every role: 预约看房, 云屋管理, 云屋预约, 打电话. It also goes through
        // getFunctionData, so it clears and refills the same scratch list used for the function
        // grid above.
        mineLifeAdapter.update(getFunctionData(setOf(11, 12, 13, 7)))
        initListener()
    }

    /**
     * Returns a builder over the text with one LinearGradientFontSpan, going from startColor to
     * endColor and covering every character, so the whole title is drawn with the gradient.
     */
    fun getGradientSpan(string: String, startColor: Int, endColor: Int, isLeftToRight: Boolean):
            SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder(string)
        /**
         *  0,   起始位置
         *  length()   结束位置
         *  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE 前后都不包含。
         */
        spannableStringBuilder.setSpan(LinearGradientFontSpan(startColor, endColor), 0, spannableStringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableStringBuilder

    }

    /**
     * Called for normal, fans and vip users; shows the shop group, the shop label and the shop
     * functions only for "supplier" or "service", and leaves the layout unchanged for any other
     * role.
     */
    private fun initLinkAccountLayout() {
        if (!StringUtil.isBlank(storeRole)) {
            if (storeRole == "supplier") {
                requireView().findViewById<Group>(R.id.group_shop).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_mine_label_shop).text = "供应商"
                requireView().findViewById<TextView>(R.id.tv_mine_label_shop).visibility = View.VISIBLE
                mineShopFunctionAdapter.update(getShopFunctionData(setOf(0, 1, 2, 3)))
            } else if (storeRole == "service") {
                requireView().findViewById<Group>(R.id.group_shop).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_mine_label_shop).text = "服务商"
                requireView().findViewById<TextView>(R.id.tv_mine_label_shop).visibility = View.VISIBLE
                mineShopFunctionAdapter.update(getShopFunctionData(setOf(0, 4, 5, 6, 7, 8, 9)))
            }
        }
    }

    /**
     * Clears the shared mineFunctionDataList and appends mineFunctionAllBean[id] for each id in
     * set order, then returns that same list object. The previous call's content is therefore
     * replaced. An id outside 0 to 13 throws ArrayIndexOutOfBoundsException.
     */
    private fun getFunctionData(functionType: Set<Int>): List<MineFunctionBean> {
        mineFunctionDataList.clear()
        functionType.forEach {
            mineFunctionDataList.add(mineFunctionAllBean[it])
        }
        return mineFunctionDataList
    }

    /**
     * Works the same way on mineShopFunctionDataList and mineShopFunctionAllBean, so valid ids are
     * 0 to 9.
     */
    private fun getShopFunctionData(functionType: Set<Int>): List<MineFunctionBean> {
        mineShopFunctionDataList.clear()
        functionType.forEach {
            mineShopFunctionDataList.add(mineShopFunctionAllBean[it])
        }
        return mineShopFunctionDataList
    }

    /**
     * Wires the invite dialogs, the adapter callbacks, the shared click targets and the shop-row
     * progress bar; it runs at the end of initView, after invitationCode is read.
     */
    private fun initListener() {
        inviteBottomSheet = InviteBottomSheetDialog(mContext, invitationCode)
        inviteBottomSheet.setInviteListener(object : InviteBottomSheetDialog.OnInviteListener {
            override fun onInviteFriend() {
                inviteFriendBottomSheet.show()
            }

            // Copies the fragment's invitationCode to the clipboard under the label invite_code,
            // then confirms with a centred toast.
            override fun onInviteCode(code: String) {
                val clipboard = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("invite_code", invitationCode)
                clipboard.setPrimaryClip(clip)
                ToastUtils.showCenter(mContext, "复制成功")
            }
        })

        inviteFriendBottomSheet.setInviteFriendListener(object : InviteFriendBottomSheetDialog.OnInviteFriendListener {
            override fun onFriendLink() {
                // Shares a link to the H5 invite page with this user's id appended as user_id,
                // with the nickname at the start of the share text.
                val build = ShareDataConfig.Builder()
                    .ShareContent(nikeName + "邀请您加入优选家具家电居生活用品商城" + getString(R.string.app_name))
                    .ShareTitle("邀请好友")
                    .ShareImage(R.drawable.wechat_icon)
                    .Url(PackagingConfiguration.getH5InviteFriends() + "?user_id=" + userId)
                    .create()
                ShareManager(mContext, build).startShare()
            }

            override fun onFriendSave() {
                // The poster dialog is created once and kept in inviteFriendPosterDialog. Its save
                // listener, which hands the view to writeFileCheck, is set only at creation, while
                // the invite code is set again before each show.
                var posterDialog: InviteFriendPosterDialog? = inviteFriendPosterDialog
                if (posterDialog == null) {
                    posterDialog = InviteFriendPosterDialog(this@MineFragment)
                    this@MineFragment.inviteFriendPosterDialog = posterDialog
                    posterDialog.setOnInviteFriendPosterListener { writeFileCheck(it) }
                }
                posterDialog.setInviteCode(invitationCode)
                posterDialog.show()
            }
        })


        // Grid taps pass the function id to intentFunctionActivity; life-row taps pass a bean
        // whose functionType is used the same way, so both go through its login check.
        mineFunctionAdapter.itemCallBack { intentFunctionActivity(it) }
        // Shop ids map directly to management screens, with no login check here; id 4 passes the
        // stored USER_STORE_ID to the business card screen.
        mineShopFunctionAdapter.itemCallBack {
            when (it) {
                0 -> {
                    startActivity(ShopDecorateActivity::class.java)
                }
                1 -> {
                    startActivity(GoodsManagerActivity::class.java)
                }
                2 -> {
                    startActivity(OrderSalesActivity::class.java)
                }
                3 -> {
                    CustomerManagerActivity.intentActivity(mContext)

                }
                4 -> {
                    BusinessCardActivity.intentActivity(mContext, SharePreferencesUtil.getString(mContext, "USER_STORE_ID"))
                }
                5 -> {
                    startActivity(TeamManagerActivity::class.java)

                }
                6 -> {
                    startActivity(ReserveManagerActivity::class.java)
                }
                7 -> {
                    startActivity(DecorationCaseManagerActivity::class.java)
                }
                8 -> {
                    startActivity(WorkPlaceManagerActivity::class.java)
                }
                9 -> {
                    startActivity(DecorationSchemeManagerActivity::class.java)
                }
            }
        }
        mineLifeAdapter.mineLifeCallBack { intentFunctionActivity(it.functionType) }
        // All these views share onClick, which dispatches on the view id.
        requireView().findViewById<TextView>(R.id.tv_mine_wallet_detail_btn).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_mine_order_pay_btn).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_mine_order_ship_btn).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_mine_order_receipt_btn).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_mine_order_evaluation_btn).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_mine_order_finish_btn).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_mine_order_all_btn).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_home_setting_btn).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_mine_more_btn).setOnClickListener(this)
        requireView().findViewById<View>(R.id.view_mine_placeholder).setOnClickListener(this)
        // On the first layout, shows the visible share of the shop row as a percentage: an extent
        // of 1080 over a range of 2160 gives progress 50. The flag is cleared after the first call
        // in any case.
        requireView().findViewById<RecyclerView>(R.id.rv_shop_function).addOnLayoutChangeListener { p0, p1, p2, p3, p4, p5, p6, p7, p8 ->
            if (isRecyclerViewFirst) {
                val computeHorizontalScrollRange = requireView().findViewById<RecyclerView>(R.id.rv_shop_function).computeHorizontalScrollRange()
                val computeHorizontalScrollExtent = requireView().findViewById<RecyclerView>(R.id.rv_shop_function).computeHorizontalScrollExtent()
                val divisionValue = (((computeHorizontalScrollExtent * 1.0f / computeHorizontalScrollRange))).toFloat()
                requireView().findViewById<ProgressBar>(R.id.progress_shop).progress = (divisionValue * 100).toInt()
            }
            isRecyclerViewFirst = false
        }
        // After each scroll, progress is the visible share plus the scrolled share, each truncated
        // to a whole percent. With a range of 2160, an extent of 1080 and an offset of 540, that
        // is 50 + 25 = 75; at the far end the offset equals range minus extent, and the sum is
        // near 100.
        requireView().findViewById<RecyclerView>(R.id.rv_shop_function).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val computeHorizontalScrollOffset = recyclerView.computeHorizontalScrollOffset()
                val computeHorizontalScrollRange = recyclerView.computeHorizontalScrollRange()
                val computeHorizontalScrollExtent = recyclerView.computeHorizontalScrollExtent()
                val divisionValue1 = ((computeHorizontalScrollExtent * 1.0f / computeHorizontalScrollRange) * 100).toInt()
                val divisionValue2 = ((computeHorizontalScrollOffset * 1.0f / computeHorizontalScrollRange) * 100).toInt()
                requireView().findViewById<ProgressBar>(R.id.progress_shop).progress = divisionValue1 + divisionValue2
            }
        })
        requireView().findViewById<ImageView>(R.id.iv_head_bg).setOnClickListener {
            // the API switch only opens outside the "API" environment
            if ("API" != "API") {
                clickNum++
                if (clickNum > 6) {
                    clickNum = 0
                    startActivity(BaseApiChooseActivity::class.java)
                }
            }
        }
    }

    /**
     * Maps a function id from mineFunctionAllBean to its screen or dialog. While logged out, any
     * id goes to LoginActivity instead; ids outside 0 to 13 do nothing.
     */
    private fun intentFunctionActivity(it: Int) {
        if (loginType == "LOGIN_NOT") {
            startActivity(LoginActivity::class.java)
            return
        }
        when (it) {
            0 -> {
                startActivity(OrderPromoteActivity::class.java)
            }
            1 -> {
                startActivity(ShippingAddressActivity::class.java)

            }
            2 -> {
                startActivity(ShopCarActivity::class.java)

            }
            3 -> {
                startActivity(MyCollectManagerActivity::class.java)
            }
            4 -> {
                // With an inviter, shows it; otherwise asks for a code and posts it through the
                // presenter, whose success ends in inviterCodeSuccess. The bind listener is set
                // again on each show.
                if (infoBean != null) {
                    myInvitePeopleDialog.show()
                    infoBean?.let { myInvitePeopleDialog.setTvMyInviteContent(it) }
                } else {
                    inputInvitePeopleDialog.show()
                    inputInvitePeopleDialog.setBindInviteListener { inviteCode ->
                        prsenter.postInviteCode(inviteCode)
                    }
                }
            }
            5 -> {
                inviteFriendBottomSheet.show()
            }
            6 -> {
                // A stored store id of "-1" leads to the shop application; any other stored value
                // opens the existing shop in edit mode.
                if (SharePreferencesUtil.getString(mContext, "USER_STORE_ID") != "-1") {
                    OpenShopActivity.intentActivity(mContext, "OPEN_SHOP_EDIT")
                } else {
                    startActivity(ShopApplyActivity::class.java)
                }
            }
            7 -> {
                startActivity(CallPhoneActivity::class.java)
            }
            8 -> {
                // Opens the oil station web page with the user id and the cached latitude and
                // longitude as query parameters; the coordinates are the lazily read values, fixed
                // at their first use.
                CustomNavigationActivity.intentActivity(mContext, PackagingConfiguration.getH5UserOil() + "?user_id=" + SharePreferencesUtil.getString(mContext, "USER_USER_ID")
                    + "&latitude=" + latitudeStr + "&longitude=" + longitudeStr, "加油站")
            }
            9 -> {
                startActivity(CouponListActivity::class.java)
            }
            10 -> {
                startActivity(MyFootPrintActivity::class.java)
            }
            11 -> {
                startActivity(CloudHomeReserveListActivity::class.java)
            }
            12 -> {
                startActivity(MyCloudHomeActivity::class.java)
            }
            13 -> {
                startActivity(CloudHomeReserveManagerActivity::class.java)
            }
        }
    }

    /**
     * While logged out, every tap here opens LoginActivity, including the login prompt on the
     * name; otherwise the view id picks the target.
     */
    override fun onClick(p0: View?) {
        if (loginType == "LOGIN_NOT") {
            startActivity(LoginActivity::class.java)
            return
        }
        when (p0?.id) {
            R.id.tv_mine_order_all_btn -> {
                startActivity(OrderBuyActivity::class.java)
            }
            R.id.iv_home_setting_btn -> {
                startActivity(MySettingsActivity::class.java)
            }
            R.id.iv_mine_more_btn -> {
                inviteBottomSheet.show()
            }
            // The VIP strip sends normal and fans users to the purchase screen, and members to the
            // VIP centre with the wallet figures and wallet id from walletListSuccess, which still
            // hold their initial values before that load. Any other role does nothing here.
            R.id.view_mine_placeholder -> {
                when (loginType) {
                    "normal", "fans" -> {
                        startActivity(VipPossessActivity::class.java)
                    }
                    "vip" -> {
                        VipCenterActivity.intentActivity(mContext, walletInfoList, walletId)
                    }
                }
            }
            R.id.tv_mine_wallet_detail_btn -> {
                startActivity(NewMyWalletActivity::class.java)
            }
            // Each order button passes its own number, 1 to 5, to OrderBuyActivity.intentActivity.
            R.id.tv_mine_order_pay_btn -> {
                OrderBuyActivity.intentActivity(mContext, 1)
            }
            R.id.tv_mine_order_ship_btn -> {
                OrderBuyActivity.intentActivity(mContext, 2)
            }
            R.id.tv_mine_order_receipt_btn -> {
                OrderBuyActivity.intentActivity(mContext, 3)
            }
            R.id.tv_mine_order_evaluation_btn -> {
                OrderBuyActivity.intentActivity(mContext, 4)
            }
            R.id.tv_mine_order_finish_btn -> {
                OrderBuyActivity.intentActivity(mContext, 5)
            }
        }
    }

    /**
     * Refreshes the wallet and, below level 3, the upgrade condition; the event is ignored while
     * logged out.
     */
    @Subscribe
    fun onEvent(msg: EventBusModel.MinModel) {
        if (loginType != "LOGIN_NOT") {
            prsenter.getWalletList()
            if (vipMemberLevel < 3) {
                prsenter.getVipUpdateCondition()
            }
        }
    }

    /**
     * Only the WALLET_OPTION_SUCCESS string triggers a wallet reload, with no login check; other
     * strings posted on the bus are ignored.
     */
    @Subscribe
    fun onEvent(msg: String) {
        when (msg) {
            "WALLET_OPTION_SUCCESS" -> {
                prsenter.getWalletList()
            }

        }
    }

    /**
     * Shows an edited nickname at once; the cached nikeName used in share text is not changed
     * here.
     */
    @Subscribe
    fun onEvent(msg: EventBusModel.NikeNameModel) {
        requireView().findViewById<TextView>(R.id.tv_home_name).text = msg.nikeName
    }

    /**
     * Reloads the header avatar from the URL carried by the event.
     */
    @Subscribe
    fun onEvent(msg: EventBusModel.AvatarUrlModel) {
        Glide.with(mContext).load(msg.avatarUrl)
            .into(requireView().findViewById<CircleImageView>(R.id.iv_mine_avatar))
    }

    /**
     * Creates the permission helper, the image utility and the presenter, then fires the four
     * requests only when loginType is not "LOGIN_NOT". It reads loginType as initView left it, and
     * the results arrive in the *Success methods below.
     */
    override fun initData() {
        rxPermission = RxPermissions(this)
        imageUtils= ImageUtils(mContext)
        prsenter = MinePresenter(this)
        if (loginType != "LOGIN_NOT") {
            prsenter.getUserInfoData()
            prsenter.getOrderNum(loginType)
            prsenter.getWalletList()
            if (vipMemberLevel < 3) {
                prsenter.getVipUpdateCondition()
            }
        }
    }


    /**
     * Applies the user info response: it stores the inviter and the store switch, relabels or
     * inserts the inviter entry by role, wires the vip upgrade dialog, and adds the oil and
     * open-shop entries when they are enabled.
     */
    override fun userInfoDataSuccess(loginUserBean: LoginUserBean) {
        infoBean = loginUserBean.data.inviter_info
        storeSwitch = loginUserBean.data.store_switch
        when (loginType) {
            "normal", "fans" -> {
                if (infoBean != null) {
                    // The bean in mineFunctionAllBean[4] is renamed in place and the grid is
                    // redrawn; without an inviter it reads 邀请码绑定 until inviterCodeSuccess.
                    mineFunctionAllBean[4].functionName = "邀请人"
                    mineFunctionAdapter.notifyDataSetChanged()
                } else {
                    mineFunctionAllBean[4].functionName = "邀请码绑定"
                    mineFunctionAdapter.notifyDataSetChanged()
                }
            }
            "vip" -> {
                if (infoBean != null) {
                    // Entry 4 was left out for vip in initView, so it is inserted at position 3 of
                    // the adapter's list; with the vip subset in order, that places 邀请人 before 收藏.
                    mineFunctionAdapter.dataList.add(3, mineFunctionAllBean[4])
                    mineFunctionAdapter.notifyDataSetChanged()
                }
                userUpgradeMark = loginUserBean.data.system_config.user_upgrade_mark
                // The label's click acts only once the upgrade condition has loaded, the mark is
                // not -1 and the level is below 3; a null next_identity is passed as empty text.
                requireView().findViewById<TextView>(R.id.tv_mine_label_btn).setOnClickListener {
                    vipUpdateConditionBean?.let {
                        if (userUpgradeMark != -1 && vipMemberLevel < 3) {
                            if (accountUpdateDialog == null) {
                                accountUpdateDialog = AccountUpdateDialog(this, userUpgradeMark)
                            }
                            accountUpdateDialog?.showAccountUpdate(it.data.next_identity
                                ?: "", it.data.condition)
                        }
                    }
                }
            }
        }
        // When app_show_oil is 1, 加油站 goes in at index 3 of the life row, after 预约看房, 云屋管理 and
        // 云屋预约 and before 打电话. Each such response inserts it again.
        if (loginUserBean.data.system_config.app_show_oil == 1) {
            mineLifeAdapter.dataList.add(3, mineFunctionAllBean[8])
            mineLifeAdapter.notifyDataSetChanged()
        }
        // 我要开店 is appended at the end of the grid when the store switch is on.
        if (storeSwitch) {
            mineFunctionAdapter.dataList.add(mineFunctionAllBean[6])
            mineFunctionAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Shows the balance, available and unrecorded amounts in the three price fields, then rebuilds
     * walletInfoList with six amounts in a fixed order; clearing it first stops repeated refreshes
     * from growing the list.
     */
    override fun walletListSuccess(walletInfoBean: WalletInfoBean) {
        val data = walletInfoBean.data.details
        tvMineWalletPriceNumOne.text = data.balance_amount
        tvMineWalletPriceNumTwo.text = data.available_amount
        tvMineWalletPriceNumThree.text = data.unrecorded_amount
        walletInfoList.clear()
        walletInfoList.add(data.withdraw_prize_amount)
        walletInfoList.add(data.total_withdraw_prize_amount)
        walletInfoList.add(data.unrecorded_prize_amount)
        walletInfoList.add(data.today_promote_prize)
        walletInfoList.add(data.month_promote_prize)
        walletInfoList.add(data.total_promote_prize)
        walletId = data.wallet_id
    }

    /**
     * After a successful binding, infoBean is set, so the next tap on entry 4 shows the inviter
     * dialog, and the entry is renamed to match.
     */
    override fun inviterCodeSuccess(inviterInfoBean: InviterInfoBean) {
        infoBean = inviterInfoBean.data.inviter_info
        mineFunctionAllBean[4].functionName = "邀请人"
        mineFunctionAdapter.notifyDataSetChanged()
        ToastUtils.showCenter(mContext, "绑定成功")
    }

    /**
     * Badge for the order count. A null count is treated as 0 and hides the badge while keeping
     * its space; 1 to 99 use an oval background; above 99 the full number, for example 120, is
     * shown on the radius_7 background.
     */
    override fun orderNumSuccess(orderNumBean: OrderNumBean) {
        val data = orderNumBean.OrderNumData ?: 0
        if (data > 99) {
            tvMineOrderEvaluationNum.visibility = View.VISIBLE
            tvMineOrderEvaluationNum.text = "${orderNumBean.OrderNumData}"
            tvMineOrderEvaluationNum.background = ContextCompat.getDrawable(mContext, R.drawable.app_bg_stroke_ff5930_radius_7)

        } else {
            if (data > 0) {
                tvMineOrderEvaluationNum.visibility = View.VISIBLE
                tvMineOrderEvaluationNum.text = "${orderNumBean.OrderNumData}"
                tvMineOrderEvaluationNum.background = ContextCompat.getDrawable(mContext, R.drawable.app_bg_stroke_ff5930_oval)
            } else {
                tvMineOrderEvaluationNum.visibility = View.INVISIBLE
            }
        }

    }

    /**
     * If write permission is held, captures the poster view through imageUtils. Otherwise it
     * requests both write permissions together and captures only if they are granted, showing 保存失败
     * on any denial. The subscription is passed to addDisposable.
     */
    fun writeFileCheck(captureView: View) {
        val hasWritePermission = PermissionUtils.checkMyPermissions(targetActivity, PermissionUtils.neededWritePermissions)
        if (!hasWritePermission) {
            addDisposable(rxPermission.requestEachCombined(PermissionUtils.neededWritePermissions[0], PermissionUtils.neededWritePermissions[1]).subscribe {
                if (it.granted) {
                    imageUtils.startCaptureView(captureView)
                } else if (it.shouldShowRequestPermissionRationale) {
                    showToast("保存失败")
                } else {
                    showToast("保存失败")
                }
            })
        } else {
            imageUtils.startCaptureView(captureView)
        }
    }

    /**
     * Stored for the VIP label click handler set in userInfoDataSuccess, which is the only reader
     * of this value.
     */
    override fun vipUpdateConditionSuccess(vipUpdateConditionBean: VipUpdateConditionBean) {
        this.vipUpdateConditionBean = vipUpdateConditionBean
    }

}
