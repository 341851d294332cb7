/*
 * Mirrors an input's focus on a separate underline view: cl_fa6400 at 0.2 alpha while focused,
 * cl_f8f8f8 at full alpha otherwise.
 */
package com.tallafen.banji.listener;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.tallafen.banji.R;

/**
 * 自定义EditText焦点变化监听
 */
public class MyEditTextFocusListener implements View.OnFocusChangeListener {

    private View viewLine;

    public MyEditTextFocusListener(View viewLine) {
        this.viewLine = viewLine;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Alpha is set back to 1 on blur because the focused state lowers it to 0.2; without that
        // the line would stay faded.
        if (hasFocus) {
            viewLine.setBackgroundColor(ContextCompat.getColor(v.getContext(), R.color.cl_fa6400));
            viewLine.setAlpha(0.2f);
        } else {
            viewLine.setBackgroundColor(ContextCompat.getColor(v.getContext(), R.color.cl_f8f8f8));
            viewLine.setAlpha(1);
        }
    }

}
