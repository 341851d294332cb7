/*
 * Binds SettingBean rows for a settings list, where each row is either a divider or a clickable
 * entry with icon, title and content. A settingType of -1 marks a divider: only the line view
 * shows and the row's click listener is removed. Any other type shows the entry group and passes
 * its settingType to the listener set by itemCallBack; while that listener is null, taps do
 * nothing.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.SettingBean

class SettingsAdapter(context: Context) : CommonAdapter<SettingBean>(context) {

    private var itemClick: ((Int) -> Unit)? = null

    /**
     * Title colors taken from the layout on the first bind, so a reused row that last showed type
     * 9 in red gets its original colors back.
     */
    private var titleColors: ColorStateList? = null

    override fun convert(holder: ViewHolder?, t: SettingBean?, position: Int) {
        if (holder != null && t != null) {
            val title = holder.getView<TextView>(R.id.tv_item_settings_title)
            if (titleColors == null) titleColors = title.textColors
            if(t.settingType == -1){
                holder.setVisible(R.id.view_item_settings_line, true)
                holder.setVisible(R.id.group_setting, false)
                holder.itemView.setOnClickListener(null)
            }else{
                holder.setVisible(R.id.view_item_settings_line, false)
                holder.setVisible(R.id.group_setting, true)
                holder.setImageResource(R.id.iv_item_setting_icon, t.settingIcon)
                holder.setText(R.id.tv_item_settings_title, t.settingName)
                holder.setText(R.id.tv_item_settings_content, t.settingContent)
                // Only the entry named 昵称 gets bold content; every other row is set back to normal
                // because its view may be reused.
                holder.getView<TextView>(R.id.tv_item_settings_content)
                        .setTypeface(Typeface.DEFAULT, if (t.settingName == "昵称") Typeface.BOLD else Typeface.NORMAL)

                holder.itemView.setOnClickListener {
                    itemClick?.invoke(t.settingType)
                }
            }

            if(t.settingType == 9){
                holder.setTextColor(R.id.tv_item_settings_title, ContextCompat.getColor(mContext, R.color.cl_ff5642))
            }else{
                title.setTextColor(titleColors)
            }
        }
    }

    override fun itemLayoutId(): Int {
        return R.layout.item_settings_layout
    }


    fun itemCallBack(itemClick: ((Int) -> Unit)? = null){
        this.itemClick = itemClick
    }
}
