/*
 * Collects a refund request for one order and sends it through the presenter. Order id, amount,
 * type and refund id arrive as intent extras, while the reason, the two-choice refund option, the
 * note and up to three photos are gathered on screen into one PostRefundBean. On confirm, any
 * chosen photos are uploaded first, and the resulting object keys are put on the bean before the
 * presenter posts it. Without photos the bean is posted directly. On success the screen returns
 * RESULT_OK and closes.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.PhotoSelectAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.PhotoSelectModel
import com.tallafen.banji.bean.PostRefundBean
import com.tallafen.banji.contract.RefundRequestContract
import com.tallafen.banji.presenter.RefundRequestPresenter
import com.tallafen.banji.utils.OssUpPicsUtils
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.banji.widget.ClearEditText
import com.tallafen.banji.widget.PhotoBottomSheetDialog
import com.tallafen.banji.widget.RefundCauseBottomSheetDialog
import com.tallafen.picture.PictureSelectorConfig
import com.tallafen.picture.PictureSelectorManager

class RefundRequestActivity : BaseTitleActivity<RefundRequestContract.RefundRequestPresenter>()
        , RefundRequestContract.RefundRequestView<RefundRequestContract.RefundRequestPresenter> {

    companion object {
        /**
         * Builds the launch intent with only order id and amount, so initView falls back to type
         * "1" and an empty refund id.
         */
        fun intentActivity(mContext: Context, orderId: String, amountPrice: String): Intent {
            val mIntent = Intent(mContext, RefundRequestActivity::class.java)
            mIntent.putExtra("ORDER_ID", orderId)
            mIntent.putExtra("RE_FOUND_AMOUNT", amountPrice)
            return mIntent
        }

        /**
         * Variant that also passes refund type and refund id; a non-blank refund id later stops
         * orderRefundSuccess from opening the details screen.
         */
        fun intentActivity(mContext: Context, orderId: String, amountPrice: String, refundType: String, refundId: String): Intent {
            val mIntent = Intent(mContext, RefundRequestActivity::class.java)
            mIntent.putExtra("ORDER_ID", orderId)
            mIntent.putExtra("RE_FOUND_AMOUNT", amountPrice)
            mIntent.putExtra("RE_FOUND_TYPE", refundType)
            mIntent.putExtra("RE_FOUND_ID", refundId)
            return mIntent
        }
    }

    private val refundCauseBottomSheetDialog: RefundCauseBottomSheetDialog by lazy {
        RefundCauseBottomSheetDialog(this)
    }

    /**
     * Single request object filled in stages: the reason from the cause dialog, the refund option
     * from switchRefundCause, and the remaining fields on confirm.
     */
    internal val postRefundBean: PostRefundBean by lazy {
        PostRefundBean()
    }

    override fun getContentView(): Int {
        return R.layout.app_activity_refund_request
    }

    private val mPhotoAdapter: PhotoSelectAdapter by lazy {
        PhotoSelectAdapter(this, R.layout.item_refund_photo_select_layout)
    }

    private val photoBottomSheetDialog: PhotoBottomSheetDialog by lazy {
        PhotoBottomSheetDialog(
            this
        )
    }

    private val ossUpPicsUtils: OssUpPicsUtils by lazy {
        OssUpPicsUtils(this)
    }

    private var orderId: String = ""
    /**
     * The "0.00" default is replaced in initView, which sets an empty string when the amount extra
     * is missing.
     */
    private var amountPrice: String = "0.00"
    private var refundType: String = "1"
    private var refundId: String = ""

    /**
     * Photos picked so far, appended by photoResultCallBack and shared with the adapter and with
     * the upload on confirm.
     */
    internal var imageList: MutableList<PhotoSelectModel> = mutableListOf()

    override fun initView() {
        setHeadTitle("申请退款")

        orderId = intent.getStringExtra("ORDER_ID") ?: ""
        amountPrice = intent.getStringExtra("RE_FOUND_AMOUNT") ?: ""
        refundType = intent.getStringExtra("RE_FOUND_TYPE") ?: "1"
        refundId = intent.getStringExtra("RE_FOUND_ID") ?: ""

        // Shows the amount received from the caller; it is sent back unchanged as the refund
        // amount.
        findViewById<TextView>(R.id.et_refund_request_money).text = "¥ $amountPrice（订单实付金额）"

        val mRecyclerView = findViewById<RecyclerView>(R.id.rv_refund_request_img)
        mRecyclerView.adapter = mPhotoAdapter
        mRecyclerView.layoutManager = GridLayoutManager(mContext, 3)

        findViewById<LinearLayout>(R.id.ll_refund_request_cause).setOnClickListener {
            refundCauseBottomSheetDialog.show()
        }

        findViewById<TextView>(R.id.tv_refund_request_type_no).setOnClickListener {
            switchRefundCause(1)
        }

        findViewById<TextView>(R.id.tv_refund_request_type_yes).setOnClickListener {
            switchRefundCause(2)
        }

        // The dialog's listener is the only code shown that writes the cause text view, so that
        // text doubles as the "reason chosen" flag checked on confirm.
        refundCauseBottomSheetDialog.setRefundCauseListener { title, id ->
            postRefundBean.setRefound_reason(id)
            findViewById<TextView>(R.id.et_refund_request_cause).text = title
        }

        findViewById<TextView>(R.id.tv_refund_request_determine).setOnClickListener {
            // A blank cause text means no reason was picked, so the request is blocked before
            // anything is sent.
            if (StringUtil.isBlank(findViewById<TextView>(R.id.et_refund_request_cause).text.toString())) {
                ToastUtils.showCenter(this, "请选择退款原因")
                return@setOnClickListener
            }

            postRefundBean.setOrder_id(orderId)
            postRefundBean.setRefound_amount(amountPrice)
            postRefundBean.setRefound_info(findViewById<ClearEditText>(R.id.et_refund_request_explanation).text.toString())
            // The type comes from the intent, while the on-screen option set by switchRefundCause
            // is stored separately as refound_type.
            postRefundBean.setType(refundType)
            postRefundBean.setId(refundId)

            // With photos present, posting waits for the upload; each model contributes its local
            // path in list order.
            if (imageList.size > 0) {
                val photoInfoList = mutableListOf<String>()
                for (i in imageList) {
                    photoInfoList.addAll(arrayListOf(i.localPath))
                }
                ossUpPicsUtils.upOssStart(photoInfoList)

                // Progress is ignored, and an upload error only shows a toast, so the request is
                // not posted in that case.
                ossUpPicsUtils.ossFinish(object : OssUpPicsUtils.OssUpDataCallBack {
                    override fun OnUpDataProgress(currentSize: Long, totalSize: Long, progress: Int) {
                    }

                    override fun OnUpDataError(msg: String) {
                        ToastUtils.showCenter(this@RefundRequestActivity, msg)
                    }

                    override fun OnUpDataSuccess(objectKey: List<String>) {
                        // Clearing first stops keys from an earlier confirm being sent twice when
                        // the button is pressed again.
                        postRefundBean.refound_img.clear()
                        postRefundBean.refound_img.addAll(objectKey)

                        presenter.postOrderRefund(postRefundBean)
                    }
                })
            } else {
                presenter.postOrderRefund(postRefundBean)
            }
        }

    }

    override fun initData() {
        // The confirm handler calls presenter, so it must already be set here before the user can
        // submit.
        presenter = RefundRequestPresenter(this)

        mPhotoAdapter.apply {
            isClick = true
            setSelectMax(3)
            // Position 0 opens the camera/album chooser; other positions just redraw the grid.
            onAddPick { position, item ->
                if (position == 0) {
                    photoBottomSheetDialog.show()
                } else {
                    mPhotoAdapter.notifyDataSetChanged()
                }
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
                PictureSelectorManager(config).startCameraPicture(this@RefundRequestActivity)
            }

            override fun onPhoto() {
                // Asks only for the remaining slots, e.g. with 1 photo already chosen the album
                // allows 2 more.
                PictureSelectorManager(config).startPhotoAlbum(
                    this@RefundRequestActivity, 3 - imageList.size
                )
            }
        })

        photoResultCallBack {
            for (i in it.indices) {
                // Prefers the compressed file, then a non-blank real path, then the plain path.
                val imagePath = if (it[i].isCompressed) it[i].compressPath
                else if (!it[i].realPath.isNullOrBlank()) it[i].realPath
                else it[i].path

                imageList.add(PhotoSelectModel("", false, imagePath))
            }

            // The adapter receives the same list instance that is uploaded on confirm.
            mPhotoAdapter.setData(imageList)
            mPhotoAdapter.notifyDataSetChanged()
        }

    }

    /**
     * Value 1 marks the "no" option and 2 marks "yes". Any other value leaves both icons unchanged
     * but is still stored as the refund type.
     */
    private fun switchRefundCause(refundType: Int) {
        val selected = ContextCompat.getDrawable(this, R.mipmap.icon_oval_yellow_select)
        val unselected = ContextCompat.getDrawable(this, R.mipmap.icon_oval_yellow_unselect)

        when (refundType) {
            1 -> {
                findViewById<TextView>(R.id.tv_refund_request_type_no).setCompoundDrawablesWithIntrinsicBounds(selected, null, null, null)
                findViewById<TextView>(R.id.tv_refund_request_type_yes).setCompoundDrawablesWithIntrinsicBounds(unselected, null, null, null)
            }
            2 -> {
                findViewById<TextView>(R.id.tv_refund_request_type_no).setCompoundDrawablesWithIntrinsicBounds(unselected, null, null, null)
                findViewById<TextView>(R.id.tv_refund_request_type_yes).setCompoundDrawablesWithIntrinsicBounds(selected, null, null, null)
            }
        }

        postRefundBean.setRefound_type(refundType.toString())
    }

    override fun orderRefundSuccess() {
        ToastUtils.showCenter(this, "提出申请成功，等待商家处理")
        // A new request (no refund id) goes on to the details screen with the order id and 0. A
        // request carrying a refund id only closes and returns RESULT_OK.
        if (StringUtil.isBlank(refundId)) {
            mContext.startActivity(RefundDetailsActivity.intentActivity(mContext, orderId, 0))
        }
        setResult(RESULT_OK)
        finish()
    }

}
