/*
 * Shows the direct and indirect invitee counts. initMyTeam stores both strings, and show() writes
 * them into the number views after the base dialog appears, so initMyTeam must come first.
 */
package com.tallafen.banji.widget

import android.widget.TextView
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseCustomDialog
import com.tallafen.banji.base.Viewable

class MyTeamDialog(viewable: Viewable) : BaseCustomDialog(viewable) {


    var directInvitate: String = ""
    var indirectInvitate: String = ""

    fun initMyTeam(direct_invitate: String, indirect_invitate: String) {
        directInvitate = direct_invitate
        indirectInvitate = indirect_invitate

    }

    override fun show() {
        super.show()
        findViewById<TextView>(R.id.tv_team_just_num).text = directInvitate
        findViewById<TextView>(R.id.tv_team_indirect_num).text = indirectInvitate

    }

    override fun initView() {
        // The acknowledge button only dismisses the dialog.
        findViewById<TextView>(R.id.tv_account_update_know).setOnClickListener {
            dismiss()
        }
    }

    override fun getDialogLayout(): Int {
        return R.layout.app_dialog_my_team_layout
    }
}
