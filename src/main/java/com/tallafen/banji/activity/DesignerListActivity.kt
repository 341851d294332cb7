/*
 * Shows a list of designers for one city, narrowed by style and color filters picked from two
 * CommonSortPop popups. initData reads the city code, creates the presenter, and requests both the
 * first list and the filter options. designerStyleSuccess fills the popups, and picking an option
 * stores its id and requests the list again. Page counting lives in the presenter: onLoadmore
 * advances it with addPageStr and requests with isPage true, while refresh and filter changes
 * request with false. designerListSuccess hands the rows to the adapter and switches between the
 * list and the empty message.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.tallafen.banji.R
import com.tallafen.banji.adapter.DesignerListAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.DesignerListBean
import com.tallafen.banji.bean.DesignerStyleColorBean
import com.tallafen.banji.bean.SortPopBean
import com.tallafen.banji.contract.DesignerListContract
import com.tallafen.banji.presenter.DesignerListPresenter
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.widget.CommonSortPop
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView
import kotlinx.android.synthetic.main.activity_designer_list.*

/**
 * 设计师列表
 */
class DesignerListActivity : BaseTitleActivity<DesignerListContract.DesignerListPresenter>(), DesignerListContract.DesignerListView<DesignerListContract.DesignerListPresenter>, SpringView.OnFreshListener {

    companion object {
        /**
         * The code is written under AD_CITY_CODE, the key initData reads first before falling back
         * to stored preferences.
         */
        fun intentActivity(context: Context, defaultCode: String) {
            val intent = Intent(context, DesignerListActivity::class.java)
            intent.putExtra("AD_CITY_CODE", defaultCode)
            context.startActivity(intent)
        }
    }


    private val designerListAdapter: DesignerListAdapter by lazy {
        DesignerListAdapter(this)
    }

    private val styleSortPop by lazy { CommonSortPop(this) }
    // Holds the style options built from the server response; this same list object is handed to
    // styleSortPop.
    private var styleSortPopData = ArrayList<SortPopBean>()
    private val colorSortPop by lazy { CommonSortPop(this) }
    private var colorSortPopData = ArrayList<SortPopBean>()
    // Holds the ids from the latest colorSortPop choice. They are sent with every list request,
    // including load-more, so paging keeps the current filters.
    private var colorIdList = ""
    private var styleIdList = ""
    private var defaultCode: String = "-1" //默认城市

    override fun getContentView(): Int {
        return R.layout.activity_designer_list
    }


    override fun initView() {
        setHeadTitle("设计")

        sp_designer.setHeader(DefaultHeader(this))
        sp_designer.setFooter(DefaultFooter(this))
        sp_designer.type = SpringView.Type.FOLLOW
        sp_designer.setListener(this)


        rv_designer_list.layoutManager = LinearLayoutManager(this)
        rv_designer_list.adapter = designerListAdapter

    }

    override fun initData() {
        // The city code is read from the AD_CITY_CODE intent extra, or from SharedPreferences under
        // AD_CITY_CODE when the extra is absent, and replaces the initial "-1".
        defaultCode = intent.getStringExtra("AD_CITY_CODE") ?: SharePreferencesUtil.getString(this, "AD_CITY_CODE")
        // The presenter is assigned before the two requests below that use it. The list request
        // goes out with styleIdList and colorIdList at their initial values, before any filter
        // options exist.
        presenter = DesignerListPresenter(this)
        presenter.getDesignerList(styleIdList, colorIdList, defaultCode, false)
        presenter.getDesignerStyle()

    }

    override fun initListener() {
        // Tapping a filter bar first styles its label as open, then shows the popup anchored to
        // that bar; the matching dismiss callback restores the label.
        view_designer_list_filter_style.setOnClickListener {
            val textView = tv_designer_list_filter_style
            popFunctionView(textView, true)
            styleSortPop.showPop(view_designer_list_filter_style)
        }
        view_designer_list_filter_color.setOnClickListener {
            val textView = tv_designer_list_filter_color
            popFunctionView(textView, true)
            colorSortPop.showPop(view_designer_list_filter_color)
        }

        styleSortPop.commonSortDimissCallBack {
            val textView = tv_designer_list_filter_style
            popFunctionView(textView, false)
        }
        // The chosen id replaces the previous style choice entirely, and the list is requested
        // again with isPage false; the sort argument is not used.
        styleSortPop.commonSortCallBack { id, sort ->
            styleIdList = id
            presenter.getDesignerList(styleIdList, colorIdList, defaultCode, false)
        }
        colorSortPop.commonSortDimissCallBack {
            val textView = tv_designer_list_filter_color
            popFunctionView(textView, false)
        }
        colorSortPop.commonSortCallBack { id, sort ->
            colorIdList = id
            presenter.getDesignerList(styleIdList, colorIdList, defaultCode, false)
        }
    }


    /**
     * 选择styleColor之后，小视图的切换
     * @appLog  除了status值之外，其余的都一样
     * @param functionTextView  小视图中需要修改的TextView
     * @param functionStatus    需要将TextView变成什么样的状态
     */
    private fun popFunctionView(functionTextView: TextView, functionStatus: Boolean) {
        // true gives the open look (darker bold text, up arrow), and false gives the closed look
        // (lighter normal text, down arrow).
        when (functionStatus) {
            false -> {  // 消失状态的小视图的显示形态
                functionTextView.setTextColor(ContextCompat.getColor(this, R.color.city_a35_5A000000))
                functionTextView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                functionTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.mipmap.icon_sort_down), null)
            }
            true -> {   // 显示状态的小视图的显示形态
                functionTextView.setTextColor(ContextCompat.getColor(this, R.color.a85_D9000000))
                functionTextView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                functionTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.mipmap.icon_sort_up), null)
            }
        }
    }

    override fun designerListSuccess(designerListBean: DesignerListBean, isPage: Boolean) {
        // isPage is inverted, so the adapter flag is true for refresh and filter results and false
        // for load-more pages.
        designerListAdapter.update(designerListBean.data.designer_data_list, !isPage)

        // For example, a filter matching nothing gives itemCount 0, so the empty message shows and
        // the RecyclerView is hidden.
        if (designerListAdapter.itemCount > 0) {
            tv_design_empty.visibility = View.GONE
            rv_designer_list.visibility = View.VISIBLE
        } else {
            tv_design_empty.visibility = View.VISIBLE
            rv_designer_list.visibility = View.GONE
        }

    }

    override fun designerStyleSuccess(designerStyleColorBean: DesignerStyleColorBean) {
        // Options are appended and never cleared, each starting unselected with its type_id and
        // type_name; a second call would add the same options again.
        designerStyleColorBean.data.style.forEach {
            styleSortPopData.add(SortPopBean(false, it.type_id, it.type_name))
        }
        designerStyleColorBean.data.color.forEach {
            colorSortPopData.add(SortPopBean(false, it.type_id, it.type_name))
        }
        styleSortPop.setPopData(styleSortPopData)
        colorSortPop.setPopData(colorSortPopData)
    }


    override fun onLoadmore() {
        // The page is advanced before the request so that it asks for the next page. The animation
        // is ended right away rather than when the response arrives.
        presenter.addPageStr()
        presenter.getDesignerList(styleIdList, colorIdList, defaultCode, true)
        sp_designer.onFinishFreshAndLoad()
    }

    override fun onRefresh() {
        // This is called with isPage false, so the result reaches the adapter with its flag true;
        // this method does not itself reset the page.
        presenter.getDesignerList(styleIdList, colorIdList, defaultCode, false)
        sp_designer.onFinishFreshAndLoad()
    }

}
