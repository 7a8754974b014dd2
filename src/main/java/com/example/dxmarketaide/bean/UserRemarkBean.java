/*
 * Holds the parsed remark history: a status code and a list of entries that each carry only the
 * remark text.
 */
package com.example.dxmarketaide.bean;

import java.util.List;

/**
 * Reply of the user's remark history.
 */
public class UserRemarkBean {
    private int code;
    /**
     * Null when the reply lacks a data key; each entry's content is likewise null if its key is
     * absent.
     */
    private List<DataBean> data;

    public UserRemarkBean() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String content;

        public DataBean() {
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
