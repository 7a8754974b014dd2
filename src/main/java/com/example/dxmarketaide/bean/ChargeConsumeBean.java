/*
 * Flat list of balance entries exactly as the server sends them. The per-day grouping lives in
 * ChargeConsumeDataBean, whose DataBean has the same fields but is a separate type, so entries
 * must be copied across field by field.
 */
package com.example.dxmarketaide.bean;

import java.util.List;

/**
 * Reply of /charge/ChargeConsumeList: one entry per balance movement.
 */
public class ChargeConsumeBean {
    /**
     * There is no code or msg field, so only data is read. It is null when the key is absent.
     */
    private List<DataBean> data;

    public ChargeConsumeBean() {
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * direct is "入" or "出"; goldenBean and money are summed per day.
     */
    public static class DataBean {
        private String id;
        private String userId;
        private String name;
        private String direct;
        private String tradeType;
        private String tradeTime;
        /**
         * An int, so a missing value parses as 0 and a fractional amount cannot be held.
         */
        private int goldenBean;
        /**
         * Unlike the two int amounts, remainder is a string, so it is shown as sent rather than
         * summed.
         */
        private String remainder;
        /**
         * Also an int. Daily sums add in int and only overflow past Integer.MAX_VALUE.
         */
        private int money;

        public DataBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public String getTradeType() {
            return tradeType;
        }

        public void setTradeType(String tradeType) {
            this.tradeType = tradeType;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public void setTradeTime(String tradeTime) {
            this.tradeTime = tradeTime;
        }

        public int getGoldenBean() {
            return goldenBean;
        }

        public void setGoldenBean(int goldenBean) {
            this.goldenBean = goldenBean;
        }

        public String getRemainder() {
            return remainder;
        }

        public void setRemainder(String remainder) {
            this.remainder = remainder;
        }

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }
    }
}
