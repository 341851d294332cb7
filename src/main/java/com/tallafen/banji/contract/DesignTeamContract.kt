/*
 * Pairs a design team request built from a parameter map with a view callback that takes a
 * nullable DesignTeamBean.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.DesignTeamBean

interface DesignTeamContract {

    interface DesignTeamPresenter : BasePresenter {
        fun getDesignTeam(map: Map<String, Any>)
    }

    interface DesignTeamView<E : BasePresenter> : BaseView<E> {
        fun successTeamData(designTeamBean: DesignTeamBean?)
    }
}
