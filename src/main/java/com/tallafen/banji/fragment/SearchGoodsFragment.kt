/*
 * Configures the shared search screen for goods names. It sets the input hint, hides hot searches
 * and supplies no history. Whichever way a term is picked, it goes back to the host activity as a
 * goods search.
 */
package com.tallafen.banji.fragment

import com.tallafen.banji.activity.SearchManagerActivity
import com.tallafen.banji.annotation.SEARCH
import com.tallafen.banji.bean.SearchHistoryData
import com.tallafen.banji.listener.SearchManagerListener

/**
 * Goods search. Every path returns to SearchManagerActivity with SEARCH_TYPE_GOODS_KEY.
 */
class SearchGoodsFragment : BaseSearchFragment(),SearchManagerListener {
    /**
     * The base fragment routes the edit, hot and history callbacks to this fragment.
     */
    override fun getListener(): SearchManagerListener {
       return this
    }

    override fun initSearchData() {
        setEditHintTitle("请输入商品名称")
    }

    /**
     * A typed term has no id, so an empty s_id is sent; a host other than SearchManagerActivity
     * makes the cast throw.
     */
    override fun onEditSearch(editStr: String) {
        (targetActivity as SearchManagerActivity).setResultOk(editStr,SearchManagerActivity.SEARCH_TYPE_GOODS_KEY,"")
    }

    /**
     * The chosen hot entry's s_id is forwarded unchanged.
     */
    override fun onHotSearch(hotStr: String,s_id: String) {
        (targetActivity as SearchManagerActivity).setResultOk(hotStr,SearchManagerActivity.SEARCH_TYPE_GOODS_KEY,s_id)
    }

    /**
     * The history entry's s_id is forwarded unchanged.
     */
    override fun onHistorySearch(historySearch: String, s_id: String) {
        (targetActivity as SearchManagerActivity).setResultOk(historySearch,SearchManagerActivity.SEARCH_TYPE_GOODS_KEY,s_id)
    }

    override val searchType get()=SEARCH.GOODS

    override fun isHotShow()=false

    /**
     * Each read creates a new empty list, so no history entries are offered.
     */
    override val historyList: MutableList<SearchHistoryData?>? get() {
        return mutableListOf()
    }
}
