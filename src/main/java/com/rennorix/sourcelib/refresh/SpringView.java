/*
 * A FrameLayout that lets the user drag its content down to reveal a header or up to reveal a
 * footer. After the drag it either springs back or holds the header or footer open while a refresh
 * or load-more runs. The header and footer views come from DragHander objects and are laid out
 * just outside the container's bounds, so a drag scrolls the whole container instead of moving
 * children. onInterceptTouchEvent and onTouchEvent share startY, lastY and isDragging to decide
 * when a vertical move becomes a drag; release then picks a target and scrollBack animates there.
 * While isBusy is set, gestures are ignored until onFinishFreshAndLoad clears it.
 */
package com.rennorix.sourcelib.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 下拉刷新、上拉加载容器：布局里的子控件为内容，头部和底部由代码设置
 */
public class SpringView extends FrameLayout {

    /** 刷新/加载回调 */
    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /** 头部、底部控件 */
    public interface DragHander {
        View getView(LayoutInflater inflater, ViewGroup viewGroup);

        /** 拖动是否超过触发距离 */
        void onLimitDes(View rootView, boolean overLimit);

        /** 松手后开始刷新/加载 */
        void onStartAnim();

        /** 刷新/加载结束 */
        void onFinishAnim();
    }

    /**
     * The scroll moves by half the finger's travel, so a 100px drag scrolls 50px and the header is
     * revealed more slowly than the finger moves.
     */
    private static final float DRAG_RATE = 0.5f;

    private DragHander header;
    private DragHander footer;
    private View headerView;
    private View footerView;
    private OnFreshListener listener;
    private boolean enable = true;
    private boolean isDragging;
    /**
     * Set by release when a refresh or load starts, and cleared only by onFinishFreshAndLoad;
     * while true, neither touch handler starts a drag.
     */
    private boolean isBusy;
    private float startY;
    private float lastY;
    /**
     * Minimum finger travel in pixels before a move counts as a drag, taken from the platform's
     * scaled touch slop for this context.
     */
    private final int touchSlop;
    private ValueAnimator animator;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public DragHander getHeader() {
        return header;
    }

    public void setHeader(DragHander header) {
        // The previous header view is removed first so only one header child exists; a null
        // handler leaves no header, which also makes canStartDrag refuse pull-down.
        if (headerView != null) {
            removeView(headerView);
        }
        this.header = header;
        headerView = header == null ? null : header.getView(LayoutInflater.from(getContext()), this);
        if (headerView != null) {
            addView(headerView);
        }
    }

    public DragHander getFooter() {
        return footer;
    }

