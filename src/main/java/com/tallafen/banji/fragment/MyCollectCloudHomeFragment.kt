/*
 * Shows the user's collected cloud-home entries in a list with pull-to-refresh and load-more.
 * initData creates the presenter and requests the first load. SpringView gestures call onRefresh
 * and onLoadmore, which ask the presenter again. Every result arrives in
 * collectCloudHomeListSuccess, which fills the adapter and switches between the list and the empty
 * text. Tapping an item cancels that collection by room_id. On success,
 * cloudHomeCollectionCancelSuccess reloads the list with a non-paged request.
 */
package com.tallafen.banji.fragment

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.MyCollectCloudHomeAdapter
import com.tallafen.banji.base.BaseFragment
import com.tallafen.banji.bean.CollectCloudHomeList
import com.tallafen.banji.bean.CollectCloudHomeListBean
import com.tallafen.banji.contract.MyCollectCloudHomeContract
import com.tallafen.banji.presenter.MyCollectCloudHomePresenter
import com.tallafen.banji.utils.ToastUtils
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView

class MyCollectCloudHomeFragment : BaseFragment<MyCollectCloudHomeContract.MyCollectCloudHomePresenter>(),
    MyCollectCloudHomeContract.MyCollectCloudHomeView<MyCollectCloudHomeContract.MyCollectCloudHomePresenter>,
    SpringView.OnFreshListener {

    private val collectCloudHomeAdapter: MyCollectCloudHomeAdapter by lazy { MyCollectCloudHomeAdapter(mContext) }

    override fun getLayoutId(): Int = R.layout.fragment_my_collect_cloud_home

    override fun initView(view: View) {
        // FOLLOW type with this fragment as listener routes pull-down to onRefresh and pull-up to
        // onLoadmore.
        requireView().findViewById<SpringView>(R.id.sv_collect_cloud_home).apply {
            setHeader(DefaultHeader(this@MyCollectCloudHomeFragment.mContext))
            setFooter(DefaultFooter(this@MyCollectCloudHomeFragment.mContext))
            setType(SpringView.Type.FOLLOW)
            setListener(this@MyCollectCloudHomeFragment)
        }
        requireView().findViewById<RecyclerView>(R.id.rv_collect_cloud_home).apply {
            layoutManager = LinearLayoutManager(this@MyCollectCloudHomeFragment.mContext)
            adapter = collectCloudHomeAdapter
        }
    }

    override fun initData() {
        // The presenter is created with this fragment as its view and immediately issues a
        // non-paged request, so the first result reaches the adapter with true as its second
        // argument.
        prsenter = MyCollectCloudHomePresenter(this).apply {
            getCloudHomeCollectionList(false)
        }
        // Only room_id from the tapped entry is used; the list is not edited locally but refetched
        // once the cancel succeeds.
        collectCloudHomeAdapter.itemCallBack { cloudHome: CollectCloudHomeList, _ ->
            prsenter.deleteCloudHomeCollectionCancel(cloudHome.room_id)
        }
    }

    override fun onLoadmore() {
        // The page is advanced before the request so the paged call asks for the following page;
        // its result is the only one handed to update with false.
        prsenter.addPageStr()
        prsenter.getCloudHomeCollectionList(true)
        // The header and footer are closed as soon as the request is issued, without waiting for
        // the result callback.
        requireView().findViewById<SpringView>(R.id.sv_collect_cloud_home).onFinishFreshAndLoad()
    }

    override fun onRefresh() {
        // Refresh does not call addPageStr and sends false, so its result goes to update with
        // true, like the first load.
        prsenter.getCloudHomeCollectionList(false)
        requireView().findViewById<SpringView>(R.id.sv_collect_cloud_home).onFinishFreshAndLoad()
    }

    override fun collectCloudHomeListSuccess(collectCloudHomeHomeListBean: CollectCloudHomeListBean, isPage: Boolean) {
        val data = collectCloudHomeHomeListBean.data
        // The flag passed is true for the first load, refresh and post-cancel reload, and false
        // only for results of onLoadmore.
        collectCloudHomeAdapter.update(data.data, !isPage)
        // The empty state is chosen from the adapter's total count after update, not from the size
        // of the page just returned.
        if (collectCloudHomeAdapter.itemCount > 0) {
            requireView().findViewById<TextView>(R.id.tv_collect_cloud_home_empty).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_collect_cloud_home).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.cl_collect_scheme).setBackgroundColor(ContextCompat.getColor(mContext, R.color.cl_f8f8f8))
        } else {
            requireView().findViewById<TextView>(R.id.tv_collect_cloud_home_empty).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_collect_cloud_home).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.cl_collect_scheme).setBackgroundColor(ContextCompat.getColor(mContext, R.color.cl_FFFFFF))
        }
    }

    override fun cloudHomeCollectionCancelSuccess() {
        ToastUtils.showCenter(mContext, "取消成功")
        prsenter.getCloudHomeCollectionList(false)
    }
}
