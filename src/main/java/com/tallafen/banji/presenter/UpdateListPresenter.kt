/*
 * Lists app versions page by page and deletes a version by id. getUpdateList either restarts at
 * page 1 or, when paging, requests pageStr only while the last response reported another page.
 * addPageStr must be called before a paging request so that a new page is fetched. Each page goes
 * to the view with its isPage flag, and then hasNextPage takes the response's has_next.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.UpdateBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.UpdateListContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.ToastUtils

class UpdateListPresenter(private val mView:UpdateListContract.UpdateListView<*>):UpdateListContract.UpdateListPresenter {

    private val mainService by lazy { MainService(mView as Viewable) }

    /**
     * 分页参数
     */
    private var pageStr:Int = 1

    private val limitStr:String = "10"

    /**
     * 是否为最后一页数据
     */
    private var hasNextPage:Boolean = true

    override fun start() {
    }

    /**
     * 分页进行相加
     */
    override fun addPageStr(){
        pageStr++
    }

    override fun getUpdateList(isPage: Boolean) {
        if(isPage){
            // hasNextPage mirrors has_next, so true lets the next page load. It starts true so the
            // first paging call goes through.
            if(hasNextPage){
                getUpdateListUrl(true)
            }else{
                ToastUtils.showCenter(mView.getTargetActivity(),"没有更多数据了")
            }
        }else{
            pageStr = 1
            getUpdateListUrl(false)
        }
    }

    override fun setAppVersionDelete(versionsId: String) {
        mainService.setAppVersionDelete(versionsId,object : ComResultListener<BaseBean>(mView as Viewable){
            override fun success(result: BaseBean?) {
                // Deletion is reported only when the response body is non-null; its contents are
                // not checked.
                if(result != null ){
                    mView.setAppVersionDeleteSuccess()
                }
            }
        })
    }

    private fun getUpdateListUrl(isPage: Boolean){
        // The page number is sent as text with a fixed page size. For example, pageStr 3 is sent
        // as "3" with "10".
        mainService.getAppVersionList(pageStr.toString(),limitStr,object :ComResultListener<UpdateBean>(mView as Viewable){
            override fun success(result: UpdateBean?) {
                result?.let {
                    mView.getUpdateListSuccess(isPage,result)
                    hasNextPage = it.data.has_next
                }
            }
        })
    }
}
