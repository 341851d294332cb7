/*
 * Shows a quantity dialog with an input field, plus and minus buttons, a confirm button on the
 * left and a dismiss button on the right. initView installs a MoneyValueFilter on the field and
 * applies any title and button texts given to the constructor. Every click first re-reads the
 * field into num, so the plus and minus buttons work from whatever is displayed. Confirm rejects
 * blank or zero input with a centred toast; otherwise it passes the trimmed text to callBack and
 * dismisses.
 */
package com.tallafen.banji.widget;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tallafen.banji.R;
import com.tallafen.banji.base.BaseCustomDialog;
import com.tallafen.banji.utils.MoneyValueFilter;
import com.tallafen.banji.utils.StringUtil;
import com.tallafen.banji.utils.ToastUtils;

/**
 * 自定义编辑框 dialog
 */
public class CustomEdietDialog extends BaseCustomDialog {
    @BindView(R.id.tv_reduce)
    TextView tvReduce;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    /**
     * These three ids come from com.bmc.banji.R, matching the R class the binding class uses to
     * look them up.
     */
    @BindView(com.bmc.banji.R.id.tv_left)
    TextView tvLeft;
    @BindView(com.bmc.banji.R.id.tv_right)
    TextView tvRight;
    @BindView(com.bmc.banji.R.id.tv_title)
    TextView tvTitle;

    private MoneyValueFilter moneyValueFilter;

    /**
     * Read from the shown text whenever add or reduce is tapped, so the buttons count from the
     * displayed value, including typed text and setEditeText.
     */
    private int num;

    private String title;
    private String left;
    private String right;

    public void setCallBack(CustomEditeDialogCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Confirm calls this without a null check, so it must be set before the left button can be
     * tapped.
     */
    public CustomEditeDialogCallBack callBack;

    private boolean isInt = false;
    private boolean isPackageSale = false;

    public CustomEdietDialog(Context context, String title, String left, String right, boolean isInt) {
        super(context);
        this.title = title;
        this.left = left;
        this.right = right;
        this.isInt = isInt;
        getWindow();

    }

    @Override
    protected int getDialogLayout() {
        return R.layout.custom_edite_dialog;
    }

    @Override
    protected void initView() {
        // setFilters replaces any filters from the layout, leaving the MoneyValueFilter as the
        // field's only filter.
        moneyValueFilter = new MoneyValueFilter();
        InputFilter[] filters = {moneyValueFilter};
        if (isInt) {
            // isInt chooses the filter's digits setting, -1 for integer mode and 4 otherwise.
            moneyValueFilter.setDigits(-1);
        } else {
            moneyValueFilter.setDigits(4);
        }
        etNum.setFilters(filters);
        // A null text leaves the layout's own text in place.
        if (title != null) {
            tvTitle.setText(title);
        }
        if (left != null) {
            tvLeft.setText(left);
        }
        if (right != null) {
            tvRight.setText(right);
        }
    }

    @OnClick({R.id.tv_add, com.bmc.banji.R.id.tv_left, R.id.tv_reduce, com.bmc.banji.R.id.tv_right})
    public void click(View view) {
        // The text is parsed as a double and truncated, so "2.7" becomes 2, and a plus tap then
        // shows "3".
        num = (int) StringUtil.checkStringBlankDouble(etNum.getText().toString().trim());
        switch (view.getId()) {
            case R.id.tv_add:
                num++;
                etNum.setText(String.valueOf(num));
                // Moves the cursor to the end of the new number.
                etNum.setSelection(String.valueOf(num).length());
                break;


            case com.bmc.banji.R.id.tv_left:
                if (StringUtil.isBlank(etNum.getText().toString().trim())) {
                    ToastUtils.showCenter(getContext(), "起订量不能为空");
                    return;
                }
                // The zero check uses the parsed double, so "0.00" is rejected while "0.5" passes.
                if (StringUtil.checkStringBlankDouble(etNum.getText().toString().trim()) == 0) {
                    ToastUtils.showCenter(getContext(), "起订量不能为0");
                    return;
                }
                // Hands over the trimmed text, not num, so a decimal entry is returned unchanged.
                callBack.numCallBack(etNum.getText().toString().trim());
                dismiss();
                break;
            case R.id.tv_reduce:
                // Minus never goes below 1: at 1 or less the field is left as it is.
                if (num > 1) {
                    num--;
                    etNum.setText(String.valueOf(num));
                    etNum.setSelection(String.valueOf(num).length());
                }
                break;

            case com.bmc.banji.R.id.tv_right:
                dismiss();
                break;

            default:
                break;
        }
    }

    public interface CustomEditeDialogCallBack {
        void numCallBack(String num);
    }

    /**
     * These setters use the bound views directly, so call them only after the views are bound;
     * setEditeText alone checks for null.
     */
    public void setLeftText(String Text) {
        tvLeft.setText(Text);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setRightText(String Text) {
        tvRight.setText(Text);
    }

    public void setEditeText(String Text) {
        if (etNum != null) {
            etNum.setText(Text);
            etNum.setSelection(StringUtil.checkStringBlank(Text).length());
        }
    }
}
