/*
 * Backs the user's own page: the presenter fetches user info, order counts for a role string,
 * wallet data and the VipUpdateCondition data, and submits an invite code. The view has one
 * success callback per request, each typed by its result bean.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.InviterInfoBean
import com.tallafen.banji.bean.LoginUserBean
import com.tallafen.banji.bean.OrderNumBean
import com.tallafen.banji.bean.VipUpdateConditionBean
import com.tallafen.banji.bean.WalletInfoBean

/**
 * 描述:      我的页面接口类
 */
interface MineContract {
    interface MinePresenter : BasePresenter {
        fun getUserInfoData()
        fun getOrderNum(role: String)
        fun getWalletList()
        fun postInviteCode(invite_code: String)
        fun getVipUpdateCondition()
    }

    interface MineView<E : BasePresenter?> : BaseView<E> {
        fun userInfoDataSuccess(loginUserBean: LoginUserBean)
        fun orderNumSuccess(orderNumBean: OrderNumBean)
        fun walletListSuccess(walletInfoBean: WalletInfoBean)
        fun inviterCodeSuccess(inviterInfoBean: InviterInfoBean)
        fun vipUpdateConditionSuccess(vipUpdateConditionBean: VipUpdateConditionBean)
    }
}
