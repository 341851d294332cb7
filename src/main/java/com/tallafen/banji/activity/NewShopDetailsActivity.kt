/*
 * Shows one store's detail screen. initData reads the login role and saved location from shared
 * preferences, creates the presenter and asks it for the store details. The presenter answers
 * through the view callbacks. sucessDetailsData fills the header, coupons and tabbed pages, and
 * stores the fields that later click handlers read: follow state, trim flag, phone and collection
 * id. Following and unfollowing go through presenter calls whose success callbacks flip isCollect
 * and redraw the button. Actions that need a login send the user to LoginActivity while loginType
 * is "LOGIN_NOT", and an EventBus string message can close the screen.
 */
package com.tallafen.banji.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.android.mytablayout.TabLayout
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseActivity
import com.tallafen.banji.bean.CollectOptionBean
import com.tallafen.banji.bean.ShopDetailsBean
import com.tallafen.banji.bean.ShopDetailsDetails
import com.tallafen.banji.bean.ShopDetalisCoupon
import com.tallafen.banji.common.PackagingConfiguration
import com.tallafen.banji.contract.NewShopDetailsContract
import com.tallafen.banji.presenter.NewShopDetailsPresenter
import com.tallafen.banji.utils.PermissionUtils
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.callPhone
import com.tallafen.banji.utils.spanMoneySize
import com.tallafen.banji.widget.AddressGuideBottomDialog
import com.tallafen.banji.widget.CouponBottomDialog
import com.tallafen.banji.widget.InviteFriendBottomSheetDialog
import com.tallafen.banji.widget.TabLayoutMediator
import com.tallafen.banji.fragment.ShopCommentFragment
import com.tallafen.banji.fragment.ShopGoodsFragment
import com.tallafen.banji.fragment.SpikeFragment
import com.tallafen.share.ShareDataConfig
import com.tallafen.share.ShareManager
import com.bumptech.glide.Glide
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import java.io.Serializable

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.Subscribe

/**
 * Implements the contract's view, so the presenter reports results through sucessDetailsData,
 * errorDetailsData, successCollect and successCancelCollect.
 */
