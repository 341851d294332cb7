/*
 * Supplies image loading to the PictureSelector library through its ImageEngine interface, using
 * Glide for every load. createGlideEngine makes one shared instance lazily, with a double check
 * around a lock. The preview overload loads a bitmap, asks MediaUtils.isLongImg whether it is a
 * long image, and shows it in either the tiled SubsamplingScaleImageView or the plain ImageView,
 * hiding the other. The callback, if given, is told to show loading when the load starts and to
 * hide it when it ends. Folder covers and grid thumbnails are resized and centre-cropped to fixed
 * sizes.
 */
package com.tallafen.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector 用 Glide 加载图片
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    /**
     * Private, so instances come only from createGlideEngine.
     */
    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        // The first check skips the lock once the instance exists. The second check, under the
        // lock, stops two threads from both creating one.
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Plain load, sized to the view by Glide.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 预览大图：长图放进 longImageView 分块显示，其他的放进 imageView
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // asBitmap is needed because the long-image check reads the decoded width and height.
        Glide.with(context).asBitmap().load(url)
                .into(new CustomViewTarget<ImageView, Bitmap>(imageView) {
                    // Left empty, so clearing the request does not change what either view shows.
                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onResourceLoading(@Nullable Drawable placeholder) {
                        if (callback != null) {
                            callback.onShowLoading();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failure only hides the loading indicator; neither view is changed.
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                        boolean longImg = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                        // After a successful load, exactly one of the two views is visible.
                        longImageView.setVisibility(longImg ? View.VISIBLE : View.GONE);
                        imageView.setVisibility(longImg ? View.GONE : View.VISIBLE);
                        if (longImg) {
                            // 按宽度铺满，从顶部开始看
                            longImageView.setZoomEnabled(true);
                            longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                            // cachedBitmap wraps the bitmap Glide has already decoded, so the long
                            // view does not load the URL a second time.
                            longImageView.setImage(ImageSource.cachedBitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
                        } else {
                            imageView.setImageBitmap(resource);
                        }
                    }
                });
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Folder covers are requested at 180x180, and sizeMultiplier 0.5 halves that to about
        // 90x90 pixels.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().sizeMultiplier(0.5f).into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Grid cells load at 200x200 pixels, centre-cropped to fill the square.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
