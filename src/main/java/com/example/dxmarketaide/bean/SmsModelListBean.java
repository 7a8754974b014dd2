/*
 * Holds the template list reply as a message and a list of DataBean entries, each holding a
 * template's id, title and body text.
 */
package com.example.dxmarketaide.bean;

import java.util.List;

/**
 * Reply of the SMS template list.
 */
public class SmsModelListBean {
    /**
     * No status code is declared, so msg and data are all this reply keeps.
     */
    private String msg;
    private List<DataBean> data;

    public SmsModelListBean() {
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

    public static class DataBean {
        private String id;
        private String title;
        /**
         * The body is kept verbatim; this class does no trimming or length check.
         */
        private String content;

        public DataBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
