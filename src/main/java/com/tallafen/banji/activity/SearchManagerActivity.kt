/*
 * Hosts the shop, goods and cloud-home search fragments in one container and returns the entered
 * search term to whoever opened the screen. The launch extras decide the layout. SEARCH_TYPE picks
 * a title or the two-tab bar in initData and the first fragment in initView, while INTENT_FROM
 * makes initView select the goods tab instead. switchFragment creates and adds each fragment at
 * most once, and setFragmentChange, driven by the tab listener, hides one of the shop and goods
 * fragments and shows the other. setResultOk sets the activity result, finishes, and posts the
 * same term on EventBus.
 */
package com.tallafen.banji.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

import androidx.fragment.app.Fragment

import com.android.mytablayout.TabLayout
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseActivity
import com.tallafen.banji.bean.EventBusModel
import com.tallafen.banji.fragment.SearchCloudHomeFragment
import com.tallafen.banji.fragment.SearchGoodsFragment
import com.tallafen.banji.fragment.SearchShopFragment

import kotlinx.android.synthetic.main.app_activity_search_manager_layout.*

import org.greenrobot.eventbus.EventBus

/**
 * ’商品搜索/商家搜索‘管理界面
 */
class SearchManagerActivity : BaseActivity<Any>() {
    private var searchShopFragment: SearchShopFragment? = null
    private var searchGoodsFragment: SearchGoodsFragment? = null
    private var searchCloudHomeFragment: SearchCloudHomeFragment? = null
    /**
     * Read once on first use; it falls back to 0 when the extra is absent.
     */
    private val searchId by lazy { intent.getIntExtra("SEARCH_ID", 0) }

    /**
     * seach type
     * ＊ -0 商家搜索
     * ＊ -1 商品搜索
     * ＊ -2 全部搜索
     * ＊ -3 云屋
     */
    private var searchType: Int = 0
    /**
     * Tab type
     * ＊ -0 商家
     * ＊ -1 商品
     */
    private var fragmentType: Int = 0

    private var isFromHome = false


    companion object {

        const val SEARCH_TYPE_SHOP_KEY = 0
        const val SEARCH_TYPE_GOODS_KEY = 1
        const val SEARCH_TYPE_ALL_KEY = 2
        const val SEARCH_TYPE_CLOUD_HOME_KEY = 3

        /**
         * 跳转商家、商品统一搜索界面
         *   - @param  searchType   搜索类型
         */
        fun intentActivity(context: Context, searchType: Int, searchId: Int, isFromHome: Boolean? = false) {
            val intent = Intent(context, SearchManagerActivity::class.java)
            intent.putExtra("SEARCH_TYPE", searchType)
            intent.putExtra("SEARCH_ID", searchId)
            // A null isFromHome is stored as null and reads back as false in initView through the
            // getBooleanExtra default.
            intent.putExtra("INTENT_FROM", isFromHome)
            context.startActivity(intent)
        }

        /**
         * Only builds the Intent with SEARCH_TYPE and leaves starting it to the caller, so on this
         * path SEARCH_ID reads as 0 and INTENT_FROM as false.
         */
        fun intentResultActivity(context: Context, searchType: Int): Intent {
            val intent = Intent(context, SearchManagerActivity::class.java)
            intent.putExtra("SEARCH_TYPE", searchType)
            return intent
        }
    }


    override fun getLayoutId() = R.layout.app_activity_search_manager_layout

    override fun initView() {
        // initData reads searchType, so it shows the default shop title (0) unless this runs
        // first.
        searchType = intent.getIntExtra("SEARCH_TYPE", 0)

        isFromHome = intent.getBooleanExtra("INTENT_FROM", false)

        // Picks up fragments the fragment manager kept from an earlier instance of this screen.
        for (f in supportFragmentManager.fragments) {
            when (f) {
                is SearchShopFragment -> searchShopFragment = f
                is SearchGoodsFragment -> searchGoodsFragment = f
                is SearchCloudHomeFragment -> searchCloudHomeFragment = f
            }
        }

        if (!isFromHome)
            switchFragment(searchType)
        else {
            // Only 0 and 1 are tab positions, so searchType 2 or 3 maps to 0 (shop) and 1 stays 1.
            fragmentType = if (searchType <= SEARCH_TYPE_GOODS_KEY) searchType else SEARCH_TYPE_SHOP_KEY

            // Posting defers the selection until the current setup calls have returned. If no tab
            // exists at index 1 by then, getTabAt gives null and nothing is selected. When the
            // listener from initListener sees the selection, it overwrites fragmentType with
            // position 1 and swaps the fragments.
            tab_search_bar.post {
                tab_search_bar.getTabAt(SEARCH_TYPE_GOODS_KEY)?.select()
            }
        }
    }

