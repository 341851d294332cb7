/*
 * Shows a store's services in a two-column grid, one group at a time, chosen by tab. initData
 * creates the presenter and requests the list for the store id from the intent. serviceListSuccess
 * stores each group and shows the first one. Selecting a tab then swaps the adapter's items to the
 * group with the same index, so tab positions must line up with the order of serviceDetailsList.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.mytablayout.TabLayout
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.ServiceDataX
import com.tallafen.banji.bean.ShopDecorateDetailsBean
import com.tallafen.banji.contract.ChatChooseServiceContract
import com.tallafen.banji.presenter.ChatChooseServicePresenter
import com.bumptech.glide.Glide

class ChatChooseServiceActivity :
    BaseTitleActivity<ChatChooseServiceContract.ChatChooseServicePresenter>(),
    ChatChooseServiceContract.ChatChooseServiceView<ChatChooseServiceContract.ChatChooseServicePresenter> {
    companion object {
        const val CHAT_CHOOSE_SERVICE_DATA_KEY = "CHAT_CHOOSE_SERVICE_DATA_KEY"
        /**
         * Only builds and returns the Intent with the store id under "STORE_ID"; the caller
         * decides how to start it.
         */
        fun intentResultActivity(mContext: Context, storeId: String): Intent {
            return Intent(mContext, ChatChooseServiceActivity::class.java).also {
                it.putExtra("STORE_ID", storeId)
            }
        }
    }

    private val chatChooseServiceAdapter by lazy { ChatChooseServiceAdapter(this) }
    /**
     * If the extra is absent, the empty string is what gets sent to getServiceList.
     */
    private val storeId by lazy { intent.getStringExtra("STORE_ID") ?: "" }
    /**
     * Holds one inner list per entry of server_list, in response order, so index n is the group
     * for tab position n.
     */
    private val serviceDetailsList = ArrayList<List<ServiceDataX>>()
    override fun initView() {
        setHeadTitle("选择服务")
        findViewById<RecyclerView>(R.id.rv_chat_choose_service).run {
            layoutManager = GridLayoutManager(this@ChatChooseServiceActivity, 2)
            adapter = chatChooseServiceAdapter
        }
    }

    override fun initData() {
        setPresenter(ChatChooseServicePresenter(this))
        presenter.getServiceList(storeId)

    }

    override fun initListener() {
        super.initListener()
        findViewById<TabLayout>(R.id.tab_chat_choose_service).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to the first group; a tab index with no loaded group would
                // throw on the list lookup.
                val position = tab?.position ?: 0
                chatChooseServiceAdapter.update(serviceDetailsList[position], true)
            }

        })
    }

    override fun getContentView() = R.layout.activity_chat_choose_service
    override fun serviceListSuccess(shopDecorateDetailsBean: ShopDecorateDetailsBean) {
        // Appends without clearing, so a second successful response adds its groups after the
        // existing ones instead of replacing them.
        shopDecorateDetailsBean.data.details.server_list.forEach {
            serviceDetailsList.add(it.details)
        }
        // Shows the first group right away; an empty server_list leaves the grid empty.
        serviceDetailsList.firstOrNull()?.let { chatChooseServiceAdapter.update(it, true) }
    }

    inner class ChatChooseServiceAdapter(viewable: Viewable) :
        CommonAdapter<ServiceDataX>(viewable.targetActivity) {
        /**
         * Only the value 1 makes the price view visible in convert; nothing shown here changes it.
         */
        var serverType = 1
        override fun convert(holder: ViewHolder?, t: ServiceDataX?, position: Int) {
            if (holder == null || t == null) return
            // Only the first image of the list is shown; clearing on an empty list stops a
            // recycled holder from keeping the previous item's picture.
            if (!t.head_img.isNullOrEmpty()) {
                Glide.with(mContext).load(t.head_img[0]).into(holder.getView<ImageView>(R.id.iv_item_chat_service_image))
            } else {
                Glide.with(mContext).clear(holder.getView<ImageView>(R.id.iv_item_chat_service_image))
            }
            if (!t.position_img.isNullOrEmpty()) {
                Glide.with(mContext).load(t.position_img[0]).into(holder.getView<ImageView>(R.id.tv_item_chat_service_logo))
            } else {
                Glide.with(mContext).clear(holder.getView<ImageView>(R.id.tv_item_chat_service_logo))
            }
            holder.setText(R.id.tv_item_chat_service_title, t.server_name)
            // For example, a seniority of 5 renders as "从业5年".
            holder.setText(R.id.tv_item_chat_service_years_num, "从业${t.seniority}年")
            holder.setText(R.id.tv_item_chat_service_name, t.position_name)
            holder.setVisible(R.id.tv_item_chat_service_price, serverType == 1)
        }

        override fun itemLayoutId(): Int {
            return R.layout.item_chat_choose_service_layout
        }

    }
}
