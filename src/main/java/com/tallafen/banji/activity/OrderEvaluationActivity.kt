/*
 * Shows a screen for rating an order's goods and service, or for viewing a rating already given,
 * with the mode taken from the EVALUATION_TYPE extra. initData creates the presenter and asks it
 * for either the order's goods (type 0) or its existing comments (type 1). Either presenter
 * callback sets commentDetailsData, fills the adapter and shows the scores through initCommentUI.
 * After that, the rating bars, the photo uploads and the submit button all write into that one
 * shared object. A row's photo tap stores its index in itemPosition, which the picker and upload
 * callbacks later use to find the row.
 */
package com.tallafen.banji.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.OrderEvaluationAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.CommentDetail
import com.tallafen.banji.bean.CommentDetailsBean
import com.tallafen.banji.bean.CommentDetailsData
import com.tallafen.banji.bean.CommentGoodsDetails
import com.tallafen.banji.bean.PhotoSelectModel
import com.tallafen.banji.contract.OrderEvaluationContract
import com.tallafen.banji.presenter.OrderEvaluationPresenter
import com.tallafen.banji.utils.OssUpPicsUtils
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.banji.widget.PhotoBottomSheetDialog
import com.tallafen.picture.PictureSelectorConfig
import com.tallafen.picture.PictureSelectorManager
import com.luck.picture.lib.entity.LocalMedia
import per.wsj.library.AndRatingBar

/**
 *   desc   : 订单评价
 */
class OrderEvaluationActivity : BaseTitleActivity<OrderEvaluationContract.OrderEvaluationPresenter>(), OrderEvaluationContract.OrderEvaluationView<OrderEvaluationContract.OrderEvaluationPresenter> {

    override fun getContentView(): Int = R.layout.app_activity_order_evaluation

    /**
     * Holds one row per CommentDetail, and its callback reports the index of the row whose photo
     * button was tapped.
     */
    internal val orderEvaluationAdapter: OrderEvaluationAdapter by lazy { OrderEvaluationAdapter(this) }
    private val photoBottomSheetDialog: PhotoBottomSheetDialog by lazy { PhotoBottomSheetDialog(this) }
    /**
     * Index into commentDetailsData.comment for the row being given photos; it stays -1 until a
     * row is tapped.
     */
    var itemPosition = -1
    /**
     * A missing extra becomes an empty string, and evaluationType falls back to 0, the editable
     * mode.
     */
    private val orderId: String by lazy { intent.getStringExtra("ORDER_ID") ?: "" }
    private val storeId: String by lazy { intent.getStringExtra("STORE_ID") ?: "" }
    private val evaluationType: Int by lazy { intent.getIntExtra("EVALUATION_TYPE", 0) }
    /**
     * Set only by commentDetailsSuccess (non-empty list) or commentGoodsDetails. Until then,
     * submitting and rating skip it; picking photos would read it before it is initialised.
     */
    lateinit var commentDetailsData: CommentDetailsData
    private val ossUpPicsUtils: OssUpPicsUtils by lazy { OssUpPicsUtils(this) }

