/*
 * Stand-in for io.apptik MultiSlider, which no registry serves: a small working range widget with
 * the members the prizes filter dialog (PrizesActivity.showSearchDialog) calls: min/max (Kotlin
 * properties), clearThumbs, addThumb(value) and setOnThumbValueChangeListener. It draws a track with
 * the span between the first and last thumb highlighted, and a circle per thumb. Touching moves the
 * nearest thumb to the finger and dragging carries it along; each thumb stays within min..max and
 * between its neighbours, and every change of a value is reported to the listener.
 */
package io.apptik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

public class MultiSlider extends View {

    /** Told each time a thumb's value changes, with the thumb, its index and its new value. */
    public interface OnThumbValueChangeListener {
        void onValueChanged(MultiSlider multiSlider, Thumb thumb, int thumbIndex, int value);
    }

    /** One handle of the slider. */
    public static final class Thumb {
        private int value;

        Thumb(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private static final float THUMB_RADIUS_DP = 10f;
    private static final float TRACK_HEIGHT_DP = 4f;

    private final List<Thumb> thumbs = new ArrayList<>();
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float trackHeight;

    private int min = 0;
    private int max = 100;
    private OnThumbValueChangeListener listener;

    /** The thumb being dragged, or -1. */
    private int draggedThumb = -1;
    /** Thumbs lower..upper share the touched value; the drag direction picks one of them. */
    private int tiedLower = -1;
    private int tiedUpper = -1;
    /** Thumb centre minus finger position when a thumb itself was grabbed, so it does not jump. */
    private float grabOffset;

    public MultiSlider(Context context) {
        this(context, null);
    }

    public MultiSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = THUMB_RADIUS_DP * density;
        trackHeight = TRACK_HEIGHT_DP * density;
        int accent = themeColor(context, android.R.attr.colorAccent, Color.rgb(0x23, 0x2F, 0x66));
        trackPaint.setColor(Color.LTGRAY);
        rangePaint.setColor(accent);
        thumbPaint.setColor(accent);
        setFocusable(true);
    }

    private static int themeColor(Context context, int attr, int fallback) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return fallback;
    }

    public int getMin() {
        return min;
    }

    /** Sets the lowest value; max and the thumbs are raised to it when below. */
    public void setMin(int min) {
        this.min = min;
        if (max < min) {
            max = min;
        }
        clampThumbs();
    }

    public int getMax() {
        return max;
    }

    /** Sets the highest value; min and the thumbs are lowered to it when above. */
    public void setMax(int max) {
        this.max = max;
        if (min > max) {
            min = max;
        }
        clampThumbs();
    }

    public void clearThumbs() {
        thumbs.clear();
        draggedThumb = -1;
        invalidate();
    }

    /**
     * Adds a thumb after the existing ones, at value clamped to min..max and to be no lower than the
     * previous thumb.
     */
    public Thumb addThumb(int value) {
        int lower = thumbs.isEmpty() ? min : thumbs.get(thumbs.size() - 1).value;
        Thumb thumb = new Thumb(Math.max(lower, Math.min(max, value)));
        thumbs.add(thumb);
        invalidate();
        return thumb;
    }

    public void setOnThumbValueChangeListener(OnThumbValueChangeListener listener) {
        this.listener = listener;
    }

    private void clampThumbs() {
        for (int i = 0; i < thumbs.size(); i++) {
            setThumbValue(i, thumbs.get(i).value);
        }
        invalidate();
    }

    /** Moves thumb index to value, kept within min..max and its neighbours; reports a change. */
    private void setThumbValue(int index, int value) {
        int lower = index > 0 ? thumbs.get(index - 1).value : min;
        int upper = index < thumbs.size() - 1 ? thumbs.get(index + 1).value : max;
        int clamped = Math.max(Math.max(min, lower), Math.min(Math.min(max, upper), value));
        Thumb thumb = thumbs.get(index);
        if (thumb.value != clamped) {
            thumb.value = clamped;
            invalidate();
            if (listener != null) {
                listener.onValueChanged(this, thumb, index, clamped);
            }
        }
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float xOf(int value) {
        if (max == min) {
            return trackStart();
        }
        return trackStart() + (trackEnd() - trackStart()) * (value - min) / (float) (max - min);
    }

    private int valueAt(float x) {
        float width = trackEnd() - trackStart();
        if (width <= 0) {
            return min;
        }
        float fraction = Math.max(0f, Math.min(1f, (x - trackStart()) / width));
        return min + Math.round(fraction * (max - min));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = (int) (thumbRadius * 12) + getPaddingLeft() + getPaddingRight();
        int desiredHeight = (int) Math.ceil(thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float halfTrack = trackHeight / 2f;
        canvas.drawRect(trackStart(), centerY - halfTrack, trackEnd(), centerY + halfTrack, trackPaint);
        if (thumbs.size() > 1) {
            canvas.drawRect(xOf(thumbs.get(0).value), centerY - halfTrack,
                    xOf(thumbs.get(thumbs.size() - 1).value), centerY + halfTrack, rangePaint);
        }
        for (Thumb thumb : thumbs) {
            canvas.drawCircle(xOf(thumb.value), centerY, thumbRadius, thumbPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || thumbs.isEmpty()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pickThumb(x);
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                setPressed(true);
                if (draggedThumb >= 0) {
                    setThumbValue(draggedThumb, valueAt(x + grabOffset));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggedThumb < 0 && tiedLower >= 0) {
                    float tiedX = xOf(thumbs.get(tiedLower).value);
                    float grabbedX = x + grabOffset;
                    if (grabbedX == tiedX) {
                        return true;
                    }
                    // Stacked thumbs: moving right takes the last of them, moving left the first.
                    draggedThumb = grabbedX > tiedX ? tiedUpper : tiedLower;
                }
                if (draggedThumb >= 0) {
                    setThumbValue(draggedThumb, valueAt(x + grabOffset));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggedThumb >= 0 && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    setThumbValue(draggedThumb, valueAt(x + grabOffset));
                }
                draggedThumb = -1;
                tiedLower = -1;
                tiedUpper = -1;
                setPressed(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Chooses the thumb nearest to x. When several thumbs share that nearest value the choice
     * waits for the drag direction, unless the touch is clearly to one side of them. A touch on
     * the thumb's circle grabs it where it is; a touch elsewhere on the track moves it there.
     */
    private void pickThumb(float x) {
        draggedThumb = -1;
        tiedLower = -1;
        tiedUpper = -1;
        grabOffset = 0f;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < thumbs.size(); i++) {
            float distance = Math.abs(xOf(thumbs.get(i).value) - x);
            if (distance < best) {
                best = distance;
                tiedLower = i;
                tiedUpper = i;
            } else if (distance == best && thumbs.get(i).value == thumbs.get(tiedLower).value) {
                tiedUpper = i;
            }
        }
        float tiedX = xOf(thumbs.get(tiedLower).value);
        if (best <= thumbRadius) {
            grabOffset = tiedX - x;
        }
        if (tiedLower == tiedUpper) {
            draggedThumb = tiedLower;
        } else {
            if (x > tiedX + thumbRadius / 2) {
                draggedThumb = tiedUpper;
            } else if (x < tiedX - thumbRadius / 2) {
                draggedThumb = tiedLower;
            }
        }
    }
}
