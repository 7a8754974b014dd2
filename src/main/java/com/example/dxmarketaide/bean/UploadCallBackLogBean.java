/*
 * Keeps only the status code of the upload reply; with no other fields, every other key in the
 * reply is dropped on parsing.
 */
package com.example.dxmarketaide.bean;

/**
 * Reply of /task/uploadCallBackLog (only code is read).
 */
public class UploadCallBackLogBean {
    private int code;

    public UploadCallBackLogBean() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
