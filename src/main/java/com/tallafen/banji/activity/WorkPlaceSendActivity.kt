/*
 * Screen where the user picks photos, chooses a construction stage and writes a description, then
 * uploads the photos and posts a site live update. The photo grid is bound to localImage: picker
 * results append to it, PhotoDialogCallback reads its size, and the send button uploads its paths.
 * OssUploadCallback then reads siteId, workPlaceSection and the description to post through the
 * presenter. When the post succeeds, workPlaceLiveSuccess returns RESULT_OK and closes the screen.
 */
package com.tallafen.banji.activity

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.GridLayoutManager

import com.tallafen.banji.R
import com.tallafen.banji.adapter.PhotoSelectAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.CommonWheelBean
import com.tallafen.banji.bean.PhotoSelectModel
import com.tallafen.banji.contract.WorkPlaceSendContract
import com.tallafen.banji.presenter.WorkPlaceSendPresenter
import com.tallafen.banji.utils.OssUpPicsUtils
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.banji.widget.CommonWheelDialog
import com.tallafen.banji.widget.PhotoBottomSheetDialog
import com.tallafen.picture.PictureSelectorConfig

import kotlinx.android.synthetic.main.activity_work_place_send.*

/**
 * 发布直播 界面
 */
class WorkPlaceSendActivity : BaseTitleActivity<WorkPlaceSendContract.WorkPlaceSendPresenter>(),
    WorkPlaceSendContract.WorkPlaceSendView<WorkPlaceSendContract.WorkPlaceSendPresenter> {

    companion object {
        /**
         * The extras are read back lazily by siteId, siteName and siteStatus under the same keys,
         * and siteDateList becomes the status that limits which stages can be chosen.
         */
        fun intentResultActivity(mContext: Context,siteId:String,siteName:String,siteDateList:Int): Intent {
            return Intent(mContext, WorkPlaceSendActivity::class.java).apply {
                putExtra("SITE_ID_KEY",siteId)
                putExtra("SITE_NAME_KEY",siteName)
                putExtra("SITE_STATUS_KEY",siteDateList)
            }
        }
    }
    private val photoBottomSheetDialog by lazy {
        PhotoBottomSheetDialog(this)
    }
    private val mPhotoAdapter by lazy {
        PhotoSelectAdapter(
            mContext,
            R.layout.item_photo_select_layout
        )
    }
    private val ossUpPicsUtils by lazy {
        OssUpPicsUtils(this)
    }

    // Holds the picked photos in the order they were added. Nothing in this code removes entries.
    internal val localImage: MutableList<PhotoSelectModel> = ArrayList()

    internal val siteId by lazy {
        // A missing extra gives an empty string, so siteId is never null.
        intent.getStringExtra("SITE_ID_KEY")?:""
    }

    private val siteName by lazy {
        intent.getStringExtra("SITE_NAME_KEY")
    }

    private val commonWheelDialog by lazy {
        CommonWheelDialog(this)
    }

    private val workPlaceData = mutableListOf<CommonWheelBean>()

    // The stage id sent with the post starts as "1" until the wheel listener replaces it.
    internal var workPlaceSection = "1"

    private val siteStatus by lazy {
        // Defaults to 0 when the extra is absent, which limits the stage wheel to the first entry.
        intent.getIntExtra("SITE_STATUS_KEY",0)
    }

    override fun initView() {
        setHeadTitle("发布直播")
        rv_construction_send_image.layoutManager = GridLayoutManager(mContext, 3)
        rv_construction_send_image.isNestedScrollingEnabled = false
        rv_construction_send_image.setHasFixedSize(true)
        rv_construction_send_image.adapter = mPhotoAdapter
        mPhotoAdapter.setSelectMax(9)
        mPhotoAdapter.isLargPhoto = true
        mPhotoAdapter.isClick = true
        // A tap reported at position 0 opens the photo source sheet, and any other position only
        // redraws the grid.
        mPhotoAdapter.onAddPick { position, _ ->
            if (position == 0) {
                photoBottomSheetDialog.show()
            } else {
                mPhotoAdapter.notifyDataSetChanged()
            }
        }
        mPhotoAdapter.setData(localImage)
        et_construction_send_name.setText(siteName)
    }

    override fun initData() {
        presenter = WorkPlaceSendPresenter(this)
        // The ids run "1" to "5" in list order, so the item at index i has id i+1.
        workPlaceData.add(CommonWheelBean("1","开工"))
        workPlaceData.add(CommonWheelBean("2","水电"))
        workPlaceData.add(CommonWheelBean("3","泥木"))
        workPlaceData.add(CommonWheelBean("4","油漆"))
        workPlaceData.add(CommonWheelBean("5","竣工"))
        commonWheelDialog.setTitile("工地状态")
    }

    override fun initListener() {
        // The camera and the album share this config: a 16:9 crop that is not circular and at most
        // nine pictures.
        val config = PictureSelectorConfig.Builder()
            .setAspectRatioX(16).setAspectRatioY(9)
            .setMaxSelectNum(9)
            .setCropCircular(false)
            .create()
        photoResultCallBack {
            val size = it.size
            for (i in 0 until size) {
                localImage.add(
                    PhotoSelectModel(
                        "",
                        false,
                        if (it[i].isCompressed) it[i].compressPath else {
                            if (it[i].realPath.isNullOrBlank()) it[i].path else it[i].realPath
                        }
                    )
                )
            }
            mPhotoAdapter.setData(localImage)
        }
        photoBottomSheetDialog.setPhotoDialogListener(PhotoDialogCallback(config, this))
        tv_construction_send_btn.setOnClickListener {
            // The checks run in order (name, stage, description, photos), and the first failure
            // shows a centered toast and stops.
            if(StringUtil.isBlank(et_construction_send_name.text.toString())){
                ToastUtils.showCenter(mContext, "请输入工地名称")
                return@setOnClickListener
            }
            if(StringUtil.isBlank(tv_work_place_choose.text.toString())){
                ToastUtils.showCenter(mContext, "请选择施工阶段")
                return@setOnClickListener
            }
            if(StringUtil.isBlank(et_construction_send_info.text.toString())){
                ToastUtils.showCenter(mContext, "请输入工地直播描述信息")
                return@setOnClickListener
            }
            if (localImage.isNotEmpty()){
                // Each photo's local path is passed in order, then OssUploadCallback is registered
                // to post once the upload succeeds.
                ossUpPicsUtils.upOssStart(localImage.map {it.localPath})
                ossUpPicsUtils.ossFinish(OssUploadCallback(this))
            }else{
                ToastUtils.showCenter(mContext, "请添加直播图片")
            }
        }
        commonWheelDialog.setWheelListener { index, name, _, _ ->
            workPlaceSection = workPlaceData[index].id.toString()
            tv_work_place_choose.text = name
        }
        tv_work_place_choose.setOnClickListener {
            // With siteStatus 2, subList(0,3) offers the first three stages. At 5, subList(0,5)
            // offers all five instead of reaching past the end.
            if (siteStatus>=5){
                commonWheelDialog.show(workPlaceData.subList(0,siteStatus), null, null)
            }else{
                commonWheelDialog.show(workPlaceData.subList(0,siteStatus+1), null, null)
            }
        }
    }

    override fun getContentView() = R.layout.activity_work_place_send

    override fun workPlaceLiveSuccess() {
        ToastUtils.showCenter(mContext, "发布直播")
        // The launching activity receives RESULT_OK before this screen closes.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
