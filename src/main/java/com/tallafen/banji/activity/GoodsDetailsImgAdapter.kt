/*
 * Binds goods description images into a list, sizing each one to the screen width minus 24dp while
 * keeping its aspect ratio. For each row, convert shows one of two views. Images under 4096px tall
 * with a height-to-width ratio of at most 8 load straight into a plain ImageView through Glide.
 * Taller or narrower ones are downloaded to a file and shown in a SubsamplingScaleImageView with
 * zoom off. Both paths size their view through setViewParams and report taps with the row position
 * through the callback set by goodsDetailsImageClick.
 */
package com.tallafen.banji.activity

import android.app.Activity
import android.content.Context
import android.graphics.PointF
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.GoodsDetailsDescImg
import com.tallafen.banji.utils.DisplayUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import java.io.File

class GoodsDetailsImgAdapter(context: Context): CommonAdapter<GoodsDetailsDescImg>(context){

    private val MAX_SIZE = 4096
    private val MAX_SCALE = 8
    private var goodsDetailsImageClick :((Int)->Unit)? = null

    private var screenWidth: Int = 0

    init {
        // Width available to each image. The cast means the adapter must be built with an Activity
        // context, otherwise it throws ClassCastException.
        screenWidth = DisplayUtils.getScreenWidthPixels(mContext as Activity) -DisplayUtils.dp2px(mContext,24f)
    }

    fun goodsDetailsImageClick(goodsDetailsImageClick:(Int)->Unit ){
        this.goodsDetailsImageClick = goodsDetailsImageClick
    }

    override fun convert(holder: ViewHolder?, t: GoodsDetailsDescImg?, position: Int) {
        if (holder != null && t != null) {
            // Zero dimensions are replaced by 1, so the ratio below and setViewParams never divide
            // by zero.
            val height = if(t.height == 0){1}else{t.height}
            val width =if(t.width ==0){1}else{t.width}

            // This is integer division. A 300-wide, 3000-tall image gives 10, which is above 8, so
            // it goes to the scale view. A 1000-wide, 2000-tall image gives 2 and stays in the
            // ImageView.
            if (height == 0 || height < MAX_SIZE && height/width <= MAX_SCALE) {
                holder.setVisible(R.id.subs_img, false)
                holder.setVisible(com.bmc.banji.R.id.iv_img, true)
                setViewParams(holder.getView<View>(com.bmc.banji.R.id.iv_img), height, width)
                Glide.with(mContext).load(t.img_url).into(holder.getView<ImageView>(com.bmc.banji.R.id.iv_img))
                holder.getView<ImageView>(com.bmc.banji.R.id.iv_img).setOnClickListener {  goodsDetailsImageClick?.invoke(position)}
            } else {
                holder.setVisible(R.id.subs_img, true)
                holder.setVisible(com.bmc.banji.R.id.iv_img, false)
                setViewParams(holder.getView<View>(R.id.subs_img), height, width)
                // The tag records which URL this recycled row now expects, so a download that
                // finishes after the row is rebound to another item is dropped at the check below.
                holder.getView<View>(R.id.subs_img).tag = t.img_url
                Glide.with(mContext).load(t.img_url).downloadOnly(object : SimpleTarget<File>() {

                    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                        // 图片显示逻辑，
                        // 根据是否考虑内存优化，直接显示可根据自己选择，这里采用区域显示
                        val scaleImageView = holder.getView<SubsamplingScaleImageView>(R.id.subs_img)
                        if (scaleImageView.tag != t.img_url) return
                        scaleImageView.setZoomEnabled(false)
                        scaleImageView.setImage(ImageSource.uri(Uri.fromFile(resource)), ImageViewState(0f, PointF(0f, 0f), 0))
                    }
                })

                holder.getView<SubsamplingScaleImageView>(R.id.subs_img).setOnClickListener { goodsDetailsImageClick?.invoke(position) }
            }
        }



    }


    override fun itemLayoutId(): Int = R.layout.item_goods_details_img_list_lyout

    private fun setViewParams(iv: View, imgHeight: Int, imgWidth: Int) {
        val params = iv.layoutParams as FrameLayout.LayoutParams
        params.width = screenWidth
        // Height follows the image ratio: an 800-tall, 500-wide image at a 1000px width becomes
        // 800*1000/500 = 1600px tall.
        params.height = (imgHeight * screenWidth / imgWidth )
    }
}
