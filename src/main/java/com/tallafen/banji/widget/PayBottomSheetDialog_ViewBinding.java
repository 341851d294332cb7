/*
 * Generated ButterKnife binder for the payment sheet. It looks up the three check icons and the
 * store-option row as fields. It also attaches a click listener to each of five views, and that
 * listener forwards the clicked view to onViewClicked, where the view's id selects the action. The
 * clickable views are kept in fields so that unbind can detach their listeners and drop every
 * reference after clearing the sheet's fields.
 */
package com.tallafen.banji.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallafen.banji.R;

public class PayBottomSheetDialog_ViewBinding implements Unbinder {
    private PayBottomSheetDialog target;

    private View view7f0a05af;
    private View view7f0a05ae;
    private View view7f0a05b0;
    private View view7f0a0cd0;
    private View view7f0a04b7;

    public PayBottomSheetDialog_ViewBinding(PayBottomSheetDialog target) {
        // Searches from the dialog window's decor view, so the content view must already be set.
        // PayBottomSheetDialog itself binds against its inflated view, which goes through the
        // two-argument constructor.
        this(target, target.getWindow().getDecorView());
    }

    public PayBottomSheetDialog_ViewBinding(final PayBottomSheetDialog target, View source) {
        this.target = target;

        View view;
        target.payWxImage = Utils.findRequiredViewAsType(source, R.id.iv_pay_wx_image, "field 'payWxImage'", ImageView.class);
        target.payAlImage = Utils.findRequiredViewAsType(source, R.id.iv_pay_al_image, "field 'payAlImage'", ImageView.class);
        target.payOfflineImage = Utils.findRequiredViewAsType(source, R.id.iv_pay_offline_image, "field 'payOfflineImage'", ImageView.class);
        // The store-option row is both a field and a click target, so it is looked up once and
        // then cast. A missing id or a wrong type fails with an exception naming the field.
        view = Utils.findRequiredView(source, R.id.ll_pay_offline_layout, "field 'payOfflineLayout' and method 'onViewClicked'");
        target.payOfflineLayout = Utils.castView(view, R.id.ll_pay_offline_layout, "field 'payOfflineLayout'", LinearLayout.class);
        view7f0a05af = view;
        // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a
        // double tap on the order button reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_pay_wx_layout, "method 'onViewClicked'");
        view7f0a05b0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_pay_al_layout, "method 'onViewClicked'");
        view7f0a05ae = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pay_order_btn, "method 'onViewClicked'");
        view7f0a0cd0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pay_delete_btn, "method 'onViewClicked'");
        view7f0a04b7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PayBottomSheetDialog target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.payWxImage = null;
        target.payAlImage = null;
        target.payOfflineImage = null;
        target.payOfflineLayout = null;

        // Listeners are removed so the views no longer reference the sheet through the anonymous
        // handlers.
        view7f0a05af.setOnClickListener(null);
        view7f0a05af = null;
        view7f0a05b0.setOnClickListener(null);
        view7f0a05b0 = null;
        view7f0a05ae.setOnClickListener(null);
        view7f0a05ae = null;
        view7f0a0cd0.setOnClickListener(null);
        view7f0a0cd0 = null;
        view7f0a04b7.setOnClickListener(null);
        view7f0a04b7 = null;
    }
}
