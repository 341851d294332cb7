/*
 * Uploads images and videos to Alibaba Cloud OSS and reports each result through listener
 * interfaces. initOssUtil must run first: it asks MainService for the upload settings of ossType,
 * then builds the OSS client from the returned host, bucket, directory and keys. Until then the
 * start methods cannot read ossUtilData or oss without an UninitializedPropertyAccessException.
 * Each upload goes to a key made of the settings directory, a random UUID and a file extension.
 * The SDK completion callbacks turn results into Handler messages, and mHandler passes each
 * message code to the single-image, many-image or video listener; items that already hold a
 * network URL skip the upload and are reported as successes.
 */
package com.tallafen.banji.utils

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.tallafen.banji.MyApplication
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BaseUploadImageBean
import com.tallafen.banji.bean.LocalVideoBean
import com.tallafen.banji.bean.OssUtilBean
import com.tallafen.banji.bean.OssUtilData
import com.tallafen.banji.common.MainService
import com.tallafen.banji.netService.ComResultListener
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.tools.SdkVersionUtils
import com.orhanobut.logger.Logger
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.UUID

/**
 * ImageData is any BaseUploadImageBean, so one class serves several image bean types; ossType
 * defaults to "face" and is the value sent with the settings request.
 */
class PictureAuthOssUtil<ImageData : BaseUploadImageBean>(val mView: Viewable, val ossType: String = "face") {
    /**
     * Built lazily, so no MainService exists until initOssUtil is first called.
     */
    private val mainService: MainService by lazy {
        MainService(mView)
    }
    private lateinit var ossUtilData: OssUtilData
    private lateinit var credentialProvider: OSSCredentialProvider
    private lateinit var oss: OSS
    private var ossResultCallBack: (() -> Unit)? = null
    /**
     * Set to true only after the client is built; if the settings request fails or returns null it
     * stays false.
     */
    var isInitSuccess = false

    /**
     * 初始化成功回调
     */
    fun ossResultCallBack(ossResultCallBack: (() -> Unit)?) {
        // The stored callback runs inside initOss just before isInitSuccess is set, so code in it
        // still reads isInitSuccess as false.
        this.ossResultCallBack = ossResultCallBack
    }

    /**
     * 单张图片上传回调
     */
    private var callBack: OssUpDataCallBack? = null

    /**
     * 多张图片上传回调
     */
    private var ossManyImageCallBack: OssManyImageCallBack<ImageData>? = null
    fun ossManyImageCallBack(ossManyImageCallBack: OssManyImageCallBack<ImageData>?) {
        this.ossManyImageCallBack = ossManyImageCallBack
    }

    /**
     * 视频上传回调
     */
    private var ossVideoCallBack: OssVideoCallBack? = null
    fun ossVideoCallBack(ossVideoCallBack: OssVideoCallBack?) {
        this.ossVideoCallBack = ossVideoCallBack
    }

    /**
     * The integer codes are the what values of the messages the upload methods send to mHandler,
     * and each success code has its error code one above it. OSS_TYPE_SAMPLE_ROOM is a String that
     * can be passed as ossType in place of "face".
     */
    companion object {
        const val OSS_TYPE_SAMPLE_ROOM = "sample_room"
        const val UPLOAD_SINGLE_IMAGE_SUCCESS = 0
        const val UPLOAD_SINGLE_IMAGE_ERROR = 1
        const val UPLOAD_MANY_IMAGE_SUCCESS = 2
        const val UPLOAD_MANY_IMAGE_ERROR = 3
        const val UPLOAD_VIDEO_SUCCESS = 4
        const val UPLOAD_VIDEO_ERROR = 5
    }

    fun ossFinish(callBack: OssUpDataCallBack) {
        this.callBack = callBack
    }

    /**
     * A null result leaves ossUtilData and oss unset, and no error reaches the upload listeners
     * from here.
     */
    fun initOssUtil() {
        mainService.getFaceOssType(ossType, object : ComResultListener<OssUtilBean>(mView) {
            override fun success(result: OssUtilBean?) {
                result?.let {
                    ossUtilData = it.data
                    initOss()
                }
            }
        })

    }

    private fun initOss() {
        // The client signs requests with the access_id and access_secrect pair taken from the
        // server response.
        credentialProvider = OSSPlainTextAKSKCredentialProvider(ossUtilData.access_id, ossUtilData.access_secrect)
        val conf = ClientConfiguration()
        // Both timeouts are in milliseconds, so 15 * 1000 gives 15 seconds.
        conf.connectionTimeout = 15 * 1000 // 连接超时
        conf.socketTimeout = 15 * 1000 // socket超时
        conf.maxConcurrentRequest = 8 // 最大并发请求数
        conf.maxErrorRetry = 2 // 失败后最大重试次数
        // The host from the settings is the endpoint, and the activity from mView serves as the
        // context.
        oss = OSSClient(mView.getTargetActivity(), ossUtilData.host, credentialProvider, conf)
        ossResultCallBack?.invoke()
        isInitSuccess = true
    }

