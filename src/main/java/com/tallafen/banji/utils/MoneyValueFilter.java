package com.tallafen.banji.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps an amount field numeric with at most digits decimals (2 by default). setDigits(-1)
 * allows whole numbers only.
 */
public class MoneyValueFilter implements InputFilter {

  private int digits = 2;

  public void setDigits(int digits) {
    this.digits = digits;
  }

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
      int dend) {
    String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
        + dest.subSequence(dend, dest.length());
    if (result.isEmpty()) {
      return null;
    }
    String pattern = digits < 0 ? "\\d*" : "\\d*(\\.\\d{0," + digits + "})?";
    // A leading point is not allowed, and neither is a leading zero before another digit.
    if (!result.matches(pattern) || result.startsWith(".") || result.matches("0\\d.*")) {
      return dest.subSequence(dstart, dend);
    }
    return null;
  }
}
