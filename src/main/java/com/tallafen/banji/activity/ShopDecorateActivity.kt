/*
 * Edits and saves the store decoration profile: name, logo, one horizontal and two vertical
 * promotion images, location, service region, contact phone, template and, for suppliers, a main
 * business category. On start it asks the presenter for the category tree and the stored store
 * details; the success callbacks fill the picker and the form. Each image slot's state lives in an
 * isPhotoN flag paired with an entry of imgList, and setUi toggles both together. Saving validates
 * the form, uploads the four imgList entries through OssUpPicsUtils, then posts the returned
 * object keys with the form fields; successImport returns the chosen template type to the caller.
 */
package com.tallafen.banji.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.CateTwoThreeBean
import com.tallafen.banji.bean.CateTwoThreeChildren
import com.tallafen.banji.bean.CateTwoThreeDataX
import com.tallafen.banji.bean.ShopDecorateMicroPostBean
import com.tallafen.banji.bean.ShopDetailsBean
import com.tallafen.banji.bean.ShopDetailsDetails
import com.tallafen.banji.contract.ShopDecorateContract
import com.tallafen.banji.presenter.ShopDecoratePresenter
import com.tallafen.banji.utils.OssUpPicsUtils
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.widget.PhotoBottomSheetDialog
import com.tallafen.banji.widget.RegionChooseBottomSheetDialog
import com.tallafen.picture.PictureSelectorConfig
import com.tallafen.picture.PictureSelectorManager
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bumptech.glide.Glide
import java.io.File
import java.io.Serializable
import kotlin.DeprecationLevel

/**
 * Description:店铺装修
 */
