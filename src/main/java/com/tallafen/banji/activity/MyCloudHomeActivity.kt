/*
 * Shows the user's own cloud-home listings in a pull-to-refresh list, filtered by an approval
 * status chosen from five tabs. Each tab selection, refresh, removal success or edit event asks
 * the presenter for the list with the current approvalStatus. The presenter answers through
 * getCloudHomeListSuccess, which fills the adapter and switches between the list and the empty
 * text. For paging, addPageStr is called before each paged request. A top banner can be tapped
 * away, and it stays hidden for the rest of the day because the tap date is stored in shared
 * preferences.
 */
package com.tallafen.banji.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.mytablayout.TabLayout
import com.tallafen.banji.R
import com.tallafen.banji.adapter.MyCloudHomeAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.EventBusModel
import com.tallafen.banji.bean.MyCloudHomeListBean
import com.tallafen.banji.contract.MyCloudHomeContract
import com.tallafen.banji.presenter.MyCloudHomePresenter
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView
import kotlinx.android.synthetic.main.activity_my_cloud_home.*
import org.greenrobot.eventbus.Subscribe

class MyCloudHomeActivity : BaseTitleActivity<MyCloudHomeContract.MyCloudHomePresenter>()
        , MyCloudHomeContract.MyCloudHomeView<MyCloudHomeContract.MyCloudHomePresenter>
        , SpringView.OnFreshListener {


    /**
     * Status sent with every list request; -1 is used for the 全部 tab and for the first load.
     */
    private var approvalStatus: Int = -1

    private val myCloudHomeAdapter by lazy { MyCloudHomeAdapter(this) }

    /**
     * 设置layout
     */
    override fun getContentView(): Int {
        return R.layout.activity_my_cloud_home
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
        setHeadTitle("我的云屋")
        // Drawable alpha runs from 0 to 255, so 25 makes the banner background nearly transparent.
        ll_my_cloud_home_top_layout.background.alpha = 25

        rv_my_cloud_home.layoutManager = LinearLayoutManager(mContext)
        rv_my_cloud_home.adapter = myCloudHomeAdapter
        sp_my_cloud_home.header = DefaultHeader(mContext)
        sp_my_cloud_home.footer = DefaultFooter(mContext)
        sp_my_cloud_home.type = SpringView.Type.FOLLOW
        sp_my_cloud_home.setListener(this)

    }

    /**
     * 数据初始化
     */
    override fun initData() {
        val tabs = arrayOf("全部", "待审核", "已上架", "已下架", "已驳回")
        for (s in tabs) {
            tab_my_cloud_home.addTab(tab_my_cloud_home.newTab().setText(s))
        }
        tab_my_cloud_home.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab?) {

                // Tab positions map to status codes as 0→-1, 1→0, 2→1 (through the else branch),
                // 3→3 and 4→2, so the last two tabs are not simply position minus one.
                approvalStatus = when (tab?.position ?: 0) {
                    0 -> -1
                    3 -> 3
                    4 -> 2
                    else -> (tab?.position ?: 0) - 1
                }
                presenter.getMyCloudHomeList(approvalStatus, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

        })

        // The presenter is created only here, after the tab listener is attached, and the first
        // request follows with status -1 and isPage false.
        presenter = MyCloudHomePresenter(this)
        presenter.getMyCloudHomeList(approvalStatus, false)

    }

    /**
     * 添加监听
     */
    override fun initListener() {
        super.initListener()
        val cancelTime = StringUtil.checkStringBlank(SharePreferencesUtil.getString(mContext, "APP_CLOUD_HOME_CANCEL_TIME"))
        val day = StringUtil.getCurDtae()
        // The banner shows unless the saved dismissal date equals today's date; once the click
        // handler stores today, it stays hidden until the date string changes.
        if (day != cancelTime) {
            ll_my_cloud_home_top_layout.visibility = View.VISIBLE
        } else {
            ll_my_cloud_home_top_layout.visibility = View.GONE
        }
        ll_my_cloud_home_top_layout.setOnClickListener {
            SharePreferencesUtil.putString(mContext, "APP_CLOUD_HOME_CANCEL_TIME", day)
            ll_my_cloud_home_top_layout.visibility = View.GONE
        }
        // The item callback asks the presenter to remove the listing by room_id;
        // postMyCloudHomeRemoveSuccess then reloads the current tab.
        myCloudHomeAdapter.itemCallBack { position, bean ->
            presenter.postMyCloudHomeRemove(bean.room_id)
        }

        myCloudHomeAdapter.itemEditClick { position, bean ->
            CloudHomeAddActivity.intentActivity(mContext, bean.room_id, true)
        }

    }

    /** 获取云屋列表成功 **/
    override fun getCloudHomeListSuccess(myCloudHomeListBean: MyCloudHomeListBean, isPage: Boolean) {
        // The second argument is the inverse of isPage, so it is true for first-page loads and
        // false for load-more results; visibility then follows the adapter's count after the
        // update.
        myCloudHomeAdapter.update(myCloudHomeListBean.data.data_list, !isPage)
        if (myCloudHomeAdapter.getItemCount() > 0) {
            rv_my_cloud_home.visibility = View.VISIBLE
            tv_my_cloud_home_empty.visibility = View.GONE
        } else {
            rv_my_cloud_home.visibility = View.GONE
            tv_my_cloud_home_empty.visibility = View.VISIBLE
        }
    }

    /**
     * 刷新监听
     */
    override fun onRefresh() {
        presenter.getMyCloudHomeList(approvalStatus, false)
        // The spring view is finished right after the request is issued, without waiting for the
        // response.
        sp_my_cloud_home.onFinishFreshAndLoad()
    }

    /**
     * 加载监听
     */
    override fun onLoadmore() {
        // The page counter is advanced before the paged request, so the presenter asks for the
        // next page.
        presenter.addPageStr()
        presenter.getMyCloudHomeList(approvalStatus, true)
        sp_my_cloud_home.onFinishFreshAndLoad()
    }

    override fun postMyCloudHomeRemoveSuccess() {
        ToastUtils.showCenter(mContext, "下架成功")
        presenter.getMyCloudHomeList(approvalStatus, false)
    }

    @Subscribe
    fun onEvent(msg: EventBusModel.CloudHomeModel) {
        // Only this message text triggers a reload, using the status of the tab selected at that
        // moment.
        if (msg.msg == "CLOUD_HOME_SIGN_EDIT_SUCCESS") {
            presenter.getMyCloudHomeList(approvalStatus, false)
        }
    }

}
