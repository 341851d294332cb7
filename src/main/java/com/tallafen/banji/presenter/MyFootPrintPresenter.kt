/*
 * Loads the user's footprint records for one of several track types and deletes selected records,
 * sending each request through MainService and handing results to the view. getFootPrintList
 * chooses between a refresh and a paged load, and getFootPrintData builds one request map and
 * picks the service call by type. The page number and the has-next flag are shared by all types,
 * so the type loaded last decides whether the next paged load may go out.
 */
package com.tallafen.banji.presenter

import android.content.Context
import com.tallafen.banji.activity.MyFootPrintActivity
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.FootPrintCloudHomeBean
import com.tallafen.banji.bean.FootPrintConstructionBean
import com.tallafen.banji.bean.FootPrintCraftsmanBean
import com.tallafen.banji.bean.FootPrintDesignerBean
import com.tallafen.banji.bean.FootPrintGoodsBean
import com.tallafen.banji.bean.FootPrintSchemeBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.MyFootPrintContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.ToastUtils

/**
 * 描述：我的足迹 - Presenter
 */
class MyFootPrintPresenter(private val mView: MyFootPrintContract.MyFootPrintView<*>) : MyFootPrintContract.MyFootPrintPresenter {
    private val mainService by lazy { MainService(mView) }
    /**
     * Page sent with the next list request; shared by all types, reset to 1 only by a refresh and
     * raised only by addPageStr.
     */
    private var pageStr = 1
    /**
     * Page size sent as a string, 30 records per request.
     */
    private val limitStr = "30"
    /**
     * Holds has_next from the last response of any footprint type. It starts true.
     */
    private var hasNextPage = true

    override fun start() {
    }

    override fun addPageStr() {
        pageStr++
    }

    /**
     * A refresh resets pageStr to 1. A paged load uses the current pageStr, so addPageStr must run
     * first. When hasNextPage is false, a paged load shows a toast and sends no request.
     */
    override fun getFootPrintList(footPrintType: Int, endDate: Long, isPage: Boolean) {
        // A refresh is always sent, whatever hasNextPage holds. That flag only changes once the
        // refresh's own response arrives with data.
        if (!isPage) {
            pageStr = 1
            getFootPrintData(footPrintType, endDate, false)
        } else {
            if (hasNextPage) {
                getFootPrintData(footPrintType, endDate, true)
            } else {
                ToastUtils.showCenter(mView.getTargetActivity() as Context, "没有更多数据了")
            }
        }
    }

    override fun deleteFootPrintGoodsData(footPrintIds: List<Long>) {
        // Every id goes in one request as a list under track_id_list; no track type is sent with
        // it.
        val map = mapOf("track_id_list" to footPrintIds)
        mainService.deleteFootPrintGoodsData(map, object : ComResultListener<BaseBean>(mView) {
            override fun success(result: BaseBean?) { // 删除
                // A null result produces no callback to the view.
                result?.let {
                    mView.footPrintDeleteSuccess()
                }
            }

        })
    }

    private fun getFootPrintData(footPrintType: Int, endDate: Long, isPage: Boolean) {
        // The server's track_type is the local type plus one, e.g. footPrintType 0 is sent as 1;
        // end_date and page are sent unchanged.
        val map = mapOf("track_type" to footPrintType.plus(1), "end_date" to endDate, "page" to pageStr, "pagesize" to limitStr)
        // The branches differ only in the service method and bean type. A footPrintType matching
        // none of the constants sends no request and leaves hasNextPage as it was.
        when (footPrintType) {
            MyFootPrintActivity.FOOT_PRINT_GOODS_TYPE -> { // 足迹中心 - 商品
                mainService.getFootPrintGoodsData(map, object : ComResultListener<FootPrintGoodsBean>(mView) {
                    override fun success(result: FootPrintGoodsBean?) {
                        result?.let {
                            // Only a response with non-null data reaches the view; the whole bean
                            // is passed on, then has_next is stored for the next paged load's
                            // check.
                            result.data?.let {
                                mView.footPrintListSuccess(footPrintType, isPage, result)
                                hasNextPage = it.has_next
                            }
                        }
                    }

                })
            }
            MyFootPrintActivity.FOOT_PRINT_SCHEME_TYPE -> { // 足迹中心 - 方案
                mainService.getFootPrintSchemeData(map, object : ComResultListener<FootPrintSchemeBean>(mView) {
                    override fun success(result: FootPrintSchemeBean?) {
                        result?.let {
                            result.data?.let {
                                mView.footPrintListSuccess(footPrintType, isPage, result)
                                hasNextPage = it.has_next
                            }
                        }
                    }

                })
            }
            MyFootPrintActivity.FOOT_PRINT_CONSTRUCTION_TYPE -> {
                // 足迹中心 - 施工管家
                mainService.getFootPrintConstructionData(map, object : ComResultListener<FootPrintConstructionBean>(mView) {
                    override fun success(result: FootPrintConstructionBean?) {
                        result?.let {
                            result.data?.let {
                                mView.footPrintListSuccess(footPrintType, isPage, result)
                                hasNextPage = it.has_next
                            }
                        }
                    }

                })
            }
            MyFootPrintActivity.FOOT_PRINT_DESIGNER_TYPE -> { // 足迹中心 - 设计师
                mainService.getFootPrintDesignerData(map, object : ComResultListener<FootPrintDesignerBean>(mView) {
                    override fun success(result: FootPrintDesignerBean?) {
                        result?.let {
                            result.data?.let {
                                mView.footPrintListSuccess(footPrintType, isPage, result)
                                hasNextPage = it.has_next
                            }
                        }
                    }

                })
            }
            MyFootPrintActivity.FOOT_PRINT_CRAFTSMAN_TYPE -> { // 足迹中心 - 工匠
                mainService.getFootPrintCraftsmanData(map, object : ComResultListener<FootPrintCraftsmanBean>(mView) {
                    override fun success(result: FootPrintCraftsmanBean?) {
                        result?.let {
                            result.data?.let {
                                mView.footPrintListSuccess(footPrintType, isPage, result)
                                hasNextPage = it.has_next
                            }
                        }
                    }

                })
            }
            // Same handling as the other branches: a null bean or null data produces no callback
            // and no change to hasNextPage.
            MyFootPrintActivity.FOOT_PRINT_CLOUD_HOME -> { // 足迹中心 - 云家巴
                mainService.getFootPrintCloudHomeData(map, object : ComResultListener<FootPrintCloudHomeBean>(mView) {
                    override fun success(result: FootPrintCloudHomeBean?) {
                        result?.let {
                            result.data?.let {
                                mView.footPrintListSuccess(footPrintType, isPage, result)
                                hasNextPage = it.has_next
                            }
                        }
                    }

                })
            }

        }
    }

}
