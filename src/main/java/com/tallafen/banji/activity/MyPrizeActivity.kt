/*
 * Shows the prizes a user won in a golden egg or turntable marketing activity as a six-column
 * grid, with a help dialog explaining the prize rules. The activity id and type arrive as intent
 * extras written by intentActivity. initView wires the grid and dialog, initData builds the
 * presenter and asks for the prizes matching the type, and the presenter hands the result back
 * through myPrizeSuccess into the adapter.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.R
import com.tallafen.banji.adapter.MyPrizeAdapter
import com.tallafen.banji.base.BaseActivity
import com.tallafen.banji.bean.MarketingMyPrizeBean
import com.tallafen.banji.contract.MyPrizeContract
import com.tallafen.banji.presenter.MyPrizePresenter
import com.tallafen.banji.widget.MarketingHelpDialog

import me.jessyan.autosize.internal.CustomAdapt

class MyPrizeActivity : BaseActivity<MyPrizeContract.MyPrizePresenter>(), MyPrizeContract.MyPrizeView<MyPrizeContract.MyPrizePresenter>,
    CustomAdapt {
    private val myPrizeAdapter by lazy { MyPrizeAdapter(this) }
    private val marketingHelpDialog by lazy { MarketingHelpDialog(this) }
    /**
     * Lazy so getString runs only on first use in initView, once the activity's resources are
     * available; the app name is spliced into the text in four places.
     */
    private val prizeHelpStr by lazy { "1，奖品分为实物奖品，现金红包奖品以及优惠券奖品\n" +
            "2，实物奖品联系线下工作人员进行兑换，现金红包会直接打入" + getString(R.string.app_name) +
            "钱包账户可下载" + getString(R.string.app_name) +
            "APP进行提现，优惠券直接打入绑定" + getString(R.string.app_name) +
            "账户，可在购买对应店铺商品时进行订单金额抵扣\n" +
            "3，所有奖品的皆有兑奖时效性，实物奖品以线下工作人员回复为准；现金红包实时到账；优惠券的时效性可登录" +
            getString(R.string.app_name) + "APP--我的优惠券查看\n" +
            "4，法律允许的范围内，本次活动最终解释权归活动发起者所有" }
    /**
     * Read lazily because the intent is not available when the activity object is constructed; a
     * missing extra gives 0.
     */
    private val activityId: Long by lazy { intent.getLongExtra(MY_PRIZE_ACTIVITY_ID_KEY, 0L) }
    private val activityType: String? by lazy { intent.getStringExtra(MY_PRIZE_ACTIVITY_TYPE_KEY) }
    /**
     * intentActivity never writes this key, so a launch through it leaves this at 0.
     */
    private val userId: Long by lazy { intent.getLongExtra(MY_PRIZE_USER_ID_KEY, 0L) }
    override fun getLayoutId() = R.layout.activity_my_prize

    override fun initView() {
        findViewById<TextView>(R.id.tv_main_title).text = "我的奖品"
        findViewById<TextView>(R.id.tv_main_right_title).setOnClickListener { marketingHelpDialog.show() }
        val recyclerView = findViewById<RecyclerView>(R.id.rv_my_prize)
        // Six spans per row; each item's span is whatever the layout manager's default span lookup
        // gives, as no custom lookup is set here.
        recyclerView.layoutManager = GridLayoutManager(this, 6)
        recyclerView.adapter = myPrizeAdapter
        marketingHelpDialog.helpString = "奖品说明"
        marketingHelpDialog.description = prizeHelpStr
    }

    override fun initData() {
        // The presenter must be set before the calls below, which go through it.
        presenter = MyPrizePresenter(this)
        // The id is handed to the presenter before either fetch, since neither fetch takes it as
        // an argument.
        presenter.setActivityId(activityId)
        // Only these two type strings trigger a request; a null or any other type leaves the grid
        // empty.
        when (activityType) {
            "golden_egg" -> presenter.getGoldenEggPrize()
            "turntable" -> presenter.getTurntablePrize()
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.iv_main_title_back).setOnClickListener { onBackPressed() }
    }

    override fun myPrizeSuccess(marketingMyPrizeBean: MarketingMyPrizeBean) {
        myPrizeAdapter.update(marketingMyPrizeBean.data.prize_list, false)
    }

    /**
     * With isBaseOnWidth false, AutoSize scales this screen against a 375dp design height instead
     * of width.
     */
    override fun getSizeInDp() = 375f

    override fun isBaseOnWidth() = false

    companion object {
        const val MY_PRIZE_ACTIVITY_TYPE_KEY = "MY_PRIZE_ACTIVITY_TYPE_KEY"
        const val MY_PRIZE_ACTIVITY_ID_KEY = "MY_PRIZE_ACTIVITY_ID_KEY"
        const val MY_PRIZE_USER_ID_KEY = "MY_PRIZE_USER_ID_KEY"
        /**
         * Callers must use this to get the extras that the lazy fields above read; the user id
         * extra is not set here.
         */
        fun intentActivity(context: Context, activityId: Long, activityType: String) {
            val intent = Intent(context, MyPrizeActivity::class.java)
            intent.putExtra(MY_PRIZE_ACTIVITY_TYPE_KEY, activityType)
            intent.putExtra(MY_PRIZE_ACTIVITY_ID_KEY, activityId)
            context.startActivity(intent)
        }

    }
}