class NewShopDetailsActivity :
    BaseActivity<NewShopDetailsContract.NewShopDetailsPresenter>(),
    NewShopDetailsContract.NewShopDetailsView<NewShopDetailsContract.NewShopDetailsPresenter> {

    companion object {
        @JvmStatic
        fun intentActivity(context: Context, storeId: String?, isClicked: Boolean? = false) {
            val intent = Intent(context, NewShopDetailsActivity::class.java)
            intent.putExtra("STORE_ID", storeId)
            intent.putExtra("IS_CLICKED", isClicked as Serializable?)
            context.startActivity(intent)
        }
    }

    /**
     * Follow state: seeded from the details, then flipped only by successCollect and
     * successCancelCollect; doCollectOption and setCollectUi both read it.
     */
    private var isCollect = false
    /**
     * Copied from the details' trim flag; it gates the address guide dialog and the arrow next to
     * the address.
     */
    private var isTrim = false
    private var shopDetailsDetails: ShopDetailsDetails? = null

    /**
     * Tab titles in display order; the pager adapter and the tab mediator both index into it, so a
     * title's position decides which fragment sits under which tab.
     */
    val list = ArrayList<String>()
    private var latitude = ""
    private var longitude = ""
    /**
     * Id passed to deleteCollect when unfollowing; set from the details and replaced by
     * successCollect when the response carries one.
     */
    private var collectId = ""
    var storeId: String = ""
        private set
    /**
     * Treated as logged out until initData resolves the real role.
     */
    private var loginType: String? = "LOGIN_NOT"
    var activityId: String = ""
        private set
    private var storePhone: String = ""

    private val rxPermission: RxPermissions by lazy { RxPermissions(this) }
    private val drawable by lazy { resources.getDrawable(R.mipmap.ic_follow) }

    private val inviteFriendBottomSheet by lazy {
        InviteFriendBottomSheetDialog(mContext)
    }

    private val addressGuideBottomDialog: AddressGuideBottomDialog by lazy {
        AddressGuideBottomDialog(this, 2)
    }
    private val couponDialog: CouponBottomDialog by lazy {
        CouponBottomDialog(this)
    }

    override fun initView() {

        // Both share actions read shopDetailsDetails, so the content they build depends on the
        // details having loaded.
        inviteFriendBottomSheet.setInviteFriendListener(object :
            InviteFriendBottomSheetDialog.OnInviteFriendListener {
            override fun onFriendLink() {
                // Invitation code for the mini-program link; a blank value falls back to "fans"
                // below.
                val sharePreferencesUtil =
                    SharePreferencesUtil.getString(
                        mContext,
                        "USER_INVITATION_CODE"
                    )
                // Title, content and image come from the store name and logo; the mini-program
                // path carries the store id and the invitation code, e.g. storeId "42" with no
                // saved code gives "/pages/merchant-detail/index?id=42&invitation_code=fans".
                val builder = ShareDataConfig.Builder().ShareContent(shopDetailsDetails?.store_name)
                    .ShareTitle(
                        "推荐你一家好店@" + shopDetailsDetails?.store_name + "，快来挑选心仪建材家居优品吧"
                    ).mShareImageUrl(shopDetailsDetails?.store_logo)
                    .isWeiChat(true, "YOUR_MINI_PROGRAM_ID")
                    .mMinPath(
                        "/pages/merchant-detail/index" + "?id=" + storeId
                                + "&invitation_code=" + if (StringUtil.isBlank(
                                sharePreferencesUtil
                            )
                        ) "fans" else sharePreferencesUtil
                    )
                    .Url(PackagingConfiguration.getWXMin()).create()

                ShareManager(mContext, builder).startShare()
            }

            override fun onFriendSave() {

                ShopSharePosterActivity.intentActivity(this@NewShopDetailsActivity, shopDetailsDetails, 0)
            }
        })
    }

    override fun initData() {
        val sharePreferencesUtil =
            SharePreferencesUtil.getString(this, "USER_ROLE")
        // A missing role counts as logged out.
        loginType = if (sharePreferencesUtil == null) {
            "LOGIN_NOT"
        } else {
            sharePreferencesUtil
        }

        // Even with a saved role, a blank user id forces the logged-out state, so both values must
        // be present for the login-gated actions to run.
        if (StringUtil.isBlank(
                SharePreferencesUtil.getString(
                    getTargetActivity(),
                    "USER_USER_ID"
                )
            )
        ) {
            loginType = "LOGIN_NOT"
        }


        latitude = SharePreferencesUtil.getString(mContext, "latitude")
        longitude = SharePreferencesUtil.getString(mContext, "longitude")

        // A missing extra becomes "", which is then sent in the details request and to the coupon
        // dialog as is.
        storeId = intent.getStringExtra("STORE_ID") ?: ""

        // The presenter is created here, before the first request, so callbacks and handlers that
        // use it depend on initData having run.
        presenter = NewShopDetailsPresenter(this)

        presenter.getShopDetails(storeId, latitude, longitude)

        // The coupon dialog is set up and loaded right away, so the coupon buttons later only have
        // to show it.
        couponDialog.setStoreId(storeId)
        couponDialog.setTitle("店铺优惠")
        couponDialog.loadData()
    }

    override fun initListener() {
        super.initListener()
        // Follow button: logged-out users go to login; otherwise the call goes to add or remove
        // the follow depending on the current state.
        findViewById<TextView>(R.id.tv_collect_0).setOnClickListener {

            if ("LOGIN_NOT" == loginType) {
                startActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            doCollectOption()
        }


        findViewById<ImageView>(R.id.tv_shop_details_phone_0).setOnClickListener {
            if ("LOGIN_NOT" == loginType) {
                startActivity(LoginActivity::class.java)
                return@setOnClickListener
            }

            // If the call permission is not yet held, only the first permission in the list is
            // requested, and the call happens only on a grant; both denial branches show the same
            // toast. storePhone stays "" until the details arrive.
            if (!PermissionUtils.checkMyPermissions(
                    targetActivity,
                    PermissionUtils.neededCallPermissions
                )
            ) {
                addDisposable(
                    rxPermission.requestEachCombined(PermissionUtils.neededCallPermissions[0])
                        .subscribe {
                            if (it.granted) {
                                callPhone(this, storePhone)
                            } else if (it.shouldShowRequestPermissionRationale) {
                                showToast("获取电话权限失败")
                            } else {
                                showToast("获取电话权限失败")
                            }
                        }
                )
            } else {
                callPhone(this, storePhone)


            }


        }
        // The address opens the guide dialog only when the store's trim flag is set; otherwise the
        // tap does nothing.
        findViewById<TextView>(R.id.tv_shop_details_address_0).setOnClickListener {
            if (isTrim) {
                addressGuideBottomDialog.show()
            }
        }
        findViewById<ImageView>(R.id.iv_share_0).setOnClickListener {

            if ("LOGIN_NOT" == loginType) {
                startActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            inviteFriendBottomSheet.setShareTitle("商家分享")
            inviteFriendBottomSheet.show()
        }

        findViewById<ImageView>(R.id.iv_back_0).setOnClickListener {
            finish()
        }
        findViewById<ConstraintLayout>(R.id.cl_shop_content_bg).setOnClickListener {
            BusinessCardActivity.intentActivity(mContext, storeId)
        }

        // The "more" text and the two arrow icons all open the same coupon dialog; each checks the
        // login here, and getCoupons checks it again.
        findViewById<TextView>(R.id.tv_shop_details_0_coupon_more).setOnClickListener {
            if ("LOGIN_NOT" == loginType) {
                startActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            getCoupons()
        }
        findViewById<ImageView>(R.id.iv_shop_details_0_coupon_right_1).setOnClickListener {
            if ("LOGIN_NOT" == loginType) {
                startActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            getCoupons()
        }
        findViewById<ImageView>(R.id.iv_shop_details_0_coupon_right_2).setOnClickListener {
            if ("LOGIN_NOT" == loginType) {
                startActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            getCoupons()
        }



    }

    /**
     * Shows the dialog that initData already loaded, or redirects to login.
     */
    private fun getCoupons() {
        if ("LOGIN_NOT" == loginType) {
            startActivity(LoginActivity::class.java)
            return
        }
        couponDialog.show()
    }

    /**
     * Runs only when the response, its data and its details are all non-null; otherwise nothing on
     * the screen changes here.
     */
    override fun sucessDetailsData(shopDetailsBean: ShopDetailsBean?) {

        shopDetailsBean?.data?.details?.let {
            // Tabs: with is_seckill == 1 the list is ["商品","活动","评价"] at positions 0–2; any other
            // value gives two tabs, with reviews at position 1.
            list.add("商品")
            if (it.is_seckill == 1) {
                list.add("活动")
            }
            list.add("评价")

            // Swiping is disabled, so pages change only through the tab bar.
            findViewById<ViewPager2>(R.id.viewpager).isUserInputEnabled = false



            findViewById<ViewPager2>(R.id.viewpager).adapter = object : FragmentStateAdapter(this) {
                override fun getItemCount(): Int {
                    return list.size
                }

                override fun createFragment(position: Int): Fragment {
                    // Any title other than goods or activity maps to the review fragment.
                    return when (list[position]) {

                        "商品" -> ShopGoodsFragment.newInstance()
                        "活动" -> SpikeFragment.newInstance()

                        else -> ShopCommentFragment.newInstance()
                    }
                }
            }

            TabLayoutMediator(
                findViewById<TabLayout>(R.id.tab),
                findViewById<ViewPager2>(R.id.viewpager)
            ) { tab, position ->
                tab.text = list[position]
            }.attach()


            // These fields back the follow, address, phone and share handlers, which read them
            // after this callback has run.
            shopDetailsDetails = it
            isCollect = it.collect
            isTrim = it.trim
            activityId = it.activity_id
            collectId = it.collection_id
            storePhone = it.company_phone ?: ""

            setCollectUi()
            findViewById<TextView>(R.id.tv_shop_details_name_0).text = it.store_name
            // A missing main business still renders the "主营：" prefix, but the view is hidden;
            // INVISIBLE keeps its layout space.
            findViewById<TextView>(R.id.tv_shop_details_content_0).text = "主营：${
                it.store_main_business
                    ?: ""
            }"
            findViewById<TextView>(R.id.tv_shop_details_content_0).visibility =
                if (it.store_main_business.isNullOrBlank()) View.INVISIBLE else View.VISIBLE

            findViewById<TextView>(R.id.tv_shop_details_grade_0).text = it.store_score + "分"
            findViewById<TextView>(R.id.tv_shop_details_address_0).text =
                it.store_address

            // A null distance shows as "0km".
            findViewById<TextView>(R.id.tv_shop_details_distance_0).text =
                (it.distance ?: "0") + "km"
            findViewById<TextView>(R.id.tv_shop_details_evaluate_0).text =
                it.comment
            if (StringUtil.isBlank(it.comment)) {
                findViewById<TextView>(R.id.tv_shop_details_evaluate_0).visibility = View.INVISIBLE
            } else {
                findViewById<TextView>(R.id.tv_shop_details_evaluate_0).visibility = View.VISIBLE
            }


            findViewById<ImageView>(R.id.iv_address_right_0).visibility =
                if (isTrim) View.VISIBLE else View.INVISIBLE
            Glide.with(this).load(it.store_logo)
                .into(findViewById<ImageView>(R.id.iv_new_shop_details_img_0))
            initCouponView(it.coupon_list)
        }
    }

    /**
     * A null or empty list shows nothing. One coupon fills slot 1 and two fill both slots. With
     * more, e.g. five, coupons 0 and 1 go in the slots, the coupon_comment texts of coupons 2–4
     * become tags, and the "more" link appears.
     */
    private fun initCouponView(couponList: List<ShopDetalisCoupon>?) {
        couponList?.let {
            if (it.isNotEmpty()) {
                when (it.size) {
                    1 -> {
                        visibleCoupon1(it)

                    }
                    2 -> {
                        visibleCoupon1(it)
                        visibleCoupon2(it)

                    }
                    else -> {
                        visibleCoupon1(it)
                        visibleCoupon2(it)
                        // Same as mapping each remaining coupon to its coupon_comment.
                        val tempList = it.drop(2).flatMap {
                            arrayListOf(it.coupon_comment)
                        }.toList()

                        val myCouponAdapter = MyCouponAdapter(this, tempList)
                        findViewById<TagFlowLayout>(R.id.tag_shop_details_0_coupon).adapter =
                            myCouponAdapter
                        findViewById<TagFlowLayout>(R.id.tag_shop_details_0_coupon).visibility =
                            View.VISIBLE

                        findViewById<TextView>(R.id.tv_shop_details_0_coupon_more).visibility =
                            View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Expects at least two coupons; the amount is the currency string followed by discount_limit,
     * passed to spanMoneySize with 12.
     */
    private fun visibleCoupon2(coupon: List<ShopDetalisCoupon>) {
        findViewById<Group>(R.id.group_shop_details_0_coupon_2).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_shop_details_0_coupon_2_money).text = spanMoneySize(
            this,
            getString(R.string.yuan) + coupon[1].discount_limit, 12
        )
        findViewById<TextView>(R.id.tv_shop_details_0_coupon_2_condition).text =
            getCouponMoneyString(coupon[1])
    }

    /**
     * Expects at least one coupon; same formatting as the second slot, but for coupon[0].
     */
    private fun visibleCoupon1(coupon: List<ShopDetalisCoupon>) {
        findViewById<Group>(R.id.group_shop_details_0_coupon_1).visibility =
            View.VISIBLE
        findViewById<TextView>(R.id.tv_shop_details_0_coupon_1_money).text = spanMoneySize(
            this,
            getString(R.string.yuan) + coupon[0].discount_limit, 12
        )

        findViewById<TextView>(R.id.tv_shop_details_0_coupon_1_condition).text =
            getCouponMoneyString(coupon[0])
    }

    /**
     * Type "0" is a threshold coupon, e.g. full_reduction 100 gives "满100可用"; type "1" is shown as
     * no threshold; any other type gives an empty condition.
     */
    private fun getCouponMoneyString(shopDetailsCoupon: ShopDetalisCoupon): String {
        return when (shopDetailsCoupon.coupon_type) {
            "0" -> {
                "满${shopDetailsCoupon.full_reduction}可用"
            }
            "1" -> {
                "无门槛"
            }
            else -> ""
        }

    }

    /**
     * Each tag is a TextView inflated from the coupon layout; with a null parent the root's XML
     * layout params are not applied, and the cast requires that root to be a TextView.
     */
    private class MyCouponAdapter(val context: Context, datas: List<String>) : TagAdapter<String>(datas) {
        @SuppressLint("InflateParams")
        override fun getView(parent: FlowLayout?, position: Int, t: String?): View {

            val inflate = LayoutInflater.from(context).inflate(R.layout.app_shop_list_coupon_layout, null) as TextView
            inflate.text = t

            return inflate
        }

    }

    /**
     * This only sends the request; isCollect and the button change when the presenter reports
     * success. Following posts collection_type "2" with the store id, and unfollowing deletes by
     * collectId.
     */
    private fun doCollectOption() {
        if (!isCollect) {
            presenter.postCollect(
                mapOf(
                    "collection_type" to "2",
                    "store_id" to storeId
                )
            )
        } else {
            presenter.deleteCollect(collectId)
        }
    }

    /**
     * Shows the empty state and makes the title background act as a back button.
     */
    override fun errorDetailsData() {
        findViewById<View>(R.id.view_title_bg).setOnClickListener {
            onBackPressed()
        }
        findViewById<Group>(R.id.group_empty).visibility = View.VISIBLE
    }

    /**
     * If the response has no data, the previous collectId is kept.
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
     * Any string posted on the bus reaches this handler, but only "ORDER_BACK_HOME_PAGE" closes
     * the screen.
     */
    @Subscribe
    fun onEvent(msg: String) {
        if (msg == "ORDER_BACK_HOME_PAGE") {
            finish()
        }
    }

    /**
     * setCompoundDrawables draws a drawable only within its set bounds, so the follow icon is
     * sized to its minimum dimensions first; when following, the icon is removed and the text
     * switches to "已关注".
     */
    private fun setCollectUi() {
        if (!isCollect) {
            drawable.setBounds(
                0, 0,
                drawable.minimumWidth, drawable.minimumHeight
            )
            findViewById<TextView>(R.id.tv_collect_0).setCompoundDrawables(drawable, null, null, null)
        } else {
            findViewById<TextView>(R.id.tv_collect_0).setCompoundDrawables(null, null, null, null)
        }

        findViewById<TextView>(R.id.tv_collect_0).text = if (isCollect) "已关注" else "关注"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_shop_details
    }

    override fun setEventBusRegister(): Boolean {
        return true
    }


}
