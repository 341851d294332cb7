/*
 * Binds InviteBottomSheetDialog's invite-code and invite-friends buttons. Each is found by id,
 * stored in the dialog and routed to onViewClicked. The dialog reaches the two-argument
 * constructor through ButterKnife.bind with its inflated layout, so the lookups search that view.
 */
package com.tallafen.banji.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallafen.banji.R;

public class InviteBottomSheetDialog_ViewBinding implements Unbinder {
  private InviteBottomSheetDialog target;

  private View tvInvitationCodeBtnView;

  private View icInviteFriendsBtnView;

  public InviteBottomSheetDialog_ViewBinding(InviteBottomSheetDialog target) {
    // Searches under the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public InviteBottomSheetDialog_ViewBinding(final InviteBottomSheetDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent; the description string is used in that error message.
    view = Utils.findRequiredView(source, R.id.tv_invitation_code_btn, "field 'tvInvitationCodeBtn' and method 'onViewClicked'");
    target.tvInvitationCodeBtn = Utils.castView(view, R.id.tv_invitation_code_btn, "field 'tvInvitationCodeBtn'", TextView.class);
    tvInvitationCodeBtnView = view;
    // The debounced listener drops rapid repeat taps, so one double tap does not run the sheet's
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_invite_friends_btn, "field 'icInviteFriendsBtn' and method 'onViewClicked'");
    target.icInviteFriendsBtn = Utils.castView(view, R.id.ic_invite_friends_btn, "field 'icInviteFriendsBtn'", TextView.class);
    icInviteFriendsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InviteBottomSheetDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw at the check above.
    this.target = null;

    target.tvInvitationCodeBtn = null;
    target.icInviteFriendsBtn = null;

    tvInvitationCodeBtnView.setOnClickListener(null);
    tvInvitationCodeBtnView = null;
    icInviteFriendsBtnView.setOnClickListener(null);
    icInviteFriendsBtnView = null;
  }
}
