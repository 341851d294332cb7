/*
 * Callbacks for three search sources: typed text, history tags and hot tags with goods names.
 */
package com.tallafen.banji.listener;

/**
 * 搜索方式
 */
public interface SearchManagerListener {
    void onEditSearch(String content);

    //历史搜索标签
    void onHistorySearch(String searchTab, String goodsName);

    //热门搜索标签
    void onHotSearch(String searchTab, String goodsName);

}
