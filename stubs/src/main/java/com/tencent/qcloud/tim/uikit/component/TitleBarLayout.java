// Stand-in for TUIKit 5.x (com.tencent.qcloud.tim.uikit, a locally modified IM UI kit; not served by any registry here): the chat title bar: back icon, title, and a right group with icon and text.
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds its views in code with no default images, so the left icon stays blank until the app sets
 * one, unlike TUIKit's title bar, which shows a back arrow.
 */
public class TitleBarLayout extends LinearLayout {
    private final ImageView leftIcon, rightIcon;
    private final TextView middleTitle, rightTitle;
    private final LinearLayout rightGroup;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight((int) (48 * d));
        leftIcon = new ImageView(context);
        addView(leftIcon, new LayoutParams((int) (40 * d), (int) (40 * d)));
        middleTitle = new TextView(context);
        middleTitle.setTextSize(17);
        middleTitle.setGravity(Gravity.CENTER);
        addView(middleTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        rightGroup = new LinearLayout(context);
        rightGroup.setGravity(Gravity.CENTER_VERTICAL);
        rightIcon = new ImageView(context);
        rightGroup.addView(rightIcon, new LayoutParams((int) (24 * d), (int) (24 * d)));
        rightTitle = new TextView(context);
        rightGroup.addView(rightTitle);
        addView(rightGroup);
    }

    /**
     * The listener goes on the icon alone; in TUIKit it goes on the whole left group.
     */
    public void setOnLeftClickListener(OnClickListener listener) {
        leftIcon.setOnClickListener(listener);
    }

    public void setOnRightClickListener(OnClickListener listener) {
        rightGroup.setOnClickListener(listener);
    }

    public LinearLayout getRightGroup() {
        return rightGroup;
    }

    public ImageView getLeftIcon() {
        return leftIcon;
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    public TextView getRightTitle() {
        return rightTitle;
    }

    public TextView getMiddleTitle() {
        return middleTitle;
    }
}
