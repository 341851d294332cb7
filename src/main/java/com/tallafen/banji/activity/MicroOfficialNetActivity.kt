/*
 * Lets a store owner edit the micro official site: a 5:2 promotion image, an optional
 * business-license image, a brand-impression text with an editable label, and up to three service
 * tags. Existing store details arrive through the intent built by intentActivity and prefill the
 * form. On save, the form is validated and both image paths are uploaded through OssUpPicsUtils.
 * The returned object keys go into a ShopDecorateMicroPostBean, which the presenter submits;
 * successImport then returns RESULT_OK. Two flags and photoPosition decide which image slot a
 * picker result fills.
 */
package com.tallafen.banji.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.ShopDecorateMicroPostBean
import com.tallafen.banji.bean.ShopDetailsDetails
import com.tallafen.banji.contract.MicroOfficialNetContract
import com.tallafen.banji.presenter.MicroOfficialNetPresenter
import com.tallafen.banji.utils.DialogUtils
import com.tallafen.banji.utils.OssUpPicsUtils
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.widget.PhotoBottomSheetDialog
import com.tallafen.picture.PictureSelectorConfig
import com.tallafen.picture.PictureSelectorManager
import com.bumptech.glide.Glide
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import java.io.Serializable

/**
 * The activity is the view for MicroOfficialNetPresenter, which calls back into successImport once
 * the update is accepted.
 */
