/*
 * Declares a paged invitee list request filtered by invite_type, with isPage echoed back in
 * vipCenterListSuccess. A parameterless team request is answered by myTeamSuccess. addPageStr
 * takes no arguments, so its paging state belongs to the presenter.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.InviteesUserBean
import com.tallafen.banji.bean.MyTeamBean

interface VipCenterContract {
    interface VipCenterPresenter : BasePresenter {
        fun getVipCenter(
            isPage: Boolean,
            invite_type: String
        )
        fun addPageStr()
        fun getMyTeam()
    }

    interface VipCenterView<E : BasePresenter> : BaseView<E> {
        fun vipCenterListSuccess(
            inviteesUserBean: InviteesUserBean,
            isPage: Boolean
        )
        fun myTeamSuccess(myTeamBean: MyTeamBean)
    }
}
