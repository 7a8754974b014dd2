// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview), which no registry serves: the members this app calls, shown with android.widget.NumberPicker columns in a Dialog.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
