/*
 * Shows a grid of up to selectMax picked images, plus a trailing add tile while there is room.
 * Callers feed the list through setData, which replaces it and refreshes everything. Tapping the
 * add tile calls addPick with 0 and its position; tapping an image calls pickClick when isClick is
 * true and, when isLargPhoto is true, also opens LagePhotoActivity with every image. The view type
 * is derived purely from position compared with the list size.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.activity.LagePhotoActivity
import com.tallafen.banji.bean.CloudHomeImageDetailsBean
import com.tallafen.banji.bean.LargePhotoModel
import com.bumptech.glide.Glide
import java.io.Serializable

class CloudHomeImageSelectAdapter(val mContext: Context) : RecyclerView.Adapter<CloudHomeImageSelectAdapter.ViewHolder>() {

    /**
     * Receives 0 and the adapter position of the add tile.
     */
    private var addPick: ((position:Int,adapterPosition:Int) -> Unit)? = null  //添加
    private var pickClick:((view: View,position:Int) ->Unit)?  = null
    fun onPickClick(pickClick:((view: View, position:Int) ->Unit)){
        this.pickClick = pickClick
    }

    fun onAddPick(addPick: (position:Int, position1:Int) -> Unit){
        this.addPick = addPick
    }

    private var mData: List<CloudHomeImageDetailsBean?> = ArrayList()
    private val TYPE_ADD = 1
    private val TYPE_PICTURE = 2

    /**
     * This is the cap used by getItemCount; setSelectMax replaces it, and defaults to 1 when
     * called with no argument.
     */
    private var selectMax = 9//最多添加张数


    fun setSelectMax(selectMax: Int = 1){
        this.selectMax=selectMax;
    }


    var isLargPhoto = false

    fun setData(mData:List<CloudHomeImageDetailsBean?>){
        this.mData = mData;
        notifyDataSetChanged()
    }

    var isClick = true

    override fun getItemCount(): Int {
        // One extra slot is reserved for the add tile only while below the cap. With the default
        // of 9 and 3 images the count is 4; with 9 images it is 9, and the tile disappears.
        return if (mData.size < selectMax) mData.size + 1 else mData.size
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_cloud_home_photo_select_layout, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.ivImg.setImageResource(R.mipmap.cloud_home_add_icon)
            // isClick is checked when the row is bound, so a later change applies to the add tile
            // only after it is bound again.
            if (isClick){
                holder.ivImg.setOnClickListener {
                    addPick?.invoke(0,position)

                }
            }



        } else {
            holder.ivImg.setOnClickListener {

                // Only the pickClick call is guarded by isClick; the large photo step below runs
                // whenever isLargPhoto is true.
                if (isClick)
                pickClick?.invoke(it,holder.adapterPosition)
                if (isLargPhoto){
                    // Every image, not only the tapped one, is wrapped with empty first two fields
                    // and its realImage, so the viewer gets the whole set.
                    val list = arrayListOf<LargePhotoModel>()
                    mData?.forEach { bean ->
                        list.add(LargePhotoModel("","",bean!!.realImage))
                    }
                    mContext!!.startActivity(Intent(mContext, LagePhotoActivity::class.java).apply {
                        putExtra("photo_data", list as Serializable)
                        // position is captured when the row was bound and gives the viewer its
                        // starting index.
                        putExtra("position", position)
                    })
                }
            }
            // Picture rows always have a position below mData.size, so indexing here stays within
            // the list.
            Glide.with(mContext).load(mData[position]!!.realImage).into(holder.ivImg!!)

        }


    }



    //区分添加按钮和图片条目
    override fun getItemViewType(position: Int): Int {
        return if (isShowAddItem(position)) {
            TYPE_ADD
        }else TYPE_PICTURE

    }

    //决定什么时候显示添加按钮
    fun isShowAddItem(position: Int): Boolean {
        // The add tile sits at the index equal to the list size, right after the last image. Once
        // the list reaches selectMax, that index falls outside the item count, so every row is a
        // picture.
        val size = if (mData.size == 0) 0 else mData.size
        return position == size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivImg:ImageView  = itemView.findViewById<ImageView>(com.bmc.banji.R.id.iv_img)

    }
}
