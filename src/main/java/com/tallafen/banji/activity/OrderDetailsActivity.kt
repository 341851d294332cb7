/*
 * Shows one order's details. initData asks OrderDetailsPresenter for the order named by the
 * ORDER_ID extra, and orderDetailsSuccess fills the address, status, goods list, info rows and
 * action buttons from the returned data. The action buttons send clicks back to onClick, which
 * picks a child screen or presenter call by the button's text. Child screens are started for a
 * result; an OK result, or a successful delete or confirm, sets markRefresh and reloads the order.
 * On leaving, RESULT_OK is returned only when markRefresh is set, so the caller knows whether to
 * refresh.
 */
package com.tallafen.banji.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.tallafen.banji.R
import com.tallafen.banji.adapter.OrderDetailsGoodsAdapter
import com.tallafen.banji.adapter.OrderDetailsInfoAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.EventBusModel
import com.tallafen.banji.bean.OrderDetailsBean
import com.tallafen.banji.bean.OrderDetailsData
import com.tallafen.banji.bean.OrderDetailsInfo
import com.tallafen.banji.contract.OrderDetailsContract
import com.tallafen.banji.presenter.OrderDetailsPresenter
import com.tallafen.banji.utils.DialogUtils
import com.tallafen.banji.utils.OrderBtnUtils
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.TimeUtils
import com.tallafen.banji.utils.ToastUtils
import kotlinx.android.synthetic.main.app_activity_order_details.*
import org.greenrobot.eventbus.Subscribe

/**
 * Serves both as the presenter's view callback target and as the click listener handed to the
 * order buttons.
 */
class OrderDetailsActivity : BaseTitleActivity<OrderDetailsContract.OrderDetailsPresenter>(), OrderDetailsContract.OrderDetailsView<OrderDetailsContract.OrderDetailsPresenter>, View.OnClickListener {

    /**
     * Set only by orderDetailsSuccess. initOrderInfoList and every click branch read it, so none
     * of them may run before the first successful load.
     */
    private lateinit var orderDetailsData: OrderDetailsData
    private val orderDetailsGoodsAdapter: OrderDetailsGoodsAdapter by lazy { OrderDetailsGoodsAdapter(this) }
    /**
     * Created in initView rather than lazily because its constructor needs orderType from the
     * intent.
     */
    private lateinit var orderDetailsInfoAdapter: OrderDetailsInfoAdapter
    /**
     * A missing extra becomes an empty string, and that empty id is what gets sent to the
     * presenter.
     */
    private val orderId: String by lazy { intent.getStringExtra("ORDER_ID") ?: "" }
    private val orderType: String by lazy { intent.getStringExtra("ORDER_TYPE") ?: "" }
    /**
     * Reused across reloads; initOrderInfoList clears it before refilling, so rows never pile up.
     */
    private val orderDetailsInfo = ArrayList<OrderDetailsInfo>()
    /**
     * Filled in initView with the three bottom buttons in the order one, two, three, and handed to
     * OrderBtnUtils in that order.
     */
    private var btnViews = ArrayList<TextView>()
    /**
     * Defaults to true when the extra is absent, as it is with the three-argument intentActivity.
     */
    private val isShowBtn:Boolean by lazy { intent.getBooleanExtra("ORDER_SHOW_BTN",true) }
    private val loginType:String by lazy { SharePreferencesUtil.getString(mContext, "USER_ROLE") }
    /**
     * Becomes true once anything on this screen changed the order and is never reset, so a single
     * change is enough for setResultOk to report RESULT_OK.
     */
    private var markRefresh = false

    /**
     * Returning true opts this screen into EventBus, which both onEvent handlers depend on.
     */
    override fun setEventBusRegister(): Boolean {
        return true
    }

    override fun getContentView(): Int {
        return R.layout.app_activity_order_details
    }

