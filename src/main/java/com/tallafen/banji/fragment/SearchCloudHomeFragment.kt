/*
 * Configures the shared search screen for cloud-house names. It sets the input hint, turns off hot
 * searches and gives an empty history. Each chosen term, whether typed, hot or from history, is
 * handed to the host activity.
 */
package com.tallafen.banji.fragment

import com.tallafen.banji.activity.SearchManagerActivity
import com.tallafen.banji.annotation.SEARCH
import com.tallafen.banji.bean.SearchHistoryData
import com.tallafen.banji.listener.SearchManagerListener

/**
 * Cloud-house search. Every path returns to SearchManagerActivity with SEARCH_TYPE_CLOUD_HOME_KEY.
 */
class SearchCloudHomeFragment :BaseSearchFragment(), SearchManagerListener {

    /**
     * The base fragment gets its search callbacks from this fragment itself.
     */
    override fun getListener(): SearchManagerListener {
        return this
    }

    override fun initSearchData() {
        setEditHintTitle("请输入云屋名称")
    }

    /**
     * A typed search has no server id, so an empty s_id is passed; the host must be a
     * SearchManagerActivity, or the cast throws.
     */
    override fun onEditSearch(editStr: String) {
        (targetActivity as SearchManagerActivity).setResultOk(editStr,SearchManagerActivity.SEARCH_TYPE_CLOUD_HOME_KEY,"")
    }

    /**
     * The hot entry's s_id is passed through to the result.
     */
    override fun onHotSearch(hotStr: String, s_id: String) {
        (targetActivity as SearchManagerActivity).setResultOk(hotStr,SearchManagerActivity.SEARCH_TYPE_CLOUD_HOME_KEY,s_id)
    }

    /**
     * The history entry's s_id is passed through in the same way.
     */
    override fun onHistorySearch(historySearch: String, s_id: String) {
        (targetActivity as SearchManagerActivity).setResultOk(historySearch,SearchManagerActivity.SEARCH_TYPE_CLOUD_HOME_KEY,s_id)
    }

    override val searchType: String get() {
        return SEARCH.CLOUD_HOME
    }

    override fun isHotShow(): Boolean {
        return false
    }

    /**
     * A new empty list is returned on every read, so no history is supplied.
     */
    override val historyList: MutableList<SearchHistoryData?>? get() {
        return mutableListOf()
    }


}
