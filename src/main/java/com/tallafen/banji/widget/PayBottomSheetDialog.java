/*
 * Bottom sheet that lets the user pick one of up to three payment options and reports the choice
 * through OnPayTypeListener. The constructors inflate and bind the layout. Each option tap then
 * stores a code in payType and swaps the three check icons. The order button checks the choice
 * against payMoney before calling the listener and dismissing. setPayMoney and setPayTypeListener
 * should be called before that tap, because both fields are read at that moment.
 */
package com.tallafen.banji.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallafen.banji.R;
import com.tallafen.banji.utils.StringUtil;
import com.tallafen.banji.utils.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PayBottomSheetDialog extends BottomSheetDialog {

    @BindView(R.id.iv_pay_wx_image)
    ImageView payWxImage;
    @BindView(R.id.iv_pay_al_image)
    ImageView payAlImage;
    @BindView(R.id.iv_pay_offline_image)
    ImageView payOfflineImage;
    @BindView(R.id.ll_pay_offline_layout)
    LinearLayout payOfflineLayout;
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Empty means nothing has been chosen yet. Taps set it to "1" for the al option, "2" for the
     * wx option or "-1" for paying at the store.
     */
    private String payType = "";
    /**
     * A value of 2 hides the pay-at-store option; any other value leaves it visible.
     */
    private int payStatus = 1;
    private double payMoney = 0;
    private OnPayTypeListener payTypeListener;

    public PayBottomSheetDialog(Context context) {
        super(context);
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        initView();
        initData();
    }

    public PayBottomSheetDialog(Context context, int payStatus) {
        super(context);
        mContext = context;
        // Assigned before initView, which reads payStatus to decide whether to hide the store
        // option.
        this.payStatus = payStatus;
        layoutInflater = LayoutInflater.from(context);
        initView();
        initData();
    }

    public void setPayTypeListener(OnPayTypeListener payTypeListener) {
        this.payTypeListener = payTypeListener;
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.app_bottom_sheet_pay_layout, null);
        // Binding has to come before the payStatus check below, because payOfflineLayout is only
        // assigned by the binder.
        ButterKnife.bind(this, view);
        setContentView(view);
        // design_bottom_sheet is the Material bottom sheet's container. Clearing its background
        // leaves only the inflated layout's own background visible.
        getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        if (payStatus == 2) {
            //payStatus为2时隐藏到店付款选项
            payOfflineLayout.setVisibility(View.GONE);
        }
    }

    private void initData() {

    }

    /**
     * @param payMoney 付款金额
     */
    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    @OnClick({R.id.tv_pay_order_btn, R.id.ll_pay_offline_layout, R.id.ll_pay_al_layout, R.id.ll_pay_wx_layout, R.id.iv_pay_delete_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_pay_offline_layout://到店付款
                payType = "-1";
                payWxImage.setImageResource(R.mipmap.circle_un_choose_icon);
                payAlImage.setImageResource(R.mipmap.circle_un_choose_icon);
                payOfflineImage.setImageResource(R.mipmap.circle_choose_icon);
                break;
            case R.id.iv_pay_delete_btn:
                dismiss();
                break;
            case R.id.tv_pay_order_btn:
                if (StringUtil.isBlank(payType)) {
                    ToastUtils.showCenter(mContext, "请选择付款方式");
                    return;
                }
                // The limit is strict and does not apply to store payment. An amount of 20000 with
                // code "2" passes, while 20000.01 with code "1" or "2" is rejected with a toast
                // and the sheet stays open.
                if (payMoney > 20000 && (payType.equals("1") || payType.equals("2"))) {
                    //金额大于2万时不允许线上付款
                    ToastUtils.showCenter(mContext, "为了您的资金安全,请选择到店付款!");
                    return;
                }
                // The listener is optional; without one the sheet just closes.
                if (payTypeListener != null) {
                    payTypeListener.onPayType(payType);
                }
                dismiss();
                break;
            case R.id.ll_pay_wx_layout:
                payType = "2";
                payWxImage.setImageResource(R.mipmap.circle_choose_icon);
                payAlImage.setImageResource(R.mipmap.circle_un_choose_icon);
                payOfflineImage.setImageResource(R.mipmap.circle_un_choose_icon);
                break;
            case R.id.ll_pay_al_layout:
                payType = "1";
                payWxImage.setImageResource(R.mipmap.circle_un_choose_icon);
                payAlImage.setImageResource(R.mipmap.circle_choose_icon);
                payOfflineImage.setImageResource(R.mipmap.circle_un_choose_icon);
                break;
        }
    }

    public interface OnPayTypeListener {

        void onPayType(String payType);

    }

}
