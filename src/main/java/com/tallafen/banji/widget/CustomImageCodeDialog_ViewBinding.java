/*
 * Binds the captcha dialog's fields to its views and sends clicks on the code image, cancel and
 * confirm to target.onViewClicked through one shared listener. unbind undoes all of this and can
 * run once. The three clickable views are kept in fields so that unbind can remove their
 * listeners.
 */
package com.tallafen.banji.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallafen.banji.R;

/**
 * Butterknife binding: looks up the captcha dialog's views and routes the cancel, confirm and image
 * clicks to onViewClicked().
 */
public class CustomImageCodeDialog_ViewBinding implements Unbinder {
    private CustomImageCodeDialog target;

    private View viewIvCode;
    private View viewTvCancle;
    private View viewTvSure;

    public CustomImageCodeDialog_ViewBinding(CustomImageCodeDialog target) {
        // Searches from the dialog window's decor view, which contains every view of the dialog.
        this(target, target.getWindow().getDecorView());
    }

    public CustomImageCodeDialog_ViewBinding(final CustomImageCodeDialog target, View source) {
        this.target = target;

        // Butterknife's debouncing listener ignores further clicks until the main thread has run
        // again after one click is handled.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        };
        // The findRequired calls throw IllegalStateException naming the quoted field when an id is
        // missing or has the wrong type, so a layout without one of these views fails here rather
        // than later.
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_dialog_image_code, "field 'etCode'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.iv_dialog_image_code, "field 'ivCode' and method 'onViewClicked'");
        target.ivCode = Utils.castView(view, R.id.iv_dialog_image_code, "field 'ivCode'", ImageView.class);
        viewIvCode = view;
        view.setOnClickListener(click);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.dialog_code_error_text, "field 'tvError'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_dialog_make_sure_cancle, "field 'tvCancle' and method 'onViewClicked'");
        target.tvCancle = Utils.castView(view, R.id.tv_dialog_make_sure_cancle, "field 'tvCancle'", TextView.class);
        viewTvCancle = view;
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, com.bmc.banji.R.id.tv_dialog_make_sure_sure, "field 'tvSure' and method 'onViewClicked'");
        target.tvSure = Utils.castView(view, com.bmc.banji.R.id.tv_dialog_make_sure_sure, "field 'tvSure'", TextView.class);
        viewTvSure = view;
        view.setOnClickListener(click);
    }

    @Override
    public void unbind() {
        CustomImageCodeDialog target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etCode = null;
        target.ivCode = null;
        target.tvError = null;
        target.tvCancle = null;
        target.tvSure = null;

        // Removing the listeners drops the views' reference to the dialog.
        viewIvCode.setOnClickListener(null);
        viewIvCode = null;
        viewTvCancle.setOnClickListener(null);
        viewTvCancle = null;
        viewTvSure.setOnClickListener(null);
        viewTvSure = null;
    }
}
