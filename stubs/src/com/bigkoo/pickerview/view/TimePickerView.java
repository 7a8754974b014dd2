// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview), which no registry serves: the members this app calls, shown with android.widget.NumberPicker columns in a Dialog.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;
import java.util.Date;

/**
 * Year/month/day/hour/minute/second columns (those the type switches on), in a bottom dialog. With
 * setLayoutRes the custom layout is inflated at build time and handed to customLayout; the columns
 * go into its ViewGroup with id "timepicker" if there is one, else below it. Without a custom
 * layout the dialog has its own cancel and confirm buttons.
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final TimePickerBuilder builder;
    private final Dialog dialog;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(TimePickerBuilder b) {
        this.builder = b;
        Context context = b.context;
        start = b.startDate != null ? b.startDate : yearStart(1900);
        // Without an end date the range ends on 1 January 2101, so the year column reaches 2101,
        // whereas the library's default range stops at 2100.
        end = b.endDate != null ? b.endDate : yearStart(2101);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 6; i++) {
            final NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            final String label = b.labels != null && i < b.labels.length && b.labels[i] != null ? b.labels[i] : "";
            final boolean month = i == 1;
            picker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return (month ? value + 1 : value) + label;
                }
            });
            picker.setVisibility(b.type != null && i < b.type.length && b.type[i] ? View.VISIBLE : View.GONE);
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    setTime(readTime());
                    if (builder.timeSelectChangeListener != null) {
                        builder.timeSelectChangeListener.onTimeSelectChanged(readTime().getTime());
                    }
                }
            });
            pickers[i] = picker;
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        setTime(Calendar.getInstance());

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (b.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(b.layoutRes, root, false);
            root.addView(custom);
            int containerId = context.getResources().getIdentifier("timepicker", "id", context.getPackageName());
            View container = containerId != 0 ? custom.findViewById(containerId) : null;
            if (container instanceof ViewGroup) {
                ((ViewGroup) container).removeAllViews();
                ((ViewGroup) container).addView(wheels, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                root.addView(wheels);
            }
            if (b.customListener != null) {
                b.customListener.customLayout(custom);
            }
        } else {
            LinearLayout buttons = new LinearLayout(context);
            Button cancel = new Button(context);
            cancel.setText("取消");
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            Button submit = new Button(context);
            submit.setText("确定");
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.timeSelectListener != null) {
                        builder.timeSelectListener.onTimeSelect(readTime().getTime(), v);
                    }
                    dismiss();
                }
            });
            buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            buttons.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            root.addView(buttons);
            root.addView(wheels);
        }
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(b.outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static Calendar yearStart(int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, Calendar.JANUARY, 1);
        return c;
    }

    private Calendar readTime() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(pickers[0].getValue(), pickers[1].getValue(), 1,
                pickers[3].getValue(), pickers[4].getValue(), pickers[5].getValue());
        c.set(Calendar.DAY_OF_MONTH, Math.min(pickers[2].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }

    /** Moves the columns to the time, kept inside the range, with the day column fitted to the month. */
    private void setTime(Calendar time) {
        Calendar c = (Calendar) time.clone();
        if (c.before(start)) c = (Calendar) start.clone();
        if (c.after(end)) c = (Calendar) end.clone();
        pickers[0].setMinValue(start.get(Calendar.YEAR));
        pickers[0].setMaxValue(end.get(Calendar.YEAR));
        // The month and day columns always span the whole year and month, even in the first and
        // last year of the range, where the library narrows them; a time picked outside the range
        // is pulled back to the nearer end by the setTime call that follows every change.
        int[] max = {0, 11, c.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        int[] min = {0, 0, 1, 0, 0, 0};
        for (int i = 0; i < 6; i++) {
            if (i > 0) {
                pickers[i].setMinValue(min[i]);
                pickers[i].setMaxValue(max[i]);
            }
            pickers[i].setValue(c.get(FIELDS[i]));
            pickers[i].setWrapSelectorWheel(false);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Reports the selected time to the OnTimeSelectListener (the view argument is null here). */
    public void returnData() {
        if (builder.timeSelectListener != null) {
            builder.timeSelectListener.onTimeSelect(readTime().getTime(), null);
        }
    }
}
