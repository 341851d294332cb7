/*
 * MainActivity hosts the app's five-tab bottom navigation and controls when the third-party SDKs
 * are started, how an app update is installed and how the marketing campaign screens are opened.
 * initView either runs the SDK setup and tab construction at once, or, while FIRST_AGREEMENT is
 * blank, shows PrivacyPolicyDialog and runs them only from its confirm listener. initData creates
 * the presenter, asks it for an update check and binds the push registration id. The presenter
 * answers through checkSelfUpData, whose arguments are cached in fields and then passed through
 * the install-permission and storage-permission checks before MyUpdateDialog appears. String
 * events on EventBus switch tabs, and the three marketing methods either send the user to login or
 * ask the presenter, whose success callbacks open the matching screen or show a toast.
 */
package com.tallafen.banji.activity

import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TabHost
import android.widget.TextView
import android.widget.Toast

import cn.jpush.android.api.JPushInterface

import com.tallafen.banji.R
import com.tallafen.banji.base.BaseActivity
import com.tallafen.banji.bean.EventBusModel
import com.tallafen.banji.bean.HasMarketingActivityBean
import com.tallafen.banji.bean.Tab
import com.tallafen.banji.contract.MainContract
import com.tallafen.banji.fragment.CloudHomeFragment
import com.tallafen.banji.fragment.FindFragment
import com.tallafen.banji.fragment.HomeFragment
import com.tallafen.banji.fragment.LocalFragment
import com.tallafen.banji.fragment.MineFragment
import com.tallafen.banji.help.ConfigHelper
import com.tallafen.banji.help.GoodsChatController
import com.tallafen.banji.presenter.MainPresenter
import com.tallafen.banji.service.UpdataService
import com.tallafen.banji.utils.DialogUtils
import com.tallafen.banji.utils.PermissionUtils
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.banji.widget.FragmentTabHost
import com.tallafen.banji.widget.MyUpdateDialog
import com.tallafen.banji.widget.PrivacyPolicyDialog
import com.orhanobut.logger.Logger
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IMEventListener
import com.tencent.qcloud.tim.uikit.base.TUIKitListenerManager
import com.tencent.smtt.sdk.QbSdk
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.uuzuche.lib_zxing.activity.ZXingLibrary

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MainActivity : BaseActivity<MainContract.MainPresenter>(), MainContract.MainView<MainContract.MainPresenter> {
    /**
     * Tab descriptors in display order: home, local, cloud, find, mine. The indices 0, 1, 3 and 4
     * are hard-coded in initTab and onEvent, so reordering these tabs means updating those places
     * too.
     */
    private val mTabs = ArrayList<Tab>(4)
    private lateinit var mInflater: LayoutInflater
    private lateinit var mTabHost: FragmentTabHost
    private lateinit var tabSpec: TabHost.TabSpec
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 until the first
     * press.
     */
    var preTime: Long = 0
    /**
     * downloadUrl, message and forcedUpdate keep the last update info from checkSelfUpData, so it
     * is still available after the unknown-sources settings screen or the permission prompt
     * returns.
     */
    private var downloadUrl = ""
    private var message = ""
    private var forcedUpdate = 0
    private val INSTALL_PACKAGES_REQUESTCODE = 120
    private val GET_UNKNOWN_APP_SOURCES = 130
    private val rxPermission: RxPermissions by lazy { RxPermissions(this@MainActivity) }
    private var findTag = ""
    private var localTag = ""
    private var firstTag = ""
    private lateinit var myUpdateDialog: MyUpdateDialog
    private lateinit var privacyPolicyDialog:PrivacyPolicyDialog
    /**
     * Read once from preferences; a blank value means the privacy dialog has not been accepted
     * yet.
     */
    private val firstAgreement: String by lazy { SharePreferencesUtil.getString(mContext, "FIRST_AGREEMENT") }
    /**
     * Evaluated once per activity instance and defaults to "LOGIN_NOT" when nothing is stored, so
     * a login made while this activity lives is not seen by the marketing methods below.
     */
    private val loginType: String by lazy {
        SharePreferencesUtil.getString(this, "USER_ROLE") ?: "LOGIN_NOT"
    }


    /**
     * Both branches run the same six steps in the same order; in the consent branch nothing is
     * initialized and no tab exists until the user confirms, so mTabHost stays unset until then.
     */
    override fun initView() {
        if (StringUtil.isBlank(firstAgreement)) {
            privacyPolicyDialog = PrivacyPolicyDialog(mContext)
            privacyPolicyDialog.show()
            privacyPolicyDialog.setSureListener {
                initX5WebView()
                initUM()
                initJPush()
                initCrash()
                initZXing()
                initTab()
            }
        } else {
            initX5WebView()
            initUM()
            initJPush()
            initCrash()
            initZXing()
            initTab()
        }
    }

    /**
     * Every start stores "1" under POSITION_TYPE and attaches the stored user id to crash reports.
     */
    override fun initData() {
        presenter = MainPresenter(this@MainActivity)
        presenter.checkSelfUpData(false)
        presenter.bindJiGuangId(JPushInterface.getRegistrationID(this))
        SharePreferencesUtil.putString(applicationContext, "POSITION_TYPE", "1")
        CrashReport.putUserData(applicationContext, "UserId", SharePreferencesUtil.getString(applicationContext, "USER_USER_ID"))

    }

    /**
     * Appends to mTabs on each call, so it must run only once per activity instance.
     */
    private fun initTab() {
        val homeTab = Tab(R.drawable.app_tab_home, R.string.tab_home, HomeFragment::class.java)
        val localTab = Tab(R.drawable.app_tab_local, R.string.tab_local, LocalFragment::class.java)
        val cloudTab = Tab(R.drawable.app_tab_cloud_home, R.string.cloud_home, CloudHomeFragment::class.java)
        val findTab = Tab(R.drawable.app_tab_find, R.string.tab_find, FindFragment::class.java)
        val mineTab = Tab(R.drawable.app_tab_mine, R.string.tab_mine, MineFragment::class.java)
        mTabs.add(homeTab)
        mTabs.add(localTab)
        mTabs.add(cloudTab)
        mTabs.add(findTab)
        mTabs.add(mineTab)
        mTabHost = findViewById(R.id.tabhost)
        mTabHost.setup(this, supportFragmentManager, R.id.fl_main_content)
        mInflater = LayoutInflater.from(this)
        // Each tab's tag is tab.text.toString(); onEvent passes the same strings back to
        // onTabChanged, which is why firstTag, localTag and findTag are taken from fixed indices
        // here.
        for (i in 0 until mTabs.size) {
            firstTag = mTabs[0].text.toString()
            localTag = mTabs[1].text.toString()
            findTag = mTabs[3].text.toString()
            tabSpec = mTabHost.newTabSpec(mTabs[i].text.toString())
            tabSpec.setIndicator(buildView(mTabs[i]))
            mTabHost.addTab(tabSpec, mTabs[i].fragment, null)
            // This listener replaces the tab widget's own click handling. The index i is captured
            // per tab, and tab 4 (mine) posts a MinModel event before the switch.
            mTabHost.getTabWidget().getChildTabViewAt(i).setOnClickListener {
                if (i == 4) {
                   EventBus.getDefault().post(EventBusModel.MinModel(""))
                }
                mTabHost.currentTab = i
            }
        }
        // Removes the divider drawn between the indicator views.
        mTabHost.tabWidget.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE)

    }

    /**
     * Inflated with no parent, so the layout params of the indicator's XML root are not applied;
     * the host's tab widget lays it out instead.
     */
    private fun buildView(tab: Tab): View {
        val view = mInflater.inflate(R.layout.app_tab_indicator, null)
        val tabImg = view.findViewById<ImageView>(R.id.tab_img)
        val tabText = view.findViewById<TextView>(R.id.tab_text)
        tabImg.setBackgroundResource(tab.image)
        tabText.setText(tab.text)
        return view
    }

    /**
     * Receives plain String events; strings other than the three keys are ignored. It uses
     * mTabHost, so it relies on initTab having run. onTabChanged is given the tag before
     * currentTab moves to the matching index.
     */
    @Subscribe
    fun onEvent(msg: String) {
        when (msg) {
            "JUMP_LOCAL_KEY" -> {
                mTabHost.onTabChanged(localTag)
                mTabHost.currentTab = 1
            }
            "JUMP_FIND_KEY" -> {
                mTabHost.onTabChanged(findTag)
                mTabHost.currentTab = 3
            }
            "ORDER_BACK_HOME_PAGE" -> {
                mTabHost.onTabChanged(firstTag)
                mTabHost.currentTab = 0
            }
        }
    }

    /**
     * Two back presses within 2000 ms exit the process. Example: a press at t=10000 shows the
     * toast and sets preTime=10000; a press at 11500 (difference 1500) finishes and calls
     * System.exit(0), while one at 12500 (difference 2500) shows the toast again. Returning true
     * keeps the default back handling from running on the first press.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (System.currentTimeMillis() - preTime <= 2000) {
                finish()
                System.exit(0)
            } else {
                Toast.makeText(this, getString(R.string.once_again_exit_app), Toast.LENGTH_SHORT).show()
                preTime = System.currentTimeMillis()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * After the confirm in the dialog, the system's unknown-sources settings screen opens; its
     * result comes back to onActivityResult under GET_UNKNOWN_APP_SOURCES.
     */
    private fun initDownload() {
        DialogUtils.showDeleteDialog(this, getString(R.string.found_app_update)) {
            val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
            startActivityForResult(intent, GET_UNKNOWN_APP_SOURCES)
        }
    }

    /**
     * Needs the first two entries of neededWritePermissions. If they are missing, it requests both
     * together and shows the update dialog only when both are granted; either kind of denial ends
     * with the same toast. The subscription is handed to addDisposable.
     */
    private fun initInstallApk() {
        if (!PermissionUtils.checkMyPermissions(targetActivity, PermissionUtils.neededWritePermissions)) {
            addDisposable(rxPermission
                    .requestEachCombined(PermissionUtils.neededWritePermissions[0], PermissionUtils.neededWritePermissions[1])
                    .subscribe { permission ->
                        if (permission.granted) {
                            showAppUpDataDialog(downloadUrl, message, forcedUpdate)
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            ToastUtils.showCenter(this@MainActivity, "更新失败")
                        } else {
                            ToastUtils.showCenter(this@MainActivity, "更新失败")
                        }
                    })
        } else {
            showAppUpDataDialog(downloadUrl, message, forcedUpdate)
        }
    }

    /**
     * Both request codes rerun checkSelfUpData with the cached values, whatever resultCode is, so
     * if install permission is still off, the settings prompt appears again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == GET_UNKNOWN_APP_SOURCES) {
            checkSelfUpData(downloadUrl, message, forcedUpdate)
        } else if (requestCode == 110) {
            checkSelfUpData(downloadUrl, message, forcedUpdate)
        }
    }

    /**
     * The fields are stored first because initDownload, initInstallApk and onActivityResult read
     * them later. From API 26 (O) the app must be allowed to install packages before the download
     * dialog is offered; below that, only the storage permissions are checked.
     */
    override fun checkSelfUpData(downloadUrl: String, message: String, forcedUpdate: Int) {
        this.downloadUrl = downloadUrl
        this.message = message
        this.forcedUpdate = forcedUpdate
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (packageManager.canRequestPackageInstalls()) {
                initInstallApk()
            } else {
                initDownload()
            }

        } else {
            initInstallApk()
        }

    }

    private lateinit var updateService: Intent
    /**
     * A new MyUpdateDialog is built on every call with the cached download URL, message and
     * forced-update flag.
     */
    private fun showAppUpDataDialog(downloadUrl: String, message: String, forcedUpdate: Int) {
        myUpdateDialog = MyUpdateDialog(this@MainActivity)
        myUpdateDialog.initDownload(downloadUrl, message, forcedUpdate)
        myUpdateDialog.show()
    }

    private fun upData(down_url: String) {
        updateService = Intent(this@MainActivity, UpdataService::class.java)
        updateService.putExtra("downloadurl", down_url)
        startService(updateService)
    }

    /**
     * The egg, turntable and tree methods share one guard: without a stored role the user goes to
     * LoginActivity; otherwise the presenter asks whether the campaign for bannerId is active.
     */
    fun getHasEggActivityStatus(bannerId: String) {
        if (loginType == "LOGIN_NOT") {
            startActivity(LoginActivity::class.java)
            return
        }
        presenter.getHasEggActivity(bannerId)
    }

    fun getHasTurntableActivityStatus(bannerId: String) {
        if (loginType == "LOGIN_NOT") {
            startActivity(LoginActivity::class.java)
            return
        }
        presenter.getTurntableActivity(bannerId)
    }

    fun getHasTreeActivityStatus(bannerId: String) {
        if (loginType == "LOGIN_NOT") {
            startActivity(LoginActivity::class.java)
            return
        }
        presenter.getHasTreeActivity(bannerId)
    }

    /**
     * The egg, turntable and tree callbacks open their marketing screen with activity_id only when
     * has_activity is true; otherwise they show a centered toast.
     */
    override fun hasEggActivitySuccess(hasMarketingActivityBean: HasMarketingActivityBean) {
        if (hasMarketingActivityBean.data.has_activity) {
            MarketingGoldenEggActivity.intentActivity(this, hasMarketingActivityBean.data.activity_id)
        } else {
            ToastUtils.showCenter(this, "活动未开始，敬请期待")
        }
    }

    override fun hasTurntableActivitySuccess(hasMarketingActivityBean: HasMarketingActivityBean) {
        if (hasMarketingActivityBean.data.has_activity) {
            MarketingTurntableActivity.intentActivity(this, hasMarketingActivityBean.data.activity_id)
        } else {
            ToastUtils.showCenter(this, "活动未开始，敬请期待")
        }
    }

    override fun hasTreeActivitySuccess(hasMarketingActivityBean: HasMarketingActivityBean) {
        if (hasMarketingActivityBean.data.has_activity) {
            MarketingRedEnvelopeTreeActivity.intentActivity(this, hasMarketingActivityBean.data.activity_id)
        } else {
            ToastUtils.showCenter(this, "活动未开始，敬请期待")
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.app_activity_main
    }

    override fun setEventBusRegister(): Boolean {
        return true
    }


    override fun bindJiGuangIdSuccess() {

    }

    private fun initZXing() {
        CrashReport.initCrashReport(applicationContext)
    }

    private fun initCrash() {
        ZXingLibrary.initDisplayOpinion(applicationContext)
    }

    /**
     * Starts Umeng for a phone device on the "umeng" channel with an empty push secret, then
     * registers the WeChat app credentials used by the Umeng social SDK.
     */
    private fun initUM() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY"
                , "umeng", UMConfigure.DEVICE_TYPE_PHONE, "")
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET")
    }

    /**
     * Turns on JPush debug logging, starts the push service and logs the registration id that it
     * returns at that moment.
     */
    private fun initJPush() {
        JPushInterface.setDebugMode(true)
        JPushInterface.init(this)
        Logger.d("JPush--------------" + JPushInterface.getRegistrationID(applicationContext))
    }

    /**
     * QbSdk.initX5Environment takes a callback. onViewInitFinished logs whether the X5 kernel
     * loaded; onCoreInitFinished does nothing.
     */
    private fun initX5WebView() {
        val cb = object : QbSdk.PreInitCallback {

            override fun onViewInitFinished(arg0: Boolean) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功
                Logger.t("banmacang").d("加载内核是否成功:" + arg0)
            }

            override fun onCoreInitFinished() {
            }
        }
        //x5内核初始化接口
        QbSdk.initX5Environment(this, cb)
    }

    private fun initTXIM() {
        // Tencent IM SDK app id
        TUIKit.init(this, 0, ConfigHelper().configs)
        registerCustomListeners()
        TUIKit.addIMEventListener(object : IMEventListener() {
            override fun onConnected() {
                super.onConnected()
                Logger.d("TUIKit已经成功连接到腾讯云服务器")
            }

            override fun onDisconnected(code: Int, desc: String) {
                super.onDisconnected(code, desc)
                Logger.d("TUIKit连接腾讯云服务器失败")
            }

        })

    }

    private fun registerCustomListeners() {
        TUIKitListenerManager.getInstance().addChatListener(GoodsChatController())
        TUIKitListenerManager.getInstance().addConversationListener(GoodsChatController.GoodsConversationController())

    }


}
