/*
 * Settings row that inflates a label, an EditText and a Switch. Styled attributes set the label
 * text and whether the EditText is visible. Callers reach all three children through getters to
 * read input or attach listeners.
 */
package com.example.dxmarketaide.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.dxmarketaide.R;

public class SwitchStyleIPTextView extends FrameLayout {
    private Context mContext;
    private TextView tvLeft;
    private EditText etSetUniversal;
    private String hintLeftText;
    private Switch switchDialIp;
    private boolean selected;

    public SwitchStyleIPTextView(@NonNull Context context) {
        this(context, null);
    }

    public SwitchStyleIPTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchStyleIPTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context ;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_switch_ip_layout, this, true);

        tvLeft = view.findViewById(R.id.tv_left);
        etSetUniversal = view.findViewById(R.id.et_set_universal);
        switchDialIp = view.findViewById(R.id.switch_dial_ip);

        // Uses the shared MenuItemLayout styleable: index 5 is the label text, and index 1 is a
        // boolean that defaults to true, so the edit field shows when the attribute is absent.
        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.MenuItemLayout);
        String leftText = ta.getString(5);
        setHintLeftText(leftText);

        boolean RightText = ta.getBoolean(1,true);
        setBooleanText(RightText);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }
    /**
     * Null is ignored so an absent attribute keeps the layout's text; non-null text is also kept
     * in hintLeftText.
     */
    public void setHintLeftText(String text) {
        if (text != null) {
            hintLeftText = text;
            tvLeft.setText(hintLeftText);
        }
    }
    /**
     * Uses its argument only for the null check; non-null input writes the stored hintLeftText to
     * the left label again.
     */
    public void setHintRightText(String text){
        if (text != null) {
            tvLeft.setText(hintLeftText);
        }
    }
    public void setBooleanText(boolean flag){
        if(flag){
            etSetUniversal.setVisibility(VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the field's space, so the rest of the row does not
            // shift.
            etSetUniversal.setVisibility(INVISIBLE);
        }
    }
    public EditText getSwitchDialIpTv(){
        return  etSetUniversal;
    }
    public TextView getHintLeftTv() {
        return tvLeft;
    }
    public Switch getHintRightSwitch() {
        return switchDialIp;
    }
    public boolean getaBoolean() {
        return selected;
    }

}
