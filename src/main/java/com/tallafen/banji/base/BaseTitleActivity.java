/*
 * Builds activities around a shared title bar. The base layout holds the bar and a content frame.
 * setBaseTitle inflates the subclass's getContentView layout into that frame, looks up every
 * title-bar view into fields, and, unless getSetBack returns false, makes the left button finish
 * the activity. The protected setters change the bar's text, colors, icons, click listeners and
 * visibility. They all use fields that setBaseTitle assigns, so they work only after baseTitleView
 * has run; calling one earlier dereferences a null field.
 */
package com.tallafen.banji.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tallafen.banji.R;

public abstract class BaseTitleActivity<T> extends BaseActivity<T> {

    private RelativeLayout mainTitleLayout;

    private LinearLayout leftImageLayout;
    private ImageView leftImageBtn;

    private LinearLayout centerTitleLayout;
    private TextView centerTitleText;

    private LinearLayout rightImageLayout;
    private ImageView rightImageBtn;

    private LinearLayout rightImageTwoLayout;
    private ImageView rightImageTwoBtn;

    private LinearLayout rightTitleLayout;
    private TextView rightTitleText;

    protected View viewTitleLine;

    protected View rootView;

    @Override
    public int getLayoutId() {
        // The shared layout supplies the title bar and the fl_content frame, so subclasses give
        // their own layout through getContentView instead of overriding this.
        return R.layout.app_activity_base_title_layout;
    }

    @Override
    protected void baseTitleView() {
        setBaseTitle();
    }

    /**
     * 标题栏初始化
     *
     */
    protected void setBaseTitle() {
        FrameLayout flLayout = findViewById(R.id.fl_content);
        // View.inflate with a non-null parent attaches the inflated views to flLayout and returns
        // that parent, so rootView is the fl_content frame rather than the top view of the content
        // layout.
        rootView = View.inflate(this, getContentView(), flLayout);

        mainTitleLayout = findViewById(R.id.rl_title_layout);

        leftImageLayout = findViewById(R.id.ll_left_image_layout);
        leftImageBtn = findViewById(R.id.ll_left_image);

        centerTitleLayout = findViewById(R.id.ll_title_layout);
        centerTitleText = findViewById(R.id.ll_title_text);

        rightImageLayout = findViewById(R.id.ll_right_image_layout);
        rightImageBtn = findViewById(R.id.ll_right_image);

        rightImageTwoLayout = findViewById(R.id.ll_right_two_image_layout);
        rightImageTwoBtn = findViewById(R.id.ll_right_two_image);

        rightTitleLayout = findViewById(R.id.ll_right_title_layout);
        rightTitleText = findViewById(R.id.ll_right_title);

        viewTitleLine = findViewById(R.id.view_title_line);

        // Runs after the left views are looked up, because goBack sets a listener on
        // leftImageLayout. Overriding getSetBack to return false leaves the left button with no
        // listener.
        if (getSetBack()) {
            goBack();
        }
    }

    /**
     * 获取布局内容
     *
     * @return
     */
    public abstract int getContentView();

    /**
     * 获取是否显示返回键
     *
     * @return
     */
    public boolean getSetBack() {
        return true;
    }

    @Override
    public abstract void initData();

    @Override
    public abstract void initView();

    /**
     * leftImgView  添加图片和监听事件
     *
     * @param pathId   图片资源
     * @param listener View点击事件
     */
    protected void setLeftImageBtn(int pathId, View.OnClickListener listener) {
        // Overloads pass -1 to mean "keep the current image", and any id at or below zero skips
        // setImageResource.
        if (pathId > 0) {
            leftImageBtn.setImageResource(pathId);
        }
        // The listener is set even when null, so setLeftImageBtn(pathId) alone clears any earlier
        // listener, including the finish listener that goBack installs.
        leftImageLayout.setOnClickListener(listener);
    }

    /**
     * leftImgView 添加监听事件
     *
     * @param listener View点击事件
     */
    protected void setLeftImageBtn(View.OnClickListener listener) {
        setLeftImageBtn(-1, listener);
    }

    /**
     * leftImgView  添加图片
     *
     * @param pathId 图片资源
     */
    protected void setLeftImageBtn(int pathId) {
        setLeftImageBtn(pathId, null);
    }

    /**
     * leftImgView 返回
     */
    protected void goBack() {
        setLeftImageBtn(v -> finish());
    }

    /**
     * 设置中间文字和颜色
     *
     */
    protected void setHeadTitle(String title, int str) {
        centerTitleText.setText(title);
        // str is a color resource id resolved through ContextCompat.getColor. The -1 passed by
        // setHeadTitle(String) keeps the current color.
        if (str > 0) {
            centerTitleText.setTextColor(ContextCompat.getColor(this, str));
        }
    }

    /**
     * 设置中间文字
     *
     */
    protected void setHeadTitle(String title) {
        setHeadTitle(title, -1);
    }

    /**
     * 设置字体颜色
     *
     * @param color
     */
    protected void setHeadTitleColor(int color) {
        // There is no guard here, unlike setHeadTitle, so color must be a valid color resource id,
        // or getColor fails.
        centerTitleText.setTextColor(ContextCompat.getColor(this, color));
    }

