/*
 * Dialog for entering or editing an image tag name. The confirm button accepts only non-blank
 * text, passes it trimmed to the registered CustomEditeDialogCallBack and closes the dialog; the
 * cancel button only closes it. Every dismissal first hides the soft keyboard.
 */
package com.tallafen.banji.widget;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tallafen.banji.R;
import com.tallafen.banji.base.BaseCustomDialog;
import com.tallafen.banji.utils.StringUtil;
import com.tallafen.banji.utils.ToastUtils;

public class ImageTagEditDialog extends BaseCustomDialog {


    @BindView(R.id.et_image_tag_name)
    EditText etTagName;
    @BindView(R.id.tv_image_tag_right)
    TextView tvTagRightBtn;
    @BindView(R.id.tv_image_tag_left)
    TextView tvTagLeftBtn;
    public CustomEditeDialogCallBack callBack;

    public void setCallBack(CustomEditeDialogCallBack callBack) {
        this.callBack = callBack;
    }

    public ImageTagEditDialog(Context context) {
        super(context);
    }

    @Override
    protected int getDialogLayout() {
        return R.layout.image_tag_edit_dialog;
    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.tv_image_tag_right, R.id.tv_image_tag_left})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_image_tag_right:
                // Blank or whitespace-only input shows a centered toast and returns, keeping the
                // dialog open so the user can try again.
                if (StringUtil.isBlank(etTagName.getText().toString().trim())) {
                    ToastUtils.showCenter(mContext, "请输入标签名称");
                    return;
                }
                // Without a callback the name is dropped, but the dialog still closes.
                if (callBack != null) {
                    callBack.tagCallBack(etTagName.getText().toString().trim());
                }
                dismiss();
                break;
            case R.id.tv_image_tag_left:
                dismiss();
                break;
            default:
                break;

        }
    }

    private String tagTitle;

    /**
     * Does nothing before etTagName is bound, so a title passed too early is lost.
     */
    public void setEditeText(String tagTitle) {
        if (etTagName != null) {
            etTagName.setText(tagTitle);

            etTagName.setSelection(StringUtil.checkStringBlank(tagTitle).length());
        }
    }

    public interface CustomEditeDialogCallBack {
        void tagCallBack(String tagTitle);
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss, while etTagName's window token still
        // belongs to a showing window.
        hideKeyboard(etTagName);
        super.dismiss();
    }

    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
