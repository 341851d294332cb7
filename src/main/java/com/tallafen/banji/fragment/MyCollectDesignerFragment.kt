/*
 * Shows the user's collected designer positions in a pull-to-refresh list and lets them cancel a
 * collection. initView wires the SpringView and RecyclerView, then initData creates the presenter,
 * requests the first list and registers the adapter's item callback. Refresh and load-more ask the
 * presenter for data, and results come back through collectPositionListSuccess, which fills the
 * adapter and switches between the list and the empty text. After a successful cancel the list is
 * requested again as a non-paged load.
 */
package com.tallafen.banji.fragment

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.R
import com.tallafen.banji.adapter.CollectDesignerAdapter
import com.tallafen.banji.base.BaseFragment
import com.tallafen.banji.bean.CollectionPositionBean
import com.tallafen.banji.bean.CraftsmanListBean
import com.tallafen.banji.contract.MyCollectDesignerContract
import com.tallafen.banji.presenter.MyCollectDesignerPresenter
import com.tallafen.banji.utils.ToastUtils
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView

class MyCollectDesignerFragment : BaseFragment<MyCollectDesignerContract.MyCollectDesignerPresenter>(),
    MyCollectDesignerContract.MyCollectDesignerView<MyCollectDesignerContract.MyCollectDesignerPresenter>,
    SpringView.OnFreshListener {

    /**
     * Built on first access, which happens in initView, so mContext must already be set when the
     * view is initialised.
     */
    private val collectDesignerAdapter: CollectDesignerAdapter<CraftsmanListBean> by lazy {
        CollectDesignerAdapter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_collect_designer
    }

    override fun initView(view: View) {
        // FOLLOW type with both a header and a footer enables pull-down refresh and pull-up
        // load-more; setListener routes both events to onRefresh and onLoadmore below.
        requireView().findViewById<SpringView>(R.id.sv_collect_designer).setHeader(DefaultHeader((mContext)))
        requireView().findViewById<SpringView>(R.id.sv_collect_designer).setFooter(DefaultFooter((mContext)))
        requireView().findViewById<SpringView>(R.id.sv_collect_designer).setType(SpringView.Type.FOLLOW)
        requireView().findViewById<SpringView>(R.id.sv_collect_designer).setListener(this)
        with(requireView().findViewById<RecyclerView>(R.id.rv_collect_designer)) {
            layoutManager = LinearLayoutManager(mContext)
            adapter = collectDesignerAdapter
        }
    }

    override fun initData() {
        // prsenter is only assigned here, so onRefresh, onLoadmore and the item callback all
        // depend on initData having run first.
        prsenter = MyCollectDesignerPresenter(this)
        prsenter.getCollectPositionList(false)

        // Any item event cancels that item's collection using its collection_id and position_id;
        // the second callback argument is ignored and no confirmation is asked.
        collectDesignerAdapter.itemCallBack { collectionPosition, _ ->
            prsenter.deleteDecorateCollectionCancel(collectionPosition.collection_id, collectionPosition.position_id)
        }
    }

    override fun onLoadmore() {
        // addPageStr runs before the paged request so the presenter's page value is advanced
        // first; the spinner is finished right after the request is issued, not in the success
        // callback.
        prsenter.addPageStr()
        prsenter.getCollectPositionList(true)
        requireView().findViewById<SpringView>(R.id.sv_collect_designer).onFinishFreshAndLoad()
    }

    override fun onRefresh() {
        prsenter.getCollectPositionList(false)
        requireView().findViewById<SpringView>(R.id.sv_collect_designer).onFinishFreshAndLoad()
    }

    override fun collectPositionListSuccess(collectionPositionBean: CollectionPositionBean, isPage: Boolean) {
        val data = collectionPositionBean.data
        // The adapter receives the inverse of isPage: a refresh or first load (false) passes true,
        // a load-more (true) passes false. itemCount is read after this call, so the check below
        // sees the list as updated.
        collectDesignerAdapter.update(data.data, !isPage)

        // Non-empty: hide the empty text and show the list on the cl_f8f8f8 background; empty:
        // show the text, hide the list and use cl_FFFFFF.
        if (collectDesignerAdapter.itemCount > 0) {
            requireView().findViewById<TextView>(R.id.tv_collect_designer_empty).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_collect_designer).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.cl_collect_designer).setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.cl_f8f8f8
                )
            )
        } else {
            requireView().findViewById<TextView>(R.id.tv_collect_designer_empty).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_collect_designer).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.cl_collect_designer).setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.cl_FFFFFF
                )
            )
        }
    }

    override fun decorateCollectionCancelSuccess() {
        ToastUtils.showCenter(mContext, "取消成功")
        // Re-requests the list with isPage false, the same call a pull-down refresh makes.
        prsenter.getCollectPositionList(false)
    }
}
