/*
 * Drives the lucky-turntable campaign in the same shape as the golden-egg contract: activity and
 * log fetches, a draw and an invite, each answered by a view callback.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.MarketingActivityBean
import com.tallafen.banji.bean.MarketingUserInfoListBean
import com.tallafen.banji.bean.TurntableDrawBean

/**
 * 描述:      幸运转盘营销Contract
 */
interface MarketingTurntableContract {
    interface MarketingTurntablePresenter : BasePresenter {
        /**
         * Only this method takes an activity id; the fetch, draw and invite calls take no
         * arguments.
         */
        fun setActivityId(activityId: Long)
        //获取幸运转盘营销信息
        fun getTurntableActivity()

        //获取用户信息列表
        fun getTurntableLog()

        //幸运转盘
        fun postTurntableDraw()

        //邀请
        fun postInviteCode()
    }

    interface MarketingTurntableView<E : BasePresenter?> : BaseView<E> {
        fun turntableActivitySuccess(marketingActivityBean: MarketingActivityBean)
        fun turntableLogSuccess(marketingUserInfoListBean: MarketingUserInfoListBean)
        fun turntableDrawSuccess(turntableDrawBean: TurntableDrawBean)
        /**
         * Takes no arguments, so a failed spin reaches the view with no detail.
         */
        fun turntableDrawError()
    }
}
