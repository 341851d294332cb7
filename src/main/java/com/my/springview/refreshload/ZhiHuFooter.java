/*
 * Pull-up footer with a text label and an arrow image. Crossing the limit switches the label to a
 * release prompt and turns the arrow to -180 degrees over 300 ms. The start callback turns the
 * arrow back to 0, and the finish callback restores the label.
 */
package com.my.springview.refreshload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.springview.R;

/**
 *      上拉加载更多底部
 */
public class ZhiHuFooter extends BaseFooter {
    private Context mContext;
    private TextView footerTextView;
    private ImageView footerImageView;

    public ZhiHuFooter(Context context) {
        mContext = context;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        // The two views are found only here, so getView must run before any callback that uses
        // them.
        View view = inflater.inflate(R.layout.zhihu_footer_layout, viewGroup, true);
        footerTextView = view.findViewById(R.id.footer_text);
        footerImageView = view.findViewById(R.id.footer_image);
        return view;
    }

    @Override
    public void onPreDrag(View rootView) {

    }

    @Override
    public void onDropAnim(View rootView, int dy) {

    }

    @Override
    public void onLimitDes(View rootView, boolean upORdown) {
        // true gives the release prompt; false restores the pull prompt but leaves the arrow
        // rotated until onStartAnim.
        if (upORdown) {
            footerTextView.setText("松开阅读全文");
            footerImageView.animate().setDuration(300).rotation(-180).start();
        } else
            footerTextView.setText("上拉阅读全文");
    }

    @Override
    public void onStartAnim() {
        footerImageView.animate().setDuration(300).rotation(0).start();
    }

    @Override
    public void onFinishAnim() {
        footerTextView.setText("上拉阅读全文");
    }

}
