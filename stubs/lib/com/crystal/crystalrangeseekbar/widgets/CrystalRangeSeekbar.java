package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

/**
 * Stand-in for CrystalRangeSeekbar (not served): a horizontal bar from a min to a max value with two
 * thumbs the user drags, the range between them drawn in colour. The selected range, in whole
 * numbers, goes to the listener when it is set and on each change; it starts as the whole bar.
 */
public class CrystalRangeSeekbar extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minValue = 0f;
    private float maxValue = 100f;
    // Thumb places as fractions of the bar, 0 at the min value, 1 at the max value.
    private float minThumb = 0f;
    private float maxThumb = 1f;
    private boolean draggingMin;
    private OnRangeSeekbarChangeListener listener;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        // The layout's attributes are not read here, so the bar runs from 0 to 100 until the range
        // is set in code; the library takes its range and colours from the XML.
        super(context, attrs);
        barPaint.setColor(Color.GRAY);
        rangePaint.setColor(Color.rgb(229, 57, 53));
    }

    public CrystalRangeSeekbar setMinValue(float minValue) {
        this.minValue = minValue;
        invalidate();
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
        return this;
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
        notifyListener();
    }

    private void notifyListener() {
        if (listener != null) {
            listener.valueChanged(Math.round(minValue + minThumb * (maxValue - minValue)),
                    Math.round(minValue + maxThumb * (maxValue - minValue)));
        }
    }

    private float radius() {
        return 8 * getResources().getDisplayMetrics().density;
    }

    private float xOf(float thumb) {
        return radius() + thumb * (getWidth() - 2 * radius());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Math.round(3 * radius()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        barPaint.setStrokeWidth(radius() / 2);
        rangePaint.setStrokeWidth(radius() / 2);
        canvas.drawLine(xOf(0f), y, xOf(1f), y, barPaint);
        canvas.drawLine(xOf(minThumb), y, xOf(maxThumb), y, rangePaint);
        canvas.drawCircle(xOf(minThumb), y, radius(), rangePaint);
        canvas.drawCircle(xOf(maxThumb), y, radius(), rangePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() <= 2 * radius()) return false;
        float thumb = Math.max(0f, Math.min(1f, (event.getX() - radius()) / (getWidth() - 2 * radius())));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // the nearer thumb follows the finger
                draggingMin = Math.abs(thumb - minThumb) < Math.abs(thumb - maxThumb)
                        || (thumb < minThumb && minThumb == maxThumb);
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the thumb jumps to the finger
            case MotionEvent.ACTION_MOVE:
                if (draggingMin) minThumb = Math.min(thumb, maxThumb);
                else maxThumb = Math.max(thumb, minThumb);
                invalidate();
                notifyListener();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return false;
        }
    }
}
