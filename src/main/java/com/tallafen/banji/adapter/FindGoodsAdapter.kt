/*
 * Binds GoodsListGoods rows in a goods grid, sizing each image cell from a width set from outside
 * and the item's own height. It loads the first image, the name, the monthly sales and the minimum
 * price, and shows a member-savings line when a stored member level exists and the item has a
 * discount mark. Screen width and member level are read once, when the adapter is built.
 */
package com.tallafen.banji.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.GoodsListGoods
import com.tallafen.banji.utils.DisplayUtils
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.spanMoneySize
import com.tallafen.banji.widget.RoundedImageView
import com.bmc.banji.R
import com.bumptech.glide.Glide

/**
 * getTargetActivity must return an Activity, because init casts mContext back to Activity.
 */
class FindGoodsAdapter(val viewable: Viewable) :
    CommonAdapter<GoodsListGoods>(viewable.getTargetActivity() as Context) {

    private var itemClick: ((GoodsListGoods) -> Unit)? = null

    fun goodsListCallBack(itemClick: ((GoodsListGoods) -> Unit)? = null) {
        this.itemClick = itemClick
    }

    /**
     * Screen width in pixels, read once; only setViewParams uses it.
     */
    private var screenWidth = 0
    /**
     * Cell width in pixels that convert gives to both the image and the item layout; while it
     * stays 0, cells are bound with zero width.
     */
    var homeItemImage = 0
    /**
     * A value of -1 hides the savings line for every row; the stored level replaces it in init.
     */
    private var memberLevel = -1

    init {
        screenWidth = DisplayUtils.getScreenWidthPixels(mContext as Activity)
        memberLevel =
            SharePreferencesUtil.getInt(mContext, "USER_VIP_MEMBER_LEVEL")
    }

    override fun convert(holder: ViewHolder?, t: GoodsListGoods?, position: Int) {
        if (null != holder && null != t) {
            // The layout params are changed and then set back on the view, so the new size is
            // applied when the view is laid out again.
            val img_layoutParams = holder.getView<RoundedImageView>(R.id.iv_img).let {
                it.layoutParams
            }
            val selectImg = holder.getView<ConstraintLayout>(com.tallafen.banji.R.id.cl_item_stuff_layout).let {
                it.layoutParams
            }


            val img_width = homeItemImage
            // The height comes straight from the item, with no scaling to the width. For example,
            // homeItemImage 500 and t.height 700 give a 500×700 image.
            val img_height = t.height

            img_layoutParams.width = img_width
            img_layoutParams.height = img_height

            holder.getView<RoundedImageView>(R.id.iv_img).let {
                it.layoutParams = img_layoutParams
            }

            selectImg.let {
                // The item layout gets the same width, so the text below lines up with the image.
                it.width = img_width
            }
            holder.getView<ConstraintLayout>(com.tallafen.banji.R.id.cl_item_stuff_layout).let {
                it.layoutParams = selectImg
            }

            // With no images, the load is cleared, so a recycled cell does not keep showing the
            // previous item's picture.
            if (!t.img_list.isNullOrEmpty()) {
                holder.getView<ImageView>(R.id.iv_img).let {
                    Glide.with(mContext).load(t.img_list[0])
                        .placeholder(com.tallafen.banji.R.color.cl_f5f5f5).into(it)
                }
            } else {
                Glide.with(mContext).clear(holder.getView<ImageView>(R.id.iv_img))
            }

            holder.setText(R.id.tv_name, t.goods_name)
            val tv_sale = t.monthly_sale_num
            holder.setText(
                com.tallafen.banji.R.id.tv_home_goods_sale,
                "月销" + (tv_sale ?: "0")
            )
            holder.getView<TextView>(R.id.tv_money).let {
                val minPrice = t.min_price
                it.text = mContext.spanMoneySize(
                    mContext.getString(com.tallafen.banji.R.string.yuan) + minPrice, 12
                )
            }
            // The text is set only when the line will show; hidden rows keep whatever text they
            // had before.
            if (-1 != memberLevel && 0 != t.discount_mark) {
                holder.getView<TextView>(com.tallafen.banji.R.id.tv_vip_money).let {
                    val minPrice = StringUtil.checkStringBlankDouble(t.min_price)
                    val discount =
                        StringUtil.checkStringBlankDouble(t.discount)//省了这么多
                    it.text = mContext.spanMoneySize(
                        "会员省:" + mContext.getString(com.tallafen.banji.R.string.yuan) + discount, 9
                    )
                    viewable.setTypeFace(holder.getView<TextView>(com.tallafen.banji.R.id.tv_vip_money))
                }
            }
            // Uses the same condition as above, so the line is shown exactly when its text was set
            // in this pass.
            holder.setInVisible(com.tallafen.banji.R.id.tv_vip_money, (-1 != memberLevel && 0 != t.discount_mark))
            viewable.setTypeFace(holder.getView<TextView>(R.id.tv_money))
            holder.itemView.setOnClickListener {
                itemClick?.let { it(t) }

            }
        }
    }

    /**
     * Scales the height to fill the screen width while keeping the aspect ratio. A 400×300 image
     * on a 1080-pixel screen gives a height of 300×1080/400 = 810. The arguments come in the order
     * height, then width.
     */
    private fun setViewParams(imageView: View, img_height: Int, img_width: Int) {
        val layoutParams = imageView.layoutParams
        val params = layoutParams as FrameLayout.LayoutParams
        val img_height = img_height * screenWidth / img_width
        params.let {
            it.width = screenWidth
            it.height = img_height
        }
    }

    override fun itemLayoutId(): Int = com.tallafen.banji.R.layout.item_find_goods_list_layout


}
