// Part of the app-server stand-in (see AppServer): call statistics, computed from the calls the app uploaded
// (Account.callLogs, as sent to /task/uploadCallLog), the customers it collected (Account.customers) and the
// company's members and teams.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import server.AppServer.Account;
import server.AppServer.Reply;

class StatisticsEndpoints {

    /** The calls a member is expected to make a day: 完成率 is the calls made against it over the period. */
    static final int DAILY_CALLS = 100;

    static void register(AppServer s) {
        // {type: "1" today, "7" the last 7 days}: the account's totals and KPIs with the chart's points, its
        // rankings in the company and the team, and for a 负责人 the team's totals with one row per member.
        s.withToken.put("/mine/statistics", (a, p) -> {
            String type = p.getString("type");
            if (!"1".equals(type) && !"7".equals(type)) {
                throw new Reply(1, "统计类型错误");
            }
            Period period = new Period("7".equals(type));
            Figures own = new Figures(a, period);
            JSONObject data = new JSONObject(true);
            data.put("cal_num_sum", String.valueOf(own.calls));
            data.put("answer_num_sum", String.valueOf(own.answered));
            data.put("collect_num_sum", String.valueOf(own.collected));
            data.put("converse_num_sum", duration(own.seconds));
            data.put("statistic_time", time(s, a, own, period));
            if ("负责人".equals(a.teamRole) && a.company != null) {
                data.put("statistic_team", team(s, a, period));
            }
            return data;
        });
    }

    private static JSONObject time(AppServer s, Account a, Figures own, Period period) {
        JSONObject time = new JSONObject(true);
        time.put("call_num", String.valueOf(own.calls));
        time.put("complete_rate", String.valueOf(own.completeRate(period)));
        time.put("answer_num", String.valueOf(own.answered));
        time.put("answer_rate", String.valueOf(rate(own.answered, own.calls)));
        time.put("collect_num", String.valueOf(own.collected));
        time.put("collect_rate", String.valueOf(rate(own.collected, own.calls)));
        time.put("converse_num", duration(own.seconds));
        time.put("converse_avg", duration(own.answered == 0 ? 0 : own.seconds / own.answered));
        time.put("companyOrder", "");
        time.put("companyNo1", "");
        time.put("teamOrder", "");
        time.put("teamNo1", "");
        if (a.company != null) {
            List<Account> company = s.members(a.company);
            rank(time, "company", a, company, period);
            if (!a.team.isEmpty()) {
                List<Account> team = new ArrayList<>();
                for (Account m : company) {
                    if (a.team.equals(m.team)) {
                        team.add(m);
                    }
                }
                rank(time, "team", a, team, period);
            }
        }
        JSONArray x = new JSONArray();
        JSONArray y = new JSONArray();
        for (int i = 0; i < period.points; i++) {
            x.add(period.label(i));
            JSONArray row = new JSONArray();
            for (int value : own.byPoint[i]) {
                row.add(value);
            }
            y.add(row);
        }
        time.put("call_x", x);
        time.put("call_y", y);
        return time;
    }

    /** The account's place by calls among the members ("1" = most calls) and the name of the first. */
    private static void rank(JSONObject time, String scope, Account a, List<Account> members, Period period) {
        Figures mine = new Figures(a, period);
        int order = 1;
        Account first = null;
        Figures best = null;
        for (Account m : members) {
            Figures f = new Figures(m, period);
            if (f.calls > mine.calls) {
                order++;
            }
            if (best == null || f.calls > best.calls) {
                best = f;
                first = m;
            }
        }
        time.put(scope + "Order", String.valueOf(order));
        time.put(scope + "No1", first == null ? "" : first.nickName);
    }

