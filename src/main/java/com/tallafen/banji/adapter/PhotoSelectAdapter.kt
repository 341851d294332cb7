/*
 * Shows a grid of picked photos. While fewer than selectMax photos are held, it also shows one
 * trailing add tile. getItemCount and getItemViewType both work from mData.size, so the add tile
 * always sits at index size. The add tile reports (0, position) through addPick. A photo tile
 * loads its image with Glide, reports taps through pickClick and can open LagePhotoActivity with
 * every photo; its delete icon removes the entry and reports (1, position). isClick is read at
 * bind time for the add tile but at tap time for photo tiles.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.activity.LagePhotoActivity
import com.tallafen.banji.bean.LargePhotoModel
import com.tallafen.banji.bean.PhotoSelectModel
import com.bumptech.glide.Glide
import java.io.Serializable

/**
 * desc   : 图片选择的适配器
 */
class PhotoSelectAdapter(
    val mContext: Context,
    val layout: Int,
    val selectIcon: Int = R.mipmap.ic_add_photos
) : RecyclerView.Adapter<PhotoSelectAdapter.ViewHolder>() {

    private var pickClick: ((View, Int) -> Unit)? = null
    /**
     * The first argument names the event: 0 for a tap on the add tile, 1 after a delete. The
     * second argument is the adapter position.
     */
    private var addPick: ((Int, Int) -> Unit)? = null//0添加  1删除
    private var mData: MutableList<PhotoSelectModel>? = ArrayList()
    private val TYPE_ADD = 1
    private val TYPE_PICTURE = 2

    /**
     * Cap on held photos; once mData reaches this size, the add tile is no longer counted or
     * shown.
     */
    private var selectMax: Int = 1
    /**
     * When true, tapping a photo also opens the full-screen viewer, whether or not isClick is set.
     */
    var isLargPhoto = false
    var isClick = true//设置是否允许点击删除,选择的回调

    fun onPickClick(pickClick: (View, Int) -> Unit) {
        this.pickClick = pickClick
    }

    fun onAddPick(addPick: (Int, Int) -> Unit) {
        this.addPick = addPick
    }

    fun setSelectMax(selectMax: Int = 1) {
        this.selectMax = selectMax
    }

    /**
     * Replaces the whole list and redraws every tile, so the item count and the add tile follow
     * the new size at once.
     */
    fun setData(mData: MutableList<PhotoSelectModel>) {
        this.mData = mData
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Example: with selectMax 9 and 3 photos this returns 4 (three photos plus the add tile);
        // with 9 photos it returns 9 and no add tile is shown.
        return if (mData!!.size < selectMax) mData!!.size + 1 else mData!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.tvNum.visibility = View.GONE
            // The count text is filled in, but the view stays hidden.
            holder.tvNum.text = "上传图片(${mData!!.size}/${selectMax})"
            holder.ivImg.setImageResource(selectIcon)
            holder.ivDelete.visibility = View.INVISIBLE
            // Checked here, at bind time, so a change to isClick only affects the add tile after a
            // rebind.
            if (isClick) {
                holder.ivImg.setOnClickListener {
                    if (addPick != null) {
                        //添加图片
                        addPick?.let { it(0, position) }
                    }
                }
            }
        } else {
            holder.tvNum.visibility = View.GONE
            holder.ivDelete.visibility = if (isClick) View.VISIBLE else View.GONE
            holder.ivImg.setOnClickListener { view ->
                if (isClick) {
                    if (pickClick != null) {
                        // holder.adapterPosition is used rather than the bound position, so the
                        // index stays current after earlier rows were removed.
                        pickClick?.let { it(view, holder.adapterPosition) }
                    }
                }
                // The viewer gets every photo, not just the tapped one, plus the bound position as
                // its start index.
                if (isLargPhoto) {
                    val arrayList: ArrayList<LargePhotoModel> = ArrayList()
                    for (model in mData!!) {
                        arrayList.add(
                            LargePhotoModel(
                                "", "", if (model.isUrl) {
                                    model.imagePath
                                } else {
                                    model.localPath
                                }
                            )
                        )
                    }
                    // The list is passed as Serializable under "photo_data" and the start index
                    // under "position".
                    mContext.startActivity(
                        Intent(
                            mContext, LagePhotoActivity::class.java
                        ).putExtra("photo_data", arrayList as Serializable?)
                            .putExtra("position", position)
                    )
                }
            }

            // Removing an entry can bring the add tile back. Example: with selectMax 3 and 3
            // photos, 3 tiles show; deleting one leaves 2 photos plus the add tile.
            holder.ivDelete.setOnClickListener {
                //删除图片
                mData!!.removeAt(holder.adapterPosition)
                notifyItemRemoved(holder.adapterPosition)
                notifyDataSetChanged()
                // Reports the delete to the owner with event code 1.
                addPick?.let { it(1, holder.adapterPosition) }
            }
            Glide.with(mContext).load(if (mData!![position].isUrl) {
                mData!![position].imagePath
            } else {
                mData!![position].localPath
            }).into(holder.ivImg)
        }
    }


    /**
     * 判断添加是否显示
     */
    override fun getItemViewType(position: Int): Int {
        val showAddItem = isShowAddItem(position)
        return if (showAddItem) TYPE_ADD else TYPE_PICTURE
    }

    /**
     * 判断当前位置是否显示添加图标
     */
    fun isShowAddItem(position: Int): Boolean {
        // True only at the index equal to the list size, which exists only when getItemCount added
        // the extra tile.
        val size = mData!!.size
        return position == size
    }

    /**
     * The inflated layout passed to the constructor must contain an image, a delete icon and a
     * count text under these ids.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivImg: ImageView = itemView.findViewById(com.bmc.banji.R.id.iv_img)
        var ivDelete: ImageView = itemView.findViewById(R.id.iv_delete)
        var tvNum: TextView = itemView.findViewById(R.id.tv_num)
    }

}
