/*
 * Passes goods-list and goods-option requests from the view to MainService and reports success
 * back to the view. Each call builds a ComResultListener bound to the same view. Only success is
 * overridden, so error callbacks keep ComResultListener's own behaviour.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.GoodsManagerListBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.GoodsManagerContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.netService.ResultListener

class GoodsManagerPresenter constructor(private val mView: GoodsManagerContract.GoodsManagerView<*>) : GoodsManagerContract.GoodsManagerPresenter {
    /**
     * Created on first use, not at construction. The view must also be a Viewable, or this cast
     * throws.
     */
    private val mainService by lazy {
        MainService(mView as Viewable)
    }

    override fun getGoodsManagerList(map: Map<String, Any?>) {
        mainService.getGoodsManagerList(
            map,
            object : ComResultListener<GoodsManagerListBean>(mView as Viewable) {
                override fun success(result: GoodsManagerListBean?) {
                    // Unlike putGoodsOption, the result is passed on even when null, so
                    // successListData must accept null.
                    mView.successListData(result)
                }
            } as ResultListener<GoodsManagerListBean>
        )
    }

    override fun putGoodsOption(map: Map<String, Any?>) {
        mainService.putGoodsOption(map,
            object : ComResultListener<BaseBean>(mView as Viewable) {
                override fun success(result: BaseBean?) {
                    mView.successGoodsOption()
                }
            } as ResultListener<BaseBean>)
    }

    override fun start() {

    }
}
