/*
 * Holds the import reply as a status code, a message and one DataBean. The DataBean joins a
 * TaskBean describing the task itself with a list of PhoneDetailBean rows, one per imported
 * number. Only the task id is an int; every other value, including counts, flags and times, is
 * text and must be parsed before use as a number or date. Nothing links the two parts beyond their
 * sharing one DataBean.
 */
package com.example.dxmarketaide.bean;

import java.util.List;

/**
 * Reply of /task/Import: the task and its phone numbers.
 */
public class TaskImportBean {
    private int code;
    private String msg;
    /**
     * Null until setData runs; read code and msg first, since task and phoneDetail may both be
     * absent.
     */
    private DataBean data;

    public TaskImportBean() {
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

    public static class DataBean {
        /**
         * Null until set; getTask and getPhoneDetail return the held objects, not copies.
         */
        private TaskBean task;
        /**
         * List order is kept as set; nothing here sorts the list, removes duplicate numbers or
         * ties its size to sumNum.
         */
        private List<PhoneDetailBean> phoneDetail;

        public DataBean() {
        }

        public TaskBean getTask() {
            return task;
        }

        public void setTask(TaskBean task) {
            this.task = task;
        }

        public List<PhoneDetailBean> getPhoneDetail() {
            return phoneDetail;
        }

        public void setPhoneDetail(List<PhoneDetailBean> phoneDetail) {
            this.phoneDetail = phoneDetail;
        }

        public static class TaskBean {
            /**
             * An int, unlike the String ids in MissionListBean, so an unset value reads as 0
             * rather than null.
             */
            private int id;
            private String name;
            private String actName;
            /**
             * calledNum and sumNum are text. A progress figure of 3 of 10 needs both parsed, and
             * nothing here keeps calledNum at or below sumNum.
             */
            private String calledNum;
            private String sumNum;
            /**
             * Stored as given, with no range check.
             */
            private String subscript;
            private String createTime;

            public TaskBean() {
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getActName() {
                return actName;
            }

            public void setActName(String actName) {
                this.actName = actName;
            }

            public String getCalledNum() {
                return calledNum;
            }

            public void setCalledNum(String calledNum) {
                this.calledNum = calledNum;
            }

            public String getSumNum() {
                return sumNum;
            }

            public void setSumNum(String sumNum) {
                this.sumNum = sumNum;
            }

            public String getSubscript() {
                return subscript;
            }

            public void setSubscript(String subscript) {
                this.subscript = subscript;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }

        public static class PhoneDetailBean {
            private String phone;
            private String name;
            /**
             * isCollect, isWechat and isMsg are Strings, not booleans, so any test on them
             * compares text. A null flag must be handled before calling equals on it.
             */
            private String isCollect;
            private String isWechat;
            private String isMsg;
            /**
             * Also text; this class gives it no fixed values.
             */
            private String gray;
            /**
             * lastCallTime and lastCallLong stay null when unset; no date or duration parsing
             * happens here.
             */
            private String lastCallTime;
            private String lastCallLong;

            public PhoneDetailBean() {
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIsCollect() {
                return isCollect;
            }

            public void setIsCollect(String isCollect) {
                this.isCollect = isCollect;
            }

            public String getIsWechat() {
                return isWechat;
            }

            public void setIsWechat(String isWechat) {
                this.isWechat = isWechat;
            }

            public String getIsMsg() {
                return isMsg;
            }

            public void setIsMsg(String isMsg) {
                this.isMsg = isMsg;
            }

            public String getGray() {
                return gray;
            }

            public void setGray(String gray) {
                this.gray = gray;
            }

            public String getLastCallTime() {
                return lastCallTime;
            }

            public void setLastCallTime(String lastCallTime) {
                this.lastCallTime = lastCallTime;
            }

            public String getLastCallLong() {
                return lastCallLong;
            }

            public void setLastCallLong(String lastCallLong) {
                this.lastCallLong = lastCallLong;
            }
        }
    }
}
