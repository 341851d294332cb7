/*
 * Declares two independent brand requests, a full list filtered by brand name and a hot list, each
 * answered by its own view callback with a non-null bean.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.BrandAllBean
import com.tallafen.banji.bean.BrandHotBean

interface BrandChooseContract {
    interface BrandChoosePresenter:BasePresenter{
        /**
         * brandName is non-null; getBrandHotList takes no input at all.
         */
        fun getBrandAllList(brandName: String)
        fun getBrandHotList()
    }

    interface BrandChooseView<E : BasePresenter?>: BaseView<E> {
        fun brandAllListSuccess(brandAllBean: BrandAllBean)
        fun brandHotListSuccess(brandHotBean:BrandHotBean)
    }
}
