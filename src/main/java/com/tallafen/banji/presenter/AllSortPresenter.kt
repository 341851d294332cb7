/*
 * Requests the category tree for a column type and hands the result to the view. MainService is
 * created lazily from the view, which must also implement Viewable.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.AllSortBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.AllSortContract
import com.tallafen.banji.netService.ComResultListener

class AllSortPresenter(val mView: AllSortContract.AllSortView<*>) : AllSortContract.AllSortPresenter {
    private val mainService: MainService by lazy {
        MainService(mView as Viewable)
    }

    /**
     * position_type 栏目类型
     */
    override fun getCateOneTwo(position_type: String){
        // Only success is overridden here, and the same view cast to Viewable is passed to
        // ComResultListener.
        mainService.getCateOneTwo(position_type, object : ComResultListener<AllSortBean>(mView as Viewable){
            override fun success(result: AllSortBean) {
                mView.sucessSortData(result)
            }
        })
    }

    override fun start() {
    }
}
