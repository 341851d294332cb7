/*
 * Binds the logistics sheet: it fills the goods RecyclerView field and wires the confirm button to
 * the dialog's no-argument onViewClicked through a debounced listener. unbind clears the stored
 * target first, so a second call throws, then clears the field and detaches the listener.
 */
package com.tallafen.banji.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallafen.banji.R;

public class LogisticsBottomSheetDialog_ViewBinding implements Unbinder {
  private LogisticsBottomSheetDialog target;

  private View viewDetermine;

  public LogisticsBottomSheetDialog_ViewBinding(LogisticsBottomSheetDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public LogisticsBottomSheetDialog_ViewBinding(final LogisticsBottomSheetDialog target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a RecyclerView.
    target.rvDialogLogisticsGoods = Utils.findRequiredViewAsType(source, R.id.rv_dialog_logistics_goods, "field 'rvDialogLogisticsGoods'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_dialog_logistics_determine, "method 'onViewClicked'");
    viewDetermine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target method takes no arguments, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LogisticsBottomSheetDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDialogLogisticsGoods = null;

    viewDetermine.setOnClickListener(null);
    viewDetermine = null;
  }
}
