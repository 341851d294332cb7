/*
 * Shows the user's collected schemes in a pull-to-refresh list, with cancelling a collection and
 * opening a scheme's web page. initView wires the SpringView and RecyclerView, and initData
 * creates the presenter, requests the first list and maps the adapter's item events to actions.
 * Refresh and load-more go through the presenter, whose results arrive in collectSchemeListSuccess
 * to update the adapter and choose between the list and the empty text. A successful cancel
 * reloads the list as a non-paged request.
 */
package com.tallafen.banji.fragment

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.R
import com.tallafen.banji.activity.LinkWebActivity
import com.tallafen.banji.adapter.MyCollectSchemeAdapter
import com.tallafen.banji.base.BaseFragment
import com.tallafen.banji.bean.SchemeListBean
import com.tallafen.banji.contract.MyCollectSchemeContract
import com.tallafen.banji.presenter.MyCollectSchemePresenter
import com.tallafen.banji.utils.ToastUtils
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView

class MyCollectSchemeFragment : BaseFragment<MyCollectSchemeContract.MyCollectSchemePresenter>(),
    MyCollectSchemeContract.MyCollectSchemeView<MyCollectSchemeContract.MyCollectSchemePresenter>,
    SpringView.OnFreshListener {

    private val collectSchemeAdapter: MyCollectSchemeAdapter by lazy {
        // Created lazily on first use in initView, so mContext has to be available by then.
        MyCollectSchemeAdapter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_collect_scheme
    }

    override fun initView(view: View) {
        requireView().findViewById<SpringView>(R.id.sv_collect_scheme).setHeader(DefaultHeader((mContext)))
        requireView().findViewById<SpringView>(R.id.sv_collect_scheme).setFooter(DefaultFooter((mContext)))
        requireView().findViewById<SpringView>(R.id.sv_collect_scheme).setType(SpringView.Type.FOLLOW)
        requireView().findViewById<SpringView>(R.id.sv_collect_scheme).setListener(this)
        with(requireView().findViewById<RecyclerView>(R.id.rv_collect_scheme)) {
            layoutManager = LinearLayoutManager(mContext)
            adapter = collectSchemeAdapter
        }
    }

    override fun initData() {
        // prsenter is only assigned here, which the refresh, load-more and item handlers all
        // depend on.
        prsenter = MyCollectSchemePresenter(this)
        prsenter.getSchemeCollectionList(false)
        // Type 0 cancels the scheme's collection at once by collection_id, with no confirmation;
        // type 1 opens its url titled with scheme_name; other types are ignored and the second
        // argument is unused.
        collectSchemeAdapter.itemCallBack { schemeList, _, type ->
            when (type) {
                0 -> {
                    prsenter.deleteSchemeCollectionCancel(schemeList.collection_id)
                }
                1 -> {
                    // requireContext throws if the fragment is no longer attached when the item is
                    // clicked.
                    LinkWebActivity.intentActivity(requireContext(), schemeList.url, schemeList.scheme_name)
                }
                else -> {}
            }
        }
    }

    override fun onLoadmore() {
        // The page is advanced before the paged request is made; the spinner is ended straight
        // after the call, not in the success callback.
        prsenter.addPageStr()
        prsenter.getSchemeCollectionList(true)
        requireView().findViewById<SpringView>(R.id.sv_collect_scheme).onFinishFreshAndLoad()
    }

    override fun onRefresh() {
        prsenter.getSchemeCollectionList(false)
        requireView().findViewById<SpringView>(R.id.sv_collect_scheme).onFinishFreshAndLoad()
    }

    override fun collectSchemeListSuccess(schemeListBean: SchemeListBean, isPage: Boolean) {
        val data = schemeListBean.data
        // update gets the inverse of isPage: a refresh or first load sends true, a load-more sends
        // false.
        collectSchemeAdapter.update(data.data, !isPage)

        // Evaluated after the update, so an empty refresh response shows the empty text on
        // cl_FFFFFF, otherwise the list shows on cl_f8f8f8.
        if (collectSchemeAdapter.itemCount > 0) {
            requireView().findViewById<TextView>(R.id.tv_collect_scheme_empty).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_collect_scheme).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.cl_collect_scheme).setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.cl_f8f8f8
                )
            )
        } else {
            requireView().findViewById<TextView>(R.id.tv_collect_scheme_empty).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_collect_scheme).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.cl_collect_scheme).setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.cl_FFFFFF
                )
            )
        }
    }

    override fun schemeCollectionCancelSuccess() {
        ToastUtils.showCenter(mContext, "取消成功")
        // Reloads with isPage false, the same request a pull-down refresh issues.
        prsenter.getSchemeCollectionList(false)
    }
}
