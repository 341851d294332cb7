/*
 * Loads one refund by order id in initData; getOrderRefundSuccess then fills the labels and lists
 * and keeps the data in refundData. The agree, disagree and cancel buttons all read refundData and
 * do nothing before it arrives. Agree goes through agreeRefund, which disables the button and
 * sends status 2; putOrderRefundError re-enables it. A successful agree, a RESULT_OK from the
 * disagree screen and a successful withdrawal all end in refundHandled.
 */
package com.tallafen.banji.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.tallafen.banji.R
import com.tallafen.banji.adapter.RefundDetailsImageAdapter
import com.tallafen.banji.adapter.RefundDetailsReplyAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.PostShopRefundBean
import com.tallafen.banji.bean.RefundDetailBean
import com.tallafen.banji.bean.RefundDetailData
import com.tallafen.banji.contract.RefundDetailsContract
import com.tallafen.banji.presenter.RefundDetailsPresenter
import com.tallafen.banji.utils.DialogUtils
import com.tallafen.banji.utils.TimeUtils
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.banji.widget.RefundAgreeDialog
import kotlinx.android.synthetic.main.activity_refund_details.*

/**
 * 退款详情。refundType 0: the buyer follows the refund and may withdraw it while it is pending;
 * 1: the merchant agrees (RefundAgreeDialog asks for the return address when goods come back) or
 * refuses (RefundDisagreeActivity). Every handled refund ends with RESULT_OK.
 */
class RefundDetailsActivity : BaseTitleActivity<RefundDetailsContract.RefundDetailsPresenter>(),
    RefundDetailsContract.RefundDetailsView<RefundDetailsContract.RefundDetailsPresenter> {

    companion object {
        fun intentActivity(mContext: Context, orderId: String, refundType: Int): Intent {
            val intent = Intent(mContext, RefundDetailsActivity::class.java)
            intent.putExtra("REFUND_ORDER_ID", orderId)
            intent.putExtra("REFUND_TYPE", refundType)
            return intent
        }
    }

    // A missing order id becomes an empty string.
    private val orderId by lazy { intent.getStringExtra("REFUND_ORDER_ID") ?: "" }
    // Without the extra the screen acts as the buyer (0).
    private val refundType by lazy { intent.getIntExtra("REFUND_TYPE", 0) }

    private val imageAdapter by lazy { RefundDetailsImageAdapter(this) }
    private val replyAdapter by lazy { RefundDetailsReplyAdapter(this) }
    private val refundAgreeDialog by lazy { RefundAgreeDialog(this) }

    // Null until the first load succeeds.
    private var refundData: RefundDetailData? = null

    override fun getContentView(): Int = R.layout.activity_refund_details

    override fun initView() {
        setHeadTitle("退款详情")
        // Refund photos in a three-column grid.
        rv_refund_details_image.layoutManager = GridLayoutManager(this, 3)
        rv_refund_details_image.adapter = imageAdapter
        rv_refund_details_reply.layoutManager = LinearLayoutManager(this)
        rv_refund_details_reply.adapter = replyAdapter

        tv_refund_details_agree.setOnClickListener {
            val data = refundData ?: return@setOnClickListener
            if (data.refound_type == "2") {
                // 退货退款: the buyer needs an address to send the goods back to.
                refundAgreeDialog.show()
            } else {
                // 仅退款 needs no address, so the empty string is sent as return_goods_address.
                DialogUtils.showSureDialog(this, "确认同意退款？") { agreeRefund(data, "") }
            }
        }
        // The dialog returns the address entered; refundData is read again at that moment, and the
        // agree is skipped if it is null.
        refundAgreeDialog.refundDisagreeCallBack { address ->
            refundData?.let { agreeRefund(it, address) }
        }
        tv_refund_details_disagree.setOnClickListener {
            val data = refundData ?: return@setOnClickListener
            addDisposable(
                avoidOnResult.startForResult(RefundDisagreeActivity.intentActivity(this, orderId, data.id))
                    .filter { it.resultCode == Activity.RESULT_OK }
                    .subscribe { refundHandled() }
            )
        }
        tv_refund_details_cancel.setOnClickListener {
            val data = refundData ?: return@setOnClickListener
            DialogUtils.showSureDialog(this, "确认撤销退款申请？") {
                presenter.deleteOrderRefund(data.id, data.order_id)
            }
        }
    }

    override fun initData() {
        presenter = RefundDetailsPresenter(this)
        presenter.getOrderRefund(orderId)
    }

    private fun agreeRefund(data: RefundDetailData, address: String) {
        val bean = PostShopRefundBean()
        bean.order_id = data.order_id
        bean.id = data.id
        // "2" is the status that getOrderRefundSuccess shows as agreed.
        bean.status = "2"
        bean.return_goods_address = address
        // Blocks a second submit while the request is out; putOrderRefundError re-enables it, and
        // success closes the screen.
        tv_refund_details_agree.isEnabled = false
        presenter.putOrderRefund(bean)
    }

    override fun getOrderRefundSuccess(refundDetailBean: RefundDetailBean) {
        val data = refundDetailBean.data
        refundData = data
        // Every status other than "2" and "3", null included, shows as waiting.
        tv_refund_details_status.text = when (data.status) {
            "2" -> "商家已同意退款"
            "3" -> "商家不同意退款"
            else -> "等待商家处理"
        }
        tv_refund_details_money.text = "退款金额：¥${data.refound_amount}"
        tv_refund_details_type.text = "退款方式：" + if (data.refound_type == "2") "退货退款" else "仅退款"
        tv_refund_details_info.text = "退款说明：${data.refound_info}"
        tv_refund_details_time.text =
            "申请时间：" + TimeUtils.milliseconds2String(data.ctime * 1000, TimeUtils.ORDER_SDF)
        // A null image list is passed on as an empty list.
        imageAdapter.update(data.refound_img ?: ArrayList(), true)
        replyAdapter.update(data.refound, true)

        // Only a pending refund can still be handled: by the merchant (1) or withdrawn by the
        // buyer (0).
        val isPending = data.status != "2" && data.status != "3"
        // Example: status "1" with refundType 1 shows the merchant buttons and hides cancel;
        // status "3" hides both for either side.
        ll_refund_details_shop_btn.visibility = if (isPending && refundType == 1) View.VISIBLE else View.GONE
        tv_refund_details_cancel.visibility = if (isPending && refundType == 0) View.VISIBLE else View.GONE
    }

    override fun putOrderRefundSuccess() {
        // The dialog is dismissed whether the agree came from it or from the confirm dialog.
        refundAgreeDialog.dismiss()
        refundHandled()
    }

    override fun putOrderRefundError() {
        tv_refund_details_agree.isEnabled = true
    }

    override fun deleteOrderRefundSuccess() {
        refundHandled()
    }

    // Toast, result and finish happen in this order for agree, refuse and withdraw alike.
    private fun refundHandled() {
        ToastUtils.showCenter(this, "操作成功")
        setResult(RESULT_OK)
        finish()
    }
}
