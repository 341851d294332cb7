/*
 * Switches between a designer team fragment (tab 0) and a craftsman team fragment (tab 1) inside
 * fl_team_manager. Each fragment is created and added only on first use, then shown or hidden.
 * fragmentType holds the selected tab index, and setFragmentChange applies it. initData first
 * rebinds fragments the manager still holds, so that switchFragment does not add a second copy.
 */
package com.tallafen.banji.activity

import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.android.mytablayout.TabLayout
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseActivity
import com.tallafen.banji.contract.TeamManagerContract
import com.tallafen.banji.fragment.MyTeamCraftsmanFragment
import com.tallafen.banji.fragment.MyTeamDesignerFragment

/**
 * WARNING level only flags uses at compile time; the screen still builds and runs.
 */
@Deprecated(message = "功能已迁移到斑马仓", level = DeprecationLevel.WARNING)
class TeamManagerActivity : BaseActivity<TeamManagerContract.TeamManagerPresenter>(), TeamManagerContract.TeamManagerView<TeamManagerContract.TeamManagerPresenter> {
    override fun getLayoutId(): Int = R.layout.activity_team_manager

    private var fragmentType = 0

    // 设计团队 0；名匠团队 1
    override fun initView() {
        findViewById<TabLayout>(R.id.tab_team_manager_bar).apply {
            addTab(this.newTab().setText("设计团队"))
            addTab(this.newTab().setText("名匠团队"))
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A null tab falls back to index 0.
                    fragmentType = tab?.position ?: 0
                    setFragmentChange()
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }
            })
        }
    }

    override fun initData() {
        // Picks up fragments the fragment manager kept from an earlier instance of this screen.
        for (f in supportFragmentManager.fragments) {
            when (f) {
                is MyTeamDesignerFragment -> myTeamDesignerFragment = f
                is MyTeamCraftsmanFragment -> myTeamCraftsmanFragment = f
            }
        }
        // Adds the designer fragment if none was rebound; nothing is shown or hidden at this
        // point.
        switchFragment(fragmentType)
    }


    override fun initListener() {
        findViewById<ImageView>(R.id.iv_team_manager_left).setOnClickListener { onBackPressed() }
    }

    private var myTeamCraftsmanFragment: MyTeamCraftsmanFragment? = null
    private var myTeamDesignerFragment: MyTeamDesignerFragment? = null
    /**
     * Returns the cached fragment for index 0 or 1, creating it and adding it in its own
     * transaction on first use. Any other index reaches null!! and throws a NullPointerException.
     */
    private fun switchFragment(i: Int): Fragment {
        return when (i) {
            0 -> {
                if (myTeamDesignerFragment == null) {
                    myTeamDesignerFragment = MyTeamDesignerFragment()
                    // The field is assigned first, so this recursive call finds it non-null and
                    // returns it without adding again.
                    supportFragmentManager.beginTransaction().add(R.id.fl_team_manager, switchFragment(0)).commit()
                }
                myTeamDesignerFragment!!
            }
            1 -> {
                if (myTeamCraftsmanFragment == null) {
                    myTeamCraftsmanFragment = MyTeamCraftsmanFragment()
                    supportFragmentManager.beginTransaction().add(R.id.fl_team_manager, switchFragment(1)).commit()
                }
                myTeamCraftsmanFragment!!
            }
            else -> {
                null
            }
        }!!
    }

    /**
     * Example: fragmentType 1 shows the craftsman fragment and hides the designer one in a single
     * transaction. On the first selection, switchFragment(1) commits a separate add transaction
     * before this one commits.
     */
    fun setFragmentChange() {
        val beginTransaction = supportFragmentManager.beginTransaction()
        // The range is fixed to the two tabs created in initView.
        for (i in 0..1) {
            if (i == fragmentType) {
                beginTransaction.show(switchFragment(i))
            } else {
                beginTransaction.hide(switchFragment(i))
            }
        }
        beginTransaction.commit()
    }
}
