/*
 * Shows a checkout screen for one or more merged orders and sends the payment through the
 * presenter. initData reads the launch extras and asks the presenter for the wallet balance and
 * the remaining pay time. Their callbacks fill the pay-way list and start the countdown. The
 * adapter callback sets payChannel. On confirm, balance pay opens the password sheet, while WeChat
 * posts the order at once. successPay then either hands the returned details to PayManagerUtil or,
 * for balance pay, finishes directly. hasPassword is re-read in onResume, so coming back from
 * PayPasswordActivity after setting a password unlocks balance pay.
 */
package com.tallafen.banji.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.PayWayAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.BaseOrderPayBean
import com.tallafen.banji.bean.OrderPayBean
import com.tallafen.banji.bean.OrderPayPostBean
import com.tallafen.banji.bean.PayWayBean
import com.tallafen.banji.bean.WalletInfoBean
import com.tallafen.banji.contract.PayOrderContract
import com.tallafen.banji.presenter.PayOrderPresenter
import com.tallafen.banji.utils.HttpSHA1
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.pay.PayManagerUtil
import com.tallafen.banji.widget.GoodsListBottomDialog
import com.password.keybord.PayPasswordBottomSheet
import org.greenrobot.eventbus.Subscribe
import java.io.Serializable

/**
 * 订单支付
 */
