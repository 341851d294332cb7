/*
 * Fetches the user's prizes for one marketing activity, either golden egg or turntable, and passes
 * the returned bean to the view. setActivityId stores the id that both requests send, so it has to
 * be called before either fetch; otherwise id 0 is sent.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.MarketingMyPrizeBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.MyPrizeContract
import com.tallafen.banji.netService.ComResultListener

/**
 * 描述：我的奖品（砸金蛋、大转盘）
 */
class MyPrizePresenter(private val mView: MyPrizeContract.MyPrizeView<*>) : MyPrizeContract.MyPrizePresenter {

    private var activityId: Long = 0
    /**
     * One map is reused by both requests. Each call clears it first, so the other request's
     * activity_type never stays in it. LinkedHashMap keeps activity_id ahead of activity_type.
     */
    private val params: MutableMap<String, Any> = LinkedHashMap()
    private val mainService by lazy { MainService(mView) }

    override fun start() {
    }

    override fun setActivityId(activityId: Long) {
        this.activityId = activityId
    }

    override fun getGoldenEggPrize() {
        params.clear()
        params["activity_id"] = activityId
        params["activity_type"] = "golden_egg"
        mainService.getGoldenEggPrize(params, object:ComResultListener<MarketingMyPrizeBean>(mView) {
            override fun success(result: MarketingMyPrizeBean?) {
                // A null result is dropped without calling the view.
                result?.let {
                    mView.myPrizeSuccess(result)
                }
            }
        })
    }

    override fun getTurntablePrize() {
        params.clear()
        params["activity_id"] = activityId
        params["activity_type"] = "turntable"
        mainService.getTurntablePrize(params, object:ComResultListener<MarketingMyPrizeBean>(mView) {
            override fun success(result: MarketingMyPrizeBean?) {
                result?.let {
                    mView.myPrizeSuccess(result)
                }
            }

        })
    }


}
