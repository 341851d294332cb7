/*
 * Loads the invitee list one page at a time and the team summary, handing each parsed response to
 * the view. The page number and the has-next flag live in this presenter. A refresh resets the
 * page to 1. The caller must call addPageStr before each paging request, and each list response
 * then decides whether the next paging request is sent.
 */
package com.tallafen.banji.presenter

import android.content.Context

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.InviteesUserBean
import com.tallafen.banji.bean.MyTeamBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.VipCenterContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.ToastUtils

class VipCenterPresenter(private val mView: VipCenterContract.VipCenterView<*>) : VipCenterContract.VipCenterPresenter {
    private val mainService: MainService by lazy { MainService(mView as Viewable) }

    private var pageStr = 1
    private val limitStr = "10"
    private var hasNextPage: Boolean = true
    /**
     * Read from shared preferences on the first list request and reused after that, so this
     * presenter never sees a later change to the stored name.
     */
    private val nikeName by lazy {
        SharePreferencesUtil.getString(mView.getTargetActivity() as Context, "USER_NIKE_NAME")
    }

    override fun addPageStr() {
        ++pageStr
    }

    override fun start() {

    }

    override fun getVipCenter(isPage: Boolean, invite_type: String) {
        if (!isPage) {
            pageStr = 1
            getVipCenterList(false, invite_type)
        } else if (hasNextPage) {
            getVipCenterList(true, invite_type)
        } else {
            ToastUtils.showCenter(mView.getTargetActivity() as Context, "没有更多数据了")
        }
    }

    override fun getMyTeam() {
        mainService.getMyTeamBean(object : ComResultListener<MyTeamBean>(mView) {
            override fun success(result: MyTeamBean?) {
                if (result != null) {
                    mView.myTeamSuccess(result)
                }
            }
        })
    }

    private fun getVipCenterList(isPage: Boolean, invite_type: String) {
        mainService.getInviteesUser(invite_type, nikeName, pageStr.toString(), limitStr, object : ComResultListener<InviteesUserBean>(mView) {
            override fun success(result: InviteesUserBean?) {
                if (result != null) {
                    mView.vipCenterListSuccess(result, isPage)
                    hasNextPage = result.data.has_next
                }
            }
        })
    }
}
