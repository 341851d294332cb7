/*
 * Full-screen loading dialog with a transparent, undimmed window whose single image view plays the
 * loading drawable through Glide. The layout comes from getDialogLayout, and initView adjusts the
 * window and starts the image load.
 */
package com.tallafen.banji.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tallafen.banji.R;
import com.tallafen.banji.base.BaseCustomDialog;
import com.tallafen.banji.base.Viewable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class MyProgressDialog extends BaseCustomDialog {


    public MyProgressDialog(Context context) {
        super(context);
    }

    public MyProgressDialog(Viewable viewable) {
        super(viewable);
    }

    @Override
    protected void initView() {
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        // A dim amount of zero leaves the screen behind the dialog at full brightness, so only the
        // animation stands out.
        getWindow().setDimAmount(0.00f);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        if (layoutParams != null) {

            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;
            getWindow().setAttributes(layoutParams);
        }
        ImageView imageView = getWindow().findViewById(R.id.iv_loading);
        // The loading0000 drawable is shown while the loading drawable is being fetched, and again
        // if that load fails.
        Glide.with(mContext).load(R.drawable.loading).apply(new RequestOptions().placeholder(R.drawable.loading0000).error(R.drawable.loading0000)).into(imageView);
    }

    @Override
    protected int getDialogLayout() {
        return R.layout.app_dialog_network_progress;
    }
}
