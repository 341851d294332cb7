/*
 * Shows one service's detail page: the service id and type come from the launching Intent, the
 * presenter is asked for the details, and successDetailsData fills the banner, description images,
 * gift row, designer block and store block. That callback also copies ids, names, coordinates and
 * the phone number into the activity's string fields. The click handlers for booking, calling, map
 * navigation and sharing read those fields later, so until the data arrives they see empty
 * strings. The share, call and chat actions first check the login state and send visitors to
 * LoginActivity. Booking builds a ReserveDataConfig whose fields depend on whether the service
 * type is 1, 2 or 3.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import cn.bingoogolapple.bgabanner.BGABanner

import com.tallafen.banji.R
import com.tallafen.banji.adapter.ServiceGiveAdapter
import com.tallafen.banji.adapter.ServiceImgAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.ReserveDataConfig
import com.tallafen.banji.bean.ServiceDetailsBean
import com.tallafen.banji.bean.ServiceDetailsData
import com.tallafen.banji.common.PackagingConfiguration
import com.tallafen.banji.contract.ReserveDetailsContract
import com.tallafen.banji.contract.ServiceDetailsContract
import com.tallafen.banji.presenter.ServiceDetailsPresenter
import com.tallafen.banji.utils.PermissionUtils
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.callPhone
import com.tallafen.banji.utils.checkLoginType
import com.tallafen.banji.widget.AddressGuideBottomDialog
import com.tallafen.banji.widget.InviteFriendBottomSheetDialog
import com.tallafen.banji.widget.ReserveManagerDialog
import com.tallafen.share.ShareDataConfig
import com.tallafen.share.ShareManager
import com.bumptech.glide.Glide
import com.tbruyelle.rxpermissions2.RxPermissions

import kotlinx.android.synthetic.main.activity_service_details.*

import org.greenrobot.eventbus.EventBus

import com.tencent.imsdk.base.ThreadUtils
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

class ServiceDetailsActivity :
    BaseTitleActivity<ServiceDetailsContract.ServiceDetailsPresenter>(),
    ServiceDetailsContract.ServiceDetailsView<ServiceDetailsContract.ServiceDetailsPresenter> {

    /**
     * Holds the whole payload from the last successful load. The poster screen receives it and the
     * chat target id is read from it, and it stays null until successDetailsData runs.
     */
    internal var serverData: ServiceDetailsData? = null

    /**
     * Adapter for the horizontal gift row; the vertical description-image list gets its own
     * adapter below.
     */
    private val giveAdapter: ServiceGiveAdapter by lazy {
        ServiceGiveAdapter(this)
    }

    private val mAdapter: ServiceImgAdapter by lazy {
        ServiceImgAdapter(this)
    }

    /**
     * Bound to this activity and used only to request the call permission when the phone icon is
     * tapped.
     */
    internal val rxPermission: RxPermissions by lazy {
        RxPermissions(this)
    }
    internal val inviteFriendBottomSheet: InviteFriendBottomSheetDialog by lazy {
        InviteFriendBottomSheetDialog(mContext)
    }

    /**
     * This field and the following ones are filled in successDetailsData, so a booking or share
     * started before the load finishes carries empty values.
     */
    private var serverName = ""

    private var serverLogo = ""

    private var serverId = ""

    private var storeName = ""

    private var storeId = ""

    internal var storePhone = ""

    /**
     * Comes from the Intent and defaults to 1. Type 1 books against the store and shows the
     * category label, type 2 sends DesignerId, and type 3 sends the same designer id as
     * CraftsmanId.
     */
    private var serviceType = 1

    private var designerId = ""

    private var designerName = ""

    /**
     * The activity is cast to Viewable for the dialog constructor, and the Suppress annotation
     * silences the unchecked-cast warning.
     */
    @Suppress("UNCHECKED_CAST")
    private val reserveManagerDialog: ReserveManagerDialog by lazy {
        ReserveManagerDialog((this as Viewable))
    }

    /**
     * The store coordinates and address stay as strings and are handed unchanged to the map apps.
     */
    private var shopLatitude = ""

    private var shopLongitude = ""

    private var addressStr = ""

    /**
     * Chat login credentials are read from preferences on first use, and a missing value becomes
     * an empty string.
     */
    internal val imUserSig: String by lazy {
        SharePreferencesUtil.getString(targetActivity, "IM_USER_SIG_KEY")?:""
    }
    internal val imUserId: String by lazy {
        SharePreferencesUtil.getString(targetActivity, "IM_USER_ID_KEY =")?:""
    }

    /**
     * The device location kept in preferences is read once per activity and sent with the details
     * request.
     */
    private val localLatitude by lazy {
        SharePreferencesUtil.getString(mContext, "latitude")
    }

    private val localLongitude by lazy {
        SharePreferencesUtil.getString(mContext, "longitude")
    }

    private val addressGuideBottomDialog: AddressGuideBottomDialog by lazy {
        AddressGuideBottomDialog(this, mapType = 2)
    }

    override fun initView() {
        setHeadTitle("服务详情")
        // Each banner model is an image URL string, loaded by Glide into an ImageView stretched
        // with FIT_XY, with a light grey placeholder shown during loading.
        val adapter = BGABanner.Adapter<ImageView, String> { _, view, model, _ ->
            view.scaleType = ImageView.ScaleType.FIT_XY

            Glide.with(mContext)
                .load(model)
                .placeholder(R.color.cl_f5f5f5)
                .into( view)
        }

        bga.setAdapter(adapter)
        rv_give_list.adapter = giveAdapter
        rv_give_list.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        rv_give_list.isNestedScrollingEnabled = false
        rv_give_list.setHasFixedSize(true)

        rv_list.adapter = mAdapter
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.isNestedScrollingEnabled = false
        rv_list.setHasFixedSize(true)

        // In the share sheet, the link option sends a WeChat mini program card and the save option
        // opens the poster screen.
        inviteFriendBottomSheet.setInviteFriendListener(object : InviteFriendBottomSheetDialog.OnInviteFriendListener {
            override fun onFriendLink() {
                val invitationCode = SharePreferencesUtil.getString(mContext, "USER_INVITATION_CODE")
                // The mini program path carries the service id, the stored invitation code (or
                // "fans" when it is blank) and the service type, e.g.
                // server_id=12&invitation_code=fans&service_type=2.
                val builder = ShareDataConfig.Builder()
                    .ShareContent(serverName)//内容
                    .ShareTitle(serverName)//标题
                    .mShareImageUrl(serverLogo)//图片路径
                    .isWeiChat(true, "YOUR_MINI_PROGRAM_ORIGINAL_ID")
                    //微信分包小程序原始ID
                    .mMinPath(
                        "packageDecoration/pages/serviceDetail/index?server_id=${serverId}&invitation_code=${if (StringUtil.isBlank(invitationCode)) "fans" else invitationCode}&service_type=$serviceType"
                    )
                    .Url(PackagingConfiguration.getWXMin()).create()

                ShareManager(mContext, builder).startShare()
            }
            override fun onFriendSave() {
                // The loaded data is passed with type 4 and may still be null if the details have
                // not arrived.
                ShopSharePosterActivity.intentActivity(this@ServiceDetailsActivity, serverData, 4)
            }
        })
    }

    override fun initData() {
        // A missing id becomes an empty string, and it is still sent to the presenter.
        val serviceId = intent.getStringExtra("SERVICE_ID")?:""
        serviceType = intent.getIntExtra("SERVICE_TYPE", 1)

        // The presenter is created here, and its result comes back through successDetailsData.
        presenter = ServiceDetailsPresenter(this)
        presenter.getServiceDetails(serviceId, localLatitude, localLongitude)
    }

    override fun initListener() {
        super.initListener()
        // Sharing needs a logged-in user, so visitors are redirected to login instead.
        tv_share.setOnClickListener {
            checkLoginType {isVisitor ->
                if (isVisitor) {
                    startActivity(LoginActivity::class.java)
                } else {
                    inviteFriendBottomSheet.setShareTitle("服务分享")
                    inviteFriendBottomSheet.show()
                }
            }
        }
        tv_home_page.setOnClickListener {
            // Posts the plain string event on the default EventBus before closing this screen.
            EventBus.getDefault().post("ORDER_BACK_HOME_PAGE")
            finish()
        }
        tv_store.setOnClickListener {
           DecorateShopDetailsActivity.intentActivity(this@ServiceDetailsActivity, storeId)
        }
        // The chat button is hidden here. Its listener logs into the chat SDK with the stored
        // credentials, then opens a one-to-one chat with the store's customer service id.
        tv_im_btn.visibility = View.GONE
        tv_im_btn.setOnClickListener {
            checkLoginType {isVisitor ->
                if (isVisitor) {
                    startActivity(LoginActivity::class.java)
                } else {
                    TUIKit.login(imUserId, imUserSig, object : IUIKitCallBack {
                        override fun onError(module: String, code: Int, desc: String) {
                            // The error callback is not assumed to run on the main thread, so the
                            // toast is posted to the UI thread.
                            ThreadUtils.runOnUiThread {
                                ToastUtil.toastLongMessage("登录失败, errCode = $code, errInfo = $desc")
                            }
                        }

                        override fun onSuccess(data: Any?) {
                            ChatMessageActivity.intentActivity(this@ServiceDetailsActivity,
                                ChatInfo().apply {
                                    // 单聊
                                    type = 1
                                    groupType = ""
                                    // Falls back to an empty id when the details or the customer
                                    // service field are missing.
                                    id = serverData?.server_data?.customer_service?:""
                                    chatName = serverData?.store_data_dict?.store_name
                                })
                        }

                    })
                }
            }

        }
        tv_subscribe.setOnClickListener {
            // Only types 1, 2 and 3 open the booking dialog; any other value makes the tap do
            // nothing.
            when (serviceType) {
                1 -> {
                    val config = ReserveDataConfig.Builder().ServiceType(1).Person(storeName)
                        .ServerId(serverId).ServiceName(serverName).StoreId(storeId).create()
                    reserveManagerDialog.setReserveDataConfig(config)
                    reserveManagerDialog.show()
                }
                2 -> {
                    val config = ReserveDataConfig.Builder().ServiceType(2).Person(designerName)
                        .ServiceName(serverName).DesignerId(designerId).ServerId(serverId)
                        .StoreId(storeId).create()
                    reserveManagerDialog.setReserveDataConfig(config)
                    reserveManagerDialog.show()
                }
                3 -> {
                    val config = ReserveDataConfig.Builder().ServiceType(3).Person(designerName)
                        .ServiceName(serverName).ServerId(serverId)
                        .CraftsmanId(designerId).StoreId(storeId).create()
                    reserveManagerDialog.setReserveDataConfig(config)
                    reserveManagerDialog.show()
                }
            }
        }
        iv_phone.setOnClickListener {
            checkLoginType {isVisitor ->
                if (isVisitor) {
                    startActivity(LoginActivity::class.java)
                } else {
                    // When the call permission is missing it is requested first. Only a grant
                    // dials, while a rationale case or a permanent denial both show the same
                    // failure toast.
                    if (!PermissionUtils.checkMyPermissions(targetActivity, PermissionUtils.neededCallPermissions)) {
                        // The subscription is registered through addDisposable.
                        this@ServiceDetailsActivity.addDisposable(rxPermission.requestEachCombined(PermissionUtils.neededCallPermissions[0])
                            .subscribe { permission ->
                                when {
                                    permission.granted -> {
                                        callPhone(storePhone)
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
                        callPhone(storePhone)
                    }
                }
            }
        }
        // Index 0 from the dialog opens Gaode Map and any other index opens Baidu Map. Both use
        // the store coordinates and address from the last load, which are empty before it.
        addressGuideBottomDialog.mapGuideCallBack { mapIndex ->
            when (mapIndex) {
                0 -> { // 跳转高德地图
                    addressGuideBottomDialog.openGaoDeMap(shopLatitude, shopLongitude, addressStr)
                }
                else -> { // 跳转百度地图
                    addressGuideBottomDialog.openBaiduMap(shopLatitude, shopLongitude, addressStr)
                }
            }
        }
        tv_address.setOnClickListener {
            addressGuideBottomDialog.show()
        }

    }

    override fun successDetailsData(serviceDetailsBean: ServiceDetailsBean?) {
        // A null bean or null data leaves the screen and every field unchanged.
        serviceDetailsBean?.data?.apply {
            shopLatitude = store_data_dict.store_latitude
            shopLongitude = store_data_dict.store_longitude
            addressStr = store_data_dict.store_address
            serverData = this

            server_data?.apply {
                // Autoplay is on only with more than one image: three images rotate, while a
                // single image stays still.
                if (img_list.size > 1) {
                    bga.setAutoPlayAble(true)
                } else {
                    bga.setAutoPlayAble(false)
                }
                bga.setData(img_list, null)

                serverId = server_id
                serverName = server_name
                tv_content.text = server_name
                // The first banner image becomes the share image, and serverLogo stays empty when
                // there are no images.
                if (!img_list.isNullOrEmpty()) {
                    serverLogo = img_list[0]
                }
                mAdapter.setDataList(desc_img)
                //已预约数量
                tv_had_subscribe.text = "已预约${order_num}件"
            }
            //如果赠送项目为空隐藏
            group_give.visibility = if (!delivery_data.isNullOrEmpty()) View.VISIBLE else View.GONE
            // The scroll hint arrow appears once there are more than four gift items; nothing here
            // hides it again.
            if (delivery_data.size> 4) {
                iv_right_scroll.visibility = View.VISIBLE
            }
            giveAdapter.update(delivery_data)
            //如果是设计师服务 显示设计师相关信息
            iv_head_img.visibility = if (serviceType != 1) View.VISIBLE else View.GONE
            tv_name.visibility = if (serviceType != 1) View.VISIBLE else View.GONE
            //第一种服务类型显示标签
            tv_label.visibility = if (serviceType == 1) View.VISIBLE else View.GONE
            designer_worker_data?.apply {
                // Only the first logo URL is loaded into the avatar.
                if (!designer_worker_logo.isNullOrEmpty()) {
                    Glide.with(this@ServiceDetailsActivity)
                        .load(designer_worker_logo[0])
                        .into(iv_head_img)
                }
                tv_name.text = designer_worker_name
                designerId = designer_worker_id
                designerName = designer_worker_name
            }
            store_data_dict.apply {
                Glide.with(this@ServiceDetailsActivity)
                    .load(store_logo)
                    .into(iv_shop_logo)
                tv_shop_name.text = store_name

                storeName = store_name
                storeId = store_id
                tv_grade.text = "${store_score}分"
                // A null score is treated as "0" before it is parsed into the star rating, and a
                // null distance is displayed as 0km.
                rb_grade.setStar((store_score?:"0").toFloat())
                tv_address.text = store_address
                tv_distance.text = "${distance?:"0"}km"

                tv_label.text = cate_name

                // This is the number that the phone icon later dials.
                storePhone = company_phone
            }
        }
    }

    companion object {
        /**
         * Puts in the extras that initData reads back, and a null serverId becomes an empty id
         * there.
         */
        fun intentActivity(context: Context, serverId: String?, serviceType: Int) {
            context.startActivity(Intent(context, ServiceDetailsActivity::class.java).apply {
                putExtra("SERVICE_ID", serverId)
                putExtra("SERVICE_TYPE", serviceType)
            })
        }
    }

    override fun getContentView(): Int = R.layout.activity_service_details
}
