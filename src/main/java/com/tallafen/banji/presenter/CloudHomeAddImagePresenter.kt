/*
 * Drives a screen that adds or edits a cloud-home entry by loading options, labels for an activity
 * and existing room details, and by sending sign data as either a post or a put. Every call goes
 * through one lazily created MainService and reports back through the view's success methods. Both
 * sign calls end with hideProgress on every path. The three loads notify the view only when both
 * the result and its data are non-null.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.CloudHomeAddDetailsBean
import com.tallafen.banji.bean.CloudHomeAddLabelBean
import com.tallafen.banji.bean.CloudHomeAddOptionsBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.CloudHomeAddImageContract
import com.tallafen.banji.netService.ComResultListener

internal class CloudHomeAddImagePresenter(
    internal val mView: CloudHomeAddImageContract.CloudHomeAddImageContractView<*>
) : CloudHomeAddImageContract.CloudHomeAddImagePresenter {
    /**
     * This is created on first use, and mView must implement Viewable or the cast throws
     * ClassCastException.
     */
    private val mainService by lazy { MainService(mView as Viewable) }
    override fun getCloudHomeAddOptions() {
        mainService.getCloudHomeAddOptions(object : ComResultListener<CloudHomeAddOptionsBean>(mView as Viewable) {
            // Both flags return false, replacing ComResultListener's own answers. The label and
            // sign requests do the same, while the details request keeps the defaults.
            override fun isLoading(): Boolean {
                return false
            }

            override fun isToast(): Boolean {
                return false
            }
            override fun success(result: CloudHomeAddOptionsBean?) {
                result?.apply {
                    // A response with null data is dropped without calling the view.
                    if (data!=null){
                        mView.successCloudHomeOptions(this)
                    }
                }

            }

        })
    }

    override fun getCloudHomeLabel(activityId:Long) {
        mainService.getCloudHomeLabelList(activityId,object :ComResultListener<CloudHomeAddLabelBean>(mView as Viewable){
            override fun isLoading(): Boolean {
               return false
            }

            override fun isToast(): Boolean {
                return false
            }

            override fun success(result: CloudHomeAddLabelBean?) {
                result?.apply {
                    if (data!=null){
                        mView.successCloudHomeLabel(this)
                    }
                }
            }

        })
    }

    override fun postCloudHomeSign(params: Map<String, Any>) {
        mainService.postCloudHomeSign(params,object :ComResultListener<BaseBean>(mView as Viewable){
            override fun isLoading(): Boolean {
                return false
            }

            override fun isToast(): Boolean {
                return false
            }

            // The BaseBean body is ignored, so even a null result counts as success.
            override fun success(result: BaseBean?) {
                mView.hideProgress()
                mView.successCloudHomeSign()
            }

            // super.error runs first, so the listener's normal error handling still happens. Then
            // hideProgress clears the view's progress on failure as well as on success.
            override fun error(code: Int, msg: String?) {
                super.error(code, msg)
                mView.hideProgress()
            }

            // Thrown errors arrive here instead of in error, so hideProgress is repeated.
            override fun errorHandle(e: Throwable?) {
                super.errorHandle(e)
                mView.hideProgress()
            }
        })
    }

    override fun putCloudHomeSign(params: Map<String, Any>) {
        mainService.putCloudHomeSign(params,object :ComResultListener<BaseBean>(mView as Viewable){
            override fun isLoading(): Boolean {
                return false
            }

            override fun isToast(): Boolean {
                return false
            }

            // This ends the same way as the post, but the view gets successCloudHomeEditSign
            // instead of the add callback.
            override fun success(result: BaseBean?) {
                mView.hideProgress()
                mView.successCloudHomeEditSign()
            }

            override fun error(code: Int, msg: String?) {
                super.error(code, msg)
                mView.hideProgress()
            }

            override fun errorHandle(e: Throwable?) {
                super.errorHandle(e)
                mView.hideProgress()
            }
        })
    }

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


    /**
     * This is empty, so nothing loads until a request method is called.
     */
    override fun start() {

    }

}
