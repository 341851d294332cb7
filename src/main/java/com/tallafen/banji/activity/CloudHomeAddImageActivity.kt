/*
 * Collects the photos, an optional video, a designer, an artisan and tag choices for a sign-up
 * form, then uploads the media and submits the form. There are two modes: create, and edit, where
 * an existing entry is loaded first and its images, video, people and tag selections are filled
 * in. Picked images go through ImageEditActivity before they are stored in the main-image list or
 * the detail-image list, and imageType decides which list gets the result. On submit, uploads run
 * as a chain of callbacks: main image, then detail images, then the local video, and each success
 * starts the next step. The chain ends with postDataToService, which builds the parameter map and
 * calls post (create) or put (edit) on the presenter.
 */
package com.tallafen.banji.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.tallafen.banji.R
import com.tallafen.banji.adapter.CloudHomeImageSelectAdapter
import com.tallafen.banji.adapter.CloudHomeTagAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.CloudHomeAddDetailsBean
import com.tallafen.banji.bean.CloudHomeAddDetailsData
import com.tallafen.banji.bean.CloudHomeAddLabelBean
import com.tallafen.banji.bean.CloudHomeAddLabelData
import com.tallafen.banji.bean.CloudHomeAddOptions
import com.tallafen.banji.bean.CloudHomeAddOptionsBean
import com.tallafen.banji.bean.CloudHomeImageDetailsBean
import com.tallafen.banji.bean.CloudHomePeople
import com.tallafen.banji.bean.EventBusModel
import com.tallafen.banji.bean.LocalVideoBean
import com.tallafen.banji.bean.PostCloudHomeSignBean
import com.tallafen.banji.bean.PostImageTag
import com.tallafen.banji.bean.PostImageTagBean
import com.tallafen.banji.contract.CloudHomeAddImageContract
import com.tallafen.banji.presenter.CloudHomeAddImagePresenter
import com.tallafen.banji.utils.PictureAuthOssUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.banji.widget.CircleImageView
import com.tallafen.banji.widget.CloudHomePeopleBottomDialog
import com.tallafen.banji.widget.PhotoBottomSheetDialog
import com.tallafen.banji.widget.tag.TagModel
import com.tallafen.picture.PictureSelectorConfig
import com.tallafen.picture.PictureSelectorManager
import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.tools.SdkVersionUtils
import com.orhanobut.logger.Logger
import com.zhy.view.flowlayout.TagFlowLayout
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.ArrayList

