/*
 * Shows a search screen with a keyword box, tag flows for saved history and optional hot terms,
 * and passes each chosen keyword to a SearchManagerListener. Subclasses supply the search type,
 * the history list, the listener and whether hot terms show. initView copies these into fields and
 * builds the adapters, and initData then creates the presenter and loads history only for a
 * signed-in user. Presenter callbacks change saveHistoryList in place, the same list the history
 * adapter holds, and then ask that adapter to redraw.
 */
package com.tallafen.banji.fragment

import android.util.Log
import android.view.View
import android.view.ViewStub
import android.widget.EditText
import butterknife.OnClick
import com.tallafen.banji.R
import com.tallafen.banji.adapter.SearchTagAdapter
import com.tallafen.banji.annotation.SEARCH
import com.tallafen.banji.base.BaseFragment
import com.tallafen.banji.bean.SearchHistoryBean
import com.tallafen.banji.bean.SearchHistoryData
import com.tallafen.banji.contract.SearchManagerContract
import com.tallafen.banji.listener.SearchManagerListener
import com.tallafen.banji.listener.SearchTagSelectListener
import com.tallafen.banji.presenter.SearchManagerPresenter
import com.tallafen.banji.utils.DialogUtils
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.zhy.view.flowlayout.TagFlowLayout
import java.util.Objects

/**
 * 搜索框架
 */
