/*
 * Dialog that shows the progress of a counted job through a title, an animated image, a percent
 * text and a count text. Callers chain setTitle and setMax before the view is bound, because
 * bindView reads mTitle and max only once, and then call setProgress as items complete.
 */
package com.example.dxmarketaide.custom;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.dxmarketaide.R;

/**
 * 描    述：带进度条的dialog
 */

public class ProgressDialog extends BaseDialog {

    TextView mTitleTv;

    TextView mPreTv;

    TextView mProTv;

    private String mTitle;

    private Context mContext;

    private int max;

    public ProgressDialog(Context context) {
        super(context, R.layout.dialog_progress_layout);
        widthDimen(R.dimen.dp310);
        mContext = context;

    }


    @Override
    protected void bindView(View view) {
        mTitleTv = view.findViewById(R.id.title_tv);
        mPreTv = view.findViewById(R.id.pre_tv);
        mProTv = view.findViewById(R.id.pro_tv);
        ImageView gifImageView = (ImageView) view.findViewById(R.id.img_gif);
        // Glide loads the drawable into the ImageView so an animated image can play.
        Glide.with(mContext).load(R.drawable.icon_generate).into(gifImageView);
        if (!DataUtils.isEmpty(mTitle)) {
            mTitleTv.setText(mTitle);
        }
        mPreTv.setText("0%");
        mProTv.setText("共" + max + "条数据");
    }


    public ProgressDialog setProgress(int p) {
        if (mPreTv != null) {
            // Integer percent: p 37 with max 200 gives 3700 / 200 = 18%.
            mPreTv.setText((p * 100 / max) + "%");
        }
        if (mProTv != null) {

            // Replaces the total text set in bindView with a running count, such as 37/200.
            mProTv.setText(p + "/" + max);
        }
        return this;
    }


    public ProgressDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public ProgressDialog setMax(int max) {
        // A max of zero or below becomes 100, so setMax(0) counts out of 100.
        this.max = max <= 0 ? 100 : max;
        return this;

    }

}
