/*
 * Holds a status code and one DataBean with the invite link and invite code, both stored as text
 * exactly as set.
 */
package com.example.dxmarketaide.bean;

/**
 * Reply of /mine/inviteInfo: the user's invite link and code.
 */
public class ShowInvitedBean {
    private int code;
    /**
     * Null until setData runs, so check it before reading the link or the code.
     */
    private DataBean data;

    public ShowInvitedBean() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String inviteUrl;
        /**
         * Held as a String, so a code with leading zeros keeps them.
         */
        private String inviteCode;

        public DataBean() {
        }

        public String getInviteUrl() {
            return inviteUrl;
        }

        public void setInviteUrl(String inviteUrl) {
            this.inviteUrl = inviteUrl;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }
    }
}
