/*
 * Pages through a list of images for a full-screen viewer, accepting LargeImageData,
 * LargePhotoModel or plain string URLs as items. For each page it picks a URL and, where known,
 * the pixel size. Ordinary images go into a zoomable PhotoView loaded by Glide, and very tall or
 * long ones into a SubsamplingScaleImageView fed from a downloaded file. Tapping an ordinary image
 * closes the activity without animation.
 */
package com.tallafen.banji.adapter;

import android.graphics.PointF;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.tallafen.banji.bean.LargeImageData;
import com.tallafen.banji.bean.LargePhotoModel;
import com.tallafen.banji.utils.StringUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.io.File;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class MyImageAdapter<T> extends PagerAdapter {
    public static final String TAG = MyImageAdapter.class.getSimpleName();

    /**
     * Largest height-to-width ratio, after integer division, still shown in the PhotoView.
     */
    private static final int MAX_SCALE = 8;
    /**
     * Heights from this value up always take the subsampling view.
     */
    private static final int MAX_SIZE = 4096;

    private AppCompatActivity activity;
    private String head;
    /**
     * url and the two size fields are overwritten by each instantiateItem call rather than kept
     * per page.
     */
    private String url;
    private List<T> imageUrls;
    private int imageWidth = 1;
    private int imageHeight = 1;

    public MyImageAdapter(List<T> imageUrls, AppCompatActivity activity, String head) {
        this.imageUrls = imageUrls;
        this.activity = activity;
        this.head = head;
    }

    /**
     * Only swaps the list; the caller must still notify the adapter, and because getItemPosition
     * returns POSITION_NONE every page is then rebuilt.
     */
    public void setData(List<T> imageUrls) {
        this.imageUrls = imageUrls;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Only LargeImageData carries dimensions. Other item types are treated as 1x1.
        imageWidth = 1;
        imageHeight = 1;
        if (imageUrls.get(position) instanceof LargeImageData) {
            url = ((LargeImageData) imageUrls.get(position)).getImageUrl();
            // Blank size text becomes 1; text that is not a number makes Integer.valueOf throw
            // NumberFormatException.
            imageHeight = StringUtil.isBlank(((LargeImageData) imageUrls.get(position)).getImageHeight()) ? 1 : Integer.valueOf(((LargeImageData) imageUrls.get(position)).getImageHeight());
            imageWidth = StringUtil.isBlank(((LargeImageData) imageUrls.get(position)).getImageWidth()) ? 1 : Integer.valueOf(((LargeImageData) imageUrls.get(position)).getImageWidth());
        } else if (imageUrls.get(position) instanceof LargePhotoModel) {
            url = ((LargePhotoModel) imageUrls.get(position)).getUrl();
        } else if (imageUrls.get(position) instanceof String) {
            url = (String) imageUrls.get(position);
        }
        // Zero sizes are raised to 1 so the ratio below never divides by zero.
        if (imageHeight == 0) {
            imageHeight = 1;
        }
        if (imageWidth == 0) {
            imageWidth = 1;
        }
        // Very tall or long images go to the subsampling view
        if (imageHeight < MAX_SIZE && imageHeight / imageWidth <= MAX_SCALE) {
            PhotoView photoView = new PhotoView(activity);
            Glide.with(activity)
                    .load(url)
                    .into(photoView);
            container.addView(photoView);
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float v, float v1) {
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                }

                public void onOutsidePhotoTap() {

                }
            });
            return photoView;
        } else {
            SubsamplingScaleImageView subsamplingView = new SubsamplingScaleImageView(activity);
            // The subsampling view reads from a local image source, so Glide only downloads the
            // file and the view gets its URI once it is ready.
            Glide.with(activity).load(url).downloadOnly(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    subsamplingView.setImage(ImageSource.uri(Uri.fromFile(resource)),
                            new ImageViewState(0, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                }
            });
            container.addView(subsamplingView);
            return subsamplingView;
        }
    }

    @Override
    public int getCount() {
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as changed makes the pager destroy and recreate all pages on each
        // data-set change.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == o;
    }
}
