/*
 * Wires PhotoBottomSheetDialog's camera, photo and cancel views to its onViewClicked through
 * debouncing listeners. No fields are assigned, because the dialog declares none. The three views
 * are kept only so unbind can detach their listeners.
 */
package com.tallafen.banji.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallafen.banji.R;

public class PhotoBottomSheetDialog_ViewBinding implements Unbinder {
  private PhotoBottomSheetDialog target;

  private View view2131364119;

  private View view2131365086;

  private View view2131364122;

  public PhotoBottomSheetDialog_ViewBinding(PhotoBottomSheetDialog target) {
    // Searches the window's whole view tree. The dialog's own ButterKnife.bind(this, view) call
    // passes the inflated layout instead.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoBottomSheetDialog_ViewBinding(final PhotoBottomSheetDialog target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the camera view is missing from source.
    view = Utils.findRequiredView(source, R.id.tv_camera, "method 'onViewClicked'");
    view2131364119 = view;
    // Repeat taps in quick succession collapse into one call, so the listener and dismiss are not
    // run twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_photo, "method 'onViewClicked'");
    view2131365086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancle, "method 'onViewClicked'");
    view2131364122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoBottomSheetDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131364119.setOnClickListener(null);
    view2131364119 = null;
    view2131365086.setOnClickListener(null);
    view2131365086 = null;
    view2131364122.setOnClickListener(null);
    view2131364122 = null;
  }
}
