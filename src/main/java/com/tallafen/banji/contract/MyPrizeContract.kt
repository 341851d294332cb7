/*
 * Fetches the user's prizes for the golden-egg or the turntable campaign; both requests take no
 * arguments and report through the single myPrizeSuccess callback.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.MarketingMyPrizeBean

/**
 * 描述:      我的奖品Contract
 */
interface MyPrizeContract {
    interface MyPrizePresenter : BasePresenter {
        /**
         * Only this method takes an activity id; neither prize request accepts one.
         */
        fun setActivityId(activityId: Long)

        //获取砸金蛋我的奖品
        fun getGoldenEggPrize()

        //获取幸运转盘我的奖品
        fun getTurntablePrize()
    }

    interface MyPrizeView<E : BasePresenter?> : BaseView<E> {
        fun myPrizeSuccess(marketingMyPrizeBean: MarketingMyPrizeBean)
    }
}
