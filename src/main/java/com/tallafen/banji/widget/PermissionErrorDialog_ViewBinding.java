/*
 * Binds PermissionErrorDialog. It runs the base binding first for the shared views and clicks,
 * then binds the acknowledge view and wires it to the same virtual onViewClicked.
 */
package com.tallafen.banji.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallafen.banji.R;

public class PermissionErrorDialog_ViewBinding extends PermissionDialog_ViewBinding {
  /**
   * Kept separately from the base binding's private target, so each level can clear and check its
   * own reference.
   */
  private PermissionErrorDialog target;

  private View view2131364560;

  public PermissionErrorDialog_ViewBinding(PermissionErrorDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public PermissionErrorDialog_ViewBinding(final PermissionErrorDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_dialog_permission_know, "field 'tvDialogPermissionKnow' and method 'onViewClicked'");
    target.tvDialogPermissionKnow = Utils.castView(view, R.id.tv_dialog_permission_know, "field 'tvDialogPermissionKnow'", TextView.class);
    view2131364560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PermissionErrorDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogPermissionKnow = null;

    view2131364560.setOnClickListener(null);
    view2131364560 = null;

    super.unbind();
  }
}