    public void setFooter(DragHander footer) {
        // Mirrors setHeader; a null footer disables pull-up.
        if (footerView != null) {
            removeView(footerView);
        }
        this.footer = footer;
        footerView = footer == null ? null : footer.getView(LayoutInflater.from(getContext()), this);
        if (footerView != null) {
            addView(footerView);
        }
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    /** 是否允许拖动 */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /** 刷新/加载结束，收回头部和底部 */
    public void onFinishFreshAndLoad() {
        // Handlers are notified only if a refresh or load was running, but scrollBack(0) runs in
        // every case, so calling this while idle still snaps back any partial drag.
        if (isBusy) {
            isBusy = false;
            if (header != null) {
                header.onFinishAnim();
            }
            if (footer != null) {
                footer.onFinishAnim();
            }
        }
        scrollBack(0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        // FrameLayout positions the content first; the header is then placed in the band from
        // -height to 0 above the top edge, and the footer just below the bottom edge, so each
        // shows only when scrollY is negative or positive.
        if (headerView != null) {
            headerView.layout(0, -headerView.getMeasuredHeight(), width, 0);
        }
        if (footerView != null) {
            footerView.layout(0, height, width, height + footerView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches are not taken from the content while disabled or while a refresh or load is
        // running.
        if (!enable || isBusy) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = lastY = ev.getY();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Takes the gesture from the content once canStartDrag accepts the travel since
                // the press; lastY is reset so the first scroll step counts from here, not from
                // the press point.
                if (canStartDrag(ev.getY() - startY)) {
                    isDragging = true;
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enable || isBusy) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down keeps this view receiving the gesture when no child
                // consumed it.
                startY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Reached when no child took the touch, so interception never ran; the drag
                // decision is made here instead, and this move produces no scroll.
                if (!isDragging) {
                    isDragging = canStartDrag(ev.getY() - startY);
                    lastY = ev.getY();
                    return true;
                }
                // dy is positive when the finger moves up: lastY 300 and a current y of 260 give
                // (300 - 260) * 0.5 = 20, so scrollY grows by 20 toward the footer.
                int dy = (int) ((lastY - ev.getY()) * DRAG_RATE);
                lastY = ev.getY();
                int target = getScrollY() + dy;
                // 下拉时只露出头部，上拉时只露出底部
                if (startY < ev.getY()) {
                    // The clamp follows the direction of the whole gesture, so a pull-down that
                    // reverses stops at 0 instead of reaching the footer; a target of 15 during a
                    // pull-down becomes 0.
                    target = Math.min(target, 0);
                } else {
                    target = Math.max(target, 0);
                }
                scrollTo(0, target);
                notifyLimit();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a real drag chooses between refresh, load and spring-back; a plain tap ends
                // here without moving anything.
                if (isDragging) {
                    isDragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * dy is the finger travel since the press, positive downward. Down needs a header and content
     * that cannot scroll further up (direction -1); up needs a footer and content that cannot
     * scroll further down. With no content child, only the presence of the header or footer
     * decides.
     */
    private boolean canStartDrag(float dy) {
        if (Math.abs(dy) < touchSlop) {
            return false;
        }
        View content = getContentView();
        if (dy > 0) {
            return headerView != null && (content == null || !canScroll(content, -1));
        }
        return footerView != null && (content == null || !canScroll(content, 1));
    }

    /**
     * Called on every move, not only when the state flips; with a 120px header, scrollY -130 gives
     * overLimit true and -100 gives false.
     */
    private void notifyLimit() {
        int scrollY = getScrollY();
        if (scrollY < 0 && header != null) {
            header.onLimitDes(headerView, -scrollY >= headerView.getHeight());
        } else if (scrollY > 0 && footer != null) {
            footer.onLimitDes(footerView, scrollY >= footerView.getHeight());
        }
    }

    /**
     * A pull of at least the header's full height scrolls back to -height, so exactly the header
     * stays in view, marks busy and fires onRefresh; the footer case mirrors this with onLoadmore,
     * and any shorter drag springs back to 0.
     */
    private void release() {
        int scrollY = getScrollY();
        if (scrollY < 0 && headerView != null && -scrollY >= headerView.getHeight()) {
            isBusy = true;
            scrollBack(-headerView.getHeight());
            header.onStartAnim();
            if (listener != null) {
                listener.onRefresh();
            }
        } else if (scrollY > 0 && footerView != null && scrollY >= footerView.getHeight()) {
            isBusy = true;
            scrollBack(footerView.getHeight());
            footer.onStartAnim();
            if (listener != null) {
                listener.onLoadmore();
            }
        } else {
            scrollBack(0);
        }
    }

    /**
     * A running animation is cancelled first so two animators never compete over scrollY; if
     * scrollY is already at the target nothing is started, otherwise it animates over 200 ms.
     */
    private void scrollBack(int target) {
        if (animator != null) {
            animator.cancel();
        }
        if (getScrollY() == target) {
            return;
        }
        animator = ValueAnimator.ofInt(getScrollY(), target);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> scrollTo(0, (int) animation.getAnimatedValue()));
        animator.start();
    }

    /**
     * The first child that is neither the header nor the footer counts as the content; null when
     * only those two are present.
     */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    /** 内容或其可见子控件能否继续向direction方向滚动 */
    private static boolean canScroll(View view, int direction) {
        // Invisible or gone views are skipped. Recursing into children finds scrollable lists
        // nested inside non-scrolling wrappers, so no drag starts while any visible descendant can
        // still scroll that way.
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
