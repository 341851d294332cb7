/*
 * Pairs a team request whose parameter map allows null values with a view callback taking a
 * nullable FamousTeamBean.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.FamousTeamBean

interface FamousTeamContract {

    interface FamousTeamPresenter : BasePresenter {
        fun getFamousTeam(map: Map<String, Any?>)
    }

    interface FamousTeamView<E : BasePresenter> : BaseView<E> {
        fun successTeamData(famousTeamBean: FamousTeamBean?)
    }
}
