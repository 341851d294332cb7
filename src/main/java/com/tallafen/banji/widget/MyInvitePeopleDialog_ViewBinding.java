/*
 * Generated ButterKnife binder that finds the dialog's text view and close icon in a view tree and
 * routes the icon's clicks to onViewClicked. unbind releases both, so the dialog no longer holds
 * the views.
 */
package com.tallafen.banji.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallafen.banji.R;

public class MyInvitePeopleDialog_ViewBinding implements Unbinder {
    private MyInvitePeopleDialog target;

    private View view7f0a0498;

    public MyInvitePeopleDialog_ViewBinding(MyInvitePeopleDialog target) {
        // Uses the dialog window's decor view as the search root, so the layout must already be
        // set on the window.
        this(target, target.getWindow().getDecorView());
    }

    public MyInvitePeopleDialog_ViewBinding(final MyInvitePeopleDialog target, View source) {
        this.target = target;

        View view;
        target.tvMyInviteContent = Utils.findRequiredViewAsType(source, R.id.tv_my_invite_content, "field 'tvMyInviteContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_my_invite_close, "method 'onViewClicked'");
        view7f0a0498 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MyInvitePeopleDialog target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMyInviteContent = null;

        view7f0a0498.setOnClickListener(null);
        view7f0a0498 = null;
    }
}
