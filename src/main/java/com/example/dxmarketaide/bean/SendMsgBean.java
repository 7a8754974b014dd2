/*
 * Keeps only a status code and a message; any other keys in a reply have no field here to land in.
 */
package com.example.dxmarketaide.bean;

/**
 * Reply of the SMS-code and similar requests (only code and msg are read).
 */
public class SendMsgBean {
    private int code;
    private String msg;

    public SendMsgBean() {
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
}
