// Part of the app-server stand-in (see AppServer): collected customers.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.AppServer.Account;
import server.AppServer.Reply;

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
    }

    /**
     * A customer is a JSONObject with id, name, phone, grade, createTime, updateTime, alarmClock ("" or a
     * time), status, lastRemark and remarks (a list of {id, content, createTime}).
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
