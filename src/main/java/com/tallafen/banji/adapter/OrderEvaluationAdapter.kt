/*
 * Binds one CommentDetail per row into an order-review item, and writes the user's edits back into
 * that same object, so the adapter's data list ends up holding the finished reviews. The rating
 * bar updates goods_score, the dialog updates content, and a nested three-column
 * PhotoSelectAdapter shows localImage. isClick should be set before rows bind, because it switches
 * the rating, text and photo grid into read-only mode. Taps on the add-photo cell go to the
 * listener given to addCallBack, along with the row position.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.CommentDetail
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.widget.CommentContentDialog
import com.bumptech.glide.Glide
import per.wsj.library.AndRatingBar

/**
 * 订单评价
 */
class OrderEvaluationAdapter(context: Context?) : CommonAdapter<CommentDetail>(context) {

    /**
     * When false, rows show the review read-only, with a placeholder text if the content is blank.
     */
    var isClick = true //是否是编辑评价

    //评价内容
    private val commentContentDialog: CommentContentDialog by lazy { CommentContentDialog(mContext) }


    //点击添加图片
    private var addPhotoClick: ((position: Int) -> Unit)? = null

    fun addCallBack(addPhotoClick: ((position: Int) -> Unit)? = null) {
        this.addPhotoClick = addPhotoClick
    }

    override fun convert(holder: ViewHolder?, t: CommentDetail?, position: Int) {
        if (holder == null || t == null) return

        // The listener is cleared before the rating is set, so setting the rating for this row
        // cannot reach a listener still bound to the item this recycled view showed before.
        holder.getView<AndRatingBar>(R.id.rb_order_evaluation_goods).setOnRatingChangeListener(null)
        holder.getView<AndRatingBar>(R.id.rb_order_evaluation_goods).rating =t.goods_score
        // For example, a goods_score of 4.5 shows as "4.5分".
        holder.setText(R.id.tv_order_evaluation_goods_num, "${t.goods_score}分")
        holder.getView<AndRatingBar>(R.id.rb_order_evaluation_goods)
            .setOnRatingChangeListener { _, rating, _ ->
                t.goods_score = rating
                holder.setText(R.id.tv_order_evaluation_goods_num, "${rating}分")
            }
        if (t.goods_img.isNotEmpty()) {
            // Only the first image is shown. An empty list clears the view.
            Glide.with(mContext).load(t.goods_img[0])
                .into(holder.getView(R.id.iv_order_evaluation_goods_pic) as ImageView)
        } else {
            val goodsPic = holder.getView(R.id.iv_order_evaluation_goods_pic) as ImageView
            Glide.with(mContext).clear(goodsPic)
            goodsPic.setImageDrawable(null)
        }
        holder.setText(R.id.tv_order_evaluation_goods_title, t.goods_name)
        // Each tap opens the dialog with the current content; the callback stores the new text and
        // rebinds only this row through the position captured at bind time.
        holder.setOnClickListener(R.id.et_order_evaluation){
            commentContentDialog.show()
            commentContentDialog.setCommentContent(t.content)
            commentContentDialog.commentContentCallBack{
                t.content=it
                notifyItemChanged(position)
            }
        }

        if (!isClick) {
            holder.getView<AndRatingBar>(R.id.rb_order_evaluation_goods).setIsIndicator(true)
            holder.getView<TextView>(R.id.et_order_evaluation).isClickable = false
        }

        val rv = holder.getView<RecyclerView>(R.id.rv_order_evaluation)
        // An id of 0 is forwarded to the add-photo listener with this row's position, and any
        // other id refreshes the whole list.
        val onPickClick: (Int, Int) -> Unit = { id, _ ->
            if (id == 0) {
                addPhotoClick?.invoke(position)
            } else {
                notifyDataSetChanged()
            }
        }

        //没有分割线时初始化列表
        try {
            // getItemDecorationAt(0) throws IndexOutOfBoundsException when the list has no
            // decorations, so the catch branch runs the same setup.
            if (rv.getItemDecorationAt(0) == null) {
                rv.layoutManager = GridLayoutManager(mContext, 3)
                rv.isNestedScrollingEnabled = false
                rv.setHasFixedSize(true)
            }
        } catch (e: IndexOutOfBoundsException) {
            rv.layoutManager = GridLayoutManager(mContext, 3)
            rv.isNestedScrollingEnabled = false
            rv.setHasFixedSize(true)
        } finally {
            // Runs after either branch, so every bind attaches a new photo adapter that holds this
            // row's flags and images.
            val rvAdapter = PhotoSelectAdapter(mContext, R.layout.item_photo_select_layout)
            rv.adapter = rvAdapter
            if (isClick) {
                // While editing, at most 3 photos can be picked.
                rvAdapter.setSelectMax(3)
                holder.setText(R.id.et_order_evaluation,t.content)
            } else {
                // In read-only mode, the grid is hidden when there are no local images.
                holder.setVisible(R.id.rv_order_evaluation, t.localImage.size > 0)
                holder.setText(R.id.et_order_evaluation,if (StringUtil.isBlank(t.content)) "暂无商品评价" else t.content)
            }
            rvAdapter.isLargPhoto = true
            rvAdapter.isClick = isClick
            rvAdapter.onAddPick(onPickClick)
            // The data is given after the flags and the callback are set, so the photo cells are
            // built with them.
            rvAdapter.setData(t.localImage)
        }

    }

    override fun itemLayoutId(): Int = R.layout.item_order_evaluation_layout

}
