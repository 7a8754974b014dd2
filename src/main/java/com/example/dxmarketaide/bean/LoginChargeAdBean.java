/*
 * Holds a status code plus one nested DataBean that says whether an advert is shown, what kind it
 * is and its image. Both levels are plain mutable holders with no checks.
 */
package com.example.dxmarketaide.bean;

/**
 * Reply of /login/chargeAd: the advert shown after login.
 */
public class LoginChargeAdBean {
    private int code;
    /**
     * Null until setData is called, so check it before reading ad, type or url.
     */
    private DataBean data;

    public LoginChargeAdBean() {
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
     * ad 0 = no advert; type 1 = recharge, 3 = invite QR code, else WeChat service; url = image.
     */
    public static class DataBean {
        /**
         * An unset ad stays 0, which the rule above reads as no advert. An unset type also stays
         * 0, which falls to the last case of that rule.
         */
        private int ad;
        private int type;
        private String url;

        public DataBean() {
        }

        public int getAd() {
            return ad;
        }

        public void setAd(int ad) {
            this.ad = ad;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
