/*
 * Drives the red-envelope tree campaign: the presenter takes an activity id and a user id through
 * setters, fetches the activity, user log and prizes, grabs an envelope and sends an invite. The
 * view has one callback for each result, plus a grab error callback.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.MarketingActivityBean
import com.tallafen.banji.bean.MarketingMyPrizeBean
import com.tallafen.banji.bean.MarketingUserInfoListBean
import com.tallafen.banji.bean.RedEnvelopeDrabBean

/**
 * 描述:       红包树营销Contract
 */
interface MarketingRedEnvelopeTreeContract {
    interface MarketingRedEnvelopeTreePresenter : BasePresenter {
        /**
         * The fetch, grab and invite calls take no arguments, so this setter and setCUserId are
         * the only way this interface accepts ids.
         */
        fun setActivityId(activityId: Long)
        /**
         * Takes a Long user id; no other method here accepts a user argument.
         */
        fun setCUserId(userId: Long)

        //获取红包树营销信息
        fun getRedEnvelopeActivity()

        //获取用户信息列表
        fun getRedEnvelopeLog()

        //获取我的奖品
        fun getRedEnvelopePrize()

        //添加树红包膜
        fun postRedEnvelopeGrab()

        //邀请
        fun postInviteCode()
    }

    interface MarketingRedEnvelopeTreeView<E : BasePresenter?> : BaseView<E> {
        //红包营销信息
        fun redEnvelopeActivitySuccess(marketingActivityBean: MarketingActivityBean)

        //用户信息列表
        fun redEnvelopeLogSuccess(marketingUserInfoListBean: MarketingUserInfoListBean)

        //我的奖品
        fun redEnvelopePrizeSuccess(marketingMyPrizeBean: MarketingMyPrizeBean)

        //树红包膜
        fun redEnvelopeGrabSuccess(redEnvelopeDrabBean: RedEnvelopeDrabBean)

        /**
         * Carries no data, unlike redEnvelopeGrabSuccess, so the view learns only that the grab
         * failed.
         */
        fun redEnvelopeGrabError()

    }
}
