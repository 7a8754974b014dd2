/*
 * Draws the normal radio button and, while the flag is set, a red circle on top of it.
 * setShowSmallDot stores the flag and invalidates, so the dot appears or disappears on the next
 * draw.
 */
package com.example.dxmarketaide.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * A bottom tab of the home screen that can show a small red dot (new customers on the collect tab).
 */
public class TabRadioButton extends AppCompatRadioButton {

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showSmallDot;

    public TabRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.RED);
    }

    public void setShowSmallDot(boolean showSmallDot) {
        this.showSmallDot = showSmallDot;
        invalidate();
    }

    public boolean isShowSmallDot() {
        return showSmallDot;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showSmallDot) {
            // The radius is 4 dp, and the centre sits four radii right of the middle and two radii
            // down: density 2 gives radius 8 px at (width/2 + 32, 16).
            float radius = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() / 2f + 4 * radius, 2 * radius, radius, dotPaint);
        }
    }
}
