/*
 * Composite view of a text and an image inside a RelativeLayout, inflated from one layout. Styled
 * attributes supply the initial text and drawable. Getters expose the text view, the image view
 * and the container so callers can change content or attach click handling.
 */
package com.example.dxmarketaide.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.dxmarketaide.R;

public class TextViewDrawable extends FrameLayout {
    private String hintLeftText;
    private Context mContext ;
    private TextView textView;
    private int img ;
    private ImageView imageView ;
    private RelativeLayout rlTextViewDrawable;

    public TextViewDrawable(@NonNull Context context) {
        this(context, null);
    }

    public TextViewDrawable(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewDrawable(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context ;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_drawable_text_view, this, true);
        textView = view.findViewById(R.id.text);
        imageView = view.findViewById(R.id.img);
        rlTextViewDrawable = view.findViewById(R.id.rl_text_view_drawable);
        // From MenuItemLayout, index 8 gives the text and index 4 a drawable resource id;
        // getResourceId returns 0 when the attribute is absent.
        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.MenuItemLayout);
        String leftText = ta.getString(8);
        setTextView(leftText);
        int images = ta.getResourceId(4, 0);
        setImageView(images);


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setTextView(String text) {
        if (text != null) {
            hintLeftText = text;
            textView.setText(hintLeftText);
        }
    }
    public void setImageView(int img){
        // 0 is never a valid resource id, so it is skipped, leaving any drawable set by the
        // layout.
        if(img != 0){
            this.img = img ;
            // The id is kept in img and loaded through this view's Resources.
            imageView.setImageDrawable(getResources().getDrawable(img));
        }
    }
    public TextView getTextView() {
        return textView;
    }
    public ImageView getImageView() {
        return imageView;
    }
    public RelativeLayout getRlTextViewDrawable (){
        return rlTextViewDrawable ;
    }
    /**
     * Protected hook that returns null here; a subclass may override it to supply a listener.
     */
    protected View.OnClickListener getClickBarRight() {
        return null;
    }
}
