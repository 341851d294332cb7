/*
 * Runs a phone login that needs three server round trips through the presenter. The code button
 * checks the phone and asks for an image code. The dialog showing that image asks for an SMS code
 * once the user answers it. The login button then sends the phone and the SMS code. Each presenter
 * result comes back through the view callbacks below, which open or reload the dialog, start the
 * button countdown, or save the user and move to MainActivity. The presenter and the countdown are
 * created in initData, so no click may reach them before it runs.
 */
package com.tallafen.banji.activity

import android.graphics.Bitmap

import com.tallafen.banji.R
import com.tallafen.banji.base.BaseActivity
import com.tallafen.banji.bean.ImageCodeBean
import com.tallafen.banji.bean.LoginUserBean
import com.tallafen.banji.contract.SMSLoginContract
import com.tallafen.banji.listener.MyEditTextFocusListener
import com.tallafen.banji.listener.MyEditTextWatcherListener
import com.tallafen.banji.presenter.SMSLoginPresenter
import com.tallafen.banji.utils.ActivityCollector
import com.tallafen.banji.utils.BitmapUtils
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.TimeCountUtil
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.banji.widget.CustomImageCodeDialog

import kotlinx.android.synthetic.main.app_activity_sms_login.*

/**
 * 短信验证码登陆界面
 */
class SMSLoginActivity : BaseActivity<SMSLoginContract.SMSLoginPresenter>(),
        SMSLoginContract.SMSLoginView<SMSLoginContract.SMSLoginPresenter>, CustomImageCodeDialog.OnImageCodeFinish {


    private val myEditTextWatcherListener by lazy { MyEditTextWatcherListener() }

    // Read from preferences only on first access, which is in initData; a blank value leaves the
    // phone field empty.
    private val defaultPhone  by lazy { SharePreferencesUtil.getString(mContext, "DEFAULT_PHONE_KEY") }

    private var customImageCodeDialog: CustomImageCodeDialog? = null

    private var pathImage: Bitmap? = null

    private lateinit var timeCountUtil: TimeCountUtil
    override fun getLayoutId() = R.layout.app_activity_sms_login

    override fun initView() {
        iv_sms_back_btn.setOnClickListener { onBackPressed() }
        et_sms_login_phone.onFocusChangeListener = MyEditTextFocusListener(view_sms_login_phone_line)
        et_login_code_input.onFocusChangeListener = MyEditTextFocusListener(view_login_code_input_line)
        myEditTextWatcherListener.setViews(arrayOf(et_sms_login_phone, et_login_code_input), tv_login_sms)
        tv_login_code_btn.setOnClickListener {

            if (StringUtil.isBlank(et_sms_login_phone.text.toString())) {
                ToastUtils.showCenter(this, getString(R.string.plz_input_phone))
                return@setOnClickListener
            }

            if (!StringUtil.checkMobilePhone(et_sms_login_phone.text.toString().trim())) {
                ToastUtils.showCenter(this, getString(R.string.please_valid_phone_str))
                return@setOnClickListener
            }


            // The image code is requested for the trimmed number, after both checks above have
            // passed.
            presenter.getImageCode(et_sms_login_phone.text.toString().trim())


        }

        tv_login_sms.setOnClickListener {

            if (!StringUtil.checkMobilePhone(et_sms_login_phone.text.toString().trim())) {
                ToastUtils.showCenter(this, getString(R.string.please_valid_phone_str))
                return@setOnClickListener
            }

            // Elvis binds tighter than <, so a null text counts as length 0; "123" is refused and
            // "1234" passes.
            if (et_login_code_input.text?.length ?: 0 < 4) {
                ToastUtils.showCenter(this, getString(R.string.new_please_sms_code_str))
                return@setOnClickListener
            }


            presenter.smsLogin(et_sms_login_phone.text.toString().trim(), et_login_code_input.text.toString())


        }


    }


    override fun smsLoginSuccess(loginUserBean: LoginUserBean) {
        saveUserData(this, loginUserBean)
        // Closes the screens tracked by ActivityCollector only after the user data has been
        // stored, and before MainActivity is opened.
        ActivityCollector.finishAll()
        startActivity(MainActivity::class.java)

    }

    override fun initData() {
        // Counts down 60 * 1000 = 60000 ms in 1000 ms steps on the code button; it is started only
        // by smsCodeSuccess and cancelled in onDestroy.
        timeCountUtil = TimeCountUtil(60 * 1000, 1000, tv_login_code_btn)
        presenter = SMSLoginPresenter(this)

        if (!StringUtil.isBlank(defaultPhone))
            et_sms_login_phone.setText(defaultPhone)
    }

    override fun imageCodeSuccess(imageCodeModel: ImageCodeBean?) {
        // The dialog and its listener are set up once and reused for every later image, including
        // refreshes.
        if (null == customImageCodeDialog) {
            customImageCodeDialog = CustomImageCodeDialog(this)
            customImageCodeDialog!!.setOnImageCodeFinish(this)
        }
        // The dialog is shown before the image is decoded and loaded into it.
        customImageCodeDialog!!.show()
        //获取到图片验证码
        val base64image = imageCodeModel?.data?.base64image

        // 展示图片
        pathImage = BitmapUtils.base64ToBitmap(base64image)
        customImageCodeDialog!!.loadImageCode(pathImage)

    }


    override fun smsCodeSuccess() {

        ToastUtils.showCenter(this, getString(R.string.send_success_str))

        timeCountUtil.start()

    }

    override fun smsCodeError() {


    }

    // Called by the dialog with the user's answer; the SMS request re-reads the phone field, so it
    // uses whatever number the field holds at that moment.
    override fun onImageCodeValidation(imageCode: String?) {
        presenter.getSmsCode(et_sms_login_phone.text.toString().trim(), imageCode)

    }

    // Repeats the code button's request without its phone checks; the result comes back to
    // imageCodeSuccess and reloads the same dialog.
    override fun onImageRefresh() {
        presenter.getImageCode(et_sms_login_phone.text.toString().trim())
    }

    override fun onDestroy() {
        timeCountUtil.cancel()
        super.onDestroy()
    }


}