abstract class BaseSearchFragment : BaseFragment<SearchManagerContract.SearchManagerPresenter>(),
    SearchManagerContract.SearchManagerView<SearchManagerContract.SearchManagerPresenter>,
    SearchTagSelectListener {
    /**
     * Copied into SEARCH_TYPE by initView, and sent with every list, add and delete-all request.
     */
    @get:SEARCH
    abstract val searchType: String

    /**
     * Read once in initView, which throws if it is null; that same list object is then changed in
     * place by the presenter callbacks.
     */
    abstract val historyList: MutableList<SearchHistoryData?>?

    abstract fun getListener(): SearchManagerListener?
    abstract fun isHotShow(): Boolean



    private val SEARCH_KEY = "Search"
    @SEARCH
    private var SEARCH_TYPE = SEARCH.GOODS
    private var saveHistoryList //保存搜索历史
            : MutableList<SearchHistoryData?>? = null
    private var historyTagAdapter: SearchTagAdapter? = null
    private var hotTagAdapter: SearchTagAdapter? = null
    /**
     * Set from the long-pressed tag and used as the index removed from saveHistoryList after a
     * single delete succeeds.
     */
    private var searchTagPosition = 0 //标签点击位置
    private var hotList: MutableList<SearchHistoryData?>? = null //热搜标签
    private var hotShow = false
    /**
     * Before initView has built the history adapter, this only stores the list; after that, a new
     * adapter over the new list replaces the one in the layout.
     */
    fun setHistoryList(historyList: MutableList<SearchHistoryData?>?) {
        saveHistoryList = historyList
        if (historyTagAdapter != null) {
            historyTagAdapter = SearchTagAdapter(saveHistoryList, targetActivity, 0)
            historyTagAdapter!!.setSearchSelectListener(this)
            view?.findViewById<TagFlowLayout>(R.id.tag_flow_search_history)?.adapter = historyTagAdapter
        }
    }

    abstract fun initSearchData()
    /**
     * Stays null until initHotView inflates the hot-term stub, so hot adapter updates are skipped
     * while hot terms are off.
     */
    private var tagFlowSearchHot: TagFlowLayout? =
        null


    /**
     * 设置提示标题
     */
    protected fun setEditHintTitle(hintTitle: String?) {
        val etSearch = view!!.findViewById<EditText>(R.id.et_search)
        etSearch.hint = hintTitle
    }

    fun getSaveHistoryList(): MutableList<SearchHistoryData?>? {
        return saveHistoryList
    }

    private var searchManagerListener: SearchManagerListener? = null
    fun getHotList(): MutableList<SearchHistoryData?>? {
        return hotList
    }

    /**
     * A new hot adapter is attached only when hot terms are enabled and initHotView has already
     * built the first one; otherwise the list is just stored for initHotView to use.
     */
    fun setHotList(hotList: MutableList<SearchHistoryData?>?) {
        this.hotList = hotList
        if (!hotShow) {
            Log.e(javaClass.simpleName, "初始化时将isHotShow返回true")
        } else {
            if (hotTagAdapter != null) {
                hotTagAdapter = SearchTagAdapter(hotList, targetActivity, 1)
                hotTagAdapter!!.setSearchSelectListener(this)
                tagFlowSearchHot?.adapter = hotTagAdapter
            }
        }
    }

    /**
     * 获取数据的key
     *
     */
    val dataSpKey: String
        get() = SEARCH_KEY + javaClass.simpleName + "USER_USER_ID"

    override fun getLayoutId(): Int = R.layout.app_fragment_search_layout

    override fun initView(view: View?) {
        saveHistoryList = historyList
        hotShow = isHotShow()
        SEARCH_TYPE = searchType
        // Fails with a NullPointerException carrying this message when the subclass gives no
        // history list.
        Objects.requireNonNull(saveHistoryList, "历史数据集合不能为空")
        historyTagAdapter =
            SearchTagAdapter(saveHistoryList, targetActivity, 0)
        historyTagAdapter?.setSearchSelectListener(this)
        this.view!!
            .findViewById<TagFlowLayout>(R.id.tag_flow_search_history)
            .adapter = historyTagAdapter
        // The ViewStub can be inflated only once, so this runs only from here, guarded by the flag
        // read above.
        if (hotShow) {
            initHotView()
        }
        searchManagerListener = getListener()
    }

    /**
     * 初始化热搜view
     */
    private fun initHotView() {
        tagFlowSearchHot = view!!.findViewById<ViewStub>(R.id.vs_search_hot_layout).inflate().findViewById(R.id.tag_flow_search_hot)
        hotTagAdapter = SearchTagAdapter(hotList, targetActivity, 1)
        hotTagAdapter!!.setSearchSelectListener(this)
        tagFlowSearchHot?.adapter = hotTagAdapter
    }

    override fun initData() {
        prsenter = SearchManagerPresenter(this)
        // A blank stored user id counts as signed out: history is not fetched and the list keeps
        // whatever the subclass supplied.
        if (!StringUtil.isBlank(
                SharePreferencesUtil.getString(
                    mContext,
                    "USER_USER_ID"
                )
            )
        ) {
            prsenter.getSearchList(SEARCH_TYPE) //获取搜索记录
        }
        initSearchData()
    }

    @OnClick(R.id.iv_delete, R.id.tv_search_btn)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_delete  //删除
            -> {
                // Tells deleteSearchSuccess to clear the whole list; "-1" with the current type
                // asks the presenter to delete every record.
                DELETE_TYPE = 0
                prsenter.deleteSearch("-1", SEARCH_TYPE)
            }
            R.id.tv_search_btn  //搜索--编辑框
            -> if (!StringUtil.isBlank(SharePreferencesUtil.getString(mContext, "USER_USER_ID"))) {
                // A signed-in user's keyword joins the history first; SearchAddSuccess hands it on.
                prsenter.postSearchAdd(this.view!!.findViewById<EditText>(R.id.et_search).text.toString(), SEARCH_TYPE)
            } else if (searchManagerListener != null) {
                searchManagerListener!!.onEditSearch(this.view!!.findViewById<EditText>(R.id.et_search).text.toString())
            }
        }
    }

    /**
     * Tag 0 goes to onHistorySearch and 1 to onHotSearch; other tags, or a null listener, do
     * nothing.
     */
    override fun onSelector(searchStr: String?, view: View?, tag: Int, s_id: String) {
        when (tag) {
            0 //点击了编辑历史
            -> if (searchManagerListener != null) {
                searchManagerListener!!.onHistorySearch(searchStr, s_id)
            }
            1 //点击了搜索热词
            -> if (searchManagerListener != null) {
                searchManagerListener!!.onHotSearch(searchStr, s_id)
            }
        }
    }

    override fun onLongSelector(searchStr: String?, view: View?, tag: Int, s_id: String) {
        // The delete runs only when the dialog is confirmed; it sends the record id with an empty
        // type.
        DialogUtils.showDeleteDialog(this, "是否删除该条记录") {
            searchTagPosition = tag //标签点击的位置
            DELETE_TYPE = 1
            prsenter.deleteSearch(s_id, "")
        }
    }

    /**
     * Set by the delete path that was started last, because deleteSearchSuccess serves both
     * deletes.
     */
    private var DELETE_TYPE //0全部删除，1单独删除
            = 0

    /**
     * For example, DELETE_TYPE 1 with searchTagPosition 2 removes the third history entry; any
     * other DELETE_TYPE leaves the list alone.
     */
    override fun deleteSearchSuccess() {
        when (DELETE_TYPE) {
            0 //全部删除成功
            -> saveHistoryList!!.clear()
            1 //删除指定position
            -> saveHistoryList!!.removeAt(searchTagPosition)
        }
        if (historyTagAdapter != null) {
            historyTagAdapter!!.notifyDataChanged()
        }
    }

    override fun SearchListSuccess(searchHistoryBean: SearchHistoryBean) {
        // Appends rather than replaces, so each successful fetch adds to the entries already held.
        saveHistoryList!!.addAll(searchHistoryBean.data)
        if (historyTagAdapter != null) {
            historyTagAdapter!!.notifyDataChanged()
        }
    }

    override fun SearchAddSuccess() {
        // Reads the box text when the add succeeds, so it passes whatever the box holds at that
        // moment.
        searchManagerListener?.onEditSearch(view!!.findViewById<EditText>(R.id.et_search).text.toString())
    }
}
