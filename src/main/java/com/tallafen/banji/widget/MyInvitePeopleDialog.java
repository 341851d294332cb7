/*
 * Shows who invited the user in a dialog whose layout comes from getDialogLayout.
 * setTvMyInviteContent fills the single text view with the inviter's nickname and a masked phone
 * number, and the close icon's click, wired by the generated binding class, dismisses the dialog.
 */
package com.tallafen.banji.widget;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tallafen.banji.R;
import com.tallafen.banji.base.BaseCustomDialog;
import com.tallafen.banji.bean.InviterInfo;

/**
 * 显示邀请人信息的弹框
 */
public class MyInvitePeopleDialog extends BaseCustomDialog {


    @BindView(R.id.tv_my_invite_content)
    TextView tvMyInviteContent;
    protected Context mContext;

    public MyInvitePeopleDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public MyInvitePeopleDialog(Context mContext, String nickName) {
        super(mContext);
        this.mContext = mContext;
        tvMyInviteContent.setText(nickName);
    }

    public void setTvMyInviteContent(InviterInfo nickName) {
        StringBuilder stringBuilder = new StringBuilder(nickName.getPhone());
            // 手机号中间四位打码
            if (stringBuilder.length() >= 11) {

                // The phone is masked only when it has at least 11 characters, and then characters
                // 3 to 6 are replaced: "12345678901" becomes "123****8901". Shorter values are
                // shown unchanged.
                stringBuilder = stringBuilder.replace(3, 7, "****");

            }
        tvMyInviteContent.setText(nickName.getNick_name() + "(" + stringBuilder + ")");
    }

    @Override
    protected int getDialogLayout() {
        return R.layout.app_dialog_my_invite_people;
    }

    @Override
    protected void initView() {

    }

    @OnClick(R.id.iv_my_invite_close)
    public void onViewClicked() {
        dismiss();
    }
}
