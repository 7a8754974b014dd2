/*
 * Builds a three-column picker of hours (0 to 4), minutes (0 to 59) and seconds (0 to 59), and
 * posts the chosen labels on the default EventBus as an AnyEventType. A MSG_LOAD_DATA message to
 * mHandler starts a worker thread, once per instance. That thread fills the three lists through
 * initJsonData and then sends MSG_LOAD_SUCCESS. showPickerView reads the same lists, so they need
 * to be filled before the picker is shown.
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

public class TimerSelector {
    private Context mContext;
    private Thread thread;
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;


    /**
     * The lists hold display labels with unit suffixes, not numbers; they are written on the
     * worker thread and read by the picker callback.
     */
    private List<String>hour  = new ArrayList<>();
    private List<String>minute  = new ArrayList<>();
    private List<String>second  = new ArrayList<>();

    public TimerSelector(Context context) {
        this.mContext = context;
    }


    private void initJsonData(){
        hour.add("0小时");
        hour.add("1小时");
        hour.add("2小时");
        hour.add("3小时");
        hour.add("4小时");

        // Sixty entries each, so a wheel position equals its value, e.g. minute position 15 is
        // "15分钟".
        for (int i = 0; i < 60; i++) {
            minute.add(i+"分钟");
        }
        for (int i = 0; i < 60; i++) {
            second.add(i+"秒");
        }
            mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    //该方法主要跳出一个选择器
    public void showPickerView() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int hourPos, int minutePos, int secondPos, View v) {
                // Positions index straight into the lists, and the event carries the label
                // strings, e.g. positions 2, 30 and 0 post "2小时", "30分钟" and "0秒".
                String tx = hour.get(hourPos)
                        + minute.get(minutePos)
                        + second.get(secondPos);

                EventBus.getDefault().post(new AnyEventType(hour.get(hourPos), minute.get(minutePos), second.get(secondPos)));
            }
        })
                .setSubmitColor(mContext.getResources().getColor(R.color.color33CDF))//确定按钮文字颜色
                .setCancelColor(mContext.getResources().getColor(R.color.color33CDF))//取消按钮文字颜色
                .setTitleText("")/*设置标题*/
                .setDividerColor(Color.BLACK)/*设置分割线的颜色*/
                .setTextColorCenter(Color.BLACK)/*设置选中项的颜色*/
                .setContentTextSize(20)
                .build();

        // setNPicker gives three independent wheels rather than linked ones, so any hour can pair
        // with any minute and second.
        pvOptions.setNPicker(hour, minute, second);
        pvOptions.show();
    }

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // The thread field is never cleared, so repeated MSG_LOAD_DATA messages start
                    // at most one loader and the lists are filled only once per instance.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 在子线程中填充时间数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
            }
        }
    };
}
