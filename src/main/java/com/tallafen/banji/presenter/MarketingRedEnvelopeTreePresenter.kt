/*
 * Drives the red-envelope tree screen by sending requests for the activity, a grab, the grab log,
 * the user's prizes and an invite code, and passing each non-null result to the matching view
 * callback. The view sets the activity id and user id first, and every request method reads them
 * when it rebuilds the shared params map. Of these requests, only the grab overrides the failure
 * callbacks, adding a view call of its own.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.InviterInfoBean
import com.tallafen.banji.bean.MarketingActivityBean
import com.tallafen.banji.bean.MarketingMyPrizeBean
import com.tallafen.banji.bean.MarketingUserInfoListBean
import com.tallafen.banji.bean.RedEnvelopeDrabBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.MarketingRedEnvelopeTreeContract
import com.tallafen.banji.netService.ComResultListener

class MarketingRedEnvelopeTreePresenter(val mView: MarketingRedEnvelopeTreeContract.MarketingRedEnvelopeTreeView<*>) : MarketingRedEnvelopeTreeContract.MarketingRedEnvelopeTreePresenter {
    /**
     * Sent as activity_id by every request; it stays 0 until setActivityId runs, so an earlier
     * request sends 0.
     */
    private var activityId: Long = 0
    /**
     * Read only by the grab request, as c_user_id; it stays 0 until setCUserId runs.
     */
    private var userId: Long = 0
    /**
     * Every request is built in this map, cleared first, so keys from an earlier call, such as
     * c_user_id or activity_type, are not sent along; each call gets a copy, because the request
     * reads its map later on a background thread.
     */
    private val params = mutableMapOf<String, Any>()
    /**
     * MainService is built on the first request, not at construction. The cast requires the view
     * to also implement Viewable, or that first request throws ClassCastException.
     */
    private val mainService by lazy { MainService(mView as Viewable) }

    override fun start() {

    }

    override fun setActivityId(activityId: Long) {
        this.activityId = activityId
    }

    override fun setCUserId(userId: Long) {
        this.userId = userId
    }

    override fun getRedEnvelopeActivity() {
        params.clear()
        params["activity_id"] = activityId
        mainService.getRedEnvelopeActivity(params.toMap(), object : ComResultListener<MarketingActivityBean>(mView as Viewable) {
            override fun success(result: MarketingActivityBean?) {
                // A null result reaches no view callback, so the screen hears nothing for an empty
                // reply.
                result?.let {
                    mView.redEnvelopeActivitySuccess(it)
                }
            }
        })
    }

    override fun postRedEnvelopeGrab() {
        params.clear()
        params["activity_id"] = activityId
        params["c_user_id"] = userId
        mainService.postRedEnvelopeGrab(params.toMap(), object : ComResultListener<RedEnvelopeDrabBean>(mView as Viewable) {
            override fun success(result: RedEnvelopeDrabBean?) {
                result?.let {
                    mView.redEnvelopeGrabSuccess(it)
                }
            }

            // Both failure paths, a code and message here or a Throwable below, run the base
            // handling first and then the same redEnvelopeGrabError call, so the view gets one
            // failure signal either way.
            override fun error(code: Int, msg: String?) {
                super.error(code, msg)
                mView.redEnvelopeGrabError()
            }

            override fun errorHandle(e: Throwable) {
                super.errorHandle(e)
                mView.redEnvelopeGrabError()
            }
        })
    }

    override fun getRedEnvelopeLog() {
        params.clear()
        params["activity_id"] = activityId
        // The log and prize requests send packet_tree under activity_type, while the invite
        // request sends the same value under invite_type.
        params["activity_type"] = "packet_tree"
        mainService.getRedEnvelopeLog(params.toMap(), object : ComResultListener<MarketingUserInfoListBean>(mView as Viewable) {
            override fun success(result: MarketingUserInfoListBean?) {
                result?.let {
                    mView.redEnvelopeLogSuccess(it)
                }
            }
        })
    }

    override fun getRedEnvelopePrize() {
        params.clear()
        params["activity_id"] = activityId
        params["activity_type"] = "packet_tree"
        mainService.getRedEnvelopePrize(params.toMap(), object : ComResultListener<MarketingMyPrizeBean>(mView as Viewable) {
            override fun success(result: MarketingMyPrizeBean?) {
                result?.let {
                    mView.redEnvelopePrizeSuccess(it)
                }
            }
        })
    }

    override fun postInviteCode() {
        params.clear()
        params["activity_id"] = activityId
        params["invite_type"] = "packet_tree"
        mainService.postInviteCode(params.toMap(), object : ComResultListener<InviterInfoBean>(mView as Viewable) {
            override fun success(result: InviterInfoBean?) {

            }

            // This request answers false to both isToast and isLoading, while the other requests
            // leave the listener's own answers in place.
            override fun isToast(): Boolean {
                return false
            }

            override fun isLoading(): Boolean {
                return false
            }
        })
    }
}
