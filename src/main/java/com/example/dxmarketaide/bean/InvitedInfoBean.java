/*
 * Maps the invite summary to a status code, a message and a DataBean holding invite totals and a
 * list of invitation rows, each row with its own claim status. Every count and amount arrives as
 * text, and the class only stores it.
 */
package com.example.dxmarketaide.bean;

import java.util.List;

/**
 * Reply of /mine/inviteDetail (also used for the /mine/receive reply's msg).
 */
public class InvitedInfoBean {
    /**
     * Stays 0 when the reply lacks the key, because an int cannot be null.
     */
    private int code;
    /**
     * Null when the reply has no message, so check it before showing or comparing it.
     */
    private String msg;
    /**
     * Null in a reply that carries only a message, so check it before reading any total or the row
     * list.
     */
    private DataBean data;

    public InvitedInfoBean() {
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

    public static class DataBean {
        /**
         * A count held as text; parse it before arithmetic, e.g. "30" parses to 30.
         */
        private String inviteGoldenNum;
        /**
         * A count of people held as text; an empty or null value makes Integer.parseInt throw
         * NumberFormatException.
         */
        private String invitePersonNum;
        /**
         * Null when absent and possibly empty; each element is one invitation row.
         */
        private List<InviteDetailBean> inviteDetail;

        public DataBean() {
        }

        public String getInviteGoldenNum() {
            return inviteGoldenNum;
        }

        public void setInviteGoldenNum(String inviteGoldenNum) {
            this.inviteGoldenNum = inviteGoldenNum;
        }

        public String getInvitePersonNum() {
            return invitePersonNum;
        }

        public void setInvitePersonNum(String invitePersonNum) {
            this.invitePersonNum = invitePersonNum;
        }

        public List<InviteDetailBean> getInviteDetail() {
            return inviteDetail;
        }

        public void setInviteDetail(List<InviteDetailBean> inviteDetail) {
            this.inviteDetail = inviteDetail;
        }

        /**
         * status "未领取" = bonus can be claimed.
         */
        public static class InviteDetailBean {
            /**
             * Identifies the row as text; it is stored exactly as received and never parsed.
             */
            private String id;
            private String inviteTime;
            private String beInvitedName;
            /**
             * An amount held as text; parse it before adding or comparing.
             */
            private String bonus;
            /**
             * Compare with equals, not ==: strings parsed from JSON are separate objects, so ==
             * against the literal is false even when the text is equal.
             */
            private String status;

            public InviteDetailBean() {
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getInviteTime() {
                return inviteTime;
            }

            public void setInviteTime(String inviteTime) {
                this.inviteTime = inviteTime;
            }

            public String getBeInvitedName() {
                return beInvitedName;
            }

            public void setBeInvitedName(String beInvitedName) {
                this.beInvitedName = beInvitedName;
            }

            public String getBonus() {
                return bonus;
            }

            public void setBonus(String bonus) {
                this.bonus = bonus;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
