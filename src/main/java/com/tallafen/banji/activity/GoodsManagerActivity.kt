/*
 * Shows the store's goods in a paged list filtered by tab, and lets each row be released,
 * withdrawn or repriced. Every list request goes through onRefresh or onLoadmore, which fill the
 * shared map with store, page, size and status and hand it to the presenter. successListData then
 * feeds the adapter and toggles the empty view. Row actions arrive through the adapter callback,
 * which clears optionMap, caches the goods flags and remembers the action type. Release and
 * withdraw send at once, while repricing opens a dialog whose callback completes optionMap later.
 */
package com.tallafen.banji.activity

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.mytablayout.TabLayout
import com.tallafen.banji.R
import com.tallafen.banji.adapter.GoodsManagerAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.GoodsManagerListBean
import com.tallafen.banji.contract.GoodsManagerContract
import com.tallafen.banji.presenter.GoodsManagerPresenter
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.widget.ChangePriceDialog
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView
import kotlinx.android.synthetic.main.app_activity_goods_manager.*
import kotlin.DeprecationLevel

@Deprecated("功能已迁移到斑马仓", level = DeprecationLevel.WARNING)
class GoodsManagerActivity : BaseTitleActivity<GoodsManagerContract.GoodsManagerPresenter>(),
    GoodsManagerContract.GoodsManagerView<GoodsManagerContract.GoodsManagerPresenter>, SpringView.OnFreshListener
{

    private val mAdapter by lazy { GoodsManagerAdapter(this) }
    private val changePriceDialog by lazy { ChangePriceDialog(this)}
    // Read from preferences in initData; it is an empty string when nothing is stored.
    private var storeId = ""
    // Sent as supplier_status: -1 for the first tab, 1 for the second and 0 for the third.
    private var status= -1
    private var page = 1
    // Set from each list response and decides whether onLoadmore asks for another page.
    private var hasNext = false
    private var salePriceRate = ""
    // goodsId and the four flags below are captured when a row action starts, because the price
    // dialog callback does not receive the row itself.
    private var goodsId =""
    private var isNewcomer=""
    private var isRecommend =""
    private var isSpecial =""
    private var isGift=""
    private var map= mutableMapOf<String,Any>()
    private val optionMap = mutableMapOf<String,Any>()
    // Action behind the pending request (0 release, 1 withdraw, 2 price change), read in
    // successGoodsOption to pick the message.
    private var optionType =0

    override fun initView() {
        setHeadTitle(getString(R.string.goods_manager_str))
        arrayOf(getString(R.string.all_str),getString(R.string.had_on_line_str),getString(R.string.offline_str)).forEach {
            tab.addTab(tab.newTab().setText(it))
        }
        sv.setHeader(DefaultHeader(this))
        sv.setFooter(DefaultFooter(this))
        sv.type = SpringView.Type.FOLLOW
        sv.setListener(this)
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.adapter = mAdapter
        rv_list.isNestedScrollingEnabled = false
        rv_list.isFocusableInTouchMode = false

    }

    override fun initData() {
        storeId = SharePreferencesUtil.getString(this,"USER_STORE_ID")?:""
        // The presenter has to exist before onRefresh runs, since onRefresh calls it.
        presenter = GoodsManagerPresenter(this)
        onRefresh()
    }


    override fun initListener() {
        super.initListener()
        tab.addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Maps the tab index to a status; a null tab counts as the first tab.
                status = when(tab?.position ?:0){
                    0->-1
                    1->1
                    else->0
                }
                onRefresh()
            }

        })
        // Runs after the dialog opened by action 2 and relies on the goodsId and flags cached by
        // that action. is_distri is sent as 1 or 0 together with the entered price.
        changePriceDialog.changePriceCallBack { join, money->
            optionMap["is_distri"]= if(join)1 else 0
            optionMap["sale_price"]=money
            optionMap["goods_id"]=goodsId
            optionMap["is_newcomer"]=isNewcomer
            optionMap["is_recommend"]=isRecommend
            optionMap["is_special"]=isSpecial
            optionMap["is_gift"]=isGift
            goodsOption()
        }

        mAdapter.itemCallBack { type,bean->
            optionMap.clear()
            goodsId = bean.goods_id
            isNewcomer = bean.is_newcomer
            isRecommend = bean.is_recommend
            isSpecial = bean.is_special
            isGift = bean.is_gift
            optionType = type
            when(type){
                0-> {
                    // Release is refused with a toast when the sale price is blank or "-1". In
                    // that case no request is sent, though optionType has already changed.
                    if(bean.sale_price.isNullOrBlank() || bean.sale_price == "-1" ) showToast("请先设置销售价") else {
                        optionMap["release"] = 1
                        optionMap["goods_id_list"] = arrayOf(bean.goods_id)
                        optionMap["is_newcomer"] = bean.is_newcomer
                        optionMap["is_recommend"] = bean.is_recommend
                        optionMap["is_gift"] = bean.is_gift
                        optionMap["is_special"] = bean.is_special
                        goodsOption()
                    }
                }
                1-> {
                    optionMap["release"] = 0
                    optionMap["goods_id_list"] = arrayOf(bean.goods_id)
                    optionMap["is_newcomer"]=bean.is_newcomer
                    optionMap["is_recommend"] = bean.is_recommend
                    optionMap["is_special"] = bean.is_special
                    optionMap["is_gift"] = bean.is_gift
                    goodsOption()
                }
                2->{
                    changePriceDialog.show()
                    changePriceDialog.setIsJoin(bean.is_distri == 1)
                    changePriceDialog.setCostingPrice(bean.purchase_price)
                    changePriceDialog.setSalePriceRate(salePriceRate)
                    changePriceDialog.setSalePrice(bean.sale_price)
                }
            }
        }
    }

    private fun goodsOption(){
         presenter.putGoodsOption(optionMap)
    }


    override fun onLoadmore() {
        if(hasNext){
            page += 1
            map["store_id"] = storeId
            map["pagesize"] = 20
            map["page"] = page
            map["supplier_status"] = status
            presenter.getGoodsManagerList(map)
        }else{
            showToast(getString(R.string.no_more_data))
        }
        // The header or footer animation is closed as soon as the request is issued, not when its
        // reply arrives.
        sv.onFinishFreshAndLoad()
    }

    override fun onRefresh() {
        // Resets to the first page. The map is reused, so each key is overwritten rather than
        // rebuilt.
        page =1
        map["store_id"] = storeId
        map["pagesize"] = 20
        map["page"] = page
        map["supplier_status"] = status
        presenter.getGoodsManagerList(map)
        sv.onFinishFreshAndLoad()
    }

    override fun successListData(goodsManagerListBean: GoodsManagerListBean?) {
        goodsManagerListBean?.data?.let {
            hasNext = it.has_next
            salePriceRate = it.sale_price_rate
            // The second argument is true only when the reply is for page 1.
            mAdapter.update(it.goods_list,it.page == 1)
        }
        // Runs even when the reply or its data is null, judging emptiness by what the adapter
        // already holds.
        if(mAdapter.itemCount ==0){
            cl.setBackgroundColor(ContextCompat.getColor(this,R.color.cl_FFFFFF))
            tv_empty.visibility = View.VISIBLE
        }else{
            cl.setBackgroundColor(ContextCompat.getColor(this,R.color.cl_f4f4f4))
            tv_empty.visibility = View.INVISIBLE
        }
    }


    override fun successGoodsOption() {
        when(optionType){
            0-> showToast("上架成功")
            1->showToast( "下架成功")
            2->showToast( "价格修改成功")
        }
        // Reloads from page 1 so the list reflects the changed status or price.
        onRefresh()
    }


    override fun getContentView(): Int = R.layout.app_activity_goods_manager

}
