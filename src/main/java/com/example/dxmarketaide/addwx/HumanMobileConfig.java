/*
 * Keeps process-wide static state for one run on a mobile number: the number, a step counter, and
 * flags inherited from BaseConfig. init arms a run and passes the model to ParseManager, and reset
 * disarms it again.
 */
package com.example.dxmarketaide.addwx;

public class HumanMobileConfig extends BaseConfig {

    private  static String sMobile;
    private static int sStep;

    public static String getMobile() {
        return sMobile;
    }

    public static void setMobile(String mobile) {
        sMobile = mobile;
    }

    public static int getStep() {
        return sStep;
    }

    public static void setStep(int step) {
        sStep = step;
    }

    /**
     * Adds one to the counter; init and reset both set it to 0, so the first call after either of
     * them gives 1.
     */
    public static void insertStep(){
        sStep++;
    }



    public static void init(int stopEventCode, String mobile, NodeModel model){
        sMobile = mobile;
        sStep = 0;


        sCanStartService = true;
        sIsHasFindSearchEt = false;


        BaseConfig.sStopEventCode = stopEventCode;

        ParseManager.getInstance().init(model);
    }


    public static void reset(){
        sMobile = "";
        sStep = 0;

        sCanStartService = false;
        sIsHasFindSearchEt = false;

        BaseConfig.sStopEventCode = -1;
    }
}
