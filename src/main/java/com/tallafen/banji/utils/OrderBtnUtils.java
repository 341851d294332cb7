package com.tallafen.banji.utils;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out an order's action buttons. The screens route a tap by the button's text, so each label
 * here must match a case in OrderBuyActivity/OrderDetailsActivity. The refund button flag and the
 * refund (red) status are kept between calls, so callers set them before each order.
 */
public class OrderBtnUtils {

  private static OrderBtnUtils instance;
  private String refundButton;
  private String redStatus;

  public static OrderBtnUtils getInstance() {
    if (instance == null) {
      instance = new OrderBtnUtils();
    }
    return instance;
  }

  /** "1" when the order may still be refunded. */
  public void setRefundButton(String refundButton) {
    this.refundButton = refundButton;
  }

  /** The refund status: 4 asked, 5 agreed, 6 refused. */
  public void setRadStatus(String redStatus) {
    this.redStatus = redStatus;
  }

  /**
   * Fills the buttons in order with the labels for the order status and hides the rest.
   * orderType "2" is the buyer's view; any other type is the shop's view.
   */
  public void setOrderBuyClickListener(List<TextView> btnViews, String orderStatus,
      String orderType, View.OnClickListener listener) {
    List<String> labels = new ArrayList<>();
    boolean canRefund = "1".equals(refundButton);
    boolean refundAsked = "4".equals(redStatus);
    if ("2".equals(orderType)) {
      switch (orderStatus == null ? "" : orderStatus) {
        case "16":
          labels.add("取消订单");
          labels.add("付款");
          break;
        case "6":
          if (canRefund) labels.add("申请退款");
          break;
        case "8":
          if (canRefund) labels.add("申请退款");
          labels.add("查看物流");
          labels.add("确认收货");
          break;
        case "17":
          labels.add("查看物流");
          labels.add("评价");
          break;
        case "9":
          labels.add("查看评价");
          break;
        default:
          break;
      }
    } else {
      switch (orderStatus == null ? "" : orderStatus) {
        case "6":
          if (refundAsked) labels.add("处理");
          labels.add("发货");
          break;
        case "8":
          if (refundAsked) labels.add("处理");
          labels.add("查看物流");
          break;
        case "17":
          labels.add("查看物流");
          break;
        case "9":
          labels.add("查看评价");
          break;
        default:
          break;
      }
    }
    for (int i = 0; i < btnViews.size(); i++) {
      TextView btn = btnViews.get(i);
      if (i < labels.size()) {
        btn.setVisibility(View.VISIBLE);
        btn.setText(labels.get(i));
        btn.setOnClickListener(listener);
      } else {
        btn.setVisibility(View.GONE);
        btn.setOnClickListener(null);
      }
    }
  }
}
