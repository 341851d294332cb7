/*
 * Wires click handling for two views in a BaseSearchFragment layout and removes it again. The
 * constructor finds the search button and the delete icon in the given root view and sends both
 * clicks to the fragment's onViewClicked. unbind detaches both listeners and drops every
 * reference, so that neither the views nor the fragment are held.
 */
package com.tallafen.banji.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallafen.banji.R;

public class BaseSearchFragment_ViewBinding implements Unbinder {
  private BaseSearchFragment target;

  private View view7f0902ef;

  private View view7f09021b;

  public BaseSearchFragment_ViewBinding(final BaseSearchFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_search_btn, "method 'onViewClicked'");
    view7f0902ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
    view7f09021b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared on the first call, so a second unbind fails here instead of calling
    // setOnClickListener on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0902ef.setOnClickListener(null);
    view7f0902ef = null;
    view7f09021b.setOnClickListener(null);
    view7f09021b = null;
  }
}
