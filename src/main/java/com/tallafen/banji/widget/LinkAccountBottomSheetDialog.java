/*
 * Shows a bottom sheet with two ways to link an account, by SMS code or by password, plus cancel.
 * The constructor inflates the layout, binds the three buttons and their clicks to that view, sets
 * it as content and makes the sheet's own background transparent so only the layout's background
 * shows. A click on either link option starts the matching activity through the Viewable and then
 * dismisses; cancel only dismisses.
 */
package com.tallafen.banji.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallafen.banji.R;
import com.tallafen.banji.activity.LinkAccountPSWActivity;
import com.tallafen.banji.activity.LinkAccountSMSActivity;
import com.tallafen.banji.base.Viewable;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class LinkAccountBottomSheetDialog extends BottomSheetDialog {

    /**
     * Provides both the Activity for the dialog and the startActivity call used by the link
     * options.
     */
    private Viewable mContext;
    private LayoutInflater layoutInflater;

    @BindView(R.id.tv_link_account_sms_btn)
    TextView tvLinkAccountSmsBtn;
    @BindView(com.bmc.banji.R.id.tv_link_account_psw_btn)
    TextView tvLinkAccountPswBtn;
    @BindView(R.id.tv_link_account_cancel_btn)
    TextView tvLinkAccountCancelBtn;

    public LinkAccountBottomSheetDialog(Viewable mContext) {
        super(mContext.getTargetActivity());
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext.getTargetActivity());
        initView();
        initData();

    }

    private void initView() {
        View view = layoutInflater.inflate(R.layout.app_bottom_sheet_link_account_layout, null);

        // Binding against the inflated view, not the window, lets it run before setContentView.
        ButterKnife.bind(this, view);
        // The design_bottom_sheet container is created when content is set, so the
        // transparent-background lookup below has to come after this call.
        setContentView(view);
        //底部弹窗背景透明
        getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
    }

    private void initData() {

    }

    @OnClick({R.id.tv_link_account_cancel_btn, com.bmc.banji.R.id.tv_link_account_psw_btn, R.id.tv_link_account_sms_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_link_account_sms_btn:
                // The activity is started before dismiss, while the dialog's Viewable is still in
                // use.
                mContext.startActivity(LinkAccountSMSActivity.class);
                dismiss();

                break;
            case com.bmc.banji.R.id.tv_link_account_psw_btn:
                mContext.startActivity(LinkAccountPSWActivity.class);
                dismiss();

                break;
            case R.id.tv_link_account_cancel_btn:
                dismiss();

                break;
        }
    }
}
