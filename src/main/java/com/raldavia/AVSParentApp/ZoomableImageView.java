/*
 * Pinch zoom runs on the view's own matrix: the first scale gesture switches the view from its
 * fitted scale type to MATRIX, and each later step post-scales that matrix about the fingers.
 * setImageDrawable returns the view to FIT_CENTER and unit scale, so a new picture is never shown
 * at the old zoom.
 */
package com.raldavia.AVSParentApp;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that zooms with a pinch (1x to 5x around the fingers). Each new image starts
 * fitted to the view.
 */
public class ZoomableImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 5f;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Total zoom relative to the fitted picture, kept between 1 and MAX_SCALE by onScale.
     */
    private float scale = 1f;

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Runs only on the first step after a reset, so the matrix is copied from the
                // fitted image once and then only post-scaled.
                if (getScaleType() != ScaleType.MATRIX) {
                    // start from the fitted picture as it is drawn now
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                // The clamped total becomes a step factor: at scale 4 with a gesture factor of
                // 1.5, newScale is 5 and the matrix is scaled by 5 / 4 = 1.25.
                float newScale = Math.max(1f, Math.min(scale * detector.getScaleFactor(), MAX_SCALE));
                float factor = newScale / scale;
                scale = newScale;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Dropping MATRIX makes the next pinch copy the new picture's fitted matrix instead of
        // reusing the old one.
        setScaleType(ScaleType.FIT_CENTER);
        scale = 1f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // The touch is always consumed and super is not called, so the detector sees the whole
        // gesture but click handling never receives it.
        return true;
    }
}
