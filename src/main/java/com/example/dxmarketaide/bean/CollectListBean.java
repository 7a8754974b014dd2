/*
 * Status, message and one list of collected customers as sent by the server. CollectArticleAdapter
 * reads each DataBean to fill a row and to decide the unread dot. Every customer field is a
 * string, so a missing key comes through as null rather than a default value.
 */
package com.example.dxmarketaide.bean;

import java.util.List;

/**
 * Reply of the collected-customer lists (/collect/List, /collect/queryCollect, ...).
 */
public class CollectListBean {
    private int code;
    private String msg;
    /**
     * Null when the key is absent; CollectArticleAdapter.onShowNewDot returns early on a null
     * list.
     */
    private List<DataBean> data;

    public CollectListBean() {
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * grade is "A", "B" or "C"; alarmClock may be null; readCollect is "0" while a customer handed over
     * by a colleague has not been opened, else "1".
     */
    public static class DataBean {
        /**
         * Passed to the details screen as the "id" extra.
         */
        private String id;
        private String name;
        private String phone;
        /**
         * Only "A" and "B" get their own icon in the adapter; anything else, null included, shows
         * as C.
         */
        private String grade;
        /**
         * The adapter treats an empty value the same as null: no reminder, and the clock is
         * hidden.
         */
        private String alarmClock;
        private String updateTime;
        private String status;
        private String lastRemark;
        private String createTime;
        /**
         * Compared with "0" using equals, so a null value reads as already opened and is passed on
         * as "1".
         */
        private String readCollect;

        public DataBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getAlarmClock() {
            return alarmClock;
        }

        public void setAlarmClock(String alarmClock) {
            this.alarmClock = alarmClock;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getLastRemark() {
            return lastRemark;
        }

        public void setLastRemark(String lastRemark) {
            this.lastRemark = lastRemark;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getReadCollect() {
            return readCollect;
        }

        public void setReadCollect(String readCollect) {
            this.readCollect = readCollect;
        }
    }
}
