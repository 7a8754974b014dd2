// Part of the app-server stand-in (see AppServer): collected customers.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.AppServer.Account;
import server.AppServer.Reply;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class CollectEndpoints {

    static void register(AppServer s) {
        // {collectName, phone, grade, collectRemark[, collectID]}: collects a customer, or updates the one
        // with that id or phone; a non-empty remark is added to the customer's remarks.
        s.withToken.put("/collect/collectAdd", (a, p) -> {
            collect(s, a, p.getString("collectID"), p.getString("collectName"), p.getString("phone"),
                    p.getString("grade"), p.getString("collectRemark"));
            return null;
        });
        // The account's past remark texts, newest first, each once (offered when collecting a number).
        s.withToken.put("/collect/userRemarkList", (a, p) -> {
            JSONArray list = new JSONArray();
            for (int i = a.customers.size() - 1; i >= 0; i--) {
                JSONArray remarks = a.customers.get(i).getJSONArray("remarks");
                for (int j = remarks.size() - 1; j >= 0; j--) {
                    String content = remarks.getJSONObject(j).getString("content");
                    if (list.stream().noneMatch(o -> content.equals(((JSONObject) o).getString("content")))) {
                        JSONObject remark = new JSONObject();
                        remark.put("content", content);
                        list.add(remark);
                    }
                }
            }
            return list;
        });
        // {orderBy}: the account's customers in one of the app's four orders; none is an error, on which
        // the screens show their empty view.
        s.withToken.put("/collect/List", (a, p) -> {
            if (a.customers.isEmpty()) {
                throw new Reply(1, "暂无收藏");
            }
            List<JSONObject> list = new ArrayList<>(a.customers);
            list.sort(order(p.getString("orderBy")));
            return rows(list);
        });
        // {keyWord} (name, phone or a remark containing it) or {keyWord: "", beginDate, endDate} (collected
        // on those days, "yyyy-MM-dd", both included); nothing found is an error the screens show.
        s.withToken.put("/collect/queryCollect", (a, p) -> {
            String keyWord = p.getString("keyWord") == null ? "" : p.getString("keyWord").trim();
            String begin = p.getString("beginDate"), end = p.getString("endDate");
            boolean byDate = keyWord.isEmpty() && begin != null && !begin.isEmpty();
            if (keyWord.isEmpty() && !byDate) {
                throw new Reply(1, "请输入搜索内容");
            }
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject c : a.customers) {
                String day = c.getString("createTime").substring(0, 10);
                if (byDate ? day.compareTo(begin) >= 0 && day.compareTo(end == null || end.isEmpty() ? begin : end) <= 0
                        : c.getString("name").contains(keyWord) || c.getString("phone").contains(keyWord)
                        || c.getJSONArray("remarks").stream().anyMatch(r -> ((JSONObject) r).getString("content").contains(keyWord))) {
                    found.add(c);
                }
            }
            if (found.isEmpty()) {
                throw new Reply(1, "暂无相关客户");
            }
            found.sort(order("综合排序"));
            return rows(found);
        });
        // {collectID}: the customer (alarmClock only when set) and its history, calls to its phone and
        // remarks, newest first.
        s.withToken.put("/collect/detail", (a, p) -> {
            JSONObject c = customer(a, p.getString("collectID"));
            JSONObject collect = new JSONObject(true);
            for (String key : new String[]{"name", "phone", "grade"}) {
                collect.put(key, c.getString(key));
            }
            if (!text(c, "alarmClock").isEmpty()) {
                collect.put("alarmClock", c.getString("alarmClock"));
            }
            List<JSONObject> history = new ArrayList<>();
            for (int i = 0; i < a.callLogs.size(); i++) {
                JSONObject call = a.callLogs.get(i);
                String time = call.getString("callDateTime");
                if (c.getString("phone").equals(call.getString("phone")) && time != null && time.length() >= 16
                        && !call.getBooleanValue("collectHidden")) {
                    history.add(entry(0, time, "call" + i, "", call.getIntValue("calledLong")));
                }
            }
            for (Object r : c.getJSONArray("remarks")) {
                JSONObject remark = (JSONObject) r;
                history.add(entry(1, remark.getString("createTime"), remark.getString("id"), remark.getString("content"), 0));
            }
            history.sort(Comparator.comparing((JSONObject e) -> e.getString("time")).reversed());
            JSONObject data = new JSONObject(true);
            data.put("collect", collect);
            data.put("detailList", history);
            return data;
        });
        // {collectID}: the customer has been opened (a handed-over customer stops counting as new).
        s.withToken.put("/collect/readCollect", (a, p) -> {
            customer(a, p.getString("collectID")).put("readCollect", "1");
            return null;
        });
        // {content, collectId} (the app spells the id so here; collectID is taken too): adds a remark.
        s.withToken.put("/collect/addResource", (a, p) -> {
            String id = p.getString("collectId") != null ? p.getString("collectId") : p.getString("collectID");
            JSONObject c = customer(a, id);
            String content = p.getString("content");
            if (content == null || content.trim().isEmpty()) {
                throw new Reply(1, "请填写备注");
            }
            collect(s, a, id, c.getString("name"), c.getString("phone"), c.getString("grade"), content);
            return null;
        });
        // GET ?resourceId=: deletes a remark, or takes a call out of its customer's history (enterprise
        // members may not, as in the app).
        s.withToken.put("/collect/deleteResource", (a, p) -> {
            if (a.company != null) {
                throw new Reply(1, "企业账号不能删除跟进记录");
            }
            String id = String.valueOf(p.getString("resourceId"));
            if (id.matches("call\\d+") && Integer.parseInt(id.substring(4)) < a.callLogs.size()) {
                a.callLogs.get(Integer.parseInt(id.substring(4))).put("collectHidden", true);
                return null;
            }
            for (JSONObject c : a.customers) {
                JSONArray remarks = c.getJSONArray("remarks");
                if (remarks.removeIf(r -> id.equals(((JSONObject) r).getString("id")))) {
                    c.put("lastRemark", remarks.isEmpty() ? "" : remarks.getJSONObject(remarks.size() - 1).getString("content"));
                    return null;
                }
            }
            throw new Reply(1, "记录不存在");
        });
        // {collectID}: deletes the customer; personal and agent accounts and an enterprise's leaders may.
        s.withToken.put("/collect/delete", (a, p) -> {
            JSONObject c = customer(a, p.getString("collectID"));
            if (a.company != null && !"负责人".equals(a.teamRole)) {
                throw new Reply(1, "管理员暂未开启此权限!");
            }
            a.customers.remove(c);
            return null;
        });
        // {collectID, alarmClockTime}: sets the reminder ("yyyy-MM-dd HH:mm:ss"), or clears it when empty.
        s.withToken.put("/collect/alarmClock", (a, p) -> {
            JSONObject c = customer(a, p.getString("collectID"));
            String time = p.getString("alarmClockTime") == null ? "" : p.getString("alarmClockTime").trim();
            if (!time.isEmpty() && !time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) {
                throw new Reply(1, "提醒时间格式错误");
            }
            c.put("alarmClock", time);
            c.put("updateTime", AppServer.date(System.currentTimeMillis()));
            return null;
        });
        // {collectIDs: "id1,id2,", phone, vCode}: hands customers over to a colleague of the same company,
        // who confirms with the code /login/sendMsg sent to his phone. They arrive unread, with a notice.
        s.withToken.put("/collect/devolve", (a, p) -> {
            List<JSONObject> chosen = new ArrayList<>();
            for (String id : String.valueOf(p.getString("collectIDs")).split(",")) {
                if (!id.trim().isEmpty() && !"null".equals(id)) {
                    chosen.add(customer(a, id.trim()));
                }
            }
            if (chosen.isEmpty()) {
                throw new Reply(1, "请选择要移交的客户");
            }
            Account colleague = s.account(p.getString("phone"));
            if (colleague == a) {
                throw new Reply(1, "不能移交给自己");
            }
            if (colleague == null || a.company == null || colleague.company != a.company) {
                throw new Reply(1, "只能移交给本企业的同事");
            }
            s.checkCode(colleague.phone, p.getString("vCode"));
            for (JSONObject c : chosen) {
                a.customers.remove(c);
                JSONObject own = null;
                for (JSONObject o : colleague.customers) {
                    if (o.getString("phone").equals(c.getString("phone"))) {
                        own = o;
                    }
                }
                if (own == null) {
                    colleague.customers.add(c);
                    own = c;
                } else {
                    own.getJSONArray("remarks").addAll(c.getJSONArray("remarks"));
                }
                own.put("readCollect", "0");
                own.put("devolvedBy", a.nickName);
            }
            return null;
        });
        // The hand-over notice, once: {name: who handed over, num: how many}; 301 (the app stays silent)
        // when there is none.
        s.withToken.put("/collect/devolved", (a, p) -> {
            Set<String> names = new LinkedHashSet<>();
            int num = 0;
            for (JSONObject c : a.customers) {
                String by = (String) c.remove("devolvedBy");
                if (by != null) {
                    names.add(by);
                    num++;
                }
            }
            if (num == 0) {
                throw new Reply(301, "暂无移交");
            }
            JSONObject data = new JSONObject(true);
            data.put("name", String.join("、", names));
            data.put("num", String.valueOf(num));
            return data;
        });
    }

    static JSONObject customer(Account a, String id) throws Reply {
        for (JSONObject c : a.customers) {
            if (c.getString("id").equals(id)) {
                return c;
            }
        }
        throw new Reply(1, "客户不存在");
    }

    /**
     * 综合排序: new (handed-over, unread) first, then newest collected; 近期回访: reminders first, soonest
     * first; 用户等级: A, B, C; 更新时间: latest change first. Ties: newest first.
     */
    static Comparator<JSONObject> order(String orderBy) throws Reply {
        Comparator<JSONObject> newest = Comparator.comparing((JSONObject c) -> c.getIntValue("id")).reversed();
        Comparator<JSONObject> updated = Comparator.comparing((JSONObject c) -> text(c, "updateTime")).reversed();
        switch (String.valueOf(orderBy)) {
            case "综合排序":
                return Comparator.comparing((JSONObject c) -> text(c, "readCollect"))
                        .thenComparing(Comparator.comparing((JSONObject c) -> text(c, "createTime")).reversed())
                        .thenComparing(newest);
            case "近期回访":
                return Comparator.comparing((JSONObject c) -> text(c, "alarmClock").isEmpty() ? "~" : text(c, "alarmClock"))
                        .thenComparing(updated).thenComparing(newest);
            case "用户等级":
                return Comparator.comparing((JSONObject c) -> text(c, "grade").isEmpty() ? "~" : text(c, "grade"))
                        .thenComparing(updated).thenComparing(newest);
            case "更新时间":
                return updated.thenComparing(newest);
            default:
                throw new Reply(1, "排序方式错误");
        }
    }

    static String text(JSONObject c, String key) {
        return c.getString(key) == null ? "" : c.getString(key);
    }

    /**
     * List rows: the customer without its remarks, and without alarmClock when none is set (the app reads
     * a present one as a time); status "已到期" once its reminder has passed.
     */
    static List<JSONObject> rows(List<JSONObject> customers) {
        String now = AppServer.date(System.currentTimeMillis());
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : customers) {
            JSONObject row = new JSONObject(true);
            row.putAll(c);
            row.remove("remarks");
            row.remove("devolvedBy");
            String alarm = text(c, "alarmClock");
            row.put("status", !alarm.isEmpty() && alarm.compareTo(now) <= 0 ? "已到期" : "");
            if (alarm.isEmpty()) {
                row.remove("alarmClock");
            }
            rows.add(row);
        }
        return rows;
    }

    static JSONObject entry(int type, String time, String resourceId, String content, int callLong) {
        JSONObject e = new JSONObject(true);
        e.put("type", type);
        e.put("time", time);
        e.put("callLong", callLong);
        e.put("content", content);
        e.put("annotate", "");
        e.put("resourceId", resourceId);
        return e;
    }

    /**
     * A customer is a JSONObject with id, name, phone, grade, createTime, updateTime, alarmClock ("" or a
     * time), status, lastRemark, readCollect ("0" while a handed-over customer is unopened, else "1") and
     * remarks (a list of {id, content, createTime}).
     */
    static JSONObject collect(AppServer s, Account a, String id, String name, String phone, String grade,
                              String remark) throws Reply {
        if (phone == null || phone.trim().isEmpty() || name == null || name.trim().isEmpty()) {
            throw new Reply(1, "请填写客户名称和手机号");
        }
        String now = AppServer.date(System.currentTimeMillis());
        JSONObject customer = null;
        for (JSONObject c : a.customers) {
            if (id != null && !id.isEmpty() ? id.equals(c.getString("id")) : phone.equals(c.getString("phone"))) {
                customer = c;
            }
        }
        if (customer == null) {
            if (id != null && !id.isEmpty()) {
                throw new Reply(1, "客户不存在");
            }
            customer = new JSONObject(true);
            customer.put("id", String.valueOf(s.nextId()));
            customer.put("createTime", now);
            customer.put("alarmClock", "");
            customer.put("status", "");
            customer.put("lastRemark", "");
            customer.put("readCollect", "1");
            customer.put("remarks", new JSONArray());
            a.customers.add(customer);
        }
        customer.put("name", name.trim());
        customer.put("phone", phone.trim());
        customer.put("grade", grade == null ? "" : grade);
        customer.put("updateTime", now);
        if (remark != null && !remark.trim().isEmpty()) {
            JSONObject entry = new JSONObject(true);
            entry.put("id", String.valueOf(s.nextId()));
            entry.put("content", remark.trim());
            entry.put("createTime", now);
            customer.getJSONArray("remarks").add(entry);
            customer.put("lastRemark", remark.trim());
        }
        return customer;
    }
}
