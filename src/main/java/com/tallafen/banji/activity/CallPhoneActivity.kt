/*
 * Dial pad screen that builds a phone number from digit buttons and sends it, with the current
 * coordinates, to CallPhonePresenter.postCallPhone. initData creates the presenter and checks the
 * stored USER_WX_OPENID value; if it is blank, a dialog is shown whose callback finishes the
 * activity. Otherwise initLocationPermission may show a permission dialog and then starts
 * MyLocationManager. The location callbacks set isLocationSuccess and the coordinate strings,
 * which the call button needs. On a location error, a non-cancelable dialog opens the system
 * location settings, and returning from there restarts the whole permission and location chain.
 */
package com.tallafen.banji.activity

import android.content.Intent
import android.provider.Settings
import android.widget.TextView

import com.tallafen.banji.R
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.contract.CallPhoneContract
import com.tallafen.banji.presenter.CallPhonePresenter
import com.tallafen.banji.utils.DialogUtils
import com.tallafen.banji.utils.PermissionUtils
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.banji.widget.PermissionDialog
import com.tallafen.banji.widget.PermissionLocationDialog
import com.frame.mymap.bean.MyLocationModel
import com.frame.mymap.location.MyLocationCallBack
import com.frame.mymap.location.MyLocationManager
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_call_phone.*

