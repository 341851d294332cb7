/*
 * Shows one product's detail page and lets the user add it to the cart, buy it, collect it, share
 * it, set flash-sale reminders and page through its comments. initData reads the goods id and
 * optional gaId from the intent and asks the presenter for details. The presenter answers through
 * the success callbacks, and successGoodsDetailsData fills the banner, prices, store block and
 * parameter list. A non-blank gaId switches the page into flash-sale mode: collecting is hidden,
 * attribute picking goes to the spike dialog, and a countdown may reload the details. Click
 * handlers and presenter calls share loginType, storeId, status and page, and storeId stays empty
 * until the details arrive.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.bgabanner.BGABanner
import com.android.mytablayout.TabLayout
import com.tallafen.banji.R
import com.tallafen.banji.adapter.GoodsDetailsParamsAdapter
import com.tallafen.banji.adapter.ShopDetailsEvaluateAdapter
import com.tallafen.banji.base.BaseActivity
import com.tallafen.banji.bean.CollectOptionBean
import com.tallafen.banji.bean.EvaluateListBean
import com.tallafen.banji.bean.GoodsDetailsBean
import com.tallafen.banji.bean.GoodsDetailsData
import com.tallafen.banji.bean.ShopCarGoods
import com.tallafen.banji.bean.ShopCarOptionPostBean
import com.tallafen.banji.bean.ShopCarTrolley
import com.tallafen.banji.bean.TitleValueBean
import com.tallafen.banji.common.PackagingConfiguration
import com.tallafen.banji.contract.GoodsDetailsContract
import com.tallafen.banji.presenter.GoodsDetailsPresenter
import com.tallafen.banji.utils.JumpUtils
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.spanMoneySize
import com.tallafen.banji.utils.startWxApp
import com.tallafen.banji.widget.CouponBottomDialog
import com.tallafen.banji.widget.GoodsAttrSelectDialog
import com.tallafen.banji.widget.InviteFriendBottomSheetDialog
import com.tallafen.banji.widget.RatingBar
import com.tallafen.banji.widget.SpikeGoodsAttrSelectDialog
import com.tallafen.share.ShareDataConfig
import com.tallafen.share.ShareManager
import com.bumptech.glide.Glide
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import java.io.Serializable
import org.greenrobot.eventbus.Subscribe

/**
 * Serves as the view of the goods details contract and as the SpringView refresh listener, so
 * presenter results arrive here and pull gestures call onRefresh and onLoadmore.
 */
