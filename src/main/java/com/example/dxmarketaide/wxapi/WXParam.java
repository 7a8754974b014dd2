/*
 * Plain fastjson bean for the prepay reply. The public no-argument constructors and setters let
 * fastjson create it and fill it from the reply.
 */
package com.example.dxmarketaide.wxapi;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply of /charge/prepay. msg carries the order id; data holds either the Alipay order string
 * (aliRsp) or the WeChat Pay parameters that go into a PayReq.
 */
public class WXParam {
    private int code;
    private String msg;
    /**
     * Stays null when the reply has no data object, so readers must check it before use.
     */
    private DataBean data;

    public WXParam() {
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
     * fastjson matches keys ignoring case, so "appid", "partnerid", "prepayid", "noncestr" and "timestamp"
     * fill these fields too; "package" is accepted for packageValue.
     */
    public static class DataBean {
        /**
         * Given to AlipayHelper.pay as the order string; an empty value there only shows 支付参数错误.
         */
        private String aliRsp;
        private String appId;
        private String partnerId;
        private String prepayId;
        /**
         * package is a Java keyword and cannot be a field name. With this alternate name, a JSON
         * "package" key as well as "packageValue" lands in this field.
         */
        @JSONField(alternateNames = {"package"})
        private String packageValue;
        private String nonceStr;
        /**
         * Held as text, matching the string timeStamp field of the WeChat PayReq.
         */
        private String timeStamp;
        private String sign;

        public DataBean() {
        }

        public String getAliRsp() {
            return aliRsp;
        }

        public void setAliRsp(String aliRsp) {
            this.aliRsp = aliRsp;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public void setPrepayId(String prepayId) {
            this.prepayId = prepayId;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public void setPackageValue(String packageValue) {
            this.packageValue = packageValue;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