    /**
     * 设置中间标题的监听事件
     *
     * @param listener
     */
    protected void setHeadTitleText(View.OnClickListener listener) {
        centerTitleLayout.setOnClickListener(listener);
    }

    /**
     * 设置右侧文字、颜色和监听事件
     *
     * @param text     文字
     * @param color
     * @param listener
     */
    protected void setRightTitleText(String text, int color, View.OnClickListener listener) {

        // The layout is always made visible. Empty text and a non-positive color keep the current
        // values, and a null listener keeps the existing one. For example,
        // setRightTitleText(R.color.x) passes "" and null, so only the color changes.
        rightTitleLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(text)) {
            rightTitleText.setText(text);
        }
        if (color > 0) {
            rightTitleText.setTextColor(ContextCompat.getColor(this, color));
        }
        if (listener != null) {
            rightTitleLayout.setOnClickListener(listener);
        }
    }

    /**
     * 得到右侧按钮并进一步设置
     *
     * @return
     */
    protected TextView getRightTitleText() {
        return rightTitleText;
    }

    /**
     * 设置右侧文字和颜色
     *
     * @param text     文字
     * @param color
     */
    protected void setRightTitleText(String text, int color) {
        setRightTitleText(text, color, null);
    }

    /**
     * 设置右侧文字
     *
     * @param text 文字
     */
    protected void setRightTitleText(String text) {
        setRightTitleText(text, -1, null);
    }

    /**
     * 设置右侧文字颜色
     *
     * @param color
     */
    protected void setRightTitleText(int color) {
        // Passing "" makes the TextUtils.isEmpty check skip setText, so the existing text stays.
        setRightTitleText("", color, null);
    }

    /**
     * 设置右侧监听事件
     *
     * @param listener
     */
    protected void setRightTitleText(View.OnClickListener listener) {
        setRightTitleText("", -1, listener);
    }

    /**
     * 右面图片和监听事件
     *
     * @param imgId    图片资源
     * @param listener View的监听事件
     */
    protected void setRightImageBtn(int imgId, View.OnClickListener listener) {
        // Behaves like setRightTitleText: it shows the layout, and an id of zero or below or a
        // null listener leaves the current image or listener in place.
        rightImageLayout.setVisibility(View.VISIBLE);
        if (imgId > 0) {
            rightImageBtn.setImageResource(imgId);
        }
        if (listener != null) {
            rightImageLayout.setOnClickListener(listener);
        }
    }

    /**
     * 设置第二个右边图标
     *
     * @param imgId
     * @param listener
     */
    protected void setRightTwoImageBtn(int imgId, View.OnClickListener listener) {
        // Same rules as setRightImageBtn, applied to the second right icon and its layout.
        rightImageTwoLayout.setVisibility(View.VISIBLE);
        if (imgId > 0) {
            rightImageTwoBtn.setImageResource(imgId);
        }
        if (listener != null) {
            rightImageTwoLayout.setOnClickListener(listener);
        }
    }

    /**
     * 右面图片
     *
     * @param imgId 图片资源
     */
    protected void setRightImageBtn(int imgId) {
        setRightImageBtn(imgId, null);
    }

    /**
     * 右面图片监听事件
     *
     * @param listener View的监听事件
     */
    protected void setRightImageBtn(View.OnClickListener listener) {
        setRightImageBtn(-1, listener);
    }

    /**
     * 第二个右面图片
     *
     * @param imgId 图片资源
     */
    protected void setRightImageTwoBtn(int imgId) {
        setRightTwoImageBtn(imgId, null);
    }

    /**
     * 第二个右面图片监听事件
     *
     * @param listener View的监听事件
     */
    protected void setRightImageTwoBtn(View.OnClickListener listener) {
        setRightTwoImageBtn(-1, listener);
    }

    //设置标题背景颜色
    protected void setMainTitleColror(int Color) {
        // Color is a color resource id, not an ARGB value, because it goes through
        // ContextCompat.getColor.
        mainTitleLayout.setBackgroundColor(ContextCompat.getColor(this, Color));
    }

    //设置左边图标可见性
    protected void setLeftImageVisibility(int visibility) {
        leftImageLayout.setVisibility(visibility);
    }

    //设置右边图标可见性
    protected void setRightImageVisibility(int visibility) {
        rightImageLayout.setVisibility(visibility);
    }

    //设置中间文字可见性
    protected void setHeadTitleVisibility(int visibility) {
        centerTitleLayout.setVisibility(visibility);
    }

    //设置右边文字可见性
    protected void setRightTitleVisibility(int visibility) {
        // This changes only the TextView, not rightTitleLayout, so the layout keeps its own
        // visibility and click listener.
        rightTitleText.setVisibility(visibility);
    }

    /**
     * 设置线隐藏
     */
    protected void setTitleLineInvisibile(){
        // INVISIBLE hides the line but keeps its space in the layout, unlike GONE.
        viewTitleLine.setVisibility(View.INVISIBLE);
    }
}
