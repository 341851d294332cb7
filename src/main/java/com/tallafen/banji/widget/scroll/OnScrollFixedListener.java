/*
 * Show and hide callbacks fired once per fixed-threshold crossing.
 */
package com.tallafen.banji.widget.scroll;

public interface OnScrollFixedListener {
    void scrollFixedShow();
    void scrollFixedHide();
}
