/*
 * A shop-only search page that feeds BaseSearchFragment its own listener, hint text, search type
 * and history list, with the hot-search area hidden. A typed, hot or history search hands its
 * string to the host SearchManagerActivity via setResultOk, tagged with the shop search key.
 */
package com.tallafen.banji.fragment

import com.tallafen.banji.activity.SearchManagerActivity
import com.tallafen.banji.annotation.SEARCH
import com.tallafen.banji.bean.SearchHistoryData
import com.tallafen.banji.listener.SearchManagerListener

class SearchShopFragment : BaseSearchFragment(), SearchManagerListener {

    override fun getListener(): SearchManagerListener {
        return this;
    }

    override fun initSearchData() {
        setEditHintTitle("请输入商家名称")

    }

    /**
     * Typed searches have no shop id, so an empty id is passed; the cast throws ClassCastException
     * if the host is not a SearchManagerActivity.
     */
    override fun onEditSearch(editStr: String) {
        (getTargetActivity() as SearchManagerActivity).setResultOk(editStr, SearchManagerActivity.SEARCH_TYPE_SHOP_KEY, "");
    }

    override fun onHotSearch(hotStr: String, s_id: String) {
        (getTargetActivity() as SearchManagerActivity).setResultOk(hotStr, SearchManagerActivity.SEARCH_TYPE_SHOP_KEY, s_id);
    }

    override fun onHistorySearch(historySearch: String, s_id: String) {
        (getTargetActivity() as SearchManagerActivity).setResultOk(historySearch, SearchManagerActivity.SEARCH_TYPE_SHOP_KEY, s_id);
    }

    override val searchType: String get() {
        return SEARCH.SHOP
    }

    override fun isHotShow(): Boolean {
        return false;
    }

    /**
     * Each read builds a new empty list, so this page starts with no history entries.
     */
    override val historyList: MutableList<SearchHistoryData?>? get() {
        return ArrayList();
    }


}
