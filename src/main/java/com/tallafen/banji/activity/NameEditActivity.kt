/*
 * Lets the user change their nickname: the right title button checks the field is not blank and
 * sends it through the presenter. On success the new name is stored in shared preferences,
 * broadcast on EventBus for other screens, and the screen closes.
 */
package com.tallafen.banji.activity

import com.tallafen.banji.R
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.EventBusModel
import com.tallafen.banji.contract.NameEditContract
import com.tallafen.banji.presenter.NameEditPresenter
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.banji.widget.ClearEditText

import org.greenrobot.eventbus.EventBus

class NameEditActivity : BaseTitleActivity<NameEditContract.NameEditPresenter>(), NameEditContract.NameEditView<NameEditContract.NameEditPresenter> {
    override fun getContentView() = R.layout.app_activity_name_edit

    override fun initView() {
        setHeadTitle("编辑昵称")
        setRightTitleText("完成")
        setRightTitleText {
            // Blank input stops here with a toast, so no request is made.
            if (StringUtil.isBlank(findViewById<ClearEditText>(R.id.et_name_edit).text.toString())) {
                ToastUtils.showCenter(this, getString(R.string.please_enter_nickname))
                return@setRightTitleText
            }
            presenter.putNikeName(findViewById<ClearEditText>(R.id.et_name_edit).text.toString())
        }
    }

    override fun initData() {
        presenter = NameEditPresenter(this)
    }

    override fun putNikeNameSuccess() {
        ToastUtils.showCenter(this, getString(R.string.modify_phone_success_str))
        // Stores the field's current text, read again at success time rather than the value sent.
        SharePreferencesUtil.putString(this, "USER_NIKE_NAME", findViewById<ClearEditText>(R.id.et_name_edit).text.toString())
        // Posted after saving so receivers and later preference reads see the same name.
        EventBus.getDefault().post(EventBusModel.NikeNameModel(findViewById<ClearEditText>(R.id.et_name_edit).text.toString()))
        finish()
    }

}
