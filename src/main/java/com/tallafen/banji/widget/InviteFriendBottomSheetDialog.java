/*
 * Bottom sheet for sharing an invitation with friends, with save, link and cancel actions and a
 * title that can be set. The layout is built and bound in the constructor, so setShareTitle and
 * the buttons work right after construction. Save and link notify OnInviteFriendListener and close
 * the sheet; cancel only closes it.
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

public class InviteFriendBottomSheetDialog extends BottomSheetDialog {
    private Context mContext;
    private LayoutInflater layoutInflater;

    @BindView(R.id.tv_friend_save)
    TextView tvFriendSave;
    @BindView(R.id.tv_friend_link)
    TextView tvFriendLink;
    @BindView(R.id.tv_friend_cancel)
    TextView tvFriendCancel;
    @BindView(R.id.tv_friend_title)
    TextView tvFriendTitle;

    private OnInviteFriendListener inviteFriendListener;

    public void setInviteFriendListener(OnInviteFriendListener inviteFriendListener) {
        this.inviteFriendListener = inviteFriendListener;
    }

    public InviteFriendBottomSheetDialog(Context context) {
        super(context);
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        initView();
        initData();
    }

    private void initView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.app_bottom_sheet_inative_frient_layout, null);
        // Binds against the inflated view before it becomes the content, so the bound fields are
        // ready before setContentView.
        ButterKnife.bind(this, inflate);
        setContentView(inflate);
        // The sheet container exists only after setContentView; clearing its background lets the
        // layout's own background show.
        View bottomSheet = getWindow().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundResource(android.R.color.transparent);
    }


    public void setShareTitle(String title) {
        tvFriendTitle.setText(title);
    }

    private void initData() {
    }


    @OnClick({R.id.tv_friend_save, R.id.tv_friend_link, R.id.tv_friend_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_friend_save:
                // A listener has to be set before save or link is tapped; cancel does not use it.
                inviteFriendListener.onFriendSave();
                dismiss();
                break;
            case R.id.tv_friend_link:
                inviteFriendListener.onFriendLink();
                dismiss();
                break;
            case R.id.tv_friend_cancel:
                dismiss();
                break;
        }
    }

    public interface OnInviteFriendListener {
        void onFriendSave();

        void onFriendLink();

    }
}
