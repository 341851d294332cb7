/*
 * Settings screen that lists account and app options in a RecyclerView and sends each row tap to
 * another screen, a dialog or a presenter call. initView reads saved user values from
 * SharePreferencesUtil, and initData turns them into SettingBean rows. Later callbacks patch
 * single rows by list index and redraw them with notifyItemChanged. Network results come back
 * through the contract methods putAvatarUrlSuccess, bindWXSuccess and checkSelfUpData, while
 * WeChat bind codes and nickname changes arrive as EventBus events. The update path keeps the
 * download url, message and forced flag in fields so it can resume after the user returns from
 * system settings.
 */
package com.tallafen.banji.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.BuildConfig
import com.tallafen.banji.R
import com.tallafen.banji.activity.login.LogoutActivity
import com.tallafen.banji.adapter.SettingsAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.EventBusModel
import com.tallafen.banji.bean.SettingBean
import com.tallafen.banji.common.PackagingConfiguration
import com.tallafen.banji.contract.MySettingsContract
import com.tallafen.banji.help.APPSettingsHelper
import com.tallafen.banji.presenter.MySettingsPresenter
import com.tallafen.banji.service.UpdataService
import com.tallafen.banji.utils.ActivityCollector
import com.tallafen.banji.utils.CleanMessageUtil
import com.tallafen.banji.utils.DialogUtils
import com.tallafen.banji.utils.GoToScoreUtils
import com.tallafen.banji.utils.OssUpPicsUtils
import com.tallafen.banji.utils.PermissionUtils
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.banji.widget.CircleImageView
import com.tallafen.banji.widget.LinkAccountBottomSheetDialog
import com.tallafen.banji.widget.LinkWarningDialog
import com.tallafen.banji.widget.MyUpdateDialog
import com.tallafen.banji.widget.PhotoBottomSheetDialog
import com.tallafen.picture.PictureSelectorConfig
import com.tallafen.picture.PictureSelectorManager
import com.tallafen.share.ShareUtil
import com.bumptech.glide.Glide
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MySettingsActivity :
    BaseTitleActivity<MySettingsContract.MySettingsPresenter>(),
    MySettingsContract.MySettingsView<MySettingsContract.MySettingsPresenter>
{

    /**
     * Built lazily on first use in initView, so mContext must already be set by the base class at
     * that point.
     */
    private val settingsAdapter: SettingsAdapter by lazy { SettingsAdapter(mContext) }

    /**
     * Row order matters because later code edits rows by index: 0 is the nickname, 3 is WeChat and
     * 9 is personalised recommendations. Inserting or removing a row before one of these shifts
     * the index that must be changed with it.
     */
    private val settingsDataList = mutableListOf<SettingBean>()

    //选头像的dialog
    private val photoBottomSheetDialog: PhotoBottomSheetDialog by lazy {
        PhotoBottomSheetDialog(
            this
        )
    }

    //是否设置支付密码(0：未设置，1：已设置)
    private var isPayPSW = 0

    /**关联账号填写dialog*/
    internal val linkAccountBottomSheetDialog: LinkAccountBottomSheetDialog by lazy {
        LinkAccountBottomSheetDialog(
            this
        )
    }

    /**关联警告*/
    private val linkWarningDialog: LinkWarningDialog by lazy {
        LinkWarningDialog(
            this
        )
    }

    private var api: IWXAPI? = null

    private val ossUpPicsUtils: OssUpPicsUtils by lazy { OssUpPicsUtils(this) }

    private val rxPermission: RxPermissions by lazy { RxPermissions(this) }

    /**
     * Stays empty until initView reads USER_NIKE_NAME; a null read becomes an empty row text in
     * initData.
     */
    private var nikeName: String? = ""

    /**
     * A null or blank value means no WeChat account is bound. It picks the row label and decides
     * whether tapping the row starts binding.
     */
    private var isWXOpenId: String? = ""

    override fun initView() {
        val rvSettings = findViewById<RecyclerView>(R.id.rv_settings)
        rvSettings.layoutManager = LinearLayoutManager(mContext)
        rvSettings.adapter = settingsAdapter
        setHeadTitle("设置")
        // The preference values are read here, before initData builds the rows from nikeName,
        // isPayPSW, isWXOpenId and isPersonaliseOpen.
        nikeName = SharePreferencesUtil.getString(this, "USER_NIKE_NAME")
        isPayPSW = SharePreferencesUtil.getInt(this, "USER_PAY_PSW")
        isWXOpenId = SharePreferencesUtil.getString(this, "USER_WX_OPENID")
        isPersonaliseOpen = !SharePreferencesUtil.getBoolean(this, "PERSONALISE_CLOSED")
        // Built once here with the saved phone number, then shown by the link warning dialog each
        // time row 10 is tapped.
        linkWarningStr = "当前账号${SharePreferencesUtil.getString(this, "USER_PHONE")}关联其他账号后，两个账号的数据将合并，未保留的账号将无法再登录"
        Glide.with(mContext)
            .load(
                SharePreferencesUtil.getString(
                    targetActivity,
                    "USER_AVATAR"
                )
            )
            .into(findViewById<CircleImageView>(R.id.iv_settings_avatar))
        // The hidden title gesture exists only in debug builds.
        if (BuildConfig.BUILD_TYPE == "debug") {
            //连续点击标题7次跳转到UpdateListActivity
            setHeadTitleText {
                // The counter only resets on the opening tap, so taps 1 to 6 raise it to 6, tap 7
                // makes it 7 (greater than 6), opens UpdateListActivity and sets it back to 0.
                clickNum++
                if (clickNum > 6) {
                    clickNum = 0
                    startActivity(UpdateListActivity::class.java)
                }
            }
        }
        initAvatarChoose()
    }

    private var clickNum = 0;

    override fun initData() {
        // The presenter is assigned before any row callback is registered, and the row taps and
        // the avatar upload callback depend on it.
        presenter = MySettingsPresenter(this)
        settingsDataList.add(SettingBean(R.mipmap.ic_name, 0, "昵称", nikeName ?: ""))
        settingsDataList.add(SettingBean(R.mipmap.ic_password_2, 1, "登录密码", ""))
        settingsDataList.add(SettingBean(R.mipmap.ic_password, 2, "支付密码", ""))
        settingsDataList.add(
            SettingBean(
                R.mipmap.ic_wechat_binding,
                3,
                "关联微信",
                if (isWXOpenId.isNullOrBlank()) "去绑定" else "已绑定"
            )
        )
        // Divider rows use id -1, which matches no branch in the tap handler below, so tapping
        // them does nothing.
        settingsDataList.add(SettingBean(0, -1, "分割线", ""))
        settingsDataList.add(SettingBean(R.mipmap.ic_clear_cache, 4, "清除缓存", ""))
        settingsDataList.add(
            SettingBean(R.mipmap.ic_version_update, 5, "版本更新", "V" + StringUtil.getVersionName(this))
        )
        settingsDataList.add(SettingBean(R.mipmap.ic_scoring, 6, "给我们打分", ""))
        settingsDataList.add(SettingBean(R.mipmap.ic_privacy_policy, 7, "隐私政策", ""))
        settingsDataList.add(
            SettingBean(R.mipmap.ic_privacy_policy, 8, "个性化推荐", if (isPersonaliseOpen) "已开启" else "已关闭")
        )
        settingsDataList.add(SettingBean(R.mipmap.ic_privacy_about_us, 11, "关于我们", ""))
        settingsDataList.add(SettingBean(0, -1, "分割线", ""))
        settingsDataList.add(SettingBean(R.mipmap.ic_wechat_binding, 10, "关联账号", ""))
        settingsDataList.add(SettingBean(R.mipmap.ic_quit_landing, 9, "退出登录", ""))
        settingsDataList.add(SettingBean(R.mipmap.ic_logout, 12, "注销账号", "注销后无法恢复，请谨慎操作"))
        settingsAdapter.update(settingsDataList)
        // Each branch value matches the id given as the second SettingBean argument above, not the
        // row's position; for example, id 8 sits at index 9.
        settingsAdapter.itemCallBack {
            when (it) {
                0 -> startActivity(NameEditActivity::class.java)
                1 -> startActivity(SettingResetPasswordActivity::class.java)
                2 -> {
                    // Only 0 and 1 lead anywhere; any other stored value makes this row do
                    // nothing.
                    if (isPayPSW == 0)
                        // Only a RESULT_OK return marks the password as set. A cancelled setup
                        // leaves the next tap on the setup path, and a successful one sends the
                        // next tap in this screen to the edit screen.
                        addDisposable(
                            avoidOnResult.startForResult(
                                PayPasswordActivity.intentActivity(
                                    this
                                )
                            )
                                .filter { it.resultCode == Activity.RESULT_OK }
                                .subscribe {
                                    isPayPSW = 1
                                }
                        )
                    else if (isPayPSW == 1)
                        startActivity(PayEditPasswordActivity::class.java)
                }
                3->{
                    // Once an open id is present, tapping the row does nothing.
                    if (isWXOpenId.isNullOrBlank())
                        WXBind()
                }
                4 -> {
                    // The cache is cleared only after the user confirms the dialog.
                    DialogUtils.showDeleteDialog(this, getString(R.string.confirm_clean_cache_str)) {
                        CleanMessageUtil.clearAllCache(this)
                        ToastUtils.showCenter(mContext, getString(R.string.clean_cache_success_str))
                    }
                }
                // The update flow below (checkSelfUpData, initInstallApk, showAppUpDataDialog)
                // works from the download url, message and forced flag that checkSelfUpData
                // receives.
                5 -> presenter.checkSelfUpData(true)
                6 -> GoToScoreUtils.goToMarket(this, packageName)
                7 -> LinkWebActivity.intentActivity(
                    this,
                    PackagingConfiguration.getH5UserPrivate(), "隐私政策"
                )

                8 -> {
                    // The choice is kept in PERSONALISE_CLOSED, so the row shows it again when the
                    // screen reopens.
                    if (isPersonaliseOpen) {
                        isPersonaliseOpen = false
                        // Row id 8 sits at list index 9 (after nickname, two passwords, WeChat,
                        // divider, cache, version, score and privacy), which is why index 9 is
                        // edited and refreshed.
                        settingsDataList[9].settingContent = "已关闭"
                    } else {
                        isPersonaliseOpen = true
                        settingsDataList[9].settingContent = "已开启"
                    }
                    SharePreferencesUtil.putBoolean(this, "PERSONALISE_CLOSED", !isPersonaliseOpen)

                    settingsAdapter.notifyItemChanged(9)
                }
                9 -> {
                    // User data is cleared and the login screen is started before finishAll, so
                    // the login screen is already queued when the open activities close.
                    cleanUserData(mContext)
                    LoginActivity.intentActivity(this, 0)
                    ActivityCollector.finishAll()
                    ToastUtils.showCenter(mContext, getString(R.string.log_out_success_str))
                }
                10 -> {
                    linkWarningDialog.show()
                    // The warning text and the confirm callback are applied after show. Confirming
                    // opens the account entry sheet.
                    linkWarningDialog.setLinkWarning(linkWarningStr)
                    linkWarningDialog.linkWarningCallBack {
                        linkAccountBottomSheetDialog.show()
                    }
                }
                11 -> startActivity(AboutUsActivity::class.java)
                12 -> startActivity(LogoutActivity::class.java)
            }
        }
    }

    private val loginType :String? by lazy {
        SharePreferencesUtil.getString(mContext,"USER_ROLE")
    }

    private val storeRole :String? by lazy {
        SharePreferencesUtil.getString(mContext,"USER_STORE_ROLE")
    }

    private var linkWarningStr = ""

    /**
     * Tapping the header background opens the photo sheet. Camera and album both go through a
     * selector limited to one image with a 1:1 circular crop, and the chosen media is then
     * uploaded and its key sent to the presenter.
     */
    private fun initAvatarChoose() {
        findViewById<View>(R.id.view_settings_head_bg).setOnClickListener {
            photoBottomSheetDialog.show()
        }
        val config = PictureSelectorConfig.Builder()
            .setAspectRatioX(1)
            .setAspectRatioY(1)
            .setMaxSelectNum(1)
            .setCropCircular(true)
            .create()
        photoResultCallBack {
            if (!it.isNullOrEmpty()) {
                ossUpPicsUtils.upOssStart(
                    it.map { media ->
                        val realPath = media.realPath
                        // Path choice per media: the compressed file if one was made, otherwise
                        // the plain path when realPath is null or blank, otherwise realPath.
                        if (media.isCompressed) media.compressPath else if (realPath.isNullOrBlank()) media.path else media.realPath
                    })
                ossUpPicsUtils.ossFinish(object :OssUpPicsUtils.OssUpDataCallBack{
                    override fun OnUpDataSuccess(objectKey: MutableList<String>) {
                        // Only the first object key is used, which matches the selector limit of
                        // one image.
                        presenter.putAvatarUrl(objectKey[0])
                    }

                    override fun OnUpDataError(msg: String?) {
                        // Falls back to a fixed message when the upload error text is null or
                        // blank.
                        ToastUtils.showCenter(this@MySettingsActivity, if (msg.isNullOrBlank()) "头像上传失败，请重试" else msg)
                    }

                    override fun OnUpDataProgress(currentSize: Long, totalSize: Long, progress: Int) {

                    }

                } )
            }
        }
        photoBottomSheetDialog.setPhotoDialogListener(object : PhotoBottomSheetDialog.OnPhotoDialogListener {
            override fun onCamera() {
                PictureSelectorManager(config).startCameraPicture(this@MySettingsActivity)
            }

            override fun onPhoto() {
                PictureSelectorManager(config).startPhotoAlbum(this@MySettingsActivity,1)
            }
        })
    }

    /**
     * Binding runs only when ShareUtil reports WeChat installed; otherwise a toast is shown. The
     * auth code is not handled here but arrives later as a WXLoginCodeModel event.
     */
    private fun WXBind() {
        val isWeixinAvilible: Boolean = ShareUtil.isWeixinAvilible(mContext)
        if (isWeixinAvilible) {
            api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            // The state comes from APPSettingsHelper and is sent with the auth request.
            req.state = APPSettingsHelper.getWXState()
            api?.sendReq(req)
        } else {
            Toast.makeText(mContext, "手机未安装微信", Toast.LENGTH_SHORT).show()
        }
    }

    @Subscribe
    fun onEvent(msg: EventBusModel.NikeNameModel) {
        // Replaces the nickname row text and redraws only row 0.
        settingsDataList[0].settingContent = msg.nikeName
        settingsAdapter.notifyItemChanged(0)
    }

    @Subscribe
    fun onEvent(msg: EventBusModel.WXLoginCodeModel) {
        // Forwards the WeChat auth code to the presenter; bindWXSuccess then updates the WeChat
        // row.
        presenter.postBindWX(msg.wx_code)
    }

    override fun getContentView(): Int {
        return R.layout.app_activity_my_settings
    }

    override fun setEventBusRegister(): Boolean {
        return true
    }

    override fun putAvatarUrlSuccess(avatarUrl: String) {
        Glide.with(mContext)
            .load(avatarUrl)
            .into(findViewById<CircleImageView>(R.id.iv_settings_avatar))
        SharePreferencesUtil.putString(mContext, "USER_AVATAR", avatarUrl)
        // Saves the new url and posts it, so any subscriber to AvatarUrlModel gets the new avatar.
        EventBus.getDefault().post(EventBusModel.AvatarUrlModel(avatarUrl))
        ToastUtils.showCenter(this, getString(R.string.setting_psw_str))
    }

    override fun bindWXSuccess(WXOpenId: String) {
        // Updating the field as well as preferences makes further taps on the WeChat row do
        // nothing.
        this.isWXOpenId = WXOpenId
        SharePreferencesUtil.putString(mContext, "USER_WX_OPENID", WXOpenId)
        ToastUtils.showCenter(this, getString(R.string.setting_psw_str))
        settingsDataList[3].settingContent = "已绑定"
        settingsAdapter.notifyItemChanged(3)
    }

    private var myUpdateDialog: MyUpdateDialog? = null
    /**
     * Shown when install permission is missing on API 26 and above. Confirming opens the system
     * unknown-sources settings, and the result comes back in onActivityResult.
     */
    private fun initDownload() {
        DialogUtils.showDeleteDialog(
            this,
            getString(R.string.found_app_update)
        ) {
            startActivityForResult(
                Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES),
                GET_UNKNOWN_APP_SOURCES
            )
        }
    }

    private val INSTALL_PACKAGES_REQUESTCODE = 120

    private val GET_UNKNOWN_APP_SOURCES = 130

    private var downloadUrl :String = ""
    private var message:String = ""
    private var forcedUpdate = 0
    /**
     * Checks the write permissions first. If they are already held, the update dialog opens at
     * once; otherwise they are requested and the dialog opens only when granted.
     */
    private fun initInstallApk() {
        if (!PermissionUtils.checkMyPermissions(
                targetActivity,
                PermissionUtils.neededWritePermissions)
        )
            addDisposable(
                rxPermission.requestEachCombined(
                    PermissionUtils.neededWritePermissions[0],
                    PermissionUtils.neededWritePermissions[1]
                ).subscribe {
                    if (it.granted) {
                        showAppUpDataDialog(downloadUrl,message,forcedUpdate)
                    } else if (it.shouldShowRequestPermissionRationale) {
                        ToastUtils.showCenter(this, "更新失败")
                    } else {
                        ToastUtils.showCenter(this, "更新失败")
                    }
                }
            )
        else showAppUpDataDialog(downloadUrl,message,forcedUpdate)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both request codes rerun checkSelfUpData with the stored values, which checks install
        // permission again and either continues to the permission step or shows the settings
        // prompt again.
        if (requestCode == GET_UNKNOWN_APP_SOURCES) {
            this.checkSelfUpData(downloadUrl, message, forcedUpdate)
        } else if (requestCode == 110) {
            this.checkSelfUpData(downloadUrl, message, forcedUpdate)
        }
    }

    override fun checkSelfUpData(downloadUrl: String, message: String, forcedUpdate: Int) {
        // Stored first so the flow can resume from onActivityResult after the user leaves for
        // system settings.
        this.downloadUrl = downloadUrl
        this.message = message
        this.forcedUpdate = forcedUpdate
        // canRequestPackageInstalls exists only from API 26. Older versions skip the
        // install-permission check and go straight to the write-permission step.
        if (Build.VERSION.SDK_INT >= 26) {//8.0以上
            if (packageManager.canRequestPackageInstalls()) {
                initInstallApk()
            } else {//未获得权限
                initDownload()
            }
        } else {
            initInstallApk()
        }
    }

    private fun showAppUpDataDialog(
        downloadUrl: String,
        message: String,
        forcedUpdate: Int
    ) {
        // Each call builds a new dialog and replaces the previous reference before showing it.
        myUpdateDialog = MyUpdateDialog(this).apply {
            initDownload(downloadUrl, message, forcedUpdate)
        }
        myUpdateDialog?.show()
    }

    private var isPersonaliseOpen = true

    private var updateService: Intent? = null

    private fun upData(down_url: String) {
        updateService = Intent(this, UpdataService::class.java).putExtra("downloadurl", down_url)
        startService(updateService)
    }
}
