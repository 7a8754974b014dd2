// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting), which no registry serves: the members this app calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {
    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getEntryIndex(Entry e);

    int getColor();

    float getLineWidth();
}
