/*
 * Sends a new nickname for the current user to MainService and tells the view once the request
 * succeeds.
 */
package com.tallafen.banji.presenter

import android.content.Context
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.InfoBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.NameEditContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.SharePreferencesUtil

class NameEditPresenter(private val mView: NameEditContract.NameEditView<*>) :
        NameEditContract.NameEditPresenter {
    private val mainService by lazy { MainService(mView as Viewable) }

    override fun putNikeName(nikeName: String) {
        val map = mapOf("nick_name" to nikeName)
        // The user id is read from shared preferences under USER_USER_ID. targetActivity must be a
        // Context, or this cast throws.
        val userId = SharePreferencesUtil.getString(mView.targetActivity as Context, "USER_USER_ID")
        mainService.putAccountInfo(userId,map, object : ComResultListener<InfoBean>(mView as Viewable) {
                    override fun success(result: InfoBean?) {
                        // The returned body is ignored, and any success counts as saved.
                        mView.putNikeNameSuccess()
                    }

                })
    }

    override fun start() {
    }
}
