/*
 * Extends BasePresenter with what a paged list screen needs: service access, a mutable parameter
 * map, the list request and page-state setters.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.common.MainService

interface BaseListPresenter: BasePresenter{
    fun getMainService(): MainService

    fun getParamsMap(): MutableMap<String, Any>

    /**
     * params is a MutableMap, so the implementation can add entries to the caller's map.
     */
    fun getDataList(params: MutableMap<String, Any>, isPage: Boolean)

    fun setPageLimit(pageLimit: Int)

    fun setHasNextPage(hasNextPage: Boolean)

    fun addPageStr()

    fun resetPageStr()
}
