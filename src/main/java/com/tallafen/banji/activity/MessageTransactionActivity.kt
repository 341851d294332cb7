/*
 * Lists order messages with pull-to-refresh and load-more, and opens the related detail screen
 * when a message is tapped. A refresh fetches with isPage false and replaces the list. Load-more
 * calls addPageStr first, then fetches with isPage true to append the page. Tapping a row stores
 * its position and model in fields and asks the presenter to mark the message read.
 * messageStatusSuccess then reads those fields to redraw the row and choose the next screen by
 * msg_type.
 */
package com.tallafen.banji.activity

import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.tallafen.banji.R
import com.tallafen.banji.adapter.MessageTransactionAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.MessageTransactionBean
import com.tallafen.banji.bean.MessageTransactionX
import com.tallafen.banji.contract.MessageTransactionContract
import com.tallafen.banji.presenter.MessageTransactionPresenter
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView
import kotlinx.android.synthetic.main.app_activity_message_transaction.*

/**
 * 订单消息界面
 */
class MessageTransactionActivity:BaseTitleActivity<MessageTransactionContract.MessageTransactionPresenter>(),MessageTransactionContract.MessageTransactionView<MessageTransactionContract.MessageTransactionPresenter>,SpringView.OnFreshListener {

    private val messageTransactionAdapter by lazy { MessageTransactionAdapter(this) }
    // The position and model of the last tapped row are kept between the status request and
    // messageStatusSuccess; messageModel is lateinit and only the item callback sets it.
    private var itemPosition = 0
    private lateinit var messageModel:MessageTransactionX


    override fun initView() {
        setTitleLineInvisibile()
        setHeadTitle("订单消息")
        setMainTitleColror(R.color.cl_f8f8f8)

        // FOLLOW type with the default header and footer; this activity receives the onRefresh and
        // onLoadmore events.
        sv_transaction.run {
            setHeader(DefaultHeader(mContext))
            setFooter(DefaultFooter(mContext))
            type = SpringView.Type.FOLLOW
            setListener(this@MessageTransactionActivity)
        }
        rl_transaction.run {
            layoutManager = LinearLayoutManager(mContext)
            adapter = this@MessageTransactionActivity.messageTransactionAdapter
        }

        // If another row is tapped before the status response arrives, both fields already point
        // to the newer row.
        messageTransactionAdapter.itemCallBack { message, i ->
            itemPosition = i
            messageModel =message
            presenter.putMessageStatus(message.id)

        }
    }

    override fun initData() {
        presenter =MessageTransactionPresenter(this)
        presenter.getMessageData(false)

    }

    override fun onLoadmore() {
        presenter.addPageStr()
        presenter.getMessageData(true)
        // The spring view is finished as soon as the request is issued, not when the data arrives.
        sv_transaction.onFinishFreshAndLoad()
    }

    override fun onRefresh() {
        presenter.getMessageData(false)
        sv_transaction.onFinishFreshAndLoad()
    }

    override fun messageDataSuccess(isPage: Boolean, messageTransactionBean: MessageTransactionBean) {
        // isPage false replaces the adapter data with setDataList; true passes the page to update,
        // which load-more relies on to extend the list.
        if (!isPage){
            messageTransactionAdapter.setDataList(messageTransactionBean.data.list)
        }else{
            messageTransactionAdapter.update(messageTransactionBean.data.list)
        }
        // The empty state is decided from the adapter's total count after the update, so an empty
        // later page keeps the existing rows visible; with zero items the empty text shows and the
        // background switches to cl_FFFFFF.
        if (messageTransactionAdapter.itemCount > 0){
            tv_message_empty.visibility = View.GONE
            rl_transaction.visibility = View.VISIBLE
            cl_message_transaction.setBackgroundColor(ContextCompat.getColor(this,R.color.cl_f8f8f8))
        }else{
            tv_message_empty.visibility = View.VISIBLE
            rl_transaction.visibility = View.GONE
            cl_message_transaction.setBackgroundColor(ContextCompat.getColor(this,R.color.cl_FFFFFF))

        }
    }

    override fun messageStatusSuccess() {
        (messageTransactionAdapter.dataList[itemPosition] as MessageTransactionX).status = "1"
        messageTransactionAdapter.notifyItemChanged(itemPosition)
        // msg_type "1" opens order details, "2" opens refund details and "3" opens
        // MySpikeActivity; any other value only marks the row. A belong of "1" gives item "2" or
        // refundType 0, and anything else gives item "1" or refundType 1.
        when(messageModel.msg_type){
            "1"->{
                 val item =if (messageModel.belong == "1") "2" else "1"
                 // The result is filtered to RESULT_OK and the subscriber is empty, so returning
                 // from the detail screen changes nothing here; the subscription is handed to
                 // addDisposable.
                 addDisposable(getAvoidOnResult().startForResult(OrderDetailsActivity.intentActivity(mContext,item,messageModel.order_id,false)).filter { it.resultCode == Activity.RESULT_OK }.subscribe { })
            }
            "2"->{
                val refundType = if (messageModel.belong == "1") 0 else 1
                addDisposable(getAvoidOnResult().startForResult(RefundDetailsActivity.intentActivity(mContext,messageModel.order_id,refundType)).filter { it.resultCode == Activity.RESULT_OK }.subscribe { })
            }
            "3"->{
                startActivity(MySpikeActivity::class.java)
            }
        }


    }



    override fun getContentView(): Int {
        return R.layout.app_activity_message_transaction
    }
}
