/*
 * Maps a hand-over reply to one DataBean holding a name and a count. Unlike the other replies it
 * has no code field, so success cannot be read from this object.
 */
package com.example.dxmarketaide.bean;

/**
 * Reply of /collect/devolved: who handed customers over, and how many.
 */
public class DevolvedBean {
    private DataBean data;

    public DevolvedBean() {
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        /**
         * The count is text, e.g. "12"; parse it before any arithmetic.
         */
        private String num;

        public DataBean() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
