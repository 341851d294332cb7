/*
 * Runs the main screen's background requests: a version check whose prompt is throttled by a value
 * stored through SharePreferencesUtil, binding the ID passed to bindJiGuangId, and three
 * marketing-activity lookups by banner ID. Every request goes through a lazily built MainService
 * and answers the view through a ComResultListener subclass. The three activity lookups share one
 * parameter map, which each clears, fills with banner_id and copies before sending.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.AppUpDataBean
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.HasMarketingActivityBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.MainContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils
import com.orhanobut.logger.Logger

class MainPresenter(private val mView: MainContract.MainView<*>)
    : MainContract.MainPresenter {

    /**
     * Never handed out itself; each lookup sends a toMutableMap copy, so clearing it for the next
     * call leaves the map given to an earlier request unchanged.
     */
    private val params by lazy { mutableMapOf<String, Any>() }

    private val mainService by lazy { MainService(mView) }

    override fun start() {
    }

    /**
     *  检测版本更新
     */
    override fun checkSelfUpData(isSetClick: Boolean) {
        mainService.getVersionsApp("1","2",object :ComResultListener<AppUpDataBean>(mView){
            override fun isToast(): Boolean = false

            override fun success(result: AppUpDataBean?) {
                if (result!=null&&result.data!=null){
                    val dataBean = result.data
                    val currVersion = StringUtil.getVersion(mView.getTargetActivity())
                    val versionsCode = dataBean.versions_code
                    val forcedUpdate = dataBean.forced_update
                    val downloadUrl = dataBean.download_url
                    val versionsState = dataBean.versions_state
                    Logger.d("获取到当前App的Ban本号====$currVersion")
                    // APP_CANCEL_TIME holds the StringUtil.getCurDtae value saved when the update
                    // prompt was last shown.
                    val cancelTime = StringUtil.checkStringBlank(
                            SharePreferencesUtil.getString(mView.getTargetActivity(),"APP_CANCEL_TIME"))
                    val currTime = StringUtil.getCurDtae()
                    // A prompt needs versions_code above the installed version. Example: the
                    // stored value is X, getCurDtae returns X and isSetClick is false, so no
                    // prompt appears; the same with isSetClick true shows the prompt and stores X
                    // again; once getCurDtae returns Y, the automatic check prompts and stores Y,
                    // which silences further automatic checks until the value changes.
                    if (versionsCode>currVersion){
                        if (currTime!=cancelTime||isSetClick){
                            // Saved before the view is called, so the throttle holds whatever the
                            // user then does with the prompt.
                            SharePreferencesUtil.putString(mView.getTargetActivity(),"APP_CANCEL_TIME",currTime)
                            mView.checkSelfUpData(downloadUrl,versionsState,forcedUpdate)
                        }
                    }else {
                        // Only a check started with isSetClick says the app is current; automatic
                        // checks stay silent.
                        if (isSetClick) {
                            ToastUtils.showCenter(mView.getTargetActivity(), "已是最新版本")
                        }
                    }

                }
            }
        })
    }

    /**
     *  绑定用户极光ID
     */
    override fun bindJiGuangId(jiguang_id: String) {
        mainService.BindJiGUANG(jiguang_id,object :ComResultListener<BaseBean>(mView){
            override fun success(result: BaseBean?) {
                // Reported without looking at result, which may be null, and with isToast
                // returning false.
                mView.bindJiGuangIdSuccess()
            }
            override fun isToast(): Boolean = false
        })
    }

    /**
     *  查询砸金蛋活动
     */
    override fun getHasEggActivity(bannerId: String) {
        params.clear()
        params["banner_id"] = bannerId
        mainService.getHasEggActivity(params.toMutableMap(),object :ComResultListener<HasMarketingActivityBean>(mView){
            override fun success(result: HasMarketingActivityBean?) {
                result?.let {
                    if (it.data!=null){
                        mView.hasEggActivitySuccess(it)
                    }
                }
            }
        })
    }

    /**
     *  查询大转盘活动
     */
    override fun getTurntableActivity(bannerId: String) {
        params.clear()
        params["banner_id"] = bannerId
        mainService.getHasTurntableActivity(params.toMutableMap(),object :ComResultListener<HasMarketingActivityBean>(mView){
            override fun success(result: HasMarketingActivityBean?) {
                result?.let {
                    if (it.data!=null){
                        mView.hasTurntableActivitySuccess(it)
                    }
                }
            }
        })
    }

    /**
     *  查询红包树活动
     */
    override fun getHasTreeActivity(bannerId: String) {
        params.clear()
        params["banner_id"] = bannerId
        mainService.getHasRedEnvelopeActivity(params.toMutableMap(),object :ComResultListener<HasMarketingActivityBean>(mView){
            override fun success(result: HasMarketingActivityBean?) {
                result?.let {
                    if (it.data!=null){
                        mView.hasTreeActivitySuccess(it)
                    }
                }
            }
        })
    }
}
