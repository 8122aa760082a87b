/*
 * Draws one drawable through a shared matrix that maps its bounds onto the view. fit resets that
 * matrix to a centred best fit whenever the drawable or the view size changes, and touch input
 * then adds pinch scales and one-finger drags on top of it. setup must run before the first touch
 * reaches onTouchEvent, which calls scaleDetector without a null check.
 */
package com.soldenia.wowcamera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Shows a drawable fitted to the view; one finger pans it and a pinch zooms it, unless locked.
 */
public class ZoomView extends View {
    public Drawable drawable;
    /**
     * Maps drawable coordinates to view coordinates; fit replaces it and gestures post onto it, so
     * every fit drops the current zoom and pan.
     */
    public final Matrix matrix = new Matrix();
    public ScaleGestureDetector scaleDetector;
    public boolean locked;
    public float lastX;
    public float lastY;
    /** Whether the last event had one finger down, so a move from it pans. */
    public boolean panning;

    public ZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup() {
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                invalidate();
                // Returning true makes the detector treat each factor as relative to the last
                // event, so the postScale calls compound; scaling around the focus point keeps the
                // pixel under the fingers in place.
                return true;
            }
        });
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        fit();
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** Centres the drawable at the largest size that fits the view. */
    public void fit() {
        matrix.reset();
        if (drawable == null) {
            return;
        }
        // Drawables with no intrinsic size report -1 and take the view's size, so they fill it.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
        drawable.setBounds(0, 0, width, height);
        // CENTER keeps the aspect ratio, e.g. a 200x100 drawable in a 400x400 view scales by 2 to
        // 400x200 and sits 100 px from the top.
        matrix.setRectToRect(new RectF(0, 0, width, height), new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawable != null) {
            canvas.save();
            canvas.concat(matrix);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked || drawable == null) {
            // Returning false on ACTION_DOWN means the view gets no later events of that gesture.
            return false;
        }
        scaleDetector.onTouchEvent(event);
        // The pan uses the previous event's position, and panning is only true after a one-finger
        // event.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && panning) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            invalidate();
        }
        // Decided after the move, so the first one-finger event after a pinch only records its
        // position and the image does not jump to the remaining finger.
        panning = event.getPointerCount() == 1;
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
