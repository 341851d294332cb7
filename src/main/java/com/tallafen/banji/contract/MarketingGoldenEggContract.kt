/*
 * Drives the golden-egg campaign: the presenter fetches the activity and the user log, performs a
 * draw and sends an invite, and the view receives each result.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.GoldenEggDrawBean
import com.tallafen.banji.bean.MarketingActivityBean
import com.tallafen.banji.bean.MarketingUserInfoListBean

/**
 * 描述:      金蛋营销Contract
 */
interface MarketingGoldenEggContract {
    interface MarketingGoldenEggPresenter : BasePresenter {
        /**
         * Only this method takes an activity id; the fetch, draw and invite calls take no
         * arguments.
         */
        fun setActivityId(activityId: Long)
        //获取砸金蛋营销信息
        fun getGoldenEggActivity()

        //获取用户信息列表
        fun getGoldenEggLog()

        //砸金蛋
        fun postGoldenEggDraw()

        //邀请
        fun postInviteCode()
    }

    interface MarketingGoldenEggView<E : BasePresenter?> : BaseView<E> {
        fun goldenEggActivitySuccess(marketingActivityBean: MarketingActivityBean)
        fun goldenEggLogSuccess(marketingUserInfoListBean: MarketingUserInfoListBean)
        fun goldenEggDrawSuccess(goldenEggDrawBean: GoldenEggDrawBean)
        /**
         * Takes no arguments, so a failed draw reaches the view with no detail.
         */
        fun goldenEggDrawError()
    }
}