class CloudHomeAddImageActivity : BaseTitleActivity<CloudHomeAddImageContract.CloudHomeAddImagePresenter>(),
    CloudHomeAddImageContract.CloudHomeAddImageContractView<CloudHomeAddImageContract.CloudHomeAddImagePresenter> {
    /**
     * Launch helpers, intent keys and the constants that route picker and editor results and mark
     * upload stages.
     */
    companion object {
        /**
         * Values for imageType: SINGLE targets the main image, ALBUM the detail grid, VIDEO the
         * video slot.
         */
        const val CLOUD_HOME_ADD_IMAGE_ALBUM = 1

        const val CLOUD_HOME_ADD_IMAGE_VIDEO = 2

        const val CLOUD_HOME_ADD_IMAGE_SINGLE = 0

        /**
         * Written to uploadSteps as the submit chain moves from main image to detail images to
         * video.
         */
        const val UPLOAD_STEP_MAIN_IMAGE = 1

        const val UPLOAD_STEP_DETAILS_IMAGE = 2

        const val UPLOAD_STEP_VIDEO = 3

        /**
         * Opens the screen in create mode by passing isEdit = false to the full overload.
         */
        fun intentActivity(context: Context, activityId: Long, postCloudHomeSignBean: PostCloudHomeSignBean) {
            intentActivity(context,activityId,postCloudHomeSignBean,false)
        }


        /**
         * The extras written here are read back lazily by activityId, postCloudHomeSignBean and
         * isCloudHomeEdit.
         */
        fun intentActivity(context: Context, activityId: Long, postCloudHomeSignBean: PostCloudHomeSignBean, isEdit:Boolean) {
            context.startActivity(Intent(context, CloudHomeAddImageActivity::class.java).apply {
                putExtra("CLOUD_HOME_ACTIVITY_ID_KEY", activityId)
                putExtra(CLOUD_HOME_ADD_IMAGE_BEAN_KEY, postCloudHomeSignBean)
                putExtra("CLOUD_HOME_EDIT_KEY", isEdit)
            })
        }

        const val CLOUD_HOME_ADD_IMAGE_BEAN_KEY = "CLOUD_HOME_ADD_IMAGE_BEAN_KEY"

    }

    override fun initView() {
        setHeadTitle("活动报名")
        // Three-column grid of detail images; the adapter's add and click callbacks are wired in
        // initListener.
        findViewById<RecyclerView>(R.id.rv_cloud_home_add_image_details).apply {
            layoutManager = GridLayoutManager(mContext, 3)
            adapter = mPhotoAdapter
            isNestedScrollingEnabled = false
            // 保持固定的大小
            setHasFixedSize(true)
        }
    }


    // 弹窗类型：0 设计师，1 匠人
    private val cloudHomeDesignerBottomDialog: CloudHomePeopleBottomDialog by lazy {
        CloudHomePeopleBottomDialog(this, 0)
    }
    private val cloudHomeArtisanBottomDialog: CloudHomePeopleBottomDialog by lazy {
        CloudHomePeopleBottomDialog(this, 1)
    }
    private lateinit var cloudHomeDemandTagAdapter: CloudHomeTagAdapter
    private lateinit var cloudHomeTagAdapter: CloudHomeTagAdapter
    private lateinit var cloudHomeWelcomeTagAdapter: CloudHomeTagAdapter
    private lateinit var imageConfig: PictureSelectorConfig
    /**
     * 添加视频
     */
    private var videoConfig: PictureSelectorConfig? = null
    /**
     * Set by each click handler before a dialog or editor opens; onPhoto, photoResultCallBack and
     * startImageEdit all read it to decide where a result goes.
     */
    private var imageType: Int = CLOUD_HOME_ADD_IMAGE_SINGLE
    /**
     * True when the detail editor was opened from the add cell, so its result is appended; false
     * means it replaces the whole detail list.
     */
    private var isAddImage = false
    /**
     * Holds up to nine detail images; each bean keeps a local or network path plus its tag models.
     */
    private var imageDetailsList = ArrayList<CloudHomeImageDetailsBean>()
    /**
     * Holds at most one main image; submit is refused while it is empty.
     */
    private var imageMainList = ArrayList<CloudHomeImageDetailsBean>()
    /**
     * Video state: a local path means an upload is still needed, and isUrl plus videoNetPath mean
     * the video is already on the server.
     */
    private var localVideoBean = LocalVideoBean()
    /**
     * Upload helper whose three callbacks, registered in initListener, chain the submit steps
     * together.
     */
    private val sampleOCRUpload: PictureAuthOssUtil<CloudHomeImageDetailsBean> =
        PictureAuthOssUtil(this, PictureAuthOssUtil.OSS_TYPE_SAMPLE_ROOM)

    /**
     * Falls back to -1 when the launching intent has no activity id.
     */
    private val activityId: Long by lazy {
        intent.getLongExtra("CLOUD_HOME_ACTIVITY_ID_KEY", -1)
    }

    private val isCloudHomeEdit: Boolean by lazy {
        intent.getBooleanExtra("CLOUD_HOME_EDIT_KEY", false)
    }

    private val postCloudHomeSignBean: PostCloudHomeSignBean by lazy {
        // An empty bean is used when no parcelable was passed, so the fields read later are never
        // null-dereferenced here.
        intent.getParcelableExtra(CLOUD_HOME_ADD_IMAGE_BEAN_KEY)?:PostCloudHomeSignBean()
    }
    private var uploadSteps = UPLOAD_STEP_MAIN_IMAGE
    private lateinit var mHouseLabelList:List<CloudHomeAddLabelData>
    private lateinit var mWelcomeSloganList:List<CloudHomeAddOptions>
    private lateinit var mSpecialRequirementsList:List<CloudHomeAddOptions>
    /**
     * -1L means no person chosen; postDataToService leaves designer_id and artisan_id out in that
     * case.
     */
    private var designerId = -1L
    private var artisanId = -1L
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, checked against the picked video's size.
     */
    private val videoMaxSize = 10 * 1024 * 1024

    private val photoBottomSheetDialog: PhotoBottomSheetDialog by lazy {
        PhotoBottomSheetDialog(this)
    }

    /**
     * 详情图片适配器
     */
    private val mPhotoAdapter: CloudHomeImageSelectAdapter by lazy {
        CloudHomeImageSelectAdapter(mContext)
    }

    private lateinit var cloudHomeAddDetailsData: CloudHomeAddDetailsData
    private var itemPosition = -1
    /**
     * Sets up dialogs, the crop config, the upload helper and the presenter, then starts the first
     * requests.
     */
    override fun initData() {
        // The people dialogs need the activity id before loadData runs, so it is set here before
        // any click can happen.
        cloudHomeArtisanBottomDialog.activityId = activityId
        cloudHomeDesignerBottomDialog.activityId = activityId
        // Crops images to 4:3 and allows up to nine in one pick.
        imageConfig = PictureSelectorConfig.Builder().setAspectRatioX(4).setAspectRatioY(3)
            .setMaxSelectNum(9).setCropCircular(false).create()
        sampleOCRUpload.initOssUtil()
        presenter = CloudHomeAddImagePresenter(this)
        // In edit mode only the details are requested here; options and labels are requested once
        // the details arrive, because their success handlers read cloudHomeAddDetailsData, which
        // is lateinit.
        if (isCloudHomeEdit){
            setHeadTitle("修改信息")
            presenter.getCloudHomeAddDetails(postCloudHomeSignBean.room_id)
        }else{
            presenter.getCloudHomeAddOptions()
            presenter.getCloudHomeLabel(activityId)
        }

    }

    /**
     * Wires all click handlers, the picker result callback and the upload callbacks that form the
     * submit chain.
     */
    override fun initListener() {
        /**
         * 设计师方法
         */
        findViewById<TextView>(R.id.tv_cloud_home_add_designer).setOnClickListener {
            cloudHomeDesignerBottomDialog.loadData()
        }
        // The dialog returns null when the person is removed, which hides the card and resets
        // designerId.
        cloudHomeDesignerBottomDialog.cloudHomePeopleCallBack {
            initDesignerView(it, it == null)
        }
        /**
         * 匠人方法
         */
        findViewById<TextView>(R.id.tv_cloud_home_add_artisan).setOnClickListener {
            cloudHomeArtisanBottomDialog.loadData()
        }
        cloudHomeArtisanBottomDialog.cloudHomePeopleCallBack {
            initArtisanView(it, it == null)
        }
        /**
         * 活动主图
         */
        findViewById<CardView>(R.id.cv_cloud_home_add_image).setOnClickListener {
            imageType = CLOUD_HOME_ADD_IMAGE_SINGLE
            // An existing main image is reopened in the editor; otherwise the camera/album sheet
            // lets the user pick one.
            if (imageMainList.size>0){
                startImageEdit(imageMainList)
            }else{
                photoBottomSheetDialog.show()
            }
        }
        //点击添加图片后的adapter
        mPhotoAdapter.onAddPick { view, position ->
            imageType = CLOUD_HOME_ADD_IMAGE_ALBUM
            itemPosition = position
            // Appending mode: the editor result is added to imageDetailsList instead of replacing
            // it.
            isAddImage = true
            photoBottomSheetDialog.show()
        }
        mPhotoAdapter.onPickClick { view, position ->
            imageType = CLOUD_HOME_ADD_IMAGE_ALBUM
            // Editing mode: the whole detail list goes to the editor and its result replaces the
            // list.
            isAddImage = false
            startImageEdit(imageDetailsList)
        }

        photoBottomSheetDialog.setPhotoDialogListener(object :
            PhotoBottomSheetDialog.OnPhotoDialogListener {
            override fun onCamera() {
                // The camera path uses the same 4:3 crop config whatever imageType is.
                PictureSelectorManager(imageConfig).startCamearPictureCrop(this@CloudHomeAddImageActivity)
            }

            override fun onPhoto() {
                when (imageType) {
                    CLOUD_HOME_ADD_IMAGE_SINGLE -> {
                        PictureSelectorManager(imageConfig).startPhotoAlbumCrop(this@CloudHomeAddImageActivity, 1)
                    }
                    CLOUD_HOME_ADD_IMAGE_ALBUM -> {
                        // Only the remaining slots can be picked: with 4 detail images already
                        // chosen, at most 9 - 4 = 5 more are allowed.
                        val maxSize = (9 - imageDetailsList.size)
                        PictureSelectorManager(imageConfig).startPhotoAlbumCrop(this@CloudHomeAddImageActivity, maxSize)
                    }
                }
            }
        })
        findViewById<ImageView>(R.id.tv_cloud_home_add_video).setOnClickListener {
            // With no local or network video, the video picker opens; otherwise tapping previews
            // whichever path isUrl points to.
            if ((localVideoBean.videoLocalPath.isNullOrBlank())&&localVideoBean.videoNetPath.isBlank()){
                imageType = CLOUD_HOME_ADD_IMAGE_VIDEO
                PictureSelectorManager().startVideoAlbum(this)
            }else {
                if (localVideoBean.isUrl){
                    PictureSelector.create(this).externalPictureVideo(localVideoBean.videoNetPath)
                }else{
                    PictureSelector.create(this).externalPictureVideo(localVideoBean.videoLocalPath)
                }
            }
        }
        findViewById<ImageView>(R.id.iv_cloud_home_video_delete).setOnClickListener {
            // Clearing both paths and isUrl drops the video from the submit chain and lets the
            // next tap open the picker again.
            localVideoBean.videoLocalPath=""
            localVideoBean.videoNetPath = ""
            localVideoBean.isUrl = false
            initVideoView(true)
        }
        photoResultCallBack {
            // Only the first picked item is used as the video.
            if (imageType == CLOUD_HOME_ADD_IMAGE_VIDEO) {
                var fileSize = 0L
                // On Android Q and later, picked paths can be content URIs, which File cannot
                // measure, so their size is read through the content resolver.
                if (SdkVersionUtils.isQ() && PictureMimeType.isContent(it[0].path)) {
                    val uri: Uri = Uri.parse(it[0].path)
                    fileSize = this.length(mContext, uri)
                } else {
                    fileSize = File(it[0].path).length()
                }
                println("视频文件大小"+fileSize)
                // Example: a 12,000,000-byte file is over 10,485,760, so a toast is shown and
                // localVideoBean is left unchanged.
                if (fileSize > videoMaxSize) {
                    showToast("视频最大10M")
                    return@photoResultCallBack
                }
                localVideoBean.videoLocalPath=it[0].path
                if (localVideoBean.videoLocalPath!=null){
                    initVideoView(false)
                }
            } else {
                // Picked images are wrapped with their cropped path and isUrl = false, then sent
                // to the editor; the editor result is stored according to imageType.
                val imageList = ArrayList<CloudHomeImageDetailsBean>()
                it?.forEach { mediaBean ->
                    imageList.add(CloudHomeImageDetailsBean(mediaBean.cutPath, false))
                }
                if (it.isNotEmpty()) startImageEdit(imageList)
            }
        }

        // Step one of submit: after the main image uploads, its object key becomes the network
        // path and the chain goes on to the detail images, or straight to the video check if there
        // are none.
        sampleOCRUpload.ossFinish(object: PictureAuthOssUtil.OssUpDataCallBack{
            override fun onUpDataSuccess(objectKey: String?) {
                imageMainList[0].imageNetPath = objectKey
                imageMainList[0].isUrl = true
                if (imageDetailsList.size>0){
                    uploadSteps = UPLOAD_STEP_DETAILS_IMAGE
                    sampleOCRUpload.startPicsUpload(imageDetailsList,0)
                }else{
                    checkVideoBean()
                }
            }

            // A failure stops the chain; tapping the finish button again restarts it from the main
            // image.
            override fun onUpDataError(msg: String?) {
                hideProgress()
                ToastUtils.showCenter(this@CloudHomeAddImageActivity,"主图上传失败,请点击重试")
            }

            override fun onUpDataProgress(currentSize: PutObjectRequest?, totalSize: Long, progress: Long) {

            }

        })

        // Step two: after every detail image is uploaded, the chain moves on to the video check.
        sampleOCRUpload.ossManyImageCallBack(object: PictureAuthOssUtil.OssManyImageCallBack<CloudHomeImageDetailsBean> {
            override fun onUpDataSuccess(picsList: java.util.ArrayList<CloudHomeImageDetailsBean>?) {
                checkVideoBean()
            }

            override fun onUpDataError(msg: String?) {
                hideProgress()
                ToastUtils.showCenter(this@CloudHomeAddImageActivity,"详情图上传失败,请点击重试")
            }

            override fun onUpDataProgress(
                currentSize: PutObjectRequest?,
                totalSize: Long,
                progress: Long
            ) {
            }
        })

    // Step three: once the video is stored, its URL is kept and isUrl is set, so postDataToService
    // includes desc_video.
    sampleOCRUpload.ossVideoCallBack(object: PictureAuthOssUtil.OssVideoCallBack {
        override fun onUpDataSuccess(videoUrl: String?) {
            localVideoBean.isUrl = true
            localVideoBean.videoNetPath=videoUrl ?: ""
            postDataToService()
        }

        override fun onUpDataError(msg: String?) {
            hideProgress()
            ToastUtils.showCenter(this@CloudHomeAddImageActivity,"视频上传失败,请点击重试")
        }

        override fun onUpDataProgress(
            currentSize: PutObjectRequest?,
            totalSize: Long,
            progress: Long
        ) {
        }
    })
        // Installs the finish button handler that starts the upload chain.
        cloudHomeFinishBtn()
        // Fires when the tag layout's selection limit is reached, and tells the user that at most
        // two may be chosen.
        findViewById<TagFlowLayout>(R.id.tag_cloud_home_add_house).setOnTagClickMaxListener {
            ToastUtils.showCenter(mContext,"最多选择两个")
        }
        findViewById<TagFlowLayout>(R.id.tag_cloud_home_add_demand).setOnTagClickMaxListener {
            ToastUtils.showCenter(mContext,"最多选择两个")
        }
    }

    /**
     * 获取uri对应文件的大小
     */
    fun length(context: Context, uri: Uri): Long {
        // Returns the size in bytes of a content or file URI; any other scheme, a null descriptor
        // or an exception gives 0.
        when (uri.scheme) {
            "content" -> {
                try {
                    // use closes the descriptor after statSize is read, including on the early
                    // return.
                    context.contentResolver.openFileDescriptor(uri, "r")?.use {
                        return it.statSize
                    }
                } catch (e: Exception) {

                }
            }
            "file" -> {
                return File(uri.path!!).length()
            }
        }
        return 0
    }


    /**
     * Submit starts only when a main image exists, and always begins from the main-image upload.
     */
    private fun cloudHomeFinishBtn() {
        findViewById<TextView>(R.id.tv_cloud_home_add_finish_btn).setOnClickListener {
            if (imageMainList.size>0){
                uploadSteps = UPLOAD_STEP_MAIN_IMAGE
                sampleOCRUpload.startFaceUpload(imageMainList[0],true)
            }else{
                ToastUtils.showCenter(this,"请选择一张房屋主图")
            }
        }
    }

    /**
     * A non-blank local path means the video still needs uploading; a video that is already remote
     * (edit mode) or absent goes straight to submission.
     */
    private fun checkVideoBean(){
        if (!StringUtil.isBlank(localVideoBean.videoLocalPath)){
            uploadSteps = UPLOAD_STEP_VIDEO
            sampleOCRUpload.startVideoUpload(localVideoBean)
        }else{
            postDataToService()
        }
    }

    private val params: MutableMap<String, Any> = mutableMapOf()
    /**
     * Builds the request map from the sign bean, the uploaded media, the chosen people and the tag
     * selections, then posts or puts it.
     */
    private fun postDataToService(){
        // The map is a reused field, so it is cleared first; otherwise keys from an earlier
        // attempt, such as designer_id, would stay.
        params.clear()
        postCloudHomeSignBean.apply {
            // Edit requests identify the room by room_id and room_name; create requests carry
            // activity_id instead.
            if (isCloudHomeEdit){
                params["room_id"]= room_id
                params["room_name"] = room_name
            }else{
                params["activity_id"] = activity_id
            }
            params["real_name"] = real_name
            params["phone"] = phone
            params["style_id"] = style_id
            params["house_type"] = house_type
            params["area"] = area
            params["community_name"] = community_name
            params["longitude"] = longitude
            params["latitude"] = latitude
            params["region"] = region
            params["address"] = address
            params["support_offline"] = support_offline
            // The time list is sent only when offline support is 1, and the !! expects it to be
            // set in that case.
            if (postCloudHomeSignBean.support_offline==1){
                params["available_time_list"] = available_time_list!!
            }
        }
        // Only the first main image is sent, as a single object rather than a list.
        params["main_image"] = getPostImageTagBean(imageMainList)[0]
        if (imageDetailsList.size>0) {
            params["detail_image_list"] = getPostImageTagBean(imageDetailsList)
        }
        if (designerId!=-1L){
            params["designer_id"] = designerId
        }
        if (artisanId!=-1L){
            params["artisan_id"] = artisanId
        }
        // desc_video is sent only when the video is remote, either uploaded in this run or loaded
        // in edit mode.
        if (localVideoBean.isUrl){
            params["desc_video"] = localVideoBean.videoNetPath
        }
        // selectedList holds adapter positions, which are mapped back to tag ids; for example,
        // positions {0, 2} with tag_ids [5, 8, 11] give [5, 11].
        if (findViewById<TagFlowLayout>(R.id.tag_cloud_home_add_house).selectedList.size>0){
            val labelArray= IntArray(findViewById<TagFlowLayout>(R.id.tag_cloud_home_add_house).selectedList.size)
            val selectedList = findViewById<TagFlowLayout>(R.id.tag_cloud_home_add_house).selectedList

            selectedList.forEachIndexed{ position, element ->
                labelArray[position] = mHouseLabelList[element].tag_id
            }

            params["room_tag_list"] = labelArray
        }
        if (findViewById<TagFlowLayout>(R.id.tag_cloud_home_add_welcome).selectedList.size>0){
            val labelArray= IntArray(findViewById<TagFlowLayout>(R.id.tag_cloud_home_add_welcome).selectedList.size)
            val selectedList = findViewById<TagFlowLayout>(R.id.tag_cloud_home_add_welcome).selectedList

            // Welcome slogans and special requirements send each option's key, not its position.
            selectedList.forEachIndexed{ position, element ->
                labelArray[position] = mWelcomeSloganList[element].key
            }
            params["welcome_slogan"] = labelArray
        }
        if (findViewById<TagFlowLayout>(R.id.tag_cloud_home_add_demand).selectedList.size>0){
            val labelArray= IntArray(findViewById<TagFlowLayout>(R.id.tag_cloud_home_add_demand).selectedList.size)
            val selectedList = findViewById<TagFlowLayout>(R.id.tag_cloud_home_add_demand).selectedList

            selectedList.forEachIndexed{ position, element ->
                labelArray[position] = mSpecialRequirementsList[element].key
            }
            params["special_requirements"] = labelArray
        }
        Logger.e(params.toString())
        // The result arrives in successCloudHomeEditSign or successCloudHomeSign.
        if (isCloudHomeEdit){
            presenter.putCloudHomeSign(params)
        }else{
            presenter.postCloudHomeSign(params)
        }
    }

    /**
     * Turns each image into its network path plus tag entries, keeping the list order; images
     * without tags get an empty tag list.
     */
    private fun getPostImageTagBean(imageTagList:ArrayList<CloudHomeImageDetailsBean>):ArrayList<PostImageTagBean>{
        val postImageTagBeanList = arrayListOf<PostImageTagBean>()
        imageTagList.forEach {
            val postImageTagList = arrayListOf<PostImageTag>()
            it.tagModelList.forEach {tagModel->
                postImageTagList.add(PostImageTag().apply {
                    label_name = tagModel.text
                    // A true direction flag is sent as "left" and false as "right", matching the
                    // parsing in successCloudHomeAddDetails.
                    direction = if (tagModel.direction) "left" else "right"
                    // Relative positions become whole percentages, truncated: x = 0.375 gives 37.
                    x_position = (tagModel.x * 100).toInt()
                    y_position = (tagModel.y * 100).toInt()
                    label_type = tagModel.tagType
                    goods_id = tagModel.goodsId
                })
            }
            val postImageTagBean = PostImageTagBean(it.imageNetPath,postImageTagList)
            postImageTagBeanList.add(postImageTagBean)
        }
        return postImageTagBeanList
    }

    /**
     * Opens ImageEditActivity for the given list and applies an OK result according to imageType;
     * the subscription goes through addDisposable.
     */
    private fun startImageEdit(cloudHomeImageDetailsBean: ArrayList<CloudHomeImageDetailsBean>) {
        addDisposable(
            getAvoidOnResult()
                .startForResult(ImageEditActivity.intentActivity(this, activityId,cloudHomeImageDetailsBean))
                .filter { it.resultCode == Activity.RESULT_OK }
                .subscribe {
                    when(imageType){
                        CLOUD_HOME_ADD_IMAGE_SINGLE->{
                            // An empty result means the user removed the main image, so the list
                            // is cleared and the preview and counter are reset to (0/1).
                            val imageList = it.data.getParcelableArrayListExtra<CloudHomeImageDetailsBean>(ImageEditActivity.IMAGE_TAG_LIST)?: arrayListOf()
                            imageMainList = imageList
                            if (imageList.size>0){
                                initMainImage()
                            }else{
                                imageMainList.clear()
                                Glide.with(this).load("").into(findViewById<ImageView>(R.id.iv_cloud_home_add_image))
                                findViewById<TextView>(R.id.tv_cloud_home_image_main_num).text ="(0/1)"
                            }
                        }
                        CLOUD_HOME_ADD_IMAGE_ALBUM->{
                            // The isAddImage flag set by the grid callbacks decides whether the
                            // result is appended or replaces the list.
                            if (isAddImage){
                                val imageTagList = it.data.getParcelableArrayListExtra<CloudHomeImageDetailsBean>(ImageEditActivity.IMAGE_TAG_LIST)?: arrayListOf()
                                imageDetailsList.addAll(imageTagList)
                            }else{
                                imageDetailsList = it.data.getParcelableArrayListExtra(ImageEditActivity.IMAGE_TAG_LIST)?: arrayListOf()
                            }
                            initDetailsImage()
                        }
                    }
                }
        )
    }

    /**
     * Requires at least one entry in imageMainList; it shows the first one and sets the counter to
     * (1/1).
     */
    private fun initMainImage(){
        val cloudHomeImageDetailsBean = imageMainList[0]
        Glide.with(this).load(cloudHomeImageDetailsBean.getRealImage()).into(findViewById<ImageView>(R.id.iv_cloud_home_add_image))
        findViewById<TextView>(R.id.tv_cloud_home_image_main_num).text ="(1/1)"
    }

    /**
     * Pushes the current list to the grid and updates the counter: 4 images show "(4/9)".
     */
    private fun initDetailsImage(){
        mPhotoAdapter.setData(imageDetailsList)
        mPhotoAdapter.notifyDataSetChanged()
        findViewById<TextView>(R.id.tv_cloud_home_image_details_num).text ="("+imageDetailsList.size+"/9)"
    }

    /**
     * isDelete clears the thumbnail and hides the delete and play icons; otherwise a thumbnail is
     * shown from the network path or the local path.
     */
    private fun initVideoView(isDelete:Boolean){
        if (isDelete){
            Glide.with(this).load("").into(findViewById<ImageView>(R.id.tv_cloud_home_add_video))
            findViewById<ImageView>(R.id.iv_cloud_home_video_delete).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_cloud_home_video_play).visibility = View.GONE
            findViewById<TextView>(R.id.tv_cloud_home_image_video_num).text ="(0/1)"
        }else{
            val path = if (localVideoBean.isUrl) {
                localVideoBean.videoNetPath
            } else {
                // Local content paths on Android Q and later are given to Glide as a Uri so they
                // are read through the content resolver.
                if (SdkVersionUtils.isQ() && PictureMimeType.isContent(localVideoBean.videoLocalPath)){
                    Uri.parse(localVideoBean.videoLocalPath)
                }else{
                    localVideoBean.videoLocalPath?:""
                }
            }
            Glide.with(this).load(path).into(findViewById<ImageView>(R.id.tv_cloud_home_add_video))
            findViewById<ImageView>(R.id.iv_cloud_home_video_delete).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_cloud_home_video_play).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_cloud_home_image_video_num).text ="(1/1)"
        }
    }

    /**
     * Shows or hides the designer card; only a non-null person updates designerId and the card
     * fields.
     */
    private fun initDesignerView(peopleBean: CloudHomePeople?, isDelete:Boolean){
        if (isDelete){
            designerId=-1L
            findViewById<Group>(R.id.group_cloud_home_add_designer).visibility = View.GONE
        }else {
            findViewById<Group>(R.id.group_cloud_home_add_designer).visibility = View.VISIBLE
            peopleBean?.apply {
                designerId = this.designer_id
                Glide.with(this@CloudHomeAddImageActivity).load(avatar)
                    .placeholder(R.color.cl_f5f5f5)
                    .into(findViewById<CircleImageView>(R.id.view_cloud_home_add_designer_avatar))
                findViewById<TagFlowLayout>(R.id.tag_cloud_home_add_designer).adapter = CloudHomeTagAdapter(
                    this@CloudHomeAddImageActivity,
                    tag_list,
                    R.layout.app_tag_cloud_home_people_layout
                )
                findViewById<TextView>(R.id.tv_cloud_home_add_designer_info).text = "擅长风格：${style_list.joinToString(",")}"
                findViewById<TextView>(R.id.tv_cloud_home_add_designer_name).text = designer_name
                findViewById<TextView>(R.id.tv_cloud_home_add_designer_location).text = city
                findViewById<TextView>(R.id.tv_cloud_home_add_designer_time).text = "$seniority" + "年"
            }
        }
    }

    /**
     * Same flow as the designer card, for the artisan and artisanId, with an introduction line
     * instead of styles.
     */
    private fun initArtisanView(peopleBean: CloudHomePeople?, isDelete:Boolean){
        if (isDelete){
            artisanId=-1L
            findViewById<Group>(R.id.group_cloud_home_add_artisan).visibility = View.GONE
        }else {
            findViewById<Group>(R.id.group_cloud_home_add_artisan).visibility = View.VISIBLE
            peopleBean?.apply {
                artisanId = this.artisan_id
                Glide.with(this@CloudHomeAddImageActivity).load(avatar)
                    .placeholder(R.color.cl_f5f5f5)
                    .into(findViewById<CircleImageView>(R.id.view_cloud_home_add_artisan_avatar))
                findViewById<TagFlowLayout>(R.id.tag_cloud_home_add_artisan).adapter = CloudHomeTagAdapter(
                    this@CloudHomeAddImageActivity,
                    tag_list,
                    R.layout.app_tag_cloud_home_people_layout
                )
                findViewById<TextView>(R.id.tv_cloud_home_add_artisan_info).text = "个人介绍：${introduction}"
                findViewById<TextView>(R.id.tv_cloud_home_add_artisan_name).text = artisan_name
                findViewById<TextView>(R.id.tv_cloud_home_add_artisan_location).text = city
                findViewById<TextView>(R.id.tv_cloud_home_add_artisan_time).text = "$seniority" + "年"
            }
        }
    }

    /**
     * Builds the requirement and slogan tag lists; in edit mode it restores the saved choices, and
     * in every other case it preselects the first option.
     */
    override fun successCloudHomeOptions(cloudHomeAddOptionsBean: CloudHomeAddOptionsBean) {
        cloudHomeAddOptionsBean.data.apply {
            mWelcomeSloganList = welcome_slogan_list
            mSpecialRequirementsList = special_requirements_list
        }
        cloudHomeDemandTagAdapter = CloudHomeTagAdapter(this,mSpecialRequirementsList.map { it.value },R.layout.app_tag_cloud_home_house_layout)
        findViewById<TagFlowLayout>(R.id.tag_cloud_home_add_demand).adapter = cloudHomeDemandTagAdapter
        if (isCloudHomeEdit){
            // Saved requirement values are treated as one-based: "1" and "3" select positions 0
            // and 2.
            if (cloudHomeAddDetailsData.special_requirements.isNotEmpty()){
                val labelSet = mutableSetOf<Int>()
                cloudHomeAddDetailsData.special_requirements.forEach { sr->
                    labelSet.add(sr.toInt()-1)
                }
                cloudHomeDemandTagAdapter.setSelectedList(labelSet)
            }else{
                cloudHomeDemandTagAdapter.setSelectedList(0)
            }
        }else{
            cloudHomeDemandTagAdapter.setSelectedList(0)
        }
        cloudHomeWelcomeTagAdapter = CloudHomeTagAdapter(this,mWelcomeSloganList.map { it.value },R.layout.app_tag_cloud_home_house_layout)
        findViewById<TagFlowLayout>(R.id.tag_cloud_home_add_welcome).adapter = cloudHomeWelcomeTagAdapter
        if (isCloudHomeEdit){
            // The saved slogan is also one-based: 2 selects position 1, and 0 or less falls back
            // to the first option.
            if (cloudHomeAddDetailsData.welcome_slogan>0){
                cloudHomeWelcomeTagAdapter.setSelectedList(cloudHomeAddDetailsData.welcome_slogan-1)
            }else{
                cloudHomeWelcomeTagAdapter.setSelectedList(0)
            }
        }else{
            cloudHomeWelcomeTagAdapter.setSelectedList(0)
        }
    }

    /**
     * Builds the house-label tags; in edit mode saved tag ids are matched to positions, and
     * otherwise the first label is preselected.
     */
    override fun successCloudHomeLabel(cloudHomeAddLabelBean: CloudHomeAddLabelBean) {
        cloudHomeAddLabelBean.data.apply {
            mHouseLabelList = this
        }
        cloudHomeTagAdapter = CloudHomeTagAdapter(this,mHouseLabelList.map { it.tag_name },R.layout.app_tag_cloud_home_house_layout)
        findViewById<TagFlowLayout>(R.id.tag_cloud_home_add_house).adapter = cloudHomeTagAdapter
        if (isCloudHomeEdit){
            // Each saved id is looked up by linear search: id "7" with tag_ids [3, 7] selects
            // position 1, and ids with no match are skipped.
            if (cloudHomeAddDetailsData.room_tag_list.isNotEmpty()){
                val labelSet = mutableSetOf<Int>()
                cloudHomeAddDetailsData.room_tag_list.forEach { rt->
                    for ((fIndex, list) in mHouseLabelList.withIndex()) {
                        if (rt.toInt()==list.tag_id){
                            labelSet.add(fIndex)
                            break
                        }
                    }
                }
                cloudHomeTagAdapter.setSelectedList(labelSet)
            }else{
                cloudHomeTagAdapter.setSelectedList(0)
            }
        }else{
            cloudHomeTagAdapter.setSelectedList(0)
        }

    }

    /**
     * Other screens are told about the new sign-up through EventBus before this screen closes.
     */
    override fun successCloudHomeSign() {
        ToastUtils.showCenter(this,"报名成功")
        EventBus.getDefault().post(EventBusModel.CloudHomeModel("CLOUD_HOME_SIGN_SUCCESS"))
        finish()
    }

    /**
     * Edit mode: stores the details, rebuilds the main and detail images as remote beans with
     * their tags, restores the video and people, and only then asks for options and labels.
     */
    override fun successCloudHomeAddDetails(cloudHomeAddDetailsBean: CloudHomeAddDetailsBean) {
        cloudHomeAddDetailsBean.data.apply{
           cloudHomeAddDetailsData = this
           imageMainList.add(
               CloudHomeImageDetailsBean().apply {
                   isUrl = true
                   imageNetPath = cloudHomeAddDetailsBean.data.main_image.url
                   val list = arrayListOf<TagModel>()
                   cloudHomeAddDetailsBean.data.main_image.label_list.forEach { label ->
                       list.add(TagModel()
                           .apply {
                               // Stored percentages are turned back into fractions: 37 becomes
                               // 0.37.
                               x = label.x_position*1F/100F
                               y = label.y_position*1F/100F
                               direction = label.direction=="left"
                               this.goodsId = label.goods_id
                               this.priceText = label.min_price
                               text = label.label_name
                               tagType = label.label_type
                           })
                   }
                   tagModelList = list
               }
           )
            initMainImage()
            if (cloudHomeAddDetailsBean.data.detail_image_list.isNotEmpty()){
                cloudHomeAddDetailsBean.data.detail_image_list.forEach{
                    imageDetailsList.add(
                        CloudHomeImageDetailsBean().apply {
                            isUrl = true
                            imageNetPath = it.url
                            val labelList = arrayListOf<TagModel>()
                            it.label_list.forEach { label ->
                                labelList.add(TagModel()
                                    .apply {
                                        this.x = label.x_position*1F/100F
                                        this.y = label.y_position*1F/100F
                                        this.direction=label.direction=="left"
                                        this.goodsId = label.goods_id
                                        this.priceText = label.min_price
                                        this.text = label.label_name
                                        tagType = label.label_type
                                    })
                            }
                            tagModelList = labelList
                        }
                    )
                }
                initDetailsImage()
            }
            // A saved video is kept as remote only, so the submit chain skips its upload and
            // resends its URL.
            if (!StringUtil.isBlank(desc_video)){
                localVideoBean.isUrl = true
                localVideoBean.videoNetPath=desc_video
                initVideoView(false)
            }
            // Only the first designer and the first artisan from the lists are shown.
            if (designer_list.isNotEmpty()){
                initDesignerView(designer_list[0],false)
            }
            if (artisan_list.isNotEmpty()){
                initArtisanView(artisan_list[0],false)
            }
            // These requests are made here, not in initData, because their handlers need
            // cloudHomeAddDetailsData to be set.
            presenter.getCloudHomeAddOptions()
            presenter.getCloudHomeLabel(activityId)
        }
    }

    /**
     * The edit event name differs from the create event name, so listeners can tell the two apart.
     */
    override fun successCloudHomeEditSign() {
        ToastUtils.showCenter(this,"修改成功")
        EventBus.getDefault().post(EventBusModel.CloudHomeModel("CLOUD_HOME_SIGN_EDIT_SUCCESS"))
        finish()
    }

    /**
     * Layout inflated by the base activity for this screen.
     */
    override fun getContentView(): Int {
        return R.layout.activity_cloud_home_add_image
    }


}
