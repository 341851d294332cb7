/*
 * Drives the search-history screen by loading the saved searches for a search type, adding an
 * entry and deleting one. Each call goes through MainService with a ComResultListener that reports
 * back to the view. Building the lazy service also reads the user id from shared preferences, so
 * userId is filled only once mainService is first touched.
 */
package com.tallafen.banji.presenter

import android.content.Context
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.SearchHistoryBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.SearchManagerContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.SharePreferencesUtil

class SearchManagerPresenter(val mView: SearchManagerContract.SearchManagerView<*>): SearchManagerContract.SearchManagerPresenter {

    // userId is loaded together with the service on first use
    private val mainService: MainService by lazy {
        userId = SharePreferencesUtil.getString(mView.targetActivity as Context, "USER_USER_ID")
        MainService(mView as Viewable)
    }

    /**
     * Set only inside the mainService lazy block. Reading it before mainService has been accessed
     * throws UninitializedPropertyAccessException.
     */
    lateinit var userId:String

    override fun start() {
    }

    override fun getSearchList(search_type:String) {
        // The receiver mainService is evaluated before the userId argument, so the lazy block has
        // already set userId by the time it is read.
        mainService.getSearchList(userId,
                search_type,
                object : ComResultListener<SearchHistoryBean>(mView as Viewable){
                    override fun success(result: SearchHistoryBean?) {
                        // A null result is dropped without telling the view.
                        if (result != null) mView.SearchListSuccess(result)
                    }
                })
    }

    override fun postSearchAdd(search_content:String,search_type:String) {
            val map = mapOf(
                    "search_type" to search_type,
                    "search_content" to search_content)
        mainService.postSearchAdd(userId,
                map,
                object : ComResultListener<BaseBean>(mView as Viewable){
                    override fun success(result: BaseBean?) {
                        // Signals success whether or not result is null.
                        mView.SearchAddSuccess()
                    }
                })
    }

    override fun deleteSearch(id: String,search_type: String) {
        mainService.deleteSearch(id,
                userId,
                search_type,
                object : ComResultListener<BaseBean>(mView as Viewable){
                    override fun success(result: BaseBean?) {
                        mView.deleteSearchSuccess()
                    }
                })
    }
}
