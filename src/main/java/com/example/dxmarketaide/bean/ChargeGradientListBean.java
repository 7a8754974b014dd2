/*
 * One reply shape for both tier lists: a code and a list of tiers, with no msg. Every tier value,
 * numbers included, arrives as a string, so prices and bean counts must be parsed before comparing
 * or adding them.
 */
package com.example.dxmarketaide.bean;

import java.util.List;

/**
 * Reply of the recharge tier lists (beans tiers and duration tiers).
 */
public class ChargeGradientListBean {
    private int code;
    /**
     * Null when the reply has no data key, so check it before looking for the preselected tier.
     */
    private List<DataBean> data;

    public ChargeGradientListBean() {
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
     * One tier; isDefault "是" = preselected, goldenGive "0" = no bonus.
     */
    public static class DataBean {
        private String id;
        private String name;
        private String goldenBean;
        private String money;
        /**
         * Compare with "0" using equals. A missing value is null, not "0", so a null must be
         * handled on its own.
         */
        private String goldenGive;
        /**
         * Kept as a string, so sorting by it as text puts "10" before "9"; parse it to sort in
         * number order.
         */
        private String ranking;
        /**
         * Nothing here makes sure exactly one tier carries "是"; there may be several or none.
         */
        private String isDefault;

        public DataBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGoldenBean() {
            return goldenBean;
        }

        public void setGoldenBean(String goldenBean) {
            this.goldenBean = goldenBean;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getGoldenGive() {
            return goldenGive;
        }

        public void setGoldenGive(String goldenGive) {
            this.goldenGive = goldenGive;
        }

        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }
    }
}
