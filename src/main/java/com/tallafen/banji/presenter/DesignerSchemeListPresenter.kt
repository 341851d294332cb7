/*
 * Drives a designer's scheme list screen. It loads schemes for a position id page by page and
 * sends support actions, passing non-null replies to mView. A fresh load resets pageStr to 1, and
 * addPageStr must be called before each paged load. Each reply with data stores has_next in
 * hasNextPage, which gates later paged loads.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.DecorateSchemeListBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.DesignerSchemeListContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.ToastUtils

class DesignerSchemeListPresenter(private val mView: DesignerSchemeListContract.DesignerSchemeListView<*>):
    DesignerSchemeListContract.DesignerSchemeListPresenter {

    private val mainService: MainService by lazy { MainService(mView as Viewable) }

    // 默认第一页
    private var pageStr = 1
    // 默认一页十条数据
    private val limitStr = "10"
    // 默认还有更多数据
    private var hasNextPage = true

    override fun addPageStr() {
        pageStr += 1
    }


    override fun start() {
    }

    override fun getDecorateSchemeList(designerId: String, isPage: Boolean) {
        if (!isPage) {
            // Only the page is reset; hasNextPage keeps its old value until this reply lands.
            pageStr = 1
            getDecorateSchemeData(designerId, false)
        } else {
            if (hasNextPage) {
                getDecorateSchemeData(designerId, true)
            } else {
                // Reached only after a reply with data reported has_next false, and no request is
                // sent.
                ToastUtils.showCenter(mView.targetActivity, "没有更多数据了")
            }
        }
    }


    override fun putDecorateSupported(schemeId: String, selectType: Int) {
        val param = mapOf<String, Any?>(
            "scheme_id" to schemeId,
            "select_type" to selectType
        )
        mainService.putDecorateSupported(param, object : ComResultListener<BaseBean>(mView as Viewable) {
            override fun success(result: BaseBean?) {
                if (result != null) {
                    mView.decorateSupportedSuccess()
                }
            }
        })
    }


    private fun getDecorateSchemeData(designerId: String, isPage: Boolean) {
        // The designerId is sent under the key position_id, with page as the Int pageStr and
        // pagesize as the String "10".
        val param = mapOf<String, Any?>(
            "position_id" to designerId,
            "page" to pageStr,
            "pagesize" to limitStr
        )
        mainService.getDecorateSchemeList(param, object : ComResultListener<DecorateSchemeListBean>(mView as Viewable) {
            override fun success(results: DecorateSchemeListBean?) {
                if (results != null) {
                    val commentData = results.data
                    if (commentData != null) {
                        mView.decorateSchemeListSuccess(results, isPage)
                        // Updated after the view callback and only when data is non-null.
                        hasNextPage = commentData.has_next
                    }
                }
            }
        })
    }

}
