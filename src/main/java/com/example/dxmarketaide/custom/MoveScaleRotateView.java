/*
 * Follows one touch gesture through the down, move and up fields. Down records where the finger
 * and the view started. Each move offsets the view by the finger's travel, clamped to the parent,
 * once that travel passes the slop. Up or cancel then snaps a drag to a side, and up also clicks
 * when there was no drag. The view is placed with setX/setY and snapped with a property animation,
 * never through layout params.
 */
package com.example.dxmarketaide.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Floating image button the user can drag inside its parent; on release it slides to the nearer
 * side edge. A touch that does not move past the touch slop is a tap: it performs the normal click
 * and then calls the listener given to onFloatViewClick. Its word (the content description) is
 * drawn over the image, so it moves with the button.
 */
public class MoveScaleRotateView extends AppCompatImageView {
    private final int touchSlop;
    /**
     * Raw screen coordinates of the finger and the view's x/y at ACTION_DOWN. Travel is measured
     * on screen because event coordinates relative to the view would shift as the view moves under
     * the finger.
     */
    private float downRawX;
    private float downRawY;
    private float startX;
    private float startY;
    /**
     * Set once the finger passes touchSlop in the current gesture; it decides drag or tap at
     * release and is reset on every down.
     */
    private boolean dragging;
    private OnClickListener floatClickListener;
    private final Paint wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MoveScaleRotateView(Context context) {
        this(context, null);
    }

    public MoveScaleRotateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoveScaleRotateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The platform's scaled distance a finger may wander and still count as a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
        wordPaint.setColor(0xFF333333);
        wordPaint.setTextAlign(Paint.Align.CENTER);
        wordPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        if (word != null) {
            // Ascent is negative, so this baseline centres the text vertically: height 100, ascent
            // -13, descent 4 gives a baseline at (100 + 13 - 4) / 2 = 54.5.
            canvas.drawText(word.toString(), getWidth() / 2f, (getHeight() - wordPaint.ascent() - wordPaint.descent()) / 2f, wordPaint);
        }
    }

    /** Listener for a tap (not a drag) on the button. */
    public void onFloatViewClick(OnClickListener listener) {
        floatClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                dragging = false;
                setPressed(true);
                // Returning true for the down event is what sends the rest of this gesture's
                // events here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Distance is measured from the down point: dx 6 and dy 8 give 10, which starts a
                // drag when the slop is 8. After that every move follows the finger, even back
                // inside the slop.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    // Dropping the pressed state removes tap feedback, and asking the parent not
                    // to intercept keeps a scrolling parent from taking over mid-drag.
                    setPressed(false);
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    moveTo(startX + dx, startY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (dragging) {
                    snapToEdge();
                } else {
                    // Only a release that never passed the slop is a tap.
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                // A cancelled gesture never clicks, but a drag still ends at an edge.
                if (dragging) {
                    snapToEdge();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        // The ordinary OnClickListener runs first through super; the float listener then runs and
        // marks the click as handled.
        boolean handled = super.performClick();
        if (floatClickListener != null) {
            floatClickListener.onClick(this);
            handled = true;
        }
        return handled;
    }

    private void moveTo(float x, float y) {
        View parent = getParent() instanceof View ? (View) getParent() : null;
        if (parent != null) {
            // Keeps the view fully inside the parent: with a parent 1080 wide and a view 120 wide,
            // x stays within 0..960. A view wider than its parent is pinned at 0.
            x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
        }
        setX(x);
        setY(y);
    }

    private void snapToEdge() {
        View parent = getParent() instanceof View ? (View) getParent() : null;
        if (parent == null) {
            return;
        }
        // Compares the view's centre with the parent's middle. In a parent 1080 wide with a view
        // 120 wide, a centre at 300 goes to 0 and a centre at 700 goes to 960. Only x animates, so
        // the dragged height stays.
        float centre = getX() + getWidth() / 2f;
        float targetX = centre < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
        animate().x(targetX).setDuration(200).start();
    }
}
