/*
 * Loads one room's existing cloud-home details through a lazily created MainService and passes
 * them to the view. Responses whose result or data is null are skipped. start does nothing, so
 * loading waits for a call to getCloudHomeAddDetails.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.CloudHomeAddDetailsBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.CloudHomeAddContract
import com.tallafen.banji.netService.ComResultListener

internal class CloudHomeAddPresenter(
    internal val mView: CloudHomeAddContract.CloudHomeAddView<*>
) : CloudHomeAddContract.CloudHomeAddPresenter {
    /**
     * The view must implement Viewable, because the cast runs when the service is first created.
     */
    private val mainService by lazy { MainService(mView as Viewable) }
    override fun getCloudHomeAddDetails(roomId: Int) {
        mainService.getCloudHomeAddDetails(roomId,object :ComResultListener<CloudHomeAddDetailsBean>(mView as Viewable){

            override fun success(result: CloudHomeAddDetailsBean?) {
                result?.apply {
                    if (data!=null){
                        mView.successCloudHomeAddDetails(this)

                    }
                }
            }

        })
    }

    override fun start() {

    }

}
