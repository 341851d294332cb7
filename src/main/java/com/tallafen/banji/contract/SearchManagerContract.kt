/*
 * Contract for search history. Every request carries a search_type string alongside its other
 * input, and each request has its own view callback.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.SearchHistoryBean

/**
 * 搜索
 */
interface SearchManagerContract {

    interface SearchManagerView<E : BasePresenter> : BaseView<E> {
        /**
         * These callbacks begin with a capital letter as declared, and implementers must use the
         * names exactly.
         */
        fun SearchListSuccess(searchHistoryBean: SearchHistoryBean)
        fun SearchAddSuccess()
        fun deleteSearchSuccess()
    }

    interface SearchManagerPresenter : BasePresenter {
        fun getSearchList(search_type: String)
        fun postSearchAdd(search_content: String, search_type: String)
        fun deleteSearch(id: String, search_type: String)
    }
}
