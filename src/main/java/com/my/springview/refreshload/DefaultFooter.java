/*
 * Load-more footer. getView builds a centered row holding a hidden spinner and a hint text and
 * adds it to the given group. The drag callbacks then only switch the hint text and the spinner's
 * visibility. getView must run before the other callbacks, since they use the views it creates.
 */
package com.my.springview.refreshload;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 默认的上拉加载底部：加载时转圈，旁边一行提示文字
 */
public class DefaultFooter extends BaseFooter {
    private Context context;
    private TextView footerText;
    private ProgressBar footerProgress;

    public DefaultFooter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        int padding = dp(15);
        layout.setPadding(0, padding, 0, padding);

        footerProgress = new ProgressBar(context);
        footerProgress.setVisibility(View.GONE);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(dp(20), dp(20));
        progressParams.rightMargin = dp(8);
        layout.addView(footerProgress, progressParams);

        footerText = new TextView(context);
        footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        footerText.setTextColor(Color.parseColor("#999999"));
        footerText.setText("上拉加载更多");
        layout.addView(footerText);

        // The row is added to viewGroup here as well as returned, spanning the parent's width and
        // wrapping its height.
        viewGroup.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private int dp(int value) {
        // Converts dp to pixels with the display density; at density 3, dp(20) is 60 px, and the
        // cast truncates toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    @Override
    public void onPreDrag(View rootView) {

    }

    @Override
    public void onDropAnim(View rootView, int dy) {

    }

    @Override
    public void onLimitDes(View rootView, boolean upORdown) {
        // true: pushed up past the limit, so releasing loads more
        footerText.setText(upORdown ? "松开加载更多" : "上拉加载更多");
    }

    @Override
    public void onStartAnim() {
        footerProgress.setVisibility(View.VISIBLE);
        footerText.setText("正在加载...");
    }

    @Override
    public void onFinishAnim() {
        // Puts back the idle state that getView set up, so the next pull starts from the same
        // hint.
        footerProgress.setVisibility(View.GONE);
        footerText.setText("上拉加载更多");
    }
}
