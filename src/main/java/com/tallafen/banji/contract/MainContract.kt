/*
 * Pairs the main screen's presenter, which checks for updates, uploads a push id and asks whether
 * marketing activities exist, with a view that receives each answer.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.HasMarketingActivityBean

interface MainContract {

	interface MainPresenter : BasePresenter {
		//检查更新
		fun checkSelfUpData(isSetClick: Boolean)
		//上传手机极光id
		fun bindJiGuangId(jiguang_id: String)
		//获取是否有金蛋活动
		fun getHasEggActivity(bannerId: String)
		//获取是否有转盘活动
		fun getTurntableActivity(bannerId: String)

		/**
		 * Keyed by a store id, while the egg and turntable checks take a banner id.
		 */
		fun getHasTreeActivity(storeId: String)
	}

	/**
	 * Its checkSelfUpData shares the presenter method's name but takes the update result (download
	 * url, message, Int forced-update value) instead of the click flag.
	 */
	interface MainView<E : BasePresenter?> : BaseView<E> {
		//检查更新
		fun checkSelfUpData(downloadUrl: String, message: String, forcedUpdate: Int)
		//上传手机极光id
		fun bindJiGuangIdSuccess()
		//获取是否有金蛋活动
		fun hasEggActivitySuccess(hasMarketingActivityBean: HasMarketingActivityBean)
		//获取是否有转盘活动
		fun hasTurntableActivitySuccess(hasMarketingActivityBean: HasMarketingActivityBean)

		fun hasTreeActivitySuccess(hasMarketingActivityBean: HasMarketingActivityBean)
	}
}
