/*
 * Shows a permission prompt with a title, body text, an optional toggleable "choose" row and
 * cancel/confirm buttons. Callers construct it, then set the texts, the confirm click listener and
 * the dismiss listener. Every bound click goes through onViewClicked. A choose click flips
 * isChoose and swaps the row's icon. Cancel notifies the dismiss listener and closes. Confirm runs
 * permissionClick, saves isChoose under "LOCATION_PERMISSION_CHOOSE" in preferences, then closes.
 * Subclasses reuse the same layout and views, override initView to show or hide buttons, and
 * override onViewClicked.
 */
package com.tallafen.banji.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tallafen.banji.R;
import com.tallafen.banji.base.BaseCustomDialog;
import com.tallafen.banji.listener.OnPermissionDismissListener;
import com.tallafen.banji.utils.SharePreferencesUtil;

/**
 * describe:权限提示对话框
 */
public class PermissionDialog extends BaseCustomDialog {


    @BindView(R.id.tv_dialog_permission_title)
    TextView tvDialogPermissionTitle;
    @BindView(R.id.tv_dialog_permission_content)
    TextView tvDialogPermissionContent;
    @BindView(R.id.tv_dialog_permission_choose)
    TextView tvDialogPermissionChoose;
    @BindView(R.id.tv_tv_dialog_permission_cancel)
    TextView tvTvDialogPermissionCancel;
    @BindView(R.id.tv_tv_dialog_permission_sure)
    TextView tvTvDialogPermissionSure;
    /**
     * Run on confirm with no null check, so it must be set before the confirm button can be
     * tapped.
     */
    protected View.OnClickListener permissionClick;
    protected OnPermissionDismissListener onPermissionDismissListener;
    protected Context mContext;
    /**
     * Starts false for each new dialog, flips on every choose-row click, and is only persisted
     * when confirm is tapped.
     */
    protected boolean isChoose;

    public PermissionDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getDialogLayout() {
        return R.layout.app_dialog_permission_sure;
    }

    /**
     * Needs the views already bound; on an unbound field the setText call would throw.
     */
    public void setPermissionTitle(String title) {
        tvDialogPermissionTitle.setText(title);
    }

    public void setPermissionContent(String content) {
        tvDialogPermissionContent.setText(content);
    }

    public void setPermissionClick(View.OnClickListener permissionClick) {
        this.permissionClick = permissionClick;
    }

    @Override
    protected void initView() {

    }

    public void setOnPermissionDismissListener(OnPermissionDismissListener onPermissionDismissListener) {
        this.onPermissionDismissListener = onPermissionDismissListener;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChooseVisibility(boolean chooseVisibility) {
        // GONE removes the row from the layout rather than leaving empty space.
        tvDialogPermissionChoose.setVisibility(chooseVisibility ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.tv_dialog_permission_choose, R.id.tv_tv_dialog_permission_cancel, R.id.tv_tv_dialog_permission_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_permission_choose:
                // Two taps return the flag to its starting value, so the saved value depends on an
                // odd or even number of taps.
                isChoose = !isChoose;
                Drawable drawable = mContext.getResources().getDrawable(isChoose ? R.mipmap.ic_location_choose : R.mipmap.ic_location_unchoose);
                // Replaces only the left drawable, sized to the drawable's own dimensions; top,
                // right and bottom are cleared.
                tvDialogPermissionChoose.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                break;
            case R.id.tv_tv_dialog_permission_cancel:
                // Without a listener, cancel still closes the dialog.
                if (onPermissionDismissListener != null) {
                    onPermissionDismissListener.onPermissionDismiss();
                }
                dismiss();
                break;
            case R.id.tv_tv_dialog_permission_sure:
                // The listener runs before the preference is written and before dismissal, so it
                // still sees the dialog open. For example, after one choose tap, true is stored.
                permissionClick.onClick(view);
                SharePreferencesUtil.putBoolean(mContext, "LOCATION_PERMISSION_CHOOSE", isChoose);
                dismiss();
                break;
        }
    }


}
