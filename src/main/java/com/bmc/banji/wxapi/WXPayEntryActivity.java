package com.bmc.banji.wxapi;

import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * WeChat Pay's callback screen: WeChat opens {@code <package>.wxapi.WXPayEntryActivity} with the payment's
 * outcome, which goes on as the "WX_PAY_RESULT" broadcast (int extra "result": 0 paid, -1 failed, -2
 * cancelled) that PayManagerUtil listens for. The SDK hand-over is the sign-in screen's.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The receiver is not exported, so the broadcast is addressed to this app.
            sendBroadcast(new Intent("WX_PAY_RESULT").setPackage(getPackageName()).putExtra("result", resp.errCode));
        }
        finish();
    }
}
