/*
 * Drives the golden egg activity screen: loading the activity, drawing, loading the user log and
 * requesting an invite code, each tied to the activity ID that the view sets through
 * setActivityId. Every request rebuilds the shared params map and sends a copy through a lazily
 * built MainService, with results delivered to the view by ComResultListener subclasses. Only the
 * draw request also reports failures to the view, so it hears about failed draws as well as
 * successful ones.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.GoldenEggDrawBean
import com.tallafen.banji.bean.InviterInfoBean
import com.tallafen.banji.bean.MarketingActivityBean
import com.tallafen.banji.bean.MarketingUserInfoListBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.MarketingGoldenEggContract
import com.tallafen.banji.netService.ComResultListener

class MarketingGoldenEggPresenter(private val mView: MarketingGoldenEggContract.MarketingGoldenEggView<*>)
    : MarketingGoldenEggContract.MarketingGoldenEggPresenter {
	override fun setActivityId(activityId: Long) {
	    this.activityId = activityId
    }

    /**
     * Stays 0 until setActivityId is called; every request sends the value held at call time, so
     * setActivityId has to come before the first request.
     */
    private var activityId : Long  = 0

    /**
     * Reused to build every request. Each method clears it before filling, so keys such as
     * activity_type or invite_type never carry over; each call gets a copy, because the request
     * reads its map later on a background thread.
     */
    private val params = mutableMapOf<String, Any>()

    private val mainService by lazy { MainService(mView) }

    /**
     *  获取砸蛋活动
     */
    override fun getGoldenEggActivity() {
        params.clear()
        params["activity_id"] = activityId
        mainService.getGoldenEggActivity(params.toMap(),object : ComResultListener<MarketingActivityBean>(mView){
            override fun success(result: MarketingActivityBean?) {
                result?.let {
                    mView.goldenEggActivitySuccess(it)
                }
            }
        })
    }

    /**
     *  金蛋抽奖
     */
    override fun postGoldenEggDraw() {
        params.clear()
        params["activity_id"] = activityId
        mainService.postGoldenEggDraw(params.toMap(),object :ComResultListener<GoldenEggDrawBean>(mView){
            override fun success(result: GoldenEggDrawBean?) {
                result?.let {
                    mView.goldenEggDrawSuccess(it)
                }
            }
            // Both failure paths keep the listener's default handling through super and then call
            // goldenEggDrawError, so the view gets one error callback whether the server returned
            // an error code or the request threw.
            override fun error(code: Int, msg: String?) {
                super.error(code, msg)
                mView.goldenEggDrawError()
            }
            override fun errorHandle(e: Throwable) {
                super.errorHandle(e)
                mView.goldenEggDrawError()
            }
        })
    }

    override fun start() {
    }

    /**
     *  获取砸蛋用户信息列表
     */
    override fun getGoldenEggLog() {
        params.clear()
        params["activity_id"] = activityId
        params["activity_type"] = "golden_egg"
        mainService.getGoldenEggLog(params.toMap(),
                object : ComResultListener<MarketingUserInfoListBean>(mView){
            override fun success(result: MarketingUserInfoListBean?) {
                result?.let {
                    mView.goldenEggLogSuccess(it)
                }
            }
        })
    }

    /**
     *  邀请码
     */
    override fun postInviteCode() {
        params.clear()
        params["activity_id"] = activityId
        params["invite_type"] = "golden_egg"
        mainService.postInviteCode(params.toMap(),
                object : ComResultListener<InviterInfoBean>(mView){
            // The invite-code result is not used, and isLoading and isToast both return false,
            // unlike the other requests here, which keep the listener defaults.
            override fun success(result: InviterInfoBean?) {
            }
            override fun isLoading(): Boolean = false
            override fun isToast(): Boolean = false

        })
    }
}
