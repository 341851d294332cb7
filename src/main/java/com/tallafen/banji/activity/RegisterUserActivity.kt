/*
 * Drives phone registration with two-step verification: the code button checks the phone number
 * and asks the presenter for an image code, and imageCodeSuccess shows that code in a reused
 * dialog. The dialog's callbacks then either request the SMS code with the typed image code or
 * fetch a new image. A successful SMS send starts a countdown on the code button, and onDestroy
 * cancels it. The register button checks every field and the agreement flag, and a successful
 * registration saves the user and moves to MainActivity.
 */
package com.tallafen.banji.activity

import android.graphics.Bitmap

import com.tallafen.banji.R
import com.tallafen.banji.base.BaseActivity
import com.tallafen.banji.bean.ImageCodeBean
import com.tallafen.banji.bean.LoginUserBean
import com.tallafen.banji.common.PackagingConfiguration
import com.tallafen.banji.contract.RegisterUserContract
import com.tallafen.banji.presenter.RegisterUserPresenter
import com.tallafen.banji.utils.ActivityCollector
import com.tallafen.banji.utils.BitmapUtils
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.TimeCountUtil
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.banji.widget.CustomImageCodeDialog
import kotlinx.android.synthetic.main.app_activity_register_user.*

class RegisterUserActivity : BaseActivity<RegisterUserContract.RegisterUserPresenter>(), RegisterUserContract.RegisterUserView<RegisterUserContract.RegisterUserPresenter>, CustomImageCodeDialog.OnImageCodeFinish {

    // Flipped by tapping the agreement title. Registration is refused while it is false, and the
    // register button is disabled whenever it is toggled off.
    private var isChooseProtocol = false
    // Built on the first image-code response and reused after that, so the finish listener is
    // registered only once.
    private var customImageCodeDialog: CustomImageCodeDialog? = null
    private var pathImage: Bitmap? = null
    // Assigned in initView. onDestroy cancels it without a check, so it relies on initView having
    // run.
    private lateinit var timeCountUtil: TimeCountUtil

    override fun getLayoutId(): Int = R.layout.app_activity_register_user

    override fun initView() {
        iv_register_back_btn.setOnClickListener { onBackPressed() }

        // 倒计时器
        timeCountUtil = TimeCountUtil(60000, 1000, tv_register_code_btn)
        // The countdown built above gets 60000, 1000 and this button. It is started only from
        // smsCodeSuccess, not here, because this click only asks for the image code.
        tv_register_code_btn.setOnClickListener {
            if (StringUtil.isBlank(et_register_phone.text.toString())) {
                ToastUtils.showCenter(this, getString(R.string.plz_input_phone))
                return@setOnClickListener
            } else if (!StringUtil.checkMobilePhone(et_register_phone.text.toString().trim())) {
                ToastUtils.showCenter(this, getString(R.string.please_valid_phone_str))
                return@setOnClickListener
            }
            // 获取图形验证码
            presenter.getImageCode(et_register_phone.text.toString().trim())
        }
        // Checks run in order: phone, SMS code, password present, password format, agreement. The
        // first failure shows its toast and stops. The invitation code is optional and is passed
        // as typed.
        tv_register_btn.setOnClickListener {
            if (StringUtil.isBlank(et_register_phone.text.toString())) {
                ToastUtils.showCenter(this, getString(R.string.plz_input_phone))
                return@setOnClickListener
            } else if (StringUtil.isBlank(et_register_code_input.text.toString())) {
                ToastUtils.showCenter(this, getString(R.string.plz_input_code))
                return@setOnClickListener
            } else if (StringUtil.isBlank(et_register_code_psw.text.toString())) {
                ToastUtils.showCenter(this, getString(R.string.plz_input_password))
                return@setOnClickListener
            } else if (!StringUtil.checkPassword(et_register_code_psw.text.toString().trim())) {
                ToastUtils.showCenter(this, getString(R.string.input_characters_str))
                return@setOnClickListener
            } else if (!isChooseProtocol) {
                ToastUtils.showCenter(this, getString(R.string.please_agree_user_agreement))
                return@setOnClickListener
            }
            // 注册
            presenter.onRegisterUser(
                et_register_phone.text.toString().trim(),
                et_register_code_input.text.toString(),
                et_register_code_psw.text.toString(),
                et_register_invitation_code_psw.text.toString())
        }
        tv_register_protocol_title.setOnClickListener {
            isChooseProtocol = !isChooseProtocol
            iv_register_protocol_btn.setImageResource(if (isChooseProtocol) R.mipmap.icon_oval_yellow_select else R.mipmap.icon_oval_yellow_unselect)
            tv_register_btn.isEnabled = isChooseProtocol
        }
        tv_register_protocol_btn.setOnClickListener {
            LinkWebActivity.intentActivity(this, PackagingConfiguration.getH5UserAgreement(), "用户协议")
        }
    }

    override fun initData() {
        presenter = RegisterUserPresenter(this)
    }

    override fun imageCodeSuccess(imageCodeModel: ImageCodeBean?) {
        if (customImageCodeDialog == null) {
            customImageCodeDialog = CustomImageCodeDialog(this)
            customImageCodeDialog?.setOnImageCodeFinish(this)
        }
        // The dialog is shown before the bitmap is decoded and loaded. A missing data or
        // base64image field gives a null argument through the safe-call chain.
        customImageCodeDialog?.show()
        pathImage = BitmapUtils.base64ToBitmap(imageCodeModel?.data?.base64image)
        customImageCodeDialog?.loadImageCode(pathImage)
    }

    override fun smsCodeSuccess() {
        ToastUtils.showCenter(this, getString(R.string.send_success_str))
        // The countdown starts only after the presenter reports the SMS as sent, so a failed send
        // does not start it.
        timeCountUtil.start()
    }

    override fun smsCodeError() {

    }

    // The phone is read again from the field here, so whatever the field holds now is sent with
    // the image code.
    override fun onImageCodeValidation(imageCode: String?) {
        presenter.getSmsCode(et_register_phone.text.toString().trim(), imageCode)
    }

    // Goes through the same path as the code button, which lands again in imageCodeSuccess and
    // reuses the dialog.
    override fun onImageRefresh() {
        presenter.getImageCode(et_register_phone.text.toString().trim())
    }

    override fun onDestroy() {
        timeCountUtil.cancel()
        super.onDestroy()
    }

    override fun onRegisterUserSuccess(loginUserBean: LoginUserBean) {
        ToastUtils.showCenter(this, getString(R.string.registration_success_str))
        // The user is saved before ActivityCollector.finishAll runs, and MainActivity is started
        // after that.
        saveUserData(this, loginUserBean)
        ActivityCollector.finishAll()
        startActivity(MainActivity::class.java)
    }

}
