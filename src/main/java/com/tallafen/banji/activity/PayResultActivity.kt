/*
 * Shows a payment outcome screen chosen by an integer extra. intentActivity packs the result type
 * and caller tag; initView reads them back to set image, text, title and right button, and
 * initListener makes the left button close and broadcast a return-home event.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.EventBusModel
import org.greenrobot.eventbus.EventBus

/**支付结果
 */
class PayResultActivity : BaseTitleActivity<Any>() {
    override fun getContentView(): Int {
        return R.layout.app_activity_pay_result_activity;
    }

    /**
     * Code 1 is success, 2 a flash-sale failure, and any other value, including the -1 default
     * when the extra is absent, shows payment failure.
     */
    override fun initView() {
        setLeftImageVisibility(View.INVISIBLE);
        val intentFrom = intent.getStringExtra("INTENT_FROM");
        val payType = intent.getIntExtra("PAY_RESULT_TYPE",-1);
        when(payType){
            1 ->{
                findViewById<ImageView>(R.id.iv_img).setImageResource(R.mipmap.img_page_complete);
                findViewById<TextView>(R.id.tv_result).text = "订单支付成功";
                setHeadTitle("支付成功");
                findViewById<TextView>(R.id.tv_right).text = "查看订单";
                findViewById<TextView>(R.id.tv_right).setOnClickListener {
                    // From the order list, the screen closes and posts a CommMsgModel instead of
                    // opening a new activity, so that list can react to the payment.
                    if("INTENT_FROM_ORDER_LIST" == intentFrom){
                        finish();
                        EventBus.getDefault().post(EventBusModel.CommMsgModel("ORDER_PAY_SUCCESS"));
                    }else {
                        startActivity(OrderBuyActivity::class.java);
                        finish();
                    }
                };
            }
            2 ->{
                findViewById<ImageView>(R.id.iv_img).setImageResource(R.mipmap.img_page_failed);
                findViewById<TextView>(R.id.tv_result).text = "秒杀失败";
                setHeadTitle("秒杀失败");
                // No listener is set in this branch, so the hidden button does nothing.
                findViewById<TextView>(R.id.tv_right).visibility = View.INVISIBLE
            }
            else -> {
                findViewById<ImageView>(R.id.iv_img).setImageResource(R.mipmap.img_page_failed);
                findViewById<TextView>(R.id.tv_result).text = "订单支付失败";
                setHeadTitle("支付失败");
                findViewById<TextView>(R.id.tv_right).setOnClickListener {
                    finish();
                };
            }
        }

    }

    override fun initData() {

    }
    override fun initListener() {
        super.initListener();
        findViewById<TextView>(R.id.tv_left).setOnClickListener {
            finish();
            // Posted as a plain String, so only subscribers taking a String receive it, unlike the
            // CommMsgModel posted on success.
            EventBus.getDefault().post("ORDER_BACK_HOME_PAGE");
        };
    }

    companion object{
        /**
         * resultType defaults to 1; a null stores no int, so getIntExtra falls back to -1 and the
         * failure layout shows.
         */
        fun intentActivity(context: Context, intentFrom: String?, resultType: Int? = 1){
            var intent = Intent(context, PayResultActivity::class.java);
            intent.putExtra("PAY_RESULT_TYPE", resultType)
            intent.putExtra("INTENT_FROM", intentFrom);
            context.startActivity(intent);
        }
    }

}