    override fun initView() {
        setHeadTitle("订单详情")
        orderDetailsInfoAdapter = OrderDetailsInfoAdapter(this, orderType)
        rv_order_details_goods.layoutManager = LinearLayoutManager(mContext)
        rv_order_details_goods.adapter = orderDetailsGoodsAdapter
        // Neither list scrolls on its own or takes touch focus, and fixed size lets RecyclerView
        // skip re-measuring itself when its items change.
        rv_order_details_goods.isNestedScrollingEnabled = false
        rv_order_details_goods.setHasFixedSize(true)
        rv_order_details_goods.isFocusableInTouchMode = false

        rv_order_details_info.layoutManager = LinearLayoutManager(mContext)
        rv_order_details_info.adapter = orderDetailsInfoAdapter
        rv_order_details_info.isNestedScrollingEnabled = false
        rv_order_details_info.setHasFixedSize(true)
        rv_order_details_info.isFocusableInTouchMode = false

        // Uses only orderId, so this click works even before the details have loaded.
        tv_order_details_logistics_title.setOnClickListener { LogisticsDetailsActivity.intentActivity(this, orderId) }
        btnViews.add(tv_order_details_btn_one)
        btnViews.add(tv_order_details_btn_two)
        btnViews.add(tv_order_details_btn_three)
    }

    override fun initData() {
        // Creates the presenter before the first request; every later reload goes through this
        // same instance.
        presenter = OrderDetailsPresenter(this)
        presenter.getOrderDetails(orderId)
    }

