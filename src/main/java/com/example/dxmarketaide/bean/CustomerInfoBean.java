/*
 * Maps the customer-service reply to an int status code plus a nested DataBean with four text
 * fields. It only stores what it is given and checks nothing.
 */
package com.example.dxmarketaide.bean;

/**
 * Reply of /mine/customerInfo: the WeChat customer-service account.
 */
public class CustomerInfoBean {
    /**
     * Stays 0 when the reply omits the key, since an int field cannot be null.
     */
    private int code;
    /**
     * Null when the reply carries no data object, so check it before reading appid or url.
     */
    private DataBean data;

    public CustomerInfoBean() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * appid = WeChat enterprise corpId, url = customer-service chat URL.
     */
    public static class DataBean {
        private String appid;
        /**
         * Kept as raw text; nothing here checks that it is a well-formed URL.
         */
        private String url;
        private String name;
        private String subName;

        public DataBean() {
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSubName() {
            return subName;
        }

        public void setSubName(String subName) {
            this.subName = subName;
        }
    }
}
