/*
 * Shows the splash screen with app-specific logo and lettering, counts down on the skip label,
 * then opens the next screen. The countdown's end and a tap on skip both lead to splashOption, and
 * the click flag keeps the timer from navigating once skip has been pressed.
 */
package com.tallafen.banji.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tallafen.banji.R;
import com.tallafen.banji.base.BaseActivity;
import com.tallafen.banji.help.APPSettingsHelper;
import com.tallafen.banji.utils.SharePreferencesUtil;
import com.tallafen.banji.utils.StringUtil;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.iv_splash)
    ImageView ivSplash;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.iv_splash_logo)
    ImageView ivSplashLogo;
    @BindView(R.id.iv_splash_font)
    ImageView ivSplashFont;
    private CountDownTimer countDownTimer;
    private boolean click;

    @Override
    public void initView() {
        // Runs four seconds with one-second ticks; the label shows whole seconds left, truncated,
        // so a tick at 2500 ms left reads 2.
        countDownTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvSkip.setText("跳过" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                if (!click) {
                    splashOption();
                }
            }
        }.start();
        ivSplashLogo.setImageResource(APPSettingsHelper.INSTANCE.getAppLogo());
        ivSplashFont.setImageResource(APPSettingsHelper.INSTANCE.getSplashFont());
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        super.initListener();
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the splash as handled so the timer's finish callback skips navigation.
                click = true;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                splashOption();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onFinish from starting a screen after this activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();

    }

    public void splashOption() {

        click = true;
        // A blank FIRST_INSTALL preference sends the user to the guide, anything else to the main
        // screen; finishing in both cases keeps the splash out of the back stack.
        if (StringUtil.isBlank(SharePreferencesUtil.getString(mContext, "FIRST_INSTALL"))) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

    }


}
