// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting), which no registry serves: the members this app calls.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