class PayOrderActivity<T: BaseOrderPayBean> : BaseTitleActivity<PayOrderContract.PayOrderPresenter>(),
    PayOrderContract.PayOrderView<PayOrderContract.PayOrderPresenter>, PayManagerUtil.PayCallBack {

    private val mAdapter: PayWayAdapter by lazy {
        PayWayAdapter(this)
    }
    private var amount = ""
    private var mData :List<T>? = null
    private var orderIdList:List<String>? = null
    private var intentFrom = ""
    /**
     * Re-read from preferences in every onResume; balance pay is blocked until it equals 1.
     */
    private var hasPassword = 0 //是否设置支付密码 0未设置 1已设置

    /**
     * Set only in successWalletInfo; until that response arrives it stays 0.0, so the balance
     * check at confirm fails for any positive amount.
     */
    private var withdrawAmount = 0.0 // 可用余额

    private val goodsListDialog : GoodsListBottomDialog<T>  by lazy {
        GoodsListBottomDialog(this)
    }

    /**
     * 支付剩余时间
     */
    private var timeCount = 15L
    /**
     * Created in successPayTime and cancelled in onDestroy, so onFinish cannot call finish() or
     * touch views after this screen is destroyed.
     */
    private var countDownTimer:CountDownTimer? = null // 支付倒计时：

    private val payBottomSheetDialog:PayPasswordBottomSheet by lazy {
        PayPasswordBottomSheet(this)
    }

    // 支付渠道类型
    private var payChannel = ""

    private val payManager : PayManagerUtil by lazy {
        PayManagerUtil(this,this)
    }

    override fun initView() {
        setHeadTitle(getString(R.string.pay_order_str))

        // Registers this activity to receive paySuccess and payFail from the external payment
        // flow.
        payManager.setPayCallBack(this)

        findViewById<RecyclerView>(R.id.rv_list).apply {
            layoutManager = LinearLayoutManager(this@PayOrderActivity)
            adapter = mAdapter
        }
    }

    override fun initData() {
        // Must be assigned before any presenter call below; the click listeners only use it later,
        // when clicked.
        presenter = PayOrderPresenter(this)
        presenter.getWalletDetails()
        intentFrom = intent.getStringExtra("INTENT_FROM")?:""
        mData = intent.getSerializableExtra("DATA_LIST") as List<T>?
        orderIdList = intent.getSerializableExtra("ORDER_ID_LIST") as List<String>?
        amount = intent.getStringExtra("AMOUNT")?:""
        // The countdown length comes from the value passed to successPayTime, not from this field.
        timeCount = intent.getLongExtra("TIME_COUNT", 0)

        // Asks for the pay time of the first order id only, so ORDER_ID_LIST must be non-empty.
        presenter.getPayTime(orderIdList!![0])

        //设置金额
        findViewById<TextView>(R.id.tv_money).apply {
            text = StringUtil.spanMoneyFontSize(this@PayOrderActivity,amount,textSize)
            setTypeFace(this)
        }

        findViewById<TextView>(R.id.tv_shop_name).apply {
            // Shows how many orders are merged, taken from the size of the passed goods list.
            text = "合并${mData?.size}笔订单"
        }

        // DATA_LIST must be present here; this dialog is what the tv_order_details click opens.
        goodsListDialog.setData(mData!!)
    }

    override fun initListener() {
        super.initListener()
        // 查看订单
        findViewById<TextView>(R.id.tv_order_details).setOnClickListener {
            goodsListDialog.show()
        }
        // 确认支付
        findViewById<TextView>(R.id.tv_sure_pay).setOnClickListener {
            // Checks run in order: a channel is selected, then for balance pay a password is set,
            // then the balance covers the amount.
            if (payChannel.isBlank()){
                showToast(getString(R.string.plz_select_pay_way))
                return@setOnClickListener
            }
            if (payChannel == "ye"){
                // 余额支付
                if (hasPassword != 1){
                    // Goes to set a password; hasPassword is picked up again in onResume when the
                    // user comes back.
                    startActivity(PayPasswordActivity::class.java)
                    return@setOnClickListener
                }
                if (withdrawAmount < StringUtil.checkStringBlankDouble(amount)){
                    showToast("可用余额不足")
                    return@setOnClickListener
                }
                // When the password is complete, the sheet's listener posts the same order with
                // the SHA-1 hash of the entered password.
                payBottomSheetDialog.show()
                // Restyles the sheet's root layout after show(), so the dialog window's views
                // already exist.
                payBottomSheetDialog.window?.findViewById<ConstraintLayout>(com.bmc.banji.R.id.cl)?.setBackgroundResource(R.drawable.app_bg_fff_top_radius_8)
            }else{
                // WeChat orders are posted without a password; the client payment is started later
                // in successPay.
                presenter.postOrderPay(OrderPayPostBean(orderIdList,payChannel,amount,null))
            }
        }

        // 密码输入完成回调
        payBottomSheetDialog.setPasswordPayFullListener { it ->
            presenter.postOrderPay(OrderPayPostBean(orderIdList,payChannel,amount,HttpSHA1.getSha1(it)))
        }

        // Positions follow the list order built in successWalletInfo: 0 is balance and 1 is
        // WeChat. Any other position clears payChannel, so confirm then asks for a pay way.
        mAdapter.payWayCallBack{
            payChannel = when(it){
                0 -> "ye"
                1 -> "weixin_app"
                else -> ""
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        payManager.unRegisterWXPay()
    }

    // 支付
    override fun successPay(orderPayBean: OrderPayBean?) {
        // A null response or null data does nothing. The branch follows the channel selected when
        // the response arrives.
        orderPayBean?.data?.let {
            when(payChannel){
                "alipay" -> {
                    payManager.setAliPay(it.details.pay_info)
                }
                "weixin_app" -> {
                    // The WeChat outcome arrives asynchronously through paySuccess or payFail.
                    payManager.setWeChatPay(
                        it.details.appid,
                        it.details.partnerid,
                        it.details.prepayid,
                        it.details.noncestr,
                        it.details.timestamp,
                        it.details.`package`,
                        it.details.sign
                    )
                }
                "ye" -> {
                    // Balance pay finishes with the server response itself, so the sheet is closed
                    // and the result screen opened here.
                    showToast(getString(R.string.pay_success_str))
                    payBottomSheetDialog.dismiss()
                    PayResultActivity.intentActivity(this,intentFrom)
                    finish()
                }
            }
        }
    }

    // 接受注册事件
    @Subscribe
    fun onEvent(msg: String) {
        // Received through EventBus, since setEventBusRegister returns true; only
        // ORDER_BACK_HOME_PAGE closes this screen, and other messages are ignored.
        when (msg) {
            "ORDER_BACK_HOME_PAGE" -> {
                finish()
            }
        }
    }

    companion object{
        /**
         * mData must be a non-null Serializable list, because the cast to non-null Serializable
         * throws otherwise; TIME_COUNT is not passed.
         */
        fun <T> intentActivity(context: Context, mData:List<T>?, amount:String? , orderIdList:List<String>, intentFrom:String?){
            val intent = Intent(context,PayOrderActivity::class.java).apply {
                putExtra("AMOUNT",amount)
                putExtra("INTENT_FROM",intentFrom)
                putExtra("DATA_LIST",mData as Serializable)
                putExtra("ORDER_ID_LIST",orderIdList as Serializable)
            }
            context.startActivity(intent)
        }

        /**
         * Builds the same intent without starting it, for callers that want the RESULT_OK sent on
         * timeout.
         */
        fun <T>  intentResultActivity(context: Context, mData:List<T>?, amount:String? , orderIdList:List<String>, intentFrom:String?):Intent{
            val intent = Intent(context,PayOrderActivity::class.java).apply {
                putExtra("AMOUNT",amount)
                putExtra("INTENT_FROM",intentFrom)
                putExtra("DATA_LIST",mData as Serializable)
                putExtra("ORDER_ID_LIST",orderIdList as Serializable)
            }
            return intent
        }
    }

    override fun successPayTime(timeCount: Long) {
        // timeCount is in seconds: 900 gives 900000 ms, with onTick about every 1000 ms updating
        // the label.
        countDownTimer = object : CountDownTimer(1000 * timeCount, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.tv_time).text = "支付剩余时间  ${StringUtil.formatTime(millisUntilFinished)}"
            }

            override fun onFinish() {
                showToast(getString(R.string.order_pay_time_out))
                // Tells a caller that used intentResultActivity that payment time ran out before
                // closing.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        countDownTimer?.start()
    }

    override fun successWalletInfo(walletInfoBean: WalletInfoBean?) {
        walletInfoBean?.data?.details?.let {
            withdrawAmount = StringUtil.checkStringBlankDouble(it.withdraw_amount)
            val newArray = ArrayList<PayWayBean>()
            newArray.add(
                PayWayBean(
                    R.mipmap.icon_account_pay,
                    "账户余额支付",
                    "可用余额${getString(R.string.yuan)}${it.withdraw_amount}",
                    false
                )
            )
            newArray.add(PayWayBean(R.mipmap.icon_wechat,"微信支付","推荐微信账号的用户使用",false))
            // This list order defines the positions mapped in payWayCallBack.
            mAdapter.setDataList(newArray)
        }
    }

    override fun getContentView(): Int = R.layout.app_activity_pay_order

    override fun onResume() {
        super.onResume()
        // Also runs on return from PayPasswordActivity, which writes 1 after a successful setup.
        hasPassword = SharePreferencesUtil.getInt(this,"USER_PAY_PSW")
    }

    override fun paySuccess() {
        PayResultActivity.intentActivity(this,intentFrom)
        finish()
    }

    override fun payFail() {
        // Unlike paySuccess, this does not finish, so the order screen stays under the result
        // screen.
        PayResultActivity.intentActivity(this,intentFrom,0)
    }

    override fun setEventBusRegister(): Boolean = true
}
