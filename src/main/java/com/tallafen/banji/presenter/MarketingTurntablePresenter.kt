/*
 * Drives the turntable screen by requesting the activity, a draw, the draw log and an invite code,
 * and handing each non-null result to the matching view callback. Every request is built from the
 * single activity id set by the view. Unlike the red-envelope tree, no user id is kept, so the
 * draw sends only activity_id. Only the draw request adds view calls on failure.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.InviterInfoBean
import com.tallafen.banji.bean.MarketingActivityBean
import com.tallafen.banji.bean.MarketingUserInfoListBean
import com.tallafen.banji.bean.TurntableDrawBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.MarketingTurntableContract
import com.tallafen.banji.netService.ComResultListener

class MarketingTurntablePresenter(val mView: MarketingTurntableContract.MarketingTurntableView<*>) : MarketingTurntableContract.MarketingTurntablePresenter {
    /**
     * Sent as activity_id by each request; it stays 0 until setActivityId runs, so a request made
     * earlier sends 0.
     */
    private var activityId: Long = 0
    /**
     * All requests are built in this map, cleared at the start, so activity_type or invite_type
     * from a previous call is never sent along; each call gets a copy, because the request reads
     * its map later on a background thread.
     */
    private val params = mutableMapOf<String, Any>()
    /**
     * MainService is created on the first request. The cast means the view must also implement
     * Viewable, or that request throws ClassCastException.
     */
    private val mainService by lazy { MainService(mView as Viewable) }

    override fun start() {

    }

    override fun setActivityId(activityId: Long) {
        this.activityId = activityId
    }

    override fun getTurntableActivity() {
        params.clear()
        params["activity_id"] = activityId
        mainService.getTurntableActivity(params.toMap(), object : ComResultListener<MarketingActivityBean>(mView as Viewable) {
            override fun success(result: MarketingActivityBean?) {
                result?.let {
                    mView.turntableActivitySuccess(it)
                }
            }
        })
    }

    override fun postTurntableDraw() {
        params.clear()
        params["activity_id"] = activityId
        mainService.postTurntableDraw(params.toMap(), object : ComResultListener<TurntableDrawBean>(mView as Viewable) {
            override fun success(result: TurntableDrawBean?) {
                result?.let {
                    mView.turntableDrawSuccess(it)
                }
            }

            // Whether the draw fails with a code and message or with a Throwable below, the base
            // handling runs first and then turntableDrawError, so the view gets one failure call
            // either way.
            override fun error(code: Int, msg: String?) {
                super.error(code, msg)
                mView.turntableDrawError()
            }

            override fun errorHandle(e: Throwable) {
                super.errorHandle(e)
                mView.turntableDrawError()
            }
        })
    }

    override fun getTurntableLog() {
        params.clear()
        params["activity_id"] = activityId
        // Only the log request sends activity_type; the invite request sends the same turntable
        // value under invite_type instead.
        params["activity_type"] = "turntable"
        mainService.getTurntableLog(params.toMap(), object : ComResultListener<MarketingUserInfoListBean>(mView as Viewable) {
            override fun success(result: MarketingUserInfoListBean?) {
                result?.let {
                    mView.turntableLogSuccess(it)
                }
            }
        })
    }

    override fun postInviteCode() {
        params.clear()
        params["activity_id"] = activityId
        params["invite_type"] = "turntable"
        mainService.postInviteCode(params.toMap(), object : ComResultListener<InviterInfoBean>(mView as Viewable) {
            override fun success(result: InviterInfoBean?) {

            }

            // This request answers false to both isToast and isLoading, where the other requests
            // keep the listener's defaults.
            override fun isToast(): Boolean {
                return false
            }

            override fun isLoading(): Boolean {
                return false
            }
        })
    }
}
