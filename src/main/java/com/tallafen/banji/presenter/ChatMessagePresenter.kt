/*
 * Looks up a store's IM details by its IM id through a lazily built MainService and forwards a
 * non-null result to the view.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.ChatStoreDetailsBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.ChatMessageContract
import com.tallafen.banji.netService.ComResultListener

class ChatMessagePresenter(private val mView: ChatMessageContract.ChatMessageView<*>) : ChatMessageContract.ChatMessagePresenter {

    private val mainService by lazy { MainService(mView) }

    override fun start() {
    }

    override fun getStoreImInfo(storeImId: String) {

        mainService.getStoreImInfo(storeImId, object : ComResultListener<ChatStoreDetailsBean>(mView){
            override fun success(result: ChatStoreDetailsBean?) {
                // A null response produces no callback at all, so the view hears nothing.
                result?.let { mView.storeImInfoSuccess(it) }
            }
        })
    }
}
