/*
 * Shows a product photo with clickable price tags drawn over it. setPoints stores the label list.
 * setImgBg then sizes the photo and a same-sized overlay, loads the photo with Glide and rebuilds
 * the tags, placing each one by its percentage coordinates on its left or right side. Each tag
 * carries its goods id and name as a view tag, and onClick reads them back to open
 * GoodsDetailsActivity with the current roomId. setPoints has to run before setImgBg, because the
 * tags are built from the stored list at that point.
 */
package com.tallafen.banji.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallafen.banji.R;
import com.tallafen.banji.activity.GoodsDetailsActivity;
import com.tallafen.banji.bean.LabelData;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ImageLayout extends FrameLayout implements View.OnClickListener {
    Context mContext;
    FrameLayout tagFrameLayout;
    ImageView mainImage;
    /**
     * Labels to draw. They are read only when setImgBg rebuilds the overlay, so calling setPoints
     * alone changes nothing on screen.
     */
    ArrayList<LabelData> points;

    /**
     * Room passed to GoodsDetailsActivity on click; it stays -1 unless setRoomId is called.
     */
    int roomId = -1;

    public ImageLayout(Context context) {
        this(context, null);
    }

    public ImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);

    }

    private void initView(Context context, AttributeSet attrs) {
        mContext = context;
        View view = inflate(context, R.layout.widget_imgview_point_layout, this);
        mainImage = view.findViewById(R.id.tv_main_image);
        tagFrameLayout = view.findViewById(R.id.fl_tag_layout);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Gives the photo and the tag overlay the same pixel size, so a percentage position measured
     * on the overlay lands on the same spot of the photo; the tags are rebuilt only after both
     * sizes are set.
     */
    public void setImgBg(int width, int height, String imgUrl) {
        ViewGroup.LayoutParams layoutParams = mainImage.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        mainImage.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams tagLayoutParams = tagFrameLayout.getLayoutParams();
        tagLayoutParams.width = width;
        tagLayoutParams.height = height;
        tagFrameLayout.setLayoutParams(tagLayoutParams);
        Glide.with(mContext).load(imgUrl).placeholder(R.color.cl_f5f5f5).into(mainImage);
        addPoints(width, height);
    }

    public void setPoints(ArrayList<LabelData> check) {
        points = check;
    }

    /**
     * Views of the most recently built left and right tag. Each loop pass overwrites them, and the
     * visibility helpers act on whatever was assigned last.
     */
    private LinearLayout mLeftLayout;
    private TextView mLeftText;
    private TextView mLeftPriceText;
    private View mLeftLine;
    private LinearLayout mRightLayout;
    private TextView mRightText;
    private TextView mRightPriceText;
    private View mRightLine;
    private FrameLayout mBreathingLayout;
    private View mBreathingView;


    private void addPoints(int width, int height) {
        // Clearing first keeps repeated setImgBg calls from stacking a second set of tags.
        tagFrameLayout.removeAllViews();
        for (int i = 0; i < points.size(); i++) {
            int goodWidth = width;
            int goodheight = height;
            // positions are percentages of the image size
            double goodX = points.get(i).getX_position() * 1d / 100;
            // As for x, multiplying by 1d makes the division floating point whatever numeric type
            // the getter returns.
            double goodY = points.get(i).getY_position() * 1d / 100;
            // Inflating with this as parent but without attaching makes the inflater build
            // FrameLayout params from the tag's root attributes, which is why they can be cast
            // below and reused when the tag is added to the overlay.
            LinearLayout listener = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.widget_tag_layout, this, false);
            listener.setTag(new ViewTagBean(String.valueOf(points.get(i).getGoods_id()), points.get(i).getLabel_name()));
            // Only "left" and "right" fill in a side; any other direction leaves the inflated
            // tag's views as they are.
            switch (points.get(i).getDirection()) {
                case "left":
                    mLeftLayout = listener.findViewById(R.id.left_tag_layout);
                    // Alpha 127 out of 255 makes the bubble background about half transparent.
                    mLeftLayout.getBackground().setAlpha(127);
                    mLeftText = listener.findViewById(R.id.left_tv_tag);
                    mLeftLine = listener.findViewById(R.id.left_line_view);
                    mLeftPriceText = listener.findViewById(R.id.left_tv_tag_price);
                    mLeftText.setText(points.get(i).getLabel_name());
                    mLeftPriceText.setText("¥" + points.get(i).getMin_price());
                    // The price is shown only for label_type 1; the bubble, name and line are
                    // always made visible on this side.
                    visibilityLeftLayout(points.get(i).getLabel_type() == 1);
                    break;
                case "right":
                    mRightLayout = listener.findViewById(R.id.right_tag_layout);
                    mRightLayout.getBackground().setAlpha(127);
                    mRightText = listener.findViewById(R.id.right_tv_tag);
                    mRightLine = listener.findViewById(R.id.right_line_view);
                    mRightPriceText = listener.findViewById(R.id.right_tv_tag_price);
                    mRightText.setText(points.get(i).getLabel_name());
                    mRightPriceText.setText("¥" + points.get(i).getMin_price());
                    visibilityRightLayout(points.get(i).getLabel_type() == 1);
                    break;
            }

            LayoutParams layoutParams =
                    (LayoutParams) listener.getLayoutParams();

            // Example: width 800 and x_position 25 give goodX 0.25 and leftMargin 200; the int
            // cast drops any fraction, so 0.333 of 800 gives 266.
            layoutParams.leftMargin = (int) (goodWidth * goodX);
            layoutParams.topMargin = (int) (goodheight * goodY);
            listener.setOnClickListener(this);


            tagFrameLayout.addView(listener, layoutParams);

        }
    }

    private void visibilityLeftLayout(Boolean isShowPirt) {
        mLeftLayout.setVisibility(VISIBLE);
        mLeftText.setVisibility(VISIBLE);
        mLeftLine.setVisibility(VISIBLE);
        mLeftPriceText.setVisibility(isShowPirt ? VISIBLE : GONE);
    }

    private void visibilityRightLayout(Boolean isShowPirt) {
        mRightLayout.setVisibility(VISIBLE);
        mRightText.setVisibility(VISIBLE);
        mRightLine.setVisibility(VISIBLE);
        mRightPriceText.setVisibility(isShowPirt ? VISIBLE : GONE);
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    @Override
    public void onClick(View v) {
        ViewTagBean viewTagBean = (ViewTagBean) v.getTag();
        // Ids of zero or below open nothing. A positive id such as "42" opens the goods details
        // for the current roomId, passing the id in its string form and an empty string as the
        // last argument.
        long parseLong = Long.parseLong(viewTagBean.getGoodsIs());
        if (parseLong > 0) {
            GoodsDetailsActivity.Companion.intentCloudHomeActivity(mContext, getRoomId(), viewTagBean.getGoodsIs(), "");
        }
    }


    /**
     * Click payload attached to each tag view: the goods id as a string and the label name.
     */
    private class ViewTagBean {
        String goodsIs;
        String goodsName;

        public ViewTagBean(String goodsIs, String goodsName) {
            this.goodsIs = goodsIs;
            this.goodsName = goodsName;
        }

        public String getGoodsIs() {
            return goodsIs;
        }

        public void setGoodsIs(String goodsIs) {
            this.goodsIs = goodsIs;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }
    }
}
