/*
 * Stores the two thumbs as fractions and converts only at the edges. normalized() maps a value in,
 * valueOf() maps a fraction back out as Integer, Long or Double by the minimum's type, and
 * toScreen() maps a fraction to a pixel inset by one thumb radius. The setters clamp to 0..1 and
 * keep min ≤ max. Touch handling moves the nearer thumb, capped at the other one. It redraws and
 * reports both values to the listener on every down and move.
 */
package com.lannenor.flipvideo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs selecting a range between an absolute minimum and maximum. Positions are
 * kept as fractions of the bar, 0 at the minimum and 1 at the maximum.
 */
public class COM_IMPETUS_RangeSeekBar<T extends Number> extends View {
    /**
     * Kept only so valueOf can tell which boxed type to return.
     */
    private final T absoluteMinValue;
    private final double absoluteMin, absoluteMax;
    /**
     * Invariant: 0 ≤ normalizedMin ≤ normalizedMax ≤ 1. Both setters and touch handling preserve
     * it.
     */
    private double normalizedMin = 0d, normalizedMax = 1d;
    private final float thumbRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Chosen on ACTION_DOWN and reused by each following ACTION_MOVE of the same gesture.
     */
    private boolean draggingMin;
    private OnRangeSeekBarChangeListener<T> listener;

    public COM_IMPETUS_RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
        super(context);
        this.absoluteMinValue = absoluteMinValue;
        this.absoluteMin = absoluteMinValue.doubleValue();
        this.absoluteMax = absoluteMaxValue.doubleValue();
        // Twelve density-independent pixels. For example, density 2 gives a 24 px radius, which
        // also sets the track inset and the measured size.
        this.thumbRadius = 12 * context.getResources().getDisplayMetrics().density;
    }

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(COM_IMPETUS_RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    public T getSelectedMinValue() {
        return valueOf(normalizedMin);
    }

    public T getSelectedMaxValue() {
        return valueOf(normalizedMax);
    }

    public void setSelectedMinValue(T value) {
        // The value is clamped below by 0 and above by the max thumb. With bounds 1000..5000 and
        // max at 3000 (0.5), setting 4000 (0.75) leaves min at 0.5, which is 3000.
        normalizedMin = Math.max(0d, Math.min(normalized(value), normalizedMax));
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        // The mirror of the min setter. Setting 1500 (0.125) while min is 0.25 leaves max at 0.25.
        normalizedMax = Math.min(1d, Math.max(normalized(value), normalizedMin));
        invalidate();
    }

    private double normalized(T value) {
        // When the bounds are equal, every value maps to 0 instead of dividing by zero.
        return absoluteMax == absoluteMin ? 0d : (value.doubleValue() - absoluteMin) / (absoluteMax - absoluteMin);
    }

    @SuppressWarnings("unchecked")
    private T valueOf(double normalized) {
        // For bounds 1000..5000 and fraction 0.625: 1000 + 0.625 × 4000 = 3500. Integer and Long
        // results are rounded to the nearest whole number, not truncated.
        double value = absoluteMin + normalized * (absoluteMax - absoluteMin);
        if (absoluteMinValue instanceof Integer) return (T) Integer.valueOf((int) Math.round(value));
        if (absoluteMinValue instanceof Long) return (T) Long.valueOf(Math.round(value));
        return (T) Double.valueOf(value);
    }

    private float toScreen(double normalized) {
        // Thumb centres stay a radius away from each edge. With a 448 px width and a 24 px radius,
        // 0.5 maps to 24 + 0.5 × 400 = 224.
        return (float) (thumbRadius + normalized * (getWidth() - 2 * thumbRadius));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unconstrained width falls back to 20 radii. The height asks for three radii, and
        // resolveSize still honours a parent's exact or at-most limit.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? (int) (thumbRadius * 20) : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize((int) (thumbRadius * 3), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One paint draws everything. The stroke is set first, then the grey full track, then the
        // coloured selected segment and both thumb circles.
        float y = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, paint);
        paint.setColor(Color.rgb(0x15, 0x65, 0xC0));
        canvas.drawLine(toScreen(normalizedMin), y, toScreen(normalizedMax), y, paint);
        canvas.drawCircle(toScreen(normalizedMin), y, thumbRadius, paint);
        canvas.drawCircle(toScreen(normalizedMax), y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float usable = getWidth() - 2 * thumbRadius;
        // The touch x is converted to a fraction and clamped to 0..1, so x = -100 gives 0. A bar
        // no wider than two radii maps every touch to 0.
        double touched = usable <= 0 ? 0d : Math.max(0d, Math.min(1d, (event.getX() - thumbRadius) / usable));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb moves; where both sit on one spot, the side of the touch picks.
                double toMin = Math.abs(touched - normalizedMin), toMax = Math.abs(touched - normalizedMax);
                draggingMin = toMin < toMax || (toMin == toMax && touched < normalizedMin);
                // Stops a scrolling parent from taking over the drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
            // ACTION_DOWN has no break and falls through, so the first touch already moves the
            // chosen thumb.
            case MotionEvent.ACTION_MOVE:
                // The cap keeps min ≤ max. Dragging past the other thumb pins the moving thumb on
                // it rather than swapping thumbs.
                if (draggingMin) normalizedMin = Math.min(touched, normalizedMax);
                else normalizedMax = Math.max(touched, normalizedMin);
                invalidate();
                // The listener receives rounded values from valueOf, not raw fractions.
                if (listener != null) listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                break;
        }
        // Returns true for every action so the view keeps receiving the gesture. ACTION_UP and
        // other actions change nothing.
        return true;
    }
}
