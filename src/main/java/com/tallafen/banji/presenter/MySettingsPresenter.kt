/*
 * Presenter for the settings screen: each call goes through a lazily built MainService and hands
 * results back to the view. Avatar and WeChat binding requests are keyed by a user ID read from
 * preferences. The version check compares the server's version with the installed one and shows an
 * automatic update prompt at most once per date.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.AppUpDataBean
import com.tallafen.banji.bean.InfoBean
import com.tallafen.banji.bean.LoginUserBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.MySettingsContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils
import com.orhanobut.logger.Logger

class MySettingsPresenter(private val mView: MySettingsContract.MySettingsView<*>) : MySettingsContract.MySettingsPresenter {
    /**
     * Set only as a side effect of the first access to mainService, so reading it before the
     * service has been touched throws UninitializedPropertyAccessException.
     */
    lateinit var userId: String

    private val mainService: MainService by lazy {
        // The lazy block runs once, on first use; mView.apply only gives access to targetActivity
        // for the USER_USER_ID preference read.
        mView.apply { this@MySettingsPresenter.userId = SharePreferencesUtil.getString(targetActivity, "USER_USER_ID") }
        MainService(mView)
    }

    override fun start() {
    }

    override fun putAvatarUrl(avatarUrl: String) {
        val avatarParams: Map<String, String> = mapOf("avatar" to avatarUrl)
        // The receiver mainService is evaluated before the userId argument, so the lazy block has
        // already set userId by this point. A null response or avatar reaches the view as an empty
        // string.
        mainService.putAccountInfo(userId, avatarParams, object : ComResultListener<InfoBean>(mView) {
            override fun success(result: InfoBean?) {
                mView.putAvatarUrlSuccess(result?.data?.avatar ?: "")
            }
        })
    }

    override fun postBindWX(weixin_code: String) {
        // The same evaluation order applies here. A missing response or openid is passed to the
        // view as an empty string.
        mainService.postBindWX(userId, mapOf("weixin_code" to weixin_code), object : ComResultListener<LoginUserBean>(mView) {
            override fun success(result: LoginUserBean?) {
                mView.bindWXSuccess(result?.data?.weixin_app_openid ?: "")
            }
        })
    }

    /**
     * 版本更新
     * isSetClick  是否设置页面点击查询  true  是否则是启动app查询
     */
    override fun checkSelfUpData(isSetClick: Boolean) {
        mainService.getVersionsApp("1", "2", object : ComResultListener<AppUpDataBean>(mView) {
            override fun isToast(): Boolean {
                return false
            }

            override fun success(result: AppUpDataBean?) {
                // Nothing happens when the response or its data is null.
                result?.data?.run {
                    val versionName = StringUtil.getVersion(mView.targetActivity)
                    val versions = versions_code
                    val upDataType = forced_update
                    val downloadUrl = download_url
                    val versionsState = versions_state

                    Logger.d("获取到当前App的Ban本号====$versionName")

                    // APP_CANCEL_TIME holds the date on which an update prompt was last shown.
                    val content = StringUtil.checkStringBlank(SharePreferencesUtil.getString(mView.targetActivity, "APP_CANCEL_TIME"))
                    val curDtae = StringUtil.getCurDtae()
                    // A prompt is possible only when the server's version compares greater than
                    // the installed one under the > operator.
                    if (versions > versionName) {
                        // A startup check prompts only once per date. If today is already stored
                        // it stays silent, but a click on the settings page always prompts. The
                        // date is stored before the view is told, so a second startup check on the
                        // same day is skipped.
                        if (curDtae != content || isSetClick) {
                            SharePreferencesUtil.putString(mView.targetActivity, "APP_CANCEL_TIME", curDtae)
                            //开始更新
                            mView.checkSelfUpData(downloadUrl, versionsState, upDataType)
                        }
                    } else {
                        // An app that is already up to date tells the user so only for a
                        // settings-page check. Startup checks stay silent.
                        if (isSetClick) {
                            ToastUtils.showCenter(mView.targetActivity, "已是最新版本")
                        }
                    }
                }
            }
        })
    }

}
