/*
 * Resets the password for the phone number saved in preferences, which is shown masked. Getting an
 * SMS code takes two steps: first an image code is fetched and shown in a dialog, and the entry
 * from that dialog then asks for the SMS. A successful send starts a countdown on the send-code
 * view. Submit checks the SMS code and the new password locally before it calls onResetPSW, and
 * the screen closes on success.
 */
package com.tallafen.banji.activity

import android.graphics.Bitmap
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.ImageCodeBean
import com.tallafen.banji.contract.ResetPasswordContract
import com.tallafen.banji.presenter.ResetPasswordPresenter
import com.tallafen.banji.utils.BitmapUtils
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.TimeCountUtil
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.banji.widget.CustomImageCodeDialog
import kotlinx.android.synthetic.main.app_activity_setting_reset_password.*

/**
 * 重置密码
 */
class SettingResetPasswordActivity : BaseTitleActivity<ResetPasswordContract.ResetPasswordPresenter>(),
    ResetPasswordContract.ResetPasswordView<ResetPasswordContract.ResetPasswordPresenter>,
    CustomImageCodeDialog.OnImageCodeFinish {

    // Created in initView with a 60000 ms total and 1000 ms ticks on the send-code view. It starts
    // only after an SMS is sent, and onDestroy cancels it.
    private lateinit var timeCountUtil: TimeCountUtil
    private var accountPhone = "" // 账号

    override fun smsCodeSuccess() {
        ToastUtils.showCenter(this, getString(R.string.send_success_str))
        timeCountUtil.start()
    }

    override fun smsCodeError() {}


    override fun getContentView(): Int {
        return R.layout.app_activity_setting_reset_password
    }

    override fun initView() {
        setHeadTitle(getString(R.string.reset_psw_title_str))
        timeCountUtil = TimeCountUtil(
            60000, 1000, tv_setting_password_code, 1
        )
        // Leads to imageCodeSuccess, then the dialog, then onImageCodeValidation, and finally
        // getSmsCode.
        tv_setting_password_code.setOnClickListener {
            presenter.getImageCode(accountPhone)
        }
        tv_pay_password_submit.setOnClickListener {
            // The checks run in order, and the first failure shows its message and stops. The
            // strength check uses the trimmed password.
            if (StringUtil.isBlank(et_setting_password_sms.text.toString())) {
                ToastUtils.showCenter(this, getString(R.string.plz_input_code))
                return@setOnClickListener
            }
            if (StringUtil.isBlank(et_setting_password.text.toString())) {
                ToastUtils.showCenter(this, getString(R.string.plz_input_password))
                return@setOnClickListener
            }
            if (!StringUtil.checkPassword(et_setting_password.text.toString().trim())) {
                ToastUtils.showCenter(this, getString(R.string.input_characters_str))
                return@setOnClickListener
            }
            presenter.onResetPSW(
                accountPhone, et_setting_password_sms.text.toString(), et_setting_password.text.toString()
            )
        }
    }

    override fun initData() {
        presenter = ResetPasswordPresenter(this)
        accountPhone = SharePreferencesUtil.getString(this, "USER_PHONE")
        // Masks the characters at indexes 3 to 6, so 13812345678 shows as 138****5678. A stored
        // value shorter than seven characters makes replaceRange throw.
        tv_setting_password_account.text = accountPhone.replaceRange(3, 7, "****")
    }

    private var customImageCodeDialog: CustomImageCodeDialog? = null
    private var pathImage: Bitmap? = null

    // The dialog is built once and reused on later requests, with this activity as its listener.
    // Each success shows the newly decoded image in it.
    override fun imageCodeSuccess(imageCodeModel: ImageCodeBean?) {
        if (customImageCodeDialog == null) {
            customImageCodeDialog = CustomImageCodeDialog(this)
            customImageCodeDialog?.setOnImageCodeFinish(this)
        }
        customImageCodeDialog?.show()
        pathImage = BitmapUtils.base64ToBitmap(imageCodeModel?.data?.base64image)
        customImageCodeDialog?.loadImageCode(pathImage)
    }

    override fun onImageCodeValidation(imageCode: String?) {
        presenter.getSmsCode(accountPhone, imageCode)
    }

    // The new image comes back through imageCodeSuccess into the same dialog.
    override fun onImageRefresh() {
        presenter.getImageCode(accountPhone)
    }

    override fun onDestroy() {
        // Stops the countdown so it no longer ticks on the view after the screen is gone.
        timeCountUtil.cancel()
        super.onDestroy()
    }

    override fun onResetPSWSuccess() {
        ToastUtils.showCenter(this, getString(R.string.reset_psw_success_str))
        finish()
    }

}
