package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView

interface MyFootPrintContract {

    interface MyFootPrintPresenter : BasePresenter {
        //获取我的足迹列表
        fun getFootPrintList(footPrintType: Int, endDate: Long, isPage: Boolean)

        //删除我的浏览记录
        fun deleteFootPrintGoodsData(footPrintIds: List<Long>)

        fun addPageStr()

    }

    /**
     * footPrintBean is typed Any, so implementations must cast it; loadedType is passed
     * alongside it.
     */
    interface MyFootPrintView<E : BasePresenter?> : BaseView<E> {
        //获取我的足迹列表
        fun footPrintListSuccess(
            loadedType: Int,
            isPage: Boolean,
            footPrintBean: Any
        )


        //删除我的浏览记录
        fun footPrintDeleteSuccess()

    }
}
