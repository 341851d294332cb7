/*
 * Loads wallet details and a bill list, the latter from a Map<String, Any?> of query values; both
 * view callbacks take nullable beans, so a null result must be handled.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.BillListBean
import com.tallafen.banji.bean.WalletInfoBean

interface NewMyWalletContract {
	interface NewMyWalletPresenter : BasePresenter {
		//获取页面数据
		fun getWalletDetails()

		//获取账单列表
		fun getBillList(map: Map<String, Any?>)

	}

	interface NewMyWalletView<E : BasePresenter?> : BaseView<E> {
		fun successWalletInfo(walletInfoBean: WalletInfoBean?)
		fun successBillList(billListBean: BillListBean?)
	}
}
