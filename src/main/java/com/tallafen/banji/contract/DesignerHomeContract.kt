/*
 * Covers a designer's home page: details and reservations keyed by a position id, schemes keyed by
 * a designer id, adding or cancelling a collection, and recording a footprint.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.DecorateReservationListBean
import com.tallafen.banji.bean.DecorateSchemeListBean
import com.tallafen.banji.bean.PositionDetailsBean

interface DesignerHomeContract {
    interface DesignerHomePresenter : BasePresenter {
        fun getDesignerDetails(positionId: String)
        fun getDecorateSchemeList(designerId: String)
        /**
         * Only the reservation list is paged, so only its callback has an isPage parameter.
         */
        fun getDecorateReservationList(positionId: String, isPage: Boolean)
        /**
         * Takes collectionType as a String, while cancellation needs only the position id.
         */
        fun postDecorateCollectionAdd(positionId: String, collectionType: String)
        fun deleteDecorateCollectionCancel(positionId: String)
        fun addFootPrint(positionId: String)
        fun addPageStr()
    }

    interface DesignerHomeView<E : BasePresenter> : BaseView<E> {
        fun designerDetailsSuccess(positionDetailsBean: PositionDetailsBean)
        fun decorateSchemeListSuccess(decorateSchemeListBean: DecorateSchemeListBean)
        fun decorateReservationListSuccess(decorateReservationListBean: DecorateReservationListBean, isPage: Boolean)
        fun decorateCollectionAddSuccess()
        fun decorateCollectionCancelSuccess()
    }
}
