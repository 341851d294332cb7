/*
 * Loads the details of the store whose id is saved in preferences, then shows check marks for
 * whether the decoration and micro-site steps are done. Both steps open other screens for a
 * result. A RESULT_OK return sets the local flag, shows the check mark and fetches the details
 * again. sucessDetailsData then overwrites mData, both flags and shopType from the server. Preview
 * opens only when both flags are true.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseActivity
import com.tallafen.banji.bean.ShopDetailsBean
import com.tallafen.banji.bean.ShopDetailsDetails
import com.tallafen.banji.contract.ShopManagerContract
import com.tallafen.banji.presenter.ShopManagerPresenter
import com.tallafen.banji.utils.SharePreferencesUtil

class ShopManagerActivity : BaseActivity<ShopManagerContract.ShopManagerPresenter>(), ShopManagerContract.ShopManagerView<ShopManagerContract.ShopManagerPresenter> {
    companion object {
        fun intentActivity(context: Context) {
            val intent = Intent(context, ShopManagerActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Falls back to "0" when no USER_STORE_ID is stored; the value is used for every details
     * request and for preview.
     */
    private var storeId = "0"


    /**
     * 0 or 1: set from store_template on each details response, or from the SHOP_TYPE extra after
     * decoration, and passed to ShopDetailsActivity.
     */
    private var shopType = 0
    private var isDecorated = false
    private var isMicro = false
    /**
     * Null until the first details response, so both setup buttons do nothing when tapped before
     * it arrives.
     */
    private var mData: ShopDetailsDetails? = null

    override fun initView() {

    }

    override fun initData() {
        storeId = SharePreferencesUtil.getString(mContext, "USER_STORE_ID") ?: "0"
        presenter = ShopManagerPresenter(this)
        presenter.getShopDetails(storeId)
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.iv_shop_decoration).setOnClickListener {
            if (mData != null) {
                // Only RESULT_OK results reach subscribe; a cancelled return leaves the flags and
                // check marks unchanged.
                addDisposable(getAvoidOnResult().startForResult(ShopDecorateActivity.intentActivity(this, mData!!)).filter { it.resultCode == RESULT_OK }
                        .subscribe {
                            isDecorated = true
                            findViewById<ImageView>(R.id.iv_shop_decoration_select).visibility = View.VISIBLE
                            // A missing SHOP_TYPE extra gives 0.
                            shopType = it.data.getIntExtra("SHOP_TYPE", 0)
                            // The re-fetch lets the server's trim and website values replace the
                            // locally set flag when the response arrives.
                            presenter.getShopDetails(storeId)
                        }
                )
            }
        }
        findViewById<ImageView>(R.id.iv_micro_official).setOnClickListener {
            if(mData!=null) {
                addDisposable(getAvoidOnResult().startForResult(MicroOfficialNetActivity.intentActivity(this,mData!!)).filter { it.resultCode == RESULT_OK }
                        .subscribe{
                            isMicro = true
                            findViewById<ImageView>(R.id.iv_micro_official_select).visibility = View.VISIBLE
                            presenter.getShopDetails(storeId)
                        })
            }
        }
        // Taps are ignored without feedback unless both steps are marked done.
        findViewById<TextView>(R.id.tv_preview_shop).setOnClickListener { if (isDecorated && isMicro) ShopDetailsActivity.intentActivity(this, shopType, storeId, true) }
    }

    override fun sucessDetailsData(shopDetailsBean: ShopDetailsBean?) {
        shopDetailsBean?.data?.details?.apply {
            mData = this
            isDecorated = trim
            isMicro = website
            // For example, store_template "2" gives 1; any other value, null included, gives 0.
            shopType = if ("2" == store_template) 1 else 0
            findViewById<ImageView>(R.id.iv_shop_decoration_select).visibility = if (isDecorated) View.VISIBLE else View.INVISIBLE
            findViewById<ImageView>(R.id.iv_micro_official_select).visibility = if (!isMicro) View.INVISIBLE else View.VISIBLE
            // Alpha is only ever raised to 1 here; it is not lowered again if a flag later turns
            // false.
            if (isDecorated && isMicro) {
                findViewById<TextView>(R.id.tv_preview_shop).alpha = 1f
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.app_activity_shop_manager_layout
}
