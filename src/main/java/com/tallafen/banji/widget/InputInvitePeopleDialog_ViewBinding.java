/*
 * Binds InputInvitePeopleDialog to its views. The invite code field is stored in the dialog, while
 * the close icon and bind button have no fields and are kept here only so their click listeners
 * can be removed later. Both clicks go to onViewClicked.
 */
package com.tallafen.banji.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallafen.banji.R;

public class InputInvitePeopleDialog_ViewBinding implements Unbinder {
  private InputInvitePeopleDialog target;

  private View ivMyInviteCloseView;

  private View tvInputInviteBindView;

  public InputInvitePeopleDialog_ViewBinding(InputInvitePeopleDialog target) {
    // Looks views up under the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public InputInvitePeopleDialog_ViewBinding(final InputInvitePeopleDialog target, View source) {
    this.target = target;

    // Throws if the id is missing or the view found is not a ClearEditText.
    target.etInputInviteContent = Utils.findRequiredViewAsType(source, R.id.et_input_invite_content, "field 'etInputInviteContent'", ClearEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_my_invite_close, "method 'onViewClicked'");
    ivMyInviteCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_input_invite_bind, "method 'onViewClicked'");
    tvInputInviteBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InputInvitePeopleDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail the check above.
    this.target = null;

    target.etInputInviteContent = null;

    ivMyInviteCloseView.setOnClickListener(null);
    ivMyInviteCloseView = null;
    // Removing the listeners drops their captured references to the dialog.
    tvInputInviteBindView.setOnClickListener(null);
    tvInputInviteBindView = null;
  }
}
