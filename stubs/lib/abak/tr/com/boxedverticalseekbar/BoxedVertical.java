package abak.tr.com.boxedverticalseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for BoxedVertical of the BoxedVerticalSeekBar library (abak.tr.com.boxedverticalseekbar),
 * which is not served: a vertical bar from 0 to max, filled from the bottom up to its value, that
 * the user drags; value changes go to the OnValuesChangeListener.
 */
public class BoxedVertical extends View {

    /** Told when the value changes and when a drag starts or stops. */
    public interface OnValuesChangeListener {
        void onPointsChanged(BoxedVertical boxedPoints, int points);

        void onStartTrackingTouch(BoxedVertical boxedPoints);

        void onStopTrackingTouch(BoxedVertical boxedPoints);
    }

    private final Paint backgroundPaint = new Paint();
    private final Paint progressPaint = new Paint();
    private int max = 100;
    private int value;
    private OnValuesChangeListener listener;

    public BoxedVertical(Context context) {
        this(context, null);
    }

    public BoxedVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(Color.DKGRAY);
        progressPaint.setColor(Color.WHITE);
    }

    public void setMax(int max) {
        this.max = max;
        if (value > max) value = max;
        invalidate();
    }

    public int getValue() {
        return value;
    }

    public void setValue(int points) {
        value = Math.max(0, Math.min(points, max));
        invalidate();
        if (listener != null) listener.onPointsChanged(this, value);
    }

    public void setOnBoxedPointsChangeListener(OnValuesChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
        float top = max <= 0 ? getHeight() : getHeight() - getHeight() * (float) value / max;
        canvas.drawRect(0, top, getWidth(), getHeight(), progressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getHeight() == 0) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onStartTrackingTouch(this);
                setValue(Math.round(max * (getHeight() - event.getY()) / getHeight()));
                return true;
            case MotionEvent.ACTION_MOVE:
                setValue(Math.round(max * (getHeight() - event.getY()) / getHeight()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
            default:
                return false;
        }
    }
}
