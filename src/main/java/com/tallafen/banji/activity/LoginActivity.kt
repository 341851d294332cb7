/*
 * Shows the password login screen and can start a WeChat sign-in. Taps are validated locally, then
 * passed to LoginPresenter. Its callbacks (pswLoginSuccess, wxLoginSuccess) either route to phone
 * linking or save the user and restart MainActivity. WeChat sign-in runs in two steps: WXLogin
 * sends an auth request through the WeChat SDK, and the returned code arrives later as an
 * event-bus message in onEvent. The shared isProtocolCheck flag gates both the password and WeChat
 * paths, and loginOut decides whether closing returns to MainActivity.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.tallafen.banji.R
import com.tallafen.banji.base.BaseActivity
import com.tallafen.banji.bean.EventBusModel
import com.tallafen.banji.bean.LoginUserBean
import com.tallafen.banji.common.PackagingConfiguration
import com.tallafen.banji.contract.LoginContract
import com.tallafen.banji.listener.MyEditTextFocusListener
import com.tallafen.banji.listener.MyEditTextWatcherListener
import com.tallafen.banji.presenter.LoginPresenter
import com.tallafen.banji.utils.ActivityCollector
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.banji.widget.ClearEditText
import com.tallafen.share.ShareUtil
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import me.jessyan.autosize.internal.CustomAdapt

import org.greenrobot.eventbus.Subscribe

/**
 * Acts as both the login view for LoginContract and an AutoSize CustomAdapt, so it handles
 * presenter callbacks and sets its own screen scaling.
 */
