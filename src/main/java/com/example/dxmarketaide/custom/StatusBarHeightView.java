/*
 * LinearLayout whose sizing follows the system status bar height, read from the platform dimension
 * status_bar_height. The styled type attribute picks the mode: 0 forces the measured height to
 * that value, while 1 applies it as top padding and measures normally. init runs from each
 * constructor, so the mode is fixed when the view is inflated.
 */
package com.example.dxmarketaide.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.example.dxmarketaide.R;

public class StatusBarHeightView extends LinearLayout {

    private int statusBarHeight;  // 状态栏高度
    private int type; // 0 高度为状态栏高度, 1 paddingTop为状态栏高度


    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        // Looked up by name in the "android" package; a result of 0 means not found, which leaves
        // statusBarHeight at 0.
        int resid = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //获取status_bar_height资源的ID
            if (resid > 0) {
                //根据资源ID获取响应的尺寸值
                statusBarHeight = getResources().getDimensionPixelSize(resid);
            }
        } else {
            statusBarHeight = 0;
        }
        // Without attrs, type keeps its default of 0, so the view uses the fixed-height mode.
        if (attrs != null) {
            TypedArray typedArray = getContext()
                    .obtainStyledAttributes(attrs, R.styleable.StatusBarHeightView);
            type = typedArray.getInt(0,
                    0);
            // Recycled after the single read, since TypedArray instances are pooled.
            typedArray.recycle();
        }
        if (type == 1) {
            // Replaces only the top padding and keeps the other three sides from the layout.
            setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(),
                    getPaddingBottom());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec and the children's sizes are ignored here; the width still goes through
        // getDefaultSize, so exact and MATCH_PARENT widths are honoured.
        if (type == 0) {
            /*
             * 宽度默认不变, 高度变成状态栏的高
             */
            setMeasuredDimension(
                    getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    statusBarHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
