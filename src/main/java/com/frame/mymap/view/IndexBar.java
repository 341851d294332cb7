/*
 * Vertical letter index drawn beside a list, in equal cells over the padded height. The letters
 * are either fixed A–Z plus #, or, with isNeedRealIndex, the tags found in mSourceDatas. A touch
 * picks a cell, highlights it through pressI, shows the letter in mPressedShowTextView and scrolls
 * mLayoutManager to the first item with that tag. setNeedRealIndex and setmSourceDatas both
 * rebuild the letters, so they can be called in either order.
 */
package com.frame.mymap.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.frame.mymap.bean.BaseIndexPinyinBean;
import com.frame.mymap.interfac.IIndexBarDataHelper;
import com.frame.mymap.util.IndexBarDataHelperImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 列表右侧的字母索引条
 * </br>
 * 按下或滑过一个字母时，在 mPressedShowTextView 里显示它，并把列表滚到这个字母的第一条数据。
 * pressI 是高亮的字母下标(-1 不高亮)。数据要先经 getDataHelper().sortSourceDatas 排序并填好索引字母。
 */
public class IndexBar extends View {

    private static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z", "#"};

    private static final int TEXT_COLOR = Color.parseColor("#666666");
    private static final int PRESS_TEXT_COLOR = Color.parseColor("#FF6A00");

    /**
     * true: 索引只用数据里出现的字母；false: 固定 A-Z 和 #
     */
    private boolean isNeedRealIndex;
    /**
     * Letters in drawing order; it is replaced by a new list each time the index is rebuilt.
     */
    private List<String> mIndexDatas;
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private int mHeaderViewCount = 0;
    /**
     * Callers sort their data through this same helper, so the bar's letters and the data's tags
     * follow one rule.
     */
    private final IIndexBarDataHelper mDataHelper = new IndexBarDataHelperImpl();
    /**
     * Stays on the last touched cell after the finger lifts; only setPressI clears it.
     */
    private int pressI = -1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Starts with the fixed letters so the bar can draw before any data is set.
        mIndexDatas = new ArrayList<>(Arrays.asList(INDEX_STRING));
    }

    public IIndexBarDataHelper getDataHelper() {
        return mDataHelper;
    }

    public int getPressI() {
        return pressI;
    }

    public void setPressI(int pressI) {
        this.pressI = pressI;
    }

    public IndexBar setmPressedShowTextView(TextView mPressedShowTextView) {
        this.mPressedShowTextView = mPressedShowTextView;
        return this;
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        initIndexDatas();
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager mLayoutManager) {
        this.mLayoutManager = mLayoutManager;
        return this;
    }

    /**
     * 列表有头部时设置，点索引滚动时跳过头部
     */
    public IndexBar setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> mSourceDatas) {
        this.mSourceDatas = mSourceDatas;
        initIndexDatas();
        return this;
    }

    private void initIndexDatas() {
        if (isNeedRealIndex) {
            mIndexDatas = new ArrayList<>();
            if (mSourceDatas != null) {
                // The new list starts empty, so it holds exactly the data's tags; with no data the
                // bar has no letters and draws nothing.
                mDataHelper.getSortedIndexDatas(mSourceDatas, mIndexDatas);
            }
        } else {
            mIndexDatas = new ArrayList<>(Arrays.asList(INDEX_STRING));
        }
    }

    private float cellHeight() {
        int count = mIndexDatas.size();
        // 27 letters over 540 px of content give 20 px cells; with no letters the result is 0,
        // which onDraw and onTouchEvent treat as nothing to show.
        return count == 0 ? 0 : (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellHeight();
        if (cell <= 0) {
            return;
        }
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < mIndexDatas.size(); i++) {
            mPaint.setColor(i == pressI ? PRESS_TEXT_COLOR : TEXT_COLOR);
            float centerY = getPaddingTop() + cell * i + cell / 2;
            // Ascent is negative, so ascent -11 and descent 3 put the baseline 4 px below the cell
            // center, which centers the glyph.
            float baseline = centerY - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(mIndexDatas.get(i), centerX, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cell = cellHeight();
        if (cell <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Touch offset below the top padding divided by the cell height; y 65 with padding
                // 5 and 20 px cells gives index 3. The clamp maps touches past either end to the
                // first or last letter.
                int index = (int) ((event.getY() - getPaddingTop()) / cell);
                index = Math.max(0, Math.min(index, mIndexDatas.size() - 1));
                String text = mIndexDatas.get(index);
                pressI = index;
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(VISIBLE);
                    mPressedShowTextView.setText(text);
                }
                scrollToIndex(text);
                invalidate();
                // Returning true on the down event keeps the move and up events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(GONE);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 把列表滚到第一条索引为 text 的数据
     */
    private void scrollToIndex(String text) {
        if (mLayoutManager == null || mSourceDatas == null) {
            return;
        }
        // Linear scan for the first match. A letter with no items, possible with the fixed set,
        // leaves the list where it is.
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (text.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                // Adding the header count turns the data index into an adapter position, and
                // offset 0 puts that row at the top.
                mLayoutManager.scrollToPositionWithOffset(i + mHeaderViewCount, 0);
                return;
            }
        }
    }
}
