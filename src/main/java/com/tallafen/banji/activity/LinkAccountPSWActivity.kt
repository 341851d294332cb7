/*
 * Lets the user link an account with a phone number and password. The button handler checks the
 * inputs and passes them to LinkAccountPSWPresenter. The presenter calls back LinkPSWSuccess,
 * which opens LinkAccountDetermineActivity with the phone.
 */
package com.tallafen.banji.activity

import com.tallafen.banji.R
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.contract.LinkAccountPSWContract
import com.tallafen.banji.presenter.LinkAccountPSWPresenter
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_link_account_psw.*

class LinkAccountPSWActivity : BaseTitleActivity<LinkAccountPSWContract.LinkAccountPSWPresenter>(), LinkAccountPSWContract.LinkAccountPSWView<LinkAccountPSWContract.LinkAccountPSWPresenter> {
    override fun getContentView() = R.layout.activity_link_account_psw

    override fun initView() {
        setHeadTitle("关联账号")

        // Checks run in order, and the first failure shows a centered toast and stops; only the
        // phone is trimmed, and the password is sent exactly as typed.
        tv_link_account_psw_btn.setOnClickListener {
            if (StringUtil.isBlank(et_link_account_phone.text.toString())) {
                ToastUtils.showCenter(this, getString(R.string.plz_input_phone))
                return@setOnClickListener
            }
            if (!StringUtil.checkMobilePhone(et_link_account_phone.text.toString().trim())) {
                ToastUtils.showCenter(this, getString(R.string.please_valid_phone_str))
                return@setOnClickListener
            }

            // Elvis binds tighter than <, so this reads (length ?: 0) < 6: a missing field counts
            // as 0, five characters fail and six pass.
            if ((et_link_account_password?.text?.length) ?: 0 < 6) {
                ToastUtils.showCenter(this, getString(R.string.new_please_less_than_str))
                return@setOnClickListener
            }

            presenter.postPSWLink(et_link_account_phone.text.toString().trim(), et_link_account_password.text.toString())

        }
    }

    override fun initData() {
        presenter = LinkAccountPSWPresenter(this)
    }

    // The phone is read again from the field here, not kept from the click.
    override fun LinkPSWSuccess() {
        LinkAccountDetermineActivity.intentActivity(this, et_link_account_phone.text.toString().trim())
    }

}