    /** A 负责人's team: its members (the whole company when the leader has no team), with totals and per-capita figures. */
    private static JSONObject team(AppServer s, Account leader, Period period) {
        List<Account> members = new ArrayList<>();
        for (Account m : s.members(leader.company)) {
            if (leader.team.isEmpty() || leader.team.equals(m.team)) {
                members.add(m);
            }
        }
        List<Figures> figures = new ArrayList<>();
        for (Account m : members) {
            figures.add(new Figures(m, period));
        }
        figures.sort((f1, f2) -> f2.calls - f1.calls);
        int calls = 0, answered = 0, collected = 0, seconds = 0;
        JSONArray order = new JSONArray();
        for (Figures f : figures) {
            calls += f.calls;
            answered += f.answered;
            collected += f.collected;
            seconds += f.seconds;
            JSONObject row = new JSONObject(true);
            row.put("name", f.account.nickName);
            row.put("callNum", String.valueOf(f.calls));
            row.put("call_complete_rate", String.valueOf(f.completeRate(period)));
            row.put("answerNum", String.valueOf(f.answered));
            row.put("answer_rate", String.valueOf(rate(f.answered, f.calls)));
            row.put("collectNum", String.valueOf(f.collected));
            row.put("collect_rate", String.valueOf(rate(f.collected, f.calls)));
            row.put("callLong", duration(f.seconds));
            row.put("callLong_avg", duration(f.answered == 0 ? 0 : f.seconds / f.answered));
            order.add(row);
        }
        int staff = members.size();
        JSONObject team = new JSONObject(true);
        team.put("team_name", leader.team.isEmpty() ? leader.company.name : leader.team);
        team.put("team_staff", String.valueOf(staff));
        team.put("call_sub", String.valueOf(calls));
        team.put("call_sub_avg", perCapita(calls, staff));
        team.put("answer_sub", String.valueOf(answered));
        team.put("answer_sub_avg", perCapita(answered, staff));
        team.put("collect_sub", String.valueOf(collected));
        team.put("collect_sub_avg", perCapita(collected, staff));
        team.put("callLong_sub", duration(seconds));
        team.put("callLong_sub_avg", duration(seconds / staff));
        team.put("team_order", order);
        return team;
    }

    /** Today by the hour, or the last 7 days (today included) by the day. */
    static class Period {
        final boolean week;
        final int points;
        final long start;

        Period(boolean week) {
            this.week = week;
            points = week ? 7 : 24;
            Calendar day = Calendar.getInstance();
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            if (week) {
                day.add(Calendar.DAY_OF_MONTH, -6);
            }
            start = day.getTimeInMillis();
        }

        int days() {
            return week ? 7 : 1;
        }

        /** The chart point a "yyyy-MM-dd HH:mm:ss" time falls on, or -1 outside the period. */
        int pointOf(String time) {
            long millis;
            try {
                millis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(String.valueOf(time)).getTime();
            } catch (ParseException e) {
                return -1;
            }
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(start);
            day.add(Calendar.DAY_OF_MONTH, days());
            if (millis < start || millis >= day.getTimeInMillis()) {
                return -1;
            }
            if (!week) {
                Calendar at = Calendar.getInstance();
                at.setTimeInMillis(millis);
                return at.get(Calendar.HOUR_OF_DAY);
            }
            int point = 6;
            for (day.add(Calendar.DAY_OF_MONTH, -1); millis < day.getTimeInMillis(); day.add(Calendar.DAY_OF_MONTH, -1)) {
                point--;
            }
            return point;
        }

        String label(int point) {
            if (!week) {
                return String.format("%02d:00", point);
            }
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(start);
            day.add(Calendar.DAY_OF_MONTH, point);
            return new SimpleDateFormat("MM-dd").format(day.getTime());
        }
    }

    /** One account's calls, answered calls, collected customers and talk seconds over a period, in total and per point. */
    static class Figures {
        final Account account;
        int calls, answered, collected, seconds;
        final int[][] byPoint;

        Figures(Account a, Period period) {
            account = a;
            byPoint = new int[period.points][3];
            for (JSONObject call : a.callLogs) {
                int point = period.pointOf(call.getString("callDateTime"));
                if (point < 0) {
                    continue;
                }
                calls++;
                byPoint[point][0]++;
                if ("是".equals(call.getString("isConnect"))) {
                    answered++;
                    byPoint[point][1]++;
                }
                seconds += seconds(call.getString("calledLong"));
            }
            for (JSONObject customer : a.customers) {
                int point = period.pointOf(customer.getString("createTime"));
                if (point >= 0) {
                    collected++;
                    byPoint[point][2]++;
                }
            }
        }

        int completeRate(Period period) {
            return rate(calls, DAILY_CALLS * period.days());
        }
    }

    static int seconds(String calledLong) {
        try {
            return Math.max(0, Integer.parseInt(String.valueOf(calledLong).trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A whole percentage, 0 when there is nothing to divide by. */
    static int rate(int part, int whole) {
        return whole == 0 ? 0 : part * 100 / whole;
    }

    /** A per-capita figure with at most one decimal ("2.5", "3"). */
    static String perCapita(int total, int staff) {
        double value = Math.round(total * 10.0 / staff) / 10.0;
        return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    /** Talk time as the app shows it: "45秒", "3分5秒", "1时2分3秒". */
    static String duration(int seconds) {
        if (seconds < 60) {
            return seconds + "秒";
        }
        if (seconds < 3600) {
            return seconds / 60 + "分" + seconds % 60 + "秒";
        }
        return seconds / 3600 + "时" + seconds / 60 % 60 + "分" + seconds % 60 + "秒";
    }
}