    /**
     * Runs on the first load and again after every reload. Null text fields are shown as empty
     * strings.
     */
    override fun orderDetailsSuccess(orderDetailsBean: OrderDetailsBean) {
        orderDetailsData = orderDetailsBean.data
        tv_order_details_address_title.text = orderDetailsBean.data.receive_name ?: ""
        tv_order_details_address_phone.text = orderDetailsBean.data.receive_phone ?: ""
        tv_order_details_address.text = orderDetailsBean.data.receive_address ?: ""
        tv_order_details_status.text = StringUtil.getOrderStatusName(orderDetailsBean.data.order_status ?: "")
        tv_order_details_shop_title.text = orderDetailsBean.data.store_name ?: ""
        // A non-blank activity_id turns on the goods adapter's isSpike mode; it is set before the
        // data so the list is bound with it.
        orderDetailsGoodsAdapter.isSpike = !orderDetailsBean.data.activity_id.isNullOrBlank()
        orderDetailsGoodsAdapter.setDataList(orderDetailsBean.data.goods_details)

        // When buttons are hidden, only the bottom background is made INVISIBLE, which still keeps
        // its layout space.
        if(isShowBtn){
            // Passes the refund and red-status values to the shared OrderBtnUtils instance, then
            // has it set up btnViews for the current status and order type with this activity as
            // listener, which leads clicks to onClick.
            OrderBtnUtils.getInstance().setRefundButton(orderDetailsBean.data.refund_button)
            OrderBtnUtils.getInstance().setRadStatus(orderDetailsBean.data.red_status ?: "")
            OrderBtnUtils.getInstance().setOrderBuyClickListener(btnViews, orderDetailsBean.data.order_status, orderType, this)
        }else{
            view_order_details_bottom_bg.visibility = View.INVISIBLE
        }

        val drawable: Drawable
        // Picks the icon drawn left of the status text. Any status not listed, including null,
        // falls back to the same icon as 6 and 8, and the !! throws if a drawable cannot be
        // loaded.
        when(orderDetailsBean.data.order_status){
            "6" ->   drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_waiting_for_receiving)!!
            "8" ->   drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_waiting_for_receiving)!!
            "9" ->   drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_order_details_complete)!!
            "13" ->  drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_order_details_close)!!
            "16" ->  drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_order_details_no_payment)!!
            "17" ->  drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_order_evaluate)!!
            else ->  drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_waiting_for_receiving)!!
        }
        tv_order_details_status!!.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

        initOrderInfoList()
    }

    /**
     * Rebuilds the info rows from orderDetailsData. Order types 2 and 1 each have their own row
     * order and optional rows; any other type leaves the list empty.
     */
    private fun initOrderInfoList() {
        orderDetailsInfo.clear()

        if(orderType.equals("2")){
            orderDetailsInfo.add(OrderDetailsInfo("订单编号", orderDetailsData.order_id ?: ""))
            if(!StringUtil.isBlank(orderDetailsData.order_species)) orderDetailsInfo.add(OrderDetailsInfo("订单类型", orderDetailsData.order_species))
            // Times are multiplied by 1000 because milliseconds2String takes milliseconds, e.g. a
            // ctime of 1 becomes 1000.
            orderDetailsInfo.add(OrderDetailsInfo("下单时间", TimeUtils.milliseconds2String(orderDetailsData.ctime * 1000L, TimeUtils.ORDER_SDF)))
            orderDetailsInfo.add(OrderDetailsInfo("支付方式", StringUtil.getOrderPayStatus(orderDetailsData.pay_method ?: "")))
            // Payment and close times appear only when positive, so a time of 0 skips its row.
            if(orderDetailsData.pay_time > 0L) orderDetailsInfo.add(OrderDetailsInfo("支付时间", TimeUtils.milliseconds2String(orderDetailsData.pay_time * 1000L, TimeUtils.ORDER_SDF)))
            if(orderDetailsData.close_time > 0L) orderDetailsInfo.add(OrderDetailsInfo("关闭时间", TimeUtils.milliseconds2String(orderDetailsData.close_time * 1000L, TimeUtils.ORDER_SDF)))
            orderDetailsInfo.add(OrderDetailsInfo("订单总额", orderDetailsData.sale_offer_amount ?: "0.00"))
            // Discount rows appear only when checkStringBlankDouble gives more than zero, e.g.
            // 0.00 is left out while 5.00 is shown.
            if(StringUtil.checkStringBlankDouble(orderDetailsData.order_discount) > 0) orderDetailsInfo.add(OrderDetailsInfo("会员优惠", orderDetailsData.order_discount ?: "0.00"))
            if(StringUtil.checkStringBlankDouble(orderDetailsData.discount_limit) > 0) orderDetailsInfo.add(OrderDetailsInfo("优惠券优惠", orderDetailsData.discount_limit ?: "0.00"))
            orderDetailsInfo.add(OrderDetailsInfo("实付金额", orderDetailsData.offer_amount ?: "0.00"))
            if(!StringUtil.isBlank(orderDetailsData.remarks))  orderDetailsInfo.add(OrderDetailsInfo("订单备注", orderDetailsData.remarks))
        }else if(orderType.equals("1")){
            orderDetailsInfo.add(OrderDetailsInfo("订单编号", orderDetailsData.order_id ?: ""))
            if(!StringUtil.isBlank(orderDetailsData.order_species)) orderDetailsInfo.add(OrderDetailsInfo("订单类型", orderDetailsData.order_species))
            orderDetailsInfo.add(OrderDetailsInfo("订单总额", orderDetailsData.sale_offer_amount ?: "0.00"))
            if(StringUtil.checkStringBlankDouble(orderDetailsData.order_discount) > 0) orderDetailsInfo.add(OrderDetailsInfo("会员优惠", orderDetailsData.order_discount ?: "0.00"))
            orderDetailsInfo.add(OrderDetailsInfo("实付金额", orderDetailsData.offer_amount ?: "0.00"))
            if(StringUtil.checkStringBlankDouble(orderDetailsData.discount_limit) > 0) orderDetailsInfo.add(OrderDetailsInfo("优惠券优惠", orderDetailsData.discount_limit ?: "0.00"))
            orderDetailsInfo.add(OrderDetailsInfo("推广奖金", orderDetailsData.entry_price ?: "0.00"))
            orderDetailsInfo.add(OrderDetailsInfo("入账金额", orderDetailsData.real_price ?: "0.00"))
            orderDetailsInfo.add(OrderDetailsInfo("下单时间", TimeUtils.milliseconds2String(orderDetailsData.ctime * 1000L, TimeUtils.ORDER_SDF)))
            orderDetailsInfo.add(OrderDetailsInfo("支付方式", StringUtil.getOrderPayStatus(orderDetailsData.pay_method ?: "")))
            if(orderDetailsData.pay_time > 0L) orderDetailsInfo.add(OrderDetailsInfo("支付时间", TimeUtils.milliseconds2String(orderDetailsData.pay_time * 1000L, TimeUtils.ORDER_SDF)))
            if(orderDetailsData.close_time > 0) orderDetailsInfo.add(OrderDetailsInfo("关闭时间", TimeUtils.milliseconds2String(orderDetailsData.close_time * 1000L, TimeUtils.ORDER_SDF)))
            if(!StringUtil.isBlank(orderDetailsData.remarks))  orderDetailsInfo.add(OrderDetailsInfo("订单备注", orderDetailsData.remarks))
        }
        orderDetailsInfoAdapter.setDataList(orderDetailsInfo)
    }

    /**
     * Chooses an action by the clicked view's text, so every view using this listener must be a
     * TextView whose label matches a case in intentItemActivity.
     */
    override fun onClick(v: View?) {
        intentItemActivity((v as TextView).text.toString())
    }

    /**
     * A label with no matching case does nothing.
     */
    private fun intentItemActivity(tag: String){
        when (tag) {
            "查看评价" -> {
                OrderEvaluationActivity.intentActivity(this, orderId, orderDetailsData.store_id ?: "", 1)
            }
            "查看物流" -> {
                LogisticsDetailsActivity.intentActivity(this,orderId)
            }
            "申请退款" -> {
                // A red_status of 4, 5 or 6 opens the refund details in mode 0; any other value
                // opens a new refund request for offer_amount.
                if(orderDetailsData.red_status == "4" || orderDetailsData.red_status =="5" || orderDetailsData.red_status =="6"){
                    // Each result-based branch keeps only RESULT_OK, then marks the order changed
                    // and reloads it. The subscription is passed to addDisposable so it stays tied
                    // to this activity.
                    avoidOnResult!!.startForResult(RefundDetailsActivity.intentActivity(mContext, orderId, 0))
                            .filter { result -> result.resultCode == Activity.RESULT_OK }
                            .subscribe { _ ->
                                markRefresh = true
                                presenter.getOrderDetails(orderId)
                            }.let {
                                addDisposable(it)
                            }
                }else{
                    avoidOnResult!!.startForResult(RefundRequestActivity.intentActivity(mContext, orderId, orderDetailsData.offer_amount ?: ""))
                            .filter { result -> result.resultCode == Activity.RESULT_OK }
                            .subscribe { _ ->
                                markRefresh = true
                                presenter.getOrderDetails(orderId)
                            }.let {
                                addDisposable(it)
                            }
                }
            }
            "处理" -> {
                // Opens the refund details in mode 1, unlike the mode 0 used by the refund branch.
                avoidOnResult!!.startForResult(RefundDetailsActivity.intentActivity(mContext, orderId, 1))
                        .filter { result -> result.resultCode == Activity.RESULT_OK }
                        .subscribe { _ ->
                            markRefresh = true
                            presenter.getOrderDetails(orderId)
                        }.let {
                            addDisposable(it)
                        }
            }
            "取消订单" -> {
                DialogUtils.showDeleteDialog(this, "确定删除该订单吗？") {
                    // Runs only after the user accepts the dialog; success comes back through
                    // deleteOrderSuccess.
                    presenter.deleteOrder(orderId)
                }
            }
            "评价" -> {
                avoidOnResult!!.startForResult(OrderEvaluationActivity.intentResultActivity(this, orderId, orderDetailsData.store_id ?: "", 0))
                        .filter { result -> result.resultCode == Activity.RESULT_OK }
                        .subscribe { _ ->
                            markRefresh = true
                            presenter.getOrderDetails(orderId)
                        }.let {
                            addDisposable(it)
                        }
            }
            "付款" -> {
                // The payment screen takes a list, so this single order is wrapped in one,
                // together with its amount, its id in a list and a source tag.
                val orders = ArrayList<OrderDetailsData>()
                orders.add(orderDetailsData)
                avoidOnResult!!.startForResult(PayOrderActivity.intentResultActivity(this, orders, orderDetailsData.offer_amount, arrayListOf(orderDetailsData.order_id ?: ""), "INTENT_FROM_ORDER_LIST"))
                        .filter { result -> result.resultCode == Activity.RESULT_OK }
                        .subscribe { _ ->
                            markRefresh = true
                            presenter.getOrderDetails(orderId)
                        }.let {
                            addDisposable(it)
                        }
            }
            "确认收货" -> {
                // The dialog text differs when red_status is 4. Either way, accepting calls
                // putOrderConfirm, whose success comes back through putOrderConfirmSuccess.
                DialogUtils.showDeleteDialog(this, if (orderDetailsData.red_status == "4")"确认后就会撤销退款" else  "确定已收到货吗？") {
                    presenter.putOrderConfirm(orderId)
                }
            }
            "发货" -> {
                avoidOnResult!!.startForResult(GoodsShipActivity.intentActivity(mContext,orderId))
                        .filter { result -> result.resultCode == Activity.RESULT_OK }
                        .subscribe { _ ->
                            markRefresh = true
                            presenter.getOrderDetails(orderId)
                        }.let {
                            addDisposable(it)
                        }
            }
        }
    }

    override fun deleteOrderSuccess() {
        // Reloads instead of closing, so the screen shows the order's new state.
        markRefresh = true
        ToastUtils.showCenter(mContext, "关闭成功")
        presenter.getOrderDetails(orderId)
    }

    override fun putOrderConfirmSuccess() {
        markRefresh = true
        ToastUtils.showCenter(mContext, "收货成功")
        presenter.getOrderDetails(orderId)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Back is handled on key down. setResultOk runs before finish so the result is in place,
        // and the event is not passed to super, so the default back handling is skipped.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            setResultOk()
            finish()
            return false
        }
        return super.dispatchKeyEvent(event)
    }

    // Tells the caller to refresh when the order was changed here
    private fun setResultOk(){
        if (markRefresh) {
            setResult(Activity.RESULT_OK)
        }
    }

    /**
     * Title-bar back path. It sets the result before the base class leaves, matching the key path.
     */
    override fun goBack() {
        setResultOk()
        super.goBack()
    }

    /**
     * Any CommMsgModel post reloads this order, whatever the message holds.
     */
    @Subscribe
    fun onEvent(msg: EventBusModel.CommMsgModel) {
        presenter.getOrderDetails(orderId)
    }

    /**
     * Any String posted on the bus closes this screen, whatever its content.
     */
    @Subscribe
    fun onEvent(msg: String) {
        finish()
    }

    companion object {
        /**
         * Leaves out ORDER_SHOW_BTN, so isShowBtn falls back to true. orderType comes before
         * orderId in both overloads.
         */
        fun intentActivity(mContext: Context, orderType:String, orderId: String): Intent {
            val intent = Intent(mContext, OrderDetailsActivity::class.java)
            intent.putExtra("ORDER_ID", orderId)
            intent.putExtra("ORDER_TYPE", orderType)
            return intent
        }
        /**
         * Same as above plus ORDER_SHOW_BTN; passing false hides the action buttons and makes
         * their background invisible.
         */
        fun intentActivity(mContext: Context,orderType: String, orderId: String, showBtn: Boolean): Intent {
            val intent = Intent(mContext, OrderDetailsActivity::class.java)
            intent.putExtra("ORDER_ID", orderId)
            intent.putExtra("ORDER_TYPE", orderType)
            intent.putExtra("ORDER_SHOW_BTN", showBtn)
            return intent
        }
    }
}
