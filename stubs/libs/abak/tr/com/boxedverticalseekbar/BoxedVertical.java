// Stand-in for BoxedVertical of the BoxedVerticalSeekBar library (no registry here serves it).
package abak.tr.com.boxedverticalseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A vertical bar filled from the bottom up to value/max; dragging sets the value. */
public class BoxedVertical extends View {

    public interface OnValuesChangeListener {
        void onPointsChanged(BoxedVertical boxedVertical, int points);

        void onStartTrackingTouch(BoxedVertical boxedVertical);

        void onStopTrackingTouch(BoxedVertical boxedVertical);
    }

    private final Paint paint = new Paint();
    private int max = 100;
    private int value;
    private OnValuesChangeListener listener;

    /**
     * This stub passes attrs only to View and reads none of its own, so max stays 100 and the
     * value stays 0 until they are set in code, unlike the library's widget, which reads its
     * settings from the layout.
     */
    public BoxedVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        this.max = max;
        setValue(value);
    }

    public void setValue(int value) {
        this.value = Math.max(0, Math.min(max, value));
        invalidate();
    }

    public int getValue() {
        return value;
    }

    public void setOnBoxedPointsChangeListener(OnValuesChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(0x66808080);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        if (max <= 0) return;
        paint.setColor(0xFFFFB300);
        canvas.drawRect(0, getHeight() - getHeight() * (float) value / max, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getHeight() == 0) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onStartTrackingTouch(this);
                // falls through: the touch point sets the value too
            case MotionEvent.ACTION_MOVE:
                setValue(Math.round(max * (getHeight() - event.getY()) / getHeight()));
                if (listener != null) listener.onPointsChanged(this, value);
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
