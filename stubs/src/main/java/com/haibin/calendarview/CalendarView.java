// Stand-in for CalendarView 3.7.x (com.haibin:calendarview, with the app's CalendarLayout shrinkNoAnim/expandNoAnim; not served by any registry here): a month grid (or only the selected day's week) within a range; days can be marked,
// tapped (unless intercepted) and months paged.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends View {
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthListener;
    private OnViewChangeListener viewListener;
    private OnCalendarInterceptListener interceptListener;
    private final int curYear, curMonth, curDay;
    private int year, month, selYear, selMonth, selDay;
    /**
     * Unbounded until setRange is called, while the library starts with a fixed span of years.
     */
    private int minKey = 0, maxKey = Integer.MAX_VALUE;
    private Map<String, Calendar> scheme = new HashMap<>();
    private boolean weekMode;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float d;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        d = getResources().getDisplayMetrics().density;
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = year = selYear = now.get(java.util.Calendar.YEAR);
        curMonth = month = selMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = selDay = now.get(java.util.Calendar.DAY_OF_MONTH);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener l) {
        selectListener = l;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener l) {
        monthListener = l;
    }

    public void setOnViewChangeListener(OnViewChangeListener l) {
        viewListener = l;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener l) {
        interceptListener = l;
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        minKey = key(minYear, minYearMonth, minYearDay);
        maxKey = key(maxYear, maxYearMonth, maxYearDay);
        invalidate();
    }

    public void setSchemeDate(Map<String, Calendar> mSchemeDates) {
        // Copies the map, so later changes to the caller's map are not shown; the library keeps
        // the caller's map.
        scheme = mSchemeDates == null ? new HashMap<>() : new HashMap<>(mSchemeDates);
        invalidate();
    }

    private static int key(int y, int m, int day) {
        return y * 10000 + m * 100 + day;
    }

    private static Calendar cal(int y, int m, int day) {
        Calendar c = new Calendar();
        c.setYear(y);
        c.setMonth(m);
        c.setDay(day);
        return c;
    }

    private void toMonth(int y, int m) {
        if (key(y, m, 31) < minKey || key(y, m, 1) > maxKey) return;
        year = y;
        month = m;
        invalidate();
        if (monthListener != null) monthListener.onMonthChange(y, m);
    }

    public void scrollToPre() {
        toMonth(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1);
    }

    public void scrollToNext() {
        toMonth(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1);
    }

    /**
     * smoothScroll is ignored and nothing is animated, and a date outside the range is still
     * selected, while the library ignores such a date.
     */
    public void scrollToCalendar(int y, int m, int day, boolean smoothScroll, boolean invokeListener) {
        if (y != year || m != month) toMonth(y, m);
        selYear = y;
        selMonth = m;
        selDay = day;
        invalidate();
        if (invokeListener && selectListener != null) selectListener.onCalendarSelect(cal(y, m, day), false);
    }

    void setWeekMode(boolean week) {
        if (weekMode == week) return;
        weekMode = week;
        requestLayout();
        invalidate();
        if (viewListener != null) viewListener.onViewChange(!week);
    }

    boolean isWeekMode() {
        return weekMode;
    }

    private int firstWeekday() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(year, month - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private int rowOf(int day) {
        return (firstWeekday() + day - 1) / 7;
    }

    private float rowHeight() {
        return 46 * d;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = weekMode ? 1 : 6;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (rows * rowHeight()));
    }

    private int shownRow() {
        return selYear == year && selMonth == month ? rowOf(selDay) : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cw = getWidth() / 7f, rh = rowHeight();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * d);
        // Only this month's days are drawn; in its default mode the library also fills the grid
        // with the neighbouring months' days.
        for (int day = 1; day <= daysInMonth(); day++) {
            int row = rowOf(day), col = (firstWeekday() + day - 1) % 7;
            if (weekMode && row != shownRow()) continue;
            float cx = col * cw + cw / 2f, cy = (weekMode ? 0 : row) * rh + rh / 2f;
            int k = key(year, month, day);
            boolean selected = year == selYear && month == selMonth && day == selDay;
            if (selected) {
                paint.setColor(0xffff8533);
                canvas.drawCircle(cx, cy, rh / 2.6f, paint);
            }
            paint.setColor(selected ? 0xffffffff : k < minKey || k > maxKey ? 0xffcccccc : 0xff333333);
            canvas.drawText(String.valueOf(day), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
            if (scheme.containsKey(cal(year, month, day).toString())) {
                paint.setColor(0xffff8533);
                canvas.drawCircle(cx, cy + rh / 3f, 2.5f * d, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() != MotionEvent.ACTION_UP) return super.onTouchEvent(event);
        int col = (int) (event.getX() / (getWidth() / 7f));
        int row = weekMode ? shownRow() : (int) (event.getY() / rowHeight());
        int day = row * 7 + col - firstWeekday() + 1;
        if (day < 1 || day > daysInMonth()) return true;
        Calendar c = cal(year, month, day);
        int k = key(year, month, day);
        if (k < minKey || k > maxKey) {
            if (selectListener != null) selectListener.onCalendarOutOfRange(c);
            return true;
        }
        if (interceptListener != null && interceptListener.onCalendarIntercept(c)) {
            interceptListener.onCalendarInterceptClick(c, true);
            return true;
        }
        selYear = year;
        selMonth = month;
        selDay = day;
        invalidate();
        if (selectListener != null) selectListener.onCalendarSelect(c, true);
        return true;
    }
}
