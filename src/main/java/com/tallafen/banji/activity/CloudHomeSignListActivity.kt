/*
 * Shows a paged list in a RecyclerView wrapped in a SpringView that offers pull-to-refresh and
 * load-more. initData and onRefresh request the list with isPage false. onLoadmore first advances
 * the presenter's page and then requests with isPage true. successCloudHomeSignList passes the
 * negated flag to the adapter's update along with the new items. The activity registers with
 * EventBus and closes itself when a matching message arrives.
 */
package com.tallafen.banji.activity

import androidx.recyclerview.widget.LinearLayoutManager

import com.tallafen.banji.R
import com.tallafen.banji.adapter.CloudHomeSignListAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.CloudHomeSignListBean
import com.tallafen.banji.bean.EventBusModel
import com.tallafen.banji.contract.CloudHomeSignListContract
import com.tallafen.banji.presenter.CloudHomeSignListPresenter
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView

import kotlinx.android.synthetic.main.activity_cloud_home_sign_list.*

import org.greenrobot.eventbus.Subscribe

/**
 * @Description: 签约页面
 *
 */
class CloudHomeSignListActivity : BaseTitleActivity<CloudHomeSignListContract.CloudHomeSignListPresenter>(),
    CloudHomeSignListContract.CloudHomeSignListView<CloudHomeSignListContract.CloudHomeSignListPresenter>, SpringView.OnFreshListener {
    private val cloudHomeSignListAdapter by lazy { CloudHomeSignListAdapter(this) }
    override fun getContentView(): Int = R.layout.activity_cloud_home_sign_list

    override fun initView() {
        setHeadTitle("活动列表")
        sp_cloud_home_sign_list.apply {
            setHeader(DefaultHeader(this@CloudHomeSignListActivity))
            setFooter(DefaultFooter(this@CloudHomeSignListActivity))
            setType(SpringView.Type.FOLLOW)
            setListener(this@CloudHomeSignListActivity)
        }
        rv_cloud_home_sign_list.apply {
            layoutManager = LinearLayoutManager(this@CloudHomeSignListActivity)
            adapter = cloudHomeSignListAdapter
            // Nested scrolling is turned off, so the list does not run its own nested scroll
            // inside the SpringView container.
            isNestedScrollingEnabled = false
            isFocusableInTouchMode = false
        }
    }

    override fun initData() {
        presenter = CloudHomeSignListPresenter(this)
        presenter.getCloudHomeSignList(false)
    }

    override fun onRefresh() {
        presenter.getCloudHomeSignList(false)
        // The SpringView is told to finish straight after the request is issued, not when the
        // results arrive.
        sp_cloud_home_sign_list.onFinishFreshAndLoad()
    }

    override fun onLoadmore() {
        // The page is advanced before the request, so the load-more call fetches the following
        // page.
        presenter.addPageStr()
        presenter.getCloudHomeSignList(true)
        sp_cloud_home_sign_list.onFinishFreshAndLoad()
    }
    override fun successCloudHomeSignList(cloudHomeSignListBean: CloudHomeSignListBean, isPage:Boolean) {
        val dataList = cloudHomeSignListBean.data.data_list
        // !isPage is true for the first or refreshed page and false for pages added by load-more.
        cloudHomeSignListAdapter.update(dataList,!isPage)
    }

    /**
     * Returning true registers this activity with EventBus, so onEvent receives posted
     * CloudHomeModel messages.
     */
    override fun setEventBusRegister(): Boolean = true

    @Subscribe
    fun onEvent(msg: EventBusModel.CloudHomeModel){
        // Only this message string closes the screen; other msg values are ignored.
        when(msg.msg){
            "CLOUD_HOME_SIGN_SUCCESS" ->{
                this.finish()
            }
        }
    }
}
