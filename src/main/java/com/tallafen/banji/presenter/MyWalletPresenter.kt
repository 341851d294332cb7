/*
 * Connects the wallet screen to MainService: each call sends one request and, when it succeeds,
 * passes the parsed bean to the view. Both chart requests end in the same successChartData
 * callback, so the callback alone does not show which request answered.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.ChartBean
import com.tallafen.banji.bean.WalletInfoBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.MyWalletContract
import com.tallafen.banji.netService.ComResultListener

class MyWalletPresenter(private val mView: MyWalletContract.MyWalletView<*>) :
        MyWalletContract.MyWalletPresenter {
    /**
     * Built on first use. The view must also implement Viewable, or this cast throws
     * ClassCastException.
     */
    private val mainService by lazy { MainService(mView as Viewable) }
    override fun getWalletDetails() {
        mainService.getWalletList(object :ComResultListener<WalletInfoBean>(mView as Viewable){
            override fun success(result: WalletInfoBean?) {
               // The result is passed on even when it is null, so the view must handle a missing
               // body.
               mView.successWalletInfo(result)
            }
        })
    }

    override fun putChartData(map: Map<String, Any?>) {
        mainService.putShopChart(map,object :ComResultListener<ChartBean>(mView as Viewable){
            override fun success(result: ChartBean?) {
                // A null result, or one whose data is empty, is dropped without calling the view.
                // Any chart already shown stays as it was.
                if(result != null){
                    if(result.data.isNotEmpty()){
                        mView.successChartData(result)
                    }

                }
            }
        })
    }

    override fun putVipChart(map: Map<String, Any?>) {
        mainService.putVipData(map,object :ComResultListener<ChartBean>(mView as Viewable){
            override fun success(result: ChartBean?) {
                if(result != null){
                    if(result.data.isNotEmpty()){
                        mView.successChartData(result)
                    }

                }
            }
        })
    }

    override fun start() {

    }
}
