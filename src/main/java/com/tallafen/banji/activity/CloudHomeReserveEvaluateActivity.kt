/*
 * Collects a star rating and a written review for one viewing reservation, then submits them
 * through the presenter. On start it asks the presenter for preset phrases and shows them as tags.
 * Tapping a tag appends that phrase to the text box. The submit button checks the text, then posts
 * the reservation id, score and text. On success the screen returns RESULT_OK and closes, and the
 * calling list uses that result as its signal to reload.
 */
package com.tallafen.banji.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

import com.tallafen.banji.R
import com.tallafen.banji.adapter.CloudHomeTagAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.CloudHomeEvaluateStringsBean
import com.tallafen.banji.contract.CloudHomeReserveEvaluateContract
import com.tallafen.banji.presenter.CloudHomeReserveEvaluatePresenter
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout

import kotlinx.android.synthetic.main.activity_cloud_home_reserve_evaluate.*

/**
 * 预约看房订单评价
 *
 */

class CloudHomeReserveEvaluateActivity : BaseTitleActivity<CloudHomeReserveEvaluateContract.CloudHomeReserveEvaluatePresenter>(), CloudHomeReserveEvaluateContract.CloudHomeReserveEvaluateView<CloudHomeReserveEvaluateContract.CloudHomeReserveEvaluatePresenter> {

    //预约编号
    private val reservationId by lazy { intent.getIntExtra("CLOUD_HOME_RESERVATION_ID_KEY", -1) }

    //订单评分
    private var evaluationScore = "5.0"
    //评价Tag
    private lateinit var mEvaluateData: ArrayList<String>
    //评价标签Adapter
    private lateinit var cloudHomeEvaluateTagAdapter: CloudHomeTagAdapter

    override fun getContentView(): Int {
        return R.layout.activity_cloud_home_reserve_evaluate
    }

    override fun initView() {
        setHeadTitle("评价")
    }

    override fun initData() {
        // The presenter is created before the phrase request so that this call and the later
        // submit have a presenter to use; the phrases come back through
        // cloudHomeReserveEvaluateListSuccess.
        presenter = CloudHomeReserveEvaluatePresenter(this@CloudHomeReserveEvaluateActivity)

        presenter.getCloudHomeReserveEvaluate()
    }

    override fun initListener() {
        super.initListener()
        tl_cloud_home_reserve_evaluate_tag.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            // The position indexes mEvaluateData, which holds the phrases in the same order as the
            // adapter's tags. Tapping the second tag appends the second phrase to whatever is
            // already typed, with no separator between them.
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                //把点击的标签追加到评价内容后面
                et_cloud_home_reserve_evaluate.setText("${et_cloud_home_reserve_evaluate.text}${mEvaluateData[position]}")
                return true
            }

            override fun onTagLongClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                return true
            }
        })
        // The rating float is stored as text, so 4.5f becomes "4.5". If the user never moves the
        // stars, the default "5.0" is sent.
        rb_cloud_home_reserve_star.setOnRatingChangeListener { _, f, _ ->
            evaluationScore = f.toString()
        }

        tv_cloud_home_reserve_evaluate_btn.setOnClickListener {
            postDataToService()
        }
    }

    private fun postDataToService() {
        //判断评价是否为空
        if (StringUtil.isBlank(et_cloud_home_reserve_evaluate.text.toString())) {
            // Only blank text stops the submit, because the score always holds a value.
            ToastUtils.showCenter(mContext, "请输入你的评价文字")
            return
        } else {
            // reservationId is -1 when the intent had no extra, and it is passed on unchanged.
            presenter.postCloudHomeReserveEvaluate(reservationId, evaluationScore, et_cloud_home_reserve_evaluate.text.toString())
        }
    }

    override fun cloudHomeReserveEvaluateSuccess() {
        ToastUtils.showCenter(mContext, "评价成功")
        // RESULT_OK is the value the list screen filters on before it reloads its data.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun cloudHomeReserveEvaluateListSuccess(cloudHomeEvaluateStringsBean: CloudHomeEvaluateStringsBean) {
        mEvaluateData = arrayListOf()
        // Only each item's key is kept, in list order, so tag positions map straight onto these
        // strings.
        cloudHomeEvaluateStringsBean.data.data_list.mapTo(mEvaluateData) { it.key }
        cloudHomeEvaluateTagAdapter = CloudHomeTagAdapter(mContext, mEvaluateData, R.layout.app_tag_cloud_home_evaluate_layout)
        tl_cloud_home_reserve_evaluate_tag.adapter = cloudHomeEvaluateTagAdapter
    }

    companion object {
        /**
         * 跳转到订单评价
         *
         * 参数为预约编号
         */
        fun intentActivity(context: Context, reservation_id: Int): Intent {
            // This extra key must match the key that reservationId reads, or the screen falls back
            // to -1.
            val intent = Intent(context, CloudHomeReserveEvaluateActivity::class.java)
            intent.putExtra("CLOUD_HOME_RESERVATION_ID_KEY", reservation_id)
            return intent
        }
    }
}
