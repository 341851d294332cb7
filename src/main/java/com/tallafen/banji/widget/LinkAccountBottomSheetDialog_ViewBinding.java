/*
 * Binds the link account sheet's SMS, password and cancel buttons. For each id it finds the view,
 * casts it into the dialog's TextView field, keeps the view and attaches a debounced listener that
 * forwards the clicked view to onViewClicked, which tells the buttons apart by id. The
 * one-argument constructor searches the decor view; the dialog itself passes its inflated layout.
 * unbind clears the stored target first, then the dialog's fields, then detaches each listener.
 */
package com.tallafen.banji.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallafen.banji.R;

public class LinkAccountBottomSheetDialog_ViewBinding implements Unbinder {
  private LinkAccountBottomSheetDialog target;

  private View viewSmsBtn;

  private View viewPswBtn;

  private View viewCancelBtn;

  public LinkAccountBottomSheetDialog_ViewBinding(LinkAccountBottomSheetDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public LinkAccountBottomSheetDialog_ViewBinding(final LinkAccountBottomSheetDialog target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing; the text names both the field and the method for that error.
    view = Utils.findRequiredView(source, R.id.tv_link_account_sms_btn, "field 'tvLinkAccountSmsBtn' and method 'onViewClicked'");
    // Throws if the found view is not a TextView.
    target.tvLinkAccountSmsBtn = Utils.castView(view, R.id.tv_link_account_sms_btn, "field 'tvLinkAccountSmsBtn'", TextView.class);
    viewSmsBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Uses the same com.bmc.banji.R id as the dialog's field and switch, so the password click
    // reaches its case.
    view = Utils.findRequiredView(source, com.bmc.banji.R.id.tv_link_account_psw_btn, "field 'tvLinkAccountPswBtn' and method 'onViewClicked'");
    target.tvLinkAccountPswBtn = Utils.castView(view, com.bmc.banji.R.id.tv_link_account_psw_btn, "field 'tvLinkAccountPswBtn'", TextView.class);
    viewPswBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_link_account_cancel_btn, "field 'tvLinkAccountCancelBtn' and method 'onViewClicked'");
    target.tvLinkAccountCancelBtn = Utils.castView(view, R.id.tv_link_account_cancel_btn, "field 'tvLinkAccountCancelBtn'", TextView.class);
    viewCancelBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Kept in a local so the dialog's fields can still be cleared after this.target is nulled.
    LinkAccountBottomSheetDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else, so a second unbind call throws at the check above.
    this.target = null;

    target.tvLinkAccountSmsBtn = null;
    target.tvLinkAccountPswBtn = null;
    target.tvLinkAccountCancelBtn = null;

    viewSmsBtn.setOnClickListener(null);
    viewSmsBtn = null;
    viewPswBtn.setOnClickListener(null);
    viewPswBtn = null;
    viewCancelBtn.setOnClickListener(null);
    viewCancelBtn = null;
  }
}
