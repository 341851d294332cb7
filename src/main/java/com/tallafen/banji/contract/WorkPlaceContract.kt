/*
 * Declares one map-driven workplace request, answered by successWokPlace with a nullable
 * WorkPlaceBean. The compiler does not check the map's keys.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.WorkPlaceBean

interface WorkPlaceContract {
    interface WorkPlacePresenter : BasePresenter {
        fun getWorkPlace(map: Map<String, Any>)
    }

    interface WorkPlaceView<E : BasePresenter> : BaseView<E> {
        fun successWokPlace(workPlaceBean: WorkPlaceBean?)
    }
}
