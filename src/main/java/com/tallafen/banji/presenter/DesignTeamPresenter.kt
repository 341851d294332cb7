/*
 * Requests the designer team list with query parameters supplied by the caller, passed through
 * unchanged, and forwards the response to the view.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.DesignTeamBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.DesignTeamContract
import com.tallafen.banji.netService.ComResultListener

class DesignTeamPresenter(internal val mView: DesignTeamContract.DesignTeamView<*>) :
    DesignTeamContract.DesignTeamPresenter {

    private val mainService by lazy { MainService(mView as Viewable) }

    /**
     * 获取设计师团队列表
     */
    override fun getDesignTeam(map: Map<String, Any>) {
        mainService.getDesignTeam(map, object : ComResultListener<DesignTeamBean>(mView as Viewable) {


            override fun success(result: DesignTeamBean?) {
                // No null check is made here, so a null result reaches successTeamData as it is.
                mView.successTeamData(result)
            }
        })
    }


    override fun start() {

    }

}
