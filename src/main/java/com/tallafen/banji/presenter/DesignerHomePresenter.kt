/*
 * Loads a designer's home page data: a short preview of schemes, a paged list of design documents
 * and the designer's position details, plus collect, uncollect and footprint calls. Each request
 * builds a parameter map, calls MainService and, on a non-null result, calls a matching view
 * method. The document list shares pageStr and hasNextPage. A fresh load resets pageStr to 1. A
 * paged load sends the current pageStr, which only addPageStr advances. Once the last response
 * reported has_next as false, a paged load is refused with a toast.
 */
package com.tallafen.banji.presenter

import android.content.Context
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.DecorateReservationListBean
import com.tallafen.banji.bean.DecorateSchemeListBean
import com.tallafen.banji.bean.PositionDetailsBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.DesignerHomeContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.ToastUtils

class DesignerHomePresenter(internal val mView: DesignerHomeContract.DesignerHomeView<*>) :
    DesignerHomeContract.DesignerHomePresenter {

    private val mainService by lazy { MainService(mView as Viewable) }

    /**
     * Page number sent as "page". A non-paged load resets it to 1, and only addPageStr raises it,
     * so the view must call addPageStr before a paged request to get the next page.
     */
    private var pageStr = 1
    /**
     * Page size, sent as a string, while the scheme request sends its size as an Int.
     */
    private val limitStr = "10"

    /**
     * True while the server reports more pages (has_next), so further paging is allowed.
     */
    internal var hasNextPage = true

    override fun start() {

    }


    /**
     * 获取设计师方案
     */
    override fun getDecorateSchemeList(designerId: String) {
        // Always asks for page 1 with 3 items, so only a preview is fetched, and pageStr and
        // hasNextPage are left untouched.
        val map = mapOf(
            "position_id" to designerId,
            "page" to 1,
            "pagesize" to 3
        )
        mainService.getDecorateSchemeList(map, object : ComResultListener<DecorateSchemeListBean>(mView as Viewable) {
            override fun success(result: DecorateSchemeListBean?) {
                if (result?.data != null) {
                    mView.decorateSchemeListSuccess(result)
                }
            }
        })
    }


    /**
     * 获取设计文档
     */
    override fun getDecorateReservationList(positionId: String, isPage: Boolean) {
        // Example: after a response with has_next false, a call with isPage true only shows the
        // toast, while a call with isPage false resets to page 1 and requests again regardless.
        if (!isPage) {
            pageStr = 1
            getDecorateReservationData(positionId, false)
        } else {
            if (hasNextPage) {
                getDecorateReservationData(positionId, true)
            } else {
                ToastUtils.showCenter(mView.targetActivity as Context, "没有更多数据了")
            }
        }
    }


    /**
     * 按当前页码请求设计文档
     */
    private fun getDecorateReservationData(positionId: String, isPage: Boolean) {
        val map = mapOf(
            "position_id" to positionId,
            "page" to pageStr,
            "pagesize" to limitStr,
            "source" to 2
        )
        mainService.getDecorateReservationList(map, object : ComResultListener<DecorateReservationListBean>(mView as Viewable) {
            override fun success(result: DecorateReservationListBean?) {
                if (result != null) {
                    val data = result.data
                    if (data != null) {
                        // The view is notified before hasNextPage is updated, so during this
                        // callback it still holds the previous page's value.
                        mView.decorateReservationListSuccess(result, isPage)
                        hasNextPage = data.has_next
                    }
                }
            }
        })
    }




    /**
     * 收藏装饰文档
     */
    override fun postDecorateCollectionAdd(positionId: String, collectionType: String) {
        val map = mapOf(
            "position_id" to positionId,
            "collection_type" to collectionType
        )
        // Any non-null BaseBean counts as success; its contents are not inspected.
        mainService.postDecorateCollectionAdd(map, object : ComResultListener<BaseBean>(mView as Viewable) {
            override fun success(result: BaseBean?) {
                if (result != null) {
                    mView.decorateCollectionAddSuccess()
                }
            }
        })
    }




    /**
     * 取消收藏装饰文档
     */
    override fun deleteDecorateCollectionCancel(positionId: String) {
        val map = mapOf(
            "position_id" to positionId
        )
        mainService.deleteDecorateCollectionCancel(map, object : ComResultListener<BaseBean>(mView as Viewable) {
            override fun success(result: BaseBean?) {
                if (result != null) {
                    mView.decorateCollectionCancelSuccess()
                }
            }
        })
    }



    override fun getDesignerDetails(positionId: String) {
        // The coordinates saved in shared preferences under "longitude" and "latitude" are sent as
        // read, and position_type is fixed at 1.
        val longitude = SharePreferencesUtil.getString(mView.targetActivity as Context, "longitude")
        val latitude = SharePreferencesUtil.getString(mView.targetActivity as Context, "latitude")
        val map = mapOf(
            "position_id" to positionId,
            "position_type" to 1,
            "longitude" to longitude,
            "latitude" to latitude
        )
        mainService.getPositionDetails(map, object : ComResultListener<PositionDetailsBean>(mView as Viewable) {
            override fun success(result: PositionDetailsBean?) {
                if (result != null) {
                    mView.designerDetailsSuccess(result)
                }
            }

        })
    }

    /**
     * The only place pageStr grows; it sends no request by itself.
     */
    override fun addPageStr() {
        pageStr += 1
    }

    override fun addFootPrint(positionId: String) {
        val map = mapOf(
                "designer_id" to positionId
        )
        // isLoading and isToast are overridden to return false, and success ignores the result, so
        // no view method follows a footprint.
        this@DesignerHomePresenter.mainService.addFootPrintGoodsData(map, object : ComResultListener<BaseBean>(mView as Viewable) {
            override fun isLoading(): Boolean {
                return false
            }

            override fun isToast(): Boolean {
                return false
            }

            override fun success(result: BaseBean) {
            }
        })
    }


}
