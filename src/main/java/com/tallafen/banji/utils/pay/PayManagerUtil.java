/*
 * Routes two payment flows, WeChat and Alipay, to one PayCallBack. The constructor builds
 * PayUtiles, registers the WeChat API and registers a receiver for the "WX_PAY_RESULT" broadcast.
 * setWeChatPay sends a PayReq and returns at once; the outcome arrives later as that broadcast,
 * which the receiver maps to paySuccess, payFail or a cancel toast. setAliPay hands the order
 * string to PayUtiles with this object as its listener, and the listener methods forward to the
 * same callback. Call setPayCallBack before any result can arrive, and call unRegisterWXPay once
 * when the owner goes away.
 */
package com.tallafen.banji.utils.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.tallafen.banji.base.Viewable;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Implements the Alipay listener itself, so both payment routes end in the same PayCallBack.
 */
public class PayManagerUtil implements PayUtiles.PaymentResultsListener {
    private static final String TAG = "PayManagerUtil";

    private Context mContext;

    private PayUtiles payUtiles;

    private IWXAPI msgApi;

    private Viewable viewable;

    /**
     * The success and failure paths call this directly, so it must be set through setPayCallBack
     * before a payment result arrives.
     */
    private PayCallBack payCallBack;

    public void setPayCallBack(PayCallBack payCallBack) {
        this.payCallBack = payCallBack;
    }

    public PayManagerUtil(Context context, Viewable viewable) {
        this.viewable = viewable;
        this.mContext = context;
        initPay();
    }

    private void initPay() {
        payUtiles = new PayUtiles();
        msgApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        msgApi.registerApp("YOUR_WECHAT_APP_ID");//参数是微信的开发平台申请应用时给我们的APPID
        IntentFilter filter = new IntentFilter("WX_PAY_RESULT");
        // RECEIVER_NOT_EXPORTED limits this receiver to broadcasts sent from inside the app; the
        // registration lasts until unRegisterWXPay.
        ContextCompat.registerReceiver(mContext, WXPayBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    //微信支付监听广播
    private BroadcastReceiver WXPayBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "result" extra defaults to -1, which the branches below treat the same as
            // a reported failure and send to payFail.
            int errCode = intent.getIntExtra("result", -1);
            Log.e(TAG, "errCode= " + errCode);
            // The code is compared in string form: 0 calls paySuccess, -2 only shows a cancel
            // toast with no callback, -1 calls payFail, and any other code, for example -3, is
            // ignored.
            if ("0".equals(errCode + "")) {
                payCallBack.paySuccess();
            } else if ("-2".equals(errCode + "")) {
                viewable.showToast("取消支付");
            } else if ("-1".equals(errCode + "")) {
                payCallBack.payFail();
            }
        }
    };

    /**
     * 微信支付
     *
     * @param appId
     * @param partnerId
     * @param prepayId
     * @param nonceStr
     * @param timeStamp
     * @param packaValue
     * @param sign
     */
    public void setWeChatPay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp, String packaValue, String sign) {
        PayReq payReq = new PayReq();
        payReq.appId = appId;
        payReq.partnerId = partnerId;
        payReq.prepayId = prepayId;
        payReq.nonceStr = nonceStr;
        payReq.timeStamp = timeStamp;
        payReq.packageValue = packaValue;
        payReq.sign = sign;
        // sendReq only hands the request over; the outcome comes back through the WX_PAY_RESULT
        // broadcast, not as a return value.
        msgApi.sendReq(payReq);
    }

    /**
     * 支付宝支付
     *
     * @param payinfo
     */
    public void setAliPay(String payinfo) {
        // The activity comes from the Viewable, and this object receives the parsed Alipay result
        // through the three listener methods below.
        payUtiles.alipaypay(viewable.getTargetActivity(), payinfo, this);
    }

    public void onSuccessPayUpload() {
        payCallBack.paySuccess();
    }

    /**
     * The pending status reaches here and deliberately calls neither paySuccess nor payFail.
     */
    public void onProgressPayUpload() {

    }

    public void onFailurePayUpload() {
        payCallBack.payFail();
    }

    public interface PayCallBack {
        void paySuccess();

        void payFail();
    }

    /**
     * 注销支付监听广播
     */
    public void unRegisterWXPay() {
        // Pairs with the registration in initPay; Android throws IllegalArgumentException if the
        // receiver is unregistered a second time.
        mContext.unregisterReceiver(WXPayBroadcastReceiver);
    }

}
