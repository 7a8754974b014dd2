// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview), which no registry serves: the members this app calls, shown with android.widget.NumberPicker columns in a Dialog.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/** Up to three columns; with setPicker the second column follows the first. */
public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private List<T> options1;
    private List<List<T>> linkedOptions2;
    private List<T> options2;
    private List<T> options3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1 = options1Items;
        this.linkedOptions2 = options2Items;
        this.options2 = null;
        this.options3 = null;
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        this.options1 = options1Items;
        this.linkedOptions2 = null;
        this.options2 = options2Items;
        this.options3 = options3Items;
    }

    public void show() {
        LinearLayout row = new LinearLayout(builder.context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker p1 = column(row);
        final NumberPicker p2 = column(row);
        final NumberPicker p3 = column(row);
        fill(p1, options1);
        fill(p2, linkedOptions2 != null ? second(0) : options2);
        fill(p3, options3);
        if (linkedOptions2 != null) {
            p1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fill(p2, second(newVal));
                }
            });
        }
        // The columns sit in a centred AlertDialog, unlike the library, which shows its wheels in
        // a panel at the bottom of the screen.
        final AlertDialog dialog = new AlertDialog.Builder(builder.context)
                .setTitle(TextUtils.isEmpty(builder.titleText) ? null : builder.titleText)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .create();
        dialog.show();
        final Button submit = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (builder.optionsSelectListener != null) {
                    builder.optionsSelectListener.onOptionsSelect(p1.getValue(), p2.getValue(), p3.getValue(), submit);
                }
            }
        });
        if (builder.submitColor != 0) {
            submit.setTextColor(builder.submitColor);
        }
        if (builder.cancelColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(builder.cancelColor);
        }
    }

    private List<T> second(int index) {
        return linkedOptions2 != null && index >= 0 && index < linkedOptions2.size() ? linkedOptions2.get(index) : null;
    }

    private NumberPicker column(LinearLayout row) {
        NumberPicker picker = new NumberPicker(builder.context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        row.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** Shows the items' texts; an empty or missing list hides the column (its index stays 0). */
    static void fill(NumberPicker picker, List<?> items) {
        int n = items == null ? 0 : items.size();
        picker.setVisibility(n == 0 ? View.GONE : View.VISIBLE);
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, n - 1));
        picker.setValue(0);
        if (n > 0) {
            String[] texts = new String[n];
            for (int i = 0; i < n; i++) {
                Object item = items.get(i);
                texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            }
            picker.setDisplayedValues(texts);
        }
        picker.setWrapSelectorWheel(false);
    }
}
