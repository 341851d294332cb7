/*
 * Pager adapter for editing tags on images, with one page per CloudHomeImageDetailsBean built at
 * construction. Each page loads realImage and places the saved tags on a RandomDragTagLayout. Tag
 * layout events are forwarded to three optional callbacks. addTag and addGoodsTag add tags at
 * random positions, and removeTag removes a whole page. getItemPosition returns POSITION_NONE so
 * every notifyDataSetChanged rebuilds the pages.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.viewpager.widget.PagerAdapter
import com.tallafen.banji.R
import com.tallafen.banji.bean.CloudHomeImageDetailsBean
import com.tallafen.banji.listener.RandomDragTagDeleteListener
import com.tallafen.banji.widget.tag.RandomDragTagLayout
import com.tallafen.banji.widget.tag.RandomDragTagView
import com.bumptech.glide.Glide
import kotlin.random.Random

class ImageEditVpAdapter(private val mContext: Context, data: List<CloudHomeImageDetailsBean>) :
    PagerAdapter() {
    private var mDataList: List<CloudHomeImageDetailsBean> = emptyList()
    private var mViewList: MutableList<View> = ArrayList()

    /**
     * The three callbacks are read when a tag event fires, so they can be registered after init; a
     * null callback means that event is dropped.
     */
    private var itemTagClick: ((tagName: String, tagView: RandomDragTagView) -> Unit)? =
        null
    private var itemTagMove: ((isMove: Boolean) -> Unit)? = null
    private var itemTagDeleteClick: (() -> Unit)? = null

    init {
        mDataList = data
        notifyDataView()
    }

    fun itemTagMove(itemTagMove: ((isMove: Boolean) -> Unit)?) {
        this.itemTagMove = itemTagMove
    }

    fun itemTagClick(itemTagClick: ((tagName: String, tagView: RandomDragTagView) -> Unit)?) {
        this.itemTagClick = itemTagClick
    }

    fun itemTagDeleteClick(itemTagDeleteClick: (() -> Unit)?) {
        this.itemTagDeleteClick = itemTagDeleteClick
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
        // removeTag shrinks mViewList, so the page is removed by its object, not by its index.
        container.removeView(`object` as View)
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
            mViewList.add(itemView)
            getView(i)
        }
        notifyDataSetChanged()
    }


    private fun getView(i: Int) {
        // Forces the page visible each time it is built, whatever visibility the inflated layout
        // had.
        mViewList[i].isVisible = true
        val image = mViewList[i].findViewById<ImageView>(R.id.iv_item_image)
        Glide.with(mContext).load(mDataList[i].realImage).into(image)

        val layout = mViewList[i].findViewById<RandomDragTagLayout>(R.id.tag_layout)
        if (mDataList[i].tagModelList.size > 0) {
            mDataList[i].tagModelList.forEach {
                // tagType 1 adds a goods tag carrying price and goodsId; any other value adds a
                // plain text tag.
                if (it.tagType == 1) {
                    layout.addGoodsTagView(
                        it.text,
                        it.priceText,
                        it.x,
                        it.y,
                        it.isDirection,
                        it.goodsId
                    )
                } else {
                    layout.addTagView(
                        it.text,
                        it.x,
                        it.y,
                        it.isDirection
                    )
                }
            }
        }
        // Maps layout events to callbacks: show sends itemTagMove(true), dismiss sends
        // itemTagMove(false), click passes the name and view, and delete calls itemTagDeleteClick.
        layout.setRandomDragTagDeleteListener(object : RandomDragTagDeleteListener {
            override fun onTagShow() {
                itemTagMove?.run {
                    this(true)
                }
            }

            override fun onTagDismiss() {
                itemTagMove?.run {
                    this(false)
                }
            }

            override fun onTagClick(tagName: String, tagView: RandomDragTagView) {
                itemTagClick?.run {
                    this(tagName, tagView)
                }
            }

            override fun onTagDelete() {
                itemTagDeleteClick?.run {
                    this()
                }
            }
        })
        image.setOnClickListener {
        }
    }

    fun getItemViewList(): MutableList<View> {
        return mViewList
    }

    /**
     * Inflates a new, unattached view on every access, so each page is its own instance.
     */
    private val itemView: View
        get() {
            return LayoutInflater.from(mContext)
                .inflate(R.layout.item_viewpage_image_layout, null, false)
        }

    /**
     * x and y are random floats in [0, 1) and the direction is a random boolean. Only the page
     * view changes, not mDataList. position indexes the current mViewList, so after removeTag it
     * may point to a different image than before.
     */
    fun addGoodsTag(position: Int, priceText: String, text: String, goodsId: Long) {
        val layout =
            mViewList[position].findViewById<RandomDragTagLayout>(R.id.tag_layout)
        layout.addGoodsTagView(
            text,
            priceText,
            Random.nextFloat(),
            Random.nextFloat(),
            Random.nextBoolean(),
            goodsId
        )
    }

    /**
     * Same random placement as addGoodsTag, but for a plain text tag; an out-of-range position
     * throws IndexOutOfBoundsException.
     */
    fun addTag(position: Int, text: String) {
        val layout =
            mViewList[position].findViewById<RandomDragTagLayout>(R.id.tag_layout)
        layout.addTagView(
            text,
            Random.nextFloat(),
            Random.nextFloat(),
            Random.nextBoolean()
        )
    }

    /**
     * The listener is cleared first, so this layout sends no callbacks from then on. Removing the
     * view makes getCount drop by one and shifts later pages down one index;
     * notifyDataSetChanged is sent here.
     */
    fun removeTag(position: Int) {
        val layout =
            mViewList[position].findViewById<RandomDragTagLayout>(R.id.tag_layout)

        layout.setRandomDragTagDeleteListener(null)
        layout.removeTagView()
        // mDataList is not shrunk, so from here on indexes in mViewList no longer line up with the
        // data; e.g. with 3 pages, removing 0 puts the old page 1 at index 0.
        mViewList.removeAt(position)
        notifyDataSetChanged()
    }
}
