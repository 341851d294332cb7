package com.tallafen.banji.widget

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseCustomDialog

/**
 * Shows a won prize. Closing it runs the click callback so the draw can go on.
 */
class PrizeSuccessDialog(activity: Activity) : BaseCustomDialog(activity) {

    /**
     * A prize as the draw screens describe it. Each screen names the fields its own way, so every
     * name is a parameter and the later names default to the earlier ones. prizeType: 2 a prize
     * with an image, 1 a prize sent to the phone, 0 a prize with no phone text, -1 no prize.
     */
    class PrizeBean(
        phone: String = "",
        tvNumber: Int = -1,
        tvName: String = "",
        imageUrl: String = "",
        text: String = phone,
        prize_type: Int = tvNumber,
        prize_name: String = tvName,
        image_url: String = imageUrl,
        prizeType: Int = prize_type,
        prizeName: String = prize_name,
        prizeIcon: String = image_url
    ) {
        val phone: String = text
        val prizeType: Int = prizeType
        val prizeName: String = prizeName
        val prizeIcon: String = prizeIcon
    }

    private var prizeSuccessClick: (() -> Unit)? = null

    fun prizeSuccessClick(prizeSuccessClick: () -> Unit) {
        this.prizeSuccessClick = prizeSuccessClick
    }

    override fun getDialogLayout(): Int = R.layout.dialog_prize_layout

    override fun setDialogCancelable(): Boolean = false

    override fun initView() {
        findViewById<TextView>(R.id.tv_prize_sure).setOnClickListener {
            dismiss()
            prizeSuccessClick?.invoke()
        }
    }

    fun prizeShow(prizeBean: PrizeBean) {
        bindPrize(this, prizeBean)
        show()
    }

    companion object {
        /** Fills dialog_prize_layout from the bean; -1 shows the no-prize text. */
        fun bindPrize(dialog: BaseCustomDialog, bean: PrizeBean) {
            val ivImage = dialog.findViewById<ImageView>(R.id.iv_prize_image)
            val tvTitle = dialog.findViewById<TextView>(R.id.tv_prize_title)
            val tvContent = dialog.findViewById<TextView>(R.id.tv_prize_content)
            if (bean.prizeType == -1) {
                tvTitle.text = "很遗憾"
                tvContent.text = "本次未能中奖，再接再厉！"
                ivImage.visibility = View.GONE
                return
            }
            tvTitle.text = "恭喜您获得 ${bean.prizeName}"
            tvContent.text = if (bean.prizeType != 0 && bean.phone.isNotBlank()) "奖品将发放至账号 ${bean.phone}" else ""
            if (bean.prizeType == 2 && bean.prizeIcon.isNotBlank()) {
                ivImage.visibility = View.VISIBLE
                Glide.with(ivImage).load(bean.prizeIcon).into(ivImage)
            } else {
                ivImage.visibility = View.GONE
            }
        }
    }
}
