/*
 * Base activity that wraps each screen in activity_base_recede and adds the subclass content from
 * a layout id or a view. It builds the app bar from a ViewStub only when getAppBarTitle is
 * non-empty. After setContentView it binds ButterKnife and calls the hooks initView, initView with
 * the bundle, initListener, initData and onInstantiation, in that order. A static field keeps the
 * first live instance for getInstance.
 */
package com.example.dxmarketaide.custom;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.dxmarketaide.R;

public abstract class BaseRecedeActivity extends BaseMapActivity {

    /**
     * Static, so one slot is shared by all subclasses; it holds whichever instance registered
     * first until that one is destroyed.
     */
    private static BaseRecedeActivity mInstance;

    /**
     * Assigned only in initTitle, so setAppBarTitle and setAppBarColor need a non-empty app bar
     * title.
     */
    View rootAppBar;
    TextView mTitle;

    private View viewAppUnderline;

    private View mRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mRootView == null) {
            mRootView = mInflater.inflate(R.layout.activity_base_recede, null, false);
            // A non-zero layout id wins over getLayoutView and is inflated straight into the root.
            if (getLayoutResId() != 0) {
                mInflater.inflate(getLayoutResId(), (ViewGroup) mRootView, true);
            } else {
                View layoutView = getLayoutView();
                // The root must be a LinearLayout for this cast; the view fills it in both
                // directions.
                if (layoutView != null) {
                    ((LinearLayout) mRootView).addView(layoutView, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    // When there is neither a layout id nor a view, construction fails.
                    throw new IllegalStateException("布局不能为空");
                }
            }
            if (!TextUtils.isEmpty(getAppBarTitle())) {
                initTitle(mRootView);
            }
        }
        setContentView(mRootView);

        // Binding must follow setContentView so the annotated views can be found.
        ButterKnife.bind(this);
        initView();
        initView(savedInstanceState);
        initListener();
        initData();
        onInstantiation();

        // Only one live instance is kept; later instances do not replace it until it is destroyed.
        if (mInstance == null) {
            mInstance = this;
        }
    }

    public static BaseRecedeActivity getInstance() {
        return mInstance;
    }

    @Override
    protected void onDestroy() {
        // Only the registered instance clears the slot; destroying any other instance leaves it
        // set.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    @SuppressWarnings("ConstantConditions")
    protected void setAppBarTitle(String barTitle) {
        mTitle.setText(barTitle);
    }

    /**
     * Shows or hides the underline and returns the argument unchanged; needs the app bar to exist.
     */
    protected boolean viewViewById(boolean is) {
        if (is) {
            viewAppUnderline.setVisibility(View.VISIBLE);
        } else {
            viewAppUnderline.setVisibility(View.GONE);
        }
        return is;
    }

    /**
     * Override to return false to hide the back arrow; when it returns true, the arrow finishes
     * the activity.
     */
    protected boolean isBack() {
        return true;
    }

    /**
     * 获取appBar颜色
     *
     * @return appBar颜色
     */
    protected int getAppBarColor() {
        return getResources().getColor(R.color.colorFF);
    }

    /**
     * appbar颜色
     */
    protected void setAppBarColor() {
        // Applies a fixed colour rather than getAppBarColor.
        rootAppBar.setBackgroundColor(getResources().getColor(R.color.colorF4F4F4));
    }

    /**
     * 获取标题颜色
     *
     * @return 标题颜色
     */
    protected int getAppBarTitleColor() {
        return getResources().getColor(R.color.color333);
    }


    /**
     * 获取右侧颜色
     *
     * @return 右侧颜色
     */
    protected int getRightBarColor() {
        return getResources().getColor(R.color.color33CDF);
    }


    protected abstract String getAppBarTitle();

    protected abstract String getAppBarRight();

    protected abstract View.OnClickListener getClickBarRight();

    protected abstract int getLayoutResId();

    protected View getLayoutView() {
        return null;
    }

    protected void setStatus() {

    }

    protected void initView() {

    }

    protected void initView(Bundle savedInstanceState) {

    }

    protected void initListener() {

    }

    protected void initData() {

    }

    protected void onInstantiation() {

    }




    /**
     * 初始化标题栏
     *
     * @param rootView 布局
     */
    @SuppressWarnings({"unused", "ConstantConditions"})
    private void initTitle(View rootView) {
        ViewStub viewStub = rootView.findViewById(R.id.view_stub_base_app_bar);
        // The stub is inflated first so the title, back, right and underline views below can be
        // found in rootView.
        rootAppBar = viewStub.inflate();
        RelativeLayout rl_app_bj = rootView.findViewById(R.id.rl_app_bj);
        mTitle = rootView.findViewById(R.id.tv_app_bar_title);
        ImageView imgAppBack = rootView.findViewById(R.id.iv_app_bar_back);
        TextView appBarRight = rootView.findViewById(R.id.tv_app_bar_right);
        viewAppUnderline = rootView.findViewById(R.id.view_app_underline);

        rootAppBar.setBackgroundColor(getAppBarColor());
        mTitle.setText(getAppBarTitle());
        mTitle.setTextColor(getAppBarTitleColor());
        appBarRight.setText(getAppBarRight());
        // The right-side text and listener come from the subclass hooks.
        appBarRight.setOnClickListener(getClickBarRight());

        if (isBack()) {
            imgAppBack.setVisibility(View.VISIBLE);
            imgAppBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            imgAppBack.setVisibility(View.GONE);
        }


    }
}
