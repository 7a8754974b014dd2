/*
 * Status plus a data object with a session id and a line flag; both endpoints share this shape.
 */
package com.example.dxmarketaide.bean;

/**
 * Reply of /task/bindCallBack and /task/queryCallBackStatus.
 */
public class BindCallBackBean {
    /**
     * A missing code parses as 0, the same as success.
     */
    private int code;
    private String msg;
    private DataBean data;

    public BindCallBackBean() {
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
     * connectA "0" = not a line call.
     */
    public static class DataBean {
        /**
         * Null when the reply has no data or no sessionId.
         */
        private String sessionId;
        /**
         * Kept as a string, so compare it with "0" using equals, not ==.
         */
        private String connectA;

        public DataBean() {
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getConnectA() {
            return connectA;
        }

        public void setConnectA(String connectA) {
            this.connectA = connectA;
        }
    }
}
