/*
 * Builds a full-screen invite poster dialog. The constructor inflates the layout and keeps four
 * views: the poster area to capture, the QR image, the invite code text and the background image.
 * It then sets the content and binds the close and save clicks to onViewClicked. initView draws a
 * QR code of the invite page address carrying the stored user id and sets the poster background.
 * setInviteCode fills the code text at any time after construction. Save hands the poster area to
 * the listener, so setOnInviteFriendPosterListener is expected to have been called first.
 */
package com.tallafen.banji.widget;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallafen.banji.R;
import com.tallafen.banji.base.Viewable;
import com.tallafen.banji.common.PackagingConfiguration;
import com.tallafen.banji.help.APPSettingsHelper;
import com.tallafen.banji.utils.SharePreferencesUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class InviteFriendPosterDialog extends Dialog {

    protected Viewable mContext;
    /**
     * Called on save with no null check, so it has to be set before that button can be tapped.
     */
    private onInviteFriendPosterListener onInviteFriendPosterListener;
    /**
     * Only the cl_friend_main subtree, not the whole dialog, is handed to the listener, so
     * anything outside it stays out of the saved image.
     */
    private View captureView;//截图的View
    private ImageView imageViewQr;//邀请好友的qr图片
    private TextView inviteFriendCode;//邀请好友的邀请码
    private ImageView friendPosterImage;//邀请好友的海报图片

    public void setOnInviteFriendPosterListener(InviteFriendPosterDialog.onInviteFriendPosterListener onInviteFriendPosterListener) {
        this.onInviteFriendPosterListener = onInviteFriendPosterListener;
    }

    public InviteFriendPosterDialog(Viewable context) {

        super(context.getTargetActivity(), R.style.corners_dialog);

        mContext = context;

        // Inflated with no parent; it becomes the window content later through setContentView.
        final View currentView = LayoutInflater.from(context.getTargetActivity()).inflate(R.layout.app_dialog_invite_friend_poster, null, false);

        captureView = currentView.findViewById(R.id.cl_friend_main);

        imageViewQr = (ImageView) currentView.findViewById(R.id.iv_invite_friend_qr);
        inviteFriendCode = (TextView) currentView.findViewById(R.id.tv_invite_friend_code);
        friendPosterImage = (ImageView) currentView.findViewById(R.id.iv_friend_poster);

        // The Viewable applies its typeface to the invite code text before any code is set.
        mContext.setTypeFace(inviteFriendCode);

        ((ConstraintLayout) currentView.findViewById(R.id.cl_invite_friend_poster)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the outer container closes the dialog; the close and save
                // views have their own handlers and take their own taps.
                dismiss();
            }
        });

        setContentView(currentView);

        setCancelable(true);

        setCanceledOnTouchOutside(true);

        // The binding looks up the close and save ids in the window's decor view, so it must run
        // after setContentView or the required views are not found and binding throws.
        ButterKnife.bind(this);

        // Set after the content so the window fills the screen instead of wrapping the poster.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        initView();
    }

    //初始化View的其它控件
    protected void initView() {
        //邀请码的二维码生成
        Bitmap inviteCodeQr = CodeUtils.createImage(PackagingConfiguration.getH5InviteFriends()+"?user_id="+ SharePreferencesUtil.getString(mContext.getTargetActivity(), "USER_USER_ID"), 400, 400, null);
        // Encodes the H5 invite address plus "?user_id=" and the id stored under USER_USER_ID as a
        // 400 by 400 bitmap.
        imageViewQr.setImageBitmap(inviteCodeQr);
        friendPosterImage.setImageResource(APPSettingsHelper.INSTANCE.getFriendPosterBg());
    }

    //设置邀请码
    public void setInviteCode(String code) {
        inviteFriendCode.setText(code);
    }

    /**
     * The generated binding wires both ids here through debounced listeners.
     */
    @OnClick({R.id.iv_friend_poster_close, R.id.tv_invite_friend_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_friend_poster_close://关闭
                dismiss();
                break;
            case R.id.tv_invite_friend_save://保存
                // The dialog stays open after save; only close or a tap outside the poster
                // dismisses it.
                onInviteFriendPosterListener.onInviteFriend(captureView);
                break;
        }
    }

    /**
     * Receives the poster view whose content is to be saved.
     */
    public interface onInviteFriendPosterListener {
        void onInviteFriend(View view);
    }

}
