/*
 * Colors every occurrence of a substring inside a text with one fixed color resource and shows the
 * result in this TextView. Matches are found left to right without overlap, so "aaa" searched for
 * "aa" colors only the first two characters.
 */
package com.example.dxmarketaide.custom;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.example.dxmarketaide.R;

import java.util.ArrayList;
import java.util.List;

/**
 *  1.自定义TextView
 */
public class MyTextView extends TextView {
    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 染色
     * @param allText 原文
     * @param colorText 要染色的文
     */
    public void setSpecifiedTextsColor(String allText, String colorText) {

        // Start offsets in allText of each match; each one is the start of a span of exactly
        // length characters.
        List<Integer> indexs = new ArrayList<>();
        if (colorText == null) {
            setText(allText);
            return;
        }

        final int length = colorText.length();
        // Without this check the loop would never end, because indexOf of an empty string matches
        // at every position and base would never advance.
        if (length == 0) {
            setText(allText);
            return;
        }

        // allText must be non-null from here on. surplus is the part not yet searched, and base is
        // its offset in allText. For example, "abcab" with "ab" finds 0, then 1 in "cab", which
        // becomes 3.
        String surplus = allText;

        int base = 0;
        int index;
        do {
            index = surplus.indexOf(colorText);
            if (index != -1) {
                index = index + base;
                indexs.add(index);
                base = index + length;
                surplus = allText.substring(base);
            }
        }
        while (index != -1);

        SpannableStringBuilder ssb = new SpannableStringBuilder(allText);

        for (Integer i : indexs) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at either
            // edge of a match.
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color33CDF)), i, i + length,
                    SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(ssb);
    }

}
