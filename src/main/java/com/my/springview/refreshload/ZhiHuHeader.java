/*
 * Pull-down header with a label and an arrow image that switch to a release prompt past the limit,
 * turning the arrow to 180 degrees over 300 ms. The start callback turns the arrow back to 0, and
 * the finish callback restores the label.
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
 * 下拉刷新的头部
 */
public class ZhiHuHeader extends BaseHeader{
   private Context mContext;
    private TextView headerTextView;
    private ImageView headerImageView;

    public ZhiHuHeader(Context context) {
        mContext = context;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        // Views are looked up only here, so the other callbacks need getView called first.
        View view = inflater.inflate(R.layout.zhihu_header_layout, viewGroup, true);
        headerTextView = view.findViewById(R.id.header_text);
        headerImageView = view.findViewById(R.id.header_image);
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
        // Unlike the footer, false selects the release prompt and rotates the arrow here, while
        // true only restores the pull text.
        if (upORdown)
            headerTextView.setText("下拉阅读上一个问题");
        else {
            headerTextView.setText("松开阅读上一个问题");
            headerImageView.animate().setDuration(300).rotation(180).start();
        }
    }

    @Override
    public void onStartAnim() {
        headerImageView.animate().setDuration(300).rotation(0).start();
    }

    @Override
    public void onFinishAnim() {
        headerTextView.setText("下拉阅读上一个问题");
    }
}
