/*
 * Carries the task list reply: a status code, a message and a list of DataBean rows, one per task.
 * Each row holds the task's name, creation time, progress counts, sharing flag and mission text.
 * Every per-task value, counts included, is held as a String, so any arithmetic or comparison
 * needs parsing first.
 */
package com.example.dxmarketaide.bean;

import java.util.List;

/**
 * Reply of the mission (task) list and task search.
 */
public class MissionListBean {
    private int code;
    private String msg;
    /**
     * Null until setData runs; getData returns this same list object, not a copy.
     */
    private List<DataBean> data;

    public MissionListBean() {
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
     * id and calledNum are integer text; publicFlag "否" = shared evenly.
     */
    public static class DataBean {
        /**
         * Held as text rather than int, so a caller needing the number must parse it. A null or
         * non-digit value makes Integer.parseInt throw NumberFormatException.
         */
        private String id;
        private String name;
        private String createTime;
        /**
         * calledNum and sumNum are separate strings. A progress figure such as 3 of 10 comes from
         * parsing both, and nothing here keeps calledNum at or below sumNum.
         */
        private String calledNum;
        private String sumNum;
        private String connectedNum;
        private String collectedNum;
        /**
         * Stored verbatim; nothing here limits it to the value named in the note above.
         */
        private String publicFlag;
        private String mission;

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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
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

        public String getConnectedNum() {
            return connectedNum;
        }

        public void setConnectedNum(String connectedNum) {
            this.connectedNum = connectedNum;
        }

        public String getCollectedNum() {
            return collectedNum;
        }

        public void setCollectedNum(String collectedNum) {
            this.collectedNum = collectedNum;
        }

        public String getPublicFlag() {
            return publicFlag;
        }

        public void setPublicFlag(String publicFlag) {
            this.publicFlag = publicFlag;
        }

        public String getMission() {
            return mission;
        }

        public void setMission(String mission) {
            this.mission = mission;
        }
    }
}
