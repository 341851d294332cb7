/*
 * Pull-down header that inflates a layout holding one image view. On the first pre-drag callback
 * it has Glide load an animated drawable into that view, showing a static mipmap while loading or
 * on error.
 */
package com.my.springview.refreshload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.my.springview.R;

/**
 * 默认刷新的头部Header
 *
 */

public class DefaultHeader extends BaseHeader {
    private Context context;
    private ImageView gif_iamge;
    /**
     * Set once the load starts, so later drags do not reload the image.
     */
    private boolean isAnimRunnable = false;

    public DefaultHeader(Context context) {
        this.context = context;
    }


    /**
     * getView must have run first, since gif_iamge is assigned only there.
     */
    private void initAnim() {
        Glide.with(context).load(R.drawable.anim_xiala)
                .apply(new RequestOptions().placeholder(R.mipmap.anim_xiala_1).error(R.mipmap.anim_xiala_1))
                .into(gif_iamge);
    }


    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        // With attachToRoot true, inflate returns viewGroup itself rather than the inflated root,
        // and the lookup below searches within it.
        View header_layout = inflater.inflate(R.layout.logo_head_animation_layout, viewGroup, true);
        gif_iamge = header_layout.findViewById(R.id.gif_iamge);
        return header_layout;
    }

    @Override
    public void onPreDrag(View rootView) {

      if(!isAnimRunnable){
          initAnim();
          isAnimRunnable = true;
      }
    }

    @Override
    public void onDropAnim(View rootView, int dy) {

    }

    @Override
    public void onLimitDes(View rootView, boolean upORdown) {

    }

    @Override
    public void onStartAnim() {

    }

    @Override
    public void onFinishAnim() {

    }
}
