/*
 * Pages through goods for a position type, sending a fixed "1", the stored city code, the page
 * number and a page size of 10. Paging works as in the other list presenters here. A refresh
 * resets the page to 1, addPageStr must run before each paging request, and the has-next flag from
 * the last response gates it.
 */
package com.tallafen.banji.presenter

import android.content.Context

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.VipPossessBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.VipPossessContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.ToastUtils

class VipPossessPresenter(private  val mView: VipPossessContract.VipPossessView<*>) : VipPossessContract.VipPossessPresenter {
    // The city code is read once, when the service is first created
    private val mainService: MainService by lazy {
        areaCode = SharePreferencesUtil.getString(mView.getTargetActivity() as Context, "AD_CITY_CODE")
        MainService(mView as Viewable)
    }

    private var pageStr = 1
    private val limitStr = "10"
    private var hasNextPage: Boolean = true
    private var areaCode = ""

    override fun start() {

    }

    override fun addPageStr() {
        ++pageStr
    }

    override fun getVipPossessGoods(isPage: Boolean, position_type: String) {
        if (!isPage) {
            pageStr = 1
            getVipPossess(false, position_type)
        } else if (hasNextPage) {
            getVipPossess(true, position_type)
        } else {
            ToastUtils.showCenter(mView.getTargetActivity() as Context, "没有更多数据了")
        }
    }

    private fun getVipPossess(isPage: Boolean, position_type: String) {
        // Kotlin evaluates the receiver first, so reading mainService runs the lazy block and sets
        // areaCode before the areaCode argument is read. The first request therefore already
        // carries the stored code instead of the empty default.
        mainService.getVipPossessGoods("1", areaCode, pageStr.toString(), limitStr, position_type, object : ComResultListener<VipPossessBean>(mView) {
            override fun success(result: VipPossessBean?) {
                if (result != null) {
                    mView.vipPossessGoodsSuccess(isPage, result)
                    // A null result leaves hasNextPage unchanged, so paging stays allowed or
                    // blocked as before.
                    hasNextPage = result.data.has_next
                }
            }
        })
    }

}
