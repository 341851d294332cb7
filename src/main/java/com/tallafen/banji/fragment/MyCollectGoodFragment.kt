/*
 * Shows the user's collected goods in a pull-to-refresh list, with cancelling a collection and
 * opening a product's details. initData creates the presenter, loads the list for collectionType
 * and handles the adapter's item events by type. Results arrive in collectionListDataSuccess,
 * which either replaces or extends the adapter, switches between the list and the empty text, and
 * reports removed items in a dialog. A confirmed cancel goes to the presenter, and its success
 * triggers a fresh non-paged load.
 */
package com.tallafen.banji.fragment

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.R
import com.tallafen.banji.activity.GoodsDetailsActivity
import com.tallafen.banji.adapter.MyCollectGoodsMainAdapter
import com.tallafen.banji.base.BaseFragment
import com.tallafen.banji.bean.CollectionListBean
import com.tallafen.banji.contract.MyCollectManagerContract
import com.tallafen.banji.presenter.MyCollectManagerPresenter
import com.tallafen.banji.utils.DialogUtils
import com.tallafen.banji.utils.ToastUtils
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView

class MyCollectGoodFragment : BaseFragment<MyCollectManagerContract.MyCollectManagerPresenter>(),
    MyCollectManagerContract.MyCollectManagerView<MyCollectManagerContract.MyCollectManagerPresenter>,
    SpringView.OnFreshListener {

    private val myCollectGoodsMainAdapter: MyCollectGoodsMainAdapter by lazy {
        // The adapter is given the fragment itself rather than mContext; it is created lazily on
        // first access in initView.
        MyCollectGoodsMainAdapter(this)
    }

    /**
     * Set to the position of the item whose cancel was confirmed in the dialog.
     */
    private var itemPosition: Int = 0

    /**
     * Passed with every list request this fragment makes, so refresh, load-more and the reload
     * after a cancel all ask for the same collection type.
     */
    private val collectionType: String = "1"

    override fun getLayoutId(): Int {
        return R.layout.app_fragment_my_collect_goods
    }

    override fun initView(view: View) {
        requireView().findViewById<SpringView>(R.id.sv_collect_goods).setHeader(DefaultHeader((mContext)))
        requireView().findViewById<SpringView>(R.id.sv_collect_goods).setFooter(DefaultFooter((mContext)))
        requireView().findViewById<SpringView>(R.id.sv_collect_goods).setType(SpringView.Type.FOLLOW)
        requireView().findViewById<SpringView>(R.id.sv_collect_goods).setListener(this)
        with(requireView().findViewById<RecyclerView>(R.id.rv_collect_goods)) {
            layoutManager = LinearLayoutManager(mContext)
            adapter = myCollectGoodsMainAdapter
        }
    }

    override fun initData() {
        // prsenter is only assigned here, so the refresh, load-more and item handlers rely on
        // initData having run first.
        prsenter = MyCollectManagerPresenter(this)
        prsenter.getCollectionListData(collectionType, false)
        // The adapter reports the collection id, goods id, row position and an action type; type 0
        // asks to cancel, type 1 opens details, and other values are ignored.
        myCollectGoodsMainAdapter.itemCallBack { collectId, goodsId, position, type ->
            when (type) {
                0 -> {
                    // The cancel request and the saved position happen only inside the dialog's
                    // callback, so nothing is sent unless the dialog invokes it.
                    DialogUtils.showDeleteDialog(this, "是否取消该条收藏") {
                        prsenter.deleteCollectionCancel(collectId)
                        itemPosition = position
                    }
                }
                1 -> {
                    GoodsDetailsActivity.inetentActivity(mContext, goodsId)
                }
                else -> {}
            }
        }
    }

    override fun collectionListDataSuccess(
        collectionListBean: CollectionListBean,
        isPage: Boolean
    ) {
        // A first load or refresh (isPage false) replaces the adapter's rows with setDataList; a
        // load-more hands store_list to update instead.
        if (!isPage) {
            myCollectGoodsMainAdapter.setDataList(collectionListBean.data.store_list)
        } else {
            myCollectGoodsMainAdapter.update(collectionListBean.data.store_list)
        }

        // itemCount is checked after the data change, so the empty state reflects the whole list,
        // not just this page.
        if (myCollectGoodsMainAdapter.itemCount > 0) {
            requireView().findViewById<TextView>(R.id.tv_collect_goods_empty).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_collect_goods).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.cl_collect_goods).setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.cl_f8f8f8
                )
            )
        } else {
            requireView().findViewById<TextView>(R.id.tv_collect_goods_empty).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_collect_goods).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.cl_collect_goods).setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.cl_FFFFFF
                )
            )
        }

        // Shown whenever delete_name_list is non-null; its value is interpolated directly into the
        // message, and the confirm callback does nothing.
        if (collectionListBean.data.delete_name_list != null) {
            DialogUtils.showSureDialog(
                this,
                "抱歉您所收藏的${collectionListBean.data.delete_name_list}已下架或删除"
            ) {
            }
        }
    }

    override fun collectionCancelSuccess() {
        ToastUtils.showCenter(mContext, "取消成功")
        // Reloads with isPage false, the same request a pull-down refresh makes.
        prsenter.getCollectionListData(collectionType, false)
    }

    override fun onLoadmore() {
        // The page is advanced before the paged request; the spinner is finished immediately after
        // the call, not when the result arrives.
        prsenter.addPageStr()
        prsenter.getCollectionListData(collectionType, true)
        requireView().findViewById<SpringView>(R.id.sv_collect_goods).onFinishFreshAndLoad()
    }

    override fun onRefresh() {
        prsenter.getCollectionListData(collectionType, false)
        requireView().findViewById<SpringView>(R.id.sv_collect_goods).onFinishFreshAndLoad()
    }
}
