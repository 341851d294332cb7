package com.tallafen.banji.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.tallafen.banji.R;
import com.tallafen.banji.activity.DecorateShopDetailsActivity;
import com.tallafen.banji.activity.NewShopDetailsActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * String, money and status-name helpers, and the jump to a shop's page.
 */
public class StringUtil {

  /**
   * True for null, empty or whitespace-only text.
   */
  public static boolean isBlank(CharSequence str) {
    return str == null || str.toString().trim().isEmpty();
  }

  /** Null gives "". */
  public static String checkStringBlank(String str) {
    return str == null ? "" : str;
  }

  /** Blank or non-numeric text gives 0. */
  public static double checkStringBlankDouble(String str) {
    try {
      return isBlank(str) ? 0 : Double.parseDouble(str.trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  /** Blank or non-numeric text gives 0. */
  public static int checkStringBlankInt(String str) {
    try {
      return isBlank(str) ? 0 : Integer.parseInt(str.trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  /** A mainland mobile number: 11 digits starting with 1. */
  public static boolean checkMobilePhone(String phone) {
    return phone != null && phone.matches("^1\\d{10}$");
  }

  /** 6 to 20 characters with at least one letter and one digit. */
  public static boolean checkPassword(String password) {
    return password != null && password.matches("^(?=.*[A-Za-z])(?=.*\\d)\\S{6,20}$");
  }

  /** Rounded half up to two decimals, e.g. 3.145 gives 3.15. */
  public static double formatValue(double value) {
    return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).doubleValue();
  }

  /** Elements joined by separator; null gives "". */
  public static String join(String separator, List<String> list) {
    return list == null ? "" : TextUtils.join(separator, list);
  }

  /** a times b, without trailing zeros, e.g. "2" and "1.50" give "3". Blank gives "0". */
  public static String getMoney(String a, String b) {
    if (isBlank(a) || isBlank(b)) {
      return "0";
    }
    return new BigDecimal(a.trim()).multiply(new BigDecimal(b.trim())).stripTrailingZeros()
        .toPlainString();
  }

  /** a times b. Blank gives 0. */
  public static double getDoubleMoney(String a, String b) {
    return Double.parseDouble(getMoney(a, b));
  }

  /** a minus b with two decimals, e.g. "120" and "15.5" give "104.50". */
  public static String getSubtractMoney(String a, String b) {
    BigDecimal left = new BigDecimal(isBlank(a) ? "0" : a.trim());
    BigDecimal right = new BigDecimal(isBlank(b) ? "0" : b.trim());
    return left.subtract(right).setScale(2, RoundingMode.HALF_UP).toPlainString();
  }

  /**
   * The order status code's name: 16 unpaid, 6 paid and waiting for shipping, 8 shipped, 17 to be
   * reviewed, 9 finished, 13 closed.
   */
  public static String getOrderStatusName(String status) {
    if (status == null) {
      return "";
    }
    switch (status) {
      case "16":
        return "待付款";
      case "6":
        return "待发货";
      case "8":
        return "待收货";
      case "17":
        return "待评价";
      case "9":
        return "已完成";
      case "13":
        return "已关闭";
      default:
        return "";
    }
  }

  /** The pay channel's name ("ye" wallet, "weixin_app", "alipay"). */
  public static String getOrderPayStatus(String payMethod) {
    switch (payMethod) {
      case "ye":
        return "余额支付";
      case "weixin_app":
        return "微信支付";
      case "alipay":
        return "支付宝支付";
      default:
        return "";
    }
  }

  /** A remaining time as mm:ss, or HH:mm:ss from an hour up. */
  public static String formatTime(long milliseconds) {
    long seconds = milliseconds / 1000;
    if (seconds >= 3600) {
      return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600,
          seconds % 3600 / 60, seconds % 60);
    }
    return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
  }

  /** Today as yyyy-MM-dd. */
  public static String getCurDtae() {
    return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
  }

  /** The installed version code, compared with the server's versions_code. */
  public static int getVersion(Context context) {
    PackageInfo info = getPackageInfo(context);
    return info == null ? 0 : info.versionCode;
  }

  public static String getVersionName(Context context) {
    PackageInfo info = getPackageInfo(context);
    return info == null ? "" : info.versionName;
  }

  private static PackageInfo getPackageInfo(Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
  }

  /**
   * The "¥" mark and the decimals (from the point on) shrunk to sizeDp, e.g. "¥12.50".
   */
  public static CharSequence spanMoney(String money, int sizeDp) {
    return shrinkMoney(money, "¥", new AbsoluteSizeSpan(sizeDp, true),
        new AbsoluteSizeSpan(sizeDp, true));
  }

  /**
   * The yuan mark and the decimals shrunk to two thirds of textSizePx, the text size of the view
   * that shows it.
   */
  public static CharSequence spanMoneyFontSize(Context context, String money, float textSizePx) {
    int small = Math.round(textSizePx * 2 / 3);
    return shrinkMoney(money == null ? "" : money, context.getString(R.string.yuan),
        new AbsoluteSizeSpan(small), new AbsoluteSizeSpan(small));
  }

  private static SpannableString shrinkMoney(String money, String yuan, Object yuanSpan,
      Object decimalSpan) {
    SpannableString span = new SpannableString(money);
    int yuanIndex = money.indexOf(yuan);
    if (yuanIndex >= 0) {
      span.setSpan(yuanSpan, yuanIndex, yuanIndex + yuan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }
    int point = money.indexOf('.', Math.max(yuanIndex, 0));
    if (point >= 0) {
      span.setSpan(decimalSpan, point, money.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }
    return span;
  }

  /**
   * Opens a shop's page by its store template: template 3 (service shops) opens the decoration
   * shop page, every other template the goods shop page.
   */
  public static void intentStoreDetails(Context context, String template, String storeId) {
    if ("3".equals(template)) {
      DecorateShopDetailsActivity.intentActivity(context, storeId);
    } else {
      NewShopDetailsActivity.intentActivity(context, storeId, false);
    }
  }
}