class LoginActivity : BaseActivity<LoginContract.LoginPresenter>(),
    LoginContract.LoginView<LoginContract.LoginPresenter>, CustomAdapt {


    /**
     * Returning 0 leaves the design size to AutoSize's global configuration.
     */
    override fun getSizeInDp(): Float = 0f

    /**
     * false makes AutoSize scale this screen by height rather than width.
     */
    override fun isBaseOnWidth(): Boolean {
        return false
    }

    private val myEditTextWatcherListener by lazy { MyEditTextWatcherListener() }
    /**
     * Falls back to -1 when the activity was started without the USER_LOGIN_OUT extra; -1 means
     * "just close", and any other value sends the user to MainActivity on close or back.
     */
    private val loginOut by lazy { intent.getIntExtra(
        "USER_LOGIN_OUT", -1) }
    /**
     * Read lazily, so preferences are only touched when initData first uses it to prefill the
     * phone field.
     */
    private val defaultPhone by lazy { SharePreferencesUtil.getString(mContext, "DEFAULT_PHONE_KEY") }

    companion object {
        /**
         * Callers use this to pass a non-default loginOut value, which makes leaving this screen
         * open MainActivity.
         */
        fun intentActivity(context: Context, loginOut: Int) {
            context.startActivity(Intent(context, LoginActivity::class.java).apply {
                putExtra("USER_LOGIN_OUT", loginOut)
            })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.app_activity_login
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_login_welcome_title).text = "欢迎来到${getString(R.string.app_name)}"
        findViewById<ImageView>(R.id.iv_login_close).setOnClickListener {

            // The close icon and the back key share this same loginOut branching.
            if (loginOut == -1) {
                finish()
            }else{
                startActivity(MainActivity::class.java)
                finish()
            }

        }
        findViewById<TextView>(R.id.tv_login_sms_btn).setOnClickListener {
            startActivity(SMSLoginActivity::class.java)
        }
        findViewById<TextView>(R.id.tv_login_register_btn).setOnClickListener {
            startActivity(RegisterUserActivity::class.java)
        }
        findViewById<TextView>(R.id.tv_login_forget_btn).setOnClickListener {
            startActivity(ResetPasswordActivity::class.java)
        }
        findViewById<TextView>(R.id.login_wexin_btn).setOnClickListener {
            WXLogin()
        }
        findViewById<ImageView>(R.id.iv_wexin_btn).setOnClickListener {
            WXLogin()
        }
        findViewById<ClearEditText>(R.id.et_login_phone).onFocusChangeListener =
                MyEditTextFocusListener(
                    findViewById<View>(R.id.view_login_phone_line)
                )
        findViewById<ClearEditText>(R.id.et_login_password_input).onFocusChangeListener =
                MyEditTextFocusListener(
                    findViewById<View>(R.id.view_login_password_input_line)
                )
        // The watcher is given both inputs and the login button, which ties the button's state to
        // these two fields.
        myEditTextWatcherListener.setViews(
            arrayOf(
                findViewById<ClearEditText>(R.id.et_login_phone),
                findViewById<ClearEditText>(R.id.et_login_password_input)
            ), findViewById<TextView>(R.id.tv_login_btn)
        )

        findViewById<TextView>(R.id.tv_login_btn).setOnClickListener {

            val etLoginPhone = findViewById<ClearEditText>(R.id.et_login_phone)
            val etLoginPasswordInput = findViewById<ClearEditText>(R.id.et_login_password_input)

            // The checks run in order and stop at the first failure, so only one toast appears per
            // tap.
            if (StringUtil.isBlank(etLoginPhone.text.toString())) {
                //请输入手机号
                ToastUtils.showCenter(this, getString(R.string.plz_input_phone))
                return@setOnClickListener
            }

            // The number is trimmed before this check and again before it is sent, so surrounding
            // spaces never reach the presenter.
            if (!StringUtil.checkMobilePhone(etLoginPhone.text.toString().trim())) {
                //请输入有效手机号码
                ToastUtils.showCenter(this, getString(R.string.please_valid_phone_str))
                return@setOnClickListener
            }

            // Elvis binds tighter than <, so a null text counts as length 0 and is rejected; e.g.
            // "12345" fails and "123456" passes.
            if (etLoginPasswordInput.text?.length ?: 0 < 6) {
                //密码不少于6位
                ToastUtils.showCenter(this, getString(R.string.new_please_less_than_str))
                return@setOnClickListener
            }

            if(!isProtocolCheck){
                ToastUtils.showCenter(mContext,"请阅读并勾选用户协议与隐私条款")
                return@setOnClickListener
            }

            // The password is sent untrimmed, unlike the phone number.
            presenter.pswLogin(
                etLoginPhone.text.toString().trim(),
                etLoginPasswordInput.text.toString()
            )

        }


        findViewById<TextView>(R.id.tv_login_protocol).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tv_login_protocol).text = getClickablePart()
        findViewById<TextView>(R.id.tv_login_protocol).setHintTextColor(ContextCompat.getColor(mContext,R.color.transparent))

        // The tap area is a separate view; each tap flips isProtocolCheck and swaps the icon to
        // match the new state.
        findViewById<View>(R.id.view_login_check_btn).setOnClickListener {
            isProtocolCheck = when (isProtocolCheck) {
                true -> {
                    findViewById<ImageView>(R.id.iv_free_quotation_check).setImageResource(R.mipmap.free_quotation_un_check)
                    false
                }
                false -> {
                    findViewById<ImageView>(R.id.iv_free_quotation_check).setImageResource(R.mipmap.free_quotation_check)
                    true
                }
            }
        }
    }

    override fun initData() {
        // The presenter is created here; click handlers and onEvent only read it when they fire.
        presenter = LoginPresenter(this)
        if (!StringUtil.isBlank(defaultPhone))
            findViewById<ClearEditText>(R.id.et_login_phone).setText(defaultPhone)
    }

    /**
     * Returns true; onEvent below relies on this activity being registered on the event bus.
     */
    override fun setEventBusRegister(): Boolean {
        return true
    }

    private var api: IWXAPI? = null
    /**
     * Starts as true, so the agreement counts as accepted until the user unchecks it.
     */
    private var isProtocolCheck =  true
    private fun WXLogin() {

        if (!isProtocolCheck) {
            ToastUtils.showCenter(mContext,"请阅读并勾选用户协议与隐私条款")
            return
        }

        // Without WeChat installed, only a toast is shown and no request is sent.
        if (ShareUtil.isWeixinAvilible(mContext)) {
            api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false)
            val req: SendAuth.Req = SendAuth.Req()
            // The snsapi_userinfo scope asks WeChat for an authorization covering the user's
            // profile info.
            req.scope = "snsapi_userinfo"
            req.state = "15134342_banji"
            api?.sendReq(req)
        } else {
            Toast.makeText(mContext, "手机未安装微信", Toast.LENGTH_SHORT).show()
        }


    }

    /**
     * Receives the WeChat authorization code as an event and passes it to the presenter, which
     * eventually triggers wxLoginSuccess.
     */
    @Subscribe
    fun onEvent(msg: EventBusModel.WXLoginCodeModel) {
        presenter.wxLogin(msg.wx_code)
    }

    override fun wxLoginSuccess(loginUserBean: LoginUserBean) {
        // An account with bound_phone equal to 0 must link a phone first, so this screen closes
        // and hands user_id to LinkPhoneActivity.
        if (loginUserBean.data.bound_phone == 0) {
            LinkPhoneActivity.intentActivity(mContext, loginUserBean.data.user_id)
            finish()
        } else {
            loginSuccess(loginUserBean)
        }
    }

    override fun pswLoginSuccess(loginUserBean: LoginUserBean) {
        loginSuccess(loginUserBean)
    }

    private fun loginSuccess(loginUserBean: LoginUserBean) {
        // A true preference stored under the phone plus "_KEY" makes the login report the account
        // as missing and keeps the user here; otherwise data is saved, every collected activity
        // finishes, and MainActivity starts fresh.
        if (SharePreferencesUtil.getBoolean(
                mContext,
                loginUserBean.data.phone + "_KEY"
            )
        ) {
            ToastUtils.showCenter(mContext, "账号不存在")
        } else {
            saveUserData(this, loginUserBean)
            ActivityCollector.finishAll()
            startActivity(MainActivity::class.java)
        }
    }

    /**
     * Handles back on ACTION_DOWN only; ACTION_UP and other keys fall through to the default
     * dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            when (event.action) {
                KeyEvent.ACTION_DOWN -> {
                    if (loginOut == -1) {
                        finish()
                    }else{
                        startActivity(MainActivity::class.java)
                        finish()
                    }
                    // Returns false after finishing, so the down event is not passed to the
                    // default handling.
                    return false
                }
                else -> {
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Builds the agreement sentence with two orange, non-underlined links that open the matching
     * H5 page in LinkWebActivity.
     */
    private fun getClickablePart(): SpannableStringBuilder {

        val spa = SpannableStringBuilder()
        val testSuite = object : ClickableSpan() {
            override fun onClick(widget: View) {
                LinkWebActivity.intentActivity(
                    mContext,
                    PackagingConfiguration.getH5UserAgreement(),
                    "用户协议"
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(mContext, R.color.cl_ff8533)
                // 去除链接下划线
                ds.isUnderlineText = false
            }
        }

        val privacy = object : ClickableSpan() {
            override fun onClick(widget: View) {
                LinkWebActivity.intentActivity(
                    mContext,
                    PackagingConfiguration.getH5UserPrivate(),
                    "隐私政策"
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(mContext, R.color.cl_ff8533)
                // 去除链接下划线
                ds.isUnderlineText = false
            }
        }



        spa.append("我已阅读并接受用户协议与隐私条款")
        // Offsets count characters: 7 to 11 spans 用户协议 and 12 to 16 spans 隐私条款, skipping 与 at
        // index 11; editing the sentence requires new offsets.
        spa.setSpan(testSuite, 7, 11, 0)
        spa.setSpan(privacy, 12, 16, 0)
        return spa
    }
}
