/*
 * Offers a three-wheel picker for a count from 1 to 9 for card 1 and for card 2, and posts the
 * chosen pair on EventBus. The option lists are filled on a worker thread, which starts when
 * MSG_LOAD_DATA is sent to mHandler. That message must be handled before showPickerView, or the
 * picker opens with empty wheels.
 */
package com.example.dxmarketaide.custom;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.dxmarketaide.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CardFrequencySelector {

    private Context mContext;
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    /**
     * Set once and never reset, so the lists are filled at most once per instance even if
     * MSG_LOAD_DATA arrives again, which keeps rows from being duplicated.
     */
    private Thread thread;

    /**
     * First wheel: nine rows, from "card 1: 1 time" up to 9.
     */
    private List<String> cardA = new ArrayList<String>();
    /**
     * The middle wheel holds a single empty entry, so that column shows blank and its index is
     * always 0.
     */
    private List<String> card = new ArrayList<String>();
    private List<String> cardB = new ArrayList<String>();


    public CardFrequencySelector(Context context) {
        this.mContext = context;
    }

    // 定义Handler对象
    public Handler mHandler = new Handler() {
        // Handler() without a Looper binds to the Looper of the thread that builds this object, so
        // the selector must be created on a thread that has one, usually the main thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了

                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中生成选项数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
            }
        }
    };

    private void initJsonData() {//生成选项数据
        // Counts 1 to 9 inclusive give nine rows; row index i-1 stands for count i.
        for (int i = 1; i < 10; i++) {
            cardA.add("卡1: " + i + "次");
        }
        card.add("");
        for (int i = 1; i < 10; i++) {
            cardB.add("卡2: " + i + "次");
        }

        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    public void showPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Wheel indices start at 0, and the int addition runs before the empty string is
                // appended. Picking index 2 on card 1 and index 4 on card 2 posts "3" and "5".
                EventBus.getDefault().post(new AnyEventType(options1 + 1 + "", options3 + 1 + ""));
            }
        })
                .setSubmitColor(mContext.getResources().getColor(R.color.color33CDF))//提交按钮文字颜色
                .setCancelColor(mContext.getResources().getColor(R.color.color33CDF))//取消按钮文字颜色
                .setTitleText("")//标题
                .setDividerColor(Color.BLACK)//设置分割线的颜色
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setContentTextSize(20)//滚轮文字大小
                .build();

        // Unlinked wheels: each column scrolls on its own and reads the lists as filled at this
        // moment.
        pvOptions.setNPicker(cardA, card, cardB);
        pvOptions.show();
    }
}
