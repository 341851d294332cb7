/*
 * Renders one card per CLoudHomeData in the 云家装 list: header image, title, view count, optional
 * welcome line, tags, style, type and area summary, time, region with distance, like and favorite
 * counts, a comment preview and share, scheme and sign-up buttons. Six nullable function fields
 * hold the tap handlers; each is set through the method of the same name and stays null, making
 * its tap a no-op, until then. The adapter never changes like or favorite state itself; it only
 * forwards the item, so the caller must update the data and refresh the row. The one local change
 * is on a full-card tap, which raises the view count before forwarding.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.text.Html
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.tallafen.banji.R
import com.tallafen.banji.activity.CloudHomeNavigationActivity
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.CLoudHomeData
import com.tallafen.banji.utils.StringUtil
import com.bumptech.glide.Glide
import com.zhy.view.flowlayout.TagFlowLayout

class CloudHomeAdapter(context: Context) : CommonAdapter<CLoudHomeData>(context) {

    /**
     * Each handler field below is replaced, not added to, by its setter; passing null turns that
     * tap back into a no-op.
     */
    private var cloudHomeShareClick: ((data: CLoudHomeData) -> Unit)? = null

    fun cloudHomeShareClick(cloudHomeShareClick: ((data: CLoudHomeData) -> Unit)?) {
        this.cloudHomeShareClick = cloudHomeShareClick
    }

    private var cloudHomeLikeClick: ((data: CLoudHomeData) -> Unit)? = null

    fun cloudHomeLikeClick(cloudHomeLikeClick: ((data: CLoudHomeData) -> Unit)?) {
        this.cloudHomeLikeClick = cloudHomeLikeClick
    }

    private var cloudHomeCollectionClick: ((data: CLoudHomeData) -> Unit)? = null

    fun cloudHomeCollectionClick(cloudHomeCollectionClick: ((data: CLoudHomeData) -> Unit)?) {
        this.cloudHomeCollectionClick = cloudHomeCollectionClick
    }

    private var cloudHomeSignClick: ((data: CLoudHomeData) -> Unit)? = null

    fun cloudHomeSignClick(cloudHomeSignClick: ((data: CLoudHomeData) -> Unit)?) {
        this.cloudHomeSignClick = cloudHomeSignClick
    }

    private var cloudHomeSchemeClick: ((data: CLoudHomeData) -> Unit)? = null

    fun cloudHomeSchemeClick(cloudHomeSchemeClick: ((data: CLoudHomeData) -> Unit)?) {
        this.cloudHomeSchemeClick = cloudHomeSchemeClick
    }

    private var cloudHomeDetailsClick: ((data: CLoudHomeData) -> Unit)? = null

    fun cloudHomeDetailsClick(cloudHomeDetailsClick: ((data: CLoudHomeData) -> Unit)?) {
        this.cloudHomeDetailsClick = cloudHomeDetailsClick
    }

    override fun convert(holder: ViewHolder?, t: CLoudHomeData?, position: Int) {
        if (holder == null || t == null) return

        //云家装列表头图
        Glide.with(mContext).load(t.main_image).placeholder(R.color.cl_f5f5f5)
            .into(holder.getView(R.id.tv_cloud_home_item_image) as ImageView)

        //云家装列表标题名称
        holder.setText(R.id.tv_cloud_home_item_title, t.room_name.toString())
        //云家装列表浏览人数
        holder.setText(R.id.tv_cloud_home_item_look, "${t.view_num}人看过")
        // The welcome text is still assigned when the line is hidden; only visibility depends on
        // StringUtil.isBlank.
        val isBlank = StringUtil.isBlank(t.welcome_slogan)
        //云家装列表欢迎语
        holder.setVisible(R.id.tv_cloud_home_item_welcome, !isBlank)
        holder.setText(R.id.tv_cloud_home_item_welcome, t.welcome_slogan)

        // Tags are hidden when the list is null or empty, but the flow layout still gets a new
        // CloudHomeTagAdapter built from that list on every bind.
        holder.setVisible(R.id.tag_cloud_home_item, !t.room_tag_list.isNullOrEmpty())
        //云家装列表tag
        (holder.getView(R.id.tag_cloud_home_item) as TagFlowLayout).adapter =
            CloudHomeTagAdapter(
                mContext,
                t.room_tag_list as MutableList<String>,
                R.layout.app_tag_cloud_home_people_layout
            )

        //云家装列表基本信息
        holder.setText(
            R.id.tv_cloud_home_item_info,
            "${t.style} | ${t.house_type} | ${t.area}㎡"
        )

        //云家装列表发布时间
        holder.setText(R.id.tv_cloud_home_item_details_time, t.available_time)

        //云家装列表地址
        val address =
            "${t.region} | <font color=#ff8533>距离我的位置${t.distance}公里</font>"
        (holder.getView(R.id.tv_cloud_home_item_details_location) as TextView).text =
            Html.fromHtml(address)
        //云家装列表地址，点击跳转导航页面
        holder.setOnClickListener(R.id.tv_cloud_home_item_details_location) {
            // The address text is parsed as HTML so the distance part after the region shows in
            // the font color ff8533; tapping it hands the card's latitude, longitude and region to
            // CloudHomeNavigationActivity.intentActivity.
            CloudHomeNavigationActivity.intentActivity(
                mContext,
                t.latitude,
                t.longitude,
                t.region
            )
        }
        //喜欢数
        holder.setText(R.id.tv_cloud_home_item_like, "${t.like_num}")
        //是否喜欢
        holder.setTextColor(
            R.id.tv_cloud_home_item_like,
            if (t.like) ContextCompat.getColor(mContext, R.color.cl_ff8533) else ContextCompat.getColor(
                mContext,
                R.color.cl_666666
            )
        )
        // The like flag picks both the text color above and the start drawable here, e.g. true
        // gives cl_ff8533 with cloud_home_like, false gives cl_666666 with cloud_home_not_like.
        if (t.like) {
            (holder.getView(R.id.tv_cloud_home_item_like) as TextView)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(mContext, R.mipmap.cloud_home_like),
                    null,
                    null,
                    null
                )
        } else {
            (holder.getView(R.id.tv_cloud_home_item_like) as TextView)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(mContext, R.mipmap.cloud_home_not_like),
                    null,
                    null,
                    null
                )
        }
        // Only forwards the item; the count, color and icon stay as they are until the row is
        // bound again with updated data.
        holder.setOnClickListener(R.id.tv_cloud_home_item_like) {
            cloudHomeLikeClick?.invoke(t)
        }
        //收藏数
        holder.setText(R.id.tv_cloud_home_item_favorites, "${t.collect_num}")
        //是否收藏
        holder.setTextColor(
            R.id.tv_cloud_home_item_favorites,
            if (t.collect) ContextCompat.getColor(mContext, R.color.cl_ff8533) else ContextCompat.getColor(
                mContext,
                R.color.cl_666666
            )
        )
        // Same pattern as the like field, driven by collect and the favorites icons.
        if (t.collect) {
            (holder.getView(R.id.tv_cloud_home_item_favorites) as TextView)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(mContext, R.mipmap.cloud_home_favorites),
                    null,
                    null,
                    null
                )
        } else {
            (holder.getView(R.id.tv_cloud_home_item_favorites) as TextView)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(mContext, R.mipmap.cloud_home_not_favorites),
                    null,
                    null,
                    null
                )
        }
        // As with the like tap, collect and collect_num are not changed here.
        holder.setOnClickListener(R.id.tv_cloud_home_item_favorites) {
            cloudHomeCollectionClick?.invoke(t)
        }
        //评论view
        holder.setVisible(
            R.id.group_cloud_home_comment,
            !StringUtil.isBlank(t.evaluation_txt)
        )
        //评论view,评论头像
        Glide.with(mContext).load(t.evaluation_avatar)
            .into(holder.getView(R.id.cv_cloud_home_item_people_avatar) as ImageView)
        //评论view,评论昵称
        holder.setText(R.id.tv_cloud_home_item_people_name, t.evaluation_nick_name)
        //评论view,评论内容
        holder.setText(R.id.tv_cloud_home_item_people_comment, t.evaluation_txt)
        //分享点击
        holder.setOnClickListener(R.id.iv_cloud_home_share) {
            cloudHomeShareClick?.invoke(t)
        }
        //跳进详情页
        holder.itemView.setOnClickListener {
            // The count is raised on the item and the row rebound via notifyItemChanged so the
            // card shows it at once, e.g. 12人看过 becomes 13人看过, before the details callback runs;
            // the position used is the one captured at bind time.
            t.view_num++
            notifyItemChanged(position)
            cloudHomeDetailsClick?.invoke(t)
        }
        //查看方案点击
        holder.setOnClickListener(R.id.tv_cloud_home_item_scheme_btn) {
            cloudHomeSchemeClick?.invoke(t)
        }
        //线下活动报名按钮
        holder.setVisible(R.id.tv_cloud_home_item_sign_btn, t.support_offline == 1)
        //点击线下活动报名
        holder.setOnClickListener(R.id.tv_cloud_home_item_sign_btn) {
            // The sign-up button is shown only when support_offline equals 1, so this tap can only
            // come from those items.
            cloudHomeSignClick?.invoke(t)
        }
    }

    override fun itemLayoutId() = R.layout.item_cloud_home_list_layout
}
