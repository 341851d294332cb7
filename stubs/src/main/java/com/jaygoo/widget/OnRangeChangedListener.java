// Stand-in for RangeSeekBar 3.x (com.github.Jay-Goo:RangeSeekBar, not served by any registry here): told the
// chosen range while and after the thumbs move.
package com.jaygoo.widget;

public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
