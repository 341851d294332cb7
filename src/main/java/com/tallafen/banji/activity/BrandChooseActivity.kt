/*
 * Shows a brand picker: the presenter's full brand list is flattened, sorted through the index
 * bar's data helper, and shared by the list adapter, the sticky-title decoration and the side
 * index bar. Each successful full-list load then requests the hot brands, which fill the header
 * row of the list. The search button reloads the full list with the typed text. Tapping a brand in
 * the list or the hot row opens GoodsListActivity with that brand's id. While the list scrolls,
 * the scroll listener shows or hides the letter hint.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.R
import com.tallafen.banji.adapter.BrandHeadAdapter
import com.tallafen.banji.adapter.BrandManagerAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.BrandAllBean
import com.tallafen.banji.bean.BrandHotBean
import com.tallafen.banji.contract.BrandChooseContract
import com.tallafen.banji.presenter.BrandChoosePresenter
import com.frame.mymap.bean.BaseIndexPinyinBean
import com.frame.mymap.interfac.CityListClickListener
import com.frame.mymap.interfac.HotCityClickListener
import com.frame.mymap.interfac.IIndexScrollListener
import com.frame.mymap.suspension.SuspensionDecoration
import com.frame.mymap.view.CityScrollListener
import com.frame.mymap.view.IndexBar

//品牌选择
class BrandChooseActivity :
    BaseTitleActivity<BrandChooseContract.BrandChoosePresenter>(),
    BrandChooseContract.BrandChooseView<BrandChooseContract.BrandChoosePresenter>,
    CityListClickListener, HotCityClickListener, IIndexScrollListener {

    private lateinit var brandManagerAdapter: BrandManagerAdapter
    private lateinit var brandHeadAdapter: BrandHeadAdapter
    private lateinit var brandScrollListener: CityScrollListener
    private lateinit var citySearchEdit: EditText
    private lateinit var citySearchClear: ImageView
    private lateinit var tvSearchBtn: TextView
    /**
     * This one list object is handed to SuspensionDecoration at construction and to the index bar,
     * so it is refilled in place rather than reassigned. scrollIndexVisible also reads it.
     */
    private val mSourceDates: MutableList<BaseIndexPinyinBean> = ArrayList()

    private lateinit var mDecoration: SuspensionDecoration
    /**
     * Created in initData. It must exist before brandAllListSuccess runs, because that method
     * clears it first.
     */
    private lateinit var mBodyDates: MutableList<BaseIndexPinyinBean>
    private lateinit var mBodyHotDates: List<BaseIndexPinyinBean>

    override fun getContentView(): Int {
        return R.layout.app_activity_brand_choose
    }

    override fun initView() {
        setHeadTitle("品牌")
        val mContext: Context = this
        brandManagerAdapter = BrandManagerAdapter(mContext, this)
        // The header wraps the list adapter and is registered before getHeaderViewCount is read
        // below. This lets the decoration and the index bar offset positions by the header rows.
        brandHeadAdapter = BrandHeadAdapter(mContext, brandManagerAdapter)
        //绑定头部布局
        brandHeadAdapter.setHeaderView(0, R.layout.include_hot_brand_layout, null)
        //set热门品牌点击事件
        brandHeadAdapter.setHotCityClickListener(this)
        //滚动监听
        val linearLayoutManager = LinearLayoutManager(mContext)
        // It uses the same layout manager that is attached to the RecyclerView. It reports back to
        // this activity through scrollIndexVisible and scrollIndexGone.
        brandScrollListener = CityScrollListener(linearLayoutManager, this)

        // also returns the RecyclerView itself, so manager is the view, and the index bar later
        // takes its layoutManager.
        val manager = findViewById<RecyclerView>(R.id.rv_brand).also {
            //设置布局管理器
            it.layoutManager = linearLayoutManager
            //设置Decoration
            mDecoration = SuspensionDecoration(mContext, mSourceDates)
                    .setmTitleHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35f, it.getResources().getDisplayMetrics()).toInt())
                    .setColorTitleBg(ContextCompat.getColor(mContext, R.color.city_color_ffffff))
                    .setTitleFontSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, it.getResources().getDisplayMetrics()).toInt())
                    .setColorTitleFont(ContextCompat.getColor(mContext, R.color.city_color_444444))
            //设置头部数量
            mDecoration = mDecoration.setHeaderViewCount(brandHeadAdapter.getHeaderViewCount())
            // The decoration still holds the empty mSourceDates here. Titles appear only after
            // notifyBrandView fills the list.
            it.addItemDecoration(mDecoration)

            //设置Adapter
            it.adapter = brandHeadAdapter
            it.addOnScrollListener(brandScrollListener)
        }

        //indexBar
            findViewById<IndexBar>(R.id.ib_brand).apply {
                //设置触摸 IndexBar 显示的 TextView
                setmPressedShowTextView(this@BrandChooseActivity.findViewById(R.id.tv_side_bar_hint))
                //使用真实索引
                setNeedRealIndex(true)
                //设置RecyclerView 的 LayoutManager
                setmLayoutManager(manager.layoutManager as LinearLayoutManager)
                //如果有头部局，要设置该属性，否则点击索引，RecyclerView的位置定位不准确
                setHeaderViewCount(brandHeadAdapter.getHeaderViewCount())
            }

        //search
        citySearchEdit = findViewById(R.id.city_search_edit)
        citySearchClear = findViewById(R.id.city_search_clear)
        tvSearchBtn = findViewById(R.id.tv_search_btn)
        citySearchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            // The clear button is hidden whenever the text is empty, for example after the clear
            // button sets it to "".
            override fun afterTextChanged(editable: Editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    citySearchClear.visibility = View.GONE
                } else {
                    citySearchClear.visibility = View.VISIBLE
                }
            }
        })
        //点击一键清除
        citySearchClear.setOnClickListener { citySearchEdit.setText("") }
        // Results arrive in brandAllListSuccess, which also triggers a fresh hot-brand request on
        // every search.
        tvSearchBtn.setOnClickListener {
            presenter.getBrandAllList(citySearchEdit.text.toString())
        }
    }

    /**
     * The presenter is created here, so the search click in initView depends on initData having
     * run before the first tap.
     */
    override fun initData() {
        mBodyDates = ArrayList()
        mBodyHotDates = ArrayList()

        presenter = BrandChoosePresenter(this)
        presenter.getBrandAllList("")


    }

    //刷新品牌UI
    private fun notifyBrandView() {
        // Cleared on every refresh. With an empty result, nothing below refills it and only the
        // toast is shown.
        mSourceDates.clear()

        if (mBodyDates.size > 0) {
            // Sorts mBodyDates in place, so the adapter and the decoration receive the same order
            // the index bar uses.
            findViewById<IndexBar>(R.id.ib_brand).dataHelper.sortSourceDatas(mBodyDates)
            brandManagerAdapter.setmData(mBodyDates)
            mDecoration.setmDatas(mBodyDates)
            mSourceDates.addAll(mBodyDates)

            // mBodyDates is sorted first, so the adapter, decoration and index bar share one
            // order; the index bar's list is then handed to it.
            findViewById<IndexBar>(R.id.ib_brand).dataHelper.sortSourceDatas(mSourceDates)
            // setmSourceDatas returns the bar, and invalidate redraws its letters from the new
            // list.
            findViewById<IndexBar>(R.id.ib_brand).setmSourceDatas(mSourceDates).invalidate()


        } else {
            Toast.makeText(this, "无品牌数据", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Only brandId is used; cityName and position are ignored. The call matches the hot-brand path
     * except for the id.
     */
    override fun onCityClickListener(cityName: String, brandId: String, position: Int) {

        com.tallafen.banji.activity.GoodsListActivity.intentActivity(mContext, null, -1, -1, null, brandId,"",  false  )

    }

    override fun onHotCityClickListener(hotCityName: String, hotBrandId: String, position: Int) {
        com.tallafen.banji.activity.GoodsListActivity.intentActivity(mContext, null, -1, -1, null, hotBrandId,"",  false  )

    }

    /**
     * position comes from the scroll listener. If it is past the end of mSourceDates, for example
     * 5 with 3 items, the hint is shown but keeps its old letter.
     */
    override fun scrollIndexVisible(position: Int) {
        findViewById<TextView>(R.id.tv_side_bar_hint).visibility = View.VISIBLE
        if (position < mSourceDates.size) {
            findViewById<TextView>(R.id.tv_side_bar_hint).text =
                mSourceDates[position].baseIndexPinyin.substring(0, 1)
        }
    }

    override fun scrollIndexGone() {
        findViewById<TextView>(R.id.tv_side_bar_hint).visibility = View.GONE
    }

    /**
     * Brand groups are concatenated in response order. Two groups with 3 and 2 brands give 5
     * entries, which notifyBrandView then sorts.
     */
    override fun brandAllListSuccess(brandAllBean: BrandAllBean) {
        mBodyDates.clear()
        for (i in 0 until brandAllBean.data.size) {
            val brandAllData = brandAllBean.data[i]
            mBodyDates.addAll(brandAllData.brand_list)
        }
        notifyBrandView()

        presenter.getBrandHotList()
    }

    /**
     * The hot list reference is replaced outright, and the whole adapter, header included, is
     * redrawn.
     */
    override fun brandHotListSuccess(brandHotBean: BrandHotBean) {
        mBodyHotDates = brandHotBean.data
        brandHeadAdapter.setHotCityData(mBodyHotDates)
        brandHeadAdapter.notifyDataSetChanged()
    }

}
