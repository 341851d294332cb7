/*
 * Dialog that collects an invite code. The bind button hands the field's text to
 * OnBindInviteListener and closes the dialog, and the close icon only closes it.
 */
package com.tallafen.banji.widget;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.tallafen.banji.R;
import com.tallafen.banji.base.BaseCustomDialog;

public class InputInvitePeopleDialog extends BaseCustomDialog {
    protected Context mContext;
    @BindView(R.id.et_input_invite_content)
    ClearEditText etInputInviteContent;
    private OnBindInviteListener bindInviteListener;

    public void setBindInviteListener(OnBindInviteListener bindInviteListener) {
        this.bindInviteListener = bindInviteListener;
    }

    public InputInvitePeopleDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getDialogLayout() {
        return R.layout.app_dialog_input_invite_people;
    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.iv_my_invite_close, R.id.tv_input_invite_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_my_invite_close:
                dismiss();
                break;
            case R.id.tv_input_invite_bind:
                // The text is passed as typed, with no trimming or blank check, so an empty code
                // still reaches the listener; setBindInviteListener has to be called before this
                // button is tapped.
                bindInviteListener.onBindInvite(etInputInviteContent.getText().toString());
                dismiss();
                break;
        }
    }

    public interface OnBindInviteListener {
        void onBindInvite(String inviteCode);
    }
}
