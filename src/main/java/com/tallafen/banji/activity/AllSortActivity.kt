/*
 * Shows a two-pane category browser: a left list of top-level categories and a vertical ViewPager2
 * with one page per category, each page a two-column grid of its children. initData asks the
 * presenter for the category tree, and sucessSortData stores it in mData and feeds both panes from
 * that same list. A left tap moves the pager, and the page callback updates the shared isSelect
 * flags and the left list. Tapping a child either reports it back over EventBus and closes, or
 * opens the goods list, depending on the caller passed in the intent.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.tallafen.banji.R
import com.tallafen.banji.adapter.AllSortLeftAdapter
import com.tallafen.banji.adapter.AllSortRightAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.AllSortBean
import com.tallafen.banji.bean.AllSortData
import com.tallafen.banji.bean.EventBusModel
import com.tallafen.banji.contract.AllSortContract
import com.tallafen.banji.presenter.AllSortPresenter
import com.tallafen.banji.utils.SharePreferencesUtil

import kotlinx.android.synthetic.main.app_activity_all_sort.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AllSortActivity : BaseTitleActivity<AllSortContract.AllSortPresenter>(),
    AllSortContract.AllSortView<AllSortContract.AllSortPresenter> {

    private val mLeftAdapter by lazy {
        AllSortLeftAdapter(this)
    }
    private var mData : List<AllSortData>? = null

    private var cateId: Int = -1
    private var parentId: Int = -1
    var intentFrom: String = ""
    /**
     * Read lazily from shared preferences on first use in initData and sent to the presenter as
     * the category query value.
     */
    private val positionType: String by lazy { SharePreferencesUtil.getString(mContext,"POSITION_TYPE") }

    companion object {
        /**
         * The Int? arguments are stored as nullable extras. A null leaves the extra empty, so
         * initData's getIntExtra falls back to -1.
         */
        fun intentActivity(context: Context,cateId: Int? = -1, parentId: Int? = -1, intentFrom: String?) {
            val intent = Intent(context, AllSortActivity::class.java)
            intent.putExtra("CATE_ID", cateId)
            intent.putExtra("PARENT_ID", parentId)
            intent.putExtra("INTENT_FROM", intentFrom)
            context.startActivity(intent)
        }
    }

    override fun getContentView(): Int = R.layout.app_activity_all_sort

    override fun initView() {
        setHeadTitle(getString(R.string.all_sort_str))

        findViewById<RecyclerView>(R.id.rv_left_list).apply {
            layoutManager = LinearLayoutManager(this@AllSortActivity)
            adapter = mLeftAdapter

        }
        // Vertical paging makes the right pane move up and down in step with the vertical left
        // list.
        viewpager.orientation = ViewPager2.ORIENTATION_VERTICAL
    }

    override fun initData() {
        cateId = intent.getIntExtra("CATE_ID", -1)
        parentId = intent.getIntExtra("PARENT_ID", -1)
        intentFrom = intent.getStringExtra("INTENT_FROM") ?: ""
        presenter = AllSortPresenter(this)
        presenter.getCateOneTwo(positionType)
    }

    override fun initListener() {
        super.initListener()

        // The left adapter reports the tapped index, which becomes the pager page. The highlight
        // is updated by the page callback below, not here.
        mLeftAdapter.leftCallBack {
            viewpager.currentItem = it
        }

        viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Leaves exactly one item selected, the page index. For example, selecting page 2
                // of 5 sets only index 2 to true and the other four to false.
                mData!!.forEachIndexed { index, allSortData ->
                   allSortData.isSelect = index == position
                }
                mLeftAdapter.notifyDataSetChanged()
                // Keeps the highlighted left row on screen when the page changes by swiping.
                rv_left_list.scrollToPosition(position)
            }
        })
    }

    override fun sucessSortData(allSortBean: AllSortBean?) {
        allSortBean?.data?.let {
            mData = it
            // An empty list attaches no pager adapter and leaves the left list unfilled.
            if (it.isNotEmpty()){
                viewpager.adapter = MyAdapter()

                // The first category is marked selected before the list reaches the left adapter,
                // so its row is highlighted on first display.
                mData?.get(0)?.isSelect = true
                mLeftAdapter.setDataList(it)
            }
        }
    }

    inner class MyAdapter : RecyclerView.Adapter<MyAdapter.PagerViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagerViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.app_all_sort_fragment_layout, parent, false)
            return PagerViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: PagerViewHolder, position: Int) {
            holder.bindData(mData!![position])
        }

        override fun getItemCount(): Int = mData!!.size

        inner class PagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val rvInnerList: RecyclerView = itemView.findViewById(com.bmc.banji.R.id.rv_list)

            fun bindData(i: AllSortData) {
                // Each bind creates a new layout manager and adapter, so a recycled holder never
                // shows the previous category's children.
                rvInnerList.layoutManager = GridLayoutManager(this@AllSortActivity, 2)
                val rightAdapter = AllSortRightAdapter(this@AllSortActivity)
                rvInnerList.adapter = rightAdapter
                rightAdapter.setDataList(i.children)
                rightAdapter.rightCallBack {
                    // This caller value means the screen was opened from the goods list, so the
                    // choice is sent back rather than opening a new list.
                    if (intentFrom == "INTENT_FROM_GOODS_LIST")
                    {
                        // Posts the child's cate_id and cate_level for a subscriber, then closes
                        // this screen.
                        EventBus.getDefault().post(EventBusModel.SortCateModel(it.cate_id,it.cate_level))
                        finish()
                    }else{
                        // Otherwise opens the goods list filtered by the child's category id and
                        // level.
                        GoodsListActivity.intentActivity(this@AllSortActivity, null, it.cate_id, it.cate_level, null, null,"", true, true)
                    }
                }
            }
        }
    }

    /**
     * Returns true so this screen takes part in EventBus, which onEvent below depends on.
     */
    override fun setEventBusRegister(): Boolean {
        return true
    }

    @Subscribe
    fun onEvent(msg: String) {
        // Only the home-page return message closes the screen. Any other string is ignored.
        when (msg) {
            "ORDER_BACK_HOME_PAGE" -> {
                finish()
            }
            else -> {

            }
        }

    }

}
