/*
 * Lets the user set a payment password, checked by an SMS code sent to the stored phone number.
 * Tapping the code button first fetches an image captcha. The captcha dialog's callbacks either
 * refresh the image or send the typed captcha with the phone to getSmsCode, and a successful send
 * starts a 60-second countdown on the button. Submit checks the fields locally before posting. On
 * success, USER_PAY_PSW is stored as 1, which PayOrderActivity reads in onResume, and the screen
 * finishes with RESULT_OK.
 */
package com.tallafen.banji.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.widget.TextView
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.ImageCodeBean
import com.tallafen.banji.contract.PayPasswordContract
import com.tallafen.banji.presenter.PayPasswordPresenter
import com.tallafen.banji.utils.BitmapUtils
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.TimeCountUtil
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.banji.widget.ClearEditText
import com.tallafen.banji.widget.CustomImageCodeDialog

/**
 * 支付密码设置
 */
class PayPasswordActivity : BaseTitleActivity<PayPasswordContract.PayPasswordPresenter>(),
    PayPasswordContract.PayPasswordView<PayPasswordContract.PayPasswordPresenter>,CustomImageCodeDialog.OnImageCodeFinish{

    /**
     * Built in initView and cancelled in onDestroy, so initView must run before either start() or
     * cancel().
     */
    private lateinit var timeCountUtil: TimeCountUtil
    private var pathImage: Bitmap? = null
    private var customImageCodeDialog: CustomImageCodeDialog? = null
    private var accountPhone = ""

    override fun getContentView(): Int = R.layout.app_activity_pay_password

    override fun initView() {
        setHeadTitle("设置支付密码")

        // Counts 60000 ms in 1000 ms steps on the code button.
        timeCountUtil = TimeCountUtil(60000, 1000, findViewById(R.id.tv_pay_password_code), 1)

        findViewById<TextView>(R.id.tv_pay_password_code).setOnClickListener {
            // The SMS flow starts with a captcha, not the SMS request itself; the phone is the one
            // loaded from preferences in initData.
            presenter.getImageCode(accountPhone)
        }

        findViewById<TextView>(R.id.tv_pay_password_submit).setOnClickListener {
            // Checks run in order: SMS code, password, length of at least 6, then match. A
            // 5-character password like "12345" stops at the length toast.
            if (StringUtil.isBlank(findViewById<ClearEditText>(R.id.et_pay_password_sms).text.toString())){
                ToastUtils.showCenter(this,getString(R.string.plz_input_code))
                return@setOnClickListener
            }

            if (StringUtil.isBlank(findViewById<ClearEditText>(R.id.et_pay_password).text.toString())){
                ToastUtils.showCenter(this,getString(R.string.plz_input_password))
                return@setOnClickListener
            }

            if ((findViewById<ClearEditText>(R.id.et_pay_password).text?.length ?: 0) < 6) {
                ToastUtils.showCenter(this,getString(R.string.new_please_less_than_str))
                return@setOnClickListener
            }

            // The confirmation must equal the first entry exactly.
            if (findViewById<ClearEditText>(R.id.et_pay_password_second).text?.toString() != findViewById<ClearEditText>(R.id.et_pay_password).text.toString()){
                ToastUtils.showCenter(this,"密码不一致")
                return@setOnClickListener
            }

            // Sends the phone, the SMS code and both password fields.
            presenter.postPayPassword(accountPhone,findViewById<ClearEditText>(R.id.et_pay_password_sms).text.toString(),findViewById<ClearEditText>(R.id.et_pay_password).text.toString(),findViewById<ClearEditText>(R.id.et_pay_password_second).text.toString())
        }
    }

    override fun initData() {
        presenter = PayPasswordPresenter(this)
        accountPhone = SharePreferencesUtil.getString(this,"USER_PHONE")
        // Masks characters 3 to 6, so "12345678901" shows as "123****8901"; the stored phone needs
        // at least 7 characters, or replaceRange throws.
        findViewById<TextView>(R.id.tv_pay_password_account).text = accountPhone.replaceRange(3,7,"****")
    }

    override fun imageCodeSuccess(imageCodeModel: ImageCodeBean?) {
        // 当前dialog为空，则创建一个新的
        if (customImageCodeDialog == null) {
            customImageCodeDialog = CustomImageCodeDialog(this)
            customImageCodeDialog!!.setOnImageCodeFinish(this)
        }
        customImageCodeDialog?.show()
        // Each new captcha image is decoded and shown in the same dialog.
        pathImage = BitmapUtils.base64ToBitmap(imageCodeModel?.data?.base64image)
        customImageCodeDialog?.loadImageCode(pathImage)
    }

    override fun smsCodeSuccess() {
        // The countdown starts only after the server confirms the SMS was sent.
        ToastUtils.showCenter(this,getString(R.string.send_success_str))
        // 开始计时
        timeCountUtil.start()
    }

    override fun smsCodeError() {

    }

    override fun onImageCodeValidation(imageCode: String) {
        // Called by the dialog once the captcha is entered; it asks for the SMS with that captcha.
        presenter.getSmsCode(accountPhone,imageCode)
    }

    override fun onImageRefresh() {
        presenter.getImageCode(accountPhone)
    }

    override fun onDestroy() {
        // Stops the countdown so it no longer updates the button after the screen is gone.
        timeCountUtil.cancel()
        super.onDestroy()
    }

    override fun payPasswordSuccess() {
        ToastUtils.showCenter(this,R.string.setting_psw_str)
        // PayOrderActivity reads this flag in onResume to allow balance pay.
        SharePreferencesUtil.putInt(mContext,"USER_PAY_PSW",1)
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object{
        /**
         * Only builds the intent; the caller decides whether to start it for a result.
         */
        fun intentActivity(context: Context):Intent = Intent(context,PayPasswordActivity::class.java)
    }

}
