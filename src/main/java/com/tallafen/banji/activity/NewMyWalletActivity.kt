/*
 * Runs the wallet screen as a chain of presenter callbacks. initData asks for wallet details.
 * successWalletInfo fills the balance and prize fields, stores the wallet id, and then asks for
 * the first page of bills. successBillList fills the list and shows or hides the empty view. The
 * stored walletId is shared with the click handlers that open the bill, recharge and
 * pending-income screens. A "WALLET_OPTION_SUCCESS" event restarts the chain from the details
 * request.
 */
package com.tallafen.banji.activity

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.tallafen.banji.R
import com.tallafen.banji.adapter.BillListAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.BillListBean
import com.tallafen.banji.bean.WalletInfoBean
import com.tallafen.banji.contract.NewMyWalletContract
import com.tallafen.banji.presenter.NewMyWalletPresenter
import com.tallafen.banji.utils.SharePreferencesUtil

import kotlinx.android.synthetic.main.activity_new_my_wallet.*

import org.greenrobot.eventbus.Subscribe

class NewMyWalletActivity : BaseTitleActivity<NewMyWalletContract.NewMyWalletPresenter>(),
    NewMyWalletContract.NewMyWalletView<NewMyWalletContract.NewMyWalletPresenter> {

    private val mAdapter by lazy { BillListAdapter(this) }

    /**
     * Keeps its initial value until successWalletInfo receives details, so a click that comes
     * before that passes the initial value to the next screen.
     */
    private var walletId = ""

    private val shopType by lazy {
        SharePreferencesUtil.getString(this,"USER_STORE_ROLE")
    }
    private val storeId by lazy {
        SharePreferencesUtil.getString(this,"USER_STORE_ID")
    }
    private val userId by lazy {
        SharePreferencesUtil.getString(this,"USER_USER_ID")
    }


    override fun getContentView(): Int = R.layout.activity_new_my_wallet

    override fun initView() {
        setHeadTitle("我的钱包")
        setTypeFace(tv_new_wallet_all_money)
        setTypeFace(tv_new_wallet_usable_money)
        setTypeFace(tv_new_wallet_wait_to_account_money)
        ev_new_wallet.setTitle("暂无数据")
        ev_new_wallet.setIcon(R.mipmap.data_empty)
        rv_new_wallet_list.layoutManager = LinearLayoutManager(mContext)
        rv_new_wallet_list.adapter = mAdapter
    }

    override fun initData() {
        // The presenter must exist before getWalletDetails is called, because its callbacks
        // (successWalletInfo, then successBillList) use the same presenter field.
        presenter = NewMyWalletPresenter(this)
        presenter.getWalletDetails()
    }

    override fun initListener() {
        super.initListener()
        //提现
        tv_new_wallet_money_to_cash.setOnClickListener {
            // The boolean picks the mode of the shared RechargeActivity: false here, true for the
            // recharge button below.
            RechargeActivity.intentActivity(this,false)
        }
        //充值
        tv_new_wallet_recharge.setOnClickListener {
            RechargeActivity.intentActivity(this,true)
        }
        //可用余额 收支明细
        tv_new_wallet_usable_money_title.setOnClickListener {
            BillListActivity.intentActivity(this,walletId)
        }
        tv_new_wallet_usable_money.setOnClickListener {
            BillListActivity.intentActivity(this,walletId)
        }
        //待入账 待入账明细
        tv_new_wallet_wait_to_account_money_title.setOnClickListener {
            WaitToAccountActivity.intentActivity(this,walletId)
        }
        tv_new_wallet_wait_to_account_money.setOnClickListener {
            WaitToAccountActivity.intentActivity(this,walletId)
        }
        //查看更多
        tv_new_wallet_more.setOnClickListener {
            BillListActivity.intentActivity(this,walletId)
        }
    }

    override fun successWalletInfo(walletInfoBean: WalletInfoBean?) {
        // If the bean, its data or its details is null, the block is skipped and every text field
        // and walletId keeps its earlier value.
        walletInfoBean?.data?.details?.let {
            walletId = it.wallet_id
            tv_new_wallet_all_money.text = it.balance_amount.toString()
            tv_new_wallet_usable_money.text = it.available_amount.toString()
            tv_new_wallet_wait_to_account_money.text = it.unrecorded_amount.toString()
            tv_new_wallet_1_data.text = it.today_promote_prize
            tv_new_wallet_2_data.text = it.month_promote_prize
            tv_new_wallet_3_data.text = it.total_promote_prize
        }
        // The bill request runs even when details were null, and then uses whatever walletId
        // already holds. It asks for page 1 with 10 rows, and each request replaces the list
        // below.
        presenter.getBillList(mapOf<String,Any>(
            "wallet_id" to walletId,
            "page" to 1,
            "pagesize" to 10,
            "status" to 1,
            "trade_type" to 0,
            "month" to 0
        ))
    }

    @Subscribe
    fun onEvent(msg: String) {
        if("WALLET_OPTION_SUCCESS" == msg){
            // Re-requesting details reloads the balances and, through successWalletInfo, the bill
            // list too.
            presenter.getWalletDetails()
        }
    }

    override fun setEventBusRegister(): Boolean = true

    override fun successBillList(billListBean: BillListBean?) {
        billListBean?.data?.let {
            mAdapter.update(it.data_list,true)
        }
        // Also runs when billListBean is null, so the empty view still reflects the current item
        // count. INVISIBLE keeps the view's layout space.
        ev_new_wallet.visibility = if(0 == mAdapter.itemCount) View.VISIBLE else View.INVISIBLE
    }
}
