/*
 * Status, message and two lists in data. iconList entries carry a picture address, a label and a
 * target address, while problemList entries carry only a label and a target. Both kinds name their
 * target with the same targetURL key, so code that opens a page can treat them alike.
 */
package com.example.dxmarketaide.bean;

import java.util.List;

/**
 * Reply of /mine/commonProblem: icon shortcuts and the problem list.
 */
public class CommonProblemBean {
    private int code;
    private String msg;
    private DataBean data;

    public CommonProblemBean() {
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
         * Either list is null when its key is absent, so check each one before binding.
         */
        private List<IconListBean> iconList;
        private List<ProblemListBean> problemList;

        public DataBean() {
        }

        public List<IconListBean> getIconList() {
            return iconList;
        }

        public void setIconList(List<IconListBean> iconList) {
            this.iconList = iconList;
        }

        public List<ProblemListBean> getProblemList() {
            return problemList;
        }

        public void setProblemList(List<ProblemListBean> problemList) {
            this.problemList = problemList;
        }

        /**
         * Three strings per shortcut with no order or id field, so shortcuts keep the order of the
         * reply list.
         */
        public static class IconListBean {
            private String iconURL;
            private String name;
            private String targetURL;

            public IconListBean() {
            }

            public String getIconURL() {
                return iconURL;
            }

            public void setIconURL(String iconURL) {
                this.iconURL = iconURL;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTargetURL() {
                return targetURL;
            }

            public void setTargetURL(String targetURL) {
                this.targetURL = targetURL;
            }
        }

        /**
         * Uses the same targetURL key as IconListBean but is a separate type, so the two lists
         * cannot share one item type without mapping.
         */
        public static class ProblemListBean {
            private String name;
            private String targetURL;

            public ProblemListBean() {
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTargetURL() {
                return targetURL;
            }

            public void setTargetURL(String targetURL) {
                this.targetURL = targetURL;
            }
        }
    }
}
