/*
 * Submits a store opening application through MainService, either as a new request or as an edit
 * of an existing one. It also loads a saved application's details and the region code for a
 * district. Every success callback here skips a null result, so in that case the view is never
 * called.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.AddressCodeBean
import com.tallafen.banji.bean.ShopOpenBean
import com.tallafen.banji.bean.ShopOpenDetailsBean
import com.tallafen.banji.bean.ShopOpenSuccessBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.OpenShopContract
import com.tallafen.banji.netService.ComResultListener

class OpenShopPresenter(private val mView: OpenShopContract.OpenShopView<*>) :
        OpenShopContract.OpenShopPresenter {


    private val mainService by lazy { MainService(mView as Viewable) }

    override fun postShopOpen(shopOpenBean: ShopOpenBean, isShopEdit: Boolean) {
        // For an edit, action is set to "apply" on the caller's own bean before it is sent, so
        // that object is changed as well.
        if (isShopEdit) {
            shopOpenBean.action = "apply"
            // 修改入驻申请
            mainService.putShopOpen(shopOpenBean, object : ComResultListener<ShopOpenSuccessBean>(mView as Viewable) {
                override fun success(result: ShopOpenSuccessBean?) {
                    if (result != null) {
                        // A successful edit passes nothing to the view, while the new-application
                        // path passes the created store_id.
                        mView.shopOpenEditSuccess()
                    }
                }
            })
        } else {
            // 申请入驻
            mainService.postShopOpen(shopOpenBean, object : ComResultListener<ShopOpenSuccessBean>(mView as Viewable) {
                override fun success(result: ShopOpenSuccessBean?) {
                    if (result != null) {
                        // Only the outer result is checked for null, so data must be present
                        // whenever the request succeeds.
                        mView.shopOpenSuccess(result.data.store_id)
                    }
                }
            })
        }


    }

    override fun getShopOpenDetails(store_id: String) {
        mainService.getShopOpenDetails(store_id, object : ComResultListener<ShopOpenDetailsBean>(mView as Viewable) {
            override fun success(result: ShopOpenDetailsBean?) {
                if (result != null) {
                    mView.shopOpenDetailsSuccess(result.data.details)
                }
            }
        })
    }

    override fun getRegionCode(districtStr: String) {
        // The district string is sent as given, and the whole AddressCodeBean goes to the view.
        mainService.getRegionCode(districtStr, object : ComResultListener<AddressCodeBean>(mView as Viewable) {
            override fun success(result: AddressCodeBean?) {
                if (result != null) {
                    mView.regionCodeSuccess(result)
                }
            }
        })
    }


    override fun start() {
    }
}
