/*
 * Offers a full-screen popup with five non-cyclic wheels, each listing five labels, and reports
 * the chosen combination. Each wheel's listener writes a 1-based position into a local var
 * captured by the lambdas in init, and the finish button reads those vars back to build the
 * result. The callback set through roomTypeDialogClick gets the concatenated labels plus the five
 * positions. Then the popup dismisses, as cancel also does; a null callback just dismisses.
 */
package com.tallafen.banji.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.tallafen.banji.R
import com.tallafen.banji.base.Viewable
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.view.WheelView

class RoomTypeDialog(viewable: Viewable) :
        PopupWindow(viewable.targetActivity) {

    /**
     * Called with the joined label text followed by the 1-based positions of wheels one to five,
     * in that order.
     */
    private var roomTypeDialogClick: ((string: String, optionItem1Position: Int, optionItem2Position: Int,
                                       optionItem3Position: Int, optionItem4Position: Int, optionItem5Position: Int) -> Unit)? =
            null

    fun roomTypeDialogClick(roomTypeDialogClick: ((string: String, optionItem1Position: Int, optionItem2Position: Int,
                                                   optionItem3Position: Int, optionItem4Position: Int,
                                                   optionItem5Position: Int) -> Unit)?) {
        this.roomTypeDialogClick = roomTypeDialogClick
    }

    init {
        val view = LayoutInflater.from(viewable.targetActivity).inflate(R.layout.item_room_type_layout, null, false)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // A translucent black backdrop covers the whole screen, since both width and height are
        // MATCH_PARENT.
        setBackgroundDrawable(ColorDrawable(Color.parseColor("#A6000000")))
        contentView = view
        isOutsideTouchable = true
        isClippingEnabled = true
        // Focusable lets the popup take key events such as back while it is open.
        isFocusable = true
        val optionItem1 = ArrayList<String>()
        optionItem1.add("1室")
        optionItem1.add("2室")
        optionItem1.add("3室")
        optionItem1.add("4室")
        optionItem1.add("5室")

        // Starts at 1 for the first label, so finishing without scrolling a wheel reports that
        // wheel's first entry.
        var optionItem1Position = 1

        val optionItem2 = ArrayList<String>()
        optionItem2.add("1厅")
        optionItem2.add("2厅")
        optionItem2.add("3厅")
        optionItem2.add("4厅")
        optionItem2.add("5厅")

        var optionItem2Position = 1

        val optionItem3 = ArrayList<String>()
        optionItem3.add("1厨")
        optionItem3.add("2厨")
        optionItem3.add("3厨")
        optionItem3.add("4厨")
        optionItem3.add("5厨")

        var optionItem3Position = 1

        val optionItem4 = ArrayList<String>()
        optionItem4.add("1卫")
        optionItem4.add("2卫")
        optionItem4.add("3卫")
        optionItem4.add("4卫")
        optionItem4.add("5卫")

        var optionItem4Position = 1

        val optionItem5 = ArrayList<String>()
        optionItem5.add("1阳台")
        optionItem5.add("2阳台")
        optionItem5.add("3阳台")
        optionItem5.add("4阳台")
        optionItem5.add("5阳台")

        var optionItem5Position = 1

        val wv1 = view.findViewById<WheelView>(R.id.wv_bedroom)
        wv1.setCyclic(false)
        wv1.adapter = ArrayWheelAdapter(optionItem1)

        // Converts the wheel's 0-based index to the 1-based position kept for the callback; index
        // 2 becomes 3, later read back as optionItem1[2].
        wv1.setOnItemSelectedListener { itemIndex ->
            optionItem1Position = itemIndex + 1
        }

        val wv2 = view.findViewById<WheelView>(R.id.wv_living_room)
        wv2.setCyclic(false)
        wv2.adapter = ArrayWheelAdapter(optionItem2)

        wv2.setOnItemSelectedListener { itemIndex ->
            optionItem2Position = itemIndex + 1
        }

        val wv3 = view.findViewById<WheelView>(R.id.toilet_room)
        wv3.setCyclic(false)
        wv3.adapter = ArrayWheelAdapter(optionItem3)

        wv3.setOnItemSelectedListener { itemIndex ->
            optionItem3Position = itemIndex + 1
        }

        val wv4 = view.findViewById<WheelView>(R.id.wv_kitchen)
        wv4.setCyclic(false)
        wv4.adapter = ArrayWheelAdapter(optionItem4)

        wv4.setOnItemSelectedListener { itemIndex ->
            optionItem4Position = itemIndex + 1
        }

        val wv5 = view.findViewById<WheelView>(R.id.wv_balcony)
        wv5.setCyclic(false)
        wv5.adapter = ArrayWheelAdapter(optionItem5)

        wv5.setOnItemSelectedListener { itemIndex -> optionItem5Position = itemIndex + 1 }

        view.findViewById<TextView>(R.id.tv_finish).setOnClickListener {
            // Each position is shifted back by one to index its list; with all positions 1 the
            // text is the first label of each list joined with no separator.
            val s = optionItem1[optionItem1Position - 1] + optionItem2[optionItem2Position - 1] +
                    optionItem3[optionItem3Position - 1] + optionItem4[optionItem4Position - 1] +
                    optionItem5[optionItem5Position - 1]
            // The positions go out 1-based, matching the numbers at the start of each label.
            roomTypeDialogClick?.invoke(s, optionItem1Position, optionItem2Position, optionItem3Position,
                    optionItem4Position, optionItem5Position)
            dismiss()
        }

        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }

    }
}
