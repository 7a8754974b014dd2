/*
 * Settings row that inflates a label and a Switch, fills the label from a styled attribute at
 * construction, and hands both children to callers through getters.
 */
package com.example.dxmarketaide.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.dxmarketaide.R;

public class SwitchStyleTextView extends FrameLayout {
    private String hintLeftText;
    private Context mContext ;
    private TextView tvLeft;
    private Switch switchDialIp;

    public SwitchStyleTextView(@NonNull Context context) {
        this(context, null);
    }

    public SwitchStyleTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchStyleTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context ;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_switch_layout, this, true);

        tvLeft = view.findViewById(R.id.tv_left);
        switchDialIp = view.findViewById(R.id.switch_dial_ip);

        // Reads index 5 of MenuItemLayout, the same label attribute the IP row uses, so one XML
        // attribute serves both row types.
        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.MenuItemLayout);
        String leftText = ta.getString(5);

        setHintLeftText(leftText);

    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }
    /**
     * Null leaves the layout's own text; non-null text is also stored in hintLeftText.
     */
    public void setHintLeftText(String text) {
        if (text != null) {
            hintLeftText = text;
            tvLeft.setText(hintLeftText);
        }
    }
    public TextView getHintLeftTv() {
        return tvLeft;
    }
    /**
     * This class attaches no listener to the Switch, so callers handle its state through the
     * returned view.
     */
    public Switch getHintRightSwitch() {
        return switchDialIp;
    }

}
