/*
 * A pull-to-refresh container that treats its first child as the scrolling content and adds the
 * header and footer views supplied through DragHander as further children. Touch events pass
 * through onInterceptTouchEvent or onTouchEvent into startDrag, which picks a direction and state.
 * From there, drag turns finger movement into the shared offset field, and release either settles
 * at a spring height and calls the listener or animates back to zero. Every offset change goes
 * through setOffset, and applyOffset then translates the content, and in FOLLOW mode the header
 * and footer too. The state stays REFRESHING or LOADING until onFinishFreshAndLoad is called, and
 * no new drag starts in the meantime.
 */
package com.my.springview.refreshload;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 下拉刷新、上拉加载的容器
 * </br>
 * 第一个子View是内容，头部和底部由 setHeader / setFooter 加入。内容滑到顶部再下拉显示头部，
 * 超过头部的限制高度松手回调 onRefresh；滑到底部再上拉显示底部，超过限制高度松手回调 onLoadmore。
 * 回调后停在头部(底部)的位置，直到 onFinishFreshAndLoad 收回。
 */
public class SpringView extends ViewGroup {

    /**
     * 头部和底部实现的接口
     */
    public interface DragHander {
        /**
         * Called from addHandlerView on each setHeader or setFooter; it may return an unattached
         * view, which is then added here, or attach the view to the container itself and return
         * the container.
         */
        View getView(LayoutInflater inflater, ViewGroup viewGroup);

        /**
         * Pull distance that a release must reach to trigger the listener; zero or less makes
         * limitHeight fall back to the view's laid-out height.
         */
        int getDragLimitHeight(View rootView);

        /**
         * Caps the pull distance in drag; zero or less means no cap.
         */
        int getDragMaxHeight(View rootView);

        /**
         * Offset held while refreshing or loading; zero or less falls back to the limit height.
         */
        int getDragSpringHeight(View rootView);

        /**
         * Called from startDrag each time a drag starts in this handler's direction, after any
         * running animation is cancelled.
         */
        void onPreDrag(View rootView);

        /**
         * Called on every drag step with the current pull distance, truncated to int and never
         * negative; it is not called during animations.
         */
        void onDropAnim(View rootView, int dy);

        /**
         * Called from drag once per crossing of the limit; the header gets false going past the
         * limit and true coming back, and the footer gets the opposite.
         */
        void onLimitDes(View rootView, boolean upORdown);

        /**
         * Called from release just before the offset animates to the spring height.
         */
        void onStartAnim();

        /**
         * Called when the collapse animation started by onFinishFreshAndLoad ends.
         */
        void onFinishAnim();
    }

    public interface OnFreshListener {
        /**
         * Called from release after a pull down past the limit, if Give allows the top; the header
         * stays open until onFinishFreshAndLoad.
         */
        void onRefresh();

        void onLoadmore();
    }

    /**
     * OVERLAP: 头部和底部不动，内容移开后露出；FOLLOW: 头部和底部跟着内容一起移动
     */
    public enum Type {OVERLAP, FOLLOW}

    /**
     * 哪一端松手后回调监听
     */
    public enum Give {BOTH, TOP, BOTTOM, NONE}

    /**
     * Halves finger movement before it reaches the offset: a 100 px pull moves the content 50 px.
     */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIM_DURATION = 300;

    /**
     * IDLE allows a new drag, the two DRAG states mean a finger is pulling, and REFRESHING or
     * LOADING hold the spring height until onFinishFreshAndLoad.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAG_DOWN = 1;
    private static final int STATE_DRAG_UP = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING = 4;

    /**
     * Falls back to null when the container has no child; canPullDown and canPushUp then skip the
     * scroll check.
     */
    private View contentView;
    private DragHander header;
    private DragHander footer;
    /**
     * Null when no header is set or getView produced no child, which blocks pulling down.
     */
    private View headerView;
    private View footerView;
    private Type type = Type.OVERLAP;
    private Give give = Give.BOTH;
    private OnFreshListener listener;

