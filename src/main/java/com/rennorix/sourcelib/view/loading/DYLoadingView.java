/*
 * Draws two balls that slide past each other across the view's width. A ValueAnimator sweeps
 * fraction from 0 to 1 and back, 700 ms each way, without end. start rebuilds the animator, while
 * stop and detaching from the window cancel it, so drawing freezes at the last fraction.
 */
package com.rennorix.sourcelib.view.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.rennorix.sourcelib.R;

/**
 * 双球加载动画：两个小球左右交换位置
 */
public class DYLoadingView extends View {

    private final Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float fraction;

    public DYLoadingView(Context context) {
        this(context, null);
    }

    public DYLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint1.setColor(ContextCompat.getColor(context, R.color.double_ball_loading_1));
        paint2.setColor(ContextCompat.getColor(context, R.color.double_ball_loading_2));
    }

    public void start() {
        // Stopping first keeps two animators from writing fraction at the same time.
        stop();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(700);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius fits three diameters across the width or one across the height; a 120x40 view
        // gives min(20, 20) = 20, so the centers move between 20 and 100.
        float radius = Math.min(getWidth() / 6f, getHeight() / 2f);
        float left = radius;
        float right = getWidth() - radius;
        float cy = getHeight() / 2f;
        // x1 and x2 mirror each other: at fraction 0.5 both sit in the middle and cross.
        float x1 = left + (right - left) * fraction;
        float x2 = right - (right - left) * fraction;
        // The paint1 ball is drawn second, so it lies on top where the two overlap.
        canvas.drawCircle(x2, cy, radius, paint2);
        canvas.drawCircle(x1, cy, radius, paint1);
    }
}
