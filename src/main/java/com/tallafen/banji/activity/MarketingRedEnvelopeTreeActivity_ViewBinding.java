/*
 * Looks up five views in the given root and gives each a debouncing click listener that calls one
 * handler on the target activity. The one-argument constructor searches the window's decor view,
 * so the content view must already be set. unbind may be called at most once.
 */
package com.tallafen.banji.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallafen.banji.R;

/**
 * Butter Knife binding for the red-envelope tree screen: the activity's @OnClick handlers (help,
 * back, the activity's prizes, my prizes, the tree) on their views; unbind detaches them again.
 */
public final class MarketingRedEnvelopeTreeActivity_ViewBinding implements Unbinder {
  private MarketingRedEnvelopeTreeActivity target;

  private View[] views;

  public MarketingRedEnvelopeTreeActivity_ViewBinding(MarketingRedEnvelopeTreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MarketingRedEnvelopeTreeActivity_ViewBinding(final MarketingRedEnvelopeTreeActivity target, View source) {
    this.target = target;
    // Array order fixes the indices below: 0 help, 1 back, 2 my prize, 3 prize list, 4 the tree.
    // findRequiredView throws if an id is missing and names the handler from the string.
    views = new View[] {
        Utils.findRequiredView(source, R.id.tv_marketing_activity_help, "method 'activityHelpClick'"),
        Utils.findRequiredView(source, R.id.iv_marketing_back, "method 'onBack'"),
        Utils.findRequiredView(source, R.id.tv_my_prize, "method 'myPrizeClick'"),
        Utils.findRequiredView(source, R.id.tv_my_prize_list, "method 'myPrizeListClick'"),
        Utils.findRequiredView(source, R.id.iv_red_envelope_tree, "method 'onRedEnvelopeTree'")};
    views[0].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activityHelpClick();
      }
    });
    views[1].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    views[2].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myPrizeClick();
      }
    });
    views[3].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myPrizeListClick();
      }
    });
    views[4].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRedEnvelopeTree();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    // Removing the listeners drops their references to the activity.
    for (View v : views) v.setOnClickListener(null);
    views = null;
  }
}
