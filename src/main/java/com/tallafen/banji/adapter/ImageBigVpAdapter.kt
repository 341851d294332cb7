/*
 * Builds every pager page up front, one ImageLayout per DetailImage, while the adapter is
 * constructed. Each page gets the room id, the label points and an image sized to the screen width
 * minus 24dp by 263dp. The pages are kept in mViewList, which getCount, instantiateItem and
 * destroyItem index directly. Because getItemPosition returns POSITION_NONE, the pager rebuilds
 * all pages on each notifyDataSetChanged.
 */
package com.tallafen.banji.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.tallafen.banji.R
import com.tallafen.banji.bean.DetailImage
import com.tallafen.banji.utils.DisplayUtils
import com.tallafen.banji.widget.ImageLayout

class ImageBigVpAdapter(private val mContext: Context, data: ArrayList<DetailImage>) :
    PagerAdapter() {
    private var mDataList: List<DetailImage> = emptyList()
    private var mViewList: MutableList<View> = ArrayList()
    private var width = 0
    private var height = 0

    /**
     * Passed to pages only inside getView, which runs from init while this is still -1; a later
     * assignment doesn't reach pages already built.
     */
    var roomId = -1

    init {
        mDataList = data
        // The cast requires an Activity context; e.g. a 1080px screen at density 3 gives 1080 - 72
        // = 1008px.
        width =
            DisplayUtils.getScreenWidthPixels(mContext as Activity) - DisplayUtils.dp2px(
                mContext,
                24f
            )
        height = DisplayUtils.dp2px(mContext, 263f)
        notifyDataView()
    }

    override fun getCount(): Int {
        return mViewList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Skips positions outside the current list instead of failing.
        if (position < mViewList.size) {
            container.removeView(mViewList[position])
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(mViewList[position])
        return mViewList[position]
    }

    private fun notifyDataView() {
        mViewList.clear()
        if (mDataList.isEmpty()) {
            notifyDataSetChanged()
            return
        }
        for (i in 0 until mDataList.size) {
            // Each access to itemView inflates a fresh view, so every page is a distinct instance;
            // the view must be added before getView(i) reads index i.
            mViewList.add(itemView)
            getView(i)
        }
        notifyDataSetChanged()
    }


    private fun getView(i: Int) {
        val layout = mViewList[i].findViewById<ImageLayout>(R.id.tag_big_image)
        layout.setRoomId(roomId)
        layout.setPoints(mDataList[i].label_list)
        layout.setImgBg(width, height, mDataList[i].url)
    }

    fun getItemViewList(): MutableList<View> {
        return mViewList
    }

    private val itemView: View
        get() {
            return LayoutInflater.from(mContext)
                .inflate(R.layout.item_viewpage_big_image_layout, null, false)
        }
}
