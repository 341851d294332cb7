/*
 * Runs one screen that either tops up the wallet or withdraws from it, chosen by the IS_RECHARGE
 * extra read in initView. initData asks the presenter for wallet details, and successWalletInfo
 * fills the balance banner and the withdrawal limit. Tapping the action button validates the
 * amount and channel, then sends a WalletOptionPostBean. For a recharge, successWalletOption hands
 * the returned order to PayManagerUtil, which reports back through paySuccess. For a withdrawal,
 * the payee dialog and the password sheet must finish first, and the screen closes once the
 * request is accepted.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.tallafen.banji.R
import com.tallafen.banji.adapter.PayWayAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.OrderPayBean
import com.tallafen.banji.bean.PayWayBean
import com.tallafen.banji.bean.WalletInfoBean
import com.tallafen.banji.bean.WalletOptionPostBean
import com.tallafen.banji.contract.RechargeContract
import com.tallafen.banji.listener.WithDrawInfoCallBack
import com.tallafen.banji.presenter.RechargePresenter
import com.tallafen.banji.utils.DialogUtils
import com.tallafen.banji.utils.HttpSHA1
import com.tallafen.banji.utils.MoneyValueFilter
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.banji.utils.pay.PayManagerUtil
import com.tallafen.share.ShareUtil
import com.password.keybord.PayPasswordBottomSheet
import kotlinx.android.synthetic.main.app_activity_recharge.*
import org.greenrobot.eventbus.EventBus

class RechargeActivity : BaseTitleActivity<RechargeContract.RechargePresenter>(),
    RechargeContract.RechargeView<RechargeContract.RechargePresenter>,
    PayManagerUtil.PayCallBack {

    /**
     * 1 means recharge and 2 means withdrawal; it is sent in every wallet request, and
     * successWalletOption branches on it.
     */
    private var tradeType: Int = 1
    /**
     * 0 means no payment way has been picked yet, and the click handler refuses to go on; 5 is the
     * WeChat path and 4 is the other one.
     */
    private var tradeChannel : Int = 0
    /**
     * Parsed from withdraw_amount and stays 0.0 until wallet details arrive, so before then any
     * withdrawal of 1 or more is refused.
     */
    private var withDrawMoney : Double = 0.0
    private var accountMoney : String? = ""
    private var pageRecharge = true
    /**
     * Re-read from preferences in onResume; only the value 1 lets a withdrawal continue.
     */
    private var hasPassword : Int = 0

    /**
     * payAccount and payee are filled by the withdrawal dialog and read when the password sheet
     * completes; for recharges they stay null.
     */
    var payAccount : String? = null
    var payee : String? = null

    private val mAdapter by lazy {
        PayWayAdapter(this)
    }
    private val moneyFilter by lazy {
        MoneyValueFilter()
    }
    /**
     * The activity is both the context and the pay callback; the WeChat registration it holds is
     * released in onDestroy.
     */
    private val payManager by lazy {
        PayManagerUtil(this, this)
    }
    internal val passwordBottomSheet by lazy {
        PayPasswordBottomSheet(this)
    }
    /**
     * Lazy, so the stored openid is read once on first use and kept for the activity's lifetime; a
     * binding made later is seen only after the screen is recreated.
     */
    private val wxOpenAppId by lazy {
        SharePreferencesUtil.getString(this , "USER_WX_OPENID")
    }
    override fun initView() {
        val font = ResourcesCompat.getFont(this, R.font.jdzht)
        et_money.typeface = font

        // A missing extra yields false, which selects withdrawal mode.
        pageRecharge = intent.getBooleanExtra("IS_RECHARGE" ,false)
        payManager.setPayCallBack(this)
        setTitleLineInvisibile()

        et_money.filters = arrayOf(moneyFilter)

        // Only labels, the hint and tradeType differ between the two modes; the layout is shared.
        if (pageRecharge){
            setHeadTitle(getString(R.string.recharge_str))
            tv_recharge_money_title.text = getString(R.string.recharge_money_num_str)
            tv_recharge_way_title.text = getString(R.string.recharge_way_str)
            tv_to_recharge.text = getString(R.string.to_recharge_str)
            tradeType = 1
            tv_hint.text = "请输入充值金额，单次最低充值100元"
        }else{
            setHeadTitle(getString(R.string.money_to_cash_str))
            tv_recharge_money_title.text = getString(R.string.money_to_cash_num_str)
            tv_recharge_way_title.text = getString(R.string.money_to_cash_to)
            tv_to_recharge.text = getString(R.string.money_to_cash_str)
            tradeType = 2
            tv_hint.text = "不能高于可提现金额，最小提现金额¥1"
        }

        //默认微信支付
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.adapter = mAdapter
        // Both modes get a single WeChat entry that differs only in its label; it starts
        // unselected, so tradeChannel stays 0 until the user taps it.
        val payWayList = mutableListOf<PayWayBean>()
        if (pageRecharge) {
        payWayList.add(
            PayWayBean(
                R.mipmap.icon_wechat,
                "微信支付",
                "推荐微信账号的用户使用",
                false
            )
        )
        }else{
            payWayList.add(
                PayWayBean(
                    R.mipmap.icon_wechat,
                    "微信",
                    "推荐微信账号的用户使用",
                    false
                )
            )
        }
        mAdapter.setDataList(payWayList)
    }

    override fun initData() {
        // The presenter must exist before the request; its result comes back through
        // successWalletInfo.
        presenter = RechargePresenter(this)
        presenter.getWalletDetails()
    }

    override fun initListener() {
        super.initListener()

        // The adapter reports the tapped position: position 0 maps to channel 5, and any other
        // position maps to 4.
        mAdapter.payWayCallBack {
            tradeChannel = if (it == 0){
                5
            }else{
                4
            }
        }

        tv_to_recharge.setOnClickListener {

            // Checks run in order: amount present, channel chosen, then the mode-specific rules.
            // The first failure shows a toast and stops.
            if(et_money.text.isNullOrBlank()){
                showToast(getString(R.string.plz_input_option_money))
                return@setOnClickListener
            }

            if (tradeChannel == 0){
                showToast(getString(R.string.plz_select_pay_way))
                return@setOnClickListener
            }

            if (pageRecharge){
                if (tradeChannel ==5){
                    if (!ShareUtil.isWeixinAvilible(mContext)){
                        ToastUtils.showCenter(mContext , "手机未安装微信")
                        return@setOnClickListener
                    }
                }

                // Recharge bounds are inclusive: 99.5 is refused, while 100 and 5000 pass, and
                // 5000.01 is refused by the next check.
                if (StringUtil.checkStringBlankDouble(et_money.text.toString()) < 100.00){
                    showToast(getString(R.string.rechagre_should_more_than))
                    return@setOnClickListener
                }

                if (StringUtil.checkStringBlankDouble(et_money.text.toString()) > 5000.00){
                    showToast(getString(R.string.rechagre_should_less))
                    return@setOnClickListener
                }

                // Recharges carry no payee, account or password.
                presenter.postWalletOption(WalletOptionPostBean(tradeType, tradeChannel, et_money.text.toString(),null,null,null))
            }else{
                // Sends the user to set a payment password first; onResume re-reads the flag when
                // they return here.
                if (hasPassword != 1) {
                    startActivity(PayPasswordActivity::class.java)
                    return@setOnClickListener
                }
                if (StringUtil.checkStringBlankDouble(et_money.text.toString()) < 1){
                    showToast(getString(R.string.withdraw_more_than_01))
                    return@setOnClickListener
                }
                // Example: with a withdrawable amount of 0.8, an entry of 1 passes the minimum
                // check but is refused here.
                if (StringUtil.checkStringBlankDouble(et_money.text.toString()) > withDrawMoney){
                    showToast("提现金额不能超过可提现金额")
                    return@setOnClickListener
                }
                // Both channels collect payee and account in a dialog and then open the password
                // sheet; the request itself is sent only when the password is complete.
                when(tradeChannel){
                    4 ->{
                        DialogUtils.showAliPayCash(
                            this,
                            object : WithDrawInfoCallBack{
                                override fun inputStr(payee: String, payAccount: String) {
                                    this@RechargeActivity.payee = payee
                                    this@RechargeActivity.payAccount = payAccount
                                    passwordBottomSheet.show()
                                }
                            })
                    }
                    5 ->{
                        // WeChat withdrawal needs an openid saved by binding WeChat in settings.
                        if (wxOpenAppId.isNullOrBlank()){
                            showToast("请先进入设置关联微信")
                        }else{
                            DialogUtils.showWechatCash(
                                this,
                                object : WithDrawInfoCallBack{
                                    override fun inputStr(payee: String, payAccount: String) {
                                        this@RechargeActivity.payee = payee
                                        this@RechargeActivity.payAccount = payAccount
                                        passwordBottomSheet.show()
                                    }
                                })
                        }
                    }
                }
            }
        }
        // Fires when the full password has been entered. The password goes through
        // HttpSHA1.getSha1 before sending, and the amount is read from et_money again at this
        // moment, so any edit made after the dialog changes what is sent.
        passwordBottomSheet.setPasswordPayFullListener {
            when(tradeChannel){
                4 ->{
                    presenter.postWalletOption(WalletOptionPostBean(tradeType,tradeChannel,et_money.text.toString(),payee,payAccount,HttpSHA1.getSha1(it)))
                }
                5 ->{
                    presenter.postWalletOption(WalletOptionPostBean(tradeType,tradeChannel,et_money.text.toString(),payee,payAccount,HttpSHA1.getSha1(it)))
                }
            }

        }

        et_money.addTextChangedListener(object : TextWatcher{

            override fun beforeTextChanged(
                charSequence: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {

            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
                // The hint is shown only while the field is empty, so it acts as a placeholder.
                if (et_money.text.isNullOrBlank()){
                    tv_hint.visibility = View.VISIBLE
                }else{
                    tv_hint.visibility = View.INVISIBLE
                }
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })

    }

    override fun successWalletInfo(walletInfoBean: WalletInfoBean?) {
        // If any level of the response is null, nothing is updated and the previous limit stays.
        if (walletInfoBean?.data?.details != null){
            accountMoney = walletInfoBean.data.details.available_amount
            withDrawMoney = StringUtil.checkStringBlankDouble(walletInfoBean.data.details.withdraw_amount)
            if (pageRecharge){
                // The amounts are wrapped in font tags so they are highlighted in color inside the
                // banner.
                tv_wallet_title.text = Html.fromHtml("钱包总额：<font color=#fa6400>${getString(R.string.yuan) + walletInfoBean.data.details.balance_amount}</font>（余额：<font color=#fa6400>${getString(R.string.yuan) + walletInfoBean.data.details.available_amount}</font>  待入账：<font color=#fa6400>${getString(R.string.yuan) + walletInfoBean.data.details.unrecorded_amount}</font>）")
            }else{
                tv_wallet_title.text = Html.fromHtml("可提现金额：<font color=#fa6400>${getString(R.string.yuan) + walletInfoBean.data.details.withdraw_amount}")
            }
        }
    }

    override fun successWalletOption(orderPayBean: OrderPayBean?) {
        if (orderPayBean?.data?.details != null){
            // Recharge: the server order is handed to the matching pay SDK, and the result arrives
            // in paySuccess or payFail.
            if (tradeType == 1){
                when(tradeChannel){
                    4 ->{
                        // Channel 4 needs only the pay_info string, while every other channel
                        // takes the WeChat parameter set below.
                        payManager.setAliPay(orderPayBean.data.details.pay_info)
                    }
                    else ->{
                        payManager.setWeChatPay(orderPayBean.data.details.appid,orderPayBean.data.details.partnerid,orderPayBean.data.details.prepayid,orderPayBean.data.details.noncestr,orderPayBean.data.details.timestamp,orderPayBean.data.details.`package`,orderPayBean.data.details.sign)
                    }
                }
            }else{
                // Listeners on the default EventBus can refresh on this string event; it is posted
                // for both a finished withdrawal request and a successful recharge.
                EventBus.getDefault().post("WALLET_OPTION_SUCCESS")
                passwordBottomSheet.dismiss()
                finish()
                showToast(getString(R.string.withdraw_apply_had_imported))
            }

        }
    }

    override fun paySuccess() {
        // Refreshes the wallet and posts the same success event before closing the screen.
        presenter.getWalletDetails()
        showToast(getString(R.string.pay_success_str))
        EventBus.getDefault().post("WALLET_OPTION_SUCCESS")
        finish()
    }

    override fun payFail() {
    }


    override fun getContentView(): Int {
        return R.layout.app_activity_recharge
    }
    companion object{
        /**
         * isRecharge defaults to true; initView falls back to false when the extra is absent.
         */
        fun intentActivity(context : Context , isRecharge : Boolean? = true){
            val intent = Intent(context , RechargeActivity::class.java)
            intent.putExtra("IS_RECHARGE" , isRecharge)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy so the pay manager stops receiving WeChat results for this
        // finished activity.
        payManager.unRegisterWXPay()
    }
    override fun onResume() {
        super.onResume()
        // Read on every resume so a password set in PayPasswordActivity is picked up without
        // restarting this screen.
        hasPassword =  SharePreferencesUtil.getInt(
            this,
            "USER_PAY_PSW"
        )
    }
}
