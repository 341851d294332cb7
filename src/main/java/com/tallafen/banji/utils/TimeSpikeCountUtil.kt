/*
 * Counts down on a CountDownTimer. On each tick it writes the remaining time, formatted by
 * TimeUtils.msecToTime, into the given TextView, and when the timer ends it runs an optional
 * callback. The callback is read only in onFinish, so it must be set before the timer ends.
 */
package com.tallafen.banji.utils

import android.os.CountDownTimer
import android.widget.TextView

/**
 * 定时
 */
class TimeSpikeCountUtil(
    millisInFuture: Long, countDownInterval: Long,
    private val button: TextView
) : CountDownTimer(millisInFuture, countDownInterval) {

    private var timeSpikeClick:(()->Unit)?=null
    fun timeSpikeClick(timeSpikeClick:(()->Unit)?){
        this.timeSpikeClick=timeSpikeClick
    }

    override fun onTick(millisUntilFinished: Long) {
        button.text = TimeUtils.msecToTime(millisUntilFinished)
    }

    override fun onFinish() {
        timeSpikeClick?.invoke()
    }
}
