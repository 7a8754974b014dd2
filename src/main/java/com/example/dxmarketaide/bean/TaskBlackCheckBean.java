/*
 * Holds a status code and the list of blacklisted numbers, each number kept as a String.
 */
package com.example.dxmarketaide.bean;

import java.util.List;

/**
 * Reply of the blacklist check: the blacklisted numbers.
 */
public class TaskBlackCheckBean {
    private int code;
    /**
     * Null until setData runs; getData returns this same list.
     */
    private List<String> data;

    public TaskBlackCheckBean() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
