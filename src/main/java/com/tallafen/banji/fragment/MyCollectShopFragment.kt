/*
 * Shows the user's collected stores in a pull-to-refresh list and lets them cancel a collection,
 * switching between the list and an empty-state text as the count changes. The view is wired
 * first: the SpringView reports pulls to this fragment, and the RecyclerView shows the lazily
 * built adapter. Then initData creates the presenter and asks for the first page. The presenter
 * answers through the two success callbacks, which fill or trim the adapter. A cancellation spans
 * two steps, the dialog confirmation and the later success callback, which share the row index
 * kept in itemPosition.
 */
package com.tallafen.banji.fragment

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.R
import com.tallafen.banji.adapter.MyCollectShopAdapter
import com.tallafen.banji.base.BaseFragment
import com.tallafen.banji.bean.CollectionListBean
import com.tallafen.banji.contract.MyCollectManagerContract
import com.tallafen.banji.presenter.MyCollectManagerPresenter
import com.tallafen.banji.utils.DialogUtils
import com.tallafen.banji.utils.ToastUtils
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView

class MyCollectShopFragment : BaseFragment<MyCollectManagerContract.MyCollectManagerPresenter>(), MyCollectManagerContract.MyCollectManagerView<MyCollectManagerContract.MyCollectManagerPresenter>, SpringView.OnFreshListener {

    private val myCollectShopAdapter: MyCollectShopAdapter by lazy { MyCollectShopAdapter(this) }
    /**
     * Index of the row whose cancellation was last confirmed; collectionCancelSuccess removes the
     * adapter entry at this index.
     */
    private var itemPosition=0
    override fun initView(view: View) {
        requireView().findViewById<SpringView>(R.id.sv_collect_shop).apply {
            setHeader(DefaultHeader(mContext))
            setFooter(DefaultFooter(mContext))
            type = SpringView.Type.FOLLOW
            setListener(this@MyCollectShopFragment)
        }
        requireView().findViewById<RecyclerView>(R.id.rv_collect_shop).apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = myCollectShopAdapter
        }
    }

    override fun getLayoutId()=R.layout.app_fragment_my_collect_shop

    override fun initData() {
        // The presenter must exist before any request, including those from onRefresh and
        // onLoadmore, so it is assigned here ahead of the first fetch.
        prsenter = MyCollectManagerPresenter(this)
        // collectionType is declared lower down, but its initializer runs at construction, so it
        // already holds "2" here; false means the result replaces the list.
        prsenter.getCollectionListData(collectionType, false)
        // The callback reports the row's collectId, storeId, position, an action type and isSale;
        // only type 0 is acted on, and every other type is ignored.
        myCollectShopAdapter.itemCallBack { collectId, storeId, position, type, isSale -> when (type) {
            0 -> {

                // Nothing changes until the user confirms; then the cancel request is sent and the
                // row's position is stored for the success callback.
                DialogUtils.showDeleteDialog(this, "是否取消该条收藏") { _ ->
                    prsenter.deleteCollectionCancel(collectId)
                    itemPosition=position

                }
            }
        }
        }
    }

    /**
     * isPage false replaces the adapter data, and true appends the new page, so 10 shown stores
     * plus a page of 10 gives 20.
     */
    override fun collectionListDataSuccess(collectionListBean: CollectionListBean, isPage: Boolean) {
        if (!isPage) {
            myCollectShopAdapter.setDataList(collectionListBean.data.store_list)
        } else {
            myCollectShopAdapter.update(collectionListBean.data.store_list)
        }
        // The empty text, the list and the background colour are switched together, so the page is
        // never half in one state.
        if (myCollectShopAdapter.itemCount > 0) {
            requireView().findViewById<TextView>(R.id.tv_collect_shop_empty).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_collect_shop).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.cl_collect_shop).setBackgroundColor(ContextCompat.getColor(mContext,R.color.cl_f8f8f8))
        } else {
            requireView().findViewById<TextView>(R.id.tv_collect_shop_empty).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_collect_shop).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.cl_collect_shop).setBackgroundColor(ContextCompat.getColor(mContext,R.color.cl_FFFFFF))
        }
        // Any non-null delete_name_list is inserted into the message through its string form.
        if (collectionListBean.data.delete_name_list != null){
            DialogUtils.showSureDialog(this,"抱歉您所收藏的${collectionListBean.data.delete_name_list}已下架或删除"){}
        }
    }

    /**
     * The row is removed from the adapter's dataList by the stored index, and the whole list is
     * then redrawn.
     */
    override fun collectionCancelSuccess() {
        ToastUtils.showCenter(mContext, "取消成功")
        myCollectShopAdapter.dataList.removeAt(itemPosition)
        myCollectShopAdapter.notifyDataSetChanged()
        // Only the switch to empty is needed, since removing a row can never make an empty list
        // non-empty.
        if (myCollectShopAdapter.itemCount == 0) {
            requireView().findViewById<TextView>(R.id.tv_collect_shop_empty).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_collect_shop).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.cl_collect_shop).setBackgroundColor(ContextCompat.getColor(mContext,R.color.cl_FFFFFF))
        }

    }

    /**
     * Sent as the collection type with every list request from this fragment.
     */
    private val collectionType: String = "2"
    /**
     * The presenter's page is advanced before the request, and true makes the result append; the
     * SpringView is closed at once rather than when data arrives.
     */
    override fun onLoadmore() {
        prsenter.addPageStr()
        prsenter.getCollectionListData(collectionType, true)
        requireView().findViewById<SpringView>(R.id.sv_collect_shop).onFinishFreshAndLoad()
    }

    /**
     * false makes the response replace the current list.
     */
    override fun onRefresh() {
        prsenter.getCollectionListData(collectionType, false)
        requireView().findViewById<SpringView>(R.id.sv_collect_shop).onFinishFreshAndLoad()
    }

}
