/*
 * Contract for the quick-upgrade screen. The presenter loads the member levels, and loads gift
 * goods for a positionType string. Each result comes back on its own non-null view callback.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.QuickMemberBean
import com.tallafen.banji.bean.UpgradeGiftGoodsBean

/**
 * 立即升级
 */
interface QuickUpgradeContract {

    interface QuickUpgradeView<E : BasePresenter> : BaseView<E> {
        fun getQuickGradeSuccess(quickMemberBean: QuickMemberBean)
        fun quickUpgradeGiftSuccess(upgradeGiftGoodsBean: UpgradeGiftGoodsBean)
    }

    interface QuickUpgradePresenter : BasePresenter {
        //获取急速升级会员列表
        fun getQuickGrade()
        //急速升级会员选择礼包商品
        fun getQuickUpgradeGift(positionType: String)
    }
}
