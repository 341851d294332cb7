/*
 * Binds one footprint group row: a choose icon plus a nested RecyclerView whose layout manager and
 * adapter come from the IBaseFootPrintDelegate that the subclass returns from initIBaseFootPrint.
 * On every convert the helper is fetched again, the icon follows the group's isChoose, and a fresh
 * adapter is attached and given the manager flag. Selection flows both ways. Tapping the group
 * icon sets every child's isChoose, and the child adapter's footPrintItemChoose callback
 * recomputes the group flag from its children. Both paths end by invoking footPrintRefreshClick so
 * the caller can redraw.
 */
package com.tallafen.banji.delegate

import android.graphics.Color
import android.widget.ImageView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.ItemViewDelegate
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.BaseFootPrintBean
import com.tallafen.banji.bean.BaseFootPrintItemBean
import com.tallafen.banji.utils.DisplayUtils
import com.tallafen.banji.utils.TimeUtils
import com.tallafen.banji.widget.DefaultDividerItem

/**
 * 脚印基类代理
 * */
abstract class BaseFootPrintDelegate<T : BaseFootPrintBean<*>, Data, Adapter> : ItemViewDelegate<T> {

    /**
     * Replaced on every convert by initIBaseFootPrint; as it is lateinit, reading it before the
     * first bind throws.
     */
    lateinit var iBaseFootPrintDelegate: IBaseFootPrintDelegate<Data, Adapter>

    /**
     * Read only inside convert, so a change shows on a row only after that row is bound again.
     */
    var isFootPrintManager: Boolean = false//管理模式开启状态

    //选择状态变化后的外部回调
    private var footPrintRefreshClick: (() -> Unit)? = null


    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun footPrintRefreshClick(footPrintRefreshClick: (() -> Unit)) {
        this.footPrintRefreshClick = footPrintRefreshClick
    }

    @Suppress("UNCHECKED_CAST")
    override fun convert(holder: ViewHolder?, t: T, position: Int) {

        iBaseFootPrintDelegate = initIBaseFootPrint()

        if (holder != null) {
            //显示列表选择icon
            holder.setVisible(R.id.iv_foot_print_choose, isFootPrintManager)
            holder.setOnClickListener(R.id.iv_foot_print_choose) {
                //全选或取消全选子列表
                if (t.isChoose) {
                    // Children are set to the opposite of the group's current flag before the flag
                    // itself flips, so group and children end up equal; each element must be a
                    // BaseFootPrintItemBean or the cast throws.
                    for (each in t.footPrintList) {
                        (each as BaseFootPrintItemBean).isChoose = false
                    }
                } else {
                    for (each in t.footPrintList) {
                        (each as BaseFootPrintItemBean).isChoose = true
                    }
                }

                t.isChoose = !t.isChoose

                footPrintRefreshClick?.invoke()
            }

            if (t.isChoose) {
                (holder.getView(R.id.iv_foot_print_choose) as ImageView).setImageResource(
                    R.mipmap.foot_print_choose
                )
            } else if (!t.isChoose) {
                (holder.getView(R.id.iv_foot_print_choose) as ImageView).setImageResource(
                    R.mipmap.foot_print_un_choose
                )
            }

            val rvFootPrint = holder.getView<RecyclerView>(R.id.rv_foot_print)

            // getItemDecorationAt(0) throws IndexOutOfBoundsException when the list has no
            // decorations, so the catch branch does the setup on a fresh view. Lists of view type
            // 0 never get a decoration, so they take that branch on every bind.
            try {
                //仅在首次绑定时初始化列表
                if (rvFootPrint.getItemDecorationAt(0) == null) {
                    rvFootPrint.layoutManager = iBaseFootPrintDelegate.getLayoutManager(rvFootPrint.context)
                    // Only non-zero view types get the 12dp vertical divider.
                    if (t.getIsViewType() != 0) {
                        rvFootPrint.addItemDecoration(
                            DefaultDividerItem(
                                rvFootPrint.context,
                                DividerItemDecoration.VERTICAL,
                                DisplayUtils.dp2px(rvFootPrint.context, 12f),
                                Color.parseColor("#f8f8f8"),
                                false
                            )
                        )
                    }

                    // With nested scrolling off, the inner list does not take scroll gestures
                    // apart from the outer list.
                    rvFootPrint.isNestedScrollingEnabled = false
                    rvFootPrint.setHasFixedSize(true)
                    rvFootPrint.isFocusableInTouchMode = false
                }
            } catch (indexOutBound: IndexOutOfBoundsException) {
                rvFootPrint.layoutManager = iBaseFootPrintDelegate.getLayoutManager(rvFootPrint.context)
                if (t.getIsViewType() != 0) {
                    rvFootPrint.addItemDecoration(
                        DefaultDividerItem(
                            rvFootPrint.context,
                            DividerItemDecoration.VERTICAL,
                            DisplayUtils.dp2px(rvFootPrint.context, 12f),
                            Color.parseColor("#f8f8f8"),
                            false
                        )
                    )
                }

                rvFootPrint.isNestedScrollingEnabled = false
                rvFootPrint.setHasFixedSize(true)
                rvFootPrint.isFocusableInTouchMode = false
            } finally {
                // finally runs whether or not setup happened, so each bind attaches a new adapter
                // from the helper; the cast throws if it is not a BaseFootPrintAdapter.
                val itemAdapter = iBaseFootPrintDelegate.getFootPrintAdapter(rvFootPrint.context)
                (itemAdapter as BaseFootPrintAdapter<Data>).also { adapter ->
                    rvFootPrint.adapter = adapter
                    adapter.isFootPrintManager = isFootPrintManager


                    //计算子项是否全选
                    adapter.footPrintItemChoose { isChoose ->
                        if (isChoose) {
                            // A child turned on makes the group chosen only if all children are
                            // chosen now: 3 of 3 sets it, while 2 of 3 leaves it false. An empty
                            // list leaves needSuccess true.
                            var needSuccess = true
                            for (each in t.footPrintList) {
                                if (!(each as BaseFootPrintItemBean).isChoose) {
                                    needSuccess = false
                                }
                            }
                            t.isChoose = needSuccess
                        } else if (!isChoose) {
                            // Turning any child off always clears the group flag.
                            t.isChoose = false
                        }

                        footPrintRefreshClick?.invoke()
                    }

                    // The subclass hook runs last, after the adapter is attached and wired; the
                    // casts to Adapter and Data are unchecked.
                    iBaseFootPrintDelegate.initView(adapter as Adapter, holder, t as Data, position)
                }
            }
        }
    }

    override fun getItemViewLayoutId(): Int = R.layout.adapter_foot_print_layout

    abstract fun initIBaseFootPrint(): IBaseFootPrintDelegate<Data, Adapter>

    /**
     * 根据时间戳设置日期
     * @param time 时间戳
     * */
    fun getFootPrintDateToString(time: Long): String {
        // The value is taken as seconds and scaled to milliseconds before formatting with
        // FOOT_PRINT_SDF, so 1500 becomes 1500000.
        return TimeUtils.milliseconds2String(time * 1000, TimeUtils.FOOT_PRINT_SDF)
    }
}
