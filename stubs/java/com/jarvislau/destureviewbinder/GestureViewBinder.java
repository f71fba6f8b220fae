// Stand-in for GestureViewBinder (com.jarvislau.destureviewbinder): pinch to zoom and drag to move
// a view inside its group. Touches on the group scale the target (never below its own size) and,
// while it is zoomed, move it; with setFullGroup(true) the zoomed target is kept covering the group.
package com.jarvislau.destureviewbinder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

public class GestureViewBinder {
    private static final float MAX_SCALE = 5f;

    private final ViewGroup group;
    private final View target;
    private final ScaleGestureDetector scaleDetector;
    private boolean fullGroup;
    private float scale = 1f;
    private float lastX;
    private float lastY;
    private boolean dragging;

    @SuppressLint("ClickableViewAccessibility")
    private GestureViewBinder(Context context, ViewGroup group, View target) {
        this.group = group;
        this.target = target;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                GestureViewBinder.this.target.setScaleX(scale);
                GestureViewBinder.this.target.setScaleY(scale);
                keepInBounds();
                return true;
            }
        });
        group.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onGroupTouch(event);
            }
        });
    }

    public static GestureViewBinder bind(Context context, ViewGroup group, View target) {
        return new GestureViewBinder(context, group, target);
    }

    public void setFullGroup(boolean fullGroup) {
        this.fullGroup = fullGroup;
        keepInBounds();
    }

    private boolean onGroupTouch(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging && event.getPointerCount() == 1 && !scaleDetector.isInProgress() && scale > 1f) {
                    target.setTranslationX(target.getTranslationX() + event.getX() - lastX);
                    target.setTranslationY(target.getTranslationY() + event.getY() - lastY);
                    keepInBounds();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    /** Limits the translation so the scaled target does not leave the area it covered unscaled. */
    private void keepInBounds() {
        if (!fullGroup) {
            return;
        }
        float maxX = target.getWidth() * (scale - 1f) / 2f;
        float maxY = target.getHeight() * (scale - 1f) / 2f;
        target.setTranslationX(Math.max(-maxX, Math.min(maxX, target.getTranslationX())));
        target.setTranslationY(Math.max(-maxY, Math.min(maxY, target.getTranslationY())));
    }
}
