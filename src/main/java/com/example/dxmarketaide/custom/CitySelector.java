/*
 * Builds a two-level province and city picker from the "province.json" asset and posts the chosen
 * province and city codes on the default EventBus. Loading is driven through mHandler: an
 * MSG_LOAD_DATA message starts one background thread running initJsonData. That thread parses the
 * JSON into JsonBean objects, fills the per-province city name and code lists, then sends
 * MSG_LOAD_SUCCESS back through the handler. showPickerView reads those lists as they stand when
 * it is called. showPickerViewA re-reads the same asset to turn a province code and city code back
 * into their joined titles.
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
import com.example.dxmarketaide.bean.GetJsonDataUtil;
import com.example.dxmarketaide.bean.JsonBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class CitySelector {

    /**
     * Static, so it is shared by every CitySelector; it becomes true only when the handler
     * processes MSG_LOAD_SUCCESS.
     */
    private static boolean isLoaded = false;
    private static final int MSG_LOAD_DATA = 0X0001;
    private static final int MSG_LOAD_SUCCESS = 0X0002;
    private static final int MSG_LOAD_FAILED = 0X0003;

    /**
     * Created lazily on the first MSG_LOAD_DATA, so each instance starts at most one loader
     * thread.
     */
    private Thread thread;

    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.CityBean.AreaBean>>> options3Items = new ArrayList<>();
    /**
     * Filled in the same loop as options2Items, so for province p and city c,
     * options2Items.get(p).get(c) is the city title and areaCity.get(p).get(c) is its code; the
     * listener relies on this pairing to turn picker indices into a code.
     */
    private ArrayList<ArrayList<String>> areaCity = new ArrayList<>();

    private Context mContext;

    public CitySelector(Context context) {
        this.mContext = context;
    }

    /**
     * Builds a new picker on each call. If loading has not finished, the lists are still empty,
     * and the size checks in the listener leave both codes as empty strings.
     */
    public void showPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx_Province = "";
                String tx_ProvinceCode = "";
                String tx_City = "";
                String tx_CityCode = "";
                // options1 is the selected province row and indexes options1Items directly.
                if (options1Items.size() > 0) {
                    tx_Province = options1Items.get(options1).getPickerViewText();
                }
                if (options1Items.size() > 0) {
                    tx_ProvinceCode = options1Items.get(options1).getPickerArea();
                }

                if (options2Items.size() > 0 && options2Items.get(options1).size() > 0) {
                    tx_City = options2Items.get(options1).get(options2);
                }

                // Uses the same two indices on the parallel code list; for example, the second
                // province and third city give areaCity.get(1).get(2).
                if (areaCity.size() > 0 && areaCity.get(options1).size() > 0) {
                    tx_CityCode = areaCity.get(options1).get(options2);
                }

                // The event carries the label "设置地区" and the two codes; an empty string stands for
                // a level that had no data.
                EventBus.getDefault().post(new AnyEventType("设置地区", tx_ProvinceCode, tx_CityCode));

            }
        })
                .setSubmitColor(mContext.getResources().getColor(R.color.color33CDF))//确定按钮文字颜色
                .setCancelColor(mContext.getResources().getColor(R.color.color33CDF))//取消按钮文字颜色
                .setTitleText("")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // Row i of the second-column list must belong to province i in the first list, which is
        // the order initJsonData builds them in.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }


    /**
     * Runs on the loader thread. It replaces options1Items but appends to the other three lists,
     * so running it twice on one instance would duplicate cities; the thread guard in the handler
     * prevents that.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(mContext, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<String> CityCList = new ArrayList<>();//该省的城市编码列表（第二级）
            ArrayList<ArrayList<JsonBean.CityBean.AreaBean>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCity().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCity().get(c).getTitle();
                CityList.add(CityName);//添加城市
                String CityNumber = jsonBean.get(i).getCity().get(c).getCode();
                CityCList.add(CityNumber);//添加城市编码

                ArrayList<JsonBean.CityBean.AreaBean> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                City_AreaList.addAll(jsonBean.get(i).getCity().get(c).getArea());

                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            areaCity.add(CityCList);
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

        // handleMessage for this message runs on the handler's looper thread, not on the loader
        // thread.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }


    /**
     * Each array element is turned back into a JSON string and mapped to a JsonBean. On any
     * exception it logs, sends MSG_LOAD_FAILED, and returns whatever was parsed before the
     * failure, which may be an empty list.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }


    /**
     * The no-argument Handler binds to the looper of the thread that constructs this CitySelector.
     * Nothing loads until some caller sends MSG_LOAD_DATA to it.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重复创建
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    // A failure changes nothing here, so isLoaded stays as it was.
                    break;
            }
        }
    };

    /**
     * Re-reads and re-parses the asset on every call, independent of the loaded lists. For a
     * province code that matches, with a city code that does not, it returns only the province
     * title; with no match at all it returns "". A null argument throws NullPointerException at
     * equals.
     */
    public String showPickerViewA(String tx_Province1, String tx_City1) {

        String tx_Province = "";
        String tx_City = "";
        String myArea = "";
        ArrayList<JsonBean> options1Item;

        //解析省
        String osn = new GetJsonDataUtil().getJson(mContext, "province.json");//获取assets目录下的json文件数据
        options1Item = parseData(osn);//用Gson 转成实体

        for (int p = 0; p < options1Item.size(); p++) {
            if (tx_Province1.equals(options1Item.get(p).getCode())) {
                tx_Province = options1Item.get(p).getTitle();
                //根据省的内码查找城市名称
                for (int c = 0; c < options1Item.get(p).getCity().size(); c++) {
                    if (tx_City1.equals(options1Item.get(p).getCity().get(c).getCode())) {
                        tx_City = options1Item.get(p).getCity().get(c).getTitle();
                    }
                }
            }
        }
        myArea = tx_Province + tx_City;
        return myArea;
    }
}
