/*
 * Holds the parsed withdrawal records as a list of entries, each with account, time, amount and
 * status as strings; the reply's code and message are not kept.
 */
package com.example.dxmarketaide.bean;

import java.util.List;

/**
 * Reply of the withdrawal record list.
 */
public class WithdrawRecordBean {
    private List<DataBean> data;

    public WithdrawRecordBean() {
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * status "处理中" = still being processed.
     */
    public static class DataBean {
        private String account;
        private String cashTime;
        /**
         * The amount stays as text, so formatting or summing it requires parsing.
         */
        private String money;
        /**
         * Kept exactly as the server sends it; no check or mapping is applied here.
         */
        private String status;

        public DataBean() {
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getCashTime() {
            return cashTime;
        }

        public void setCashTime(String cashTime) {
            this.cashTime = cashTime;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
