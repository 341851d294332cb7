/*
 * Binds the dialog's six view fields by id and gives four of them debouncing click listeners that
 * forward to the dialog's click method. It keeps its own references to the clickable views so
 * unbind can detach their listeners. unbind then clears every field and listener, and a second
 * unbind call throws.
 */
package com.tallafen.banji.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bmc.banji.R;

public class CustomEdietDialog_ViewBinding implements Unbinder {
    private CustomEdietDialog target;

    private View viewTvReduce;
    private View viewTvAdd;
    private View viewTvLeft;
    private View viewTvRight;

    public CustomEdietDialog_ViewBinding(CustomEdietDialog target) {
        // Looks views up under the window's decor view, so the dialog's layout must already be set
        // or the required-view lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public CustomEdietDialog_ViewBinding(final CustomEdietDialog target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // findRequiredView throws if the id is absent, naming the field and method in its message.
        View view = Utils.findRequiredView(source, com.tallafen.banji.R.id.tv_reduce, "field 'tvReduce' and method 'click'");
        target.tvReduce = Utils.castView(view, com.tallafen.banji.R.id.tv_reduce, "field 'tvReduce'", TextView.class);
        // Kept so unbind can remove this listener later.
        viewTvReduce = view;
        // The debouncing listener drops further clicks until the main thread re-enables clicks
        // after the current one, so a fast double tap triggers click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.etNum = Utils.findRequiredViewAsType(source, com.tallafen.banji.R.id.et_num, "field 'etNum'", EditText.class);
        view = Utils.findRequiredView(source, com.tallafen.banji.R.id.tv_add, "field 'tvAdd' and method 'click'");
        target.tvAdd = Utils.castView(view, com.tallafen.banji.R.id.tv_add, "field 'tvAdd'", TextView.class);
        viewTvAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'click'");
        target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
        viewTvLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'click'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        viewTvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CustomEdietDialog target = this.target;
        // A second unbind call lands here because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvReduce = null;
        target.etNum = null;
        target.tvAdd = null;
        target.tvLeft = null;
        target.tvRight = null;

        // Clearing the listeners stops the views from keeping the dialog reachable after
        // unbinding.
        viewTvReduce.setOnClickListener(null);
        viewTvReduce = null;
        viewTvAdd.setOnClickListener(null);
        viewTvAdd = null;
        viewTvLeft.setOnClickListener(null);
        viewTvLeft = null;
        viewTvRight.setOnClickListener(null);
        viewTvRight = null;
    }
}
