/*
 * Drives the cloud-home list screen: each method sends one request through a lazily created
 * MainService and passes the response to the view, mostly only when it and its data are non-null.
 * Listing is paged. The page counter and hasNextPage are shared between getCloudHomeList,
 * addPageStr and the list response handler, so the caller advances the page before asking for
 * more.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.CloudHomeActivityNameBean
import com.tallafen.banji.bean.CloudHomeFilterBean
import com.tallafen.banji.bean.CloudHomeListBean
import com.tallafen.banji.bean.DesignerStyleColorBean
import com.tallafen.banji.bean.ShopFilterBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.CloudHomeContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils

class CloudHomePresenter(private val mView: CloudHomeContract.CloudHomeView<*>) : CloudHomeContract.CloudHomePresenter {
    /**
     * Read from shared preferences once, on first use, so later changes to the stored value are
     * not picked up by this presenter instance.
     */
    private val areaCode by lazy { SharePreferencesUtil.getString(mView.targetActivity,"AD_CITY_CODE") }
    private val positionType by lazy { SharePreferencesUtil.getString(mView.targetActivity,"POSITION_TYPE") }
    private val mainService by lazy { MainService(mView) }
    /**
     * The page number sent as "page" starts at 1 and goes back to 1 on every non-paged load.
     */
    private var pageStr = 1
    private val limitStr="10"
    /**
     * Set from the last list response's has_next. A paged load sends no request while it is false.
     */
    private var hasNextPage = true

    override fun start() {

    }
    /**
     * Only increments. getCloudHomeList never moves the page itself, so call this before a paged
     * request: after page 1 it becomes 2, then getCloudHomeList(params, true) sends page=2.
     */
    override fun addPageStr() {
        pageStr++

    }

    override fun getCloudHomeList(params: MutableMap<String, Any?>, isPage: Boolean) {
        // A non-paged call is a fresh load: it starts from page 1 and requests whatever
        // hasNextPage holds.
        if (!isPage) {
            pageStr = 1;
            getCloudHomeModel(params, isPage)
        } else {
            if (hasNextPage) {
                getCloudHomeModel(params, isPage)
            } else {
                // Past the last page only a centered toast is shown and no request is sent.
                ToastUtils.showCenter(mView.targetActivity, "没有更多数据了")
            }
        }
    }
    override fun getCloudHomeActivityName() {
        // A blank stored city code is sent as "0"; position_type is sent as stored.
        mainService.getCloudHomeActivityName(mapOf("adcode" to if(StringUtil.isBlank(areaCode)){
            "0"
        }else{
            areaCode
        },"position_type" to positionType), object : ComResultListener<CloudHomeActivityNameBean>(mView) {
            override fun success(t: CloudHomeActivityNameBean?) {
                if (t!=null&&t.data != null) {
                    mView.successCLoudHomeActivityName(t)
                }
            }
        })
    }
    override fun getCloudHomeFilter() {
        mainService.getCloudHomeFilter(object : ComResultListener<CloudHomeFilterBean>(mView) {
            override fun success(t: CloudHomeFilterBean?) {
                if (t!=null && t.data != null) {
                    mView.successCloudHomeFilter(t)
                }
            }
        })
    }

    override fun getCloudHomeCity(areaCode:String) {
        mainService.getShopFilter(areaCode,object : ComResultListener<ShopFilterBean>(mView) {
            override fun success(t: ShopFilterBean?) {
                // Unlike the other handlers here, this passes the response to the view even when
                // it is null.
                mView.successCloudHomeCity(t)
            }
        })
    }

    private fun getCloudHomeModel(params: MutableMap<String, Any?>, isPage: Boolean) {
        // Writes into the caller's own map, so that map still carries page and pagesize
        // afterwards.
        params.put("page",pageStr)
        params.put("pagesize",limitStr)
        mainService.getCloudHomeModel(params,object : ComResultListener<CloudHomeListBean>(mView) {
            override fun success(t: CloudHomeListBean?) {
                t?.also { bean ->
                    val m=bean.data
                    m?.also {
                        // The view gets isPage so it can tell a fresh load from a further page.
                        // hasNextPage is updated only after this call, and only when data is
                        // non-null.
                        mView.successCloudHomeList(bean, isPage)
                        hasNextPage = m.has_next
                    }
                }

            }
        })
    }

    override fun cloudHomeLike(roomId: Int, action: String) {
        mainService.cloudHomeLike(mapOf("room_id" to roomId,"action" to action),object :ComResultListener<BaseBean>(mView){
            override fun success(t: BaseBean?) {
                t?.also {
                    // The action that was sent is passed back, so the view knows which state the
                    // request applied.
                    mView.successCloudHomeLike(action)
                }
            }
        })
    }

    override fun postCloudHomeCollection(roomId: Int) {
        mainService.postCloudHomeCollection(mapOf("room_id" to roomId),object :ComResultListener<BaseBean>(mView){
            override fun success(t: BaseBean?) {
                t?.also {
                    mView.successCloudHomeCollectionAdd()
                }
            }
        })
    }

    override fun deleteCloudHomeCollection(roomId: Int) {
        mainService.deleteCloudHomeCollection(mapOf("room_id" to roomId),object :ComResultListener<BaseBean>(mView){
            override fun success(t: BaseBean?) {
                t?.also {
                    mView.successCloudHomeCollectionCancel()
                }
            }
        })
    }

    override fun getCloudHomeStyle() {
        mainService.getDesignerStyle(object : ComResultListener<DesignerStyleColorBean>(mView) {
            override fun success(t: DesignerStyleColorBean?) {
                t?.also {
                    if (it.data != null) {
                        mView.successCloudHomeStyle(it)
                    }

                }
            }
        })
    }

}
