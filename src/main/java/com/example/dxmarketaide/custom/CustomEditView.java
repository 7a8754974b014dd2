/*
 * Compound view that inflates item_custom_edit_layout into itself, with a TextView label on the
 * left and an EditText on the right. init reads entry 5 of the MenuItemLayout styleable as the
 * label text and entry 7 as the input's hint. A missing attribute leaves the layout's own value in
 * place. Callers reach both children through the getters to read input or change text later.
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
import android.widget.TextView;

import com.example.dxmarketaide.R;

public class CustomEditView extends FrameLayout {
    private Context mContext;
    private EditText etRight;       //最右面的输入框
    private TextView tvLeft;            //与右侧输入框关联的TextView
    private String hintLeftText;
    private String hintRighEdit;

    public CustomEditView(Context context) {
        this(context,null);
    }

    public CustomEditView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    /**
     * Both shorter constructors end here, so init runs exactly once whichever one the inflater or
     * code uses.
     */
    public CustomEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(context,attrs);
    }

    /**
     * 初始化控件以及读取布局属性
     * @param context
     * @param attrs
     */

    private void init(Context context, AttributeSet attrs) {
        //初始化控件
        View rootView  = LayoutInflater.from(context).inflate(R.layout.item_custom_edit_layout, this, true);
        tvLeft = (TextView)rootView.findViewById(R.id.tv_left);
        etRight = (EditText)rootView.findViewById(R.id.et_right);

        //初始化控件属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuItemLayout);
        // Entry 5 is the same styleable slot that CollectSelectTextView uses for its label text.
        setHintLeftText(typedArray.getString(5));
        setHintRightEditText(typedArray.getString(7));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Public so the label can be changed after inflation; null is ignored rather than clearing the
     * text.
     */
    public void setHintLeftText(String attribute) {
        if (attribute != null) {
            hintLeftText = attribute;
            tvLeft.setText(hintLeftText);
        }
    }

    /**
     * Sets only the hint, so text the user has typed is not touched.
     */
    private void setHintRightEditText(String attribute) {
        if (attribute != null) {
            hintRighEdit = attribute;
            etRight.setHint(hintRighEdit);
        }
    }

    public TextView getHintLeftTv(){
        return  tvLeft;
    }

    /**
     * Callers read the user's input through this EditText.
     */
    public EditText getHintRightEditText(){
        return etRight;
    }
}
