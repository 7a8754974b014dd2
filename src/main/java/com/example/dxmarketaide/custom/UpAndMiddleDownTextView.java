/*
 * A three-line compound view: it inflates item_up_middle_down_layout into itself and fills the
 * upper, middle and lower TextViews from three MenuItemLayout attributes. All three lines are
 * filled the same way, each skipped when its attribute is absent. After construction the TextViews
 * are reached only through the three getters.
 */
package com.example.dxmarketaide.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.dxmarketaide.R;

public class UpAndMiddleDownTextView extends FrameLayout {
    private Context mContext;
    private TextView tv_up;
    private TextView tv_middle;
    private TextView tv_down;

    private String hintUpText;
    private String hintMiddleText;
    private String hintDownText;

    public UpAndMiddleDownTextView(Context context) {
        this(context, null);
    }

    public UpAndMiddleDownTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors delegate here, so a view built in code runs init with
     * a null AttributeSet.
     */
    public UpAndMiddleDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context,attrs);
    }

    private void init(Context context,AttributeSet attrs) {
        // Inflating with attachToRoot true makes the layout this view's content, so the three
        // lookups below find its children.
        View view = LayoutInflater.from(context).inflate(R.layout.item_up_middle_down_layout, this,true);
        tv_up = view.findViewById(R.id.tv_up);
        tv_middle = view.findViewById(R.id.tv_middle);
        tv_down = view.findViewById(R.id.tv_down);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MenuItemLayout);
        // attribute indices within MenuItemLayout
        upText(ta.getString(9));
        middleText(ta.getString(6));
        downText(ta.getString(2));

    }
    /**
     * Each setter stores and shows the text only when the attribute was supplied, so a missing
     * attribute keeps the layout's default.
     */
    private void upText(String text) {
        if (text != null) {
            hintUpText = text;
            tv_up.setText(text);
        }
    }
    private void middleText(String text) {
        if (text != null) {
            hintMiddleText = text;
            tv_middle.setText(text);
        }
    }

    private void downText(String text) {
        if (text != null) {
            hintDownText = text;
            tv_down.setText(text);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public TextView getTvUp() {
        return tv_up;
    }

    /**
     * Despite the name, this returns the middle TextView.
     */
    public TextView getMiddleDown() {
        return tv_middle;
    }


    public TextView getTvDown() {
        return tv_down;
    }
}
