/*
 * Packs a site id, section, image URL list and description into a request map and posts it through
 * MainService. It then calls the view's workPlaceLiveSuccess, but only when a non-null BaseBean
 * comes back.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.WorkPlaceSendContract
import com.tallafen.banji.netService.ComResultListener

class WorkPlaceSendPresenter(private val mView: WorkPlaceSendContract.WorkPlaceSendView<*>) :
    WorkPlaceSendContract.WorkPlaceSendPresenter {

    private val mainService by lazy { MainService(mView) }

    override fun postWorkPlaceLive(
        siteId: String,
        section: String,
        imageUrl: ArrayList<String>,
        describe: String
    ) {
        // The key strings are the request field names that MainService receives; imageUrl goes in
        // as the list itself, not as a joined string.
        val map = mutableMapOf<String, Any>()
        map["site_id"] = siteId
        map["section"] = section
        map["image_url"] = imageUrl
        map["describe"] = describe

        mainService.postWorkPlaceLive(
            map,
            object : ComResultListener<BaseBean>(mView) {
                override fun success(result: BaseBean?) {
                    // A null result ends quietly, with no view callback.
                    result?.let { mView.workPlaceLiveSuccess() }
                }
            })
    }

    override fun start() {

    }
}
