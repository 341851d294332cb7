/*
 * Sends a reservation's evaluation to the server and fetches the text used by the evaluation
 * screen, reporting each outcome through the view's contract callbacks. Both requests share one
 * MainService built from the view on first use, and a view callback fires only when the success
 * result is non-null.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.CloudHomeEvaluateStringsBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.CloudHomeReserveEvaluateContract
import com.tallafen.banji.netService.ComResultListener

class CloudHomeReserveEvaluatePresenter(private val mView: CloudHomeReserveEvaluateContract.CloudHomeReserveEvaluateView<*>) :
    CloudHomeReserveEvaluateContract.CloudHomeReserveEvaluatePresenter {

    private val mainService by lazy { MainService(mView) }
    override fun start() {

    }

    /**
     * 云家园预约评价
     */
    override fun postCloudHomeReserveEvaluate(
        reservationId: Int,
        evaluationScore: String,
        evaluationTxt: String
    ) {
        // Keys reservation_id, evaluation_score and evaluation_txt take the arguments unchanged,
        // so the id goes as an Int and the score as a String.
        val map = mapOf("reservation_id" to reservationId,
            "evaluation_score" to evaluationScore,
            "evaluation_txt" to evaluationTxt)

        mainService.postCloudHomeReserveEvaluate(
            map,
            object : ComResultListener<BaseBean>(mView) {
                override fun success(result: BaseBean?) {
                    // A non-null reply is all that counts; the view hears of success but gets no
                    // data from the reply.
                    if (result != null) {
                        mView.cloudHomeReserveEvaluateSuccess()
                    }
                }
            }
        )
    }

    /**
     * 云家园预约评价文字
     */
    override fun getCloudHomeReserveEvaluate() {
        mainService.getCloudHomeReserveEvaluate(
            object : ComResultListener<CloudHomeEvaluateStringsBean>(mView) {
                override fun success(result: CloudHomeEvaluateStringsBean?) {
                    if (result != null) {
                        mView.cloudHomeReserveEvaluateListSuccess(result)
                    }
                }
            }
        )
    }
}
