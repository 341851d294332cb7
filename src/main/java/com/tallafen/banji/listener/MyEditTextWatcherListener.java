/*
 * Enables a button only while every watched EditText holds text. setViews must run before any
 * typing, since it stores the fields and button and registers this watcher on each field. Each
 * change then re-checks all fields and toggles the button, notifying the optional callback only
 * when the all-filled state flips.
 */
package com.tallafen.banji.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * 自定义输入框输入监听
 */
public class MyEditTextWatcherListener implements TextWatcher {

    /**
     * Last all-filled state. It starts false, so a first change that leaves a field empty does not
     * touch the button, and the caller sets its initial enabled state.
     */
    private boolean oldSignText = false;

    private EditText[] views;
    private View viewBtn;

    private OnMyEditTextWatcherListener onMyEditTextWatcherListener;

    public MyEditTextWatcherListener() {

    }

    public void setOnMyEditTextWatcherListener(OnMyEditTextWatcherListener onMyEditTextWatcherListener) {
        this.onMyEditTextWatcherListener = onMyEditTextWatcherListener;
    }

    public void setViews(EditText[] views, View viewBtn) {
        this.views = views;
        this.viewBtn = viewBtn;
        for (EditText view : views) {
            view.addTextChangedListener(this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean signText = true;
        for (int i = 0; i < views.length; i++) {
            // Example with two fields: text only in the first gives false, so nothing happens;
            // text in the second gives true, enabling the button and calling back true; clearing
            // either flips both back.
            signText &= views[i].getText().length() > 0;
        }
        if (oldSignText != signText) {
            if (signText) {
                viewBtn.setEnabled(true);
                if (onMyEditTextWatcherListener != null) {
                    onMyEditTextWatcherListener.onMyEditTextWatcher(true);
                }
            } else {
                viewBtn.setEnabled(false);
                if (onMyEditTextWatcherListener != null) {
                    onMyEditTextWatcherListener.onMyEditTextWatcher(false);
                }
            }
        }
        oldSignText = signText;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 自定义TextWatch监听事件
     */
    public interface OnMyEditTextWatcherListener {
        void onMyEditTextWatcher(boolean isCanGo);
    }

}
