/*
 * A bottom sheet that loads transport companies from MainService, tags each one with the uppercase
 * pinyin of its name, sorts them and lists them in a RecyclerView with sticky letter headers and a
 * side IndexBar. The init block wires up the views, the header decoration and a scroll listener,
 * then requests the unfiltered list, and the search title re-requests with the typed text. Each
 * load refills listData, which the adapter, the decoration and the scroll listener all read, and
 * appends first letters to wordList for the bar highlight. Tapping an item hands its name and code
 * to the callback set through transCompanyCallBack, then closes the sheet.
 */
package com.tallafen.banji.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.R
import com.tallafen.banji.adapter.IndexSelectAdapter
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.CompanyValue
import com.tallafen.banji.bean.SelectTransCompanyBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.PinyinUtils.getPingYin
import com.frame.mymap.bean.BaseIndexPinyinBean
import com.frame.mymap.suspension.SuspensionDecoration
import com.frame.mymap.view.IndexBar
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.util.Locale

class SelectTransCompanyBottomDialog(viewable: Viewable) :
    BottomSheetDialog(viewable.targetActivity, R.style.BottomSheetDialog) {
    /**
     * Source list for the IndexBar, filled only on the first load, so the bar keeps the full
     * letter set after a search narrows listData.
     */
    var mSourceData: ArrayList<BaseIndexPinyinBean> = ArrayList()
    private val mAdapter by lazy { IndexSelectAdapter(context) }
    private val mDecoration by lazy { SuspensionDecoration(context, mSourceData) }
    private val mLinearLayoutManager by lazy { LinearLayoutManager(context) }
    val listData: ArrayList<CompanyValue> = ArrayList()
    /**
     * First letters are appended on every load and never cleared here, so the list can hold
     * repeats and letters from earlier results; the scroll listener removes duplicates before each
     * lookup.
     */
    var wordList: ArrayList<String> = ArrayList()
    private val mainService by lazy {
        MainService(
            viewable
        )
    }
    /**
     * Gets the company name and its code, which may be null; while this is unset, a tap only
     * closes the sheet.
     */
    private var itemClick: ((String, String?) -> Unit)? = null
    private val rv_list: MaxHeightRecyclerView
    var index_bar: IndexBar
    private val tvSideBarHint: TextView
    private val etTransNameSearch: ClearEditText
    private val tvTransSearchTitle: TextView


    init {
        @SuppressLint("InflateParams") val view =
            LayoutInflater.from(context).inflate(
                R.layout.app_bootom_sheet_select_trans_company,
                null
            )
        setContentView(view)
        // The cast of the content view's parent gives the sheet rounded top corners; if it throws,
        // the exception is swallowed and the default background stays.
        try {
            (view.parent as ViewGroup).setBackgroundResource(R.drawable.app_bg_fff_top_radius_8)
        } catch (e: Exception) {

        }
        rv_list = view.findViewById(com.bmc.banji.R.id.rv_list)
        index_bar = view.findViewById(R.id.index_bar)
        tvSideBarHint = view.findViewById(R.id.tvSideBarHint)
        tvTransSearchTitle = view.findViewById(R.id.tv_trans_search_title)
        etTransNameSearch = view.findViewById(R.id.et_trans_name_search)

        view.findViewById<ImageView>(R.id.iv_dimiss).setOnClickListener {
            dismiss()
        }
        // 设置悬停标题的高度、背景色、字号和字体颜色
        mDecoration.setmTitleHeight(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                35F,
                viewable.targetActivity.resources.displayMetrics
            ).toInt()
        )
            .setColorTitleBg(ContextCompat.getColor(context, R.color.cl_f4f4f4))
            .setTitleFontSize(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    14F,
                    viewable.targetActivity.resources.displayMetrics
                ).toInt()
            )
            .setColorTitleFont(ContextCompat.getColor(context, R.color.cl_666666))

        rv_list.apply {
            layoutManager = mLinearLayoutManager
            adapter = mAdapter
            addItemDecoration(mDecoration)
        }

        // 设置IndexBar的布局管理器为我的LinearLayoutManager
        index_bar.setmLayoutManager(mLinearLayoutManager)
        // Keeps the IndexBar highlight in step with the letter of the first visible row.
        rv_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var currentPosition = -1
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = recyclerView.layoutManager
                val firstVisibleItemPosition =
                    (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                // 根据第一条可见项更新索引栏选中的字母
                if (currentPosition != firstVisibleItemPosition) {
                    currentPosition = firstVisibleItemPosition
                }
                // findFirstVisibleItemPosition returns -1 when no row is visible, so the highlight
                // is left unchanged then.
                if (currentPosition >= 0) {
                    val uniqueList = wordList.distinct() // 去除重复元素后的集合
                    val baseIndexPinyin = listData[currentPosition].baseIndexPinyin.substring(0, 1)
                    // The index in the deduplicated letters is the bar position: with wordList [A,
                    // A, B, C] the distinct list is [A, B, C], so a first row whose pinyin starts
                    // with B gives pressI = 1, and a letter not found gives -1.
                    val stringIndex = uniqueList.indexOf(baseIndexPinyin)
                    index_bar.pressI = stringIndex
                    index_bar.invalidate()
                }
            }
        })

        // The adapter reports the tapped bean; its name and code go to the caller before the sheet
        // closes.
        mAdapter.clickCallBack {
            itemClick?.invoke(it.company_name, it.code)
            dismiss()
        }
        // The first load uses an empty name and isFirst = true, so it is the only call that gives
        // the IndexBar its source data.
        getTransList("", viewable, true)
        tvTransSearchTitle.setOnClickListener {
            hideKeyboard(tvTransSearchTitle)
            getTransList(etTransNameSearch.text.toString(), viewable, false)
        }

    }


    fun transCompanyCallBack(itemClick: ((String, String?) -> Unit)? = null) {
        this.itemClick = itemClick
    }

    /**
     * Empties listData, refills it from every group's value list, sorts it in place with the
     * IndexBar's helper, then passes that same list to the decoration and the adapter; with
     * isFirst it also adds the entries to mSourceData and refreshes the bar.
     */
    fun getTransList(companyName: String, viewable: Viewable, isFirst: Boolean) {
        mainService.getTransList(
            companyName,
            object : ComResultListener<SelectTransCompanyBean>(viewable) {
                override fun success(result: SelectTransCompanyBean?) {
                    listData.clear()
                    result?.data?.forEach { data ->
                        data.value.forEach { bean ->
                            bean.apply {
                                // The pinyin is upper-cased here, but baseIndexTag takes the first
                                // character of the pinyin before upper-casing.
                                baseIndexPinyin = getPingYin(company_name).uppercase(Locale.getDefault())
                                baseIndexTag = getPingYin(company_name).substring(0, 1)
                            }
                            listData.add(bean)
                        }
                    }
                    // Sorting comes before the decoration, wordList and adapter read the list, so
                    // all three see the same order.
                    index_bar.getDataHelper().sortSourceDatas(listData)
                    if (isFirst) {
                        mSourceData.addAll(listData)
                        index_bar.setNeedRealIndex(true)
                        index_bar.setmSourceDatas(mSourceData)
                            .invalidate()
                    }
                    mDecoration.setmDatas(listData)
                    listData.forEach {
                        wordList.add(it.baseIndexPinyin.substring(0, 1))
                    }
                    mAdapter.setDataList(listData)
                }
            })
    }

    /**
     * Any view attached to the sheet's window can supply the token that closes the soft keyboard.
     */
    private fun hideKeyboard(view: View) {
        // 获取输入法管理器
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // 隐藏软键盘
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Hiding the keyboard here covers every close path, including the close icon and item taps.
     */
    override fun dismiss() {
        hideKeyboard(tvTransSearchTitle)
        super.dismiss()
    }
}
