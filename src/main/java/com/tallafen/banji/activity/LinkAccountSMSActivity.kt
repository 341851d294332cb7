/*
 * Links an account with a phone number and an SMS code, and an image code guards the SMS request.
 * The code button checks the phone and asks the presenter for an image code, which
 * imageCodeSuccess shows in a dialog. The dialog's callbacks either send the typed image code
 * through getSmsCode or request a new image. smsCodeSuccess starts the countdown on the code
 * button, and the submit button sends the phone and SMS code through postLinkSMS, which ends in
 * linkSMSSuccess.
 */
package com.tallafen.banji.activity

import android.graphics.Bitmap
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.ImageCodeBean
import com.tallafen.banji.contract.LinkAccountSMSContract
import com.tallafen.banji.presenter.LinkAccountSMSPresenter
import com.tallafen.banji.utils.BitmapUtils
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.TimeCountUtil
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.banji.widget.CustomImageCodeDialog
import kotlinx.android.synthetic.main.activity_link_account_sms.*

class LinkAccountSMSActivity : BaseTitleActivity<LinkAccountSMSContract.LinkAccountSMSPresenter>(), LinkAccountSMSContract.LinkAccountSMSView<LinkAccountSMSContract.LinkAccountSMSPresenter>, CustomImageCodeDialog.OnImageCodeFinish {

    // Created on the first image code response and reused after that, so each refresh reloads the
    // image into the same dialog.
    private var customImageCodeDialog: CustomImageCodeDialog? = null
    private var pathImage: Bitmap? = null
    // Set up in initView and cancelled in onDestroy, so initView must have run before the activity
    // is destroyed.
    private lateinit var timeCountUtil: TimeCountUtil

    // Left empty, so a failed SMS request shows nothing here and the countdown does not start.
    override fun smsCodeError() {
    }


    override fun getContentView() = R.layout.activity_link_account_sms

    override fun initView() {
        setHeadTitle("关联账号")
        timeCountUtil = TimeCountUtil(60000L, 1000L, tv_link_account_sms_code, 1)
    }

    override fun initData() {
        presenter = LinkAccountSMSPresenter(this)

        // Only the phone is checked here; the SMS itself is requested later, from
        // onImageCodeValidation.
        tv_link_account_sms_code.setOnClickListener {
            if (StringUtil.isBlank(et_link_account_sms_phone.text.toString())) {
                ToastUtils.showCenter(this, getString(R.string.plz_input_phone))
                return@setOnClickListener
            }
            if (!StringUtil.checkMobilePhone(et_link_account_sms_phone.text.toString().trim())) {
                ToastUtils.showCenter(this, getString(R.string.please_valid_phone_str))
                return@setOnClickListener
            }

            presenter.getImageCode(et_link_account_sms_phone.text.toString().trim())
        }
        tv_link_account_password_btn.setOnClickListener {
            if (StringUtil.isBlank(et_link_account_sms_phone.text.toString())) {
                ToastUtils.showCenter(this, getString(R.string.plz_input_phone))
                return@setOnClickListener
            }
            if (!StringUtil.checkMobilePhone(et_link_account_sms_phone.text.toString().trim())) {
                ToastUtils.showCenter(this, getString(R.string.please_valid_phone_str))
                return@setOnClickListener
            }

            // Reads as (length ?: 0) < 4, so a missing field counts as 0; a three-character code
            // is rejected and four characters pass, untrimmed.
            if ((et_link_account_sms?.text?.length) ?: 0 < 4 ) {
                ToastUtils.showCenter(this, getString(R.string.new_please_sms_code_str))
                return@setOnClickListener
            }

            presenter.postLinkSMS(et_link_account_sms_phone.text.toString().trim(), et_link_account_sms.text.toString())

        }
    }

    override fun imageCodeSuccess(imageCodeModel: ImageCodeBean?) {
        if (customImageCodeDialog == null) {//弹框初始化
            customImageCodeDialog = CustomImageCodeDialog(this)
            customImageCodeDialog?.setOnImageCodeFinish(this)    //接口回调
        }

        // show() runs on every response, including the ones triggered by onImageRefresh.
        customImageCodeDialog?.show()//图形验证码弹框开启

        val base64image = imageCodeModel?.data?.base64image
        pathImage = BitmapUtils.base64ToBitmap(base64image)  //将base64位字符串转化为bitmap
        customImageCodeDialog?.loadImageCode(pathImage)//获取图形验证码

    }

    override fun smsCodeSuccess() {
        ToastUtils.showCenter(this, getString(R.string.send_success_str))
        // The countdown starts only after the server confirms the SMS was sent, not when the image
        // code is submitted.
        timeCountUtil.start()
    }

    override fun onImageCodeValidation(imageCode: String?) {
        // The phone is read from the field now, so it may differ from the number checked when the
        // image code was requested.
        presenter.getSmsCode(et_link_account_sms_phone.text.toString().trim(), imageCode)
    }

    override fun onImageRefresh() {
        presenter.getImageCode(et_link_account_sms_phone.text.toString().trim())
    }

    override fun onDestroy() {
        timeCountUtil.cancel()
        super.onDestroy()
    }

    override fun linkSMSSuccess() {
        LinkAccountDetermineActivity.intentActivity(this, et_link_account_sms_phone.text.toString().trim())
    }

}
