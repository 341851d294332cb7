/*
 * Shows a shop's goods as a category list on the left and that category's goods on the right, with
 * pull-to-refresh and load-more. initData fetches the categories first. successCateList selects
 * the first category and requests its goods, and a tap on a left item switches the category and
 * reloads. Paging state, the category ids and the store id are fields shared by the request
 * methods and the success callbacks.
 */
package com.tallafen.banji.fragment

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.tallafen.banji.R
import com.tallafen.banji.activity.GoodsDetailsActivity
import com.tallafen.banji.activity.NewShopDetailsActivity
import com.tallafen.banji.activity.NewShopDetailsActivity1
import com.tallafen.banji.adapter.ShopDetailsGoodsLeftAdapter
import com.tallafen.banji.adapter.ShopDetailsGoodsRightAdapter
import com.tallafen.banji.base.BaseFragment
import com.tallafen.banji.bean.GoodsListBean
import com.tallafen.banji.bean.ShopDetailsGoodsBean
import com.tallafen.banji.contract.ShopGoodsContract
import com.tallafen.banji.presenter.ShopGoodsPresenter
import com.tallafen.banji.utils.SharePreferencesUtil
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView
import kotlinx.android.synthetic.main.fragment_new_shop_details_layout.*

class ShopGoodsFragment : BaseFragment<ShopGoodsContract.ShopGoodsPresenter>(),
    ShopGoodsContract.ShopGoodsView<ShopGoodsContract.ShopGoodsPresenter>,
    SpringView.OnFreshListener {
    private var page = 1
    // Both category fields stay -1 until the category list arrives or a left item is tapped.
    private var cateId = -1
    private var cateLevel = -1
    private var goodsHasNext = false

    companion object {
        fun newInstance(): ShopGoodsFragment {
            return ShopGoodsFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_shop_details_layout
    }

    private val mRightAdapter by lazy { ShopDetailsGoodsRightAdapter(this) }
    private val mLeftAdapter by lazy { ShopDetailsGoodsLeftAdapter(mContext) }

    override fun initView(view: View?) {
        sv.setHeader(DefaultHeader(mContext))
        sv.setFooter(DefaultFooter(mContext))
        sv.setType(SpringView.Type.FOLLOW)
        sv.setListener(this)

        rv_list.adapter = mLeftAdapter
        rv_list.layoutManager = LinearLayoutManager(mContext)
        rv_right_list.adapter = mRightAdapter
        rv_right_list.layoutManager = LinearLayoutManager(mContext)

        // Selecting a category resets paging through onRefresh, so the right list is replaced
        // rather than appended.
        mLeftAdapter.leftCallBack {
            cateId = it.cate_id
            cateLevel = it.cate_level
            onRefresh()
        }

        mRightAdapter.goodsRightCallBack { mBean ->
            //商品详情
            GoodsDetailsActivity.inetentActivity(mContext, mBean.goods_id)
        }
    }

    private var storeId = ""

    // Any other host gives an empty storeId, which is still used in the category request.
    override fun initData() {
        storeId = when (mContext) {
            is NewShopDetailsActivity -> {
                (mContext as NewShopDetailsActivity).storeId
            }
            is NewShopDetailsActivity1 -> {
                (mContext as NewShopDetailsActivity1).storeId
            }
            else -> {
                ""
            }
        }
        prsenter = ShopGoodsPresenter(this)
        prsenter.getShopCateList(storeId)
    }


    // Read from shared preferences once, on first use, and sent with every goods request.
    private val positionType by lazy {
        SharePreferencesUtil.getString(mContext, "POSITION_TYPE")
    }

    // A null bean or null data leaves goodsHasNext at its previous value.
    override fun successGoodsList(goodsListBean: GoodsListBean?) {
        goodsListBean?.let {
            it.data?.let { mdata ->
                goodsHasNext = mdata.has_next
                // On page 1 the goods list is replaced; on later pages it is appended.
                mRightAdapter.update(mdata.goods_list, page == 1)
            }
        }
    }


    override fun successCateList(shopDetailsGoodsBean: ShopDetailsGoodsBean?) {
        shopDetailsGoodsBean?.let {
            it.data?.let { mList ->
                if (mList.isNotEmpty()) {
                    // The first category is marked selected before the list is handed to the
                    // adapter, so it appears highlighted.
                    mList[0].isSelect = true
                    mLeftAdapter.setDataList(mList)
                    //请求右边商品列表
                    cateId = mList[0].cate_id
                    cateLevel = mList[0].cate_level
                    // Uses the current page, which is 1 unless paging has already happened.
                    prsenter.getGoodsList(page, storeId, cateId, cateLevel, positionType)
                }
            }
        }
    }


    // Load-more only advances the page when the last reply said more goods exist.
    override fun onLoadmore() {
        if (goodsHasNext) {
            page += 1
            prsenter.getGoodsList(page, storeId, cateId, cateLevel, positionType)
        } else {
            showToast(getString(R.string.no_more_data))
        }
        sv.onFinishFreshAndLoad()
    }

    // If this runs before the categories arrive, cateId and cateLevel are still sent as -1; the
    // animation is ended without waiting for the reply.
    override fun onRefresh() {
        page = 1
        prsenter.getGoodsList(page, storeId, cateId, cateLevel, positionType)
        sv.onFinishFreshAndLoad()
    }
}
