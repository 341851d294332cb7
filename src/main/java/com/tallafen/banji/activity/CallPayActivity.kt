/*
 * Recharge screen. It shows the saved phone number and avatar, asks CallPayPresenter for the
 * current money and time, and posts the card number and password the user enters. After a
 * successful recharge it requests the info again so both labels refresh.
 */
package com.tallafen.banji.activity

import com.tallafen.banji.R
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.CallPhoneInfoBean
import com.tallafen.banji.contract.CallPayContract
import com.tallafen.banji.presenter.CallPayPresenter
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.activity_call_pay.*

class CallPayActivity :
    BaseTitleActivity<CallPayContract.CallPayPresenter>(),
    CallPayContract.CallPayView<CallPayContract.CallPayPresenter> {
    override fun getContentView(): Int {
        return R.layout.activity_call_pay
    }
    // Avatar and phone are read from shared preferences on first use, which happens in initView.
    private val avatarUrl: String by lazy {
        SharePreferencesUtil.getString(mContext,"USER_AVATAR") }
    private val userPhone : String by lazy {
        SharePreferencesUtil.getString(mContext,"USER_PHONE") }
    override fun initView() {
        setHeadTitle("充值")

        tv_pay_phone.text = userPhone
        Glide.with(mContext).load(avatarUrl).into(iv_pay_avatar)
    }

    override fun initData() {
        // The listener reads presenter only when clicked, so assigning it below still comes before
        // any request. Each blank field stops the request with its own toast.
        tv_pay_call_btn.setOnClickListener{
            if (StringUtil.isBlank(et_pay_code.text.toString())){
                ToastUtils.showCenter(this,"请输入卡号")
                return@setOnClickListener
            }
            if (StringUtil.isBlank(et_pay_psw.text.toString())){
                ToastUtils.showCenter(this,"请输入卡密")
                return@setOnClickListener
            }
            presenter.postCallPhonePay(et_pay_code.text.toString(),et_pay_psw.text.toString())
        }
        presenter = CallPayPresenter(this)
        presenter.getCallPhoneInfo()
    }

    override fun callPhoneInfoSuccess(callPhoneInfoBean: CallPhoneInfoBean) {
        // Money and Time from the nested json data go straight into the two labels.
        callPhoneInfoBean.data.json.let { json ->
            tv_pay_money.text = json.Money
            tv_pay_time.text = json.Time
        }
    }

    override fun callPhonePaySuccess() {
        ToastUtils.showCenter(this,"充值成功")
        // Requesting the info again makes callPhoneInfoSuccess refresh the shown money and time.
        presenter.getCallPhoneInfo()
    }
}
