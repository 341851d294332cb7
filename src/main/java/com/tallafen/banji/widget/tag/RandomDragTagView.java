/*
 * Builds a horizontal row of label, white dot and label, and shows only one label, picked at
 * random when the tag is set up. The position lives in translationX and translationY. Both
 * placement in initTagView and dragging in onTouchEvent clamp it so the whole view stays inside
 * the parent. Touch handling uses the system touch slop to tell a drag from a tap. A move past the
 * slop starts a drag and cancels the long press, while an up without a drag reports a click. The
 * long-click listener removes the view from its parent, but only when it is deletable and not
 * being dragged.
 */
package com.tallafen.banji.widget.tag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tag on an image: a white dot with a label beside it, on its left or right. It can be dragged
 * inside its parent; its place is kept as fractions of the parent (percentTransX/Y). A tap reports
 * the label, and when deletable a long press removes it. The view's tag holds the goods id (0 for a
 * plain text tag).
 */
public class RandomDragTagView extends LinearLayout {

    public interface OnRandomDragListener {
        void onStartDrag();

        void onStopDrag();
    }

    public interface OnRandomClickListener {
        void onRandomClick(String tagText, RandomDragTagView randomDragTagView);
    }

    public interface OnRandomDeleteListener {
        void onRandomDelete();
    }

    /**
     * Both labels always hold the same text. setTagText shows one and sets the other to GONE, so
     * the dot ends up on the visible label's right or left.
     */
    private final TextView tvLeft;
    private final TextView tvRight;
    private final View dot;
    private boolean isShowLeftView;
    private boolean isGoodsTag;
    private boolean canDelete;
    private String tagText = "";
    private String priceText = "";
    private OnRandomDragListener onRandomDragListener;
    private OnRandomClickListener onRandomClickListener;
    private OnRandomDeleteListener onRandomDeleteListener;
    /**
     * Raw touch point and translation at ACTION_DOWN; moves are applied as offsets from these.
     */
    private float downX, downY, startTransX, startTransY;
    /**
     * True from the move past touchSlop until up or cancel. While it is true, long-press delete
     * and the click callback are blocked.
     */
    private boolean dragging;
    private final int touchSlop;