/*
* 拨打电话界面
*/
class CallPhoneActivity : BaseTitleActivity<CallPhoneContract.CallPhonePresenter>(),
        CallPhoneContract.CallPhoneView<CallPhoneContract.CallPhonePresenter>,
        MyLocationCallBack {

    // The ten digit buttons, in the order 1 to 9 and then 0; a click appends that button's label
    // to the number field.
    private lateinit var callBtns: Array<TextView>
    private var permissionDialog: PermissionDialog? = null
    private val rxPermission: RxPermissions by lazy { RxPermissions(this) }
    private var myLocationManager: MyLocationManager? = null
    private var permissionsLocationDialog: PermissionLocationDialog? = null
    private var isLocationSuccess = false
    // Read lazily and only once, so a value stored after the first access is not seen by this
    // activity instance.
    private val isWXOpenId: String? by lazy {
        SharePreferencesUtil.getString(this@CallPhoneActivity, "USER_WX_OPENID")
    }
    // Stays empty unless locationSuccess receives a non-null model, so a success with a null model
    // sets the flag but leaves both strings as "".
    private var latitudeStr = ""
    private var longitudeStr = ""
    // Request code for the location settings screen, matched in onActivityResult.
    private var LOCATION_CODE = 321

    override fun getContentView(): Int {
        return R.layout.activity_call_phone
    }

    override fun initView() {
        callBtns = arrayOf(tv_call_num_1, tv_call_num_2, tv_call_num_3, tv_call_num_4,
                tv_call_num_5, tv_call_num_6, tv_call_num_7, tv_call_num_8, tv_call_num_9, tv_call_num_0)
        callBtns.forEach({
            // The inner `it` is the clicked view; for example, field "138" plus button "5" gives
            // "1385".
            it.setOnClickListener { et_call_phone.setText("${et_call_phone.text}${(it as TextView).text}") }
        })

        iv_call_back_btn.setOnClickListener {
            val text = et_call_phone.text
            // The blank check keeps delete away from an empty field; "1385" becomes "138".
            if (!StringUtil.isBlank(text.toString())) {
                et_call_phone.setText(text.delete(text.length - 1, text.length))
            }
        }
        setRightImageBtn(R.mipmap.dialing_recharge) {
            startActivity(CallPayActivity::class.java)
        }

        iv_call_btn.setOnClickListener {
            // Checks run in this order: empty, then mobile format on the trimmed text, then the
            // location flag; the presenter receives the untrimmed text.
            if (StringUtil.isBlank(et_call_phone.text.toString())) {
                ToastUtils.showCenter(this@CallPhoneActivity, getString(R.string.plz_input_phone))
            } else if (!StringUtil.checkMobilePhone(et_call_phone.text.toString().trim())) {
                ToastUtils.showCenter(this@CallPhoneActivity, getString(R.string.please_valid_phone_str))
            } else {
                if (isLocationSuccess) {
                    presenter.postCallPhone(et_call_phone.text.toString(), latitudeStr, longitudeStr)
                } else {
                    showLocationErrorDialog()
                }
            }
        }

        setHeadTitle("拨号")
        tv_call_help_str.text = "${getString(R.string.app_name)}系统已和公安联网，请勿打营销骚扰电话诈骗等违法电话，仅供亲朋好友联系使用！"
    }

    override fun initData() {
        presenter = CallPhonePresenter(this@CallPhoneActivity)
        // Without a stored open id, locating never starts and the dialog's callback closes the
        // screen.
        if (isWXOpenId.isNullOrBlank()) {
            //提醒绑定微信
            DialogUtils.showPhoneWXDialog(this@CallPhoneActivity, "根据公安部关于打击骚扰诈骗等违法电话的要求，使用电话者必须绑定微信才能正常使用") {
                finish()
            }
        } else {
            initLocationPermission()
        }
    }

    override fun postCallPhoneSuccess() {
        ToastUtils.showCenter(this@CallPhoneActivity, "正在接通中,请等待回拨")
    }


    /**
     * 初始化定位权限
     */
    private fun initLocationPermission() {
        // Locating starts directly when the permissions are already granted or
        // LOCATION_PERMISSION_CHOOSE is set; every branch below also ends in handleLocation, so a
        // denial only shows up later through locationError.
        if (!PermissionUtils.checkMyPermissions(this@CallPhoneActivity, PermissionUtils.neededPermissions)) {
            if (!SharePreferencesUtil.getBoolean(this@CallPhoneActivity, "LOCATION_PERMISSION_CHOOSE")) {
                if (permissionDialog == null) {
                    permissionDialog = PermissionDialog(this@CallPhoneActivity)
                }
                // The dialog is reused, so its listeners and texts are set again on each pass.
                permissionDialog!!.show()
                permissionDialog!!.setPermissionClick {
                    // requestEachCombined emits one combined result for the first two entries of
                    // neededPermissions, and all three outcomes lead to handleLocation.
                    val lis = rxPermission.requestEachCombined(PermissionUtils.neededPermissions[0], PermissionUtils.neededPermissions[1])
                            .subscribe { permissions ->
                                if (permissions.granted) {
                                    handleLocation()
                                } else if (permissions.shouldShowRequestPermissionRationale) {
                                    // 拒绝授权，可再次请求
                                    handleLocation()
                                } else {
                                    // 拒绝授权，不再询问，需要手动去APP的设置中开启
                                    handleLocation()
                                }
                            }
                    // The subscription is handed to the base class through addDisposable.
                    addDisposable(lis)
                }
                permissionDialog!!.setPermissionTitle("权限请求")
                permissionDialog!!.setPermissionContent("“${getString(R.string.app_name)}”需要使用您此设备的位置信息\n您可以在“设置>权限管理”中更改权限配置")
                permissionDialog!!.setChooseVisibility(true)
                // Closing the dialog without requesting permissions still starts locating.
                permissionDialog!!.setOnPermissionDismissListener {
                    handleLocation()
                }
            } else {
                handleLocation()
            }
        } else {
            handleLocation()
        }
    }

    private fun handleLocation() {
        initCallLocation()
    }

    /**
     * 开始定位
     */
    private fun initCallLocation() {
        // The manager is created once, and the callback is registered only at that point; later
        // calls just restart locating.
        if (myLocationManager == null) {
            myLocationManager = MyLocationManager(this@CallPhoneActivity)
            myLocationManager!!.setMyLocationCallBack(this@CallPhoneActivity)
        }
        // The progress indicator is hidden by locationSuccess or locationError.
        showProgress("")
        myLocationManager!!.startMyLocation()
    }

    override fun locationLoading() {
    }

    override fun locationSuccess(myLocationModel: MyLocationModel?) {
        isLocationSuccess = true
        if (myLocationModel != null) {
            latitudeStr = "${myLocationModel.latitude}"
            longitudeStr = "${myLocationModel.longitude}"
        }
        hideProgress()
    }

    override fun locationError(myLocationModel: MyLocationModel?) {
        hideProgress()
        isLocationSuccess = false
        showLocationErrorDialog()
    }

    // The dialog is reused and cannot be cancelled by back or by an outside touch, so the only
    // ways out are the settings button or dismissal.
    private fun showLocationErrorDialog() {
        if (permissionsLocationDialog == null) {
            permissionsLocationDialog = PermissionLocationDialog(this@CallPhoneActivity)
        }
        permissionsLocationDialog!!.show()
        permissionsLocationDialog!!.setPermissionTitle("提示")
        permissionsLocationDialog!!.setPermissionContent("1.根据公安部关于打击骚扰诈骗等违法电话的要求，使用电话者必须开启手机定位才能正常使用\n2.您可以在“设置>权限管理”中更改权限配置")
        permissionsLocationDialog!!.setChooseVisibility(false)
        permissionsLocationDialog!!.setCancelable(false)
        permissionsLocationDialog!!.setCanceledOnTouchOutside(false)
        permissionsLocationDialog!!.setPermissionClick {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            // Opens the system location settings with LOCATION_CODE so that onActivityResult can
            // resume.
            startActivityForResult(intent, LOCATION_CODE)
        }
        permissionsLocationDialog!!.setOnPermissionDismissListener {
            // Dismissing the dialog ends the screen, because calls are blocked without a location.
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any return from the settings screen, whatever the resultCode, reruns the permission
        // check and locating.
        if (requestCode == LOCATION_CODE) {
            initLocationPermission()
        }
    }
}
