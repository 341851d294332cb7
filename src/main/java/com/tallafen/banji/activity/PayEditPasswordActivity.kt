/*
 * Changes the payment password for the phone number stored under USER_PHONE. Getting an SMS code
 * takes two round trips through the presenter: the code button requests an image captcha,
 * imageCodeSuccess shows it in a dialog, and the text typed there goes to getSmsCode.
 * smsCodeSuccess then starts a 60-second countdown with one-second ticks on the code button.
 * Submit checks the inputs locally before postPayPassword, and payPasswordSuccess closes the
 * screen.
 */
package com.tallafen.banji.activity

import android.graphics.Bitmap

import com.tallafen.banji.R
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.ImageCodeBean
import com.tallafen.banji.contract.PayEditPasswordContract
import com.tallafen.banji.presenter.PayEditPasswordPresenter
import com.tallafen.banji.utils.BitmapUtils
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.TimeCountUtil
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.banji.widget.CustomImageCodeDialog

import kotlinx.android.synthetic.main.app_activity_pay_edit_password.*

class PayEditPasswordActivity: BaseTitleActivity<PayEditPasswordContract.PayEditPasswordPresenter>()
    , PayEditPasswordContract.PayEditPasswordView<PayEditPasswordContract.PayEditPasswordPresenter>
    , CustomImageCodeDialog.OnImageCodeFinish {

    override fun getContentView(): Int = R.layout.app_activity_pay_edit_password

    private lateinit var timeCountUtil: TimeCountUtil

    // Read once on first use, then reused for masking, both code requests and the submit.
    private val accountPhone by lazy {
        SharePreferencesUtil.getString(this, "USER_PHONE")
    }

    override fun initView() {
        setHeadTitle("修改支付密码")
        timeCountUtil = TimeCountUtil(60000, 1000, tv_pay_edit_password_code, 1)
        // Mask the middle digits of the phone number
        tv_pay_edit_account.text = accountPhone.replaceRange(3..6, "****")
        tv_pay_edit_password_code.setOnClickListener { presenter.getImageCode(accountPhone) }

        tv_pay_edit_password_submit.setOnClickListener {
            if (StringUtil.isBlank(et_pay_edit_password_sms.text.toString())) {
                ToastUtils.showCenter(this, getString(R.string.plz_input_code))
                return@setOnClickListener
            }
            // A null text counts as length 0, so the new password needs at least 6 characters.
            if ((et_new_password.text?.length ?: 0) < 6) {
                ToastUtils.showCenter(this, getString(R.string.new_please_less_than_str))
                return@setOnClickListener
            }
            presenter.postPayPassword(accountPhone, et_pay_edit_password_sms.text.toString(), et_new_password.text.toString())
        }
    }

    override fun initData() {
        presenter = PayEditPasswordPresenter(this)
    }

    private var customImageCodeDialog: CustomImageCodeDialog? = null
    private var pathImage: Bitmap? = null

    override fun imageCodeSuccess(imageCodeModel: ImageCodeBean?) {
        // The dialog and its finish listener are created once and reused whenever a captcha
        // arrives.
        if (customImageCodeDialog == null) {
            customImageCodeDialog = CustomImageCodeDialog(this)
            customImageCodeDialog!!.setOnImageCodeFinish(this)
        }
        customImageCodeDialog!!.show()
        val imageBase64 = imageCodeModel?.data?.base64image
        pathImage = BitmapUtils.base64ToBitmap(imageBase64)
        customImageCodeDialog!!.loadImageCode(pathImage)
    }

    override fun smsCodeSuccess() {
        ToastUtils.showCenter(this, getString(R.string.send_success_str))
        timeCountUtil.start()
    }

    override fun smsCodeError() {
    }

    override fun onImageCodeValidation(imageCode: String?) {
        presenter.getSmsCode(accountPhone, imageCode)
    }

    // The new captcha comes back through imageCodeSuccess into the same dialog.
    override fun onImageRefresh() {
        presenter.getImageCode(accountPhone)
    }

    override fun onDestroy() {
        // Stops the countdown started by smsCodeSuccess before the activity is torn down.
        timeCountUtil.cancel()
        super.onDestroy()
    }

    override fun payPasswordSuccess() {
        ToastUtils.showCenter(this, getString(R.string.reset_psw_success_str))
        finish()
    }
}
