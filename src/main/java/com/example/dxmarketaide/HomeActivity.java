/*
 * Hosts the four bottom tabs in one container. Each tab's fragment is built the first time its
 * radio button is checked, and after that tabs are switched by hiding and showing, so a tab keeps
 * its state while another is in front. On creation it selects the task tab. It then asks the
 * server for the customer-service info and keeps the answer in a static field that other screens
 * read.
 */
package com.example.dxmarketaide;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.example.dxmarketaide.bean.CustomerInfoBean;
import com.example.dxmarketaide.collect.CollectFragment;
import com.example.dxmarketaide.custom.BaseMapActivity;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.TabRadioButton;
import com.example.dxmarketaide.mine.MineFragment;
import com.example.dxmarketaide.statistics.StatisticsFragment;
import com.example.dxmarketaide.task.TaskFragment;

/**
 * The main screen after sign-in: four bottom tabs (task, collect, statistics, mine).
 */
public class HomeActivity extends BaseMapActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Stays null until /mine/customerInfo answers with code 0. A failed or non-zero reply leaves
     * the old value in place, so readers must allow for null.
     */
    public static CustomerInfoBean.DataBean customerInfoBeanData;
    /**
     * Set in onCreate, and static so code outside this activity can reach the collect tab button.
     */
    public static TabRadioButton rbHomeCollect;

    /**
     * Slots are indexed 0 task, 1 collect, 2 statistics and 3 mine. Each slot is filled the first
     * time its tab is selected and reused after that.
     */
    private final Fragment[] fragments = new Fragment[4];
    /**
     * The fragment now in front, or null before the first tab is chosen; it is what gets hidden on
     * the next switch.
     */
    private Fragment shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        rbHomeCollect = findViewById(R.id.rb_home_collect);
        RadioGroup rgHome = findViewById(R.id.rg_home);
        // The listener is set before check, so the initial selection goes through onCheckedChanged
        // and adds the task fragment.
        rgHome.setOnCheckedChangeListener(this);
        rgHome.check(R.id.rb_home_task);
        onLoginToken();
        checkPermissions();
        onCustomerInfo();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the three named falls to 0, the task tab. For example,
        // rb_home_statistics gives 2, and the first time that builds a StatisticsFragment.
        int index = checkedId == R.id.rb_home_collect ? 1
                : checkedId == R.id.rb_home_statistics ? 2
                : checkedId == R.id.rb_home_mine ? 3 : 0;
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
        }
        Fragment target = fragments[index];
        // Checking the tab that is already shown commits nothing.
        if (target == shown) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (shown != null) {
            transaction.hide(shown);
        }
        // A fragment added on an earlier visit is only shown again, because the same fragment
        // cannot be added a second time.
        if (target.isAdded()) {
            transaction.show(target);
        } else {
            transaction.add(R.id.fl_home_content, target);
        }
        transaction.commit();
        shown = target;
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 1:
                return new CollectFragment();
            case 2:
                return new StatisticsFragment();
            case 3:
                return new MineFragment();
            default:
                return new TaskFragment();
        }
    }

    /** The customer-service WeChat account, used by the task tab's service button and the charge ad. */
    private void onCustomerInfo() {
        // Start, finish and error are all ignored, so a failed request passes silently and leaves
        // the static field as it was.
        requestPostToken("/mine/customerInfo", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override public void onStart() {}
            @Override public void onFinish() {}
            @Override public void onError() {}
            @Override
            public void onSuccess(String result) {
                CustomerInfoBean customerInfoBean = JSON.parseObject(result, CustomerInfoBean.class);
                if (customerInfoBean.getCode() == 0) {
                    customerInfoBeanData = customerInfoBean.getData();
                }
            }
        });
    }
}
