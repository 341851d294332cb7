/*
 * Lets a store refuse a refund by entering a required reason and attaching up to three photos. The
 * order and refund ids arrive as intent extras built by intentActivity. Picked photos come back
 * through photoResultCallBack, are appended to imageList and shown in a three-column grid. On
 * submit, any photos are first uploaded with OssUpPicsUtils and their returned keys stored in
 * postShopRefundBean, then the presenter sends the bean. The submit button stays disabled while
 * that request is pending, and the presenter's callbacks either finish with RESULT_OK or re-enable
 * it.
 */
package com.tallafen.banji.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.R
import com.tallafen.banji.adapter.PhotoSelectAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.PhotoSelectModel
import com.tallafen.banji.bean.PostShopRefundBean
import com.tallafen.banji.contract.RefundAgreeContract
import com.tallafen.banji.presenter.RefundAgreePresenter
import com.tallafen.banji.utils.OssUpPicsUtils
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.banji.widget.ClearEditText
import com.tallafen.banji.widget.PhotoBottomSheetDialog
import com.tallafen.picture.PictureSelectorConfig
import com.tallafen.picture.PictureSelectorManager

class RefundDisagreeActivity : BaseTitleActivity<RefundAgreeContract.RefundAgreePresenter?>(),
    RefundAgreeContract.RefundAgreeView<RefundAgreeContract.RefundAgreePresenter?> {
    private val photoBottomSheetDialog: PhotoBottomSheetDialog by lazy {
        PhotoBottomSheetDialog(this)
    }
    private val mPhotoAdapter: PhotoSelectAdapter by lazy {
        PhotoSelectAdapter(this@RefundDisagreeActivity, R.layout.item_refund_photo_select_layout)
    }
    private var imageList: MutableList<PhotoSelectModel> = ArrayList()
    /**
     * Falls back to an empty string when the extra is absent, so the bean never receives null.
     */
    private val orderId: String by lazy {
        intent.getStringExtra(ORDER_ID) ?: ""
    }
    private val refundId: String by lazy {
        intent.getStringExtra(RE_FOUND_ID) ?: ""
    }
    private val ossUpPicsUtils: OssUpPicsUtils by lazy {
        OssUpPicsUtils(this)
    }
    private val postShopRefundBean: PostShopRefundBean = PostShopRefundBean()
    override fun initView() {
        setHeadTitle("不同意退款")
        findViewById<RecyclerView>(R.id.rv_refund_disagree).apply {
            adapter = this@RefundDisagreeActivity.mPhotoAdapter
            layoutManager = GridLayoutManager(context, 3)
        }
        mPhotoAdapter.isClick = true
        mPhotoAdapter.setSelectMax(3)
        // A tap at position 0 opens the camera/album sheet; any other position only redraws the
        // grid.
        mPhotoAdapter.onAddPick { position, _ ->
            if (position == 0) {
                photoBottomSheetDialog.show()
            } else {
                mPhotoAdapter.notifyDataSetChanged()
            }
        }
        val config: PictureSelectorConfig = PictureSelectorConfig.Builder()
            .setAspectRatioX(16)
            .setAspectRatioY(9)
            .setMaxSelectNum(3)
            .setCropCircular(false)
            .create()
        photoBottomSheetDialog.setPhotoDialogListener(object : PhotoBottomSheetDialog.OnPhotoDialogListener {
            override fun onCamera() {
                PictureSelectorManager(config).startCameraPicture(this@RefundDisagreeActivity)
            }

            override fun onPhoto() {
                // The album limit shrinks with photos already chosen, e.g. one picked leaves 3 - 1
                // = 2 more.
                PictureSelectorManager(config).startPhotoAlbum(this@RefundDisagreeActivity, 3 - imageList.size)
            }
        })
        photoResultCallBack { result ->
            for (i in result.indices) {
                var imagePath = ""
                // Prefers the compressed file, then realPath, and uses path only when realPath is
                // null or blank.
                imagePath = if (result[i].isCompressed) {
                    result[i].compressPath
                } else {
                    if (result[i].realPath.isNullOrBlank()) result[i].path else result[i].realPath
                }
                // New picks are appended, not replacing earlier ones, so imageList grows across
                // several selections.
                imageList.add(PhotoSelectModel("", false, imagePath))
            }
            mPhotoAdapter.setData(imageList)
            mPhotoAdapter.notifyDataSetChanged()
        }
        findViewById<TextView>(R.id.tv_refund_disagree_submit).setOnClickListener {
            // If StringUtil.isBlank reports the reason empty, a toast is shown and nothing is
            // uploaded or sent.
            if (StringUtil.isBlank(findViewById<ClearEditText>(R.id.tv_refund_disagree_address).text.toString())) {
                ToastUtils.showCenter(mContext, "请输入退款原因");
                return@setOnClickListener
            }
            postShopRefundBean.order_id = orderId
            postShopRefundBean.id = refundId
            postShopRefundBean.status = "3"
            postShopRefundBean.store_refuse_reason =
                findViewById<ClearEditText>(R.id.tv_refund_disagree_address).text.toString()
            if (imageList.isNotEmpty()) {
                ossUpPicsUtils.apply {
                    // Uploads the local paths in imageList order; the keys handed to
                    // OnUpDataSuccess are what the server receives instead of file paths.
                    upOssStart(imageList.map { it.localPath })
                    ossFinish(object : OssUpPicsUtils.OssUpDataCallBack {
                        override fun OnUpDataProgress(
                            currentSize: Long,
                            totalSize: Long,
                            progress: Int
                        ) {
                        }

                        override fun OnUpDataSuccess(objectKey: MutableList<String>) {
                            // Clearing first keeps a second successful upload, after a failed
                            // request, from doubling the image keys.
                            postShopRefundBean.store_refuse_img.clear()
                            postShopRefundBean.store_refuse_img.addAll(objectKey)
                            putOrderRefundData()
                        }

                        // On upload failure only a toast appears; putOrderRefundData is not
                        // called, so the button stays enabled for a retry.
                        override fun OnUpDataError(msg: String) {
                            ToastUtils.showCenter(mContext, msg)
                        }

                    })
                }
            } else {
                // With no photos the request goes out straight away with an empty image list.
                putOrderRefundData()
            }
        }
    }

    fun putOrderRefundData() {
        // Disabling blocks a second tap from sending the same refusal twice while the request is
        // pending.
        findViewById<TextView>(R.id.tv_refund_disagree_submit).isEnabled = false
        // Relies on initData having set presenter; the !! throws if it has not.
        presenter!!.putOrderRefund(postShopRefundBean)
    }

    override fun getContentView(): Int {
        return R.layout.app_activity_refund_disagree_layout
    }

    override fun initData() {
        presenter = RefundAgreePresenter(this)
    }

    override fun putOrderRefundSuccess() {
        ToastUtils.showCenter(this, "操作成功")
        // RESULT_OK lets a caller that started this screen for a result know the refusal went
        // through.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun putOrderRefundError() {
        // Re-enabling is the only way back to a usable button after a failed request.
        findViewById<TextView>(R.id.tv_refund_disagree_submit).isEnabled = true
    }


    companion object {
        private const val ORDER_ID = "ORDER_ID"
        private const val RE_FOUND_ID = "RE_FOUND_ID"
        /**
         * Pairs with the lazy orderId and refundId, which read these same two extra keys.
         */
        fun intentActivity(mContext: Context, orderId: String, refundId: String): Intent {
            val intent: Intent = Intent(mContext, RefundDisagreeActivity::class.java)
            intent.putExtra(ORDER_ID, orderId)
            intent.putExtra(RE_FOUND_ID, refundId)
            return intent
        }
    }
}
