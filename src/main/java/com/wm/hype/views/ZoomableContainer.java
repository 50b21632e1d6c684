/*
 * Feeds every touch to a scale detector first, then decides in onInterceptTouchEvent when a
 * gesture stops going to the child: at a second finger, or at a drag past the touch slop while
 * zoomed in. onTouchEvent turns one-finger moves into pan offsets. Both pinch and pan end in
 * applyTransform, which clamps the pan to the current scale and writes scale and translation onto
 * the first child. scale, panX and panY are the shared state, and lastX and lastY must follow the
 * finger on every event so each move adds only the new distance.
 */
package com.wm.hype.views;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Fills its parent and lets the user zoom its child with two fingers (1x to 4x) and pan it with
 * one finger once zoomed. Taps still reach the child's views.
 */
public class ZoomableContainer extends FrameLayout {

    private static final float MAX_SCALE = 4f;

    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;
    private float scale = 1f;
    private float panX, panY, lastX, lastY, downX, downY;

    public ZoomableContainer(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamped after each step: at scale 3.5 a factor of 1.5 gives 5.25, which is
                // stored as 4. Pinching in stops at 1.
                scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                applyTransform();
                return true;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event, including those a child consumes.
        scaleDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down is recorded but not taken, so a plain tap still goes to the child's
                // views.
                downX = lastX = ev.getX();
                downY = lastY = ev.getY();
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger means a pinch; taking the gesture here sends the child a cancel
                // and routes later events to onTouchEvent.
                return true;
            case MotionEvent.ACTION_MOVE:
                // At scale 1 a drag stays with the child, since there is nothing to pan to.
                return scale > 1f && (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // During a pinch the moving centre would also read as a pan, so panning waits for
                // one finger and no active scale.
                if (ev.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    panX += ev.getX() - lastX;
                    panY += ev.getY() - lastY;
                    applyTransform();
                }
                // Updated even when not panning, so the first move after a pinch adds no jump.
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Panning goes on from the finger that stays down.
                int index = ev.getActionIndex() == 0 ? 1 : 0;
                lastX = ev.getX(index);
                lastY = ev.getY(index);
                break;
        }
        // Returning true keeps the rest of the gesture coming here, also when no child took the
        // down.
        return true;
    }

    /** Scales the child about its centre and keeps it covering this container. */
    private void applyTransform() {
        View child = getChildAt(0);
        if (child == null) {
            // With no child there is nothing to move, and the pan stays unclamped until one is
            // added.
            return;
        }
        // Scaling about the centre pushes the child out by (scale - 1) * size / 2 on each side. A
        // width of 1000 at scale 2 overhangs by 500, so panX may range over ±500 before an edge
        // would show. At scale 1 the range is 0 and any pan is reset.
        float maxX = (scale - 1f) * child.getWidth() / 2f;
        float maxY = (scale - 1f) * child.getHeight() / 2f;
        panX = Math.max(-maxX, Math.min(maxX, panX));
        panY = Math.max(-maxY, Math.min(maxY, panY));
        child.setScaleX(scale);
        child.setScaleY(scale);
        child.setTranslationX(panX);
        child.setTranslationY(panY);
    }
}
