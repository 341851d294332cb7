/*
 * Collects a merchant's store-opening application (company and store names, legal person, phone,
 * contact person, service region, address and a business-licence photo) and submits it through the
 * presenter. initData creates the presenter and reads the saved store id: with the sentinel "-1"
 * it requests location permission and prefills the address from the device location, otherwise it
 * loads the existing application and, for status "3", refills the form for resubmission. One
 * AddressDialog serves both the service-region row and the address row, and addressChooseType
 * decides which field receives its callbacks. On submit, the fields are validated in order, a
 * local licence image is uploaded to OSS first, and postShopOpen is then called with an edit flag
 * that is true when a store id already exists.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.tallafen.banji.R
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.AddressCodeBean
import com.tallafen.banji.bean.EventBusModel
import com.tallafen.banji.bean.PhotoSelectModel
import com.tallafen.banji.bean.ShopOpenBean
import com.tallafen.banji.bean.ShopOpenDetails
import com.tallafen.banji.common.PackagingConfiguration
import com.tallafen.banji.contract.OpenShopContract
import com.tallafen.banji.presenter.OpenShopPresenter
import com.tallafen.banji.utils.OssUpPicsUtils
import com.tallafen.banji.utils.PermissionUtils
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.banji.widget.PhotoBottomSheetDialog
import com.tallafen.banji.widget.RegionBottomChoosePopWindow
import com.tallafen.banji.widget.address.AddressDataManager
import com.tallafen.banji.widget.address.AddressDialog
import com.tallafen.picture.PictureSelectorConfig
import com.tallafen.picture.PictureSelectorManager
import com.bumptech.glide.Glide
import com.frame.mymap.bean.MyLocationModel
import com.frame.mymap.location.MyLocationCallBack
import com.frame.mymap.location.MyLocationManager
import com.tbruyelle.rxpermissions2.RxPermissions

import org.greenrobot.eventbus.EventBus

class OpenShopActivity : BaseTitleActivity<OpenShopContract.OpenShopPresenter>(),
        OpenShopContract.OpenShopView<OpenShopContract.OpenShopPresenter>, AddressDialog.AdressResultCallBack,
        MyLocationCallBack {
    companion object {
        /**
         * 打开界面
         */
        fun intentActivity(mContext: Context, storeType: String) {
            val intent = Intent(mContext, OpenShopActivity::class.java)
            // The key must match the one read by the lazy storeType property, whose value initData
            // copies into shopOpenBean.store_role.
            intent.putExtra("OPEN_SHOP_SUPPLIER", storeType)
            mContext.startActivity(intent)
        }

    }

    //是否选中
    private var isProtocolChoose = false

    //region 为0 address为1
    private var addressChooseType = 0

    /**
     * Shown when the licence image is tapped; its camera and album choices are wired in initData.
     */
    private val photoBottomSheetDialog: PhotoBottomSheetDialog by lazy {
        PhotoBottomSheetDialog(this)
    }

    /**
     * Used only for the licence upload; upOssStart starts the upload and ossFinish registers the
     * callback that submits the form.
     */
    private val ossUpPicsUtils: OssUpPicsUtils by lazy {
        OssUpPicsUtils(this)
    }

    /**
     * Request body built up piece by piece: store_role in initData, region codes from the address
     * dialog, location or loaded details, and the text fields only when submit passes validation.
     */
    val shopOpenBean: ShopOpenBean by lazy {
        ShopOpenBean()
    }

    /**
     * isUrl tells a licence URL already on the server (loaded from details) apart from a freshly
     * picked local file that still needs uploading; imagePath holds either one.
     */
    private val photoSelectModel: PhotoSelectModel by lazy {
        PhotoSelectModel()
    }
    private val rxPermission: RxPermissions by lazy {
        RxPermissions(this)
    }

    /**
     * Created in initData, so the null-safe show calls do nothing if a row is tapped before then.
     */
    private var addressDialog: AddressDialog? = null
    /**
     * Created once, on first use in initLocation, and reused afterwards.
     */
    private var myLocationManager: MyLocationManager? = null
    private val regionBottomChoosePopWindow: RegionBottomChoosePopWindow by lazy {
        RegionBottomChoosePopWindow(this)
    }

    /**
     * "-1" means the user has no store yet. It is replaced from preferences in initData, sent as
     * store_id, and decides whether postShopOpen runs as an edit.
     */
    var storeId = "-1"

    /**
     * Read lazily from the launching intent and null when the extra is absent.
     */
    private val storeType by lazy {
        intent.getStringExtra("OPEN_SHOP_SUPPLIER")
    }

    override fun getContentView(): Int {
        return R.layout.app_activity_open_shop
    }

    override fun initView() {
        setHeadTitle("我要开店")
        // The submit button's enabled state follows the protocol checkbox on every toggle.
        findViewById<ImageView>(R.id.iv_open_shop_choose).setOnClickListener {
            isProtocolChoose = !isProtocolChoose
            findViewById<ImageView>(R.id.iv_open_shop_choose).setImageResource(if (isProtocolChoose) R.mipmap.icon_oval_yellow_select else R.mipmap.icon_oval_yellow_unselect)
            findViewById<TextView>(R.id.tv_open_shop_btn).isEnabled = isProtocolChoose
        }
        // Sets type 0 before showing the shared dialog so that adressClick and adressCodeClick
        // write to the service-region field.
        findViewById<LinearLayout>(R.id.ll_open_shop_region).setOnClickListener {
            addressChooseType = 0
            addressDialog?.show()
        }

        // Returning true consumes every touch on the status background, so touches do not reach
        // the views beneath it.
        findViewById<View>(R.id.view_open_shop_status_bg).setOnTouchListener { _, _ -> true }
        findViewById<TextView>(R.id.tv_open_shop_btn).setOnClickListener {
            // Only the first failing check shows a toast, and submission stops there. For example,
            // an empty phone shows plz_input_phone before the format check runs, and a store name
            // equal to the fixed reserved name or to app_name is rejected as taken.
            when {
                StringUtil.isBlank(
                        findViewById<EditText>(R.id.et_open_shop_enterprise_name).text.toString()
                ) -> {
                    ToastUtils.showCenter(this, getString(R.string.please_enter_company_name_str))
                }
                StringUtil.isBlank(
                        findViewById<EditText>(R.id.et_open_shop_name).text.toString()
                ) -> {
                    ToastUtils.showCenter(this, getString(R.string.please_enter_shop_name_str))

                }
                findViewById<EditText>(R.id.et_open_shop_name).text.toString() == "斑马仓" -> {
                    showToast("商家名称已被占用，请修改后重试")

                }
                findViewById<EditText>(R.id.et_open_shop_name).text.toString() == getString(R.string.app_name) -> {
                    showToast("商家名称已被占用，请修改后重试")
                }
                StringUtil.isBlank(
                        findViewById<EditText>(R.id.et_open_shop_people_name).text.toString()
                ) -> {
                    ToastUtils.showCenter(this, getString(R.string.please_enter_your_corporate_name))

                }
                StringUtil.isBlank(
                        findViewById<EditText>(R.id.et_open_shop_phone).text.toString()
                ) -> {
                    ToastUtils.showCenter(this, getString(R.string.plz_input_phone))
                }
                // The phone is trimmed for the format check only; the untrimmed text is what gets
                // stored in company_phone.
                !StringUtil.checkMobilePhone(
                        findViewById<EditText>(R.id.et_open_shop_phone).text.toString().trim()
                ) -> {
                    ToastUtils.showCenter(this, getString(R.string.please_valid_phone_str))

                }
                StringUtil.isBlank(
                        findViewById<EditText>(R.id.et_open_shop_contact_person).text.toString()
                ) -> {
                    ToastUtils.showCenter(this, "请输入联系人")

                }
                StringUtil.isBlank(
                        findViewById<TextView>(R.id.tv_open_shop_region).text.toString()
                ) -> {
                    ToastUtils.showCenter(this, "请选择服务区域")

                }
                StringUtil.isBlank(
                        findViewById<TextView>(R.id.tv_open_shop_address).text.toString()
                ) -> {
                    ToastUtils.showCenter(this, getString(R.string.please_select_province_str))

                }
                StringUtil.isBlank(
                        findViewById<EditText>(R.id.et_open_shop_address_detail).text.toString()
                ) -> {
                    ToastUtils.showCenter(this, getString(R.string.please_enter_detailed_address_str))
                }
                // The licence check passes if either imagePath or localPath is non-blank.
                StringUtil.isBlank(photoSelectModel.imagePath) && StringUtil.isBlank(
                        photoSelectModel.localPath) -> {
                    ToastUtils.showCenter(this, getString(R.string.please_upload_business_license))

                }
                else -> {
                    // Only the text fields are copied here; province, city, region and
                    // server_region were already set by the dialog, location or details callbacks.
                    // The contact person is stored in theme_name.
                    shopOpenBean.company_name = findViewById<EditText>(R.id.et_open_shop_enterprise_name).text.toString()
                    shopOpenBean.store_name = findViewById<EditText>(R.id.et_open_shop_name).text.toString()
                    shopOpenBean.company_legal_person = findViewById<EditText>(R.id.et_open_shop_people_name).text.toString()
                    shopOpenBean.company_phone = findViewById<EditText>(R.id.et_open_shop_phone).text.toString()
                    shopOpenBean.store_address = findViewById<EditText>(R.id.et_open_shop_address_detail).text.toString()
                    shopOpenBean.origin = "app"
                    shopOpenBean.store_id = storeId
                    shopOpenBean.theme_name = findViewById<EditText>(R.id.et_open_shop_contact_person).text.toString()
                    // A local image is uploaded first, and the form is submitted only in the
                    // success callback using the first returned URL. A licence already on the
                    // server is reused as is.
                    if (!photoSelectModel.isUrl) {
                        ossUpPicsUtils.upOssStart(arrayListOf(photoSelectModel.imagePath))
                        // 营业执照上传完成后再提交开店信息
                        ossUpPicsUtils.ossFinish(object : OssUpPicsUtils.OssUpDataCallBack {
                            override fun OnUpDataProgress(currentSize: Long, totalSize: Long, progress: Int) = Unit
                            override fun OnUpDataError(msg: String?) {
                                ToastUtils.showCenter(this@OpenShopActivity, if (msg.isNullOrBlank()) "营业执照上传失败，请重试" else msg)
                            }
                            override fun OnUpDataSuccess(urls: List<String>) {
                                shopOpenBean.company_business_license = urls[0]
                                // The edit flag is true when the user already had a store id, so
                                // an application that is resubmitted after being rejected updates
                                // the existing one.
                                presenter.postShopOpen(shopOpenBean, storeId != "-1")
                            }
                        })
                    } else {
                        shopOpenBean.company_business_license = photoSelectModel.imagePath
                        presenter.postShopOpen(shopOpenBean, storeId != "-1")
                    }
                }
            }
        }
    }

    override fun initData() {
        // The presenter must exist before the getShopOpenDetails call below and before any submit.
        presenter = OpenShopPresenter(this)
        storeId = SharePreferencesUtil.getString(this, "USER_STORE_ID")
        // An existing store loads its details; a new applicant gets the address prefilled from
        // location instead.
        if (storeId != "-1") {
            presenter.getShopOpenDetails(storeId)
        } else {
            initLocationPermission()
        }
        addressDialog = AddressDialog(this, AddressDataManager()).apply {
            setAdressResultCallBack(this@OpenShopActivity)
        }
        findViewById<LinearLayout>(R.id.ll_open_shop_address).setOnClickListener {
            // Type 1 sends the dialog results to the shop address text and to the province, city
            // and region codes.
            addressChooseType = 1
            addressDialog?.show()
        }
        findViewById<ImageView>(R.id.iv_open_shop_add).setOnClickListener { photoBottomSheetDialog.show() }
        // Cropping is at a 1:1 aspect ratio and at most one picture can be picked, matching the
        // single it[0] read below.
        val config = PictureSelectorConfig.Builder()
                .setAspectRatioX(1)
                .setAspectRatioY(1)
                .setMaxSelectNum(1)
                .create()
        // Picking a photo marks it as local so that submit uploads it. The stored path prefers
        // compressPath, then realPath, then path, while the preview loads compressPath or path.
        photoResultCallBack {
            photoSelectModel.isUrl = false
            photoSelectModel.imagePath = if (it[0].isCompressed) {
                it[0].compressPath
            } else {
                if (it[0].realPath.isNullOrBlank()) {
                    it[0].path
                } else {
                    it[0].realPath
                }
            }
            Glide.with(mContext)
                    .load(
                            if (it[0].isCompressed) {
                                it[0].compressPath
                            } else {
                                it[0].path
                            }
                    )
                    .into(findViewById<ImageView>(R.id.iv_open_shop_add))
        }
        // 拍照或相册选择营业执照
        photoBottomSheetDialog.setPhotoDialogListener(object : PhotoBottomSheetDialog.OnPhotoDialogListener {
            override fun onCamera() {
                PictureSelectorManager(config).startCameraPicture(this@OpenShopActivity)
            }

            override fun onPhoto() {
                PictureSelectorManager(config).startPhotoAlbum(this@OpenShopActivity, 1)
            }
        })
        findViewById<TextView>(R.id.iv_open_shop_service_btn).setOnClickListener {
            // Opens the merchant service agreement page, titled with the app name.
            LinkWebActivity.intentActivity(this, PackagingConfiguration.getH5UserShopAgreement(),
                    getString(R.string.app_name) + "商家服务协议")
        }
        // This may be overwritten by the role from loaded details when status is "3".
        shopOpenBean.store_role = storeType
    }

    /*
    获取地址成功
     */
    override fun adressClick(province: String, city: String, distruct: String) {
        // The three names are joined with no separator; for example province "A", city "B" and
        // district "C" give "ABC". Any other type value leaves both fields unchanged.
        when (addressChooseType) {
            0 -> {
                findViewById<TextView>(R.id.tv_open_shop_region).text = "$province$city$distruct"
            }
            1 -> {
                findViewById<TextView>(R.id.tv_open_shop_address).text = "$province$city$distruct"
            }
        }
    }

    /*
    获取地址code值
     */
    override fun adressCodeClick(provinceCode: String, cityCode: String, distructCode: String) {
        // The service region keeps only the district code, while the shop address stores all three
        // levels.
        when (addressChooseType) {
            0 -> {
                shopOpenBean.server_region = distructCode

            }
            1 -> {
                shopOpenBean.province = provinceCode
                shopOpenBean.city = cityCode
                shopOpenBean.region = distructCode
            }
        }
    }

    override fun shopOpenSuccess(store_id: String) {
        // Saving the new id makes the next initData load the details instead of starting location;
        // the status overlay is shown and the event tells subscribers a shop was opened.
        SharePreferencesUtil.putString(this, "USER_STORE_ID", store_id)
        findViewById<Group>(R.id.group_status).visibility = View.VISIBLE
        EventBus.getDefault().post(EventBusModel.ShopOpenModel())
    }

    override fun shopOpenEditSuccess() {
        // After an edit the overlay is shown and the rejection reason is hidden.
        findViewById<Group>(R.id.group_status).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_open_shop_reason).visibility = View.GONE
    }

    /*
    获取开店信息
     */
    override fun shopOpenDetailsSuccess(shopOpenDetails: ShopOpenDetails) {
        // Status "0" shows the status overlay, "1" does nothing, and "3" shows the reason and
        // refills the form for editing. Any other value changes nothing. Only the region code is
        // restored into the bean, not province or city.
        when (shopOpenDetails.status) {
            "0" -> {
                findViewById<Group>(R.id.group_status).visibility = View.VISIBLE
            }
            "1" -> {

            }
            "3" -> {
                findViewById<TextView>(R.id.tv_open_shop_reason).visibility = View.VISIBLE
                findViewById<EditText>(R.id.et_open_shop_enterprise_name).setText(shopOpenDetails.company_name)
                findViewById<EditText>(R.id.et_open_shop_name).setText(shopOpenDetails.store_name)
                findViewById<EditText>(R.id.et_open_shop_people_name).setText(shopOpenDetails.company_legal_person)
                findViewById<EditText>(R.id.et_open_shop_phone).setText(shopOpenDetails.company_phone)
                findViewById<EditText>(R.id.et_open_shop_contact_person).setText(shopOpenDetails.theme_name)
                // The detail address field is filled from theme_address; on submit its text is
                // sent as store_address.
                findViewById<EditText>(R.id.et_open_shop_address_detail).setText(shopOpenDetails.theme_address)
                // Marking the licence as a URL makes submit reuse it without uploading.
                photoSelectModel.isUrl = true
                photoSelectModel.imagePath = shopOpenDetails.company_business_license
                Glide.with(mContext)
                        .load(
                                shopOpenDetails.company_business_license
                        )
                        .into(findViewById<ImageView>(R.id.iv_open_shop_add))
                shopOpenBean.region = shopOpenDetails.theme_region_code
                shopOpenBean.server_region = shopOpenDetails.server_region
                shopOpenBean.store_role = shopOpenDetails.store_role
                findViewById<TextView>(R.id.tv_open_shop_address).text = "${shopOpenDetails.theme_province}${shopOpenDetails.theme_city}${shopOpenDetails.theme_region}"
                findViewById<TextView>(R.id.tv_open_shop_region).text = "${shopOpenDetails.server_province_name}${shopOpenDetails.server_city_name}${shopOpenDetails.server_region_name}"

            }
        }
    }

    private fun initLocationPermission() {
        // Every branch of the subscription calls initLocation, so location is tried whether or not
        // the two permissions are granted; requestEachCombined emits one combined result for both.
        if (!PermissionUtils.checkMyPermissions(this, PermissionUtils.neededPermissions)) {
            addDisposable(
                    rxPermission
                            .requestEachCombined(
                                    PermissionUtils.neededPermissions[0],
                                    PermissionUtils.neededPermissions[1]
                            )
                            .subscribe {
                                if (it.granted) {
                                    initLocation()
                                } else if (it.shouldShowRequestPermissionRationale) {
                                    initLocation()
                                } else {
                                    initLocation()
                                }
                            }
            )
        } else {
            initLocation()
        }
    }

    /**
     * 获取地理位置
     */
    private fun initLocation() {
        // The callback is set only once, when the manager is created. showProgress is hidden again
        // in locationSuccess or locationError.
        if (myLocationManager == null) {
            myLocationManager = MyLocationManager(this)
            myLocationManager!!.setMyLocationCallBack(this@OpenShopActivity)
        }
        showProgress("")
        myLocationManager!!.startMyLocation()
    }

    /**
     * Required by the view contract; the region-code result is not used here.
     */
    override fun regionCodeSuccess(addressCodeBean: AddressCodeBean) {

    }

    override fun locationLoading() {
    }

    /**
     * Progress is always hidden. A null model leaves the form unchanged; otherwise adCode becomes
     * the region code and the address fields are prefilled.
     */
    override fun locationSuccess(myLocationModel: MyLocationModel?) {
        hideProgress()
        myLocationModel?.let {
            shopOpenBean.region = myLocationModel.adCode
            findViewById<TextView>(R.id.tv_open_shop_address).text = "${myLocationModel.province}${myLocationModel.city}${myLocationModel.district}"
            findViewById<EditText>(R.id.et_open_shop_address_detail).setText("${myLocationModel.street}${myLocationModel.streetNum}")
        }
    }

    override fun locationError(myLocationModel: MyLocationModel?) {
        // On failure only the progress is hidden, and the address stays for the user to pick.
        hideProgress()
    }

    /**
     * Intentionally empty; the listeners are set in initView and initData.
     */
    override fun initListener() {
    }
}
