/*
 * Holds the update-check reply as a status code, a message and one DataBean. The DataBean carries
 * two flag strings that decide how the update is offered, plus the download address and release
 * notes.
 */
package com.example.dxmarketaide.bean;

/**
 * Reply of the update check: code 0 = up to date.
 */
public class SysUpdateBean {
    /**
     * An unset int stays 0, which the rule above reads as up to date, so a reply without a code
     * looks like no update.
     */
    private int code;
    private String msg;
    private DataBean data;

    public SysUpdateBean() {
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
     * visible "隐式" = silent (no dialog); forceUpdate "否" = optional update.
     */
    public static class DataBean {
        /**
         * Both flags are free text; this class does not limit them to the labels named above, and
         * either may be null.
         */
        private String visible;
        private String forceUpdate;
        /**
         * Kept as given; no URL check is made here.
         */
        private String downloadUrl;
        private String updateContent;

        public DataBean() {
        }

        public String getVisible() {
            return visible;
        }

        public void setVisible(String visible) {
            this.visible = visible;
        }

        public String getForceUpdate() {
            return forceUpdate;
        }

        public void setForceUpdate(String forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        public void setUpdateContent(String updateContent) {
            this.updateContent = updateContent;
        }
    }
}
