/*
 * Looks up three views in the given root and gives each a debouncing click listener that calls one
 * handler on the target activity. The one-argument constructor searches the window's decor view,
 * so the content view must already be in place.
 */
package com.tallafen.banji.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallafen.banji.R;

/**
 * Butter Knife binding for the golden egg screen: the activity's @OnClick handlers (my prizes,
 * help, back) on their views; unbind detaches them again.
 */
public final class MarketingGoldenEggActivity_ViewBinding implements Unbinder {
  private MarketingGoldenEggActivity target;

  private View[] views;

  public MarketingGoldenEggActivity_ViewBinding(MarketingGoldenEggActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MarketingGoldenEggActivity_ViewBinding(final MarketingGoldenEggActivity target, View source) {
    this.target = target;
    // findRequiredView throws if an id is missing from the layout, and the string names the
    // handler in that error. Array order fixes the indices used below.
    views = new View[] {
        Utils.findRequiredView(source, R.id.tv_egg_my_prize, "method 'myPrizeClick'"),
        Utils.findRequiredView(source, R.id.tv_egg_activity_help, "method 'activityHelpClick'"),
        Utils.findRequiredView(source, R.id.img_marketing_golden_back, "method 'onBack'")};
    views[0].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myPrizeClick();
      }
    });
    views[1].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activityHelpClick();
      }
    });
    views[2].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    // unbind works once: a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    // Removing the listeners drops their references to the activity.
    for (View v : views) v.setOnClickListener(null);
    views = null;
  }
}
