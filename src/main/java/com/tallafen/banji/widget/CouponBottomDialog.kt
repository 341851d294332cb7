/*
 * A bottom sheet that shows coupons in one of two modes, chosen by the constructor flag. In claim
 * mode, loadData fetches the store's coupons ten per page, and tapping an item claims that coupon.
 * In select mode, loadMyCoupon fetches the user's coupons for the goods list and splits them into
 * usable and unusable tabs; the confirm button returns the selected usable ones. storeId and
 * oldStoreId together decide when paging restarts and when a reload is skipped, so callers set the
 * store, goods id or goods list and the callbacks before calling either load method.
 */
package com.tallafen.banji.widget

import android.content.Context
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.mytablayout.TabLayout
import com.tallafen.banji.R
import com.tallafen.banji.adapter.CouponChooseAdapter
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.CouponBean
import com.tallafen.banji.bean.CouponList
import com.tallafen.banji.bean.GetCouponBean
import com.tallafen.banji.bean.SubmitCouponBean
import com.tallafen.banji.bean.SubmitCouponPostBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.netService.ComResultListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.my.springview.refreshload.SpringView

/**
 * isNeedSelect true selects select mode and false selects claim mode; passing null explicitly
 * throws at the !! in init.
 */
class CouponBottomDialog(val viewable: Viewable, isNeedSelect: Boolean? = false) :
    BottomSheetDialog(viewable.targetActivity as Context, R.style.BottomSheetDialog), SpringView.OnFreshListener {
    //优惠卷
    private var useCouponClick: ((List<CouponList>) -> Unit)? = null

    //领取优惠券成功回调
    private var couponSuccess: (() -> Unit)? = null

    private val mAdapter by lazy { CouponChooseAdapter<CouponList>(context) }

    private var goodsId: String? = null
    private var goodsList: List<ArrayMap<String, Any>>? = null
    private var storeId = ""
    /**
     * Holds the store whose data last loaded successfully. loadData restarts at page 1 when it
     * differs from storeId, and loadMyCoupon skips its request when the two match.
     */
    private var oldStoreId: String = ""
    private var hasNext: Boolean = false
    private val mainService by lazy { MainService(viewable) }

    private var itemCount = -1
    private var lastPosition = -1
    /**
     * Holds the item count at which the last scroll-triggered page load fired, so reaching the
     * bottom once requests only one page.
     */
    private var lastItemCount = -1
    /**
     * Page number sent to getShopCoupon; it starts at 1 and each request asks for 10 coupons.
     */
    private var page = 1

    // 1:可用 2:不可用
    private var sortCoupon: Int = 1
    /**
     * Filled by loadMyCoupon and swapped into the adapter by the tabs; only the usable list is
     * returned by the confirm button.
     */
    private val useCouponList = ArrayList<CouponList>()
    private val unUseCouponList = ArrayList<CouponList>()

    private lateinit var tvMark: TextView
    private lateinit var tvTitle: TextView
    private var tabTop: TabLayout? = null

    init {

        // The adapter runs in claim mode exactly when selection is not needed.
        mAdapter.isGetCoupon = !isNeedSelect!!
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.app_dialog_coupon_layout, null, false)
        setContentView(view)
        // Makes the bottom sheet container transparent so only the inflated layout's own
        // background shows; any failure here, such as a missing parent, is ignored.
        try {
            val parent = view.parent as ViewGroup
            parent.setBackgroundResource(R.color.transparent)
        } catch (e: Exception) {
        }

        val ivClose: ImageView = view.findViewById(R.id.iv_close)
        ivClose.visibility = if (isNeedSelect == true) View.GONE else View.VISIBLE
        ivClose.setOnClickListener {
            dismiss()
        }
        tvMark = view.findViewById<TextView>(R.id.tv_mark)
        tvTitle = view.findViewById<TextView>(R.id.tv_title)

        val tvSure: TextView = view.findViewById(R.id.tv_sure)
        tvSure.visibility = if (isNeedSelect == true) View.VISIBLE else View.GONE
        // Dismisses first, then hands the callback only the usable coupons whose isSelect is set.
        tvSure.setOnClickListener {
            dismiss()
            useCouponClick?.invoke(useCouponList.filter { it.isSelect })
        }
        //优惠卷列表
        val recyclerView: RecyclerView = view.findViewById(R.id.rv_list)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = mAdapter
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.setHasFixedSize(true)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = recyclerView.layoutManager as LinearLayoutManager
                itemCount = manager.itemCount
                lastPosition = manager.findLastCompletelyVisibleItemPosition()
                // Example: with 10 items, when position 9 becomes fully visible, lastItemCount
                // becomes 10 and the next page loads if hasNext. Further scrolling does nothing
                // until the new page raises itemCount to 20.
                if (lastItemCount != itemCount) {
                    if (lastPosition == itemCount - 1) {
                        lastItemCount = itemCount
                        if (hasNext) {
                            page++
                            loadData()
                        }
                    }
                }
            }
        })
        // On a successful claim, the row is marked get_status "1" only when the user's owned count
        // has reached the coupon's upper limit. The toast and couponSuccess fire whenever data is
        // non-null.
        mAdapter.itemCallBack { position, item ->
            mainService.postGetCoupon(item.coupon_id, object : ComResultListener<GetCouponBean>(viewable) {
                override fun success(result: GetCouponBean?) {
                    if (result?.data != null) {
                        val couponBean = result.data
                        if (couponBean != null && couponBean.upper_limit == couponBean.user_owner_coupon_num) {
                            mAdapter.getDataList()[position].get_status = "1"
                            mAdapter.notifyItemChanged(position)
                        }
                        viewable.showToast("领取成功")
                        couponSuccess?.invoke()
                    }
                }

                // After the base error handling, code -4400 sets the row back to get_status "0".
                override fun error(code: Int, msg: String?) {
                    super.error(code, msg)
                    if (code == -4400) {
                        mAdapter.getDataList()[position].get_status = "0"
                        mAdapter.notifyItemChanged(position)
                    }
                }
            })
        }
        tabTop = view.findViewById<TabLayout>(R.id.tab)
        tabTop?.visibility = if (isNeedSelect == false) View.GONE else View.VISIBLE
        // Tab 0 maps to sortCoupon 1 (usable) and any other tab to 2 (unusable). The adapter's
        // data is swapped to the matching list, and tvMark shows only on the usable tab; INVISIBLE
        // keeps its space.
        tabTop?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val positon = tab?.position ?: 0
                sortCoupon =
                    if (positon == 0) 1 else 2
                mAdapter.couponType = sortCoupon
                if (sortCoupon == 1) {
                    mAdapter.update(useCouponList, true)
                } else {
                    mAdapter.update(unUseCouponList, true)
                }
                tvMark.visibility = if (positon == 0) View.VISIBLE else View.INVISIBLE
                mAdapter.notifyDataSetChanged()
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
    }

    fun useCouponCallBack(useCouponClick: ((List<CouponList>) -> Unit)?) {
        this.useCouponClick = useCouponClick
    }

    fun couponSuccessCallBack(couponSuccess: (() -> Unit)? = null) {
        this.couponSuccess = couponSuccess
    }

    fun setTitle(title: String) {
        tvTitle.text = title
    }

    /**
     * Also passes the id to the adapter. A new id makes the next loadData restart at page 1 and
     * lets loadMyCoupon fetch again.
     */
    fun setStoreId(storeId: String) {
        this.storeId = storeId
        mAdapter.storeId = storeId
    }

    fun setGoodslist(goodsList: List<ArrayMap<String, Any>>) {
        this.goodsList = goodsList
    }

    fun setGoodsId(goods_id: String) {
        this.goodsId = goods_id
    }

    /**
     * A failed request leaves oldStoreId unchanged. On success, the adapter's update flag is true
     * only when the response page is 1.
     */
    fun loadData() {
        if (oldStoreId != storeId) {
            page = 1
            oldStoreId = ""
        }
        mainService.getShopCoupon(
            storeId,
            goodsId,
            page,
            10,
            object : ComResultListener<CouponBean>(viewable) {
                override fun success(result: CouponBean?) {
                    val couponData = result?.data
                    if (couponData != null) {
                        oldStoreId = storeId
                        hasNext = couponData.has_next
                        mAdapter.update(couponData.coupon_list, couponData.page == 1)
                    }

                }
            })
    }

    /**
     * Returns early when the data for the current storeId is already loaded. On success, both
     * lists are cleared and the two tabs are rebuilt with their counts; the lists are refilled
     * only when the tab layout exists.
     */
    fun loadMyCoupon() {
        if(oldStoreId == storeId) return
        mainService.postSubmitCoupon(
            SubmitCouponPostBean(goodsList, sortCoupon),
            object : ComResultListener<SubmitCouponBean>(viewable) {
                override fun success(result: SubmitCouponBean?) {
                    useCouponList.clear()
                    unUseCouponList.clear()
                    val bean = result?.data
                    if (bean != null) {
                        oldStoreId = storeId
                        val layout = tabTop
                        if (layout != null) {
                            layout.removeAllTabs()
                            layout.addTab(layout.newTab().setText("可用优惠券(${bean.use_data_list.size})"))
                            layout.addTab(layout.newTab().setText("不可用优惠券(${bean.unuse_data_list.size})"))
                            if (!bean.use_data_list.isNullOrEmpty()) {
                                useCouponList.addAll(bean.use_data_list)
                            }
                            mAdapter.update(useCouponList, true)
                            if (!bean.unuse_data_list.isNullOrEmpty()) {
                                unUseCouponList.addAll(bean.unuse_data_list)
                            }
                        }
                    }
                }
            })
    }

    /**
     * Advances the page without checking hasNext, unlike the scroll listener.
     */
    override fun onLoadmore() {
        page++
        loadData()
    }

    override fun onRefresh() {

    }


}
