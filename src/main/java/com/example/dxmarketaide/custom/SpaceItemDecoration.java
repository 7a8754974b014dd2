/*
 * Sets item offsets for a three-column RecyclerView grid: 10 px above and below each item, plus
 * horizontal gaps chosen by column, with only the middle column taking the margin on both sides.
 */
package com.example.dxmarketaide.custom;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration{
    private final int normal;
    private final int margin;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = 10;
        outRect.bottom = 10;
        // 中间的item左右间距不一样
        if (parent.getChildAdapterPosition(view) % 3 == 0) {//left
            outRect.right = normal;
            outRect.left = margin;
        } else if (parent.getChildAdapterPosition(view) % 3 == 1) { //center
            outRect.right = margin;
            outRect.left = margin;
        } else if (parent.getChildAdapterPosition(view) % 3 == 2) { //right
            outRect.right = normal;
            outRect.left = margin;
        }
    }
    public SpaceItemDecoration(int normal, int margin){
        this.normal = normal;
        this.margin = margin;
    }
}
