/*
 * Provides a form for editing an app update record: version name, version code, download URL,
 * release notes, record id and a platform choice. When an UpdateList is passed in through
 * intentActivity, initData fills the fields from it and preselects its platform. A tap on the
 * submit button copies the fields into paramsMap and sends the map to the presenter with the id.
 * The platform toggles write versions_type into the same map, and appUpDateSuccess shows a toast
 * when the update is accepted.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.UpdateList
import com.tallafen.banji.contract.SetUpDateContract
import com.tallafen.banji.presenter.SetUpDatePresenter
import com.tallafen.banji.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_set_up_date.*

class SetUpDateActivity : BaseTitleActivity<SetUpDateContract.SetUpDatePresenter>(),
    SetUpDateContract.SetUpDateView<SetUpDateContract.SetUpDatePresenter> {

    // 更新map集合
    private var paramsMap = mutableMapOf<String, String>()

    // updateList
    private val updateList: UpdateList? by lazy {
        // Null when the activity is started without this extra; initData then leaves the form
        // empty and preselects no platform.
        intent.getParcelableExtra<UpdateList>(UPDATE_LIST_BEAN)
    }


    companion object {
        private const val UPDATE_LIST_BEAN = "UPDATE_LIST_BEAN"
        /**
         * This is the entry point that attaches a record; the extra is read back with
         * getParcelableExtra under the same key.
         */
        fun intentActivity(context: Context, updateList: UpdateList) {
            val intent = Intent(context, SetUpDateActivity::class.java)
            intent.putExtra(UPDATE_LIST_BEAN, updateList)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        update_btn.setOnClickListener {
            // The map is refilled from the fields on every tap, so later edits are sent.
            // versions_type is not written here; only switchRefundCause sets it.
            paramsMap["versions_number"] = et_update_version.text.toString()
            paramsMap["versions_code"] = et_update_version_code.text.toString()
            paramsMap["download_url"] = et_update_version_url.text.toString()
            paramsMap["versions_state"] = et_update_version_text.text.toString()
            // The id is sent apart from the map. presenter is assigned in initData, so this
            // handler relies on that having run before a tap.
            presenter.setAppUpDate(et_update_version_id.text.toString(), paramsMap)
        }
        // Android maps to 2 and iOS to 1, matching the cases in switchRefundCause.
        tv_update_version_type_android.setOnClickListener {
            switchRefundCause(2)
        }
        tv_update_version_type_iOS.setOnClickListener {
            switchRefundCause(1)
        }
        setHeadTitle("设置更新")
    }

    override fun initData() {
        val paramsHashMap = hashMapOf(
            "versions_number" to "1.2.0",
            "versions_code" to "105",
            "download_url" to "https://downloads.example/apk/new_app_versionName_1.2.0_versionCode_104_packageApi_release_signed.apk",
            "versions_state" to "示例商城优惠券来袭\n1，商家可配置满减券和立减券，活动促销一样也不能少\n2，用户可领取商家优惠券，${getString(R.string.app_name)}购物享优惠，香不香？\n3，${getString(R.string.app_name)}小程序上线直播功能，边看边选，消费升级更有趣",
            "versions_type" to 1,
            "forced_update" to 0,
            "min_code" to 1,
        )
        updateList?.let { updateList ->
            paramsMap["versions_number"] = et_update_version.text.toString()
            paramsMap["versions_code"] = et_update_version_code.text.toString()
            paramsMap["download_url"] = et_update_version_url.text.toString()
            paramsMap["versions_state"] = et_update_version_text.text.toString()

            // Fill the form from the passed record so the user edits its current values.
            et_update_version_id.setText(updateList.versions_id.toString())
            et_update_version.setText(updateList.versions_number)
            et_update_version_code.setText(updateList.versions_code)
            et_update_version_url.setText(updateList.download_url)
            et_update_version_text.setText(updateList.versions_state)

            // Preselects the stored platform and seeds versions_type, so a submit without a
            // platform tap still sends it.
            switchRefundCause(updateList.versions_type)
        }
        presenter = SetUpDatePresenter(this)
        presenter.start()
    }

    override fun appUpDateSuccess() {
        ToastUtils.showCenter(this, "设置成功")
    }

    // Shows the selected oval icon on the chosen platform and the unselected one on the other,
    // then stores the choice as text. For example, tapping Android passes 2 and stores
    // versions_type = "2". A value other than 1 or 2 leaves both icons as they are but is still
    // stored.
    private fun switchRefundCause(refundType: Int) {
        val drawableTrue = ContextCompat.getDrawable(this, R.mipmap.icon_oval_yellow_select)
        val drawableFalse = ContextCompat.getDrawable(this, R.mipmap.icon_oval_yellow_unselect)
        when (refundType) {
            1 -> {
                tv_update_version_type_android.setCompoundDrawablesWithIntrinsicBounds(
                    drawableFalse, null, null, null
                )
                tv_update_version_type_iOS.setCompoundDrawablesWithIntrinsicBounds(
                    drawableTrue, null, null, null
                )
            }
            2 -> {
                tv_update_version_type_android.setCompoundDrawablesWithIntrinsicBounds(
                    drawableTrue, null, null, null
                )
                tv_update_version_type_iOS.setCompoundDrawablesWithIntrinsicBounds(
                    drawableFalse, null, null, null
                )
            }
        }
        paramsMap["versions_type"] = refundType.toString()
    }

    override fun getContentView(): Int = R.layout.activity_set_up_date


}
