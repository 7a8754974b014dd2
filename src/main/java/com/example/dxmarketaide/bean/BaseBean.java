/*
 * Minimal reply holder for requests whose body carries only a status; parse into it when the data
 * part is not needed.
 */
package com.example.dxmarketaide.bean;

/**
 * Common server reply: code 0 = success, 501 = token expired; msg is shown to the user.
 */
public class BaseBean {
    /**
     * An int that defaults to 0 when the key is missing, and 0 reads as success.
     */
    private int code;
    private String msg;

    public BaseBean() {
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