    override fun initData() {
        when (searchType) {
            SEARCH_TYPE_SHOP_KEY -> {
                tv_search_title.text = "商家搜索"
                tv_search_title.visibility = View.VISIBLE
                tab_search_bar.visibility = View.GONE
            }
            SEARCH_TYPE_GOODS_KEY -> {
                tv_search_title.text = "商品搜索"
                tv_search_title.visibility = View.VISIBLE
                tab_search_bar.visibility = View.GONE
            }

            // Only this type adds tabs, at positions 0 (shop) and 1 (goods), which match the
            // fragmentType values.
            SEARCH_TYPE_ALL_KEY -> {
                tab_search_bar.addTab(tab_search_bar.newTab().setText("商家搜索"))
                tab_search_bar.addTab(tab_search_bar.newTab().setText("商品搜索"))
                tv_search_title.visibility = View.GONE
                tab_search_bar.visibility = View.VISIBLE
            }
            SEARCH_TYPE_CLOUD_HOME_KEY->{
                tv_search_title.text = "云屋搜索"
                tv_search_title.visibility = View.VISIBLE
                tab_search_bar.visibility = View.GONE
            }
        }
    }

    override fun initListener() {
        super.initListener()
        tab_search_bar.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to the goods fragment.
                fragmentType = tab?.position ?: SEARCH_TYPE_GOODS_KEY
                setFragmentChange()
            }

        })

        iv_search_title_left.setOnClickListener { onBackPressed() }
    }

    /**
     * 结果回传
     *   - @param  editStr   回传搜索内容
     */
    fun setResultOk(editStr: String?, searchType: Int, s_id: String?) {
        // 回传
        val intent = Intent()
        // The searchType parameter shadows the field, so both the result and the event carry the
        // caller's type, as a string; the event also carries this screen's searchId.
        intent.putExtra("SEARCH_KEY", editStr)
        intent.putExtra("SEARCH_TYPE", searchType.toString())
        setResult(Activity.RESULT_OK, intent)
        finish()

        // finish() only schedules closing, so this event is still posted.
        EventBus.getDefault().post(EventBusModel.SearchManagerModel(editStr, searchType.toString(), searchId, s_id))

    }


    /**
     * 根据不同的searchType 分别采取对应的初始化fragment
     *        0  商家搜索   1 商品  3  云屋
     */
    private fun switchFragment(type: Int): Fragment {
        // Returns the cached fragment for type, first creating it and adding it to fl_search if
        // needed. The field is assigned before the recursive call, so that call finds it non-null
        // and just returns it; assigning it after the call would make the recursion never end.
        return when (type) {
            SEARCH_TYPE_SHOP_KEY -> {
                if (searchShopFragment == null) {
                    searchShopFragment = SearchShopFragment()
                    supportFragmentManager.beginTransaction().add(R.id.fl_search, switchFragment(SEARCH_TYPE_SHOP_KEY)).commit()
                }
                searchShopFragment!!
            }
            SEARCH_TYPE_GOODS_KEY -> {
                if (searchGoodsFragment == null) {
                    searchGoodsFragment = SearchGoodsFragment()
                    supportFragmentManager.beginTransaction().add(R.id.fl_search, switchFragment(SEARCH_TYPE_GOODS_KEY)).commit()
                }
                searchGoodsFragment!!
            }
            SEARCH_TYPE_CLOUD_HOME_KEY->{
                if(searchCloudHomeFragment == null) {
                    searchCloudHomeFragment = SearchCloudHomeFragment()

                    supportFragmentManager.beginTransaction().add(R.id.fl_search, switchFragment(SEARCH_TYPE_CLOUD_HOME_KEY)).commit()
                }
                searchCloudHomeFragment!!
            }


            else -> null

        }!!
    }

    /**
     * 根据fragmentType 切换显示对应的fragment
     *        0  商家   1 商品
     */
    fun setFragmentChange() {
        // The switchFragment calls commit their adds before this transaction is committed, so the
        // first call adds both fragments. For example, fragmentType 0 hides goods (1) and shows
        // shop (0), while fragmentType 1 hides shop and shows goods.
        supportFragmentManager.beginTransaction().hide(switchFragment(if (fragmentType == SEARCH_TYPE_GOODS_KEY) SEARCH_TYPE_SHOP_KEY else SEARCH_TYPE_GOODS_KEY)).show(switchFragment(fragmentType)).commit()

    }
}
