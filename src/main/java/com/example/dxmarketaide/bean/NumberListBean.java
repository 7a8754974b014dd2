/*
 * Holds a status code and a list of DataBean entries, each pairing an operator name with a number
 * segment, both as text.
 */
package com.example.dxmarketaide.bean;

import java.util.List;

/**
 * Reply of /task/areaList: the number segments of a city.
 */
public class NumberListBean {
    private int code;
    /**
     * Null until setData runs; getData returns this same list.
     */
    private List<DataBean> data;

    public NumberListBean() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * num = 7-digit number segment.
     */
    public static class DataBean {
        private String operator;
        /**
         * Held as a String, so leading zeros survive, and nothing here checks that it really has
         * seven digits.
         */
        private String num;

        public DataBean() {
        }

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
