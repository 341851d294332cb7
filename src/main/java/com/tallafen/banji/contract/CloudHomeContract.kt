/*
 * Declares the presenter and view for the room list screen: activity-name, filter, style and city
 * lookups, the paged room list, and collect, uncollect and like actions on a room. Each request
 * except addPageStr has its own success callback. The filter and city callbacks accept null beans,
 * so implementations must handle a missing result.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.CloudHomeActivityNameBean
import com.tallafen.banji.bean.CloudHomeFilterBean
import com.tallafen.banji.bean.CloudHomeListBean
import com.tallafen.banji.bean.DesignerStyleColorBean
import com.tallafen.banji.bean.ShopFilterBean

interface CloudHomeContract {

    interface CloudHomePresenter:BasePresenter{
        fun getCloudHomeActivityName()
        fun getCloudHomeFilter()
        fun getCloudHomeStyle()
        fun getCloudHomeCity(areaCode: String)
        fun postCloudHomeCollection(roomId:Int)
        fun deleteCloudHomeCollection(roomId:Int)
        /**
         * The parameter map allows null values, unlike the Map<String, Any> used elsewhere; paging
         * is split between the isPage flag and the separate addPageStr call.
         */
        fun getCloudHomeList(params:MutableMap<String, Any?>,isPage:Boolean)
        fun cloudHomeLike(roomId:Int, action:String)
        fun addPageStr()
    }

    interface CloudHomeView<E : BasePresenter?>: BaseView<E> {
        fun successCLoudHomeActivityName(cloudHomeActivityNameBean: CloudHomeActivityNameBean)
        fun successCloudHomeFilter(cloudHomeFilterBean:CloudHomeFilterBean?)
        fun successCloudHomeStyle(designerStyleColorBean: DesignerStyleColorBean)
        fun successCloudHomeCity(shopFilterBean: ShopFilterBean?)
        fun successCloudHomeCollectionAdd()
        fun successCloudHomeCollectionCancel()
        fun successCloudHomeList(cloudHomeListBean: CloudHomeListBean,isPage:Boolean)
        fun successCloudHomeLike(action:String)
    }
}
