/*
 * Fade callbacks: the height is given in dp, followed by progress and end.
 */
package com.tallafen.banji.widget.scroll;

public interface OnScrollListener {
    void scrollMinHeight(float small);
    void scrollMaxHeight();
    int getViewHeight();
}