    /**
     * 图片上传
     */
    fun startFaceUpload(url: ImageData, isShowDialog: Boolean = false) {
        if (isShowDialog) {
            mView.showProgress("")
        }
        // An item that already has a network URL goes straight back through the success message
        // with that URL, without contacting OSS.
        if (url.isImageUrl()) {
            val msg = Message()
            val data = Bundle()
            msg.what = UPLOAD_SINGLE_IMAGE_SUCCESS
            data.putString("urlString", url.getImageUrl())
            msg.data = data
            mHandler.sendMessage(msg)
            return
        }
        // For example a dir of "img/" gives a key such as "img/<random uuid>.jpeg", so each upload
        // of the same file gets its own key.
        val post = ossUtilData.dir + UUID.randomUUID() + ".jpeg"
        val put = PutObjectRequest(ossUtilData.bucket, post, url.getImagePath())
        Log.e("Oss", "上传osss时的图片后缀" + post)
        put.progressCallback = OSSProgressCallback { request, currentSize, totalSize -> }
        oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                val msg = Message()
                val data = Bundle()
                msg.what = UPLOAD_SINGLE_IMAGE_SUCCESS
                // The listener receives the object key inside the bucket, not a full URL.
                data.putString("urlString", request.objectKey)
                msg.data = data
                mHandler.sendMessage(msg)
                Logger.t("Oss").e("上传成功>>>>>>>>>>>>>>>>>>>>>>>" + request.objectKey)
            }

