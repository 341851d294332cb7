/*
 * Binds PhoneListDialog's title, cancel and list views by id without wiring any clicks, since the
 * dialog sets its own listeners in initView. unbind nulls the three fields and throws if it is
 * called again.
 */
package com.tallafen.banji.widget;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bmc.banji.R;

public class PhoneListDialog_ViewBinding implements Unbinder {
  private PhoneListDialog target;

  public PhoneListDialog_ViewBinding(PhoneListDialog target) {
    // Looks the views up in the dialog window's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public PhoneListDialog_ViewBinding(PhoneListDialog target, View source) {
    this.target = target;

    // Fails with the quoted description if a view is missing or has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // This id comes from com.tallafen.banji.R, the others from the imported com.bmc.banji.R, matching
    // the dialog.
    target.tvCancel = Utils.findRequiredViewAsType(source, com.tallafen.banji.R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PhoneListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCancel = null;
    target.rvList = null;
  }
}
