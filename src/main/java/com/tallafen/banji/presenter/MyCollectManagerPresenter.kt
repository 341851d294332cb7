/*
 * Loads and cancels general collections of a type chosen by the caller, using MainService methods
 * that take string arguments instead of a map. The collection_type is passed through on every
 * request. pageStr is converted to text, so page 2 is sent as "2" with a page size of "10". A
 * refresh resets to page 1, while load-more depends on hasNextPage, which each non-null response
 * sets after the view has been updated.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.CollectionListBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.MyCollectManagerContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.ToastUtils

class MyCollectManagerPresenter (internal val mView: MyCollectManagerContract.MyCollectManagerView<*>):
    MyCollectManagerContract.MyCollectManagerPresenter {
    private var pageStr: Int = 1
    private var limitStr: String = "10"
    internal var hasNextPage:Boolean = true
    private val mainService: MainService by lazy { MainService(mView) }

    override fun start() {

    }

    override fun addPageStr() {
        pageStr++
    }

    override fun getCollectionListData(collection_type: String, isPage: Boolean) {
        if (!isPage){
            pageStr = 1
            getCollectionData(collection_type,false)
        }else{
            if (hasNextPage){
                getCollectionData(collection_type,true)
            }else{
                ToastUtils.showCenter(mView.targetActivity, "没有更多数据了")
            }
        }
    }

    private fun getCollectionData(collection_type: String, isPage: Boolean) {
        // Unlike the other collect presenters, the page, size and type go as separate positional
        // arguments in the order type, page, size.
        mainService.getCollectionListData(collection_type,pageStr.toString(),limitStr,
                object : ComResultListener<CollectionListBean>(mView) {
                    override fun success(result: CollectionListBean?) {
                        result?.let {
                            mView.collectionListDataSuccess(it,isPage)
                            // This is read after collectionListDataSuccess, so the view callback
                            // still sees the previous page's flag.
                            hasNextPage = it.data.has_next
                        }

                    }
                })
    }

    override fun deleteCollectionCancel(collection_id: String) {
        // Cancelling needs only collection_id, and only a non-null reply triggers
        // collectionCancelSuccess.
        mainService.deleteCollectionCancel(collection_id, object : ComResultListener<BaseBean>(mView) {
            override fun success(result: BaseBean?) {
                result?.let {
                    mView.collectionCancelSuccess()
                }
            }
        })
    }
}
