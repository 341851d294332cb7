/*
 * Collects a follow-up on one reservation: the user taps one of two outcome options, which
 * restyles the pair and sets a result code, then types a required note and submits from the title
 * bar's right button. Submitting passes three things to the presenter: the reservation id from the
 * launching intent, the current result code and the note. The presenter then calls back
 * decorateReservationSuccess, which reports RESULT_OK and closes the screen. Callers build the
 * launch intent with intentActivity, so the extra key matches the one read here.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.contract.ReserveWriteFollowContract
import com.tallafen.banji.presenter.ReserveWriteFollowPresenter
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils

class ReserveWriteFollowActivity :
    BaseTitleActivity<ReserveWriteFollowContract.ReserveWriteFollowPresenter>(),
    ReserveWriteFollowContract.ReserveWriteFollowView<ReserveWriteFollowContract.ReserveWriteFollowPresenter> {

    /**
     * Index 0 and 1 pair each option's label with its check image in writeFollowResultImageView,
     * so both lists must keep the same order and length for initReserveWriteView.
     */
    private val writeFollowResultText: ArrayList<TextView> by lazy {
        arrayListOf<TextView>(
            findViewById(R.id.tv_reserve_write_choose_one),
            findViewById(R.id.tv_reserve_write_choose_two)
        )
    }
    private val writeFollowResultImageView: ArrayList<ImageView> by lazy {
        arrayListOf<ImageView>(
            findViewById(R.id.iv_reserve_write_choose_one),
            findViewById(R.id.iv_reserve_write_choose_two)
        )
    }

    private val reservationId: String by lazy {
        // Reads the key written by intentActivity. An absent extra gives an empty id rather than
        // null.
        intent.getStringExtra("RESERVATION_ID") ?: ""
    }

    /**
     * Outcome code sent on submit: -1 until a tap, -1 for the first option and 1 for the second.
     * Submitting without tapping therefore sends the same code as choosing the first option.
     */
    private var followResult = -1

    override fun getContentView(): Int {
        return R.layout.activity_reserve_write_follow
    }

    override fun initView() {
        setHeadTitle("写跟进")
        setRightTitleText("提交", R.color.cl_fa6400) {
            // The note is the only field validated here. A blank note stops submission with a
            // toast before the presenter is called.
            if (StringUtil.isBlank(findViewById<EditText>(R.id.et_reserve_write_note).text.toString())) {
                ToastUtils.showCenter(this, "请输入备注")
                return@setRightTitleText
            }
                presenter.putDecorateReservation(
                    reservationId,
                    followResult,
                    findViewById<EditText>(R.id.et_reserve_write_note).text.toString()
                )
        }

    }

    override fun initData() {
        presenter = ReserveWriteFollowPresenter(this)
    }

    override fun initListener() {
        findViewById<TextView>(R.id.tv_reserve_write_choose_one).setOnClickListener {
            initReserveWriteView(0)
            followResult = -1
        }
        findViewById<TextView>(R.id.tv_reserve_write_choose_two).setOnClickListener {
            initReserveWriteView(1)
            followResult = 1
        }
    }

    /**
     * Highlights the option at positionView and resets the other one. For example, positionView 1
     * gives option two orange text, an orange border and a visible check, while option one gets
     * grey text, a grey border and a GONE check.
     */
    private fun initReserveWriteView(positionView: Int) {
        for (i in writeFollowResultText.indices) {
            if (positionView == i) {
                writeFollowResultText[i].setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.cl_fa6400
                    )
                )
                writeFollowResultText[i].background = ContextCompat.getDrawable(
                    this,
                    R.drawable.app_bg_stroke_ff5930_radius_4
                )
                writeFollowResultImageView[i].visibility = View.VISIBLE
            } else {
                writeFollowResultText[i].setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.a65_a6000000
                    )
                )
                writeFollowResultText[i].background = ContextCompat.getDrawable(
                    this,
                    R.drawable.app_bg_stroke_a25_000_radius_4
                )
                writeFollowResultImageView[i].visibility = View.GONE
            }
        }
    }

    //修改成功
    override fun decorateReservationSuccess() {
        ToastUtils.showCenter(this, "修改成功")
        // Lets the launching screen know the follow-up was saved before this one closes.
        setResult(RESULT_OK)
        finish()
    }

    companion object {
        fun intentActivity(context: Context, reservationId: String): Intent {
            val intent = Intent(context, ReserveWriteFollowActivity::class.java)
            intent.putExtra("RESERVATION_ID", reservationId)
            return intent
        }
    }
}
