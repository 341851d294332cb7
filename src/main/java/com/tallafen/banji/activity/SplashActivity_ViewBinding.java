/*
 * Assigns the splash activity's four view fields from its layout, and clears them again on unbind.
 */
package com.tallafen.banji.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallafen.banji.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class.
    target.ivSplash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'ivSplash'", ImageView.class);
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    target.ivSplashLogo = Utils.findRequiredViewAsType(source, R.id.iv_splash_logo, "field 'ivSplashLogo'", ImageView.class);
    target.ivSplashFont = Utils.findRequiredViewAsType(source, R.id.iv_splash_font, "field 'ivSplashFont'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // Unbinding twice throws, since target is cleared on the first call; the local copy lets the
    // fields be nulled after that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSplash = null;
    target.tvSkip = null;
    target.ivSplashLogo = null;
    target.ivSplashFont = null;
  }
}
