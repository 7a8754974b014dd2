/*
 * Models the personal statistics reply in three layers. The first is a set of overall totals, and
 * the second is a StatisticTimeBean with figures, rates, rankings and chart data. The third is an
 * optional StatisticTeamBean with team totals, averages and a list of TeamOrderBean ranking rows.
 * Every count, rate and rank is a String, so any maths needs parsing; only the chart's y values
 * are Integers. Readers work down from getData and must check each level for null, since nothing
 * here fills in a missing level.
 */
package com.example.dxmarketaide.bean;

import java.util.List;

/**
 * Reply of /mine/statistics.
 */
public class StatisticsBean {
    /**
     * This is the sole field, so no reply status is kept. data stays null until setData runs.
     */
    private DataBean data;

    public StatisticsBean() {
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * statistic_team is null when the user has no team.
     */
    public static class DataBean {
        /**
         * The four *_sum fields are overall totals held as text. A missing one stays null rather
         * than "0", so parse it only after a null check.
         */
        private String cal_num_sum;
        private String answer_num_sum;
        private String collect_num_sum;
        private String converse_num_sum;
        /**
         * Null until set; every figure in this block and the chart data hang off this one object.
         */
        private StatisticTimeBean statistic_time;
        /**
         * Check for null before reading any team field; a caller that skips the check fails at the
         * first getter.
         */
        private StatisticTeamBean statistic_team;

        public DataBean() {
        }

        public String getCal_num_sum() {
            return cal_num_sum;
        }

        public void setCal_num_sum(String cal_num_sum) {
            this.cal_num_sum = cal_num_sum;
        }

        public String getAnswer_num_sum() {
            return answer_num_sum;
        }

        public void setAnswer_num_sum(String answer_num_sum) {
            this.answer_num_sum = answer_num_sum;
        }

        public String getCollect_num_sum() {
            return collect_num_sum;
        }

        public void setCollect_num_sum(String collect_num_sum) {
            this.collect_num_sum = collect_num_sum;
        }

        public String getConverse_num_sum() {
            return converse_num_sum;
        }

        public void setConverse_num_sum(String converse_num_sum) {
            this.converse_num_sum = converse_num_sum;
        }

        public StatisticTimeBean getStatistic_time() {
            return statistic_time;
        }

        public void setStatistic_time(StatisticTimeBean statistic_time) {
            this.statistic_time = statistic_time;
        }

        /**
         * May return null; see the field note above before chaining calls such as getTeam_name().
         */
        public StatisticTeamBean getStatistic_team() {
            return statistic_team;
        }

        public void setStatistic_team(StatisticTeamBean statistic_team) {
            this.statistic_team = statistic_team;
        }

        /**
         * call_x: one label per chart point; call_y: one row per point with at least three values
         * (calls, answered, collected).
         */
        public static class StatisticTimeBean {
            /**
             * These counts are text and separate from the *_sum totals on the enclosing DataBean;
             * nothing links or checks the two sets.
             */
            private String call_num;
            private String answer_num;
            private String collect_num;
            private String converse_num;
            /**
             * Rates are stored pre-formatted as text and are not computed from the counts here, so
             * answer_rate need not equal answer_num divided by call_num.
             */
            private String complete_rate;
            private String answer_rate;
            private String collect_rate;
            private String converse_avg;
            /**
             * Rank fields are text, so a rank must be parsed before comparing. Text order would
             * put "10" before "3".
             */
            private String companyOrder;
            private String companyNo1;
            private String teamOrder;
            private String teamNo1;
            /**
             * Pairing label i with row i relies on the two lists having equal sizes, and nothing
             * here checks that. With 5 labels but 4 rows, call_y.get(4) throws
             * IndexOutOfBoundsException.
             */
            private List<String> call_x;
            /**
             * Rows hold Integer objects, not ints, so a null entry throws NullPointerException
             * when unboxed. Under the order in the note above, row [12, 8, 3] means 12 calls, 8
             * answered and 3 collected. Values past the third are kept but have no name here.
             */
            private List<List<Integer>> call_y;

            public StatisticTimeBean() {
            }

            public String getCall_num() {
                return call_num;
            }

            public void setCall_num(String call_num) {
                this.call_num = call_num;
            }

            public String getAnswer_num() {
                return answer_num;
            }

            public void setAnswer_num(String answer_num) {
                this.answer_num = answer_num;
            }

            public String getCollect_num() {
                return collect_num;
            }

            public void setCollect_num(String collect_num) {
                this.collect_num = collect_num;
            }

            public String getConverse_num() {
                return converse_num;
            }

            public void setConverse_num(String converse_num) {
                this.converse_num = converse_num;
            }

            public String getComplete_rate() {
                return complete_rate;
            }

            public void setComplete_rate(String complete_rate) {
                this.complete_rate = complete_rate;
            }

            public String getAnswer_rate() {
                return answer_rate;
            }

            public void setAnswer_rate(String answer_rate) {
                this.answer_rate = answer_rate;
            }

            public String getCollect_rate() {
                return collect_rate;
            }

            public void setCollect_rate(String collect_rate) {
                this.collect_rate = collect_rate;
            }

            public String getConverse_avg() {
                return converse_avg;
            }

            public void setConverse_avg(String converse_avg) {
                this.converse_avg = converse_avg;
            }

            public String getCompanyOrder() {
                return companyOrder;
            }

            public void setCompanyOrder(String companyOrder) {
                this.companyOrder = companyOrder;
            }

            public String getCompanyNo1() {
                return companyNo1;
            }

            public void setCompanyNo1(String companyNo1) {
                this.companyNo1 = companyNo1;
            }

            public String getTeamOrder() {
                return teamOrder;
            }

            public void setTeamOrder(String teamOrder) {
                this.teamOrder = teamOrder;
            }

            public String getTeamNo1() {
                return teamNo1;
            }

            public void setTeamNo1(String teamNo1) {
                this.teamNo1 = teamNo1;
            }

            public List<String> getCall_x() {
                return call_x;
            }

            public void setCall_x(List<String> call_x) {
                this.call_x = call_x;
            }

            /**
             * Returns the held nested list itself, not a copy, so edits by a caller change this
             * bean.
             */
            public List<List<Integer>> getCall_y() {
                return call_y;
            }

            public void setCall_y(List<List<Integer>> call_y) {
                this.call_y = call_y;
            }
        }

        public static class StatisticTeamBean {
            /**
             * Team name and staff value are held as text. The staff value is stored as given, not
             * derived from the size of team_order.
             */
            private String team_name;
            private String team_staff;
            /**
             * Each *_sub total sits beside a *_sub_avg that arrives ready-made, and nothing here
             * divides one by the other. For example, call_sub "120" and call_sub_avg "30" are kept
             * exactly as given, so the two are only as consistent as the reply that set them.
             */
            private String call_sub;
            private String call_sub_avg;
            private String answer_sub;
            private String answer_sub_avg;
            private String collect_sub;
            private String collect_sub_avg;
            /**
             * callLong_sub and its average are text too; this class does not fix their time unit.
             */
            private String callLong_sub;
            private String callLong_sub_avg;
            /**
             * May be null when never set; iterate only after a null check. Rows keep the order in
             * which they were set, since nothing here sorts them.
             */
            private List<TeamOrderBean> team_order;

            public StatisticTeamBean() {
            }

            public String getTeam_name() {
                return team_name;
            }

            public void setTeam_name(String team_name) {
                this.team_name = team_name;
            }

            public String getTeam_staff() {
                return team_staff;
            }

            public void setTeam_staff(String team_staff) {
                this.team_staff = team_staff;
            }

            public String getCall_sub() {
                return call_sub;
            }

            public void setCall_sub(String call_sub) {
                this.call_sub = call_sub;
            }

            public String getCall_sub_avg() {
                return call_sub_avg;
            }

            public void setCall_sub_avg(String call_sub_avg) {
                this.call_sub_avg = call_sub_avg;
            }

            public String getAnswer_sub() {
                return answer_sub;
            }

            public void setAnswer_sub(String answer_sub) {
                this.answer_sub = answer_sub;
            }

            public String getAnswer_sub_avg() {
                return answer_sub_avg;
            }

            public void setAnswer_sub_avg(String answer_sub_avg) {
                this.answer_sub_avg = answer_sub_avg;
            }

            public String getCollect_sub() {
                return collect_sub;
            }

            public void setCollect_sub(String collect_sub) {
                this.collect_sub = collect_sub;
            }

            public String getCollect_sub_avg() {
                return collect_sub_avg;
            }

            public void setCollect_sub_avg(String collect_sub_avg) {
                this.collect_sub_avg = collect_sub_avg;
            }

            public String getCallLong_sub() {
                return callLong_sub;
            }

            public void setCallLong_sub(String callLong_sub) {
                this.callLong_sub = callLong_sub;
            }

            public String getCallLong_sub_avg() {
                return callLong_sub_avg;
            }

            public void setCallLong_sub_avg(String callLong_sub_avg) {
                this.callLong_sub_avg = callLong_sub_avg;
            }

            /**
             * Returns the held list itself, not a copy.
             */
            public List<TeamOrderBean> getTeam_order() {
                return team_order;
            }

            public void setTeam_order(List<TeamOrderBean> team_order) {
                this.team_order = team_order;
            }

            /**
             * One ranking row of counts, call length and three rates, all as text. The name is the
             * only label, so two rows with the same name cannot be told apart here.
             */
            public static class TeamOrderBean {
                private String name;
                /**
                 * Counts stay text, so sorting rows by callNum needs Integer.parseInt; text order
                 * puts "9" after "10".
                 */
                private String callNum;
                private String answerNum;
                private String collectNum;
                /**
                 * callLong and callLong_avg are held apart; nothing here derives the average from
                 * the total.
                 */
                private String callLong;
                /**
                 * Rates arrive formatted; nothing here checks them against the counts or keeps
                 * them within any range.
                 */
                private String call_complete_rate;
                private String answer_rate;
                private String collect_rate;
                private String callLong_avg;

                public TeamOrderBean() {
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getCallNum() {
                    return callNum;
                }

                public void setCallNum(String callNum) {
                    this.callNum = callNum;
                }

                public String getAnswerNum() {
                    return answerNum;
                }

                public void setAnswerNum(String answerNum) {
                    this.answerNum = answerNum;
                }

                public String getCollectNum() {
                    return collectNum;
                }

                public void setCollectNum(String collectNum) {
                    this.collectNum = collectNum;
                }

                public String getCallLong() {
                    return callLong;
                }

                public void setCallLong(String callLong) {
                    this.callLong = callLong;
                }

                public String getCall_complete_rate() {
                    return call_complete_rate;
                }

                public void setCall_complete_rate(String call_complete_rate) {
                    this.call_complete_rate = call_complete_rate;
                }

                public String getAnswer_rate() {
                    return answer_rate;
                }

                public void setAnswer_rate(String answer_rate) {
                    this.answer_rate = answer_rate;
                }

                public String getCollect_rate() {
                    return collect_rate;
                }

                public void setCollect_rate(String collect_rate) {
                    this.collect_rate = collect_rate;
                }

                public String getCallLong_avg() {
                    return callLong_avg;
                }

                public void setCallLong_avg(String callLong_avg) {
                    this.callLong_avg = callLong_avg;
                }
            }
        }
    }
}