    private final int touchSlop;
    private int state = STATE_IDLE;
    /**
     * 内容的偏移，正数向下(露出头部)，负数向上(露出底部)
     */
    private float offset;
    /**
     * Y of the last ACTION_DOWN; the slop test measures from here.
     */
    private float downY;
    /**
     * Y of the last handled move, so each drag step adds only the new movement.
     */
    private float lastY;
    /**
     * Only one animation runs at a time: animateTo and startDrag cancel the previous one.
     */
    private ValueAnimator animator;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpringView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first inflated child counts as content; header and footer are appended later by
        // setHeader and setFooter.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    public DragHander getHeader() {
        return header;
    }

    public void setHeader(DragHander header) {
        // Removing the old view first leaves at most one header child; passing null removes it and
        // blocks pulling down.
        if (headerView != null) {
            removeView(headerView);
        }
        this.header = header;
        headerView = header == null ? null : addHandlerView(header);
        // The new view is appended last, so orderChildren puts the content back on top, and
        // applyOffset hides the view unless the offset already reveals its side.
        orderChildren();
        applyOffset();
    }

    public DragHander getFooter() {
        return footer;
    }

    public void setFooter(DragHander footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        this.footer = footer;
        footerView = footer == null ? null : addHandlerView(footer);
        orderChildren();
        applyOffset();
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
        orderChildren();
        applyOffset();
        // Header and footer positions in onLayout depend on the type, so a new layout pass is
        // needed.
        requestLayout();
    }

    public Give getGive() {
        return give;
    }

    public void setGive(Give give) {
        this.give = give;
    }

    public OnFreshListener getListener() {
        return listener;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    /**
     * 结束刷新和加载，收回头部或底部
     */
    public void onFinishFreshAndLoad() {
        // A call while idle or dragging does nothing.
        if (state != STATE_REFRESHING && state != STATE_LOADING) {
            return;
        }
        // The handler is picked before the state is reset, because the state decides which one it
        // is.
        final DragHander hander = state == STATE_REFRESHING ? header : footer;
        // State returns to IDLE at once, so a new drag may start during the collapse; startDrag
        // then cancels the animation.
        state = STATE_IDLE;
        animateTo(0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (hander != null) {
                    hander.onFinishAnim();
                }
            }
        });
    }

    /**
     * getView 可以自己挂到 SpringView 上(attachToRoot 为 true，返回的是 SpringView)，也可以返回一个未挂上的 View
     */
    private View addHandlerView(DragHander hander) {
        // Counting children first finds a view that getView attached itself: it returns the
        // container, and the new child sits at the old count.
        int count = getChildCount();
        View view = hander.getView(LayoutInflater.from(getContext()), this);
        if (view == this || view == null) {
            // If getView added nothing, null is returned and that direction cannot be dragged.
            return getChildCount() > count ? getChildAt(count) : null;
        }
        // A view that already has a parent is used as it is.
        if (view.getParent() == null) {
            addView(view);
        }
        return view;
    }

    /**
     * OVERLAP 时内容要盖在头部和底部上面
     */
    private void orderChildren() {
        // Falls back to the first child when onFinishInflate found none.
        if (contentView == null && getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        if (type == Type.OVERLAP && contentView != null && contentView.getParent() == this) {
            // bringToFront moves the content to the last child index, so it draws over the header
            // and footer that OVERLAP places beneath it.
            contentView.bringToFront();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the content sets the container's size; header and footer are measured but either
        // fit behind the content or lie outside the bounds.
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (child == contentView) {
                width = child.getMeasuredWidth();
                height = child.getMeasuredHeight();
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // With no content, the footer anchors to the bottom padding edge.
        int bottom = b - t - getPaddingBottom();
        if (contentView != null) {
            contentView.layout(left, top, left + contentView.getMeasuredWidth(), top + contentView.getMeasuredHeight());
            // With content, the footer anchors to the content's bottom instead.
            bottom = top + contentView.getMeasuredHeight();
        }
        if (headerView != null) {
            int h = headerView.getMeasuredHeight();
            // FOLLOW places the header just above the top, to be translated in with the content;
            // for example, a 60 px header with top 0 spans -60 to 0. OVERLAP places it at the top,
            // behind the content.
            int headerTop = type == Type.FOLLOW ? top - h : top;
            headerView.layout(left, headerTop, left + headerView.getMeasuredWidth(), headerTop + h);
        }
        if (footerView != null) {
            int h = footerView.getMeasuredHeight();
            // FOLLOW places the footer just below the content; OVERLAP places it over the
            // content's bottom edge, behind it.
            int footerTop = type == Type.FOLLOW ? bottom : bottom - h;
            footerView.layout(left, footerTop, left + footerView.getMeasuredWidth(), footerTop + h);
        }
    }

    private boolean canPullDown() {
        // The header can show only when there is no content or the content cannot scroll further
        // up.
        return header != null && headerView != null && (contentView == null || !contentView.canScrollVertically(-1));
    }

    private boolean canPushUp() {
        return footer != null && footerView != null && (contentView == null || !contentView.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded without intercepting, because later moves are measured against it.
                downY = lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // During refresh or load no drag starts, so moves stay with the children.
                if (state != STATE_IDLE) {
                    return false;
                }
                float dy = ev.getY() - downY;
                // Example: with an 8 px slop, a move 20 px below downY starts a pull down if
                // canPullDown holds, and this step moves the offset 10 px.
                if (Math.abs(dy) > touchSlop && startDrag(dy)) {
                    // 这一次 MOVE 不会再交给 onTouchEvent，所以在这里就拉动
                    drag(dy * DRAG_RATE);
                    lastY = ev.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                // Returning true keeps later events coming when no child took the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                if (state == STATE_IDLE) {
                    float dy = y - downY;
                    // Until the slop is passed, or when neither direction can be dragged, moves
                    // are consumed without effect.
                    if (Math.abs(dy) <= touchSlop || !startDrag(dy)) {
                        return true;
                    }
                    // 从按下的位置算起
                    lastY = downY;
                }
                if (state == STATE_DRAG_DOWN || state == STATE_DRAG_UP) {
                    // Adds half the movement since lastY; drag clamps the result.
                    drag((y - lastY) * DRAG_RATE);
                }
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only an active drag is released; gestures during refresh or load end without
                // change.
                if (state == STATE_DRAG_DOWN || state == STATE_DRAG_UP) {
                    release();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 按手指方向开始下拉或上拉，不能拉时返回 false
     */
    private boolean startDrag(float dy) {
        // The sign of dy picks the direction: positive, the finger moving down, tries the header.
        if (dy > 0 && canPullDown()) {
            state = STATE_DRAG_DOWN;
            // Cancelling lets a drag grab the content mid-animation and continue from the current
            // offset.
            if (animator != null) {
                animator.cancel();
            }
            header.onPreDrag(headerView);
        } else if (dy < 0 && canPushUp()) {
            state = STATE_DRAG_UP;
            if (animator != null) {
                animator.cancel();
            }
            footer.onPreDrag(footerView);
        } else {
            return false;
        }
        if (getParent() != null) {
            // Keeps ancestor views from taking the gesture over once a drag has started.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    private void drag(float dy) {
        boolean down = state == STATE_DRAG_DOWN;
        DragHander hander = down ? header : footer;
        View view = down ? headerView : footerView;
        int limit = limitHeight(hander, view);
        int max = hander.getDragMaxHeight(view);
        float old = Math.abs(offset);
        // The pull distance is the offset's size on the drag's own side. Example pulling up:
        // offset -30 and dy -10 give now 40, and the offset becomes -40.
        float now = down ? offset + dy : -(offset + dy);
        // Pushing back past the start stops at zero instead of crossing to the other side.
        if (now < 0) now = 0;
        // Example: max 200 and now 230 give 200.
        if (max > 0 && now > max) now = max;
        setOffset(down ? now : -now);
        hander.onDropAnim(view, (int) now);
        // Comparing the old and new distance with the limit fires onLimitDes once per crossing,
        // not on every step.
        if (old < limit && now >= limit) {
            // 越过限制高度：下拉时内容向下，上拉时内容向上
            hander.onLimitDes(view, !down);
        } else if (old >= limit && now < limit) {
            hander.onLimitDes(view, down);
        }
    }

    private void release() {
        boolean down = state == STATE_DRAG_DOWN;
        DragHander hander = down ? header : footer;
        View view = down ? headerView : footerView;
        // Give decides which end may trigger the listener; a pull past the limit on a disallowed
        // end just springs back.
        boolean given = down ? (give == Give.BOTH || give == Give.TOP) : (give == Give.BOTH || give == Give.BOTTOM);
        // Example: limit 80 and Give.BOTH; releasing at offset 95 starts a refresh, and at 60 the
        // content springs back to 0.
        if (Math.abs(offset) >= limitHeight(hander, view) && given) {
            int spring = hander.getDragSpringHeight(view);
            if (spring <= 0) spring = limitHeight(hander, view);
            // State changes before the listener runs, so an onFinishFreshAndLoad call from inside
            // onRefresh already sees REFRESHING, and its animateTo cancels the one started here.
            state = down ? STATE_REFRESHING : STATE_LOADING;
            hander.onStartAnim();
            animateTo(down ? spring : -spring, null);
            if (listener != null) {
                if (down) {
                    listener.onRefresh();
                } else {
                    listener.onLoadmore();
                }
            }
        } else {
            // State is IDLE before the spring-back ends, so a new drag can take over
            // mid-animation.
            state = STATE_IDLE;
            animateTo(0, null);
        }
    }

    /**
     * 头部(底部)没有给出限制高度时，用它自己的高度
     */
    private int limitHeight(DragHander hander, View view) {
        int limit = hander.getDragLimitHeight(view);
        // Example: limit 0 and a header 120 px tall give 120.
        return limit > 0 ? limit : view.getHeight();
    }

    /**
     * Starts from the current offset, so a cancelled animation's successor continues from where it
     * stopped.
     */
    private void animateTo(float target, Animator.AnimatorListener end) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(ANIM_DURATION);
        // Every frame goes through setOffset, so translation and visibility update together.
        animator.addUpdateListener(animation -> setOffset((float) animation.getAnimatedValue()));
        if (end != null) {
            animator.addListener(end);
        }
        animator.start();
    }

    private void setOffset(float offset) {
        this.offset = offset;
        applyOffset();
    }

    private void applyOffset() {
        if (contentView != null) {
            contentView.setTranslationY(offset);
        }
        // OVERLAP keeps header and footer at their laid-out place while the content moves off
        // them. FOLLOW shifts them by the same offset; for example, offset 60 brings a header laid
        // out at -60 to 0.
        float follow = type == Type.FOLLOW ? offset : 0;
        if (headerView != null) {
            headerView.setTranslationY(follow);
            // Only the side being revealed is visible; offset 0 hides both.
            headerView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
        if (footerView != null) {
            footerView.setTranslationY(follow);
            footerView.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        }
    }
}
