package com.tallafen.banji.utils;

import android.content.res.ColorStateList;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tallafen.banji.R;

/**
 * The SMS code button's countdown: while it runs the button shows the seconds left and cannot be
 * tapped; at the end it offers to send again. Type 0 is the login screens' button, type 1 the
 * settings screens' button, whose text also turns grey while counting.
 */
public class TimeCountUtil extends CountDownTimer {

  private final TextView button;
  private final int type;
  private final ColorStateList textColors;

  public TimeCountUtil(long millisInFuture, long countDownInterval, TextView button) {
    this(millisInFuture, countDownInterval, button, 0);
  }

  public TimeCountUtil(long millisInFuture, long countDownInterval, TextView button, int type) {
    super(millisInFuture, countDownInterval);
    this.button = button;
    this.type = type;
    this.textColors = button.getTextColors();
  }

  @Override
  public void onTick(long millisUntilFinished) {
    button.setClickable(false);
    button.setEnabled(false);
    if (type == 1) {
      button.setTextColor(ContextCompat.getColor(button.getContext(), R.color.cl_999999));
    }
    button.setText(millisUntilFinished / 1000 + "s后重新获取");
  }

  @Override
  public void onFinish() {
    button.setText("重新获取");
    button.setTextColor(textColors);
    button.setClickable(true);
    button.setEnabled(true);
  }
}
