/*
 * Butter Knife binding for PermissionDialog. It finds the five text views in a source view,
 * assigns them to the dialog's fields, and wires the choose, cancel and confirm views to the
 * dialog's onViewClicked through debouncing click listeners. The three clickable views are kept so
 * unbind can detach their listeners. Subclass bindings run this constructor first and this unbind
 * last.
 */
package com.tallafen.banji.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallafen.banji.R;

public class PermissionDialog_ViewBinding implements Unbinder {
  private PermissionDialog target;

  private View view2131364558;

  private View view2131365412;

  private View view2131365413;

  public PermissionDialog_ViewBinding(PermissionDialog target) {
    // Searches the dialog window's whole view tree, so the content must already be in the window
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PermissionDialog_ViewBinding(final PermissionDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing from source or
    // the view is not a TextView.
    target.tvDialogPermissionTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_permission_title, "field 'tvDialogPermissionTitle'", TextView.class);
    target.tvDialogPermissionContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_permission_content, "field 'tvDialogPermissionContent'", TextView.class);
    // One lookup serves both the field and the click wiring; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.tv_dialog_permission_choose, "field 'tvDialogPermissionChoose' and method 'onViewClicked'");
    target.tvDialogPermissionChoose = Utils.castView(view, R.id.tv_dialog_permission_choose, "field 'tvDialogPermissionChoose'", TextView.class);
    view2131364558 = view;
    // The debouncing listener collapses rapid repeat taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The call dispatches virtually, so for a subclass dialog these clicks reach the
        // subclass's override, which may not handle this id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tv_dialog_permission_cancel, "field 'tvTvDialogPermissionCancel' and method 'onViewClicked'");
    target.tvTvDialogPermissionCancel = Utils.castView(view, R.id.tv_tv_dialog_permission_cancel, "field 'tvTvDialogPermissionCancel'", TextView.class);
    view2131365412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tv_dialog_permission_sure, "field 'tvTvDialogPermissionSure' and method 'onViewClicked'");
    target.tvTvDialogPermissionSure = Utils.castView(view, R.id.tv_tv_dialog_permission_sure, "field 'tvTvDialogPermissionSure'", TextView.class);
    view2131365413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PermissionDialog target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogPermissionTitle = null;
    target.tvDialogPermissionContent = null;
    target.tvDialogPermissionChoose = null;
    target.tvTvDialogPermissionCancel = null;
    target.tvTvDialogPermissionSure = null;

    // Detaching the listeners drops their references to the dialog, so the views no longer keep it
    // reachable.
    view2131364558.setOnClickListener(null);
    view2131364558 = null;
    view2131365412.setOnClickListener(null);
    view2131365412 = null;
    view2131365413.setOnClickListener(null);
    view2131365413 = null;
  }
}
