/*
 * Shows an image-code dialog: loadImageCode draws a given bitmap, the user types the code and taps
 * sure, and the text goes to OnImageCodeFinish. Tapping the image asks the listener for a new
 * image. Cancel just dismisses, and setImageCodeError reveals the error text.
 */
package com.tallafen.banji.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tallafen.banji.R;
import com.tallafen.banji.base.BaseCustomDialog;
import com.tallafen.banji.utils.StringUtil;
import com.tallafen.banji.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class CustomImageCodeDialog extends BaseCustomDialog {
    @BindView(R.id.et_dialog_image_code)
    EditText etCode;
    @BindView(R.id.iv_dialog_image_code)
    ImageView ivCode;
    @BindView(R.id.dialog_code_error_text)
    TextView tvError;
    @BindView(R.id.tv_dialog_make_sure_cancle)
    TextView tvCancle;
    @BindView(com.bmc.banji.R.id.tv_dialog_make_sure_sure)
    TextView tvSure;
    private Context mContext;

    private OnImageCodeFinish onImageCodeFinish;

    public void setOnImageCodeFinish(OnImageCodeFinish onImageCodeFinish) {
        this.onImageCodeFinish = onImageCodeFinish;
    }

    public CustomImageCodeDialog(Context context) {
        super(context);
        mContext = context;
    }

    public CustomImageCodeDialog(Context context, String msg) {
        super(context);
        mContext = context;
    }

    public void loadImageCode(Bitmap bmp) {
        // Memory and disk caches are both skipped so that each bitmap passed in is drawn as given,
        // not served from a cache.
        Glide.with(mContext).load(bmp).apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).into(ivCode);
    }

    public void setImageCodeError() {
        // Before the views are bound, tvError is null and this call does nothing.
        if (null != tvError) {
            tvError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getDialogLayout() {
        return R.layout.dialog_input_image_code;
    }

    @OnClick({R.id.tv_dialog_make_sure_cancle, com.bmc.banji.R.id.tv_dialog_make_sure_sure, R.id.iv_dialog_image_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_make_sure_cancle:
                dismiss();
                break;
            case com.bmc.banji.R.id.tv_dialog_make_sure_sure:
                // Blank input shows a toast and keeps the dialog open.
                if (StringUtil.isBlank(etCode.getText().toString())) {
                    ToastUtils.showCenter(mContext, "请输入验证码");
                    return;
                }
                // With no listener set, sure does nothing after the blank check: the field is not
                // cleared and the dialog stays open.
                if (null != onImageCodeFinish) {
                    onImageCodeFinish.onImageCodeValidation(etCode.getText().toString());
                    // Clears the field so the next showing starts empty.
                    etCode.setText("");
                    dismiss();
                }
                break;
            case R.id.iv_dialog_image_code:
                // Calls the listener without a null check, so setOnImageCodeFinish must be called
                // before the image can be tapped.
                onImageCodeFinish.onImageRefresh();
                break;
        }
    }

    /**
     * The base class's setup hook has no extra work to do here.
     */
    @Override
    protected void initView() {

    }

    public interface OnImageCodeFinish {
        /**
         * 验证码验证完成
         *
         * @param message
         */
        void onImageCodeValidation(String message);

        //刷新图片验证码
        void onImageRefresh();
    }
}
