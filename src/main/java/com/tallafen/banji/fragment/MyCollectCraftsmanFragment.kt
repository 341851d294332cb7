/*
 * Shows the user's collected craftsmen in a list with pull-to-refresh and load-more. initData
 * creates the presenter and starts a first load. SpringView gestures call onRefresh and
 * onLoadmore, which request again through the presenter. collectPositionListSuccess receives every
 * result, updates the adapter and toggles between the list and the empty text with a matching
 * background. Tapping an item cancels that collection. decorateCollectionCancelSuccess then shows
 * a toast and refetches the list without paging.
 */
package com.tallafen.banji.fragment

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.CollectCraftsAdapter
import com.tallafen.banji.base.BaseFragment
import com.tallafen.banji.bean.CollectionPosition
import com.tallafen.banji.bean.CollectionPositionBean
import com.tallafen.banji.bean.CraftsmanListBean
import com.tallafen.banji.contract.MyCollectCraftsmanContract
import com.tallafen.banji.presenter.MyCollectCraftsmanPresenter
import com.tallafen.banji.utils.ToastUtils
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView

class MyCollectCraftsmanFragment : BaseFragment<MyCollectCraftsmanContract.MyCollectCraftsmanPresenter>(),
    MyCollectCraftsmanContract.MyCollectCraftsmanView<MyCollectCraftsmanContract.MyCollectCraftsmanPresenter>,
    SpringView.OnFreshListener {

    /**
     * The adapter is typed with CraftsmanListBean, while its item callback in initData receives
     * CollectionPosition values.
     */
    private val collectCraftsAdapter: CollectCraftsAdapter<CraftsmanListBean> by lazy { CollectCraftsAdapter<CraftsmanListBean>(mContext) }

    override fun getLayoutId(): Int = R.layout.fragment_my_collect_craftsman

    override fun initView(view: View) {
        // FOLLOW type with this fragment as listener sends pull-down to onRefresh and pull-up to
        // onLoadmore.
        requireView().findViewById<SpringView>(R.id.sv_collect_craftsman).apply {
            setHeader(DefaultHeader(this@MyCollectCraftsmanFragment.mContext))
            setFooter(DefaultFooter(this@MyCollectCraftsmanFragment.mContext))
            setType(SpringView.Type.FOLLOW)
            setListener(this@MyCollectCraftsmanFragment)
        }
        requireView().findViewById<RecyclerView>(R.id.rv_collect_craftsman).apply {
            layoutManager = LinearLayoutManager(this@MyCollectCraftsmanFragment.mContext)
            adapter = collectCraftsAdapter
        }

    }

    override fun initData() {
        // The presenter gets this fragment as its view and at once asks for the list with false,
        // so the first result reaches update with true.
        prsenter = MyCollectCraftsmanPresenter(this).apply {
            getCollectPositionList(false)
        }
        // Both collection_id and position_id of the tapped entry go to the cancel call; the second
        // callback argument is ignored.
        collectCraftsAdapter.itemCallBack { collectionPosition: CollectionPosition, _ ->
            prsenter.deleteDecorateCollectionCancel(collectionPosition.collection_id, collectionPosition.position_id)
        }
    }

    override fun onLoadmore() {
        // addPageStr runs before the paged request so that call targets the following page; only
        // these results are passed to update with false.
        prsenter.addPageStr()
        prsenter.getCollectPositionList(true)
        // Header and footer are finished right after the request is sent, independent of when the
        // result arrives.
        requireView().findViewById<SpringView>(R.id.sv_collect_craftsman).onFinishFreshAndLoad()
    }

    override fun onRefresh() {
        // Refresh skips addPageStr and passes false, so its result is treated like the first load.
        prsenter.getCollectPositionList(false)
        requireView().findViewById<SpringView>(R.id.sv_collect_craftsman).onFinishFreshAndLoad()
    }

    override fun collectPositionListSuccess(collectionPositionBean: CollectionPositionBean, isPage: Boolean) {
        val data = collectionPositionBean.data
        // The second argument is true for the first load, refresh and post-cancel reload, and
        // false only after onLoadmore.
        collectCraftsAdapter.update(data.data, !isPage)
        // Emptiness is judged from the adapter's count after update, not from the page just
        // received.
        if (collectCraftsAdapter.itemCount > 0) {
            requireView().findViewById<TextView>(R.id.tv_collect_craftsman_empty).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_collect_craftsman).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.cl_collect_craftsman).setBackgroundColor(ContextCompat.getColor(mContext, R.color.cl_f8f8f8))
        } else {
            requireView().findViewById<TextView>(R.id.tv_collect_craftsman_empty).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_collect_craftsman).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.cl_collect_craftsman).setBackgroundColor(ContextCompat.getColor(mContext, R.color.cl_FFFFFF))
        }
    }

    override fun decorateCollectionCancelSuccess() {
        ToastUtils.showCenter(mContext, "取消成功")
        // Refetches with false after a successful cancel, so the removed entry disappears through
        // update rather than a local removal.
        prsenter.getCollectPositionList(false)
    }
}
