/*
 * Fetches the current user's account data for a "mine" screen: profile, wallet, order counts and
 * member upgrade conditions. It also submits an invite code. Each method makes one MainService
 * call and forwards the parsed bean to its matching view callback. A null result makes that
 * callback silently not happen.
 */
package com.tallafen.banji.presenter

import android.content.Context

import com.tallafen.banji.bean.InviterInfoBean
import com.tallafen.banji.bean.LoginUserBean
import com.tallafen.banji.bean.OrderNumBean
import com.tallafen.banji.bean.VipUpdateConditionBean
import com.tallafen.banji.bean.WalletInfoBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.MineContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.SharePreferencesUtil

//我的中心Presenter
class MinePresenter(private val mView: MineContract.MineView<*>) : MineContract.MinePresenter {

    /**
     * This is created on first use and shared by every request in this presenter.
     */
    private val mainService: MainService by lazy { MainService(mView) }

    //获取用户信息
    override fun getUserInfoData() {
        // The user id is read from preferences on each call, so a changed login is seen at the
        // next request.
        val userId = SharePreferencesUtil.getString(mView.targetActivity as Context, "USER_USER_ID")
        mainService.getUserInfoData(userId, object : ComResultListener<LoginUserBean>(mView) {
            override fun success(result: LoginUserBean?) {
                if (result == null) return
                mView.userInfoDataSuccess(result)
            }
        })
    }

    //获取钱包数据
    override fun getWalletList() {
        mainService.getWalletList(object : ComResultListener<WalletInfoBean>(mView) {
            override fun success(result: WalletInfoBean?) {
                if (result == null) return
                mView.walletListSuccess(result)

            }
        })
    }

    //录入推荐码
    override fun postInviteCode(invite_code: String) {
        // The code is sent under the key invite_code exactly as it was given, without trimming or
        // checks.
        val map = mapOf(Pair("invite_code", invite_code))
        mainService.postInviteCode(map, object : ComResultListener<InviterInfoBean>(mView) {
            override fun success(result: InviterInfoBean?) {
                // The view only hears of success when result.data.inviter_info is non-null. A
                // response with no inviter info ends with no callback.
                val inviterInfo = result?.data?.inviter_info
                inviterInfo?.let {
                    mView.inviterCodeSuccess(result)
                }
            }
        })
    }

    //根据身份获取订单数量
    override fun getOrderNum(role: String) {
        // The fixed string "17" is sent with every role as the second argument.
        mainService.getOrderNum(role, "17", object : ComResultListener<OrderNumBean>(mView) {
            override fun success(result: OrderNumBean?) {
                result?.let {
                    mView.orderNumSuccess(result)
                }
            }
        })
    }

    //获取会员升级权限
    override fun getVipUpdateCondition() {
        mainService.getVipUpdateCondition(object : ComResultListener<VipUpdateConditionBean>(mView) {
            override fun success(result: VipUpdateConditionBean?) {
                result?.let {
                    mView.vipUpdateConditionSuccess(it)
                }
            }
        })
    }

    override fun start() {

    }

}
