/*
 * Variant of the permission dialog that shows cancel and a settings button instead of confirm.
 * Settings runs the supplied click listener and closes. Cancel notifies the dismiss listener and
 * closes. Choose-row clicks reach this override and match no case.
 */
package com.tallafen.banji.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tallafen.banji.R;

public class PermissionLocationDialog extends PermissionDialog {
    public PermissionLocationDialog(Context context) {
        super(context);
    }

    @BindView(R.id.tv_dialog_permission_settings)
    TextView tvDialogPermissionSettings;

    @Override
    protected void initView() {
        tvTvDialogPermissionCancel.setVisibility(View.VISIBLE);
        tvTvDialogPermissionSure.setVisibility(View.GONE);
        tvDialogPermissionSettings.setVisibility(View.VISIBLE);
    }

    @Override
    @OnClick({R.id.tv_dialog_permission_settings, R.id.tv_tv_dialog_permission_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_permission_settings:
                permissionClick.onClick(view);
                dismiss();
                break;
            case R.id.tv_tv_dialog_permission_cancel:
                // Unlike the base dialog, this has no null check, so the dismiss listener must be
                // set before cancel can be tapped.
                onPermissionDismissListener.onPermissionDismiss();
                dismiss();
                break;
        }
    }
}