@Deprecated(message = "功能已迁移到斑马仓", level = DeprecationLevel.WARNING)
class ShopDecorateActivity : BaseTitleActivity<ShopDecorateContract.ShopDecoratePresenter>(),
    ShopDecorateContract.ShopDecorateView<ShopDecorateContract.ShopDecoratePresenter> {

    /**
     * Sent unchanged as the action field of the save request.
     */
    var action = "trim"
    var storeName = ""
    private var storeLogoName = ""
    var longiTude = ""
    var latiTude = ""
    var storeMainBusiness = ""
    var cateId = ""
    private var imgHomePromotionMaxName = ""
    /**
     * 1 and 2 are the two templates a supplier can toggle between, and a service store is forced
     * to 3; successImport reduces this to the SHOP_TYPE result.
     */
    var storeTemplate = 1

    private var shopDetailsDetails: ShopDetailsDetails? = null
    private var photoPosition: Int = 0
    /**
     * Each flag says whether slot N holds an image; setUi flips it, and while it is true the tap
     * on that slot does not reopen the picker.
     */
    private var isPhoto0: Boolean = false
    private var isPhoto1: Boolean = false
    private var isPhoto2: Boolean = false
    private var isPhoto3: Boolean = false
    /**
     * The builder and config are rebuilt on every slot tap before the photo dialog opens, so
     * onCamera and onPhoto always use the crop ratio of the slot last tapped.
     */
    private lateinit var configBuilder: PictureSelectorConfig.Builder
    private lateinit var config: PictureSelectorConfig

    private val photoBottomSheetDialog: PhotoBottomSheetDialog by lazy {
        PhotoBottomSheetDialog(this)
    }

    /**
     * Parent categories for the picker; after successMainBusiness each parent's children_list
     * begins with the "-1" placeholder.
     */
    private var mainBusinessData: List<CateTwoThreeDataX>? = null
    /**
     * Server-side names of the two vertical promotion images; setUi reads index 0 for slot 2 and
     * index 1 for slot 3, so it must be set before those slots are filled from URLs.
     */
    private var imgHomePromotionMinName: List<String>? = null
    private val ossUpPicsUtils by lazy {
        OssUpPicsUtils(this)
    }
    private lateinit var optionsPickerView: OptionsPickerView<Any>
    var storeId = ""
    private var storeAddress = ""
    var storeAddressDetails = ""
    var adCode = ""
    /**
     * Four slots by position: 0 logo, 1 horizontal promotion, 2 and 3 vertical promotions. A blank
     * entry means empty, otherwise it holds a local crop path or, for images loaded from the
     * server, the stored name.
     */
    private var imgList: MutableList<String> = mutableListOf("", "", "", "")
    /**
     * Second picker column, one list per parent in the same order as mainBusinessData, so picker
     * indexes line up across both lists.
     */
    private val mainBusTwoData: MutableList<List<Any>> = ArrayList()

    //照片大小限制
    private val photoMinSize = 10 * 1024 // 定义最小片大小为 10KB
    /**
     * Limits in bytes: 10 * 1024 = 10240 and 2 * 1024 * 1024 = 2097152.
     */
    private val photoMaxSize = 2 * 1024 * 1024 // 定义最大图片大小为 2MB

    /**
     * Read once on first use; "supplier" and "service" each get their own layout branch in
     * initListener, and only "supplier" must pick a main business before saving.
     */
    private val storeRole by lazy {
        SharePreferencesUtil.getString(targetActivity, "USER_STORE_ROLE")
    }

    companion object {
        /**
         * Builds the launch intent with the details under "DATA_LIST".
         */
        fun intentActivity(context: Context, shopDetailsDetails: ShopDetailsDetails?): Intent {
            return Intent(context, ShopDecorateActivity::class.java).apply {
                putExtra("DATA_LIST", shopDetailsDetails as Serializable)
            }
        }
    }

    override fun getContentView(): Int = R.layout.app_activity_shop_decorate


    /**
     * The options picker is built here because successMainBusiness later calls setPicker on it;
     * storeId falls back to blank when nothing is stored.
     */
    override fun initView() {
        setHeadTitle(getString(R.string.shop_decorate_str))
        initStatusDialog()
        storeId = SharePreferencesUtil.getString(this, "USER_STORE_ID") ?: ""
    }

    /**
     * The presenter is created before both requests; their results arrive in successMainBusiness
     * and sucessDetailsData.
     */
    override fun initData() {
        presenter = ShopDecoratePresenter(this)
        presenter.getCateTwoThree()
        presenter.getShopDetails(storeId)
    }

    override fun initListener() {
        super.initListener()
        // Opens the address chooser and acts only on RESULT_OK; the returned coordinates, address
        // texts and city ad code replace the current ones, and the subscription is tracked through
        // addDisposable.
        findViewById<TextView>(R.id.tv_shop_address).setOnClickListener {
            addDisposable(
                avoidOnResult.startForResult(ChooseAddressActivity.intentActivity(this@ShopDecorateActivity)).filter { it.resultCode == Activity.RESULT_OK }.subscribe {
                    latiTude = it.data.getStringExtra("latitude") ?: ""
                    longiTude = it.data.getStringExtra("longitude") ?: ""
                    storeAddress = it.data.getStringExtra("STORE_ADDRESS") ?: ""
                    storeAddressDetails = it.data.getStringExtra("STORE_SNIPPET") ?: ""
                    adCode = it.data.getStringExtra("AD_CITY_CODE") ?: ""

                    findViewById<TextView>(R.id.tv_shop_address).text = storeAddress
                    findViewById<EditText>(R.id.et_shop_address_detail).setText(storeAddressDetails)//详细地址
                }
            )

        }
        //服务区域
       findViewById<TextView>(R.id.tv_shop_region).setOnClickListener {
            regionChooseBottomSheetDialog.show()
        }
        // The region dialog reports several codes, but only areaCode is kept, as serverRegion.
        regionChooseBottomSheetDialog.regionChooseClick { provinceAdCode, cityAdCode, areaCode, addressStr ->
            findViewById<TextView>(R.id.tv_shop_region).text = addressStr
            serverRegion = areaCode
        }



        // Checks run in order and stop at the first failure with a toast: checkData, every image
        // slot filled, coordinates present, service region chosen, phone of at least 10
        // characters, and for suppliers a main business. Only then does the upload start.
        findViewById<TextView>(R.id.tv_save).setOnClickListener {
            if (checkData()) {
                // Repeats the slot check on the stored values, since a flag can be true while its
                // imgList entry is blank.
                if (imgList.any { it.isBlank() }) {
                    showToast(getString(R.string.plz_complete_img_info))
                    return@setOnClickListener
                }
                if (longiTude.isBlank() || latiTude.isBlank()) {
                    showToast("请选择店铺位置")
                    return@setOnClickListener
                }
                if (StringUtil.isBlank(serverRegion)) {
                    showToast("请选择服务区域")
                    return@setOnClickListener
                }

                val companyPhone = findViewById<EditText>(R.id.et_phone).text.toString().trim()
                // A trimmed phone of 9 characters is rejected, and one of 10 passes.
                if(StringUtil.isBlank(companyPhone)||companyPhone.length<10){
                    showToast("联系电话需大于10位")
                    return@setOnClickListener
                }

                if (storeRole =="supplier"&&storeMainBusiness.isBlank()) {
                    showToast(getString(R.string.plz_select_main_work_range))
                    return@setOnClickListener
                }

                // All four imgList entries are handed to the uploader, and the callback registered
                // next receives the resulting keys.
                ossUpPicsUtils.upOssStart(imgList)
                ossUpPicsUtils.ossFinish(object : OssUpPicsUtils.OssUpDataCallBack {
                    // Keys are used by position: index 0 becomes the logo, index 1 the horizontal
                    // image, and the last two the vertical images. An empty or null list stops the
                    // save with a toast.
                    override fun OnUpDataSuccess(objectKey: MutableList<String>?) {
                        if (objectKey.isNullOrEmpty()) {
                            showToast("图片上传异常，请重新选择图片上传")
                            return
                        }

                        // Address detail and phone are read again from the fields at this point.
                        // region is sent as null while adCode is blank, which is the case until an
                        // address is picked in this screen.
                        presenter.putShopDecorateMicro(
                            ShopDecorateMicroPostBean(storeId, action,
                                storeName, objectKey[0] ?: "", longiTude, latiTude, storeMainBusiness, cateId,
                                storeTemplate.toString(), objectKey[1], objectKey.takeLast(2), null, null, null, null, store_address = findViewById<EditText>(R.id.et_shop_address_detail).text.toString().trim(),
                                company_phone = findViewById<EditText>(R.id.et_phone).text.toString().trim(), region = adCode.ifBlank { null },
                                company_business_license = null, company_business_license_name = null, server_region = serverRegion)
                        )
                    }

                    override fun OnUpDataProgress(currentSize: Long, totalSize: Long, progress: Int) = Unit
                    // Falls back to the generic upload failure text when the error message is null
                    // or blank.
                    override fun OnUpDataError(msg: String?) {
                        showToast(if (msg.isNullOrBlank()) "图片上传异常，请重新选择图片上传" else msg)
                    }
                })
            }
        }
        findViewById<TextView>(R.id.tv_work_range).setOnClickListener {
            optionsPickerView.show()
        }
        // Each slot tap records its position for setUi and the photo dialog callbacks, and opens
        // the picker only while the slot is empty.
        findViewById<ImageView>(R.id.iv_shop_logo).setOnClickListener {
            photoPosition = 0
            if (!isPhoto0) {
                // The logo and slot 1 crop square, at 1:1.
                configBuilder = PictureSelectorConfig.Builder().setMaxSelectNum(1).setAspectRatioY(1).setAspectRatioX(1).setCropCircular(false)
                config = configBuilder.create()
                photoBottomSheetDialog.show()
            }
        }
        findViewById<ImageView>(R.id.iv_popularize_1).setOnClickListener {
            photoPosition = 1
            if (!isPhoto1) {
                configBuilder = PictureSelectorConfig.Builder().setMaxSelectNum(1).setAspectRatioY(1).setAspectRatioX(1).setCropCircular(false)
                config = configBuilder.create()
                photoBottomSheetDialog.show()
            }
        }
        findViewById<ImageView>(R.id.iv_popularize_2).setOnClickListener {
            photoPosition = 2
            if (!isPhoto2) {
                // Slots 2 and 3 crop with X 4 and Y 2, a 2:1 landscape frame.
                configBuilder = PictureSelectorConfig.Builder().setMaxSelectNum(1).setAspectRatioY(2).setAspectRatioX(4).setCropCircular(false)
                config = configBuilder.create()
                photoBottomSheetDialog.show()
            }
        }
        findViewById<ImageView>(R.id.iv_popularize_3).setOnClickListener {
            photoPosition = 3
            if (!isPhoto3) {
                configBuilder = PictureSelectorConfig.Builder().setMaxSelectNum(1).setAspectRatioY(2).setAspectRatioX(4).setCropCircular(false)
                config = configBuilder.create()
                photoBottomSheetDialog.show()
            }
        }
        // Delete calls setUi with no path, which flips the slot flag back to false, blanks its
        // imgList entry and shows the add placeholder again.
        findViewById<ImageView>(R.id.iv_logo_delete).setOnClickListener {
            photoPosition = 0
            setUi()
        }
        findViewById<ImageView>(R.id.iv_popularize_1_delete).setOnClickListener {
            photoPosition = 1
            setUi()
        }
        findViewById<ImageView>(R.id.iv_popularize_2_delete).setOnClickListener {
            photoPosition = 2
            setUi()
        }
        findViewById<ImageView>(R.id.iv_popularize_3_delete).setOnClickListener {
            photoPosition = 3
            setUi()
        }

        // For "supplier" the category row is shown and the two template images switch between
        // templates 1 and 2, updating the selection marks. For "service" the category row is
        // hidden, the template is fixed at 3, and the first template image is replaced while the
        // second is hidden. Any other role gets neither branch.
        when(storeRole){
            "supplier"->{
                findViewById<TextView>(R.id.tv_work_range_title).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_work_range).visibility=View.VISIBLE
                findViewById<ImageView>(R.id.iv_cool_model).setOnClickListener {
                    if (storeTemplate != 1) {
                        storeTemplate = 1
                        findViewById<ImageView>(R.id.iv_cool_select).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_fashion_select).visibility = View.INVISIBLE
                        findViewById<View>(R.id.view_cool_model).visibility = View.VISIBLE
                        findViewById<View>(R.id.view_fashion_model).visibility = View.INVISIBLE
                    }
                }

                findViewById<ImageView>(R.id.iv_fashion_model).setOnClickListener {
                    if (storeTemplate != 2) {
                        storeTemplate = 2
                        findViewById<ImageView>(R.id.iv_cool_select).visibility = View.INVISIBLE
                        findViewById<ImageView>(R.id.iv_fashion_select).visibility = View.VISIBLE
                        findViewById<View>(R.id.view_cool_model).visibility = View.INVISIBLE
                        findViewById<View>(R.id.view_fashion_model).visibility = View.VISIBLE
                    }
                }
            }
            "service"->{
                findViewById<TextView>(R.id.tv_work_range_title).visibility=View.GONE
                findViewById<TextView>(R.id.tv_work_range).visibility=View.GONE
                storeTemplate=3
                findViewById<ImageView>(R.id.iv_cool_model).setImageResource(R.mipmap.img_merchant_template_03)
                findViewById<TextView>(R.id.tv_cool_model).text= "简约时尚"
                findViewById<ImageView>(R.id.iv_fashion_model).visibility=View.INVISIBLE
                findViewById<ImageView>(R.id.iv_fashion_select).visibility=View.INVISIBLE
                findViewById<View>(R.id.view_fashion_model).visibility=View.INVISIBLE
                findViewById<TextView>(R.id.tv_fashion_model).visibility=View.INVISIBLE
            }
        }

        // The first selected file's size decides the path. Under 10240 bytes it is rejected; from
        // 2097152 bytes up the compressed path is used when the image was compressed. In every
        // other case the crop path is used, so a 3 MB compressed image uses compressPath and a 500
        // KB one uses cutPath.
        photoResultCallBack {
            //日志打印
            println("店铺装修图片大小"+it[0].size)
            //判断图片大小
            val file = File(it[0].cutPath)
            println("店铺装修图片文件大小"+file.length())
            if (file.length() < photoMinSize) {
                showToast("图片最小10K")
            } else {
                val imgCutUrl = if (file.length() >= photoMaxSize) {
                    if (it[0].isCompressed) {
                        // 使用压缩后的路径
                        it.map { it.compressPath }[0]
                    } else {
                        // 使用裁剪后的路径
                        it.map { it.cutPath }[0]
                    }
                } else {
                    // 使用裁剪后的路径
                    it.map { it.cutPath }[0]
                }
                setUi(imgCutUrl)
            }
        }

        // Both camera and album open with crop, using the config set by the last slot tap.
        photoBottomSheetDialog.setPhotoDialogListener(object : PhotoBottomSheetDialog.OnPhotoDialogListener {
            override fun onCamera() {
                PictureSelectorManager(config).startCamearPictureCrop(this@ShopDecorateActivity)
            }

            override fun onPhoto() {
                PictureSelectorManager(config).startPhotoAlbumCrop(this@ShopDecorateActivity, 1)
            }
        })
    }


    /**
     * Toggles the slot at photoPosition. When it turns on, imgList takes the stored server name if
     * isUrl is true and the given path if it is false, and the view loads imgCropPath either way.
     * When it turns off, the entry is blanked and the add placeholder is shown. The delete icon is
     * visible exactly while the slot is on.
     */
    private fun setUi(imgCropPath: String = "", isUrl: Boolean = false) {
        when (photoPosition) {
            0 -> {
                isPhoto0 = !isPhoto0
                if (isPhoto0) {
                    imgList[0] = if (isUrl) {
                        storeLogoName
                    } else {
                        imgCropPath
                    }
                } else {
                    imgList[0] = ""
                }
                Glide.with(this).load(if (!isPhoto0) R.mipmap.ic_add_photos else imgCropPath).into(findViewById(R.id.iv_shop_logo))
                findViewById<ImageView>(R.id.iv_logo_delete).visibility = if (isPhoto0) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }

            }

            1 -> {
                isPhoto1 = !isPhoto1

                if (isPhoto1) {
                    imgList[1] = if (isUrl) {
                        imgHomePromotionMaxName
                    } else {
                        imgCropPath
                    }
                } else {
                    imgList[1] = ""
                }
                Glide.with(this).load(if (!isPhoto1) R.mipmap.ic_add_photos else imgCropPath).into(findViewById(R.id.iv_popularize_1))
                findViewById<ImageView>(R.id.iv_popularize_1_delete).visibility = if (isPhoto1) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            }

            2 -> {
                isPhoto2 = !isPhoto2

                if (isPhoto2) {
                    imgList[2] = if (isUrl) {
                        // The non-null assertion relies on imgHomePromotionMinName being set
                        // first, which sucessDetailsData does before filling slots 2 and 3.
                        imgHomePromotionMinName!![0]
                    } else {
                        imgCropPath
                    }
                } else {
                    imgList[2] = ""
                }
                Glide.with(this).load(if (!isPhoto2) R.mipmap.ic_add_photos else imgCropPath).into(findViewById(R.id.iv_popularize_2))
                findViewById<ImageView>(R.id.iv_popularize_2_delete).visibility = if (isPhoto2) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            }

            3 -> {
                isPhoto3 = !isPhoto3

                if (isPhoto3) {
                    imgList[3] = if (isUrl) {
                        imgHomePromotionMinName!![1]
                    } else {
                        imgCropPath
                    }
                } else {
                    imgList[3] = ""
                }
                Glide.with(this).load(if (!isPhoto3) R.mipmap.ic_add_photos else imgCropPath).into(findViewById(R.id.iv_popularize_3))
                findViewById<ImageView>(R.id.iv_popularize_3_delete).visibility = if (isPhoto3) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            }
        }

    }


    /**
     * Also copies the name field into storeName before checking. The name must be non-blank and
     * differ from the two reserved names, the logo slot must be on, and all three promotion slots
     * must be on.
     */
    private fun checkData(): Boolean {
        storeName = findViewById<EditText>(R.id.et_shop_name).text.toString()
        return when {
            findViewById<EditText>(R.id.et_shop_name).text.isNullOrBlank() -> {
                showToast(getString(R.string.plz_input_shop_name))
                false
            }

            findViewById<EditText>(R.id.et_shop_name).text.toString()=="斑马仓" ||
                    findViewById<EditText>(R.id.et_shop_name).text.toString()==getString(R.string.app_name)
            -> {
                showToast("商家名称已被占用，请修改后重试")
                false
            }

            !isPhoto0 -> {
                showToast(getString(R.string.plz_select_one_store_logo))
                false
            }

            !isPhoto1 || !isPhoto2 || !isPhoto3 -> {
                showToast(getString(R.string.plz_upload_shop_popularize_img))
                false
            }

            else -> {
                true
            }
        }
    }

    /**
     * The picker uses a custom layout whose confirm button calls returnData, which fires the
     * selection listener, and then dismisses the dialog. Selection is ignored while no categories
     * have loaded.
     */
    private fun initStatusDialog() {
        optionsPickerView = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v ->
            if ((mainBusinessData?.size ?: 0) > 0) {
                // The "-1" child is the placeholder added in successMainBusiness, so choosing it
                // keeps only the parent. Otherwise text and id join with "-": parent id "12" and
                // child id "34" give cateId "12-34".
                if (mainBusinessData!![options1].children_list[option2].cate_id == "-1") {
                    storeMainBusiness = mainBusinessData!![options1].getPickerViewText()
                    cateId = mainBusinessData!![options1].cate_id
                } else {
                    storeMainBusiness = mainBusinessData!![options1].getPickerViewText() + "-" + mainBusinessData!![options1].children_list[option2].getPickerViewText()
                    cateId =
                        mainBusinessData!![options1].cate_id + "-" + mainBusinessData!![options1].children_list[option2].cate_id
                }
                findViewById<TextView>(R.id.tv_work_range).text = storeMainBusiness
            }
        }).setLayoutRes(R.layout.app_dialog_store_main_bussiness_layout) {
            it.findViewById<TextView>(com.bmc.banji.R.id.tv_sure).setOnClickListener {
                optionsPickerView.returnData()
                optionsPickerView.dismiss()
            }
        }
            .setTitleText("")
            .setDividerColor(Color.parseColor("#ffffff"))
            .setTextColorCenter(ContextCompat.getColor(this, R.color.a85_D9000000))
            .setContentTextSize(16).build()

    }

    /**
     * Prepends a "-1" "请选择" child to every parent, including parents whose children are null or
     * empty, which then have only the placeholder. The new list is stored back on the parent and
     * appended to mainBusTwoData, so both columns share the same indexes.
     */
    override fun successMainBusiness(cateTwoThreeBean: CateTwoThreeBean?) {
        cateTwoThreeBean?.data?.let { data ->
            mainBusinessData = data.data_list
            if (!data.data_list.isNullOrEmpty()) {
                data.data_list?.forEach { data1 ->
                    val datas1: MutableList<CateTwoThreeChildren> = ArrayList()
                    datas1.add(CateTwoThreeChildren("-1", "请选择"))
                    data1.children_list?.let {
                        if (!it.isNullOrEmpty()) {
                            datas1.addAll(it)
                        }
                    }
                    mainBusTwoData.add(datas1)
                    data1.children_list = datas1
                }
                optionsPickerView.setPicker(mainBusinessData, mainBusTwoData, null)
            }
        }
    }

    /**
     * After a successful save, templates 1 and 2 map to SHOP_TYPE 0 and 1, and template 3 also
     * maps to 1, before the screen closes.
     */
    override fun successImport() {
        // 返回所选店铺模板类型
        setResult(
            Activity.RESULT_OK, Intent().apply {
                putExtra("SHOP_TYPE", if (storeTemplate == 1) 0 else 1)
            }
        )
        finish()
    }

    /**
     * The form is filled only when details exist and trim is true; otherwise it stays empty.
     */
    override fun sucessDetailsData(shopDetailsBean: ShopDetailsBean?) {
        shopDetailsBean?.data?.let { data ->
            val details = data.details
            shopDetailsDetails = details
            if (details != null && details.trim) {//是否已入驻.true:是
                // Passing isUrl true makes imgList hold the stored names, so an unchanged image is
                // sent under its existing name rather than a local path.
                if (!details.store_logo.isNullOrBlank()) {//店铺logo
                    storeLogoName = details.store_logo_name
                    photoPosition = 0
                    setUi(details.store_logo, true)
                }

                if (!details.img_home_promotion_max.isNullOrBlank()) {//首页横版推广图
                    imgHomePromotionMaxName = details.img_home_promotion_max_name
                    photoPosition = 1
                    setUi(details.img_home_promotion_max, true)
                }
                // photoPosition starts at 1 and is raised before each call, so with two images
                // index 0 fills slot 2 and index 1 fills slot 3.
                if (!details.img_home_promotion_min.isNullOrEmpty()) {//首页竖版推广图
                    photoPosition = 1
                    imgHomePromotionMinName = details.img_home_promotion_min_name
                    repeat(details.img_home_promotion_min?.size ?: 0) {
                        photoPosition += 1
                        setUi(details.img_home_promotion_min?.get(it) ?: "", true)
                    }
                }
                findViewById<EditText>(R.id.et_shop_name).setText(details.store_name)//店铺名称
                // A null template falls back to 1, and the selection marks are updated to match.
                // Template 3 shows the first template as selected.
                storeTemplate = details.store_template?.toInt() ?: 1//店铺模板
                when (storeTemplate) {
                    1, 2 -> {
                        findViewById<ImageView>(R.id.iv_cool_select).visibility = if (storeTemplate == 1) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }

                        findViewById<ImageView>(R.id.iv_fashion_select).visibility = if (storeTemplate == 1) {
                            View.INVISIBLE
                        } else {
                            View.VISIBLE
                        }

                        findViewById<View>(R.id.view_cool_model).visibility = if (storeTemplate == 1) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }

                        findViewById<View>(R.id.view_fashion_model).visibility = if (storeTemplate == 1) {
                            View.INVISIBLE
                        } else {
                            View.VISIBLE
                        }
                    }

                    3 -> {
                        findViewById<ImageView>(R.id.iv_cool_select).visibility =  View.VISIBLE
                        findViewById<ImageView>(R.id.iv_fashion_select).visibility = View.INVISIBLE
                        findViewById<View>(R.id.view_cool_model).visibility =  View.VISIBLE
                        findViewById<View>(R.id.view_fashion_model).visibility =  View.INVISIBLE
                    }
                }

                storeName = details.store_name//店铺名称
                longiTude = details.longitude//经度
                latiTude = details.latitude//纬度

                // The logo is loaded again directly from the stored URL.
                Glide.with(this).load(details.store_logo).into(findViewById(R.id.iv_shop_logo))
                storeMainBusiness = details.store_main_business ?: ""//店铺主营
                cateId = details.cate_id
                findViewById<TextView>(R.id.tv_work_range).text = details.store_main_business//主营品类

                // The address line shows province, city and region joined with no separator.
                // adCode is not set here.
                findViewById<TextView>(R.id.tv_shop_address).text = details.province + details.city + details.region
                findViewById<EditText>(R.id.et_shop_address_detail).setText(details.store_address)//详细地址
                findViewById<EditText>(R.id.et_phone).setText(details.company_phone)//联系电话
                // serverRegion is filled here, so the region check on save passes without the
                // dialog being reopened.
                serverRegion =   details.server_region//服务区域
                findViewById<TextView>(R.id.tv_shop_region).text =details.server_province_name + details.server_city_name + details.server_region_name//服务区域


            }
        }
    }

    /*地区选择弹窗对象*/
    private val regionChooseBottomSheetDialog: RegionChooseBottomSheetDialog by lazy {
        // Lazy, so the dialog is created when initListener first uses it even though it is
        // declared after the methods.
        RegionChooseBottomSheetDialog(this)
    }
    /**
     * The area code from the region dialog, or the stored one; a blank value blocks the save.
     */
    var serverRegion: String = ""//服务区域
}
