/*
 * Runs a one-question-at-a-time quiz whose questions arrive through the presenter's
 * questionDetailsSuccess callback, which stores the list and paper id and renders the first
 * question. A single RecyclerView is reused for every question, with its layout manager swapped
 * per question. currentPosition is the shared cursor: each navigation step changes it, then calls
 * initTestBtn and initLayoutManager to redraw the buttons, options and title. Finishing adds up
 * the scores of every chosen option and hands the total and paper id to
 * DecorationStyleTestFinishActivity.
 */
package com.tallafen.banji.activity

import android.os.Handler
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.R
import com.tallafen.banji.adapter.DecorationStyleTestAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.BaseDecorationStyleTestBean
import com.tallafen.banji.bean.DecorationStyleTestBean
import com.tallafen.banji.bean.DecorationStyleTestQuestion
import com.tallafen.banji.contract.DecorationStyleTestContract
import com.tallafen.banji.presenter.DecorationStyleTestPresenter
import com.tallafen.banji.utils.ToastUtils

/**
 *@Description: 装修风格测试详情
 */
class DecorationStyleTestDetailsActivity : BaseTitleActivity<DecorationStyleTestContract.DecorationStyleTestPresenter>(),
    DecorationStyleTestContract.DecorationStyleTestView<DecorationStyleTestContract.DecorationStyleTestPresenter> {

    /**
     * Index into decorationStyleTestQuestion of the question on screen, starting at the first
     * question.
     */
    private var currentPosition : Int = 0        
    /**
     * Lateinit, so any handler that reads it before questionDetailsSuccess has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var decorationStyleTestQuestion: List<DecorationStyleTestQuestion>
    private var paperId: String = ""
    /**
     * Returned by the overlay's touch listener, so while it is true that view consumes touches
     * during the delayed advance.
     */
    private var isTouch: Boolean = false

    private val decorationStyleTestAdapter: DecorationStyleTestAdapter by lazy {
        DecorationStyleTestAdapter(this)
    }

    override fun getContentView(): Int = R.layout.activity_decoration_style_test_details

    override fun initView() {
        setHeadTitle("装修风格测试")
        findViewById<RecyclerView>(R.id.rv_decoration_test_list).apply {
            layoutManager = LinearLayoutManager(this@DecorationStyleTestDetailsActivity)
            adapter = decorationStyleTestAdapter
        }
    }

    override fun initData() {
        presenter = DecorationStyleTestPresenter(this)
        presenter.getQuestionDetails()
    }

    override fun initListener() {
        decorationStyleTestAdapter.itemNextClick {
            isTouch = true
            val handler = Handler()
            // Waits 500 ms before moving on, so the chosen option is shown before the list is
            // replaced.
            handler.postDelayed({
                // Keeps the cursor at or below the last index; with 5 questions, a pick at
                // position 4 does not advance and only clears isTouch.
                if(currentPosition < decorationStyleTestQuestion.size - 1) {
                    currentPosition++
                    initTestBtn()
                    initLayoutManager()
                }
                // Runs even when no advance happened, so touches are always released after the
                // delay.
                isTouch = false
            }, 500)
        }

        findViewById<TextView>(R.id.tv_decoration_test_previous_btn).setOnClickListener {
            currentPosition--
            initTestBtn()
            initLayoutManager()
        }

        findViewById<TextView>(R.id.tv_decoration_test_finish_btn).setOnClickListener {

            var lastSingleCount = 0
            // Counts chosen options on the last question only; if none is chosen, a toast is shown
            // and the listener returns without finishing.
            decorationStyleTestQuestion[decorationStyleTestQuestion.size - 1].question_content.forEach {
                if(it.testChoose) {
                    lastSingleCount++
                }
            }

            if(lastSingleCount == 0) {
                ToastUtils.showCenter(mContext, "请选择选项")
                return@setOnClickListener
            }

            var num = 0
            // Adds the score of every chosen option across all questions; options scoring 3 and 5
            // give num 8.
            decorationStyleTestQuestion.forEach {
                it.question_content.forEach {
                    if(it.testChoose) {
                        num += it.score
                    }
                }
            }
            
            // The screen closes after launching the result, so back from the result does not
            // return to the quiz.
            DecorationStyleTestFinishActivity.intentActivity(mContext, num, paperId)
            finish()
        }

        findViewById<View>(R.id.view_decoration_test_touch_bg).setOnTouchListener { _, _ ->
            isTouch
        }
    }

    private fun initTestBtn() {
        // The last question shows both previous and finish, with previous in the grey style. A
        // middle question shows previous with the gradient and hides finish. The first question
        // hides both. A one-question list matches the first branch at position 0.
        if(currentPosition == decorationStyleTestQuestion.size - 1) {
            findViewById<TextView>(R.id.tv_decoration_test_previous_btn).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_decoration_test_finish_btn).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_decoration_test_previous_btn).apply {
                setBackgroundResource(R.drawable.app_bg_f8f8f8_radius_8)
                setTextColor(ContextCompat.getColor(mContext, R.color.cl_999999))
            }
        }else if(currentPosition > 0) {
            findViewById<TextView>(R.id.tv_decoration_test_previous_btn).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_decoration_test_finish_btn).visibility = View.GONE
            findViewById<TextView>(R.id.tv_decoration_test_previous_btn).apply {
                setBackgroundResource(R.drawable.app_bg_gradient_ff8533_fa6400_radius_8)
                setTextColor(ContextCompat.getColor(mContext, R.color.cl_FFFFFF))
            }
        }else {
            findViewById<TextView>(R.id.tv_decoration_test_previous_btn).visibility = View.GONE
            findViewById<TextView>(R.id.tv_decoration_test_finish_btn).visibility = View.GONE
        }
    }

    private fun initLayoutManager() {
        // graphic_type 1 or 3 selects a two-column grid and 2 a vertical list; any other value
        // keeps whichever layout manager is already set.
        when(decorationStyleTestQuestion[currentPosition].graphic_type) {
            1,3 -> {
                findViewById<RecyclerView>(R.id.rv_decoration_test_list).apply {
                    layoutManager = GridLayoutManager(this@DecorationStyleTestDetailsActivity, 2)
                }

            }
            2 -> {
                findViewById<RecyclerView>(R.id.rv_decoration_test_list).apply {
                    layoutManager = LinearLayoutManager(this@DecorationStyleTestDetailsActivity)
                }
            }
        }
        decorationStyleTestAdapter.update(decorationStyleTestQuestion[currentPosition].question_content as List<BaseDecorationStyleTestBean>, true)
        // Numbers the title from one, so position 0 shows "1. " before the question text.
        findViewById<TextView>(R.id.tv_decoration_test_details_title).text = (currentPosition + 1).toString() + ". " + decorationStyleTestQuestion[currentPosition].content
    }

    override fun questionDetailsSuccess(decorationStyleTestBean: DecorationStyleTestBean) {
        decorationStyleTestQuestion = decorationStyleTestBean.data.question_list
        paperId = decorationStyleTestBean.data.paper_id
        initLayoutManager()
    }
}
