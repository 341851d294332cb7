/*
 * Wraps a three-column options picker built with a custom layout that has cancel and sure buttons
 * and a title. show() stores three independent lists and opens the picker on them. On confirm, the
 * picker hands back the selected index of each column. These indices are turned into display texts
 * and passed with the first index to the listener set by setWheelListener.
 */
package com.tallafen.banji.widget

import android.widget.TextView
import com.tallafen.banji.R
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.CommonWheelBean
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView

class CommonWheelDialog(val viewable: Viewable) {
    private var optionsPickerView: OptionsPickerView<CommonWheelBean>? = null
    private var wheelListener: ((position: Int, string1: String, string2: String, string3: String) -> Unit)? =
        null
    private var tvTitle: TextView? = null
    private var mData1: List<CommonWheelBean>? = null
    private var mData2: List<CommonWheelBean>? = null
    private var mData3: List<CommonWheelBean>? = null
    private var text1: String = ""
    private var text2: String = ""
    private var text3: String = ""


    fun setWheelListener(wheelListener: (Int, String, String, String) -> Unit) {
        this.wheelListener = wheelListener
    }

    /**
     * tvTitle is assigned only inside the custom-layout callback. Until that has run, this call
     * has no effect.
     */
    fun setTitile(title: String?) {
        tvTitle?.text = title
    }

    fun show(
        mData1: List<CommonWheelBean>?,
        mData2: List<CommonWheelBean>?,
        mData3: List<CommonWheelBean>?
    ) {
        this.mData1 = mData1
        this.mData2 = mData2
        this.mData3 = mData3
        // setNPicker loads the three lists as unlinked columns, so choosing in one column does not
        // change the others.
        optionsPickerView?.setNPicker(mData1, mData2, mData3)
        optionsPickerView?.show()
    }

    init {
        optionsPickerView =
            OptionsPickerBuilder(viewable.targetActivity) { options1, option2, options3, v ->
                if (mData1 != null) {
                    // Each level's text changes only when its list is non-null. The text1..text3
                    // fields outlive show(), so a null level passes "" or the text from an earlier
                    // pick.
                    text1 = mData1?.get(options1)?.pickerViewText ?: ""
                }
                if (mData2 != null) {
                    text2 = mData2?.get(option2)?.pickerViewText ?: ""
                }
                if (mData3 != null) {
                    text3 = mData3?.get(options3)?.pickerViewText ?: ""
                }
                // Only the first column's index is passed as the position. The other two columns
                // reach the listener only as text.
                wheelListener?.invoke(options1, text1, text2, text3)
            }.setLayoutRes(R.layout.customer_status_layout) {
                val tvCancel = it.findViewById<TextView>(R.id.tv_cancle)
                val tvSure = it.findViewById<TextView>(com.bmc.banji.R.id.tv_sure)
                tvTitle = it.findViewById<TextView>(com.bmc.banji.R.id.tv_title)
                tvCancel.setOnClickListener { optionsPickerView?.dismiss() }
                tvSure.setOnClickListener {
                    // returnData triggers the select callback above, which calls the listener.
                    // Only after that does dismiss close the picker.
                    optionsPickerView?.returnData()
                    optionsPickerView?.dismiss()
                }
            }.build<CommonWheelBean>()
    }


}