    override fun initView() {
        if (evaluationType == 0) {
            setHeadTitle("评价")
        } else {
            setHeadTitle("查看评价")
        }
        findViewById<RecyclerView>(R.id.rv_order_evaluation).run {
            layoutManager = LinearLayoutManager(mContext)
            adapter = orderEvaluationAdapter
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            isFocusableInTouchMode = false
        }

        // The crop ratio is 16:9 with at most 3 picks, and onPhoto narrows the album to the slots
        // the row has left.
        val pictureSelectorConfig = PictureSelectorConfig.Builder().setAspectRatioX(16).setAspectRatioY(9).setMaxSelectNum(3).setCropCircular(false).create()
        // Runs when the picker returns. A null or empty result does nothing, and any other result
        // uploads each file and adds it to the row at itemPosition.
        photoResultCallBack { list: MutableList<LocalMedia>? ->
            val mutableListOf = mutableListOf<PhotoSelectModel>()
            if (!list.isNullOrEmpty()) {
                // Prefer the compressed file, then the real path, then the plain path
                val upPaths = list.map { if (it.isCompressed) it.compressPath else if (!it.realPath.isNullOrBlank()) it.realPath else it.path }
                // Upload keys are matched to upPaths by index, so objectKey[i] is taken to belong
                // to the file in upPaths[i].
                ossUpPicsUtils.upOssStart(upPaths)
                ossUpPicsUtils.ossFinish(object : OssUpPicsUtils.OssUpDataCallBack {
                    override fun OnUpDataSuccess(objectKey: List<String>) {
                        // img is reset on the row's first upload and appended to afterwards, in
                        // step with localImage.
                        if (commentDetailsData.comment[itemPosition].localImage.isEmpty()) commentDetailsData.comment[itemPosition].img.clear()
                        commentDetailsData.comment[itemPosition].img.addAll(objectKey)
                        // For example, if a row already holds 2 photos and 1 is uploaded, img and
                        // localImage each gain one entry and the row shows 3.
                        objectKey.indices.forEach {
                            mutableListOf.add(PhotoSelectModel(objectKey[it], false, upPaths[it]))
                        }
                        commentDetailsData.comment[itemPosition].localImage.addAll(mutableListOf)
                        orderEvaluationAdapter.notifyDataSetChanged()
                    }

                    override fun OnUpDataError(msg: String?) {
                        // On failure the row is left as it was, and a toast shows the given
                        // message or a fallback one.
                        ToastUtils.showCenter(this@OrderEvaluationActivity, if (msg.isNullOrBlank()) "图片上传失败，请重试" else msg)
                    }

                    override fun OnUpDataProgress(currentSize: Long, totalSize: Long, progress: Int) {
                    }
                })
            }
        }
        // Saves the tapped row first, because the dialog's camera and album actions read
        // itemPosition.
        orderEvaluationAdapter.addCallBack {
            itemPosition = it
            photoBottomSheetDialog.show()
        }
        photoBottomSheetDialog.setPhotoDialogListener(object : PhotoBottomSheetDialog.OnPhotoDialogListener {
            override fun onCamera() {
                PictureSelectorManager(pictureSelectorConfig).startCameraPicture(this@OrderEvaluationActivity)
            }

            override fun onPhoto() {
                // For example, with 1 photo already on the row the album allows 2 more; the camera
                // path gets no such count.
                PictureSelectorManager(pictureSelectorConfig).startPhotoAlbum(this@OrderEvaluationActivity, (3 - commentDetailsData.comment[itemPosition].localImage.size))
            }
        })
        findViewById<TextView>(R.id.tv_order_evaluation_submit_btn).setOnClickListener {
            // Taps are ignored until a presenter callback has loaded the data.
            if (!::commentDetailsData.isInitialized) return@setOnClickListener
            commentDetailsData.order_id = orderId
            commentDetailsData.store_id = storeId
            // The button stays disabled until orderCommentError turns it back on or
            // orderCommentSuccess closes the screen, which blocks repeat submits.
            findViewById<TextView>(R.id.tv_order_evaluation_submit_btn).isEnabled = false
            presenter.postOrderComment(commentDetailsData)
        }
        // A value of 4.5, for example, is shown as "4.5分"; the score is stored only once the data
        // exists.
        findViewById<AndRatingBar>(R.id.rb_order_evaluation_description).setOnRatingChangeListener { _, fl, _ ->
            findViewById<TextView>(R.id.tv_order_evaluation_description_num).text = "${fl}分"
            if (::commentDetailsData.isInitialized) commentDetailsData.product_score = fl
        }

        findViewById<AndRatingBar>(R.id.rb_order_evaluation_attitude).setOnRatingChangeListener { _, fl, _ ->
            findViewById<TextView>(R.id.tv_order_evaluation_attitude_num).text = "${fl}分"
            if (::commentDetailsData.isInitialized) commentDetailsData.service_score = fl
        }
        findViewById<AndRatingBar>(R.id.rb_order_evaluation_speed).setOnRatingChangeListener { _, fl, _ ->
            findViewById<TextView>(R.id.tv_order_evaluation_speed_num).text = "${fl}分"
            if (::commentDetailsData.isInitialized) commentDetailsData.delivery_score = fl
        }
    }

