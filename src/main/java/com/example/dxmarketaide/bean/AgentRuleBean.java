/*
 * Data holder with a status code, a message and a string payload. Callers decide how to read data
 * from the request they sent.
 */
package com.example.dxmarketaide.bean;

/**
 * Generic reply whose data is a plain string (an image URL, a count, an id, a comma-separated
 * list of numbers or raw mail text, depending on the request).
 */
public class AgentRuleBean {
    private int code;
    private String msg;
    /**
     * Always a String here, so a count or a list must be parsed by the caller. For example,
     * "3,5,8" must be split on commas to get three numbers.
     */
    private String data;

    public AgentRuleBean() {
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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
