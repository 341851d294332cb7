/*
 * Creates draggable tag views inside a fixed area and forwards their drag, click and delete events
 * to one optional listener. The area size is computed once, at construction: screen width minus
 * 24dp, by 240dp high. Each add method creates a tag, adds it with wrap-content size, places it at
 * a fraction of the area, then wires its callbacks.
 */
package com.tallafen.banji.widget.tag;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tallafen.banji.listener.RandomDragTagDeleteListener;
import com.tallafen.banji.utils.DisplayUtils;

public class RandomDragTagLayout extends FrameLayout{


    private int width = 0;
    private int height = 0;
    public RandomDragTagDeleteListener randomDragTagDeleteListener;

    public RandomDragTagLayout(Context context) {
        this(context, null);
    }

    public RandomDragTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RandomDragTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The cast requires this layout to be built with an Activity context; any other context
        // throws ClassCastException. Example: a 1080px-wide screen at density 3 gives width 1080 -
        // 72 = 1008 and height 720.
        width = DisplayUtils.getScreenWidthPixels((Activity) getContext())-DisplayUtils.dp2px(getContext(), 24);
        height = DisplayUtils.dp2px(getContext(), 240);
    }

    public void setRandomDragTagDeleteListener(RandomDragTagDeleteListener randomDragTagDeleteListener) {
        this.randomDragTagDeleteListener = randomDragTagDeleteListener;
    }

    /**
     * Null or empty text returns false and adds nothing. percentX and percentY are fractions of
     * the area, not pixels: 0.5 and 0.25 on a 1008 by 720 area place the tag at 504, 180.
     */
    public boolean addTagView(String text, float percentX, float percentY, boolean isCanDelete) {
        if (text == null || "".equals(text)) {
            return false;
        }
        RandomDragTagView tagView = new RandomDragTagView(getContext());
        addView(tagView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tagView.initTagView(text, width * percentX, height * percentY, isCanDelete);
        initTagViewListener(tagView);
        return true;
    }

    /**
     * Same flow as addTagView, but the goods text and goods id are also passed to the tag.
     */
    public boolean addGoodsTagView(String text,String goodsText, float percentX, float percentY, boolean isCanDelete,Long goodsId) {
        if (text == null || "".equals(text)) {
            return false;
        }
        RandomDragTagView tagView = new RandomDragTagView(getContext());
        addView(tagView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tagView.initTagView(text,goodsText, width * percentX, height * percentY, isCanDelete,goodsId);
        initTagViewListener(tagView);
        return true;
    }


    /**
     * Each callback reads the listener field when the event fires, so a listener set after tags
     * were added still receives their events.
     */
    private void initTagViewListener(RandomDragTagView tagView) {
        tagView.setOnRandomDragListener(new RandomDragTagView.OnRandomDragListener() {

            @Override
            public void onStartDrag() {
                if (randomDragTagDeleteListener != null) {
                    randomDragTagDeleteListener.onTagShow();
                }
            }

            @Override
            public void onStopDrag() {
                if (randomDragTagDeleteListener != null) {
                    randomDragTagDeleteListener.onTagDismiss();
                }
            }
        });
        tagView.setOnRandomClickListener(new RandomDragTagView.OnRandomClickListener() {
            @Override
            public void onRandomClick(String tagText, RandomDragTagView randomDragTagView) {
                if (randomDragTagDeleteListener != null) {
                    randomDragTagDeleteListener.onTagClick(tagText, randomDragTagView);
                }
            }
        });
        tagView.setOnRandomDeleteListener(new RandomDragTagView.OnRandomDeleteListener() {
            @Override
            public void onRandomDelete() {
                if (randomDragTagDeleteListener != null) {
                    randomDragTagDeleteListener.onTagDelete();
                }
            }
        });
    }

    /**
     * Removes every child of this layout, not only the tags, and always returns true.
     */
    public boolean removeTagView() {
        removeAllViews();
        return true;
    }

}