    override fun initData() {
        presenter = OrderEvaluationPresenter(this)
        // An evaluation type other than 0 or 1 loads nothing and leaves the screen editable.
        when (evaluationType) {
            0 -> {
                presenter.getCommentGoodsDetails(orderId)
            }
            1 -> {
                // View-only mode hides submit, turns off row clicks and makes all three rating
                // bars display-only.
                presenter.getCommentDetails(orderId)
                findViewById<TextView>(R.id.tv_order_evaluation_submit_btn).visibility = View.GONE
                orderEvaluationAdapter.isClick = false
                findViewById<AndRatingBar>(R.id.rb_order_evaluation_description).setIsIndicator(true)
                findViewById<AndRatingBar>(R.id.rb_order_evaluation_attitude).setIsIndicator(true)
                findViewById<AndRatingBar>(R.id.rb_order_evaluation_speed).setIsIndicator(true)
            }
        }
    }

    override fun orderCommentSuccess() {
        ToastUtils.showCenter(this, "评论成功")
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * If the comment list is empty, commentDetailsData stays unset and only the empty view is
     * shown.
     */
    override fun commentDetailsSuccess(commentDetailsBean: CommentDetailsBean) {
        if (commentDetailsBean.data.comment.size > 0) {
            commentDetailsData = commentDetailsBean.data
            commentDetailsBean.data.comment.forEach { data ->
                val mutableListOf = mutableListOf<PhotoSelectModel>()
                // Saved images from the server are marked true with no local path, and they
                // replace whatever localImage held.
                data.img.forEach {
                    mutableListOf.add(PhotoSelectModel(it, true, ""))
                }
                data.localImage.clear()
                data.localImage.addAll(mutableListOf)
            }
            orderEvaluationAdapter.update(commentDetailsBean.data.comment)
            initCommentUI()
        } else {
            findViewById<TextView>(R.id.tv_order_evaluation_empty).visibility = View.VISIBLE
        }
    }

    override fun commentGoodsDetails(commentGoodsDetails: CommentGoodsDetails) {
        // Builds fresh data with one comment per goods item, so the scores start at
        // CommentDetailsData's defaults.
        val commentDetailsData = CommentDetailsData()
        commentGoodsDetails.data.goods_details.forEach {
            commentDetailsData.comment.add(CommentDetail(goods_id = it.goods_id, img = it.img_list, goods_name = it.goods_name))
        }
        orderEvaluationAdapter.update(commentDetailsData.comment)
        // Assigned before initCommentUI, which reads this field and would fail if it were still
        // unset.
        this.commentDetailsData = commentDetailsData
        initCommentUI()
    }

    /**
     * Copies the three stored scores into the rating bars and their number labels. It needs
     * commentDetailsData to be set.
     */
    private fun initCommentUI() {
        findViewById<AndRatingBar>(R.id.rb_order_evaluation_description).rating = commentDetailsData.product_score
        findViewById<AndRatingBar>(R.id.rb_order_evaluation_attitude).rating = commentDetailsData.service_score
        findViewById<AndRatingBar>(R.id.rb_order_evaluation_speed).rating = commentDetailsData.delivery_score
        findViewById<TextView>(R.id.tv_order_evaluation_description_num).text = "${commentDetailsData.product_score}分"
        findViewById<TextView>(R.id.tv_order_evaluation_attitude_num).text = "${commentDetailsData.service_score}分"
        findViewById<TextView>(R.id.tv_order_evaluation_speed_num).text = "${commentDetailsData.delivery_score}分"
    }

    override fun orderCommentError() {
        findViewById<TextView>(R.id.tv_order_evaluation_submit_btn).isEnabled = true
    }

    companion object {

        /**
         * Builds the intent without starting it, so a caller can launch it for a result and
         * receive RESULT_OK from orderCommentSuccess.
         */
        fun intentResultActivity(mContext: Context, orderId: String, storeId: String, evaluationType: Int): Intent {
            return Intent(mContext, OrderEvaluationActivity::class.java).apply {
                putExtra("ORDER_ID", orderId)
                putExtra("STORE_ID", storeId)
                putExtra("EVALUATION_TYPE", evaluationType)
            }
        }

        /**
         * Starts the screen directly, using the same extra keys that the lazy fields read.
         */
        fun intentActivity(mContext: Context, orderId: String, storeId: String, evaluationType: Int) {
            mContext.startActivity(Intent(mContext, OrderEvaluationActivity::class.java).apply {
                putExtra("ORDER_ID", orderId)
                putExtra("STORE_ID", storeId)
                putExtra("EVALUATION_TYPE", evaluationType)
            })
        }
    }
}
