/*
 * Binds a phone number to the user whose id comes in the start intent, then logs that user in and
 * opens MainActivity. The code button checks the phone and asks LinkPhonePresenter for an image
 * code. The dialog shown in imageCodeSuccess forwards the typed code to getSmsCode or asks for a
 * new image, and smsCodeSuccess starts the countdown. The link button checks the phone and the SMS
 * code, then calls postLinkPhone with the user id, and postLinkPhoneSuccess stores the returned
 * user.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseActivity
import com.tallafen.banji.bean.ImageCodeBean
import com.tallafen.banji.bean.LoginUserBean
import com.tallafen.banji.contract.LinkPhoneContract
import com.tallafen.banji.listener.MyEditTextFocusListener
import com.tallafen.banji.listener.MyEditTextWatcherListener
import com.tallafen.banji.presenter.LinkPhonePresenter
import com.tallafen.banji.utils.ActivityCollector
import com.tallafen.banji.utils.BitmapUtils
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.TimeCountUtil
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.banji.widget.CustomImageCodeDialog
import kotlinx.android.synthetic.main.app_activity_link_phone.*

class LinkPhoneActivity : BaseActivity<LinkPhoneContract.LinkPhonePresenter>(), LinkPhoneContract.LinkPhoneView<LinkPhoneContract.LinkPhonePresenter>, CustomImageCodeDialog.OnImageCodeFinish {

    companion object {
        /**
         * Stores the id under "USER_USER_ID", the same key that initData reads back.
         */
        fun intentActivity(context: Context, userId: String) {
            val intent = Intent(context, LinkPhoneActivity::class.java)
            intent.putExtra("USER_USER_ID", userId)
            context.startActivity(intent)
        }
    }

    // Created on the first image code response and reused, so refreshed images load into the same
    // dialog.
    private var customImageCodeDialog: CustomImageCodeDialog? = null
    private var pathImage: Bitmap? = null
    private lateinit var timeCountUtil: TimeCountUtil
    private val myEditTextWatcherListener by lazy { MyEditTextWatcherListener() }
    // Empty until initData reads the extra, and stays empty if the intent lacks it; in that case
    // postLinkPhone receives an empty id.
    private var userId = ""

    override fun getLayoutId() = R.layout.app_activity_link_phone

    override fun initView() {
        // Each focus listener gets the underline view drawn below its own input.
        et_link_phone.onFocusChangeListener = MyEditTextFocusListener(view_link_phone_line)

        et_link_code_input.onFocusChangeListener = MyEditTextFocusListener(view_link_code_input_line)

        // The watcher is given both inputs and the link button together.
        myEditTextWatcherListener.setViews(arrayOf(et_link_phone, et_link_code_input), tv_link_phone_btn)
        tv_link_phone_code_btn.setOnClickListener {
            if (StringUtil.isBlank(et_link_phone.text.toString())) {
                ToastUtils.showCenter(this, getString(R.string.plz_input_phone))
                return@setOnClickListener
            }
            if (!StringUtil.checkMobilePhone(et_link_phone.text.toString().trim())) {
                ToastUtils.showCenter(this, getString(R.string.please_valid_phone_str))
                return@setOnClickListener
            }
            presenter.getImageCode(et_link_phone!!.text.toString().trim())
        }
        tv_link_phone_btn.setOnClickListener {

            // Unlike the code button, this handler has no separate blank check; only the format
            // check runs.
            if (!StringUtil.checkMobilePhone(et_link_phone.text.toString().trim())) {
                ToastUtils.showCenter(this, getString(R.string.please_valid_phone_str))
                return@setOnClickListener
            }
            // Parsed as (length ?: 0) < 4, so a missing field counts as 0; three characters are
            // rejected, and four or more are sent untrimmed.
            if ((et_link_code_input?.text?.length) ?: 0 < 4) {
                ToastUtils.showCenter(this, getString(R.string.new_please_sms_code_str))
                return@setOnClickListener
            }


            presenter.postLinkPhone(et_link_phone!!.text.toString().trim(), et_link_code_input.text.toString(), userId)
        }
    }

    override fun initData() {
        userId = intent.getStringExtra("USER_USER_ID") ?: ""
        // Created here in initData, so the cancel in onDestroy needs initData to have run.
        timeCountUtil = TimeCountUtil(60000L, 1000L, tv_link_phone_code_btn)

        presenter = LinkPhonePresenter(this)

    }

    override fun imageCodeSuccess(imageCodeModel: ImageCodeBean?) {
        if (customImageCodeDialog == null) {//弹框初始化
            customImageCodeDialog = CustomImageCodeDialog(this)
            customImageCodeDialog?.setOnImageCodeFinish(this)    //接口回调
        }

        customImageCodeDialog?.show()//图形验证码弹框开启

        val base64image = imageCodeModel?.data?.base64image
        pathImage = BitmapUtils.base64ToBitmap(base64image)  //将base64位字符串转化为bitmap
        customImageCodeDialog?.loadImageCode(pathImage)//获取图形验证码

    }

    override fun smsCodeSuccess() {
        ToastUtils.showCenter(this, getString(R.string.send_success_str))
        timeCountUtil.start()
    }

    // Left empty, so a failed SMS request neither shows a message nor starts the countdown.
    override fun smsCodeError() {
    }

    override fun onImageCodeValidation(imageCode: String?) {
        // Uses the phone as it is in the field now, which may differ from the number checked
        // before the image code was requested.
        presenter.getSmsCode(et_link_phone!!.text.toString().trim(), imageCode)
    }

    override fun onImageRefresh() {
        presenter.getImageCode(et_link_phone!!.text.toString().trim())
    }

    override fun onDestroy() {
        timeCountUtil.cancel()
        super.onDestroy()
    }

    override fun postLinkPhoneSuccess(loginUserBean: LoginUserBean) {
        // Saves the returned user first, then finishes the activities that ActivityCollector
        // holds, and only then starts MainActivity.
        saveUserData(this, loginUserBean)
        ActivityCollector.finishAll()
        startActivity(MainActivity::class.java)
    }
}
