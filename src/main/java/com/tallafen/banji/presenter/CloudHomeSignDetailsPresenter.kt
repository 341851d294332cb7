/*
 * Fetches the details of one sign-up activity by its Long id through a MainService created from
 * the view on first use, and hands the whole reply to the view.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.CloudHomeSignDetailsBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.CloudHomeSignDetailsContract
import com.tallafen.banji.netService.ComResultListener

class CloudHomeSignDetailsPresenter(private val mView : CloudHomeSignDetailsContract.CloudHomeSignDetailsView<*>) : CloudHomeSignDetailsContract.CloudHomeSignDetailsPresenter{

    private val mainService by lazy { MainService(mView) }
    override fun start() {
    }


    /**
     * 云家园报名活动详情
     */
    override fun getCloudHomeSignDetails(activityId: Long) {
        mainService.getCloudHomeSignDetails(
            activityId,
            object : ComResultListener<CloudHomeSignDetailsBean>(mView) {
                override fun success(result: CloudHomeSignDetailsBean?) {
                    // Both the reply and its data must be non-null before the view is called; if
                    // either is null, the request ends with no view callback.
                    if (result != null) {
                        if (result.data != null) {
                            mView.successCloudHomeSignDetails(result)
                        }
                    }
                }
            }
        )
    }
}
