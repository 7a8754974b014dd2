/*
 * Compound view that inflates item_collect_select_layout into itself and keeps references to a
 * left HookCheckBox, a text label and a right CheckBox. Its constructors chain into init, which
 * reads entries 8, 5 and 0 of the MenuItemLayout styleable as the label's hint, the label's text
 * and the right box's text. A null attribute leaves the view's layout default in place. The
 * getters hand out the child views so callers can set state and listeners.
 */
package com.example.dxmarketaide.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.dxmarketaide.R;

public class CollectSelectTextView extends FrameLayout {
    private CheckBox rbSetText;       //最右面的选择框
    private TextView tvCheckBox;            //多选框旁的文字
    private HookCheckBox checkBox;//最左面的列表多选框
    private Context mContext;

    private String hintCheBoxSetText;
    private String hintCheBoxText;
    private Boolean checkBoxChecked;

    public CollectSelectTextView(Context context) {
        this(context, null);
    }

    public CollectSelectTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollectSelectTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(context, attrs);
    }

    /**
     * 初始化控件以及读取布局属性
     *
     * @param context
     * @param attrs
     */

    private void init(final Context context, final AttributeSet attrs) {
        //初始化控件
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_collect_select_layout, this, true);
        // The cast requires the layout to declare a HookCheckBox with this id; any other type
        // throws ClassCastException.
        checkBox = (HookCheckBox) rootView.findViewById(R.id.select_check_box);
        tvCheckBox = (TextView)rootView.findViewById(R.id.tv_check_box);
        rbSetText = (CheckBox)rootView.findViewById(R.id.rb_set_text);

        //初始化控件属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuItemLayout);
        // Order matters: Text runs after TextCheckBox, so when both attributes are set,
        // hintCheBoxText ends up holding entry 5.
        TextCheckBox(typedArray.getString(8));
        Text(typedArray.getString(5));
        CheckBox(typedArray.getString(0));
    }

    private void TextCheckBox(String attribute) {
        if (attribute != null) {
            hintCheBoxText = attribute;
            tvCheckBox.setHint(hintCheBoxText);
        }
    }
    /**
     * Sets the label's text, not its hint, and shares the hintCheBoxText field with TextCheckBox.
     */
    private void Text (String attribute) {
        if (attribute != null) {
            hintCheBoxText = attribute;
            tvCheckBox.setText(hintCheBoxText);
        }
    }

    private void CheckBox(String attribute) {
        if (attribute != null) {
            hintCheBoxSetText = attribute;
            rbSetText.setText(hintCheBoxSetText);
        }
    }

    /**
     * Callers get the live child views, so changes they make show up directly in this widget.
     */
    public TextView getTvCheckBox() {
        return tvCheckBox;
    }

    public CheckBox getSetTvCheckBox() {
        return rbSetText;
    }

    public HookCheckBox getCheckBox(){
        return checkBox;
    }
}
