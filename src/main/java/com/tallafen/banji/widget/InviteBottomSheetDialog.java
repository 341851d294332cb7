/*
 * Bottom sheet offering two invite options: showing the caller's invite code and inviting friends.
 * The constructor builds and binds the layout at once, and each option calls OnInviteListener and
 * then closes the sheet.
 */
package com.tallafen.banji.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallafen.banji.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class InviteBottomSheetDialog extends BottomSheetDialog {
    private Context mContext;
    private LayoutInflater layoutInflater;

    @BindView(R.id.tv_invitation_code_btn)
    TextView tvInvitationCodeBtn;
    @BindView(R.id.ic_invite_friends_btn)
    TextView icInviteFriendsBtn;
    private String inviteCode;
    private OnInviteListener inviteListener;

    public void setInviteListener(OnInviteListener inviteListener) {
        this.inviteListener = inviteListener;
    }

    public InviteBottomSheetDialog(Context context, String inviteCode) {
        super(context);
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        this.inviteCode = inviteCode;
        initView();
        initData();
    }

    private void initView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.app_bottom_sheet_inative_layout, null);
        // Binding before setContentView works because the lookups search the inflated view, not
        // the window.
        ButterKnife.bind(this, inflate);
        setContentView(inflate);
        // The design_bottom_sheet container exists only after setContentView, so this lookup has
        // to follow it; making it transparent lets the layout's own background show.
        View bottomSheet = getWindow().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundResource(android.R.color.transparent);

        // The code given to the constructor is used both as the button label and as the value sent
        // to onInviteCode.
        tvInvitationCodeBtn.setText(inviteCode);
    }

    private void initData() {
    }


    @OnClick({R.id.ic_invite_friends_btn, R.id.tv_invitation_code_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_invitation_code_btn:
                // setInviteListener has to be called before either option is tapped.
                inviteListener.onInviteCode(inviteCode);
                dismiss();
                break;
            case R.id.ic_invite_friends_btn:
                inviteListener.onInviteFriend();
                dismiss();
                break;
        }
    }

    public interface OnInviteListener {
        void onInviteCode(String invitationCode);

        void onInviteFriend();
    }
}
