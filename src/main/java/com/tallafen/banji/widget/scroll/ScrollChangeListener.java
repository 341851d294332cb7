/*
 * Declares a single callback that takes a vertical scroll offset.
 */
package com.tallafen.banji.widget.scroll;

public interface ScrollChangeListener {
    void onScrollChangeListener(int scrollY);
}
