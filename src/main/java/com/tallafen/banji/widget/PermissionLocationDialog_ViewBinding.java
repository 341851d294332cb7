/*
 * Binds PermissionLocationDialog. It runs the base binding first, then binds the settings view and
 * attaches a second listener to the cancel view. Both listeners route into the dialog's overridden
 * onViewClicked.
 */
package com.tallafen.banji.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallafen.banji.R;

public class PermissionLocationDialog_ViewBinding extends PermissionDialog_ViewBinding {
  private PermissionLocationDialog target;

  private View view2131364561;

  /**
   * A separate field from the base binding's private one with the same name; both refer to the
   * same cancel view.
   */
  private View view2131365412;

  public PermissionLocationDialog_ViewBinding(PermissionLocationDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public PermissionLocationDialog_ViewBinding(final PermissionLocationDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_dialog_permission_settings, "field 'tvDialogPermissionSettings' and method 'onViewClicked'");
    target.tvDialogPermissionSettings = Utils.castView(view, R.id.tv_dialog_permission_settings, "field 'tvDialogPermissionSettings'", TextView.class);
    view2131364561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description names only the method because the base binding already assigned the cancel
    // field.
    view = Utils.findRequiredView(source, R.id.tv_tv_dialog_permission_cancel, "method 'onViewClicked'");
    view2131365412 = view;
    // Replaces the listener the base binding set on this view, so only this one is active; both
    // forward to the same method anyway.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PermissionLocationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogPermissionSettings = null;

    view2131364561.setOnClickListener(null);
    view2131364561 = null;
    view2131365412.setOnClickListener(null);
    view2131365412 = null;

    super.unbind();
  }
}
