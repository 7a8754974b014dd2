/*
 * Wraps the OCR credential reply as a status code, a message and one DataBean. The DataBean holds
 * key values for two cloud OCR services and a type string. All four values are plain Strings with
 * no checks, so any of them may be null when unset.
 */
package com.example.dxmarketaide.bean;

/**
 * Reply of the OCR account request: cloud OCR credentials.
 */
public class OCRAccountBean {
    private int code;
    private String msg;
    /**
     * Null until setData runs; check code before reading credentials from it.
     */
    private DataBean data;

    public OCRAccountBean() {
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
     * secretId/secretKey for Tencent Cloud, appCode for AliCloud; type "精简" = efficient OCR.
     */
    public static class DataBean {
        private String secretId;
        /**
         * Kept as plain text in memory. toString is not overridden, so printing this object shows
         * no field values.
         */
        private String secretKey;
        /**
         * Free text; nothing here limits it to the one label the note above names.
         */
        private String type;
        private String appCode;

        public DataBean() {
        }

        public String getSecretId() {
            return secretId;
        }

        public void setSecretId(String secretId) {
            this.secretId = secretId;
        }

        public String getSecretKey() {
            return secretKey;
        }

        public void setSecretKey(String secretKey) {
            this.secretKey = secretKey;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAppCode() {
            return appCode;
        }

        public void setAppCode(String appCode) {
            this.appCode = appCode;
        }
    }
}
