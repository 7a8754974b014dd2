/*
 * Offers a two-level industry picker built from a bundled JSON file and posts the chosen pair on
 * the default EventBus. Loading goes through mHandler on the main looper: message 1 starts one
 * worker that parses the file and sends message 2 back, and setData then swaps in the lists on the
 * main thread. showPickerView parses synchronously if that has not happened yet. The two lists
 * stay index-aligned, with entry i of options2Items holding the sub-industries of options1Items
 * entry i.
 */
package com.example.dxmarketaide.custom;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.GetJsonDataUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-level industry picker over assets/industry.json ([{"name":…, "sub":[…]}, …]). Message 1 on
 * mHandler loads the file once on a worker thread; the choice is posted as
 * AnyEventType("设置行业", industry, sub-industry).
 */
public class IndustrySelector {
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final String FILE_NAME = "industry.json";

    private final Context mContext;
    /**
     * Set once and never cleared, so repeated load messages never start a second read.
     */
    private Thread thread;
    /**
     * Replaced wholesale by setData rather than filled in place.
     */
    private List<String> options1Items = new ArrayList<>();
    private List<List<String>> options2Items = new ArrayList<>();

    public IndustrySelector(Context context) {
        this.mContext = context;
    }

    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The worker only parses; the lists are assigned when this message
                                // is handled on the main thread.
                                Message done = obtainMessage(MSG_LOAD_SUCCESS, parse(new GetJsonDataUtil().getJson(mContext, FILE_NAME)));
                                sendMessage(done);
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    setData((Object[]) msg.obj);
                    break;
            }
        }
    };

    /** Parses the file into {List<String> level 1, List<List<String>> level 2}. */
    private static Object[] parse(String json) {
        List<String> level1 = new ArrayList<>();
        List<List<String>> level2 = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                List<String> subs = new ArrayList<>();
                JSONArray subArray = item.optJSONArray("sub");
                // An entry without "sub" yields null, which skips the loop.
                for (int j = 0; subArray != null && j < subArray.length(); j++) {
                    subs.add(subArray.getString(j));
                }
                // A lone "" placeholder keeps the second column non-empty for every industry, so
                // the two lists stay aligned.
                if (subs.isEmpty()) {
                    subs.add("");
                }
                // The name is read before anything is added, so a failing entry adds to neither
                // list and their sizes stay equal.
                level1.add(item.getString("name"));
                level2.add(subs);
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        return new Object[]{level1, level2};
    }

    @SuppressWarnings("unchecked")
    private void setData(Object[] data) {
        // The casts rely on the element layout that parse returns.
        options1Items = (List<String>) data[0];
        options2Items = (List<List<String>>) data[1];
    }

    public void showPickerView() {
        if (options1Items.isEmpty()) {
            // Not loaded yet: the file is small, so read it here.
            setData(parse(new GetJsonDataUtil().getJson(mContext, FILE_NAME)));
        }
        // Still empty after the synchronous parse means the file was missing or held no entries.
        if (options1Items.isEmpty()) {
            ToastUtil.showToast(mContext, "行业数据加载失败");
            return;
        }
        OptionsPickerView<String> pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (options1 < 0 || options1 >= options1Items.size()) {
                    return;
                }
                List<String> subs = options2Items.get(options1);
                String industry = options1Items.get(options1);
                // An out-of-range second index, like the placeholder entry, gives an empty
                // sub-industry.
                String subIndustry = options2 >= 0 && options2 < subs.size() ? subs.get(options2) : "";
                EventBus.getDefault().post(new AnyEventType("设置行业", industry, subIndustry));
            }
        })
                .setSubmitColor(mContext.getResources().getColor(R.color.color33CDF))
                .setCancelColor(mContext.getResources().getColor(R.color.color33CDF))
                .setTitleText("选择行业")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // Given two lists, the picker shows options2Items entry i as the second column for
        // first-column item i.
        pvOptions.setPicker(options1Items, options2Items);
        pvOptions.show();
    }
}
