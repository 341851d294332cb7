/*
 * Shows one store's detail screen. initData reads the login state and saved coordinates, then asks
 * the presenter for the store details. The presenter answers through sucessDetailsData,
 * errorDetailsData, successCollect and successCancelCollect. The details callback builds the tab
 * pages and fills the header. It also caches the store fields that later click handlers read:
 * phone, collection id, trim flag and activity id. It then lays out up to two coupon slots plus a
 * tag strip for the rest. The share, follow, phone and coupon handlers send users who are not
 * logged in to LoginActivity first, and an app bar listener fades the title bar as the header
 * collapses.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseActivity
import com.tallafen.banji.bean.CollectOptionBean
import com.tallafen.banji.bean.ShopDetailsBean
import com.tallafen.banji.bean.ShopDetailsDetails
import com.tallafen.banji.bean.ShopDetalisCoupon
import com.tallafen.banji.common.PackagingConfiguration
import com.tallafen.banji.contract.NewShopDetailsContract
import com.tallafen.banji.fragment.ShopCommentFragment
import com.tallafen.banji.fragment.ShopGoodsFragment
import com.tallafen.banji.fragment.SpikeFragment
import com.tallafen.banji.presenter.NewShopDetailsPresenter
import com.tallafen.banji.utils.PermissionUtils
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.callPhone
import com.tallafen.banji.utils.spanMoneySize
import com.tallafen.banji.widget.AddressGuideBottomDialog
import com.tallafen.banji.widget.CircleImageView
import com.tallafen.banji.widget.CouponBottomDialog
import com.tallafen.banji.widget.InviteFriendBottomSheetDialog
import com.tallafen.share.ShareDataConfig
import com.tallafen.share.ShareManager
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import java.io.Serializable
import kotlin.math.abs
import org.greenrobot.eventbus.Subscribe

class NewShopDetailsActivity1 :
    BaseActivity<NewShopDetailsContract.NewShopDetailsPresenter>(),
    NewShopDetailsContract.NewShopDetailsView<NewShopDetailsContract.NewShopDetailsPresenter> {

    companion object {
        @JvmStatic
        fun intentActivity(context: Context, storeId: String?, isClicked: Boolean? = false) {
            val intent = Intent(context, NewShopDetailsActivity1::class.java)
            intent.putExtra("STORE_ID", storeId)
            intent.putExtra("IS_CLICKED", isClicked as Serializable?)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_shop_details_1
    }

    override fun setEventBusRegister(): Boolean {
        return true
    }

    /**
     * Tab labels, appended by sucessDetailsData in the fixed order goods, optional activity,
     * comment. The pager adapter uses both the size of this list and its labels, so tab indices
     * follow this order.
     */
    val list = ArrayList<String>()

    private val rxPermission: RxPermissions by lazy {
        RxPermissions(this)
    }

    /**
     * The lazy dialogs are built on first use. couponDialog is first touched in initData, so it
     * exists and has started loading before any coupon click can reach it.
     */
    private val inviteFriendBottomSheet by lazy { InviteFriendBottomSheetDialog(mContext) }

    private val addressGuideBottomDialog by lazy { AddressGuideBottomDialog(this, 2) }

    private val couponDialog by lazy { CouponBottomDialog(this) }

    override fun initView() {
        // Both share callbacks read shopDetailsDetails, which stays null until sucessDetailsData
        // stores it, so a share made before the details arrive has no store name or logo.
        inviteFriendBottomSheet.setInviteFriendListener(object :
            InviteFriendBottomSheetDialog.OnInviteFriendListener {
            override fun onFriendLink() {
                val inviteCode = SharePreferencesUtil.getString(mContext, "USER_INVITATION_CODE")
                val shareDataConfig =
                    ShareDataConfig.Builder()//分享内容
                        .ShareContent(shopDetailsDetails?.store_name)
                        .ShareTitle("推荐你一家好店@${shopDetailsDetails?.store_name}，快来挑选心仪建材家居优品吧")
                        .mShareImageUrl(shopDetailsDetails?.store_logo)
                        .isWeiChat(true, "YOUR_WX_MINI_PROGRAM_ORIGINAL_ID")
                        .mMinPath("/pages/merchant-detail/index?id=${storeId}&invitation_code=${if (StringUtil.isBlank(inviteCode)) "fans" else inviteCode}")
                        .Url(PackagingConfiguration.getWXMin()).create()
                ShareManager(mContext, shareDataConfig).startShare()
            }

            override fun onFriendSave() {
                // Hands the cached details and a mode value of 0 to the poster screen.
                ShopSharePosterActivity.intentActivity(this@NewShopDetailsActivity1, shopDetailsDetails, 0)
            }
        })
    }

    /**
     * storeId and activityId can be read from outside but are only written here: storeId from the
     * intent in initData, activityId from the loaded details.
     */
    var storeId = ""
        private set

    var activityId = ""
        private set

    private var storePhone = ""

    override fun initData() {
        // Uses the saved role, or "LOGIN_NOT" when none is saved. If no user id is saved, the role
        // is forced back to "LOGIN_NOT", so a leftover role without an id counts as logged out.
        // Every login check in this class compares against this exact string.
        loginType = SharePreferencesUtil.getString(this, "USER_ROLE") ?: "LOGIN_NOT"
        if (StringUtil.isBlank(SharePreferencesUtil.getString(targetActivity, "USER_USER_ID"))) {
            loginType = "LOGIN_NOT"
        }
        latitude = SharePreferencesUtil.getString(mContext, "latitude")
        longitude = SharePreferencesUtil.getString(mContext, "longitude")
        storeId = intent.getStringExtra("STORE_ID") ?: ""
        // The presenter must be created before the details request on the next line, because that
        // request goes through it.
        presenter = NewShopDetailsPresenter(this)
        presenter.getShopDetails(storeId, latitude, longitude)
        // The store id and title are set before loadData, so the dialog loads this store's
        // coupons. Loading starts at screen start, not when the user first taps a coupon entry.
        couponDialog.setStoreId(storeId)
        couponDialog.setTitle("店铺优惠")
        couponDialog.loadData()
    }

    override fun initListener() {
        super.initListener()
        val backButton = findViewById<ImageView>(R.id.iv_back_1)
        backButton.setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.iv_share_1).setOnClickListener {
            if (loginType == "LOGIN_NOT") {
                startActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            inviteFriendBottomSheet.setShareTitle("商家分享")
            inviteFriendBottomSheet.show()
        }
        val cl_shop_details_tab_1 = findViewById<LinearLayout>(R.id.cl_shop_details_tab_1)
        // post defers the measurement until after layout, when the views' top values are real.
        // SCROLL_HEIGHT is the distance from the title bar to the tab strip. Until this runs, both
        // heights are 0.
        cl_shop_details_tab_1.post {
            val cl_title_1 = findViewById<ConstraintLayout>(R.id.cl_title_1)
            SCROLL_HEIGHT_TITLE = cl_title_1.top
            SCROLL_HEIGHT = cl_shop_details_tab_1.top - SCROLL_HEIGHT_TITLE
        }
        var maxHeight = 255
        // The offset i is 0 when the header is fully expanded and grows negative as it collapses.
        // Inside the fade range, the alpha is 255 × |i| / SCROLL_HEIGHT; for example, with
        // SCROLL_HEIGHT 200 and i = −100 the ratio is 0.5 and the alpha is 127, shown with the
        // oval icons. Past the range the bar is fully white and the grey icons are used.
        findViewById<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            // 标题栏背景随滚动距离渐变为不透明
            if (abs(i) <= SCROLL_HEIGHT) {
                val top_alpha = abs(i).toFloat() / SCROLL_HEIGHT
                val alpha = maxHeight * top_alpha
                this.findViewById<ConstraintLayout>(R.id.cl_title_1)
                    .setBackgroundColor(Color.argb(alpha.toInt(), 255, 255, 255))
                this.findViewById<ImageView>(R.id.iv_back_1)
                    .setImageResource(R.mipmap.icon_oval_back)
                this.findViewById<ImageView>(R.id.iv_share_1)
                    .setImageResource(R.mipmap.icon_oval_share)
            } else {
                this.findViewById<ConstraintLayout>(R.id.cl_title_1)
                    .setBackgroundColor(Color.argb(255F.toInt(), 255, 255, 255))
                this.findViewById<ImageView>(R.id.iv_back_1)
                    .setImageResource(R.mipmap.ic_business_arrow_grey)
                this.findViewById<ImageView>(R.id.iv_share_1)
                    .setImageResource(R.mipmap.ic_shop_details_share)
            }
        })

        findViewById<TextView>(R.id.tv_collect_1).setOnClickListener {
            if (loginType == "LOGIN_NOT") {
                startActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            doCollectOption()
        }
        // Both address taps open the guide dialog only when the loaded store's trim flag is true;
        // before the details arrive, isTrim is false and the taps do nothing.
        findViewById<TextView>(R.id.tv_address_1).setOnClickListener {
            if (isTrim) {
                addressGuideBottomDialog.show()
            }
        }
        findViewById<ImageView>(R.id.iv_address_right).setOnClickListener {
            if (isTrim) {
                addressGuideBottomDialog.show()
            }
        }
        findViewById<ImageView>(R.id.tv_phone_1).setOnClickListener {
            if (loginType == "LOGIN_NOT") {
                startActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            // If the call permissions are already granted, the store is dialled at once. Otherwise
            // only the first permission in neededCallPermissions is requested, and the
            // subscription is handed to addDisposable. Both denial branches show the same toast.
            // storePhone is empty until the details load.
            val checkMyPermissions = PermissionUtils.checkMyPermissions(
                targetActivity,
                PermissionUtils.neededCallPermissions
            )
            if (!checkMyPermissions) {
                addDisposable(rxPermission.requestEachCombined(PermissionUtils.neededCallPermissions[0])
                    .subscribe { permission ->
                        when {
                            permission.granted -> {
                                callPhone(this, storePhone)
                            }
                            permission.shouldShowRequestPermissionRationale -> {
                                showToast("获取电话权限失败")
                            }
                            else -> {
                                showToast("获取电话权限失败")
                            }
                        }
                    })
            } else {
                callPhone(this, storePhone)
            }
        }
        findViewById<LinearLayout>(R.id.ll_tab_goods).setOnClickListener {
            setTabClick(0)
        }
        findViewById<LinearLayout>(R.id.ll_tab_spike).setOnClickListener {
            setTabClick(1)
        }
        findViewById<LinearLayout>(R.id.ll_tab_comment).setOnClickListener {
            // The comment tab's index depends on whether the activity tab exists: 2 when hasSpike
            // is 1, otherwise 1, matching the order of entries in list.
            setTabClick(if (hasSpike == 1) 2 else 1)
        }

        findViewById<ConstraintLayout>(R.id.cl_shop_card_1).setOnClickListener {
            BusinessCardActivity.intentActivity(mContext, storeId)
        }

        // 领取优惠
        findViewById<TextView>(R.id.tv_shop_details_1_coupon_more).setOnClickListener {
            getCoupons()
        }
        findViewById<ImageView>(R.id.iv_shop_details_1_coupon_right_1).setOnClickListener {
            getCoupons()
        }
        findViewById<ImageView>(R.id.iv_shop_details_1_coupon_right_2).setOnClickListener {
            getCoupons()
        }
    }

    /**
     * 领取店铺优惠弹框
     */
    private fun getCoupons() {
        // Logged-out users go to login instead of seeing the coupon dialog, whose data was already
        // requested in initData.
        if (loginType == "LOGIN_NOT") {
            startActivity(LoginActivity::class.java)
            return
        }
        couponDialog.show()
    }

    private fun doCollectOption() {
        // isCollect decides the request. If the store is not followed, postCollect is sent with
        // collection_type "2" and the store id; if it is followed, the saved collectId is deleted.
        // isCollect changes only in the success callbacks, never here.
        if (!isCollect) {
            presenter.postCollect(
                mapOf(
                    Pair("collection_type", "2"),
                    Pair("store_id", storeId)
                )
            )
        } else {
            presenter.deleteCollect(collectId)
        }
    }

    private fun setTabClick(pos: Int) {
        // Switches the page, then restyles every tab. The meaning of pos depends on hasSpike:
        // 0/1/2 means goods/activity/comment when the activity tab exists, otherwise 0/1 means
        // goods/comment. OR-ing NORMAL with BOLD yields BOLD, so only the selected label is bold.
        findViewById<ViewPager2>(R.id.viewpager).setCurrentItem(pos)
        findViewById<ImageView>(R.id.iv_tab_goods).setImageResource(if (pos == 0) R.mipmap.icon_goods_select else R.mipmap.icon_goods_no_select)
        val tv_tab_goods = findViewById<TextView>(R.id.tv_tab_goods)
        tv_tab_goods.setSelected(pos == 0)
        tv_tab_goods.setTypeface(
            Typeface.DEFAULT,
            android.graphics.Typeface.NORMAL or if (pos == 0) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL
        )
        if (hasSpike == 1) {
            findViewById<ImageView>(R.id.iv_tab_spike).setImageResource(if (pos == 1) R.mipmap.ic_ms_select else R.mipmap.ic_ms_unselect)
            findViewById<ImageView>(R.id.iv_tab_evaluate).setImageResource(if (pos == 2) R.mipmap.icon_evaluate_select else R.mipmap.icon_evaluate_no_select)
            val tv_tab_spike = findViewById<TextView>(R.id.tv_tab_spike)
            tv_tab_spike.setSelected(pos == 1)
            tv_tab_spike.setTypeface(
                Typeface.DEFAULT,
                android.graphics.Typeface.NORMAL or if (pos == 1) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL
            )
            val tv_tab_evaluate = findViewById<TextView>(R.id.tv_tab_evaluate)
            tv_tab_evaluate.setSelected(pos == 2)
            tv_tab_evaluate.setTypeface(
                Typeface.DEFAULT,
                android.graphics.Typeface.NORMAL or if (pos == 2) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL
            )
        } else {
            findViewById<ImageView>(R.id.iv_tab_evaluate).setImageResource(if (pos == 1) R.mipmap.icon_evaluate_select else R.mipmap.icon_evaluate_no_select)
            val tv_tab_evaluate = findViewById<TextView>(R.id.tv_tab_evaluate)
            tv_tab_evaluate.setSelected(pos == 1)
            tv_tab_evaluate.setTypeface(
                Typeface.DEFAULT,
                android.graphics.Typeface.NORMAL or if (pos == 1) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL
            )
        }
    }

    private var shopDetailsDetails: ShopDetailsDetails? = null
    private var isCollect = false
    private var isTrim = false
    /**
     * SCROLL_HEIGHT is the collapse distance over which the title bar fades, and
     * SCROLL_HEIGHT_TITLE is the title bar's top; both are measured in the post block of
     * initListener.
     */
    private var SCROLL_HEIGHT = 0
    private var SCROLL_HEIGHT_TITLE = 0
    /**
     * Copy of the store's is_seckill value; 1 means the activity tab and its page exist, and any
     * other value hides them.
     */
    private var hasSpike = 0
    private var latitude = ""
    private var longitude = ""
    /**
     * Id of the collection record, taken from the details or from successCollect, and passed to
     * deleteCollect when the user unfollows.
     */
    private var collectId = ""
    private var loginType = "LOGIN_NOT"

    /**
     * Nothing is set up if the bean, its data or its details are null, which leaves the pager
     * without an adapter.
     */
    override fun sucessDetailsData(shopDetailsBean: ShopDetailsBean?) {
        shopDetailsBean?.let {
            it.data?.let { data ->
                data.details?.let {
                    list.add("商品")
                    hasSpike = it.is_seckill
                    if (it.is_seckill == 1) {
                        list.add("活动")
                        findViewById<LinearLayout>(R.id.ll_tab_spike).setVisibility(View.VISIBLE)
                    } else {
                        findViewById<LinearLayout>(R.id.ll_tab_spike).setVisibility(View.GONE)
                    }
                    list.add("评价")
                    // Swiping is turned off, so pages change only through setTabClick, which keeps
                    // the tab styling in step with the page.
                    findViewById<ViewPager2>(R.id.viewpager).setUserInputEnabled(false)
                    findViewById<ViewPager2>(R.id.viewpager).adapter =
                        object : FragmentStateAdapter(this) {
                            override fun getItemCount(): Int {
                                return list.size
                            }

                            override fun createFragment(position: Int): Fragment {
                                // Fragments are chosen by label rather than index. Any label other
                                // than goods or activity gets the comment fragment.
                                return when (list[position]) {
                                    "商品" -> {
                                        ShopGoodsFragment.newInstance()
                                    }
                                    "活动" -> {
                                        SpikeFragment.newInstance()
                                    }
                                    else -> {
                                        ShopCommentFragment.newInstance()
                                    }
                                }
                            }
                        }
                    shopDetailsDetails = it
                    isCollect = it.collect
                    setCollectUi()
                    isTrim = it.trim
                    activityId = it.activity_id
                    Glide.with(this)
                        .load(it.store_logo)
                        .into(findViewById<CircleImageView>(R.id.iv_shop_details_img))
                    collectId = it.collection_id
                    // A missing phone becomes an empty string. A missing main business hides its
                    // line with INVISIBLE, so its space is kept, and a missing distance shows as
                    // "0km".
                    storePhone = it.company_phone ?: ""
                    findViewById<TextView>(R.id.tv_name_1).text = it.store_name
                    findViewById<TextView>(R.id.tv_content_1).text =
                        "主营：${it.store_main_business}"
                    findViewById<TextView>(R.id.tv_content_1).visibility =
                        if (it.store_main_business.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
                    findViewById<TextView>(R.id.tv_grade_1).text = "${it.store_score}分"
                    findViewById<TextView>(R.id.tv_address_1).text = it.store_address
                    findViewById<TextView>(R.id.tv_distance_1).text = "${it.distance ?: "0"}km"

                    initCouponView(it.coupon_list)
                }
            }
        }
    }

    /**
     * A null or empty list leaves every coupon view as the layout declares it. With one coupon
     * only slot one is filled; with two, both slots are filled. With five, slots one and two take
     * coupons 0 and 1, and the tag strip gets the comments of coupons 2, 3 and 4.
     */
    private fun initCouponView(couponList: List<ShopDetalisCoupon>?) {
        if (couponList.isNullOrEmpty())
            return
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
                // 其他的放到一个TagFlowLayout中
                val data = couponList.subList(2, couponList.size).map {
                    it.coupon_comment
                }
                val adapter = MyCouponAdapter(this, data)
                val tag_shop_details_1_coupon = findViewById<TagFlowLayout>(R.id.tag_shop_details_1_coupon)
                tag_shop_details_1_coupon.adapter = adapter
                tag_shop_details_1_coupon.visibility = View.VISIBLE
                // The "more" entry becomes visible only when there are three or more coupons; the
                // arrow views next to it also open the coupon dialog.
                findViewById<TextView>(R.id.tv_shop_details_1_coupon_more).visibility = View.VISIBLE
            }
        }
    }

    private fun visibleCoupon2(coupon: List<ShopDetalisCoupon>) {
        findViewById<Group>(R.id.group_shop_details_1_coupon_2).visibility = View.VISIBLE
        // The slot shows coupon 1's discount_limit, prefixed with the currency string and
        // formatted by spanMoneySize. The caller must pass at least two coupons.
        findViewById<TextView>(R.id.tv_shop_details_1_coupon_2_money).text =
            spanMoneySize(this, this.getString(R.string.yuan) + coupon[1].discount_limit, 12)
        findViewById<TextView>(R.id.tv_shop_details_1_coupon_2_condition).text = getCouponMoneyString(coupon[1])
    }

    private fun visibleCoupon1(coupon: List<ShopDetalisCoupon>) {
        findViewById<Group>(R.id.group_shop_details_1_coupon_1).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_shop_details_1_coupon_1_money).text =
            spanMoneySize(this, this.getString(R.string.yuan) + coupon[0].discount_limit, 12)
        findViewById<TextView>(R.id.tv_shop_details_1_coupon_1_condition).text = getCouponMoneyString(coupon[0])
    }

    /**
     * Condition text by coupon_type: "0" builds a threshold label from full_reduction (100 gives
     * "满100可用"), "1" gives the no-threshold label, and any other type gives an empty string.
     */
    private fun getCouponMoneyString(shopDetailsCoupon: ShopDetalisCoupon): String {
        return when (shopDetailsCoupon.coupon_type) {
            "0" -> "满${shopDetailsCoupon.full_reduction}可用"
            "1" -> "无门槛"
            else -> ""
        }
    }


    /**
     * On failure the empty-state group is shown, and view_title_bg is made to act as a back
     * button.
     */
    override fun errorDetailsData() {
        val backButton = findViewById<View>(R.id.view_title_bg)
        backButton.setOnClickListener {
            onBackPressed()
        }
        findViewById<Group>(R.id.group_empty).visibility = View.VISIBLE
    }

    private fun setCollectUi() {
        findViewById<TextView>(R.id.tv_collect_1).text = if (isCollect) "已关注" else "关注"
    }

    /**
     * Marks the store as followed and keeps the new collection id from the response, so a later
     * unfollow deletes that record; if the response has no data, the previous id stays.
     */
    override fun successCollect(collectOptionBean: CollectOptionBean?) {
        isCollect = true
        collectOptionBean?.let {
            it.data?.let { data ->
                collectId = data.collection_id
            }
        }
        setCollectUi()
    }

    override fun successCancelCollect() {
        // Clears only the flag; collectId keeps its old value until the next follow replaces it.
        isCollect = false
        setCollectUi()
    }


    /**
     * Receives EventBus string events because setEventBusRegister returns true. Only
     * "ORDER_BACK_HOME_PAGE" closes the screen; other strings are ignored.
     */
    @Subscribe
    fun onEvent(msg: String) {
        when (msg) {
            "ORDER_BACK_HOME_PAGE" -> {
                finish()
            }
        }
    }

    /**
     * Inflates one TextView per coupon comment without a parent view. The layout's root must be a
     * TextView, or the cast fails.
     */
    private class MyCouponAdapter(val context: Context, dates: List<String>) : TagAdapter<String>(dates) {
        override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
            val inflate = LayoutInflater.from(context)
                .inflate(R.layout.app_shop_list_coupon_layout, null) as TextView
            inflate.text = t
            return inflate
        }
    }
}
