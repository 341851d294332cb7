/*
 * Presenter for the team management screen. It holds a lazily created MainService but defines no
 * requests, and its start does nothing.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.TeamManagerContract

/**
 * 功 能:团队管理 presenter
 */
class TeamManagerPresenter (private val mView:TeamManagerContract.TeamManagerView<*>):TeamManagerContract.TeamManagerPresenter{

    private val mainService by lazy { MainService(mView as Viewable) }

    override fun start() {
    }


}
