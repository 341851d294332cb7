/*
 * Bottom sheet with camera, photo and cancel choices. The constructor inflates the layout, binds
 * clicks to onViewClicked, installs the content and clears the sheet container's background.
 * Camera and photo call the matching OnPhotoDialogListener method, then close the sheet; cancel
 * only closes it.
 */
package com.tallafen.banji.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallafen.banji.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PhotoBottomSheetDialog extends BottomSheetDialog {

    private Context mContext;
    private LayoutInflater layoutInflater;

    private OnPhotoDialogListener photoDialogListener;

    public void setPhotoDialogListener(OnPhotoDialogListener photoDialogListener) {
        this.photoDialogListener = photoDialogListener;
    }

    public PhotoBottomSheetDialog(Context context) {
        super(context);
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        initView();
        initData();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.app_bottom_sheet_photo_select, null);
        // Binds against the inflated view itself, so the binding works before the view is attached
        // to the window.
        ButterKnife.bind(this,view);
        setContentView(view);
        // The container with this id is created when setContentView wraps the content, so this
        // must come after it. Clearing its background lets the layout's own background show.
        getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
    }

    private void initData() {

    }

    @OnClick({R.id.tv_camera, R.id.tv_photo, R.id.tv_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_camera:
                // No null check, so the listener must be set before camera or photo can be tapped;
                // cancel works without one.
                photoDialogListener.onCamera();
                dismiss();
                break;
            case R.id.tv_photo:
                photoDialogListener.onPhoto();
                dismiss();
                break;
            case R.id.tv_cancle:
                dismiss();
                break;
        }
    }

    /**
     * Receives the user's choice; each method runs just before the sheet closes.
     */
    public interface OnPhotoDialogListener {
        public void onCamera();

        public void onPhoto();
    }
}
