/*
 * Fetches the latest messages for the message center and passes them to the view only when both
 * the result and its data field are present.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.LatestMessageBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.MessageCenterContract
import com.tallafen.banji.netService.ComResultListener

class MessageCenterPresenter(val mView: MessageCenterContract.MessageCenterView<*>) : MessageCenterContract.MessageCenterPresenter {
    private val mainService by lazy { MainService(mView as Viewable) }

    override fun start() {

    }
    override fun getLatestMessageList() {
        mainService.getLatestMessageList(object : ComResultListener<LatestMessageBean>(mView as Viewable) {
            override fun success(result: LatestMessageBean?) {
                result?.let {
                    // A result with null data is dropped, so the view never receives an empty
                    // message list through this callback.
                    if (it.data != null) {
                        mView.latestMessageListSuccess(it)
                    }
                }
            }
        })
    }

}
