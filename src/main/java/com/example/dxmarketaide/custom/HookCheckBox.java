/*
 * Draws a round check box in code and keeps its state in isCheck, with tickProgress controlling
 * how much of the tick is drawn. setCheck is the single place state changes: it stops any running
 * animation, updates the state, starts a 200 ms tick animation when checking while attached, and
 * notifies the listener. onDraw reads both fields on every frame, and detaching cancels the
 * animation so the tick shows complete when the view returns.
 */
package com.example.dxmarketaide.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round check box: a grey ring when unchecked, a filled circle with a white tick (drawn in with a
 * short animation) when checked. A tap toggles it and tells the OnCheckChangeListener; a caller
 * that sets its own OnClickListener takes over the tap and sets the state with setCheck.
 */
public class HookCheckBox extends View {
    private static final int CHECKED_COLOR = Color.parseColor("#33CDDF");
    private static final int UNCHECKED_COLOR = Color.parseColor("#CCCCCC");

    public interface OnCheckChangeListener {
        void onCheckChange(boolean isCheck);
    }

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tickPath = new Path();
    private final Path tickSegment = new Path();
    private final PathMeasure pathMeasure = new PathMeasure();
    /**
     * isCheck picks the look outright, so unchecking hides the tick at once; only tickProgress,
     * from 0 to 1, is animated.
     */
    private boolean isCheck;
    private float tickProgress;
    private ValueAnimator animator;
    private OnCheckChangeListener listener;

    public HookCheckBox(Context context) {
        this(context, null);
    }

    public HookCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HookCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Stroke widths are in dp, so a density of 2 gives a 3 px ring and a 4 px tick.
        circlePaint.setStrokeWidth(1.5f * density);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setColor(Color.WHITE);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setStrokeJoin(Paint.Join.ROUND);
        tickPaint.setStrokeWidth(2f * density);
        setClickable(true);
        // android:checked in a layout starts it checked (the preselected payment method)
        isCheck = attrs != null && attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "checked", false);
        tickProgress = isCheck ? 1f : 0f;
        // A View holds one click listener, so a caller's setOnClickListener replaces this toggle.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheck(!isCheck);
            }
        });
    }

    public boolean getCheck() {
        return isCheck;
    }

    /** Sets the state; a change animates the tick and is reported to the listener. */
    public void setCheck(boolean check) {
        // Cancelled first so a running animation's later updates cannot overwrite the progress set
        // below.
        if (animator != null) {
            animator.cancel();
        }
        // Setting the current state snaps the drawing and does not call the listener, so restoring
        // a state fires no event.
        if (check == isCheck) {
            tickProgress = check ? 1f : 0f;
            invalidate();
            return;
        }
        isCheck = check;
        // Only checking animates, and only while attached, because an animator started on a
        // detached view would update nothing visible.
        if (check && isAttachedToWindow()) {
            animator = ValueAnimator.ofFloat(0f, 1f).setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    tickProgress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            tickProgress = check ? 1f : 0f;
            invalidate();
        }
        // Changes made from code reach the listener as well as taps.
        if (listener != null) {
            listener.onCheckChange(check);
        }
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Prefers a 20 dp square plus padding; resolveSize lets an exact or at-most parent size
        // win.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + w / 2;
        float cy = getPaddingTop() + h / 2;
        // Subtracting the stroke width keeps the ring inside the bounds. For example, 40 px with a
        // 3 px stroke gives radius 17.
        float radius = Math.min(w, h) / 2 - circlePaint.getStrokeWidth();
        // A view too small for the ring draws nothing.
        if (radius <= 0) {
            return;
        }
        if (!isCheck) {
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setColor(UNCHECKED_COLOR);
            canvas.drawCircle(cx, cy, radius, circlePaint);
            return;
        }
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(CHECKED_COLOR);
        canvas.drawCircle(cx, cy, radius, circlePaint);
        tickPath.reset();
        // The tick points are fractions of the radius, so the tick scales with the view.
        tickPath.moveTo(cx - radius * 0.5f, cy);
        tickPath.lineTo(cx - radius * 0.12f, cy + radius * 0.38f);
        tickPath.lineTo(cx + radius * 0.52f, cy - radius * 0.32f);
        pathMeasure.setPath(tickPath, false);
        tickSegment.reset();
        // Draws only the leading part of the tick. At progress 0.5, only the first half of its
        // total length appears.
        pathMeasure.getSegment(0, pathMeasure.getLength() * tickProgress, tickSegment, true);
        canvas.drawPath(tickSegment, tickPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Snaps to the final look so a view attached again mid-animation shows a full tick.
        if (animator != null) {
            animator.cancel();
            tickProgress = isCheck ? 1f : 0f;
        }
        super.onDetachedFromWindow();
    }
}
