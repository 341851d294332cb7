/*
 * Resets a password by phone in three presenter steps. A valid phone number fetches an image
 * captcha, the captcha answer entered in the dialog requests an SMS code, and the SMS code plus a
 * new password submit the reset. Presenter results come back through imageCodeSuccess,
 * smsCodeSuccess and onResetPSWSuccess, while the dialog calls back onImageCodeValidation and
 * onImageRefresh. One dialog instance is reused across captcha requests. The countdown on the
 * send-code button starts only after an SMS has been sent and is cancelled in onDestroy.
 */
package com.tallafen.banji.activity

import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.TextView
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseActivity
import com.tallafen.banji.bean.ImageCodeBean
import com.tallafen.banji.contract.ResetPasswordContract
import com.tallafen.banji.presenter.ResetPasswordPresenter
import com.tallafen.banji.utils.BitmapUtils
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.TimeCountUtil
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.banji.widget.ClearEditText
import com.tallafen.banji.widget.CustomImageCodeDialog

class ResetPasswordActivity : BaseActivity<ResetPasswordContract.ResetPasswordPresenter>(),
    ResetPasswordContract.ResetPasswordView<ResetPasswordContract.ResetPasswordPresenter>,
    CustomImageCodeDialog.OnImageCodeFinish {

    /**
     * Assigned in initView. onDestroy cancels it, so it relies on initView having run.
     */
    private lateinit var timeCountUtil: TimeCountUtil
    private var customImageCodeDialog: CustomImageCodeDialog? = null
    private var pathImage: Bitmap? = null

    override fun getLayoutId(): Int {
        return R.layout.app_activity_reset_password
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_reset_password_back_btn).setOnClickListener {
            onBackPressed()
        }
        // Built with 60000 ms total and 1000 ms steps, which gives 60 one-second ticks, and tied
        // to the same button that requests the code.
        timeCountUtil = TimeCountUtil(60000L,1000L, findViewById<TextView>(R.id.tv_reset_password_code_btn))

        findViewById<TextView>(R.id.tv_reset_password_code_btn).setOnClickListener {
            if (StringUtil.isBlank(findViewById<ClearEditText>(R.id.et_reset_psw_phone).text.toString())) {
                ToastUtils.showCenter(this, getString(R.string.plz_input_phone))
                return@setOnClickListener
            }

            // The phone is trimmed before the format check and before every presenter call, while
            // the blank check above uses the raw text.
            if (!StringUtil.checkMobilePhone(findViewById<ClearEditText>(R.id.et_reset_psw_phone).text.toString().trim())) {
                ToastUtils.showCenter(this, getString(R.string.please_valid_phone_str))
                return@setOnClickListener
            }
            presenter.getImageCode(findViewById<ClearEditText>(R.id.et_reset_psw_phone).text.toString().trim())
        }

        findViewById<TextView>(R.id.tv_reset_psw_btn).setOnClickListener {
            if (StringUtil.isBlank(findViewById<ClearEditText>(R.id.et_reset_psw_phone).text.toString())) {
                ToastUtils.showCenter(this, getString(R.string.plz_input_phone))
                return@setOnClickListener
            }
            if (StringUtil.isBlank(findViewById<ClearEditText>(R.id.et_reset_password_code_input).text.toString())) {
                ToastUtils.showCenter(this, getString(R.string.plz_input_code))
                return@setOnClickListener
            }
            if (StringUtil.isBlank(findViewById<ClearEditText>(R.id.et_reset_psw).text.toString())) {
                ToastUtils.showCenter(this, getString(R.string.plz_input_password))
                return@setOnClickListener
            }
            if (!StringUtil.checkPassword(findViewById<ClearEditText>(R.id.et_reset_psw).text.toString().trim())) {
                ToastUtils.showCenter(this, getString(R.string.input_characters_str))
                return@setOnClickListener
            }
            // Only the phone is trimmed. The SMS code and password reach the presenter as typed,
            // although the password rule above was checked on the trimmed text.
            presenter.onResetPSW(findViewById<ClearEditText>(R.id.et_reset_psw_phone).text.toString().trim(), findViewById<ClearEditText>(R.id.et_reset_password_code_input).text.toString(), findViewById<ClearEditText>(R.id.et_reset_psw).text.toString())
        }
    }


    override fun initData() {
        presenter = ResetPasswordPresenter(this)
    }

    override fun imageCodeSuccess(imageCodeModel: ImageCodeBean?) {
        // Creates the dialog only while the field is null, so later captcha refreshes reuse it.
        // The outer apply runs on the activity, but inside the inner apply this refers to the
        // dialog, hence the labelled this for the listener.
        customImageCodeDialog ?: apply {
            customImageCodeDialog = CustomImageCodeDialog(this).apply {
                setOnImageCodeFinish(this@ResetPasswordActivity)
            }
        }
        customImageCodeDialog?.show()
        val base64image = imageCodeModel?.data?.base64image
        // The decoded bitmap is kept in pathImage and handed to the dialog already on screen.
        pathImage = BitmapUtils.base64ToBitmap(base64image)
        customImageCodeDialog?.loadImageCode(pathImage)
    }

    override fun smsCodeError() {
    }

    override fun smsCodeSuccess() {
        ToastUtils.showCenter(this, getString(R.string.send_success_str))
        timeCountUtil.start()
    }

    override fun onImageCodeValidation(imageCode: String) {
        // Reads the phone field again at this moment, so an edit made after the captcha was
        // fetched changes the number the SMS request uses.
        presenter.getSmsCode(findViewById<ClearEditText>(R.id.et_reset_psw_phone).text.toString().trim(), imageCode)
    }

    override fun onImageRefresh() {
        presenter.getImageCode(findViewById<ClearEditText>(R.id.et_reset_psw_phone).text.toString().trim())
    }

    override fun onDestroy() {
        timeCountUtil.cancel()
        super.onDestroy()
    }

    override fun onResetPSWSuccess() {
        ToastUtils.showCenter(this, getString(R.string.reset_psw_success_str))
        finish()
    }
}
