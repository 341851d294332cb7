/*
 * Connects the invite poster dialog's close and save views to its onViewClicked through debounced
 * listeners, and keeps both views so unbind can detach them. The one-argument constructor searches
 * the dialog's decor view, so the dialog's content must already be set.
 */
package com.tallafen.banji.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallafen.banji.R;

public class InviteFriendPosterDialog_ViewBinding implements Unbinder {
  private InviteFriendPosterDialog target;

  private View viewFriendPosterClose;

  private View viewInviteFriendSave;

  public InviteFriendPosterDialog_ViewBinding(InviteFriendPosterDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteFriendPosterDialog_ViewBinding(final InviteFriendPosterDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent; the text only names the method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_friend_poster_close, "method 'onViewClicked'");
    viewFriendPosterClose = view;
    // Debouncing drops a second click that arrives right after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_friend_save, "method 'onViewClicked'");
    viewInviteFriendSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared first, so a second unbind call ends up here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewFriendPosterClose.setOnClickListener(null);
    viewFriendPosterClose = null;
    viewInviteFriendSave.setOnClickListener(null);
    viewInviteFriendSave = null;
  }
}
