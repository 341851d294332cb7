/*
 * Connects ImageTagEditDialog to its layout. It looks up the name field and both buttons by id,
 * stores them in the dialog's fields, and sends clicks on either button to the dialog's click
 * method. unbind reverses this and can run only once.
 */
package com.tallafen.banji.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallafen.banji.R;

public class ImageTagEditDialog_ViewBinding implements Unbinder {
  private ImageTagEditDialog target;

  private View tvImageTagRightView;

  private View tvImageTagLeftView;

  public ImageTagEditDialog_ViewBinding(ImageTagEditDialog target) {
    // Uses the dialog window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ImageTagEditDialog_ViewBinding(final ImageTagEditDialog target, View source) {
    this.target = target;

    // Required lookups throw if the id is absent, and the quoted text names the field in that
    // error.
    target.etTagName = Utils.findRequiredViewAsType(source, R.id.et_image_tag_name, "field 'etTagName'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_image_tag_right, "field 'tvTagRightBtn' and method 'click'");
    target.tvTagRightBtn = Utils.castView(view, R.id.tv_image_tag_right, "field 'tvTagRightBtn'", TextView.class);
    tvImageTagRightView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_image_tag_left, "field 'tvTagLeftBtn' and method 'click'");
    target.tvTagLeftBtn = Utils.castView(view, R.id.tv_image_tag_left, "field 'tvTagLeftBtn'", TextView.class);
    tvImageTagLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ImageTagEditDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind throw at the check above.
    this.target = null;

    target.etTagName = null;
    target.tvTagRightBtn = null;
    target.tvTagLeftBtn = null;

    tvImageTagRightView.setOnClickListener(null);
    tvImageTagRightView = null;
    tvImageTagLeftView.setOnClickListener(null);
    tvImageTagLeftView = null;
  }
}
