/*
 * Holds the parsed personal consumption summary: a status code, a message and one data object
 * whose fields are all kept as strings, filled by fastjson through the setters. Count-like values
 * arrive as text, so any arithmetic on them must parse them first. It must also handle a null
 * value, because a key absent from the reply leaves its String null.
 */
package com.example.dxmarketaide.bean;

/**
 * Reply of the personal consumption summary. monthU/monthL and the *Num values are integer text.
 */
public class TradeListBean {
    private int code;
    private String msg;
    /**
     * A single object, not a list, and null when the reply carries no data key, so check getData()
     * before calling its getters.
     */
    private DataBean data;

    public TradeListBean() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The fields come in pairs (check and checkNum, back and backNum, sensitive and sensitiveNum)
     * with matching getter and setter names, which fastjson uses to map reply keys; renaming a
     * getter or setter changes the key it binds to.
     */
    public static class DataBean {
        /**
         * monthU and monthL are separate keys, each mapped by its own property name, so they
         * cannot be merged or renamed without changing what is parsed.
         */
        private String monthU;
        private String monthL;
        private String month;
        private String check;
        private String checkNum;
        private String back;
        private String backNum;
        private String sensitive;
        private String sensitiveNum;
        private String time;
        private String trade;

        public DataBean() {
        }

        public String getMonthU() {
            return monthU;
        }

        public void setMonthU(String monthU) {
            this.monthU = monthU;
        }

        public String getMonthL() {
            return monthL;
        }

        public void setMonthL(String monthL) {
            this.monthL = monthL;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getCheck() {
            return check;
        }

        public void setCheck(String check) {
            this.check = check;
        }

        public String getCheckNum() {
            return checkNum;
        }

        public void setCheckNum(String checkNum) {
            this.checkNum = checkNum;
        }

        public String getBack() {
            return back;
        }

        public void setBack(String back) {
            this.back = back;
        }

        public String getBackNum() {
            return backNum;
        }

        public void setBackNum(String backNum) {
            this.backNum = backNum;
        }

        public String getSensitive() {
            return sensitive;
        }

        public void setSensitive(String sensitive) {
            this.sensitive = sensitive;
        }

        public String getSensitiveNum() {
            return sensitiveNum;
        }

        public void setSensitiveNum(String sensitiveNum) {
            this.sensitiveNum = sensitiveNum;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTrade() {
            return trade;
        }

        public void setTrade(String trade) {
            this.trade = trade;
        }
    }
}
