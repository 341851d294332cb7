/*
 * Loads famous team data with a parameter map from the caller and hands the reply to the view.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.FamousTeamBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.FamousTeamContract
import com.tallafen.banji.netService.ComResultListener

class FamousTeamPresenter(private val mView: FamousTeamContract.FamousTeamView<*>):
    FamousTeamContract.FamousTeamPresenter {

    private val mainService: MainService by lazy { MainService(mView as Viewable) }


    override fun start() {
    }

    override fun getFamousTeam(map: Map<String, Any?>) {
        mainService.getFamousTeam(map, object : ComResultListener<FamousTeamBean>(mView as Viewable) {
            override fun success(result: FamousTeamBean?) {
                // Unlike the other presenters here, the reply is forwarded without a null check,
                // so successTeamData must accept null.
                mView.successTeamData(result)
            }
        })
    }

}
