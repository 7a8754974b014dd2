/*
 * Inflates a settings-row layout into this frame, keeps the three child views it needs, and fills
 * the title and right hint from XML attributes once, at construction. Later changes go through the
 * two setters, or through the hint view and hint container, which callers receive and can change
 * directly.
 */
package com.example.dxmarketaide.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dxmarketaide.R;

/**
 * Settings row: title on the left, hint text and an arrow on the right. Like its siblings it reads
 * R.styleable.MenuItemLayout by index: 5 is the title, 3 the right hint.
 */
public class MenuStyleTextView extends FrameLayout {
    private TextView tvLeft;
    private TextView tvHintRight;
    private LinearLayout llHint;

    public MenuStyleTextView(Context context) {
        this(context, null);
    }

    public MenuStyleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuStyleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true the layout's views become children of this frame and the frame
        // itself is returned, so the lookups below search the inflated row.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_menu_style_layout, this, true);
        tvLeft = rootView.findViewById(R.id.menu_style_left);
        llHint = rootView.findViewById(R.id.menu_style_hint_layout);
        tvHintRight = rootView.findViewById(R.id.menu_style_hint_right);
        // An attribute left out of the XML gives null from getString, which the setters ignore, so
        // the layout's own text stays.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuItemLayout);
        setText(typedArray.getString(5));
        setHintRightText(typedArray.getString(3));
        typedArray.recycle();
    }

    /** Sets the left title; null keeps the current one. */
    public void setText(CharSequence text) {
        if (text != null) {
            tvLeft.setText(text);
        }
    }

    /** Sets the right hint; null keeps the current one. */
    public void setHintRightText(String text) {
        if (text != null) {
            tvHintRight.setText(text);
        }
    }

    /**
     * Hands out the view itself, so callers can restyle it or add listeners beyond what
     * setHintRightText does.
     */
    public TextView getHintRightTv() {
        return tvHintRight;
    }

    /** The right part (hint and arrow). */
    public LinearLayout getHintLinearLayout() {
        return llHint;
    }
}
