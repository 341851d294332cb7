package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.common.MainService

interface BaseListPresenter: BasePresenter{
    val mainService: MainService

    /**
     * This map is read-only, so callers pass a mutable map to getDataList rather than editing this
     * one.
     */
    val paramsMap: Map<String, Any>

    fun getDataList(params: MutableMap<String, Any>, isPage: Boolean)

    fun setPageLimit(pageLimit: Int)

    fun setLastData(isLastData: Boolean)

    fun addPageStr()

    fun resetPageStr()
}
