/*
 * Zooms the whole view through its scaleX and scaleY properties. Pinch gestures reach a
 * ScaleGestureDetector from onTouchEvent, and resetZoom sets both scales back to 1.
 */
package com.gp.smartapp.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that zooms with two fingers, between its own size and four times that, around the
 * point between the fingers.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MAX_ZOOM = 4f;
    private final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies the current scale by this gesture step's factor and clamps it to
                // 1..4: 3.5 × 1.5 = 5.25 becomes 4, and 0.8 × 0.9 = 0.72 becomes 1.
                float zoom = Math.max(1f, Math.min(getScaleX() * detector.getScaleFactor(), MAX_ZOOM));
                // Moving the pivot to the fingers' focus point before scaling keeps that point
                // still while the rest grows around it.
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                setScaleX(zoom);
                setScaleY(zoom);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Claims every event so the detector gets the whole gesture; super is never called, so the
        // view's own click and long-press handling does not run.
        return true;
    }

    public void resetZoom() {
        setScaleX(1f);
        setScaleY(1f);
    }
}
