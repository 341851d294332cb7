/*
 * Shows a dialog listing the conditions still needed to reach a level. The intentType fixed at
 * construction decides what the button does: 0 only closes the dialog, and 1 opens
 * QuickUpgradeActivity. initView wires the button and the list, and showAccountUpdate fills the
 * title and the adapter and then shows the dialog.
 */
package com.tallafen.banji.widget

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.activity.QuickUpgradeActivity
import com.tallafen.banji.adapter.AccountUpdateAdapter
import com.tallafen.banji.base.BaseCustomDialog
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.Condition
import com.tallafen.banji.utils.StringUtil

class AccountUpdateDialog(viewable: Viewable, private var intentType: Int) :
    BaseCustomDialog(viewable) {

    private val accountUpdateAdapter: AccountUpdateAdapter by lazy { AccountUpdateAdapter(context) }

    override fun getDialogLayout(): Int {
        return R.layout.app_dialog_account_update_layout
    }

    override fun initView() {
        // An intentType other than 0 or 1 leaves the button's text and click behaviour as the
        // layout defines them.
        when (intentType) {
            0 -> {
                findViewById<TextView>(R.id.tv_account_update_know).text = "我知道了"
                findViewById<TextView>(R.id.tv_account_update_know).setOnClickListener {
                    dismiss()
                }
            }

            1 -> {
                findViewById<TextView>(R.id.tv_account_update_know).text = "快速升级"
                findViewById<TextView>(R.id.tv_account_update_know).setOnClickListener {
                    viewable.startActivity(QuickUpgradeActivity::class.java)
                }
            }
        }
        val rvAccountUpdate = findViewById<RecyclerView>(R.id.rv_account_update)
        rvAccountUpdate.layoutManager = LinearLayoutManager(rvAccountUpdate.context)
        rvAccountUpdate.adapter = accountUpdateAdapter

    }


    fun showAccountUpdate(levelString: String, conditions: MutableList<Condition>) {
        findViewById<TextView>(R.id.tv_account_update_title).text = "您距离 $levelString 身份还需"
        // Only conditions with something left are shown. Type "0" is judged by num, and every
        // other type is judged by money. A condition is dropped when its parsed value is not above
        // zero, so a money of "0" is removed while "12.5" stays.
        accountUpdateAdapter.setDataList(conditions.filter {
            if (it.type == "0") {
                StringUtil.checkStringBlankDouble(it.num) > 0
            } else {
                StringUtil.checkStringBlankDouble(it.money) > 0
            }
        })
        show()
    }


}
