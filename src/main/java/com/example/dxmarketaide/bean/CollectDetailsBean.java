/*
 * data has two parts. collect holds the customer's name, phone, grade and reminder, and detailList
 * holds the mixed history of calls and remarks. A reader tells the two kinds of history entry
 * apart by type and uses the fields that belong to that kind.
 */
package com.example.dxmarketaide.bean;

import java.util.List;

/**
 * Reply of a collected customer's details and history.
 */
public class CollectDetailsBean {
    private int code;
    private String msg;
    private DataBean data;

    public CollectDetailsBean() {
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
        private CollectBean collect;
        /**
         * Null when the key is absent, so check before iterating.
         */
        private List<DetailListBean> detailList;

        public DataBean() {
        }

        public CollectBean getCollect() {
            return collect;
        }

        public void setCollect(CollectBean collect) {
            this.collect = collect;
        }

        public List<DetailListBean> getDetailList() {
            return detailList;
        }

        public void setDetailList(List<DetailListBean> detailList) {
            this.detailList = detailList;
        }

        /**
         * The same customer fields as CollectListBean.DataBean, but a separate type with no id.
         */
        public static class CollectBean {
            private String name;
            private String phone;
            private String grade;
            /**
             * Plain text; null when the reply leaves it out.
             */
            private String alarmClock;

            public CollectBean() {
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getGrade() {
                return grade;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public String getAlarmClock() {
                return alarmClock;
            }

            public void setAlarmClock(String alarmClock) {
                this.alarmClock = alarmClock;
            }
        }

        /**
         * type 0 = call record, 1 = remark; callLong in seconds; time "yyyy-MM-dd HH:mm:ss".
         */
        public static class DetailListBean {
            /**
             * An int, so a missing type parses as 0 and reads as a call record.
             */
            private int type;
            /**
             * Every part of the stated pattern has a fixed width, so two values sort correctly as
             * plain strings.
             */
            private String time;
            /**
             * Whole seconds. For example, 125 is 2 min 5 s, because 125 / 60 = 2 and 125 % 60 = 5.
             */
            private int callLong;
            private String content;
            private String annotate;
            private String resourceId;

            public DetailListBean() {
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public int getCallLong() {
                return callLong;
            }

            public void setCallLong(int callLong) {
                this.callLong = callLong;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getAnnotate() {
                return annotate;
            }

            public void setAnnotate(String annotate) {
                this.annotate = annotate;
            }

            public String getResourceId() {
                return resourceId;
            }

            public void setResourceId(String resourceId) {
                this.resourceId = resourceId;
            }
        }
    }
}
