/*
 * Shows the user's browsing footprints in six tabs, with a calendar that marks and limits which
 * days can be picked. Tab switches, pull-to-refresh, load-more, day clicks and deletes all go
 * through the presenter. The presenter calls back footPrintListSuccess or footPrintDeleteSuccess.
 * footPrintType, footPrintDayTime and isSwitchTabRefresh are shared across these paths and decide
 * which type and day are requested and whether the calendar marks are rebuilt. A manage mode lets
 * the user choose items and delete them by their track ids.
 */
package com.tallafen.banji.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.mytablayout.TabLayout
import com.tallafen.banji.R
import com.tallafen.banji.adapter.FootPrintAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.BaseFootPrintItemBean
import com.tallafen.banji.bean.FootPrintCloudHomeBean
import com.tallafen.banji.bean.FootPrintConstructionBean
import com.tallafen.banji.bean.FootPrintCraftsmanBean
import com.tallafen.banji.bean.FootPrintDesignerBean
import com.tallafen.banji.bean.FootPrintGoodsBean
import com.tallafen.banji.bean.FootPrintSchemeBean
import com.tallafen.banji.contract.MyFootPrintContract
import com.tallafen.banji.delegate.BaseFootPrintDelegate
import com.tallafen.banji.presenter.MyFootPrintPresenter
import com.tallafen.banji.utils.TimeUtils
import com.tallafen.banji.utils.ToastUtils
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarLayout
import com.haibin.calendarview.CalendarView
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView
import kotlin.math.abs

/**
 * Acts as the presenter's view, the refresh listener and every calendar callback target, so all of
 * these events meet in this one activity.
 */
