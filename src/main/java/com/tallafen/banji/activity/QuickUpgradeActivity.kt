/*
 * Shows the quick-upgrade screen as two lists, discounts on top and gift goods below. initView
 * binds each RecyclerView to its lazy adapter; initData creates the presenter and requests the
 * data, and getQuickGradeSuccess pushes the discount list into the head adapter.
 */
package com.tallafen.banji.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.QuickUpgradeGiftAdapter
import com.tallafen.banji.adapter.QuickUpgradeHeadAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.QuickMemberBean
import com.tallafen.banji.bean.UpgradeGiftGoodsBean
import com.tallafen.banji.contract.QuickUpgradeContract
import com.tallafen.banji.presenter.QuickUpgradePresenter

class QuickUpgradeActivity : BaseTitleActivity<QuickUpgradeContract.QuickUpgradePresenter>(), QuickUpgradeContract.QuickUpgradeView<QuickUpgradeContract.QuickUpgradePresenter> {
    /**
     * Built on first use in initView and reused by the callbacks, so updates reach the instance
     * the list shows.
     */
    private val quickUpgradeGiftAdapter:QuickUpgradeGiftAdapter by  lazy { QuickUpgradeGiftAdapter(this) };
    private val quickUpgradeHeadAdapter:QuickUpgradeHeadAdapter by  lazy { QuickUpgradeHeadAdapter(this) };
    override fun getContentView(): Int {
        return R.layout.app_activity_quick_upgrade;
    }

    override fun initView() {
        setHeadTitle("快速升级");
        findViewById<RecyclerView>(R.id.rv_quick_upgrade_head).let {
            it.layoutManager = LinearLayoutManager(mContext)
            it.adapter = quickUpgradeHeadAdapter;
            // Nested scrolling is off and fixed size is declared, so scrolling is left to any
            // enclosing parent and item changes don't resize the list.
            it.isNestedScrollingEnabled = false;
            it.setHasFixedSize(true);
            it.isFocusableInTouchMode = false;
        }
        findViewById<RecyclerView>(R.id.rv_quick_upgrade).let {
            it.layoutManager = LinearLayoutManager(mContext)
            it.adapter = quickUpgradeGiftAdapter;
            it.isNestedScrollingEnabled = false;
            it.setHasFixedSize(true);
            it.isFocusableInTouchMode = false;
        }

    }

    override fun initData() {
        // Must be assigned before getQuickGrade; this activity is passed as the view receiving the
        // results.
        presenter = QuickUpgradePresenter(this);
        presenter.getQuickGrade();
    }

    override fun getQuickGradeSuccess(quickMemberBean: QuickMemberBean) {
        quickUpgradeHeadAdapter.update(quickMemberBean.data.discount_list);
    }

    override fun quickUpgradeGiftSuccess(upgradeGiftGoodsBean: UpgradeGiftGoodsBean) {
    }
}
