/*
 * Variant of the permission dialog that hides cancel and confirm and shows one acknowledge button.
 * That button runs the supplied click listener and closes the dialog.
 */
package com.tallafen.banji.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tallafen.banji.R;

public class PermissionErrorDialog extends PermissionDialog {
    public PermissionErrorDialog(Context context) {
        super(context);
    }

    @BindView(R.id.tv_dialog_permission_know)
    TextView tvDialogPermissionKnow;

    @Override
    protected void initView() {
        // Runs from the base dialog's setup, after the views are bound.
        tvDialogPermissionKnow.setVisibility(View.VISIBLE);
        tvTvDialogPermissionCancel.setVisibility(View.GONE);
        tvTvDialogPermissionSure.setVisibility(View.GONE);
    }

    @Override
    @OnClick(R.id.tv_dialog_permission_know)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_permission_know:
                permissionClick.onClick(view);
                dismiss();
                break;
        }
    }
}
