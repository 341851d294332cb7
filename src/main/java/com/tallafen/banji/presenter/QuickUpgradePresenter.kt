/*
 * Loads quick-upgrade member data and the upgrade gift goods for one position type. Each result
 * goes to the view only when it is non-null, and a null result is dropped without any callback.
 * start is empty, so nothing loads until the view calls one of the methods itself.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.QuickMemberBean
import com.tallafen.banji.bean.UpgradeGiftGoodsBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.QuickUpgradeContract
import com.tallafen.banji.netService.ComResultListener

class QuickUpgradePresenter(internal val mView: QuickUpgradeContract.QuickUpgradeView<*>):QuickUpgradeContract.QuickUpgradePresenter {

    private val mainService:MainService by lazy {
        MainService(mView)
    }

    override fun getQuickGrade() {
        mainService.getQuickGrade(object : ComResultListener<QuickMemberBean>(mView) {
            override fun success(result: QuickMemberBean?) {
                result?.apply {
                    mView.getQuickGradeSuccess(this)
                }
            }
        })
    }

    override fun getQuickUpgradeGift(positionType:String) {
        // The first argument is fixed at "1", and positionType is passed through unchanged.
        mainService.getQuickUpgradeGift("1",positionType,object : ComResultListener<UpgradeGiftGoodsBean>(mView) {
            override fun success(result: UpgradeGiftGoodsBean?) {
                result?.apply {
                    mView.quickUpgradeGiftSuccess(this)
                }
            }
        })
    }

    override fun start() {

    }
}
