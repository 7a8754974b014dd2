/*
 * Composite view that inflates a layout holding a HookCheckBox and a label. At construction it
 * fills the label from a styled attribute, and it exposes both children through getters so callers
 * can read or change them.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.dxmarketaide.R;

public class SelectTextView  extends FrameLayout {
    private String hintCheBoxText;
    private Context mContext ;
    private TextView tvCheckBox;
    private Boolean selected;
    private HookCheckBox checkBox;

    public SelectTextView(@NonNull Context context) {
        this(context, null);
    }

    public SelectTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context ;
        init(context, attrs);
    }
    private void init(Context context, AttributeSet attributeSet) {
        // Inflated with attachToRoot true, so the children sit inside this FrameLayout and the
        // lookups below find them.
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_layout, this, true);
        checkBox = view.findViewById(R.id.select_check_box);
        tvCheckBox = view.findViewById(R.id.tv_check_box);
        // Reads from the shared MenuItemLayout styleable, where index 8 supplies the label text; a
        // missing attribute yields null, which leaves the layout's own text.
        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.MenuItemLayout);
        String CheBoxText = ta.getString(8);
        TextCheckBox(CheBoxText);
        // The listener registered here has an empty body, so check changes cause no action inside
        // this view.
        checkBox.setOnCheckChangeListener(new HookCheckBox.OnCheckChangeListener() {
            @Override
            public void onCheckChange(boolean isCheck) {

            }
        });
    }

    /**
     * Skips null so an absent attribute does not clear the label; non-null text is also kept in
     * hintCheBoxText.
     */
    private void TextCheckBox(String CheBoxText){
        if (CheBoxText != null) {
            hintCheBoxText = CheBoxText;
            tvCheckBox.setText(hintCheBoxText);
        }
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public TextView getText(){
        return tvCheckBox;
    }
    public HookCheckBox getCheckBox(){
        return checkBox;
    }
}
