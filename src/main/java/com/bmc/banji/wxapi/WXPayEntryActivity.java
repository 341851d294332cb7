package com.bmc.banji.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tallafen.banji.BuildConfig;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat Pay's callback screen: WeChat opens {@code <package>.wxapi.WXPayEntryActivity} with the payment's
 * outcome, which goes on as the "WX_PAY_RESULT" broadcast (int extra "result": 0 paid, -1 failed, -2
 * cancelled) that PayManagerUtil listens for.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, BuildConfig.WX_ID_KEY, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The receiver is not exported, so the broadcast is addressed to this app.
            sendBroadcast(new Intent("WX_PAY_RESULT").setPackage(getPackageName()).putExtra("result", resp.errCode));
        }
        finish();
    }
}