class GoodsDetailsActivity :
    BaseActivity<GoodsDetailsContract.GoodsDetailsPresenter>(),
    GoodsDetailsContract.GoodsDetailsView<GoodsDetailsContract.GoodsDetailsPresenter>,
    SpringView.OnFreshListener {

    /**
     * Last loaded details, null until the first successGoodsDetailsData. Share, poster and order
     * builders read it null-safely, so before loading they send nulls, do nothing, or build empty
     * lists.
     */
    var goodsDetailsData: GoodsDetailsData? = null

    /**
     * The adapters and dialogs are lazy, so each is built on first use, once the activity exists
     * and `this` is a usable context.
     */
    private val evaluateAdapter by lazy {
        ShopDetailsEvaluateAdapter(this)
    }

    private val detailsImgAdapter by lazy {
        GoodsDetailsImgAdapter(this)
    }

    private val paramsAdapter by lazy {
        GoodsDetailsParamsAdapter(this)
    }
    private val attrSelectDialog by lazy {
        GoodsAttrSelectDialog(this)
    }

    private val spikeAttrSelectDialog by lazy {
        SpikeGoodsAttrSelectDialog(this)
    }

    private val inviteFriendBottomSheet by lazy {
        InviteFriendBottomSheetDialog(mContext)
    }

    /**
     * Goods id from the intent extra, or empty when the extra is missing; it is sent as is in
     * every presenter request.
     */
    private var goodsId = ""
    /**
     * Gift flag copied from the details and sent with add-to-cart requests; it is -1 until details
     * arrive.
     */
    private var isGift = -1
    /**
     * Comment page number: onRefresh resets it to 1, and onLoadmore increments it only while
     * hasNext is true.
     */
    private var page = 1
    private var storeId: String = ""
    private var collectId: String = ""
    /**
     * Set from each comment response; when it is false, load-more shows a no-more-data toast
     * instead of requesting.
     */
    private var hasNext = false
    /**
     * True until the first comment response arrives. That response builds the filter tags once,
     * and selecting the evaluate tab triggers a load only while this is still true.
     */
    private var commentFirst = true
    /**
     * isCollect decides whether doCollectOption adds or deletes, and collectId is the id used for
     * deleting.
     */
    private var isCollect = false
    /**
     * The exact string "LOGIN_NOT" marks a logged-out user. Each gated click handler compares
     * against it and opens LoginActivity instead of acting.
     */
    private var loginType = "LOGIN_NOT"
    /**
     * Index of the last selected comment filter tag, sent as the status parameter of comment
     * requests; it stays 0 until a tag is picked.
     */
    private var status = 0
    private val paramsList = arrayListOf<TitleValueBean>()
    /**
     * VIP level read from preferences in initData. It is sent with every details request, and
     * values -1 and 0 hide the save and earn labels.
     */
    private var memberLevel = -1
    private val couponDialog by lazy {
        CouponBottomDialog(this)
    }

    //记录是否已设置抢购提醒
    private var isRemind = false
    /**
     * Store template passed with storeId when the store page is opened; it is replaced from
     * store_data once details load.
     */
    private var storeTemplate: String? = "1"

    /**
     * Live room id from the details, handed to startWxApp when the live banner is tapped; it is
     * empty before loading.
     */
    private var roomId: String? = ""
    /**
     * Countdown to the flash-sale start, kept so that onDestroy can cancel it.
     */
    private var spikeCountUtil: CountDownTimer? = null
    /**
     * Copied from sec_kill_status on each load; 0 blocks both the spike attribute row and the
     * spike buy button with a not-started toast.
     */
    private var spikeStatus = 0

    //抢购商品
    private var gaId = ""

    /**
     * Image list handed to the full-screen viewer. The banner click reads this field at tap time,
     * so it sees the list from the latest load.
     */
    private var goodsBannerImageList: MutableList<String>? = java.util.ArrayList()

    //提醒图标
    private val drawableLeft: Drawable by lazy {
        resources.getDrawable(R.mipmap.ic_remind_red)
    }
    /**
     * The cover URL is the first banner image and is set whenever the image list is non-empty. The
     * video URL and goods name are set only when desc_video is non-blank.
     */
    private var videoImageUrl = ""
    private var videoUrl: String = ""
    private var goodsName: String = ""

    //记录直播间id
    private val cloudHomeRoomId: Int by lazy {
        // Room id forwarded to OrderSubmitActivity on a direct buy; it is -1 when the extra is
        // absent.
        intent.getIntExtra("CLOUD_HOME_ROOM_ID_KEY", -1)
    }

    private var shareConfig: ShareDataConfig? = null


    companion object {

        /*****
         * @param gaId       如果是抢购那么传入gaId
         */
        fun inetentActivity(context: Context, goodsId: String, gaId: String? = "") {
            // Starts the details page with room id 0; pass a non-blank gaId to open it in
            // flash-sale mode.
            intentCloudHomeActivity(context, 0, goodsId, gaId)
        }

        /**
         * Builds and starts an intent carrying the goods id, room id and gaId extras that initData
         * and cloudHomeRoomId read back.
         */
        fun intentCloudHomeActivity(
            context: Context,
            roomId: Int,
            goodsId: String,
            gaId: String? = ""
        ) {
            val intent = Intent(
                context,
                GoodsDetailsActivity::class.java
            )
            intent.putExtra("GOODS_ID", goodsId)
            intent.putExtra("CLOUD_HOME_ROOM_ID_KEY", roomId)
            intent.putExtra("GA_ID", gaId)
            context.startActivity(intent)
        }

        /*****
         * 返回跳转到商品详情的Intent，不直接启动
         */
        fun intentActivity(context: Context, goodsId: String): Intent {
            val intent = Intent(
                context,
                GoodsDetailsActivity::class.java
            )
            intent.putExtra("GOODS_ID", goodsId)
            intent.putExtra("CLOUD_HOME_ROOM_ID_KEY", "")
            intent.putExtra("GA_ID", "")
            return intent
        }

    }

    /**
     * IM credentials are read lazily from preferences on the first IM tap and default to empty
     * strings.
     */
    private val imUserSig by lazy {
        SharePreferencesUtil.getString(targetActivity, "IM_USER_SIG_KEY") ?: ""
    }

    private val imUserId by lazy {
        SharePreferencesUtil.getString(
            targetActivity,
            "IM_USER_ID_KEY ="
        ) ?: ""
    }


    /**
     * Adds the four tabs in the order goods, details, params, evaluate. The tab listener in
     * initListener depends on these positions 0 to 3.
     */
    override fun initView() {
        setTypeFace(findViewById<TextView>(R.id.tv_evaluate_grade))
        findViewById<ConstraintLayout>(R.id.cl_bottom).setBackgroundResource(R.color.cl_FFFFFF)
        arrayOf(
            getString(R.string.shop_goods_str),
            getString(R.string.details_str),
            getString(R.string.params_str),
            getString(R.string.evaluate_str)
        ).forEach {
            findViewById<TabLayout>(R.id.tab).addTab(
                findViewById<TabLayout>(R.id.tab).newTab().setText(it)
            )
        }
        // User role from preferences. It is forced to "LOGIN_NOT" whenever the stored user id is
        // blank, so a stored role alone does not count as logged in.
        loginType = SharePreferencesUtil.getString(
            this,
            "USER_ROLE"
        ) ?: "LOGIN_NOT"
        if (StringUtil.isBlank(SharePreferencesUtil.getString(targetActivity, "USER_USER_ID"))) {
            loginType = "LOGIN_NOT"
        }

        val bgaBanner =
            findViewById<BGABanner>(R.id.bga)
        // Each banner page loads its URL with Glide. A tap opens LagePhotoActivity with the whole
        // image list and the tapped position; for example, tapping the third image passes position
        // 2.
        bgaBanner.setAdapter(BGABanner.Adapter<ImageView, String> { banner, itemView, model, position ->
            itemView.scaleType = ImageView.ScaleType.FIT_XY
            Glide.with(mContext)
                .load(model)
                .placeholder(R.color.cl_f5f5f5)
                .into(itemView)
            itemView.setOnClickListener {
                val intent = Intent(
                    mContext,
                    LagePhotoActivity::class.java
                )
                intent.putExtra("photo_data", goodsBannerImageList as java.util.ArrayList<String>?)
                intent.putExtra("position", position)
                mContext.startActivity(
                    intent
                )
            }
        })
        // The pull header and footer call onRefresh and onLoadmore, which drive comment paging.
        findViewById<SpringView>(R.id.sv).apply {
            setHeader(DefaultHeader(this@GoodsDetailsActivity))
            footer = DefaultFooter(this@GoodsDetailsActivity)
            type = SpringView.Type.FOLLOW
            setListener(this@GoodsDetailsActivity)
        }
        // Nested scrolling is off on each list so that the outer NestedScrollView scrolls the page
        // as one. setHasFixedSize tells RecyclerView that item changes do not resize the view.
        findViewById<RecyclerView>(R.id.rv_goods_details_list).apply {
            layoutManager = LinearLayoutManager(this@GoodsDetailsActivity)
            adapter = detailsImgAdapter
            isNestedScrollingEnabled = false
            isFocusableInTouchMode = false
            setHasFixedSize(true)
        }
        findViewById<RecyclerView>(R.id.rv_params_list).apply {
            layoutManager = LinearLayoutManager(this@GoodsDetailsActivity)
            adapter = paramsAdapter
            isNestedScrollingEnabled = false
            isFocusableInTouchMode = false
            setHasFixedSize(true)
        }
        findViewById<RecyclerView>(R.id.rv_evaluate_list).apply {
            layoutManager = LinearLayoutManager(this@GoodsDetailsActivity)
            adapter = evaluateAdapter
            isNestedScrollingEnabled = false
            isFocusableInTouchMode = false
            setHasFixedSize(true)
        }
    }

    /**
     * Reads the extras, creates the presenter and then requests details. The presenter must be
     * assigned before that request and before any click handler uses it.
     */
    override fun initData() {

        goodsId = intent.getStringExtra("GOODS_ID") ?: ""

        gaId = intent.getStringExtra("GA_ID") ?: ""

        memberLevel = SharePreferencesUtil.getInt(this, "USER_VIP_MEMBER_LEVEL")
        presenter = GoodsDetailsPresenter(this)
        couponDialog.setTitle("商品优惠")
        // Flash-sale pages hide both collect controls, so doCollectOption can only be reached for
        // normal goods.
        if (gaId.isNotBlank()) {
            findViewById<ImageView>(R.id.iv_collect).visibility = View.GONE
            findViewById<TextView>(R.id.tv_collect).visibility = View.GONE

        } else {
            findViewById<ImageView>(R.id.iv_collect).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_collect).visibility = View.VISIBLE
        }
        // Details come back through successGoodsDetailsData; the footprint call is separate, and
        // its result is not handled here.
        presenter.getGoodsDetails(goodsId, memberLevel, gaId)
        presenter.addFootPrint(goodsId)

    }

    /*****
     * 监听类
     */
    override fun initListener() {
        // Registers every click and dialog callback. Most action handlers first send logged-out
        // users to LoginActivity and return.
        super.initListener()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // Add-to-cart opens the attribute dialog with option type 0; buy uses 1 and the attribute
        // row uses 2. Results come back through attrSelectCallBack below.
        findViewById<TextView>(R.id.tv_add_car).setOnClickListener {
            if (loginType == "LOGIN_NOT") {
                startActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            attrSelectDialog.setGoodsId(goodsId, "")
            attrSelectDialog.setOptionType(0)
            attrSelectDialog.isCacheNum(true)
            attrSelectDialog.loadAttrData()
        }
        // successGoodsDetailsData gives this coupon dialog its store and goods ids and loads it;
        // this handler only shows it.
        findViewById<TextView>(R.id.tv_get_coupon).setOnClickListener {
            if (loginType == "LOGIN_NOT") {
                startActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            couponDialog.show()
        }
        inviteFriendBottomSheet.setInviteFriendListener(object :
            InviteFriendBottomSheetDialog.OnInviteFriendListener {
            // Shares a mini-program page whose path carries the invitation code (or "fans" when
            // none is stored) and the goods id. The title, text and first image come from the
            // loaded details.
            override fun onFriendLink() {
                val code = SharePreferencesUtil.getString(mContext, "USER_INVITATION_CODE")
                val uniApp: ShareDataConfig =
                    ShareDataConfig.Builder()
                        .ShareContent(goodsDetailsData?.desc_txt)
                        .ShareTitle(goodsDetailsData?.goods_name)
                        .mShareImageUrl(goodsDetailsData?.img_list?.get(0))
                        .isWeiChat(true, "YOUR_WX_MINI_PROGRAM_ID")
                        .mMinPath(
                            "pages/product/details?invitation_code=${if (StringUtil.isBlank(code)) "fans" else code}&goods_id=${goodsDetailsData?.goods_id}"
                        )
                        .Url(PackagingConfiguration.getWXMin())
                        .create()
                ShareManager(mContext, uniApp).startShare()

            }

            // Opens the poster page only once details have loaded, passing 1 through unchanged.
            override fun onFriendSave() {
                if (goodsDetailsData != null) {
                    ShopSharePosterActivity.intentActivity(
                        this@GoodsDetailsActivity,
                        goodsDetailsData,
                        1
                    )
                }
            }
        })
        findViewById<TextView>(R.id.tv_share).setOnClickListener {
            if (loginType == "LOGIN_NOT") {
                startActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            inviteFriendBottomSheet.setShareTitle("商品分享")
            inviteFriendBottomSheet.show()
        }
        // The buy area uses option type 1, whose callback builds an order locally and opens
        // OrderSubmitActivity.
        findViewById<View>(R.id.view_buy_bg).setOnClickListener {
            if (loginType == "LOGIN_NOT") {
                startActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            attrSelectDialog.setOptionType(1)
            attrSelectDialog.isCacheNum(true)
            attrSelectDialog.setGoodsId(goodsId, "")
            attrSelectDialog.loadAttrData()
        }

        // All three store views open the same store page from storeTemplate and storeId, which
        // hold "1" and empty until details load.
        findViewById<View>(R.id.view_shop_bg).setOnClickListener {
            StringUtil.intentStoreDetails(mContext, storeTemplate, storeId)
        }
        findViewById<TextView>(R.id.tv_shop).setOnClickListener {
            StringUtil.intentStoreDetails(mContext, storeTemplate, storeId)
        }
        findViewById<ImageView>(R.id.iv_shop).setOnClickListener {
            StringUtil.intentStoreDetails(mContext, storeTemplate, storeId)
        }
        //添加在线客服
        findViewById<ImageView>(R.id.iv_im_btn).visibility = View.GONE
        findViewById<TextView>(R.id.tv_im_title).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_im_btn).setOnClickListener {
            if (loginType == "LOGIN_NOT") {
                startActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            TUIKit.login(imUserId, imUserSig, object : IUIKitCallBack {
                override fun onError(module: String?, errCode: Int, errMsg: String?) {
                    Log.e("kk", "onError" + "errCode:$errCode errString:" + errMsg)
                }

                override fun onSuccess(data: Any?) {
                }
            })
        }
        //直播详情
        findViewById<ImageView>(R.id.iv_living_house_bg).setOnClickListener {
            // roomId comes from the last details load and is empty before it.
            startWxApp(roomId)
        }
        findViewById<TextView>(R.id.tv_goods_attr).setOnClickListener {
            if (loginType == "LOGIN_NOT") {
                startActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            // Normal goods use the ordinary attribute dialog. Flash-sale goods use the spike
            // dialog, which also needs gaId and is refused while spikeStatus is 0. isGoodsRefresh
            // is cleared after loadAttrData in both branches.
            if (gaId.isBlank()) {
                attrSelectDialog.setGoodsId(goodsId, "")
                attrSelectDialog.setOptionType(2)
                attrSelectDialog.isCacheNum(true)
                attrSelectDialog.loadAttrData()
                attrSelectDialog.isGoodsRefresh = false
            } else {
                if (spikeStatus == 0) {
                    showToast("活动还未开始")
                    return@setOnClickListener
                }
                spikeAttrSelectDialog.setGoodsId(goodsId, "")
                spikeAttrSelectDialog.setGaId(gaId)
                spikeAttrSelectDialog.setOptionType(2)
                spikeAttrSelectDialog.isCacheNum(true)
                spikeAttrSelectDialog.loadAttrData()
                spikeAttrSelectDialog.isGoodsRefresh = false
            }
        }
        // When the spike dialog closes, the attribute row shows the chosen names. For position 0
        // they are shown even when empty; for other positions an empty value falls back to the
        // "已选择" label.
        spikeAttrSelectDialog.attrSelectDialogDismissCallback { attrNameList, position ->
            if (position == 0) {
                findViewById<TextView>(R.id.tv_goods_attr).text =
                    attrNameList
            } else {
                if (attrNameList.isNotEmpty()) {
                    findViewById<TextView>(R.id.tv_goods_attr).text =
                        attrNameList
                } else {
                    findViewById<TextView>(R.id.tv_goods_attr).text =
                        "已选择"
                }
            }
        }
        // Builds a one-item trolley and opens order submit. The line total is spike price times
        // quantity through formatValue; for example, "9.9" and "2" give 19.8. The install fee is
        // erection_price times the same quantity. Without loaded details the list stays empty, but
        // the order page still opens.
        spikeAttrSelectDialog.spikeAttrSelectCallBack { inputNum, spikePirce, goodsId, goodsAttrId, attrName ->
            val list = arrayListOf<ShopCarTrolley>()
            val listGoods = arrayListOf<ShopCarGoods>()
            goodsDetailsData?.let {
                listGoods.add(
                    ShopCarGoods(
                        arrayListOf(),
                        arrayListOf(),
                        it.brand_name,
                        it.erection,
                        it.erection_price,
                        it.free_shipping,
                        this.goodsId,
                        it.goods_name,
                        it.img_list,
                        it.is_gift,
                        "-1",
                        it.model,
                        inputNum.toDouble(),
                        spikePirce,
                        it.specification,
                        StringUtil.formatValue(
                            StringUtil.checkStringBlankDouble(spikePirce) * StringUtil.checkStringBlankDouble(
                                inputNum
                            )
                        ).toDouble(),
                        StringUtil.formatValue(it.erection_price * inputNum.toDouble()).toDouble(),
                        inputNum,
                        it.store_id,
                        false,
                        it.sale_price,
                        it.sale_by_package,
                        "-1"
                    )
                )
                // The trolley is tagged "spike" and carries goodsAttrId, gaId and the quantity
                // along with the store.
                list.add(
                    ShopCarTrolley(
                        listGoods,
                        it.store_name,
                        it.store_id, "spike",
                        goodsAttrId,
                        gaId,
                        inputNum,
                        false,
                        false
                    )
                )
            }
            // The order total passed here is the same price-times-quantity value as the line
            // total, converted to a string.
            OrderSubmitActivity.intentActivity(
                this,
                list,
                StringUtil.formatValue(
                    StringUtil.checkStringBlankDouble(spikePirce) * StringUtil.checkStringBlankDouble(
                        inputNum
                    )
                ).toString()
            )
        }
        //属性选择回调
        attrSelectDialog.attrSelectDialogDismissCallback { attrNameList, position ->
            if (position == 0) {
                // Uses the same label rule as the spike dialog, except the names arrive as a list
                // and are joined with commas; for example, [red, L] becomes "red,L".
                findViewById<TextView>(R.id.tv_goods_attr).text =
                    StringUtil.join(",", attrNameList)
            } else {
                if (attrNameList.isNotEmpty()) {
                    findViewById<TextView>(R.id.tv_goods_attr).text =
                        StringUtil.join(",", attrNameList)
                } else {
                    findViewById<TextView>(R.id.tv_goods_attr).text =
                        "已选择"
                }
            }
        }

        //属性选择查看已选择的点击回调
        attrSelectDialog.attrSelectCallBack { type, goodsAttrId, inputNum, num, attrList, attrNameList, storeId ->
            findViewById<TextView>(R.id.tv_goods_attr).text =
                StringUtil.join(",", attrNameList)
            // Type 0 adds to the cart, sending num when sale_by_package is 0 and the typed
            // inputNum otherwise. Type 1 builds a direct order. Any other type only updates the
            // label above.
            if (type == 0) {
                presenter.postAddShopCar(
                    ShopCarOptionPostBean(
                        attrList,
                        goodsId,
                        goodsAttrId,
                        if (goodsDetailsData?.sale_by_package == 0) num.toString() else inputNum,
                        isGift,
                        storeId,
                        null,
                        null
                    )
                )
            } else if (type == 1) {
                // A direct buy builds a one-item trolley from the details and the dialog's prices.
                // attrList and attrNameList are asserted non-null here, so the dialog must supply
                // them for type 1. The install fee uses the same quantity choice; for example,
                // 15.0 × 4 = 60.0.
                val list = arrayListOf<ShopCarTrolley>()
                val listGoods = arrayListOf<ShopCarGoods>()
                goodsDetailsData?.let {
                    listGoods.add(
                        ShopCarGoods(
                            attrList!!,
                            attrNameList!!,
                            it.brand_name,
                            it.erection,
                            it.erection_price,
                            it.free_shipping,
                            this.goodsId,
                            it.goods_name,
                            it.img_list,
                            it.is_gift,
                            "-1",
                            it.model,
                            if (it.sale_by_package == 0) num else inputNum.toDouble(),
                            attrSelectDialog.countSinglePrice.toString(),
                            it.specification,
                            StringUtil.checkStringBlankDouble(attrSelectDialog.getMoney()),
                            StringUtil.formatValue(it.erection_price * (if (goodsDetailsData?.sale_by_package == 0) num else inputNum.toDouble())).toDouble(),
                            goodsAttrId.toString(),
                            it.store_id,
                            false,
                            it.sale_price,
                            it.sale_by_package,
                            attrSelectDialog.discountMoney.toString()
                        )
                    )
                    list.add(ShopCarTrolley(listGoods, it.store_name, it.store_id, "", "", "", "", false, false))
                }
                // The dialog's getMoney value becomes the order total, and cloudHomeRoomId is
                // forwarded with it.
                OrderSubmitActivity.intentActivity(
                    this,
                    list,
                    attrSelectDialog.getMoney(),
                    cloudHomeRoomId
                )
            }
        }
        // Both collect views share doCollectOption, which adds or removes depending on isCollect.
        findViewById<TextView>(R.id.tv_collect).setOnClickListener {
            if (loginType == "LOGIN_NOT") {
                startActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            doCollectOption()
        }
        findViewById<ImageView>(R.id.iv_collect).setOnClickListener {
            if (loginType == "LOGIN_NOT") {
                startActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            doCollectOption()
        }
        // The last index in the selected set becomes status, and comments reload from page 1. With
        // an empty selection, status keeps its previous value but the reload still happens.
        findViewById<TagFlowLayout>(R.id.tag_evaluate_list).setOnSelectListener {
            it.forEach { it ->
                status = it
            }
            onRefresh()
        }
        // Top of the details section, measured after layout through post. It is 0 until then, so
        // an early tap on the details tab scrolls to the top.
        var detailsY = 0
        findViewById<View>(R.id.view_goods_details_bg).post {
            detailsY = findViewById<View>(R.id.view_goods_details_bg).top
        }
        findViewById<TabLayout>(R.id.tab).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            // Tabs 0 and 1 share the goods panel and differ only in scroll position. Tab 2 shows
            // the parameters and tab 3 the comments, and both hide the bottom bar. Tab 3 loads
            // comments only until the first comment response has set commentFirst to false.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val index = tab?.position ?: 0
                if (index == 3) {
                    if (commentFirst) {
                        onRefresh()
                    }
                }
                findViewById<ConstraintLayout>(R.id.cl_goods).visibility =
                    if (index == 0 || index == 1) View.VISIBLE else View.GONE
                findViewById<ConstraintLayout>(R.id.cl_params).visibility =
                    if (index == 2) View.VISIBLE else View.GONE
                findViewById<ConstraintLayout>(R.id.cl_evaluate).visibility =
                    if (index == 3) View.VISIBLE else View.GONE
                when (tab?.position) {
                    0 -> {
                        findViewById<NestedScrollView>(R.id.scroll).scrollTo(0, 0)
                        findViewById<ConstraintLayout>(R.id.cl_bottom).visibility =
                            View.VISIBLE
                    }
                    1 -> {
                        findViewById<NestedScrollView>(R.id.scroll).scrollTo(0, detailsY)
                        findViewById<ConstraintLayout>(R.id.cl_bottom).visibility =
                            View.VISIBLE
                    }
                    2, 3 -> findViewById<ConstraintLayout>(R.id.cl_bottom).visibility =
                        View.GONE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // Tapping a description image opens the viewer with desc_img and the tapped index.
        detailsImgAdapter.goodsDetailsImageClick { it ->
            mContext.startActivity(
                Intent(
                    mContext,
                    LagePhotoActivity::class.java
                ).apply {
                    putExtra(
                        "photo_data",
                        goodsDetailsData?.desc_img as Serializable
                    )
                    putExtra(
                        "position",
                        it
                    )
                })
        }

        //提醒我
        findViewById<TextView>(R.id.tv_ready_spike_remind).setOnClickListener {
            if (loginType == "LOGIN_NOT") {
                startActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            // isRemind chooses between cancelling and setting the reminder. The flag and button
            // change only in successRemind or successCancelRemind, so a failed request leaves both
            // as they were.
            if (isRemind) {
                presenter.putCancelRemind(
                    mapOf(
                        "ga_id" to gaId
                    )
                )
            } else {
                presenter.postSpikeRemind(
                    mapOf(
                        "ga_id" to gaId
                    )
                )
            }
        }
        // Opens the same spike dialog as the attribute row, with the same login and spikeStatus
        // guards.
        findViewById<TextView>(R.id.tv_spike_buy).setOnClickListener {
            if (loginType == "LOGIN_NOT") {
                startActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            if (spikeStatus == 0) {

                showToast("活动还未开始")
                return@setOnClickListener
            }
            spikeAttrSelectDialog.setGoodsId(goodsId, "")
            spikeAttrSelectDialog.setGaId(gaId)
            spikeAttrSelectDialog.setOptionType(2)
            spikeAttrSelectDialog.isCacheNum(true)
            spikeAttrSelectDialog.loadAttrData()
            spikeAttrSelectDialog.isGoodsRefresh = false
        }
        // Plays desc_video with the first banner image as its cover; both URLs are empty until
        // details load.
        findViewById<ImageView>(R.id.iv_goods_video).setOnClickListener {
            JumpUtils.goToVideoPickPlayer(
                this, findViewById<View>(R.id.view_goods_transition), videoImageUrl,
                videoUrl, goodsName
            )
        }
    }

    /**
     * Fills the page from a details response and ignores a null one. It can run again, because the
     * flash-sale countdown reloads details. For that reason the parameter list is cleared first,
     * and the collect state and store fields are overwritten each time.
     */
    override fun successGoodsDetailsData(goodsDetailsBean: GoodsDetailsBean?) {
        goodsDetailsBean?.data?.let {
            paramsList.clear()
            goodsDetailsData = it
            // Any non-zero is_collect counts as collected, and a missing collection_id is stored
            // as empty.
            isCollect = it.is_collect != 0
            collectId = it.collection_id ?: ""
            isGift = it.is_gift
            it.store_data?.let {
                storeTemplate = it.store_template
            }
            setCollectUi()
            if (!StringUtil.isBlank(it.desc_video)) {
                videoUrl = it.desc_video
                goodsName = it.goods_name
                findViewById<ImageView>(R.id.iv_goods_video).visibility = View.VISIBLE
            }
            // The sale price is shown first; for normal goods, the price block below may replace
            // it with the minimum price or a range.
            findViewById<TextView>(R.id.tv_money).text =
                this.spanMoneySize("${getString(R.string.yuan)}${it.sale_price}", 14)
            roomId = it.room_id
            storeId = it.store_id
            findViewById<TextView>(R.id.tv_content).text = it.goods_name
            spikeStatus = it.sec_kill_status
            // In flash-sale mode, sec_kill_status 1 shows the buy group with remaining count and
            // prices. Any other value shows the start time, starts a countdown and shows the
            // reminder button.
            if (gaId.isNotBlank()) {
                findViewById<TextView>(R.id.tv_spike_buy).visibility = View.VISIBLE
                if (it.sec_kill_status == 1) {
                    findViewById<TextView>(R.id.tv_spike_buy).text =
                        "马上抢"
                    setTypeFace(findViewById<TextView>(R.id.tv_spike_money))
                    setTypeFace(findViewById<TextView>(R.id.tv_spike_old_money))
                    findViewById<Group>(R.id.group_spike).visibility = View.VISIBLE
                    findViewById<Group>(R.id.group_ready_spike).visibility = View.GONE
                    //全部秒杀数量
                    findViewById<TextView>(R.id.tv_spike_num).text =
                        it.sec_kill_remain_num_total
                    findViewById<TextView>(R.id.tv_spike_money).text = this.spanMoneySize(
                        "${getString(R.string.yuan)}${it.sec_kill_min_price}",
                        16
                    )
                    findViewById<TextView>(R.id.tv_spike_old_money).text = this.spanMoneySize(
                        "${getString(R.string.yuan)}${it.min_price}",
                        10
                    )
                    // Setting paint flags replaces the previous ones, so anti-aliasing is set
                    // again together with strike-through for the old price.
                    findViewById<TextView>(R.id.tv_spike_old_money).paint.flags =
                        Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                } else {
                    //准备开始
                    findViewById<TextView>(R.id.tv_spike_buy).text =
                        "${it.sec_kill_date_time} 开抢"
                    // sec_kill_ts is multiplied by 1000 as a countdown in milliseconds; for
                    // example, 90 becomes 90000. Ticks do nothing, and onFinish reloads the
                    // details, which rerun this method with the new status.
                    spikeCountUtil = object :
                        CountDownTimer(it.sec_kill_ts * 1000, 1000) {
                        override fun onTick(p0: Long) {

                        }

                        override fun onFinish() {
                            presenter.getGoodsDetails(
                                goodsId,
                                memberLevel,
                                gaId
                            )
                        }
                    }.start()

                    // The reminder icon shows only while no reminder is set; successRemind and
                    // successCancelRemind apply the same rule.
                    isRemind = it.sec_kill_goods_remind
                    findViewById<TextView>(R.id.tv_ready_spike_remind).setCompoundDrawablesWithIntrinsicBounds(
                        if (it.sec_kill_goods_remind) null
                        else drawableLeft, null, null, null
                    )
                    findViewById<TextView>(R.id.tv_ready_spike_remind).text =
                        if (it.sec_kill_goods_remind) "取消提醒" else "提醒我"
                    setTypeFace(findViewById<TextView>(R.id.tv_ready_money))
                    setTypeFace(findViewById<TextView>(R.id.tv_ready_spike_money))
                    findViewById<Group>(R.id.group_ready_spike).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_ready_spike_time).text =
                        it.sec_kill_date_time
                    findViewById<TextView>(R.id.tv_ready_money).text = this.spanMoneySize(
                        "${getString(R.string.yuan)}${it.min_price}",
                        20
                    )
                    findViewById<TextView>(R.id.tv_ready_spike_money).text =
                        "${getString(R.string.yuan)}${it.sec_kill_min_price}"
                }

            } else {
                // Normal goods show monthly sales and load the coupon dialog for this store and
                // goods.
                findViewById<TextView>(R.id.tv_goods_monthly_name).text =
                    "月销${it.monthly_sale_num}"
                findViewById<TextView>(R.id.tv_goods_monthly_name).visibility = View.VISIBLE
                couponDialog.setStoreId(storeId)
                couponDialog.setGoodsId(goodsId)
                couponDialog.loadData()
                // Levels -1 and 0 hide both the save and earn labels. Higher levels show the save
                // label only when discount_mark is non-zero.
                if (memberLevel == -1 || memberLevel == 0) {
                    findViewById<TextView>(R.id.tv_sheng_money).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_zhuan_money).visibility = View.GONE
                } else {
                    //省
                    findViewById<TextView>(R.id.tv_sheng_money).visibility =
                        if (it.discount_mark == 0) View.GONE else View.VISIBLE

                    //赚
                    findViewById<TextView>(R.id.tv_zhuan_money).text = this.spanMoneySize(
                        "至少赚：${getString(R.string.yuan)}${it.prize}",
                        9
                    )
                    // The earn label is visible for odd is_special values, such as 1 or 3. For
                    // even values it is invisible and still takes its space.
                    findViewById<TextView>(R.id.tv_zhuan_money).visibility =
                        if ((it?.is_special ?: 0) % 2 == 1) View.VISIBLE else View.INVISIBLE
                    //省钱
                    findViewById<TextView>(R.id.tv_sheng_money).text = this.spanMoneySize(
                        "至少省:${getString(R.string.yuan)}${it.discount}",
                        9
                    )
                    setTypeFace(findViewById<TextView>(R.id.tv_sheng_money))
                    setTypeFace(findViewById<TextView>(R.id.tv_zhuan_money))
                }
                if (it.is_living == 1) {
                    findViewById<Group>(R.id.group_living).visibility = View.VISIBLE
                    Glide.with(this)
                        .load(R.drawable.living_house)
                        .into(findViewById<ImageView>(R.id.iv_living_house))
                } else {
                    findViewById<Group>(R.id.group_living).visibility = View.INVISIBLE
                }
                // Equal minimum and maximum prices show a single price: the sale price when both
                // are 0, otherwise the minimum, so 12.5 and 12.5 show 12.5. Different values, such
                // as 10 and 20, show the range group instead.
                var moneyLeftValue = StringUtil.checkStringBlankDouble(it.min_price)
                var moneyRightValue = StringUtil.checkStringBlankDouble(it.max_price)
                if (moneyLeftValue == moneyRightValue) {
                    findViewById<Group>(R.id.group_money_range).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_money).visibility = View.VISIBLE
                    if (moneyLeftValue == 0.0) {
                        findViewById<TextView>(R.id.tv_money).text =
                            this.spanMoneySize(
                                "${getString(R.string.yuan)}${it.sale_price}",
                                14
                            )
                    } else {
                        findViewById<TextView>(R.id.tv_money).text =
                            this.spanMoneySize(
                                "${getString(R.string.yuan)}${it.min_price}",
                                14
                            )
                    }
                } else {
                    findViewById<Group>(R.id.group_money_range).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_money).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_moeny_left).text =
                        this.spanMoneySize("${getString(R.string.yuan)}${it.min_price}", 14)
                    findViewById<TextView>(R.id.tv_money_right).text =
                        this.spanMoneySize("${getString(R.string.yuan)}${it.max_price}", 14)
                }
                setTypeFace(findViewById<TextView>(R.id.tv_moeny_left))
                setTypeFace(findViewById<TextView>(R.id.tv_money_right))

                setTypeFace(findViewById<TextView>(R.id.tv_money))
                // The coupon strip lists each coupon's coupon_comment. With no coupons, both the
                // strip and the get-coupon button are hidden.
                if (it.coupon_list.isNullOrEmpty()) {
                    findViewById<TagFlowLayout>(R.id.tfl_coupon).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_get_coupon).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_get_coupon).visibility = View.VISIBLE
                    findViewById<TagFlowLayout>(R.id.tfl_coupon).visibility = View.VISIBLE
                    val listCoupon = arrayListOf<String>().apply {
                        it.coupon_list?.forEach { coupon ->
                            addAll(arrayListOf(coupon.coupon_comment))
                        }
                    }
                    val colorAdapter =
                        MyCouponAdapter(
                            this,
                            listCoupon.toMutableList()
                        )
                    findViewById<TagFlowLayout>(R.id.tfl_coupon).adapter =
                        colorAdapter
                }
            }
            // Main business text turns each "-" into " | ", so "a-b-c" becomes "a | b | c". A
            // blank score shows "0分", a blank distance hides its text but keeps the space, and a
            // blank comment removes the comment row.
            it.store_data?.let { data ->
                findViewById<TextView>(R.id.tv_shop_name).text = data.store_name
                data.store_main_business?.let { str ->
                    if (str.indexOf("-") > -1) {
                        findViewById<TextView>(R.id.tv_main_business).text =
                            str.replace("-", " | ")
                    } else {
                        findViewById<TextView>(R.id.tv_main_business).text = str
                    }

                }
                findViewById<TextView>(R.id.tv_shop_score).text =
                    if (StringUtil.isBlank(data.store_score)) "0分" else "${data.store_score}分"
                findViewById<TextView>(R.id.tv_shop_comment).text = data.comment
                findViewById<TextView>(R.id.tv_shop_comment).visibility =
                    if (data.comment.isNullOrBlank()) View.GONE else View.VISIBLE
                findViewById<TextView>(R.id.tv_shop_distance).text = "${data.distance}km"
                findViewById<TextView>(R.id.tv_shop_distance).visibility =
                    if (data.distance.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
                findViewById<TextView>(R.id.tv_shop_address).text = data.store_address
                Glide.with(this)
                    .load(data.store_logo)
                    .into(findViewById<ImageView>(R.id.iv_shop_logo))
            }
            // The minimum order quantity seeds both attribute dialogs.
            attrSelectDialog.setInputNum(it.min_order)
            spikeAttrSelectDialog.setInputNum(it.min_order)
            detailsImgAdapter.setDataList(it.desc_img)
            // The share config and video cover are set only when images exist. The banner
            // auto-plays only when there is more than one image.
            if (!it.img_list.isNullOrEmpty()) {
                shareConfig = ShareDataConfig.Builder()
                    .ShareContent(
                        getString(R.string.app_name) + "精选折扣商品，等你来撩，快快行动吧"
                    )
                    .ShareTitle(getString(R.string.app_name))
                    .ShareImage(R.mipmap.bj_ic_launcher)
                    .mShareImageUrl("")
                    .isWeiChat(true, "YOUR_WX_MINI_PROGRAM_ID")
                    .create()
                videoImageUrl = it.img_list?.get(0)?.toString() ?: ""
                if ((it.img_list?.size ?: 0) > 1) {
                    findViewById<BGABanner>(R.id.bga).setAutoPlayAble(true)
                } else {
                    findViewById<BGABanner>(R.id.bga).setAutoPlayAble(false)
                }
            }
            // The viewer list is replaced on every load, even when img_list is null.
            goodsBannerImageList = it.img_list as MutableList<String>?
            findViewById<BGABanner>(R.id.bga).setData(it.img_list, null)
            val moneyLeftValue = StringUtil.checkStringBlankDouble(it.min_price)
            val moneyRightValue = StringUtil.checkStringBlankDouble(it.max_price)

            // Parameter rows are rebuilt in a fixed order: the fixed fields first, then one row
            // per params_dict entry.
            paramsList.add(TitleValueBean("厂家编码", it.goods_code.toString()))
            paramsList.add(TitleValueBean("品牌", it.brand_name.toString()))
            paramsList.add(TitleValueBean("型号", it.model.toString()))
            paramsList.add(TitleValueBean("规格", it.specification.toString()))
            paramsList.add(TitleValueBean("计价单位", it.sale_unit_name.toString()))
            paramsList.add(TitleValueBean("包装单位", it.pack_unit_name.toString()))
            paramsList.add(
                TitleValueBean(
                    "是否包物流", if (it.free_shipping == 0) "否" else "是"
                )
            )
            // The install row reads, for example, "是 (安装费20 元每件)" for erection 1, erection_price
            // 20 and unit "件"; erection 0 reads "否".
            paramsList.add(
                TitleValueBean(
                    "是否提供安装",
                    if (it.erection != 0) "是 (安装费${it.erection_price} 元每${it.sale_unit_name})"
                    else "否"
                )
            )
            // The delivery row shows the day count, so 3 gives "3天", and it shows "当天" when the
            // value is 0 or less.
            paramsList.add(
                TitleValueBean(
                    "下单后发货时间",
                    "${if (it.delivery_time > 0) it.delivery_time else "当"}天"
                )
            )
            paramsList.add(
                TitleValueBean(
                    "商品简介", it.remark.toString()
                )
            )
            if (!it?.params_dict.isNullOrEmpty()) {
                it.params_dict?.forEach { dict ->
                    val titleName = dict.params_name
                    // Joins unit names with commas and no trailing comma, so units A, B, C become
                    // "A,B,C"; an empty list gives an empty value.
                    val titleValue = StringBuilder().apply {
                        if (!dict.params_list.isNullOrEmpty()) {
                            dict.params_list?.forEachIndexed { index, s ->
                                append(
                                    if (index == dict.params_list?.size?.minus(1))
                                        "${s.unit_name}" else "${s.unit_name},"
                                )
                            }
                        }
                    }
                    paramsList.add(TitleValueBean(titleName, titleValue.toString()))
                }
            }
            paramsAdapter.setDataList(paramsList)
        }

    }

    /**
     * Requests the next page only while hasNext is true. The spring view is closed right away, not
     * when the response arrives.
     */
    override fun onLoadmore() {
        if (hasNext) {
            page++
            presenter.getCommentList(
                mapOf(
                    "origin" to 0,
                    "status" to status,
                    "goods_id" to goodsId,
                    "store_id" to storeId,
                    "page" to page,
                    "pagesize" to 20
                )
            )
        } else {
            showToast(getString(R.string.no_more_data))
        }
        findViewById<SpringView>(R.id.sv).onFinishFreshAndLoad()
    }

    /**
     * Restarts comments at page 1 with the current filter status; successEvaluateData then passes
     * page 1 on to the adapter update.
     */
    override fun onRefresh() {
        page = 1
        presenter.getCommentList(
            mapOf(
                "origin" to 0,
                "status" to status,
                "goods_id" to goodsId,
                "store_id" to storeId,
                "page" to page,
                "pagesize" to 20
            )
        )
        findViewById<SpringView>(R.id.sv).onFinishFreshAndLoad()
    }

    /**
     * Adds a collection of type "1" for this goods and store, or deletes by collectId when already
     * collected. State changes only in the success callbacks.
     */
    private fun doCollectOption() {
        if (!isCollect) {
            presenter.postCollect(
                mapOf(
                    "collection_type" to "1",
                    "goods_id" to goodsId,
                    "store_id" to storeId
                )
            )
        } else {
            presenter.deleteCollect(collectId)
        }
    }

    /**
     * collectId is set here and from the loaded details. A later cancel deletes the collection by this id.
     */
    override fun successCollect(collectOptionBean: CollectOptionBean?) {
        isCollect = true
        // A missing id is stored as empty, and a later cancel then sends that empty id.
        collectId = collectOptionBean?.data?.collection_id ?: ""
        setCollectUi()
    }

    /**
     * Only the flag changes; collectId keeps the old id until the next collect or load.
     */
    override fun successCancelCollect() {
        isCollect = false
        setCollectUi()
    }

    /**
     * Icon and text always follow isCollect, so callers change the flag before calling this.
     */
    private fun setCollectUi() {
        findViewById<ImageView>(R.id.iv_collect).setImageResource(
            if (isCollect) R.mipmap.icon_collect_select
            else R.mipmap.icon_collect_unselect
        )
        findViewById<TextView>(R.id.tv_collect).text = if (isCollect) "已收藏" else "收藏"
    }

    override fun successAddCar() {
        showToast(getString(R.string.success_add_in_shop_car_str))
    }


    /*****
     * 填充商品评论数据
     * @param evaluateListBean
     */
    override fun successEvaluateData(evaluateListBean: EvaluateListBean?) {
        // Builds the filter tags only from the first response, using its total and rates, and
        // preselects tag 0. Later responses keep those labels even if the counts change.
        evaluateListBean?.data?.let {
            hasNext = it.has_next
            if (commentFirst) {
                val tags = arrayOf(
                    "全部${it.total_num}", "最新", "好评${it.good_rate}%", "差评${it.bad_rate}%"
                ).toMutableList()
                val colorAdapter = MyTagAdapter(
                    mContext,
                    tags
                )
                findViewById<TagFlowLayout>(R.id.tag_evaluate_list).adapter =
                    colorAdapter
                colorAdapter.setSelectedList(0)
            }
            commentFirst = false
            // A blank score shows as "0", and the same string feeds the rating bar.
            var score = if (StringUtil.isBlank(it.score)) "0" else it.score
            findViewById<TextView>(R.id.tv_evaluate_grade).text = score
            // page == 1 tells the adapter whether this is the first page. The empty hint then
            // follows the adapter's item count after the update.
            evaluateAdapter.update(it.result, page == 1)
            findViewById<RatingBar>(R.id.rb_evaluate).setStar(score.toFloat())
            findViewById<TextView>(R.id.tv_evaluate_product).text = "${it.product_score}"
            findViewById<TextView>(R.id.tv_evaluate_service).text = "${it.service_score}"
            findViewById<TextView>(R.id.tv_evaluate_trans).text = "${it.delivery_score}"
            findViewById<TextView>(R.id.tv_empty).visibility =
                if (evaluateAdapter.itemCount == 0) View.VISIBLE else View.INVISIBLE
        }
    }


    /**
     * Closes this page when "ORDER_BACK_HOME_PAGE" is posted and ignores other strings;
     * setEventBusRegister returns true below.
     */
    @Subscribe
    fun onEvent(msg: String) {
        when (msg) {
            "ORDER_BACK_HOME_PAGE" -> {
                finish()
            }
            else -> {

            }
        }
    }

    /**
     * Inflates one TextView per tag from a fixed layout and sets its text; MyCouponAdapter does
     * the same with the coupon layout.
     */
    private class MyTagAdapter(val context: Context, datas: MutableList<String>?) :
        TagAdapter<String>(datas) {
        override fun getView(
            parent: FlowLayout,
            position: Int,
            t: String
        ): View {
            val tv = LayoutInflater.from(context)
                .inflate(
                    R.layout.app_tag_item_shop_details_evaluate_sort_layout, null
                ) as TextView

            tv.text = t
            return tv
        }
    }

    private class MyCouponAdapter(val context: Context, datas: MutableList<String>?) :
        TagAdapter<String>(datas) {
        override fun getView(
            parent: FlowLayout,
            position: Int,
            t: String
        ): View {
            val tv = LayoutInflater.from(context)
                .inflate(R.layout.app_tag_item_shop_details_coupon_layout, null) as TextView
            tv.text = t
            return tv
        }
    }


    /**
     * Cancelling the countdown stops its onFinish from calling the presenter after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        spikeCountUtil?.cancel()
        super.onDestroy()

    }

    /**
     * Mirrors the reminder UI from successGoodsDetailsData: a set reminder removes the icon and
     * shows the cancel text, while successCancelRemind restores the icon and "提醒我".
     */
    override fun successRemind() {
        isRemind = true
        findViewById<TextView>(R.id.tv_ready_spike_remind).setCompoundDrawablesWithIntrinsicBounds(
            null,
            null, null, null
        )
        findViewById<TextView>(R.id.tv_ready_spike_remind).text = "取消提醒"
    }

    override fun successCancelRemind() {
        isRemind = false
        findViewById<TextView>(R.id.tv_ready_spike_remind).setCompoundDrawablesWithIntrinsicBounds(
            drawableLeft,
            null,
            null,
            null
        )
        findViewById<TextView>(R.id.tv_ready_spike_remind).text = "提醒我"
    }

    override fun getLayoutId(): Int {
        return R.layout.app_activity_goods_details
    }

    /**
     * Returning true turns on EventBus registration for the onEvent subscriber above.
     */
    override fun setEventBusRegister(): Boolean {
        return true
    }
}
