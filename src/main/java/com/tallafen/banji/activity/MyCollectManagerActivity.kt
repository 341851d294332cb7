/*
 * Hosts six collection lists (goods, shops, designers, craftsmen, schemes, cloud homes) as
 * fragments in one container and switches between them with a tab bar. fragmentType holds the
 * selected tab position, which is also the fragment index used by switchFragment. initData first
 * re-binds any fragments the fragment manager already holds, then makes sure the fragment for
 * fragmentType exists. Each tab change runs setFragmentChange, which shows the selected fragment
 * and hides the others in one transaction. A string message on EventBus can close the screen.
 */
package com.tallafen.banji.activity

import androidx.fragment.app.Fragment
import com.android.mytablayout.TabLayout
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.fragment.MyCollectCloudHomeFragment
import com.tallafen.banji.fragment.MyCollectCraftsmanFragment
import com.tallafen.banji.fragment.MyCollectDesignerFragment
import com.tallafen.banji.fragment.MyCollectGoodFragment
import com.tallafen.banji.fragment.MyCollectSchemeFragment
import com.tallafen.banji.fragment.MyCollectShopFragment
import kotlinx.android.synthetic.main.app_activity_my_collect_manager.*
import org.greenrobot.eventbus.Subscribe

class MyCollectManagerActivity : BaseTitleActivity<Any>() {

    /**
     * Index 0..5 of the selected tab; it matches the when branches in switchFragment and the loop
     * range in setFragmentChange.
     */
    private var fragmentType: Int = 0

    /** 商品 **/
    private var myCollectGoodFragment: MyCollectGoodFragment? = null

    /** 店铺 **/
    private var myCollectShopFragment: MyCollectShopFragment? = null

    /** 设计师 **/
    private var myCollectDesignerFragment: MyCollectDesignerFragment? = null

    /** 名匠 **/
    private var myCollectCraftsmanFragment: MyCollectCraftsmanFragment? = null

    /** 方案 **/
    private var myCollectSchemeFragment: MyCollectSchemeFragment? = null

    /** 云屋 **/
    private var myCollectCloudHomeFragment: MyCollectCloudHomeFragment? = null


    /**
     * 设置layout
     */
    override fun getContentView(): Int {
        return R.layout.app_activity_my_collect_manager
    }

    /**
     * 是否注册EventBus
     */
    override fun setEventBusRegister(): Boolean {
        return true
    }

    /**
     * 页面初始化
     */
    override fun initView() {
        setTitleLineInvisibile()
        setHeadTitle("收藏")
        tab_my_collect.addTab(tab_my_collect.newTab().setText("商品"))
        tab_my_collect.addTab(tab_my_collect.newTab().setText("店铺"))
        tab_my_collect.addTab(tab_my_collect.newTab().setText("设计师"))
        tab_my_collect.addTab(tab_my_collect.newTab().setText("名匠"))
        tab_my_collect.addTab(tab_my_collect.newTab().setText("方案"))
        tab_my_collect.addTab(tab_my_collect.newTab().setText("云屋"))

        tab_my_collect.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                fragmentType = tab?.position ?: 0
                setFragmentChange()
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

        })

    }

    /**
     * 数据初始化
     */
    override fun initData() {
        // Picks up fragments the fragment manager kept from an earlier instance of this screen.
        for (f in supportFragmentManager.fragments) {
            // Matching by type points the fields at the instances the manager already holds, so
            // switchFragment does not add a second copy of a retained fragment.
            when (f) {
                is MyCollectGoodFragment -> myCollectGoodFragment = f
                is MyCollectShopFragment -> myCollectShopFragment = f
                is MyCollectDesignerFragment -> myCollectDesignerFragment = f
                is MyCollectCraftsmanFragment -> myCollectCraftsmanFragment = f
                is MyCollectSchemeFragment -> myCollectSchemeFragment = f
                is MyCollectCloudHomeFragment -> myCollectCloudHomeFragment = f
            }
        }
        // On a fresh start this adds only the goods fragment; the others are created the first
        // time setFragmentChange runs.
        switchFragment(fragmentType)
    }

    /**
     * Returns the cached fragment for index i, creating it and adding it to fl_my_collect the
     * first time that index is asked for.
     */
    private fun switchFragment(i: Int): Fragment {
        var fragment: Fragment? = null
        when (i) {
            0 -> {
                // The field is assigned before the nested switchFragment call, so for index 0 that
                // call finds it non-null and returns the new instance to the add transaction
                // instead of recursing again.
                if (myCollectGoodFragment == null) {
                    myCollectGoodFragment = MyCollectGoodFragment()
                    supportFragmentManager.beginTransaction()
                            .add(R.id.fl_my_collect, switchFragment(0))
                            .commit()
                }
                fragment = myCollectGoodFragment
            }
            1 -> {
                if (myCollectShopFragment == null) {
                    myCollectShopFragment = MyCollectShopFragment()
                    supportFragmentManager.beginTransaction()
                            .add(R.id.fl_my_collect, switchFragment(1))
                            .commit()
                }
                fragment = myCollectShopFragment
            }
            2 -> {
                if (myCollectDesignerFragment == null) {
                    myCollectDesignerFragment = MyCollectDesignerFragment()
                    supportFragmentManager.beginTransaction()
                            .add(R.id.fl_my_collect, switchFragment(3))
                            .commit()
                }
                fragment = myCollectDesignerFragment
            }
            3 -> {
                if (myCollectCraftsmanFragment == null) {
                    myCollectCraftsmanFragment = MyCollectCraftsmanFragment()
                    supportFragmentManager.beginTransaction()
                            .add(R.id.fl_my_collect, switchFragment(2))
                            .commit()
                }
                fragment = myCollectCraftsmanFragment
            }
            4 -> {
                if (myCollectSchemeFragment == null) {
                    myCollectSchemeFragment = MyCollectSchemeFragment()
                    supportFragmentManager.beginTransaction()
                            .add(R.id.fl_my_collect, switchFragment(4))
                            .commit()
                }
                fragment = myCollectSchemeFragment
            }
            5 -> {
                if (myCollectCloudHomeFragment == null) {
                    myCollectCloudHomeFragment = MyCollectCloudHomeFragment()
                    supportFragmentManager.beginTransaction()
                            .add(R.id.fl_my_collect, switchFragment(5))
                            .commit()
                }
                fragment = myCollectCloudHomeFragment
            }
        }
        // An index outside 0..5 matches no branch and leaves fragment null, so the !! throws
        // NullPointerException.
        return fragment!!
    }

    fun setFragmentChange() {
        val beginTansaction = supportFragmentManager.beginTransaction()
        // Calling switchFragment for all six indexes creates any fragment not yet present; their
        // add transactions are committed before this show/hide transaction is committed.
        for (i in 0..5) {
            if (i == fragmentType) {
                beginTansaction.show(switchFragment(i))
            } else {
                beginTansaction.hide(switchFragment(i))
            }
        }
        beginTansaction.commit()
    }

    @Subscribe
    fun onEvent(msg: String) {
        // Any other string posted on the bus is ignored.
        if (msg == "ORDER_BACK_HOME_PAGE") {
            /** 退出界面 **/
            this@MyCollectManagerActivity.finish()
        }
    }

}
