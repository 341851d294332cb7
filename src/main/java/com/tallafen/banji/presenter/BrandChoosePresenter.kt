/*
 * Loads two brand lists for the view through the lazily created MainService: all brands filtered
 * by a name, and hot brands. Each result is forwarded only when it is non-null.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BrandAllBean
import com.tallafen.banji.bean.BrandHotBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.BrandChooseContract
import com.tallafen.banji.netService.ComResultListener

/**
 * 类描述：品牌选择</br>
 */
class BrandChoosePresenter(val mView: BrandChooseContract.BrandChooseView<*>) :
    BrandChooseContract.BrandChoosePresenter {
    private val mainService: MainService by lazy {
        MainService(mView as Viewable)
    }

    override fun getBrandAllList(brandName: String) {
        // The literal "1" is sent along with the name. A null result is dropped, and the view gets
        // no call.
        mainService.getBrandAllList(brandName, "1", object : ComResultListener<BrandAllBean>(mView as Viewable) {
            override fun success(result: BrandAllBean?) {
                if (result != null) {
                    mView.brandAllListSuccess(result)
                }
            }
        })
    }

    override fun getBrandHotList() {
        // Fixed arguments "1" and "0" are sent, and as above a null result produces no view
        // callback.
        mainService.getBrandHotList("1", "0", object : ComResultListener<BrandHotBean>(mView as Viewable) {
            override fun success(result: BrandHotBean?) {
                if (result != null) {
                    mView.brandHotListSuccess(result)
                }
            }

        })
    }

    override fun start() {
    }
}
