/*
 * Base adapter for coupon rows. convert casts each item to BaseCouponBean and paints the row in a
 * normal or grayed theme picked by couponType. It fills the amount, threshold, scope, status badge
 * and validity period from the bean, then calls initCoupon so a subclass can add or override
 * anything for its own item type. The branches match fixed string codes; codes outside them leave
 * those views as a recycled holder last showed them.
 */
package com.tallafen.banji.adapter

import android.content.Context

import androidx.core.content.res.ResourcesCompat

import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.BaseCouponBean
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.TimeUtils

/**
 * @Description：BaseCoupon列表的基adapter
 */
abstract class BaseCouponListAdapter<T>(context: Context) : CommonAdapter<T>(context) {

    //1 普通优惠券（可用） 2 失效（不可用） 默认1
    var couponType = 1

    override fun itemLayoutId(): Int {
        return R.layout.item_coupon_list_layout
    }

    override fun convert(holder: ViewHolder?, t: T, position: Int) {
        // T is unchecked here, so a subclass whose items are not BaseCouponBean fails with
        // ClassCastException on the first bind.
        var item = t as BaseCouponBean
        if (holder != null) {
            // The adapter-level couponType picks the theme for every row at once; values other
            // than 1 and 2 apply no images or colors.
            when (couponType) {
                1 -> {
                    holder.setImageResource(R.id.view_coupon_money_bg, R.mipmap.yhq_bg_l)
                    holder.setImageResource(R.id.view_coupon_info_bg, R.mipmap.yhq_bg_r)
                    holder.setImageResource(R.id.view_coupon_horizontal_line, R.mipmap.line)

                    //优惠券标签：0（商家券） 1（平台券）

                    when (item.couponType) {
                        "0" -> {
                            holder.setImageResource(R.id.iv_coupon_tag, R.mipmap.coupon_tag1)
                        }
                        "1" -> {
                            holder.setImageResource(R.id.iv_coupon_tag, R.mipmap.coupon_tag2)
                        }
                    }

                    holder.setTextColorRes(R.id.tv_coupon_money_symbol, R.color.cl_ff5930)
                    holder.setTextColorRes(R.id.tv_coupon_money, R.color.cl_ff5930)
                    holder.setTextColorRes(R.id.tv_coupon_money_type, R.color.cl_ff5930)
                    holder.setTextColorRes(R.id.tv_coupon_title, R.color.a85_D9000000)
                    holder.setTextColorRes(R.id.tv_coupon_range, R.color.a50_80000000)
                    holder.setTextColorRes(R.id.tv_coupon_time, R.color.a85_D9000000)
                }

                // Gray theme: the same views as case 1, with gray backgrounds, gray tag images and
                // lighter text colors.
                2 -> {
                    holder.setImageResource(R.id.view_coupon_money_bg, R.mipmap.yhq_bg_gray_l)
                    holder.setImageResource(R.id.view_coupon_info_bg, R.mipmap.yhq_bg_gray_r)
                    holder.setImageResource(R.id.view_coupon_horizontal_line, R.mipmap.line_gray)

                    //优惠券标签：0（商家券） 1（平台券）

                    when (item.couponType) {
                        "0" -> {
                            holder.setImageResource(R.id.iv_coupon_tag, R.mipmap.coupon_tag2_gray)
                        }
                        "1" -> {
                            holder.setImageResource(R.id.iv_coupon_tag, R.mipmap.coupon_tag1_gray)
                        }
                    }

                    holder.setTextColorRes(R.id.tv_coupon_money_symbol, R.color.a25_40000000)
                    holder.setTextColorRes(R.id.tv_coupon_money, R.color.a25_40000000)
                    holder.setTextColorRes(R.id.tv_coupon_money_type, R.color.a25_40000000)
                    holder.setTextColorRes(R.id.tv_coupon_title, R.color.city_a35_5A000000)
                    holder.setTextColorRes(R.id.tv_coupon_range, R.color.a25_40000000)
                    holder.setTextColorRes(R.id.tv_coupon_time, R.color.a30_4D000000)
                }
            }

            holder.setText(R.id.tv_coupon_range, item.storeTitle)

            // The bean's couponType also drives the amount line, and discountLimit is the amount
            // in both cases. Code 0 shows a threshold, so fullReduction 100 gives "满100元可用"; code
            // 1 shows "无门槛".
            when (StringUtil.checkStringBlank(item.couponType)) {
                "0" -> {
                    holder.setText(R.id.tv_coupon_money, item.discountLimit)
                    holder.setText(R.id.tv_coupon_money_type, "满${item.fullReduction}元可用")
                }
                "1" -> {
                    holder.setText(R.id.tv_coupon_money, item.discountLimit)
                    holder.setText(R.id.tv_coupon_money_type, "无门槛")
                }
            }

            holder.setTypeface(
                ResourcesCompat.getFont(mContext, R.font.jdzht),
                R.id.tv_coupon_money)

            /**
             * 商品类型  0部分商品，1 全部商品
             */
            when (StringUtil.checkStringBlank(item.platformStatus)) {
                "0" -> {
                    holder.setText(R.id.tv_coupon_title, "仅可适用部分商品")
                }

                "1" -> {
                    holder.setText(R.id.tv_coupon_title, "可适用门店全部商品")
                }
            }

            // Status badge: codes 0 and 1 share one disabled image, 2 and 3 use the two usable
            // images, and 4 uses the second disabled image.
            when (StringUtil.checkStringBlank(item.couponStatus)) {
                "0" -> holder.setImageResource(R.id.iv_coupon_status, R.mipmap.coupon_disabled_status1)
                "1" -> holder.setImageResource(R.id.iv_coupon_status, R.mipmap.coupon_disabled_status1)
                "2" -> holder.setImageResource(R.id.iv_coupon_status, R.mipmap.coupon_usable_status1)
                "3" -> holder.setImageResource(R.id.iv_coupon_status, R.mipmap.coupon_usable_status2)
                "4" -> holder.setImageResource(R.id.iv_coupon_status, R.mipmap.coupon_disabled_status2)
            }
            // Validity times are in seconds; they are scaled to milliseconds and formatted with
            // ORDER_SDF into a "start-end" range.
            holder.setText(R.id.tv_coupon_time, "${TimeUtils.milliseconds2String(item.validTimeStart * 1000, TimeUtils.ORDER_SDF)}-" +
                    "${TimeUtils.milliseconds2String(item.validTimeEnd * 1000, TimeUtils.ORDER_SDF)}")

            // Runs last, after all shared binding, so a subclass's changes to these views win.
            initCoupon(holder, t, position)

        }
    }

    /**
     * Per-subclass hook, given the uncast item and the same holder and position that convert
     * received.
     */
    abstract fun initCoupon(holder: ViewHolder?, t: T?, position: Int)

}
