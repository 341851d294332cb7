/*
 * Shows prizes in a two-column grid inside a bottom sheet. The title reads "my prizes" or "prize
 * showcase" depending on dialogType. Callers pass the list through setPrizeData and set dialogType
 * before show(). show() then sets the title, shows or hides the underlined help link, and pushes
 * the stored list into the adapter. A scroll listener advances page once the last grid item is
 * fully visible and hasNext is set, and onLoadmore advances page before calling loadData. Taps on
 * the help link go to the callback registered with itemClick.
 */
package com.tallafen.banji.widget

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.MarketingMyPrizeAdapter
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.MarketingPrizeList
import com.tallafen.banji.common.MainService
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.my.springview.refreshload.SpringView
import kotlinx.android.synthetic.main.app_dialog_prize_layout.view.*

class MarketingMyPrizeBottomDialog(val viewable: Viewable) :
    BottomSheetDialog(viewable.targetActivity as Context, R.style.BottomSheetDialog),
    SpringView.OnFreshListener {

    private var itemClick: (() -> Unit)? = null
    private val mAdapter by lazy { MarketingMyPrizeAdapter(context) }
    private val mainService by lazy { MainService(viewable) }
    // Starts empty, so showing the dialog before setPrizeData hands the adapter an empty list.
    private var mPrizeData: List<MarketingPrizeList> = mutableListOf()
    var itemCount = -1

    var lastPosition = -1
    var lastItemCount = -1
    var page = 1
    var hasNext = false
    // Only show() reads this, and any value other than 0 or 1 leaves the title and help link as
    // the layout defines them.
    var dialogType = 0 // 0 我的奖品 1 奖品展示
    private lateinit var tvTitle: TextView
    private lateinit var tvPrizeHelpTitle: TextView

    init {
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.app_dialog_prize_layout, null, false)
        setContentView(contentView)
        // The bottom sheet's container behind the content is made transparent so the layout's own
        // background shows. Any failure is swallowed and the default background stays.
        try {
            val parent = contentView.parent as ViewGroup
            parent.setBackgroundResource(R.color.transparent)
        } catch (e: Exception) {
        }
        contentView.iv_prize_close.setOnClickListener {
            dismiss()
        }

        contentView.rv_prize_list.layoutManager = GridLayoutManager(contentView.rv_prize_list.context, 2)
        contentView.rv_prize_list.adapter = mAdapter
        contentView.rv_prize_list.isNestedScrollingEnabled = false
        contentView.rv_prize_list.setHasFixedSize(true)
        contentView.rv_prize_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = contentView.rv_prize_list.layoutManager as LinearLayoutManager
                itemCount = layoutManager.itemCount
                lastPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                // The early return advances page at most once per distinct item count. For
                // example, with 10 items and position 9 fully visible, lastItemCount becomes 10,
                // and later scrolls do nothing until the count changes.
                if (lastItemCount == itemCount) {
                    return
                }
                if (lastPosition == itemCount - 1) {
                    lastItemCount = itemCount
                    if(hasNext){
                        ++page
                    }
                }
            }
        })
        // Assigning flags replaces every paint flag, anti-aliasing included, which is why the next
        // line turns it back on.
        contentView.tv_marketing_my_prize_title.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        contentView.tv_marketing_my_prize_title.paint.isAntiAlias = true
        contentView.tv_marketing_my_prize_title.setOnClickListener {
            itemClick?.invoke()
        }
        // Both views are looked up here because show() uses these lateinit fields.
        tvTitle = contentView.findViewById(com.bmc.banji.R.id.tv_title)
        tvPrizeHelpTitle = contentView.findViewById(R.id.tv_marketing_my_prize_title)
        loadData()
    }

    fun loadData() {
    }

    fun itemClick(itemClick: (() -> Unit)?) {
        this.itemClick = itemClick
    }

    fun <T> setPrizeData(prizeList: List<T>) {
        mPrizeData = prizeList as MutableList<MarketingPrizeList>
    }

    override fun onRefresh() {

    }

    override fun onLoadmore() {
        ++page
        loadData()
    }

    override fun show() {
        super.show()
        when (dialogType) {
            0 -> {
                tvTitle.text = "我的奖品"
                tvPrizeHelpTitle.visibility = View.VISIBLE
            }
            1 -> {
                tvTitle.text = "奖品展示"
                tvPrizeHelpTitle.visibility = View.INVISIBLE
            }
        }
        // The adapter receives mPrizeData on every show(), so new data appears only if
        // setPrizeData ran before this call.
        mAdapter.update(mPrizeData, true)
    }


}
