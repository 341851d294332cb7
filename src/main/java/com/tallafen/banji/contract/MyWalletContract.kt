/*
 * Loads wallet details and sends chart queries; both chart calls take Map<String, Any?> arguments
 * whose values may be null.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.ChartBean
import com.tallafen.banji.bean.WalletInfoBean

/**
 * 描述:      我的钱包Contract
 */
interface MyWalletContract {
	interface MyWalletPresenter : BasePresenter {
		//获取页面数据
		fun getWalletDetails()

		fun putChartData(map: Map<String, Any?>)

		/**
		 * The view declares no separate callback for this call; successChartData with its nullable
		 * ChartBean is the only chart callback.
		 */
		fun putVipChart(map: Map<String, Any?>)

	}

	interface MyWalletView<E : BasePresenter?> : BaseView<E> {
		fun successWalletInfo(walletInfoBean: WalletInfoBean?)
		fun successChartData(chartBean: ChartBean?)
	}
}
