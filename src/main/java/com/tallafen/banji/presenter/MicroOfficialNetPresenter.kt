/*
 * Sends a micro official site import built by the caller and tells the view through successImport.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.ShopDecorateMicroPostBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.MicroOfficialNetContract
import com.tallafen.banji.netService.ComResultListener

//微官网导入Presenter
class MicroOfficialNetPresenter(private val mView: MicroOfficialNetContract.MicroOfficialNetView<*>) : MicroOfficialNetContract.MicroOfficialNetPresenter {


    private val mainService: MainService by lazy { MainService(mView) }


    //导入微官网
    override fun putShopDecorateMicro(shopDecorateMicroPostBean: ShopDecorateMicroPostBean) {
        mainService.putDecorateMicro(shopDecorateMicroPostBean, object : ComResultListener<BaseBean>(mView) {
            override fun success(result: BaseBean?) {
                // The view is notified whenever success fires, including with a null result,
                // because the result is never checked.
                mView.successImport()
            }
        })
    }

    override fun start() {

    }

}