            // Only the listener's generic failure text reaches the caller; the exception details
            // go to the log.
            override fun onFailure(request: PutObjectRequest, clientExcepion: ClientException?, serviceException: ServiceException?) {
                clientExcepion?.printStackTrace()
                Logger.t("ErrorCode").e(serviceException?.errorCode ?: "")
                Logger.t("RequestId").e(serviceException?.requestId ?: "")
                Logger.t("HostId").e(serviceException?.hostId ?: "")
                Logger.t("RawMessage").e(serviceException?.rawMessage ?: "")
                mHandler.sendEmptyMessage(UPLOAD_SINGLE_IMAGE_ERROR)
            }
        })
    }

    /**
     * 多张图片递归上传
     */
    private lateinit var mPicsList: ArrayList<ImageData>

    /**
     * 单个或者多个图片上传调用
     */
    fun startPicsUpload(picsList: ArrayList<ImageData>, position: Int = 0, isShowDialog: Boolean = false) {
        // Kept in a field because the many-image success message carries no data and mHandler
        // reads the list from here.
        mPicsList = picsList
        if (isShowDialog) {
            mView.showProgress("")
        }
        // Recursion ends when position reaches the list size, so an empty list reports success at
        // once. Example: with three items where item 1 already has a URL, position 0 uploads, its
        // callback moves to 1, which is skipped, 2 uploads, and position 3 equals the size, so
        // success is sent.
        if (position == picsList.size) {
            mHandler.sendEmptyMessage(UPLOAD_MANY_IMAGE_SUCCESS)
            return
        }
        if (mPicsList[position].isImageUrl()) {
            mPicsList[position].setImageUrl(mPicsList[position].getImageUrl())
            mPicsList[position].setIsImageURl(true)
            // The recursive call leaves isShowDialog at false, so only the first call can show the
            // progress dialog.
            startPicsUpload(picsList, position + 1)
            return
        }

        val picPath = mPicsList[position].getImagePath()
        val post = ossUtilData.dir + UUID.randomUUID() + ".jpeg"
        val auth = PutObjectRequest(ossUtilData.bucket, post, picPath)
        Log.e("Oss", "上传osss时的图片后缀" + post)
        // Uploads run one after another: the next position starts only from this success callback.
        oss.asyncPutObject(auth, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                // Items are updated in place, so the list handed to the listener holds object keys
                // for the uploaded items.
                mPicsList[position]
                        .setImageUrl(request.objectKey)
                mPicsList[position].setIsImageURl(true)
                Logger.t("Oss").e("上传成功>>>>>>>>>>>>>>>>>>>>>>>" + request.objectKey)
                startPicsUpload(picsList, position + 1)
            }

            // A failure stops the chain; items before position keep their new keys and later ones
            // stay untouched.
            override fun onFailure(request: PutObjectRequest, clientExcepion: ClientException?, serviceException: ServiceException?) {
                clientExcepion?.printStackTrace()
                mHandler.sendEmptyMessage(UPLOAD_MANY_IMAGE_ERROR)
            }
        })
    }

    /**
     * 视频上传
     */
    fun startVideoUpload(localVideoBean: LocalVideoBean, isShowDialog: Boolean = false) {
        // Video beans marked isUrl are reported with videoNetPath and are not uploaded.
        if (localVideoBean.isUrl) {
            val msg = Message()
            val data = Bundle()
            msg.what = UPLOAD_VIDEO_SUCCESS
            data.putString("urlString", localVideoBean.videoNetPath)
            msg.data = data
            mHandler.sendMessage(msg)
            return
        }
        // A blank local path is reported as an error before any dialog is shown.
        if (StringUtil.isBlank(localVideoBean.videoLocalPath)) {
            mHandler.sendEmptyMessage(UPLOAD_VIDEO_ERROR)
            return
        }
        if (isShowDialog) {
            mView.showProgress("")
        }
        val support = ossUtilData.dir + UUID.randomUUID() + ".mp4"//上传文件路径
        // On Android Q and above a content URI is resolved to a file path with FileUtils.getPath;
        // otherwise the path part of the parsed URI is used, which works for both a file URI
        // string and a plain path.
        val put = if (SdkVersionUtils.isQ() && PictureMimeType.isContent(localVideoBean.videoLocalPath)) {
            PutObjectRequest(ossUtilData.bucket, support, FileUtils.getPath(MyApplication.getContext(), Uri.parse(localVideoBean.videoLocalPath)))
        } else {
            PutObjectRequest(ossUtilData.bucket, support, Uri.parse(localVideoBean.videoLocalPath).path)
        }
        Log.e("Oss", "上传osss时的图片后缀" + support)
        oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                val msg = Message()
                val data = Bundle()
                msg.what = UPLOAD_VIDEO_SUCCESS
                data.putString("urlString", request.objectKey)
                msg.data = data
                mHandler.sendMessage(msg)
                Logger.t("Oss").e("上传成功>>>>>>>>>>>>>>>>>>>>>>>" + request.objectKey)
            }

            override fun onFailure(request: PutObjectRequest, clientExcepion: ClientException?, serviceException: ServiceException?) {
                clientExcepion?.printStackTrace()
                mHandler.sendEmptyMessage(UPLOAD_VIDEO_ERROR)
            }
        })
    }


    /**
     * Handler(Callback) binds to the Looper of the thread that creates this object, so the
     * listeners run on that thread instead of the SDK callback thread. Returning false lets the
     * Handler's own handleMessage run too. A missing urlString reaches the listener as an empty
     * string.
     */
    private val mHandler: Handler = Handler(Handler.Callback { msg ->
        when (msg.what) {
            UPLOAD_SINGLE_IMAGE_SUCCESS -> {
                callBack?.onUpDataSuccess(msg.data.getString("urlString") ?: "")
            }
            UPLOAD_SINGLE_IMAGE_ERROR -> {
                callBack?.onUpDataError("上传失败")
            }
            UPLOAD_MANY_IMAGE_SUCCESS -> {
                ossManyImageCallBack?.onUpDataSuccess(mPicsList)
            }
            UPLOAD_MANY_IMAGE_ERROR -> {
                ossManyImageCallBack?.onUpDataError("上传失败")
            }
            UPLOAD_VIDEO_SUCCESS -> {
                ossVideoCallBack?.onUpDataSuccess(msg.data.getString("urlString") ?: "")
            }
            UPLOAD_VIDEO_ERROR -> {
                ossVideoCallBack?.onUpDataError("上传失败")
            }

        }
        false
    })

    /**
     * Compresses at JPEG quality 100 into memory; closing a ByteArrayOutputStream keeps its bytes,
     * so toByteArray still returns them afterwards.
     */
    private fun getBitmapByte(bitmap: Bitmap): ByteArray {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        try {
            out.flush()
            out.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return out.toByteArray()
    }

    /**
     * onUpDataSuccess receives either the new object key or the image's existing URL.
     */
    interface OssUpDataCallBack {
        /**
         * 上传成功
         */
        fun onUpDataSuccess(objectKey: String?)

        /**
         * 上传失败
         */
        fun onUpDataError(msg: String?)

        /**
         * 上传进度
         */
        fun onUpDataProgress(currentSize: PutObjectRequest?, totalSize: Long, progress: Long)
    }

    /**
     * onUpDataSuccess gets the same list passed to startPicsUpload, after each item has been
     * marked as holding a URL.
     */
    interface OssManyImageCallBack<ImageData : BaseUploadImageBean> {
        /**
         * 上传成功
         */
        fun onUpDataSuccess(picsList: ArrayList<ImageData>?)

        /**
         * 上传失败
         */
        fun onUpDataError(msg: String?)

        /**
         * 上传进度
         */
        fun onUpDataProgress(currentSize: PutObjectRequest?, totalSize: Long, progress: Long)
    }

    /**
     * onUpDataSuccess receives either the uploaded object key or the bean's videoNetPath.
     */
    interface OssVideoCallBack {
        /**
         * 上传成功
         */
        fun onUpDataSuccess(videoUrl: String?)

        /**
         * 上传失败
         */
        fun onUpDataError(msg: String?)

        /**
         * 上传进度
         */
        fun onUpDataProgress(currentSize: PutObjectRequest?, totalSize: Long, progress: Long)
    }

}
