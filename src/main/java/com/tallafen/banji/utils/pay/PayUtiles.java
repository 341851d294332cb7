/*
 * Runs an Alipay PayTask on a new background thread and brings its result back to the thread that
 * created this object. The worker posts the raw result string to mHandler, and handleMessage
 * parses it with PayResult. It then calls one listener method according to the status: "9000"
 * means success, "8000" means still confirming (with a toast), and anything else means failure.
 * Each alipaypay call replaces the stored listener and activity, so only the latest caller hears
 * about a result.
 */
package com.tallafen.banji.utils.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

public class PayUtiles {

    /**
     * The what-code that marks a message as a PayTask result; any other what-code is ignored by
     * the handler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Overwritten by every alipaypay call, so an earlier payment's result is delivered to the most
     * recent listener.
     */
    private PaymentResultsListener listener;
    private Activity mContext;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("deprecation")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    Log.e("ALIPAY222", "staus=" + resultStatus);
                    Log.e("ALIPAY222", "获取订单params: " + resultInfo);
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (listener != null)
                            listener.onSuccessPayUpload();

                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // Uses the activity stored by the latest alipaypay call.
                            Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
                            if (listener != null)
                                listener.onProgressPayUpload();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            //支付失败
                            if (listener != null)
                                listener.onFailurePayUpload();
                        }
                    }

                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Returns before the payment finishes; the outcome arrives later through the listener passed
     * here.
     */
    public void alipaypay(final Activity activity, final String payinfo, PaymentResultsListener listener) {
        this.listener = listener;
        mContext = activity;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {

                PayTask alipay = new PayTask(mContext);
                // pay blocks until the Alipay flow returns, which is why it runs on a separate
                // thread rather than the caller's.
                String result = alipay.pay(payinfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Moves the result string back to the handler's thread so the listener and the
                // toast run there.
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        // Each call starts a fresh thread, and nothing stops two payments from running at once.
        payThread.start();

    }

    public interface PaymentResultsListener {

        void onSuccessPayUpload();

        void onProgressPayUpload();

        void onFailurePayUpload();

    }


}
