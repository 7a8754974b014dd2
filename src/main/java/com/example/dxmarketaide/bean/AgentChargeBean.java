/*
 * Plain data holder filled by a JSON parser through the no-argument constructor and setters. code
 * and msg carry the reply status, and data holds the charge.
 */
package com.example.dxmarketaide.bean;

/**
 * Reply of /mine/AgentCharge: the agent fee's charge id and price.
 */
public class AgentChargeBean {
    private int code;
    private String msg;
    private DataBean data;

    public AgentChargeBean() {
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
     * Both values are strings, so money must be parsed before any arithmetic, and id is passed on
     * as text.
     */
    public static class DataBean {
        private String id;
        private String money;

        public DataBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
