/*
 * Fetches a paged list from MainService for its view, filtered by a city code and position type
 * read from shared preferences. The view drives paging: a refresh resets to page 1, while a paging
 * call uses whatever page addPageStr has advanced to. Each response with data goes to the view
 * with its paging flag. Its has_next value decides whether the next paging call hits the network
 * or only shows a toast.
 */
package com.tallafen.banji.presenter

import android.content.Context

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.CloudHomeSignListBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.CloudHomeSignListContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils

class CloudHomeSignListPresenter(private val mView: CloudHomeSignListContract.CloudHomeSignListView<*>) : CloudHomeSignListContract.CloudHomeSignListPresenter {

    /**
     * Read lazily on the first request, so later preference changes are not seen by this presenter
     * instance.
     */
    private val areaCode: String by lazy { SharePreferencesUtil.getString(mView.targetActivity as Context, "AD_CITY_CODE") }
    private val positionType by lazy { SharePreferencesUtil.getString(mView.targetActivity as Context, "POSITION_TYPE") }

    override fun start() {

    }

    private val mainService by lazy {
        MainService(mView as Viewable)
    }

    private var pageStr = 1
    private val limitStr = "10"
    private var hasNextPage = true

    /**
     * Only moves the counter, e.g. from page 1 to 2; nothing is sent until
     * getCloudHomeSignList(true).
     */
    override fun addPageStr() {
        pageStr++
    }

    override fun getCloudHomeSignList(isPage: Boolean) {
        if (!isPage) {
            pageStr = 1
            getCloudHomeSignListModel(false)
        } else if (hasNextPage){
            //如果是翻页请求(即不是第一页)，根据本地有没有更多数据标志决定要不要请求网络
            getCloudHomeSignListModel(true)
        } else {
            ToastUtils.showCenter(mView.targetActivity as Context, "没有更多数据了")
        }
    }

    private fun getCloudHomeSignListModel(isPage:Boolean) {
        // A blank stored city code is sent as "0", and the page size is fixed at 10.
        val map = mapOf("page" to pageStr.toString(),
                        "pagesize" to limitStr,
                        "adcode" to if (StringUtil.isBlank(areaCode)){"0"}else{areaCode},
                        "position_type" to positionType)
        mainService.getCloudHomeSignListModel(map, object: ComResultListener<CloudHomeSignListBean>(mView as Viewable){
            override fun success(result: CloudHomeSignListBean?) {
                if (result != null && result.data != null) {
                    mView.successCloudHomeSignList(result,isPage)
                    // Updated only on a success with data, after the view is told, so a refresh or
                    // failed call keeps the old flag until then.
                    hasNextPage = result.data!!.has_next
                }
            }
        })
    }
}
