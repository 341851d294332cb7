/*
 * Binds four views of the turntable activity's layout to its click handlers: rotate-go, help,
 * title back and my-prize. The constructor looks up each view in the given root, keeps it in a
 * field and sets a listener that forwards taps to the matching activity method. unbind detaches
 * those listeners, drops every reference and may run only once per binding.
 */
package com.tallafen.banji.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallafen.banji.R;

public final class MarketingTurntableActivity_ViewBinding implements Unbinder {
  private MarketingTurntableActivity target;

  private View rotateGoView;

  private View helpBtnView;

  private View backView;

  private View prizeBtnView;

  public MarketingTurntableActivity_ViewBinding(MarketingTurntableActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MarketingTurntableActivity_ViewBinding(final MarketingTurntableActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the root; the quoted text only names the
    // handler in that error.
    view = Utils.findRequiredView(source, R.id.iv_rotate_go, "method 'onRotateGo'");
    rotateGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRotateGo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_turntable_activity_help_btn, "method 'activityHelpClick'");
    helpBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activityHelpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_turntable_main_title_back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_turntable_prize_btn, "method 'myPrizeClick'");
    prizeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myPrizeClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    rotateGoView.setOnClickListener(null);
    rotateGoView = null;
    helpBtnView.setOnClickListener(null);
    helpBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
    prizeBtnView.setOnClickListener(null);
    prizeBtnView = null;
  }
}
