// Stand-in for CalendarView 3.7.x (com.haibin:calendarview, with the app's CalendarLayout shrinkNoAnim/expandNoAnim; not served by any registry here): a vertical container whose CalendarView shows the whole month (expanded) or only the
// selected week (shrunk).
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private CalendarView find(View v) {
        if (v instanceof CalendarView) return (CalendarView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                CalendarView c = find(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        }
        return null;
    }

    public boolean isExpand() {
        CalendarView c = find(this);
        return c == null || !c.isWeekMode();
    }

    public boolean shrinkNoAnim() {
        CalendarView c = find(this);
        if (c == null || c.isWeekMode()) return false;
        c.setWeekMode(true);
        return true;
    }

    public boolean expandNoAnim() {
        CalendarView c = find(this);
        if (c == null || !c.isWeekMode()) return false;
        c.setWeekMode(false);
        return true;
    }
}