    public RandomDragTagView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Distance in pixels a finger must move before a touch counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        tvLeft = createLabel(density);
        tvRight = createLabel(density);
        dot = new View(context);
        GradientDrawable dotBg = new GradientDrawable();
        dotBg.setShape(GradientDrawable.OVAL);
        dotBg.setColor(Color.WHITE);
        dot.setBackground(dotBg);
        int dotSize = (int) (8 * density);
        LayoutParams dotParams = new LayoutParams(dotSize, dotSize);
        // Leaves a 4dp gap on both sides of the 8dp dot.
        dotParams.leftMargin = dotParams.rightMargin = (int) (4 * density);
        addView(tvLeft);
        addView(dot, dotParams);
        addView(tvRight);
        setOnLongClickListener(v -> {
            if (!canDelete || dragging) return false;
            ((ViewGroup) getParent()).removeView(this);
            if (onRandomDeleteListener != null) onRandomDeleteListener.onRandomDelete();
            return true;
        });
    }

    private TextView createLabel(float density) {
        TextView tv = new TextView(getContext());
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(12);
        tv.setSingleLine(true);
        // Padding of 8dp horizontally and 3dp vertically.
        int h = (int) (8 * density), v = (int) (3 * density);
        tv.setPadding(h, v, h, v);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#99000000"));
        // 12dp corners on a semi-transparent black fill.
        bg.setCornerRadius(12 * density);
        tv.setBackground(bg);
        return tv;
    }

    /** A plain text tag at (x, y) in the parent, with a random side for its label. */
    public void initTagView(String text, float x, float y, boolean canDelete) {
        this.canDelete = canDelete;
        isGoodsTag = false;
        // 0L, boxed as a Long, marks a plain text tag in the view tag.
        setTag(0L);
        // Each call picks the side afresh with even odds, so re-initialising can move the label.
        isShowLeftView = Math.random() < 0.5;
        setTagText(text);
        place(x, y);
    }

    /** A goods tag: the label shows the name and the price. */
    public void initTagView(String text, String goodsText, float x, float y, boolean canDelete, Long goodsId) {
        this.canDelete = canDelete;
        isGoodsTag = true;
        // A null price becomes empty, and setTagText then leaves it out of the label.
        priceText = goodsText == null ? "" : goodsText;
        setTag(goodsId);
        isShowLeftView = Math.random() < 0.5;
        setTagText(text);
        place(x, y);
    }

    public void setTagText(String text) {
        tagText = text == null ? "" : text;
        // A goods tag with a price shows the name, a space, then the price: "Shoe" and "99" give
        // "Shoe 99".
        String label = isGoodsTag && !priceText.isEmpty() ? tagText + " " + priceText : tagText;
        tvLeft.setText(label);
        tvRight.setText(label);
        tvLeft.setVisibility(isShowLeftView ? VISIBLE : GONE);
        tvRight.setVisibility(isShowLeftView ? GONE : VISIBLE);
    }

    private void place(float x, float y) {
        // Deferred with post so the view and its parent are measured first. Before layout the
        // widths are 0, and clamping would pin the tag at 0.
        post(() -> {
            setTranslationX(clamp(x, parentWidth() - getWidth()));
            setTranslationY(clamp(y, parentHeight() - getHeight()));
        });
    }

    private int parentWidth() {
        // Returns 0 with no parent. clamp then pins the tag at 0, and the percent getters return
        // 0.
        return getParent() == null ? 0 : ((View) getParent()).getWidth();
    }

    private int parentHeight() {
        return getParent() == null ? 0 : ((View) getParent()).getHeight();
    }

    private static float clamp(float value, float max) {
        // Keeps value within 0..max and treats a negative max (a view wider than its parent) as 0.
        // With max 300, a value of 500 gives 300 and a value of -20 gives 0.
        return Math.max(0, Math.min(value, Math.max(0, max)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startTransX = getTranslationX();
                startTransY = getTranslationY();
                dragging = false;
                // Stops the parent from taking over the gesture while the tag is touched.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                // Straight-line distance from the down point. A move of 3 and 4 pixels is 5, which
                // starts a drag only if touchSlop is below 5.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    cancelLongPress();
                    if (onRandomDragListener != null) onRandomDragListener.onStartDrag();
                }
                if (dragging) {
                    // The new position is the start translation plus the finger's travel, clamped
                    // to the parent.
                    setTranslationX(clamp(startTransX + dx, parentWidth() - getWidth()));
                    setTranslationY(clamp(startTransY + dy, parentHeight() - getHeight()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lets the parent intercept touches again.
                getParent().requestDisallowInterceptTouchEvent(false);
                if (dragging) {
                    dragging = false;
                    if (onRandomDragListener != null) onRandomDragListener.onStopDrag();
                    // Returning true after a drag consumes the up, so no click callback or long
                    // press follows.
                    cancelLongPress();
                    return true;
                }
                // Only a real up reports a click; a cancel does not.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && onRandomClickListener != null) {
                    onRandomClickListener.onRandomClick(tagText, this);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public boolean isShowLeftView() {
        return isShowLeftView;
    }

    public String getTagText() {
        return tagText;
    }

    public float getPercentTransX() {
        // Translation as a fraction of the parent width: 150 in a 600 px parent is 0.25. Returns 0
        // when there is no parent or it hasn't been laid out.
        return parentWidth() == 0 ? 0 : getTranslationX() / parentWidth();
    }

    public float getPercentTransY() {
        return parentHeight() == 0 ? 0 : getTranslationY() / parentHeight();
    }

    public boolean isGoodsTag() {
        return isGoodsTag;
    }

    public String getPriceText() {
        return priceText;
    }

    public void setOnRandomDragListener(OnRandomDragListener onRandomDragListener) {
        this.onRandomDragListener = onRandomDragListener;
    }

    public void setOnRandomClickListener(OnRandomClickListener onRandomClickListener) {
        this.onRandomClickListener = onRandomClickListener;
    }

    public void setOnRandomDeleteListener(OnRandomDeleteListener onRandomDeleteListener) {
        this.onRandomDeleteListener = onRandomDeleteListener;
    }
}
