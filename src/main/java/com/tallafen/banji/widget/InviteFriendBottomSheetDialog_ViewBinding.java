/*
 * Binds InviteFriendBottomSheetDialog's three buttons and its title. Each button is found by id,
 * stored in the dialog and routed to onViewClicked through a debounced listener, while the title
 * is only stored. ButterKnife.bind in the dialog reaches the two-argument constructor with the
 * inflated layout as the search root. unbind clears all four fields and the three listeners, and
 * can run only once.
 */
package com.tallafen.banji.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallafen.banji.R;

public class InviteFriendBottomSheetDialog_ViewBinding implements Unbinder {
  private InviteFriendBottomSheetDialog target;

  private View tvFriendSaveView;

  private View tvFriendLinkView;

  private View tvFriendCancelView;

  public InviteFriendBottomSheetDialog_ViewBinding(InviteFriendBottomSheetDialog target) {
    // Searches under the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public InviteFriendBottomSheetDialog_ViewBinding(final InviteFriendBottomSheetDialog target,
      View source) {
    this.target = target;

    View view;
    // A missing id throws, with the quoted description naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.tv_friend_save, "field 'tvFriendSave' and method 'onViewClicked'");
    target.tvFriendSave = Utils.castView(view, R.id.tv_friend_save, "field 'tvFriendSave'", TextView.class);
    tvFriendSaveView = view;
    // Rapid repeat taps are dropped, so one double tap triggers only one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_friend_link, "field 'tvFriendLink' and method 'onViewClicked'");
    target.tvFriendLink = Utils.castView(view, R.id.tv_friend_link, "field 'tvFriendLink'", TextView.class);
    tvFriendLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_friend_cancel, "field 'tvFriendCancel' and method 'onViewClicked'");
    target.tvFriendCancel = Utils.castView(view, R.id.tv_friend_cancel, "field 'tvFriendCancel'", TextView.class);
    tvFriendCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title has no click handler, so it is only looked up and type-checked, and no view is
    // kept for unbinding.
    target.tvFriendTitle = Utils.findRequiredViewAsType(source, R.id.tv_friend_title, "field 'tvFriendTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteFriendBottomSheetDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw at the check above.
    this.target = null;

    target.tvFriendSave = null;
    target.tvFriendLink = null;
    target.tvFriendCancel = null;
    target.tvFriendTitle = null;

    // Removing the listeners drops their captured references to the dialog.
    tvFriendSaveView.setOnClickListener(null);
    tvFriendSaveView = null;
    tvFriendLinkView.setOnClickListener(null);
    tvFriendLinkView = null;
    tvFriendCancelView.setOnClickListener(null);
    tvFriendCancelView = null;
  }
}
