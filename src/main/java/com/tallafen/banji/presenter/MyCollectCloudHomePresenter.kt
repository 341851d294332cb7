/*
 * Drives the cloud-home collection screen by sending page requests through a lazily created
 * MainService and passing the parsed results to the view. The paging state lives in pageStr and
 * hasNextPage. A refresh resets pageStr to 1, while load-more requests whatever page pageStr
 * currently holds, so the view calls addPageStr before each load-more. hasNextPage changes only
 * when a non-null response carrying data arrives, so a failed request keeps the previous value.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.CollectCloudHomeListBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.MyCollectCloudHomeContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.ToastUtils

class MyCollectCloudHomePresenter (internal val mView: MyCollectCloudHomeContract.MyCollectCloudHomeView<*>):
    MyCollectCloudHomeContract.MyCollectCloudHomePresenter {
    private val mainService: MainService by lazy { MainService(mView) }
    private var pageStr: Int = 1
    private var limitStr: String = "10"
    internal var hasNextPage: Boolean = true

    override fun start() {
    }

    override fun addPageStr() {
        pageStr++
    }

    override fun getCloudHomeCollectionList(isPage: Boolean) {
        if (!isPage){
            pageStr = 1
            getCloudHomeCollectionModel(false)
        }else{
            if (hasNextPage){
                getCloudHomeCollectionModel(true)
            }else{
                ToastUtils.showCenter(mView.targetActivity, "没有更多数据了")
            }
        }
    }

    override fun deleteCloudHomeCollectionCancel(roomId:Int) {
        val map = mapOf(
            "room_id" to roomId
        )
        // Only a non-null BaseBean reaches the view's cancel callback, and the list is not
        // reloaded here, so any refresh is up to the view.
        mainService.deleteCloudHomeCollection(map, object : ComResultListener<BaseBean>(mView){
            override fun success(result: BaseBean?) {
                result?.let {
                    mView.cloudHomeCollectionCancelSuccess()
                }
            }
        })
    }

    private fun getCloudHomeCollectionModel(isPage:Boolean){
        val map = mapOf(
            "page" to pageStr,
            "pagesize" to limitStr
        )
        mainService.getCloudHomeCollectionList(map, object : ComResultListener<CollectCloudHomeListBean>(mView){
            override fun success(result: CollectCloudHomeListBean?) {
                // Both early returns skip the view callback and the hasNextPage update, so a
                // response without data changes neither the screen nor the paging flag.
                result ?: return
                val data = result.data ?: return
                mView.collectCloudHomeListSuccess(result,isPage)
                // This runs after the view callback, so while collectCloudHomeListSuccess runs the
                // flag still holds the previous page's value.
                hasNextPage = data.has_next
            }
        })
    }

}