class MicroOfficialNetActivity : BaseTitleActivity<MicroOfficialNetContract.MicroOfficialNetPresenter>(),
    MicroOfficialNetContract.MicroOfficialNetView<MicroOfficialNetContract.MicroOfficialNetPresenter> {


    override fun getContentView(): Int {
        return R.layout.app_activity_micro_official_net
    }

    /**
     * Each flag records whether its slot holds an image, prefilled or picked. While a flag is
     * true, tapping the image does not reopen the picker; the close button must clear it first.
     */
    private var isPhoto0 = false
    private var isPhoto1 = false

    /**
     * The slot the next picker result goes to: 0 is the promotion image, 1 is the business
     * license. The click handlers set it before the dialog opens.
     */
    private var photoPosition = 0 //当前操作的图片

    private val photoBottomSheetDialog: PhotoBottomSheetDialog by lazy {
        PhotoBottomSheetDialog(this)
    }

    /**
     * Built in initView and shared by both picker entry points in the bottom sheet, so both the
     * camera and the album crop to 5:2.
     */
    private lateinit var config: PictureSelectorConfig

    //上传文件类 可以多张上传
    private val ossUpPicsUtils: OssUpPicsUtils by lazy {
        OssUpPicsUtils(this)
    }

    /**
     * Each holds a local file path after picking, a stored value after prefilling, or "" after
     * clearing. The upload callback replaces it with the returned object key.
     */
    var imgBigPromotion: String? = null
    var companyBusinessLicense: String? = null
    /**
     * A bit mask of the selected service tags: 1 for tag index 0, 2 for index 1, 4 for index 2.
     */
    var service = 0

    /**
     * Sent unchanged as the action field of every update request.
     */
    var action: String = "website"
    /**
     * Read from shared preferences; it stays "" when no store id is saved.
     */
    var storeId = ""

    private var serviceList = arrayListOf<String>()

    /**
     * The limits are compared against the picked media's size in bytes: 10240 is the minimum, and
     * 2097152 is where the compressed path is preferred.
     */
    private val photoMinSize: Int = 1024 * 10  //10KB
    private val photoMaxSize: Int = 1024 * 1024 * 2  //2MB

    private var shopDetailsDetails: ShopDetailsDetails? = null


    override fun initView() {
        setHeadTitle(getString(R.string.micro_official_net_str))
        // Allows one image, cropped to a 5:2 rectangle rather than a circle.
        config = PictureSelectorConfig.Builder()
            .setAspectRatioX(5)
            .setAspectRatioY(2)
            .setMaxSelectNum(1)
            .setCropCircular(false)
            .create()
    }

    override fun initData() {
        presenter = MicroOfficialNetPresenter(this)
        storeId = SharePreferencesUtil.getString(mContext, "USER_STORE_ID") ?: ""
        // The key must match the one that intentActivity writes; a null extra leaves the form
        // empty.
        shopDetailsDetails = intent.getSerializableExtra("DATA_LIST") as ShopDetailsDetails?
        val adapter = MyTagAdapter(this, arrayOf("可开发票", "到店自取", "同城免费配送").toMutableList())
        findViewById<TagFlowLayout>(R.id.tag_service_list).adapter = adapter
        shopDetailsDetails?.let {
            // Prefilling only happens when the store details say the website is enabled.
            if (it.website) {
                // The store logo fills iv_img first; a non-blank promotion image below then
                // replaces it.
                Glide.with(this).load(it.store_logo).into(findViewById(R.id.iv_img))
                findViewById<TextView>(R.id.tv_brand_effect).text = it.brand_impress_name
                findViewById<EditText>(R.id.et_brand_effect).setText(it.brand_impress)

                if (!it.img_big_promotion.isNullOrBlank()) {
                    isPhoto0 = true
                    imgBigPromotion = it.img_big_promotion_name
                    Glide.with(mContext).load(it.img_big_promotion).into(findViewById(R.id.iv_img))
                    findViewById<ImageView>(R.id.iv_img_close).visibility = View.VISIBLE
                }
                if (!it.company_business_license.isNullOrBlank()) {
                    isPhoto1 = true
                    companyBusinessLicense = it.company_business_license_no_url
                    Glide.with(mContext).load(it.company_business_license).into(findViewById(R.id.iv_work_img))
                    findViewById<ImageView>(R.id.iv_work_img_close).visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.tv_work_name).text = it.company_business_license_name

                // Each known service string adds its bit, so the sum identifies the tag
                // combination. For example, invoice plus same-city delivery gives 1 + 4 = 5, which
                // selects indices 0 and 2.
                var count = 0
                if (!it.service.isNullOrEmpty()) {
                    it.service.forEach { str ->
                        when (str) {
                            "可开发票" -> {
                                count++
                            }
                            "到店自取" -> {
                                count += 2
                            }
                            "同城免费配送" -> {
                                count += 4
                            }
                        }
                    }
                    //选中的列表
                    when (count) {
                        1 -> {
                            adapter.setSelectedList(0)
                        }
                        2 -> {
                            adapter.setSelectedList(1)
                        }
                        3 -> {
                            adapter.setSelectedList(0, 1)
                        }
                        4 -> {
                            adapter.setSelectedList(2)
                        }
                        5 -> {
                            adapter.setSelectedList(0, 2)
                        }
                        6 -> {
                            adapter.setSelectedList(1, 2)
                        }
                        7 -> {
                            adapter.setSelectedList(0, 1, 2)
                        }
                    }
                }
            }
        }
    }

    override fun initListener() {
        // Both rename dialogs change only the visible label. That label text is then sent as the
        // field name and is used in the validation toast.
        super.initListener()
        findViewById<TextView>(R.id.tv_change_name).setOnClickListener {
            DialogUtils.showCompanyInfoDialog(this) {
                findViewById<TextView>(R.id.tv_brand_effect).text = it
            }
        }
        findViewById<TextView>(R.id.tv_change_work_name).setOnClickListener {
            DialogUtils.showCompanyInfoDialog(this) {
                findViewById<TextView>(R.id.tv_work_name).text = it
            }
        }
        // Saving requires a promotion image and a non-blank brand-impression text; the license
        // image is not checked.
        findViewById<TextView>(R.id.tv_save).setOnClickListener {
            if (imgBigPromotion.isNullOrBlank()) {
                showToast("请选择店铺推广大图")
                return@setOnClickListener
            }
            val input = findViewById<EditText>(R.id.et_brand_effect).text.toString()
            if (input.isBlank()) {
                showToast("请填写" + findViewById<TextView>(R.id.tv_brand_effect).text)
                return@setOnClickListener
            }
            // The mask is reset before summing, so saving again does not add to the previous
            // total. For example, selecting indices 1 and 2 gives 2 + 4 = 6.
            service = 0
            if (!findViewById<TagFlowLayout>(R.id.tag_service_list).selectedList.isNullOrEmpty()) {
                for (i in findViewById<TagFlowLayout>(R.id.tag_service_list).getSelectedList()) {
                    when (i) {
                        0 -> {
                            service++
                        }
                        1 -> {
                            service += 2
                        }
                        2 -> {
                            service += 4
                        }
                    }
                }
            }
            // The promotion path is always first in the list, and the callback relies on that
            // order when it maps keys back.
            ossUpPicsUtils.upOssStart(listOf(imgBigPromotion, companyBusinessLicense).toMutableList())
            ossUpPicsUtils.ossFinish(object : OssUpPicsUtils.OssUpDataCallBack {
                override fun OnUpDataProgress(currentSize: Long, totalSize: Long, progress: Int) {}
                // Key 0 replaces the promotion value, and key 1 replaces the license value only
                // when at least two keys come back.
                override fun OnUpDataSuccess(objectKey: List<String>?) {
                    imgBigPromotion = objectKey?.get(0) ?: ""
                    if ((objectKey?.size ?: 0) > 1) {
                        companyBusinessLicense = objectKey?.get(1) ?: ""
                    }
                    // Every field except the store id, action, promotion image, service mask,
                    // brand text and label, license image and license label is sent as null or "".
                    val updateData = ShopDecorateMicroPostBean(
                        storeId, action, null, null,
                        null, null, null, null, null, null, null,
                        imgBigPromotion,
                        service,
                        findViewById<EditText>(R.id.et_brand_effect).text.toString(),
                        findViewById<TextView>(R.id.tv_brand_effect).text.toString(),
                        "",
                        null,
                        null,
                        companyBusinessLicense,
                        findViewById<TextView>(R.id.tv_work_name).text.toString(),
                        ""
                    )
                    presenter.putShopDecorateMicro(updateData)
                }

                override fun OnUpDataError(msg: String) {
                    showToast("图片上传失败，请重新上传")
                }
            })
        }
        // photoPosition is set even when the picker stays closed, so the slot last tapped is the
        // one that receives a result.
        findViewById<ImageView>(R.id.iv_img).setOnClickListener {
            photoPosition = 0
            if (!isPhoto0) {
                photoBottomSheetDialog.show()
            }
        }
        findViewById<ImageView>(R.id.iv_work_img).setOnClickListener {
            photoPosition = 1
            if (!isPhoto1) {
                photoBottomSheetDialog.show()
            }
        }
        // Clearing resets the path to "", shows the upload placeholder, and lets the next tap on
        // the image open the picker again.
        findViewById<ImageView>(R.id.iv_img_close).setOnClickListener {
            photoPosition = 0
            if (isPhoto0) {
                isPhoto0 = false
                imgBigPromotion = ""
                findViewById<ImageView>(R.id.iv_img_close).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.iv_img).setImageResource(R.mipmap.ic_upload)
            }
        }
        findViewById<ImageView>(R.id.iv_work_img_close).setOnClickListener {
            photoPosition = 1
            if (isPhoto1) {
                isPhoto1 = false
                companyBusinessLicense = ""
                findViewById<ImageView>(R.id.iv_work_img_close).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.iv_work_img).setImageResource(R.mipmap.ic_upload)
            }
        }

        // The picker result is a list, and only its first item is used, matching the
        // single-selection config.
        photoResultCallBack {
            println("微官网图片大小${it[0].size}")
            // An image smaller than 10240 bytes is rejected, and neither slot nor flag changes.
            if (it[0].size<photoMinSize){
                showToast("图片最小10K")
                return@photoResultCallBack
            }
            if (photoPosition == 0) {
                isPhoto0 = true
                // The compressed path is used only when the image is at least 2 MB and was
                // actually compressed; otherwise the cropped path is used. For example, a
                // compressed 3 MB image takes compressPath, while a 500 KB image takes cutPath.
                imgBigPromotion = if (it[0].size >= photoMaxSize && it[0].isCompressed) {
                    it.map { item -> item.compressPath }[0]
                } else {
                    it.map { item -> item.cutPath }[0]
                }
                findViewById<ImageView>(R.id.iv_img_close).visibility = View.VISIBLE
                Glide.with(mContext).load(imgBigPromotion).into(findViewById(R.id.iv_img))
                println("微官网图片大小${it[0].size}")
            } else {
                isPhoto1 = true
                companyBusinessLicense = if (it[0].size >= photoMaxSize && it[0].isCompressed) {
                    it.map { item -> item.compressPath }[0]
                } else {
                    it.map { item -> item.cutPath }[0]
                }
                findViewById<ImageView>(R.id.iv_work_img_close).visibility = View.VISIBLE
                Glide.with(mContext).load(companyBusinessLicense).into(findViewById(R.id.iv_work_img))
            }
        }
        // Camera and album both launch a crop with the shared config, and their results come back
        // through photoResultCallBack above.
        photoBottomSheetDialog.setPhotoDialogListener(object : PhotoBottomSheetDialog.OnPhotoDialogListener {
            override fun onCamera() {
                PictureSelectorManager(config).startCamearPictureCrop(this@MicroOfficialNetActivity)
            }

            override fun onPhoto() {
                PictureSelectorManager(config).startPhotoAlbumCrop(this@MicroOfficialNetActivity, 1)
            }

        })
    }

    /**
     * Called by the presenter after a successful update; the caller receives RESULT_OK with an
     * empty intent.
     */
    override fun successImport() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }


    /**
     * Each tag is inflated fresh from its label, and the iv_select check mark shows the selection
     * state.
     */
    private class MyTagAdapter(val context: Context, datas: List<String>) : TagAdapter<String>(datas) {

        override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
            val view = LayoutInflater.from(context)
                    .inflate(R.layout.app_tag_item_micro_official_list_layout, null, false)
            view.findViewById<TextView>(com.bmc.banji.R.id.tv_content).text = t
            return view
        }

        /**
         * The check mark is shown on select and hidden with INVISIBLE on unselect, so the tag
         * keeps its layout space.
         */
        override fun onSelected(position: Int, view: View?) {
            super.onSelected(position, view)
            val view = view?.findViewById<ImageView>(R.id.iv_select)
            view?.visibility = View.VISIBLE
        }

        override fun unSelected(position: Int, view: View?) {
            super.unSelected(position, view)
            val view = view?.findViewById<ImageView>(R.id.iv_select)
            view?.visibility = View.INVISIBLE
        }
    }

    companion object {
        /**
         * Builds the launch intent; data may be null, which opens an empty form.
         */
        fun intentActivity(
            context: Context,
            data: ShopDetailsDetails?,
        ): Intent {
            val intent = Intent(context, MicroOfficialNetActivity::class.java)
            intent.putExtra("DATA_LIST", data as Serializable?)
            return intent
        }
    }
}
