/*
 * Maps a rating string to a star drawable resource ID, with one image for each value "2" through
 * "5".
 */
package com.example.dxmarketaide.custom;

import com.example.dxmarketaide.R;

/**
 *  1.五角星控制
 */
public class PentagramControl {

    /**
     * A null s throws a NullPointerException in the switch. Any other string, including "1", falls
     * back to icon_collect_star_a.
     */
    public static final int pentagramControl(String s){
        switch (s){
            case "2":
                return R.drawable.icon_collect_star_b;
            case "3":
                return R.drawable.icon_collect_star_c;
            case "4":
                return R.drawable.icon_collect_star_d;
            case "5":
                return R.drawable.icon_collect_star_m;
                default:
                    return R.drawable.icon_collect_star_a;
        }
    }
}
