/*
 * Binds flash-sale goods rows. convert first maps each item to a display status from 0 to 3, and
 * that status picks the progress drawable and the boolean each status view gets through
 * setInVisible. In isMySpike mode a TimeSpikeCountUtil countdown is started and kept in the
 * TextView's tag, so the next bind of that view can cancel it. The buttons report 0 (buy), 1
 * (remind) or 2 (cancel reminder) together with the item to the itemCallBack listener.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.SecGoodsX
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.TimeSpikeCountUtil
import com.tallafen.banji.utils.spanMoneySize
import com.bumptech.glide.Glide

class SecKillAdapter(val viewable: Viewable) : CommonAdapter<SecGoodsX>(viewable.targetActivity as Context) {

    override fun itemLayoutId(): Int {
        return R.layout.item_sec_kill_list_layout
    }
    var isMySpike = false // 判断是否是我的提醒秒杀

    /**
     * Receives 0 from the buy button and from row taps, 1 from the remind button and 2 from the
     * cancel-remind button.
     */
    private var itemClick: ((type: Int, SecGoodsX) -> Unit)? = null

    fun itemCallBack(itemClick: ((type: Int, SecGoodsX) -> Unit)? = null) {
        this.itemClick = itemClick
    }
    private var timeCountClick: (() -> Unit)? = null

    fun timeCountCallBack(timeCountClick: (() -> Unit)? = null) {
        this.timeCountClick = timeCountClick
    }

    override fun convert(holder: ViewHolder?, t: SecGoodsX?, position: Int) {
        if (holder == null || t == null) {
            return
        }

        // When isMySpike is false the server status is used unchanged. When it is true, status 0
        // maps to 3; status 1 maps to 0 if checkStringBlankDouble(remain_num) returns 0.0 and to 1
        // otherwise; any other status maps to 0. For example, status 1 with remain_num "0" gives
        // 0.
        val spikeStatus = if (isMySpike) {
            // 是否是我的提醒秒杀
            when(t.status){
                0 -> {
                    3
                }
                1 -> {
                    // 剩余库存 == 0 时不可抢
                    if (StringUtil.checkStringBlankDouble(t.remain_num) == 0.0){
                        0
                    }else {
                        1
                    }
                }
                else -> {
                    0
                }
            }

        }else{
            t.status
        }


        val pb = holder.getView(R.id.pb_num) as ProgressBar
        pb.setProgressDrawable(
            if (spikeStatus == 0){
                mContext.getDrawable(R.drawable.app_bg_a15_fff_rad_7)
            }else{
                mContext.getDrawable(R.drawable.app_pb_bg_ff8533_start_ff5930_end_ff8533)
            }
        )


        // 剩余库存
        holder.setText(R.id.tv_num, "剩余数量${t.remain_num}")
        holder.setInVisible(R.id.tv_num, spikeStatus == 0 || spikeStatus ==1)

        // 结束
        holder.setInVisible(R.id.iv_end, spikeStatus == 0)
        // 进度条
        holder.setInVisible(R.id.pb_num, spikeStatus == 0 || spikeStatus ==1)

        // 提醒
        holder.setInVisible(R.id.tv_remind, spikeStatus == 2)
        // 取消提醒
        holder.setInVisible(R.id.tv_cancel_remind, spikeStatus == 3)
        // 抢购
        holder.setInVisible(R.id.tv_buy, spikeStatus == 1)

        // A spikeStatus of 3 can also come straight from t.status when isMySpike is false, and the
        // second check excludes that case.
        val isCount = spikeStatus == 3 && isMySpike
        holder.setInVisible(R.id.tv_time_count , isCount)
        // 抢购倒计时
        holder.setInVisible(R.id.tv_time_count_footer  , isCount)
        // A countdown left on this recycled TextView by an earlier bind is cancelled and its tag
        // cleared first, so the earlier item's timer stops writing to this view.
        val tvTimeCount = holder.getView(R.id.tv_time_count) as TextView
        (tvTimeCount.getTag(R.id.tv_time_count) as? TimeSpikeCountUtil)?.cancel()
        tvTimeCount.setTag(R.id.tv_time_count, null)
        if (isMySpike) {
            // time_difference is treated as seconds; for example, 90 becomes 90,000 ms, counted
            // down in 1,000 ms steps.
            if (t.time_difference > 0){
                val time_difference = t.time_difference * 1000
                val timeCount = TimeSpikeCountUtil(
                    time_difference,
                    1000,
                    tvTimeCount
                )
                timeCount.start()
                tvTimeCount.setTag(R.id.tv_time_count, timeCount)

                // When the countdown fires its callback, the adapter's timeCountClick listener is
                // called first and then the timer is cancelled.
                timeCount.timeSpikeClick{
                    timeCountClick?.invoke()

                    timeCount.cancel()
                }
            }

        }

        // 限量
        holder.setInVisible(R.id.tv_limit_num, spikeStatus ==2 || spikeStatus ==3)
        holder.setText(R.id.tv_limit_num, "限量${t.kill_limit}")


        if (!t.img_list.isNullOrEmpty()) {
            Glide.with(mContext).load(t.img_list[0])
                .into(holder.getView(com.bmc.banji.R.id.iv_img) as ImageView)
        } else {
            Glide.with(mContext).clear(holder.getView(com.bmc.banji.R.id.iv_img) as ImageView)
        }
        holder.setText(com.bmc.banji.R.id.tv_title, t.goods_name)

        holder.setText(
            com.bmc.banji.R.id.tv_money,
            mContext.spanMoneySize("${mContext.getString(R.string.yuan)}${t.kill_price}", 16)
        )

        holder.setText(
            R.id.tv_line_price,
            mContext.spanMoneySize("${mContext.getString(R.string.yuan)}${t.sale_price}", 12)
        )
        viewable.setTypeFace(holder.getView(com.bmc.banji.R.id.tv_money) as TextView)
        viewable.setTypeFace(holder.getView(R.id.tv_line_price) as TextView)


        // The bar's maximum is the rounded-up limit and its progress the rounded-up remaining
        // count; for example, kill_limit 10 and remain_num 3.2 give max 10 and progress 4.
        val pbNum = holder.getView(R.id.pb_num) as ProgressBar
        // 设置进度条中最大值
        pbNum.max = Math.ceil(StringUtil.checkStringBlankDouble(t.kill_limit)).toInt()
        // 设置进度条当前值
        pbNum.progress = Math.ceil(StringUtil.checkStringBlankDouble(t.remain_num)).toInt()


        holder.setOnClickListener(R.id.tv_buy) {
            itemClick?.invoke(0, t)
        }

        holder.setOnClickListener(R.id.tv_remind) {

            itemClick?.invoke(1, t)
        }

        holder.setOnClickListener(R.id.tv_cancel_remind) {

            itemClick?.invoke(2, t)
        }


        // A tap on the row acts like the buy button, except when the status is 0.
        holder.itemView.setOnClickListener {
            if (spikeStatus != 0){
                itemClick?.invoke(0, t)
            }

        }
    }
}