class MyFootPrintActivity : BaseTitleActivity<MyFootPrintContract.MyFootPrintPresenter>(),
    MyFootPrintContract.MyFootPrintView<MyFootPrintContract.MyFootPrintPresenter>,
    SpringView.OnFreshListener, CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener,
    CalendarView.OnViewChangeListener, CalendarView.OnCalendarInterceptListener {

    private val tabFootPrint by lazy<TabLayout> { findViewById(R.id.tab_my_foot_manager) }
    private val mCalendarViewLayout by lazy<CalendarLayout> { findViewById(R.id.calendar_foot_print_layout) }
    private val mCalendarView by lazy<CalendarView> { findViewById(R.id.calendar_foot_print) }
    private val mFootPrintRecyclerView by lazy<RecyclerView> { findViewById(R.id.rv_my_foot_print) }
    private val spFootPrint by lazy<SpringView> { findViewById(R.id.sp_foot_print) }
    private val footPrintBottomBtn by lazy<TextView> { findViewById(R.id.tv_foot_print_delete_btn) }
    private val footPrintBottomGroup by lazy<Group> { findViewById(R.id.group_foot_print_bottom_layout) }
    private val footPrintTimeGroup by lazy<Group> { findViewById(R.id.group_foot_print_time) }
    private val footPrintBottomChoose by lazy<ImageView> { findViewById(R.id.iv_foot_print_all_choose) }
    private val footPrintTime by lazy<TextView> { findViewById(R.id.tv_my_foot_print_time) }
    private val footPrintTimeLeft by lazy<ImageView> { findViewById(R.id.iv_foot_print_time_left) }
    private val footPrintTimeRight by lazy<ImageView> { findViewById(R.id.iv_foot_print_time_right) }
    private val mCalendarBtn by lazy<ImageView> { findViewById(R.id.iv_calendar_btn) }
    private val footPrintDefault by lazy<TextView> { findViewById(R.id.tv_foot_print_empty) }
    private val groupFootPrintLine by lazy<Group> { findViewById(R.id.group_foot_print_line) }
    private val nsFootPrint by lazy<NestedScrollView> { findViewById(R.id.ns_foot_print) }

    /**
     * Tab titles; their order matches the type constants, so a tab's position is used directly as
     * footPrintType.
     */
    private var tabs: Array<String>? = null

    /**
     * Which of the two calendar month pages is current: 0 or 1, flipped on every month change and
     * checked by the left and right arrow handlers.
     */
    private var mouthIndex = 0
    /**
     * Marked days handed to the calendar, keyed by each Calendar's toString().
     */
    private val calendarMap: MutableMap<String, Calendar> = HashMap()
    /**
     * Days that have footprints, as unpadded "year-month-day" strings; onCalendarIntercept blocks
     * any day not in this set.
     */
    private val footPrintDataList = LinkedHashSet<String>()
    private var footPrintType: Int = FOOT_PRINT_GOODS_TYPE
    /**
     * Selected day in seconds, or null when no day has been clicked; load-more falls back to today
     * when null.
     */
    private var footPrintDayTime: Long? = null
    /**
     * When true, the next successful list load also rebuilds the calendar marks;
     * initCalendarFootPrint clears it again.
     */
    private var isSwitchTabRefresh = true
    /**
     * Whether manage (multi-select delete) mode is on.
     */
    private var isAdapterManger = false
    private var isFootPrintAllChoose = false
    private val footPrintAdapter by lazy { FootPrintAdapter(this) }

    companion object {
        //商品
        const val FOOT_PRINT_GOODS_TYPE = 0

        //方案
        const val FOOT_PRINT_SCHEME_TYPE = 1

        //工地
        const val FOOT_PRINT_CONSTRUCTION_TYPE = 2

        //设计师
        const val FOOT_PRINT_DESIGNER_TYPE = 3

        //手艺人/名匠
        const val FOOT_PRINT_CRAFTSMAN_TYPE = 4

        //云屋
        const val FOOT_PRINT_CLOUD_HOME = 5
    }

    /**
     * Passing index++ == 0 as the select flag selects only the first tab, which matches the
     * initial footPrintType of FOOT_PRINT_GOODS_TYPE.
     */
    override fun initView() {
        setHeadTitle("我的足迹")
        tabs = arrayOf("商品", "方案", "工地", "设计师", "名匠", "云屋")
        var index = 0
        tabs!!.forEach { tab ->
            tabFootPrint.addTab(tabFootPrint.newTab().setText(tab), index++ == 0)
        }
        spFootPrint.apply {
            setHeader(DefaultHeader(mContext))
            setFooter(DefaultFooter(mContext))
            type = SpringView.Type.FOLLOW
            setListener(this@MyFootPrintActivity)
        }
        mFootPrintRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@MyFootPrintActivity)
            adapter = footPrintAdapter
            isFocusableInTouchMode = false
            // Nested scrolling is turned off here, so scroll changes reach the NestedScrollView
            // listener that hides and shows the calendar.
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
        }
        initCalendarView()
    }

    private fun initCalendarView() {
        mCalendarView.setOnCalendarSelectListener(this)
        mCalendarView.setOnMonthChangeListener(this)
        mCalendarView.setOnViewChangeListener(this)
        mCalendarView.setOnCalendarInterceptListener(this)
        // The selectable range starts on day 1 of the year and month from getNextMonthInts and
        // ends on the last day of the current month.
        val nextMonthInts = TimeUtils.getNextMonthInts(mCalendarView.curYear, mCalendarView.curMonth)
        mCalendarView.setRange(
            nextMonthInts[0],
            nextMonthInts[1],
            1,
            mCalendarView.curYear,
            mCalendarView.curMonth,
            TimeUtils.getLastDayToInt(mCalendarView.curYear, mCalendarView.curMonth)
        )
    }

    override fun initData() {
        presenter = MyFootPrintPresenter(this)
        // First load requests the goods type for today, as epoch seconds, as a first-page load.
        presenter.getFootPrintList(
            footPrintType,
            conversionDateToLong(mCalendarView.curYear, mCalendarView.curMonth, mCalendarView.curDay),
            false
        )
    }

    /**
     * Builds an unpadded "year-month-day" string, parses it with INVITE_SDF, and divides the
     * milliseconds by 1000, so the presenter always gets seconds.
     */
    private fun conversionDateToLong(year: Int, month: Int, day: Int): Long {
        return TimeUtils.string2Milliseconds("$year-$month-$day", TimeUtils.INVITE_SDF) / 1000
    }

    override fun initListener() {
        super.initListener()
        // Registers a redraw on delegates 0 to 5, one per footprint type constant; the cast
        // assumes the adapter holds a BaseFootPrintDelegate at each of these indices.
        for (i in 0..5) {
            (footPrintAdapter.getItemViewDelegate(i) as BaseFootPrintDelegate<*, *, *>).footPrintRefreshClick {
                footPrintAdapter.notifyDataSetChanged()
            }
        }
        // Toggles manage mode only on the delegate for the current type; switchTabReset turns it
        // off before the tab changes.
        setRightTitleText("管理", R.color.cl_333333) {
            isAdapterManger = !isAdapterManger
            (footPrintAdapter.getItemViewDelegate(footPrintType) as BaseFootPrintDelegate<*, *, *>).isFootPrintManager =
                isAdapterManger
            footPrintAdapter.notifyDataSetChanged()
            if (isAdapterManger) {
                setRightTitleText("完成")
                footPrintBottomGroup.visibility = View.VISIBLE
            } else {
                setRightTitleText("管理")
                footPrintBottomGroup.visibility = View.GONE
            }
        }
        // Select-all flips one flag and copies it to every group and every item in it, so single
        // choices made earlier are overwritten.
        footPrintBottomChoose.setOnClickListener {
            isFootPrintAllChoose = !isFootPrintAllChoose
            footPrintAdapter.getDataList().forEach { itemGoods ->
                itemGoods.isChoose = isFootPrintAllChoose
                itemGoods.footPrintList.forEach { goodsItem ->
                    (goodsItem as BaseFootPrintItemBean).isChoose = isFootPrintAllChoose
                }
            }
            footPrintBottomChoose.setImageResource(if (isFootPrintAllChoose) R.mipmap.foot_print_choose else R.mipmap.foot_print_un_choose)
            footPrintAdapter.notifyDataSetChanged()
        }
        footPrintBottomBtn.setOnClickListener {
            // Sends the track ids of all chosen items; the list reloads only after
            // footPrintDeleteSuccess.
            presenter.deleteFootPrintGoodsData(deleteTrackIds())
        }
        tabFootPrint.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The reset must run before footPrintType changes, because it clears the manager
                // flag on the previous tab's delegate.
                switchTabReset()
                footPrintType = tab?.position ?: 0
                // Forces the calendar marks to be rebuilt from the new type's day_list.
                isSwitchTabRefresh = true
                switchData(footPrintType)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
        // The left arrow does nothing while mouthIndex is 0, and the right arrow does nothing
        // while it is 1, so the arrows move only between the two month pages.
        findViewById<View>(R.id.view_foot_print_left).setOnClickListener {
            if (mouthIndex == 0) {
                return@setOnClickListener
            } else {
                mCalendarView.scrollToPre()
            }
        }
        findViewById<View>(R.id.view_foot_print_right).setOnClickListener {
            if (mouthIndex == 1) {
                return@setOnClickListener
            } else {
                mCalendarView.scrollToNext()
            }
        }
        // moveDownY and moveUpY add up scroll distance in each direction, so several small scrolls
        // count together toward the thresholds.
        var moveDownY = 0
        var moveUpY = 0
        nsFootPrint.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (scrollY > oldScrollY) {
                moveDownY += scrollY - oldScrollY
                // After 200px of net downward scroll, an expanded month view shrinks to the week
                // view.
                if (moveDownY > 200 && mCalendarViewLayout.isExpand()) {
                    mCalendarViewLayout.shrinkNoAnim()
                }
                // After 500px downward, the calendar and its divider are hidden and the upward
                // total restarts. For example, downward steps of 100, 150 and 300 reach 550: the
                // calendar shrinks at 250 and is hidden at 550.
                if (moveDownY > 500) {
                    moveUpY = 0
                    if (mCalendarViewLayout.visibility == View.VISIBLE) {
                        mCalendarViewLayout.visibility = View.GONE
                        groupFootPrintLine.visibility = View.GONE
                    }
                }
            }
            if (scrollY < oldScrollY) {
                moveUpY += abs(scrollY - oldScrollY)
                // The upward rule mirrors the downward one: 500px up shows the calendar again and
                // resets the downward total.
                if (moveUpY > 500) {
                    moveDownY = 0
                    if (mCalendarViewLayout.visibility == View.GONE) {
                        mCalendarViewLayout.visibility = View.VISIBLE
                        groupFootPrintLine.visibility = View.VISIBLE
                    }
                }
            }
        })
        mCalendarBtn.setOnClickListener {
            if (mCalendarViewLayout.isExpand()) {
                mCalendarViewLayout.shrinkNoAnim()
            } else {
                mCalendarViewLayout.expandNoAnim()
            }
        }
    }

    /**
     * Reused on every delete: cleared and refilled, then the same list instance is returned.
     */
    var trackIds = mutableListOf<Long>()
    private fun deleteTrackIds(): MutableList<Long> {
        trackIds.clear()
        // Walks every group's items and keeps only those whose isChoose is set; an empty result is
        // still sent to the presenter.
        footPrintAdapter.getDataList().forEach {
            it.footPrintList.forEach { footPrintBean ->
                footPrintBean as BaseFootPrintItemBean
                if (footPrintBean.isChoose) {
                    trackIds.add(footPrintBean.getTrackId())
                }
            }
        }
        return trackIds
    }

    /**
     * Called once per month change, so the arrow icons always show which direction can still move:
     * at page 0 the left icon is dark, at page 1 the right icon is dark.
     */
    private fun switchTimeUi() {
        mouthIndex = if (mouthIndex == 0) {
            1
        } else {
            0
        }
        when (mouthIndex) {
            0 -> {
                footPrintTimeRight.setImageResource(R.mipmap.foot_print_calendar_right)
                footPrintTimeLeft.setImageResource(R.mipmap.foot_print_calendar_left_dark)
            }
            1 -> {
                footPrintTimeRight.setImageResource(R.mipmap.foot_print_calendar_right_dark)
                footPrintTimeLeft.setImageResource(R.mipmap.foot_print_calendar_left)
            }
        }
    }

    /**
     * Does nothing unless manage mode is on; otherwise it turns off the manager flag, select-all
     * state and bottom bar, which do not carry over to the next tab.
     */
    private fun switchTabReset() {
        if (isAdapterManger) {
            isAdapterManger = false
            (footPrintAdapter.getItemViewDelegate(footPrintType) as BaseFootPrintDelegate<*, *, *>).isFootPrintManager =
                false
            footPrintAdapter.notifyDataSetChanged()
            setRightTitleText("管理")
            isFootPrintAllChoose = false
            footPrintBottomChoose.setImageResource(R.mipmap.foot_print_un_choose)
            footPrintBottomGroup.visibility = View.GONE
        }
    }

    /**
     * Builds a Calendar with only year, month and day set, used both as the map key source and as
     * the marked value.
     */
    private fun getSchemeCalendar(year: Int, month: Int, day: Int): Calendar {
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        return calendar
    }

    override fun onRefresh() {
        // The spring animation is finished at once instead of waiting for the response.
        spFootPrint.onFinishFreshAndLoad()
        isSwitchTabRefresh = true
        // Clears the selected day, so refresh reloads today's list and rebuilds the marks.
        footPrintDayTime = null
        presenter.getFootPrintList(
            footPrintType,
            conversionDateToLong(mCalendarView.curYear, mCalendarView.curMonth, mCalendarView.curDay),
            false
        )
    }

    override fun onLoadmore() {
        spFootPrint.onFinishFreshAndLoad()
        // Advances the presenter's page before the request. The day used is the clicked day, or
        // today if none was clicked.
        presenter.addPageStr()
        presenter.getFootPrintList(
            footPrintType,
            footPrintDayTime ?: conversionDateToLong(mCalendarView.curYear, mCalendarView.curMonth, mCalendarView.curDay),
            true
        )
    }

    override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
        // Only user clicks trigger a load; the library's own selection changes, for example from
        // scrollToCalendar, are ignored.
        if (isClick && calendar != null) {
            // Stores the day so that a later load-more keeps paging the same day.
            footPrintDayTime = conversionDateToLong(calendar.year, calendar.month, calendar.day)
            presenter.getFootPrintList(
                footPrintType,
                conversionDateToLong(calendar.year, calendar.month, calendar.day),
                false
            )
        }
    }

    override fun onCalendarOutOfRange(calendar: Calendar?) {
    }

    override fun onMonthChange(year: Int, month: Int) {
        // Flips mouthIndex and the arrow icons on every month change, then shows the month as
        // "year年month月".
        switchTimeUi()
        footPrintTime.text = "${year}年${month}月"
    }

    override fun footPrintListSuccess(loadedType: Int, isPage: Boolean, footPrintBean: Any) {
        // A response for a tab that is no longer selected is dropped, so a late reply cannot
        // overwrite the current tab's list.
        if (loadedType != footPrintType) return
        when (footPrintType) {
            FOOT_PRINT_GOODS_TYPE -> {
                val goodsHome = (footPrintBean as FootPrintGoodsBean).data
                // The second argument is true for first-page loads and false for load-more pages,
                // so the adapter can tell the two apart.
                footPrintAdapter.update(goodsHome.data_list, !isPage)
                if (isSwitchTabRefresh) {
                    initCalendarFootPrint(goodsHome.day_list)
                }
            }
            FOOT_PRINT_SCHEME_TYPE -> {
                val schemeHome = (footPrintBean as FootPrintSchemeBean).data
                footPrintAdapter.update(schemeHome.data_list, !isPage)
                if (isSwitchTabRefresh) {
                    initCalendarFootPrint(schemeHome.day_list)
                }
            }
            FOOT_PRINT_CONSTRUCTION_TYPE -> {
                val constructionHome = (footPrintBean as FootPrintConstructionBean).data
                footPrintAdapter.update(constructionHome.data_list, !isPage)
                if (isSwitchTabRefresh) {
                    initCalendarFootPrint(constructionHome.day_list)
                }
            }
            FOOT_PRINT_DESIGNER_TYPE -> {
                val designerHome = (footPrintBean as FootPrintDesignerBean).data
                footPrintAdapter.update(designerHome.data_list, !isPage)
                if (isSwitchTabRefresh) {
                    initCalendarFootPrint(designerHome.day_list)
                }
            }
            FOOT_PRINT_CRAFTSMAN_TYPE -> {
                val craftsmanHome = (footPrintBean as FootPrintCraftsmanBean).data
                footPrintAdapter.update(craftsmanHome.data_list, !isPage)
                if (isSwitchTabRefresh) {
                    initCalendarFootPrint(craftsmanHome.day_list)
                }
            }
            FOOT_PRINT_CLOUD_HOME -> {
                val cloudHome = (footPrintBean as FootPrintCloudHomeBean).data
                footPrintAdapter.update(cloudHome.data_list, !isPage)
                if (isSwitchTabRefresh) {
                    initCalendarFootPrint(cloudHome.day_list)
                }
            }
        }
        // The goods tab gets a white page background, and every other type a light grey one.
        findViewById<ConstraintLayout>(R.id.cl_my_foot_print).setBackgroundColor(
            ContextCompat.getColor(
                this,
                if (loadedType == FOOT_PRINT_GOODS_TYPE) R.color.cl_FFFFFF
                else R.color.cl_f8f8f8
            )
        )
        // With no items, the empty-state text replaces the refresh view; otherwise the list is
        // shown.
        if (footPrintAdapter.getItemCount() > 0) {
            footPrintDefault.visibility = View.GONE
            spFootPrint.visibility = View.VISIBLE
        } else {
            footPrintDefault.visibility = View.VISIBLE
            spFootPrint.visibility = View.GONE
        }
    }

    /**
     * Rebuilds both the scheme map and the allowed-day set from scratch, so days from the previous
     * type are dropped.
     */
    private fun initCalendarFootPrint(dayList: List<Long>) {
        isSwitchTabRefresh = false
        calendarMap.clear()
        footPrintDataList.clear()
        dayList.forEach { dayTime ->
            val dateArray = getFootPrintDateToString(dayTime)
            calendarMap[getSchemeCalendar(
                Integer.parseInt(dateArray[0]),
                Integer.parseInt(dateArray[1]),
                Integer.parseInt(dateArray[2])
            ).toString()] = getSchemeCalendar(
                Integer.parseInt(dateArray[0]),
                Integer.parseInt(dateArray[1]),
                Integer.parseInt(dateArray[2])
            )
            // Integer.parseInt removes leading zeros, so these keys match the unpadded
            // "year-month-day" strings built in onCalendarIntercept.
            footPrintDataList.add("${Integer.parseInt(dateArray[0])}-${Integer.parseInt(dateArray[1])}-${Integer.parseInt(
                dateArray[2]
            )}")
        }
        mCalendarView.setSchemeDate(calendarMap)
        // Jumps the calendar back to today after the marks change.
        mCalendarView.scrollToCalendar(
            mCalendarView.curYear, mCalendarView.curMonth, mCalendarView.curDay,
            false, false
        )
    }

    /**
     * Multiplies seconds by 1000 before formatting with LIVING_SDF, and splits the result on dots.
     */
    private fun getFootPrintDateToString(time: Long): List<String> {
        return TimeUtils.milliseconds2String(time * 1000, TimeUtils.LIVING_SDF).split(".")
    }

    /**
     * 切换数据
     */
    fun switchData(footPrintType: Int) {
        // The parameter shadows the field of the same name. The selected day is cleared, so the
        // new type loads for today.
        footPrintDayTime = null
        presenter.getFootPrintList(
            footPrintType, conversionDateToLong(
                mCalendarView.curYear,
                mCalendarView.curMonth,
                mCalendarView.curDay
            ), false
        )
    }

    /**
     * Month view shows the month title group and the up icon; week view hides the title and shows
     * the down icon.
     */
    override fun onViewChange(isMonthView: Boolean) {
        if (isMonthView) {
            mCalendarBtn.setImageResource(R.mipmap.foot_print_up)
            footPrintTimeGroup.visibility = View.VISIBLE
        } else if (!isMonthView) {
            mCalendarBtn.setImageResource(R.mipmap.foot_print_down)
            footPrintTimeGroup.visibility = View.GONE
        }
    }

    override fun onCalendarIntercept(calendar: Calendar?): Boolean {
        val ss = if (calendar == null) {
            ""
        } else {
            "${calendar.year}-${calendar.month}-${calendar.day}"
        }
        // Returning true blocks the day, so only days in footPrintDataList can be selected.
        return !footPrintDataList.contains(ss)
    }

    /**
     * Called for blocked days, which are the days without footprints.
     */
    override fun onCalendarInterceptClick(calendar: Calendar?, isClick: Boolean) {
        ToastUtils.showCenter(this, "这一天没有足迹")
    }

    override fun footPrintDeleteSuccess() {
        ToastUtils.showCenter(this, "删除成功")
        // Reloads the current type with fresh calendar marks, because the deleted items may have
        // been the last ones for some day. Manage mode stays on.
        isSwitchTabRefresh = true
        switchData(footPrintType)
    }

    override fun getContentView(): Int {
        return R.layout.activity_my_foot_print
    }

}
