/*
 * Shows one image per row from a list of URL strings. Tapping an image opens the large-photo
 * screen with a one-entry photo list that holds only that image, starting at index 0.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import com.tallafen.banji.R
import com.tallafen.banji.activity.LagePhotoActivity
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.LargePhotoModel
import com.bumptech.glide.Glide
import java.io.Serializable
import java.util.ArrayList

class DesignSchemeDetailsImageItemAdapter(context: Context?) : CommonAdapter<String?>(context) {
    override fun itemLayoutId(): Int {
        return R.layout.item_scheme_details_image_item_layout
    }

    override fun convert(holder: ViewHolder?, t: String?, position: Int) {
        if (holder == null || t == null) return
        Glide.with(mContext)
            .load(t)
            .into(holder.getView<ImageView>(R.id.iv_scheme_details_image))
        holder.getView<ImageView>(R.id.iv_scheme_details_image).setOnClickListener {
            // The list is declared as List but built as an ArrayList, so the cast on the next line
            // succeeds and the list can be passed as Serializable.
            val largePhotoModels: List<LargePhotoModel?> = ArrayList()
            (largePhotoModels as ArrayList<LargePhotoModel?>).add(LargePhotoModel("", "", t))
            val intent = Intent(mContext, LagePhotoActivity::class.java)
            // The keys photo_data and position are the contract with the screen that receives the
            // intent.
            intent.putExtra("photo_data", largePhotoModels as Serializable)
            intent.putExtra("position", 0)
            mContext.startActivity(intent)
        }
    }
}
