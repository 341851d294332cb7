/*
 * Declares three independent city requests, each answered by its own view callback: a list
 * filtered by name, a hot list, and the children of one entry.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.CityListBean
import com.tallafen.banji.bean.CityListChildrenBean
import com.tallafen.banji.bean.CityListHotBean

interface CityManagerContract {

    interface CityManagerPresenter:BasePresenter{
        fun getCityListData(cityName: String)
        fun getCityHotListData()
        /**
         * The id is nullable, unlike the other inputs, so implementations must decide what a null
         * id fetches.
         */
        fun getCityChildrenData(id: String?)
    }

    interface CityManagerView<E : BasePresenter?>: BaseView<E> {
        /**
         * These callback names start with a capital letter and must be called exactly as declared.
         */
        fun CityListDataSuccess(cityListBean: CityListBean)
        fun CityHotListDataSuccess(cityListHotBean: CityListHotBean)
        fun CityChildrenDataSuccess(cityListChildrenBean: CityListChildrenBean)
    }
}
