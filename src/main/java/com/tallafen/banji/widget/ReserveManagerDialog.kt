/*
 * Shows a reservation dialog that collects a contact name and phone number and posts them with the
 * fields of a ReserveDataConfig through MainService. show() sends a user whose stored role is
 * "LOGIN_NOT" to LoginActivity instead of opening the dialog, and otherwise pre-fills the phone
 * from preferences. The caller must call setReserveDataConfig before the confirm button is used;
 * otherwise postDecorateReservation only logs and sends nothing. Confirm validates both fields,
 * starts the request and dismisses at once, and on success the name field is cleared and the
 * callback given to reserveManagerCallBack runs.
 */
package com.tallafen.banji.widget

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.tallafen.banji.R
import com.tallafen.banji.activity.LoginActivity
import com.tallafen.banji.base.BaseCustomDialog
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.ReserveDataConfig
import com.tallafen.banji.common.MainService
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils
import com.orhanobut.logger.Logger

class ReserveManagerDialog(context: Viewable) : BaseCustomDialog(context) {

    private val mainService by lazy { MainService(context) }

    /**
     * Read from preferences once, on first use, and cached for the life of this dialog instance,
     * so a later change to the stored role is not seen here.
     */
    private val loginType by lazy { SharePreferencesUtil.getString(viewable.targetActivity, "USER_ROLE") }

    private val userPhone by lazy { SharePreferencesUtil.getString(viewable.targetActivity, "USER_PHONE") }

    private var reserveManagerCallBack: (() -> Unit)? = null

    /**
     * Stores the no-argument callback run after a successful post; passing nothing clears it.
     */
    fun reserveManagerCallBack(reserveManagerCallBack: (() -> Unit)? = null) {
        this.reserveManagerCallBack = reserveManagerCallBack
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_reserve_manager_btn).setOnClickListener {
            // A blank field shows a prompt and returns before dismiss(), so the dialog stays open
            // for correction.
            if (StringUtil.isBlank(findViewById<EditText>(R.id.et_reserve_manager).text.toString())) {
                ToastUtils.showCenter(mContext, "请输入联系人姓名")
                return@setOnClickListener
            }
            if (StringUtil.isBlank(findViewById<EditText>(R.id.et_reserve_manager_phone).text.toString())) {
                ToastUtils.showCenter(mContext, "请输入联系电话")
                return@setOnClickListener
            }
            postDecorateReservation()
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_reserve_manager_close).setOnClickListener {
            dismiss()
        }
    }

    override fun getDialogLayout(): Int {
        return R.layout.app_dialog_reserve_manager_layout
    }

    private var reserveDataConfig: ReserveDataConfig? = null

    fun setReserveDataConfig(reserveDataConfig: ReserveDataConfig) {
        this.reserveDataConfig = reserveDataConfig
    }

    private fun postDecorateReservation() {
        if (reserveDataConfig == null) {
            Logger.d("请先设置数据")
            return
        }
        // A non-null local shadows the mutable field so the rest of the method works on one fixed
        // config value.
        val reserveDataConfig = reserveDataConfig!!
        if (StringUtil.isBlank(findViewById<EditText>(R.id.et_reserve_manager).text.toString())) {
            ToastUtils.showCenter(viewable.targetActivity, "请输入预约人姓名")
            return
        }
        if (StringUtil.isBlank(findViewById<EditText>(R.id.et_reserve_manager_phone).text.toString())) {
            ToastUtils.showCenter(viewable.targetActivity, "请输入联系人电话")
            return
        }
        // The request body takes service_type, phone and appointment every time, and adds the
        // other keys only when the config holds a value for them.
        val map = mutableMapOf<String, Any>()
        reserveDataConfig.storeId?.let {
            map.put("store_id", it)
        }
        map.put("service_type", reserveDataConfig.serviceType)
        map.put("phone", findViewById<EditText>(R.id.et_reserve_manager_phone).text.toString())
        map.put("appointment", findViewById<EditText>(R.id.et_reserve_manager).text.toString())
        reserveDataConfig.serviceName?.let {
            map.put("service_name", it)
        }
        reserveDataConfig.person?.let {
            map.put("person", it)
        }
        if (!StringUtil.isBlank(reserveDataConfig.serverId)) {
            map.put("server_id", reserveDataConfig.serverId ?: 0)
        }
        // designerId and craftsmanId both write "position_id", and craftsmanId is put last; with
        // designerId "7" and craftsmanId "9", the map sends 9.
        if (!StringUtil.isBlank(reserveDataConfig.designerId)) {
            reserveDataConfig.designerId?.let {
                map.put("position_id", it)
            }
        }
        if (!StringUtil.isBlank(reserveDataConfig.craftsmanId)) {
            reserveDataConfig.craftsmanId?.let {
                map.put("position_id", it)
            }
        }
        // Only success is handled here; a failed call leaves the name field and the callback
        // untouched.
        mainService.postDecorateReservation(map, object :
                ComResultListener<BaseBean>(viewable) {
            override fun success(result: BaseBean) {
                findViewById<EditText>(R.id.et_reserve_manager).setText("")
                ToastUtils.showCenter(viewable.targetActivity, "预约成功")
                reserveManagerCallBack?.invoke()
            }
        })
    }

    override fun show() {
        // Checked before super.show(), so in this case the dialog is never shown.
        if (loginType == "LOGIN_NOT") {
            viewable.startActivity(LoginActivity::class.java)
            return
        }
        if (!StringUtil.isBlank(userPhone)) {
            findViewById<EditText>(R.id.et_reserve_manager_phone).setText(userPhone)
        }
        super.show()
    }

}
