/*
 * Draws pinyin group titles for a RecyclerView of BaseIndexPinyinBean rows. getItemOffsets
 * reserves title space above the first row of each group, onDraw paints those titles into the
 * gaps, and onDrawOver paints a sticky title for the first visible row. Groups come only from
 * comparing each item's index tag with the previous item's, so the data must already be sorted and
 * tagged. Positions are shifted by mHeaderViewCount so header rows above the data get no titles.
 */
package com.frame.mymap.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.frame.mymap.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * 按索引字母分组的标题，每组第一条上方画一个标题，列表顶部悬停当前组的标题，
 * 下一组的标题顶上来时把它推上去。
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    /**
     * The list is held by reference and read on every layout and draw pass, so later changes to it
     * show on the next pass.
     */
    private List<? extends BaseIndexPinyinBean> mDatas;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private int mTitleHeight;
    private int mColorTitleBg = Color.parseColor("#FFDFDFDF");
    private int mColorTitleFont = Color.parseColor("#FF999999");
    private final int mTitlePaddingLeft;
    /**
     * Must match the number of rows the adapter puts before the data, or titles land on the wrong
     * rows.
     */
    private int mHeaderViewCount = 0;

    public SuspensionDecoration(Context context, List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        // The 30dp height, 15dp inset and 16sp text are turned into pixels once with the display
        // density; at density 2 the title is 60 px tall.
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        mTitlePaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
    }

    public SuspensionDecoration setmTitleHeight(int mTitleHeight) {
        this.mTitleHeight = mTitleHeight;
        return this;
    }

    public SuspensionDecoration setColorTitleBg(int colorTitleBg) {
        mColorTitleBg = colorTitleBg;
        return this;
    }

    public SuspensionDecoration setTitleFontSize(int titleFontSize) {
        mPaint.setTextSize(titleFontSize);
        return this;
    }

    public SuspensionDecoration setColorTitleFont(int colorTitleFont) {
        mColorTitleFont = colorTitleFont;
        return this;
    }

    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    public SuspensionDecoration setmDatas(List<? extends BaseIndexPinyinBean> mDatas) {
        this.mDatas = mDatas;
        return this;
    }

    /**
     * Returns null for any position outside the list, including the negative positions of header
     * rows, so callers treat them as untagged.
     */
    private String tagAt(int position) {
        if (mDatas == null || position < 0 || position >= mDatas.size()) {
            return null;
        }
        return mDatas.get(position).getBaseIndexTag();
    }

    /**
     * 这一条是否是一组的第一条(要画标题)
     */
    private boolean isGroupFirst(int position) {
        String tag = tagAt(position);
        // A row starts a group when it is the first data row or its tag differs from the row
        // before; tags A, A, B give titles at positions 0 and 2.
        return tag != null && (position == 0 || !TextUtils.equals(tag, tagAt(position - 1)));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The layout position counts the header rows; subtracting them gives an index into mDatas,
        // which is negative for a header.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition() - mHeaderViewCount;
        if (isGroupFirst(position)) {
            outRect.set(0, mTitleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition() - mHeaderViewCount;
            if (isGroupFirst(position)) {
                // The title's bottom edge sits at the child's top, less its top margin, shifted by
                // translationY so the title follows item animations.
                int bottom = child.getTop() - params.topMargin + Math.round(child.getTranslationY());
                drawTitle(c, left, bottom - mTitleHeight, right, bottom, tagAt(position));
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // findFirstVisibleItemPosition exists only on LinearLayoutManager, so other layout
        // managers get no sticky title.
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        int position = first - mHeaderViewCount;
        String tag = tagAt(position);
        if (tag == null) {
            return;
        }
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(first);
        int top = parent.getPaddingTop();
        boolean pushed = false;
        // The title is pushed only when the first visible row is the last of its group, that is,
        // when the next row has another tag or does not exist.
        if (holder != null && !TextUtils.equals(tag, tagAt(position + 1))) {
            // 这一组的最后一条快滑出去时，标题跟着它上移
            View child = holder.itemView;
            if (child.getBottom() < top + mTitleHeight) {
                c.save();
                // Shifts the title up by the overlap. With top padding 0, a 60 px title and the
                // row's bottom at 40, it is drawn 20 px higher, so the next group's title appears
                // to push it out.
                c.translate(0, child.getBottom() - top - mTitleHeight);
                pushed = true;
            }
        }
        drawTitle(c, parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mTitleHeight, tag);
        if (pushed) {
            c.restore();
        }
    }

    private void drawTitle(Canvas c, int left, int top, int right, int bottom, String tag) {
        mPaint.setColor(mColorTitleBg);
        c.drawRect(left, top, right, bottom, mPaint);
        mPaint.setColor(mColorTitleFont);
        // Baseline is the vertical center plus half the measured text height, which centers
        // capital letters; tag must be non-null since its length is read.
        mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        c.drawText(tag, left + mTitlePaddingLeft, top + (bottom - top) / 2f + mBounds.height() / 2f, mPaint);
    }
}
