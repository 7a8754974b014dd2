// Part of the app-server stand-in (see AppServer): tasks and number imports.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import server.AppServer.Account;
import server.AppServer.Company;
import server.AppServer.Reply;

/**
 * A server task (in {@link Account#tasks}) is a JSONObject: id (int), name, actName, createTime,
 * subscript (index the dialing resumes at), publicFlag ("否" a task of one's own or an evenly shared team
 * task, "是" a 按劳 team task whose numbers come from its mission's pool), mission (team task id, absent
 * for one's own tasks) and phones: a list of {phone, name, isCalled, isCollect, isWechat, isMsg, gray,
 * lastCallTime, lastCallLong} ("是"/"否" flags; gray "是" = done).
 */
public class TaskEndpoints {

    static final String MOBILE = "1[3-9]\\d{9}";
    /** Most numbers one import from the public pool or the user's district may take. */
    static final int MAX_IMPORT = 1000;
    /** Numbers a 按劳 task hands a member at each import. */
    static final int MISSION_BATCH = 100;
    /** A number's calls by anyone within this span count for /task/getCalledNum. */
    static final long RECENT = TimeUnit.DAYS.toMillis(30);

    /** The stand-in's task state outside the accounts; made anew with each server start. */
    private static final class State {
        final AppServer server;
        /** Each company's public pool (公海). */
        final Map<Integer, List<String>> seaPools = new HashMap<>();
        /** The pools of 按劳 team tasks, by mission id. */
        final Map<Integer, List<String>> missions = new HashMap<>();
        /** Mailboxes by address: their authorisation code and mails {id, title, receiveTime, attachment}. */
        final Map<String, String> mailCodes = new HashMap<>();
        final Map<String, List<JSONObject>> mails = new HashMap<>();
        /** District numbers already handed out. */
        final Set<String> districtGiven = new HashSet<>();
        /** Per account: imports logged by the app, and OCR uses by day. */
        final Map<Integer, List<JSONObject>> importLogs = new HashMap<>();
        final Map<Integer, Map<String, Integer>> ocrUses = new HashMap<>();

        State(AppServer server) {
            this.server = server;
        }
    }

    private static State state;

    static void register(AppServer s) {
        state = new State(s);
        CloudOcr.start();
        final State st = state;

        s.withToken.put("/task/getCalledNum", (a, p) -> {
            List<String> phones = mobiles(p.getString("phone"));
            if (phones.isEmpty()) {
                throw new Reply(1, "请输入正确的手机号码");
            }
            if (phones.size() > 50000) {
                throw new Reply(1, "号码数量超出限制");
            }
            JSONArray data = new JSONArray();
            for (String phone : phones) {
                JSONObject count = new JSONObject();
                count.put(phone, recentCalls(s, phone));
                data.add(count);
            }
            return data;
        });
        s.withToken.put("/task/List", (a, p) -> list(a, null));
        s.withToken.put("/task/search", (a, p) -> {
            String keyWord = p.getString("keyWord");
            if (keyWord == null || keyWord.trim().isEmpty()) {
                throw new Reply(1, "请正确填写任务名称");
            }
            return list(a, keyWord.trim());
        });
        s.withToken.put("/task/delete", (a, p) -> {
            Set<String> ids = new HashSet<>();
            for (String id : String.valueOf(p.getString("taskID")).split(",")) {
                ids.add(id.trim());
            }
            if (!a.tasks.removeIf(t -> ids.contains(t.getString("id")))) {
                throw new Reply(1, "任务不存在");
            }
            return null;
        });
        s.withToken.put("/task/Import", (a, p) -> {
            JSONObject task = task(a, p.getString("taskID"));
            boolean byWork = "是".equals(task.getString("publicFlag"));
            JSONArray phones = task.getJSONArray("phones");
            if (byWork && undone(phones) == 0) {
                List<String> pool = st.missions.get(task.getIntValue("mission"));
                for (int n = 0; pool != null && !pool.isEmpty() && n < MISSION_BATCH; n++) {
                    phones.add(phoneEntry(pool.remove(0), ""));
                }
            }
            JSONObject info = new JSONObject(true);
            info.put("id", task.getIntValue("id"));
            info.put("name", task.getString("name"));
            info.put("actName", task.getString("actName"));
            info.put("calledNum", String.valueOf(byWork ? 0 : phones.size() - undone(phones)));
            info.put("sumNum", String.valueOf(phones.size()));
            info.put("subscript", byWork ? "0" : task.getString("subscript"));
            info.put("createTime", task.getString("createTime"));
            JSONArray detail = new JSONArray();
            for (int i = 0; i < phones.size(); i++) {
                JSONObject phone = phones.getJSONObject(i);
                if (!byWork || "否".equals(phone.getString("gray"))) {
                    detail.add(phone);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("task", info);
            data.put("phoneDetail", detail);
            return data;
        });
        // 归档 (task tab): a local task with the state of its numbers, saved to the account's tasks; an
        // imported one (taskID = its server id) is brought up to date.
        s.withToken.put("/task/archive", (a, p) -> {
            String name = p.getString("name");
            if (name == null || name.trim().isEmpty()) {
                throw new Reply(1, "任务名称不能为空");
            }
            JSONArray phones = new JSONArray();
            JSONArray sent = p.getJSONArray("phoneDetail");
            for (int i = 0; sent != null && i < sent.size(); i++) {
                JSONObject d = sent.getJSONObject(i);
                if (d.getString("phone") == null || !d.getString("phone").matches(MOBILE)) {
                    continue;
                }
                JSONObject phone = phoneEntry(d.getString("phone"), d.getString("name"));
                for (String key : new String[]{"isCalled", "isCollect", "isWechat", "isMsg", "gray", "lastCallTime", "lastCallLong"}) {
                    if (d.getString(key) != null) {
                        phone.put(key, d.getString(key));
                    }
                }
                phones.add(phone);
            }
            JSONObject task = null;
            for (JSONObject t : a.tasks) {
                if (t.getString("id").equals(p.getString("taskID"))) {
                    task = t;
                }
            }
            if (task == null) {
                task = newTask(s, name.trim(), String.valueOf(p.getString("actName")), "否", null);
                a.tasks.add(task);
            }
            task.put("name", name.trim());
            task.put("subscript", p.getString("subscript") == null ? "0" : p.getString("subscript"));
            task.put("phones", phones);
            return null;
        });
        s.withToken.put("/task/TeamUserList", (a, p) -> {
            JSONArray data = new JSONArray();
            for (Account member : team(s, a)) {
                JSONObject m = new JSONObject(true);
                m.put("id", String.valueOf(member.id));
                m.put("name", member.nickName);
                data.add(m);
            }
            return data;
        });
        s.withToken.put("/task/companyAdd", (a, p) -> {
            List<Account> team = team(s, a);
            String name = p.getString("name");
            if (name == null || name.trim().isEmpty()) {
                throw new Reply(1, "请填写任务标题");
            }
            List<String> phones = mobiles(p.getString("phone"));
            if (phones.isEmpty()) {
                throw new Reply(1, "请选择需要分配的号码");
            }
            if (phones.size() > 50000) {
                throw new Reply(1, "任务最多为5万条号码");
            }
            List<Account> staff = new ArrayList<>();
            for (String id : String.valueOf(p.getString("staff")).split(",")) {
                for (Account member : team) {
                    if (String.valueOf(member.id).equals(id.trim()) && !staff.contains(member)) {
                        staff.add(member);
                    }
                }
            }
            if (staff.isEmpty()) {
                throw new Reply(1, "请选择需要分配任务的员工");
            }
            String type = p.getString("type");
            if (!"平均".equals(type) && !"公共".equals(type)) {
                throw new Reply(1, "请选择分配方式");
            }
            int mission = s.nextId();
            Collections.shuffle(phones, new Random());
            if ("公共".equals(type)) {
                st.missions.put(mission, phones);
            }
            for (int i = 0; i < staff.size(); i++) {
                JSONObject task = newTask(s, name.trim(), a.nickName, "公共".equals(type) ? "是" : "否", String.valueOf(mission));
                if ("平均".equals(type)) {
                    JSONArray share = task.getJSONArray("phones");
                    for (int n = i; n < phones.size(); n += staff.size()) {
                        share.add(phoneEntry(phones.get(n), ""));
                    }
                    if (share.isEmpty()) {
                        continue;
                    }
                }
                staff.get(i).tasks.add(task);
            }
            return null;
        });
        s.withToken.put("/task/seaNum", (a, p) -> String.valueOf(seaPool(st, company(a)).size()));
        s.withToken.put("/task/seaImport", (a, p) -> {
            List<String> pool = seaPool(st, company(a));
            if (!"负责人".equals(a.teamRole)) {
                throw new Reply(1, "管理员暂未开启此权限!");
            }
            int num = count(p.getString("num"));
            if (pool.isEmpty()) {
                throw new Reply(1, "公海暂无号码");
            }
            StringBuilder out = new StringBuilder();
            for (int n = 0; n < num && !pool.isEmpty(); n++) {
                out.append(out.length() == 0 ? "" : ",").append(pool.remove(0));
            }
            return out.toString();
        });
        s.withToken.put("/task/areaImport", (a, p) -> {
            String city = String.valueOf(p.getString("cityCode"));
            if (!city.matches("\\d{4,}")) {
                throw new Reply(1, "请先选择需要导入的地区");
            }
            String operator = String.valueOf(p.getString("operator"));
            int num = count(p.getString("num"));
            List<String> segments = new ArrayList<>();
            for (String[] carrier : LoginEndpoints.CARRIERS) {
                if ("全部".equals(operator) || carrier[0].equals(operator)) {
                    for (String prefix : carrier[1].split(",")) {
                        segments.add(prefix + city.substring(city.length() - 4));
                    }
                }
            }
            if (segments.isEmpty()) {
                throw new Reply(1, "运营商错误");
            }
            StringBuilder out = new StringBuilder();
            int taken = 0;
            for (int suffix = 0; suffix < 10000 && taken < num; suffix++) {
                for (int g = 0; g < segments.size() && taken < num; g++) {
                    String phone = segments.get(g) + String.format("%04d", (suffix * 7919) % 10000);
                    if (st.districtGiven.add(phone)) {
                        out.append(taken++ == 0 ? "" : ",").append(phone);
                    }
                }
            }
            if (taken == 0) {
                throw new Reply(1, "该地区暂无号码");
            }
            return out.toString();
        });
        s.withToken.put("/task/MailList", (a, p) -> {
            JSONArray data = new JSONArray();
            for (JSONObject mail : mailbox(st, a)) {
                JSONObject m = new JSONObject(true);
                m.put("id", mail.getString("id"));
                m.put("title", mail.getString("title"));
                m.put("receiveTime", mail.getString("receiveTime"));
                data.add(0, m);
            }
            return data;
        });
        s.withToken.put("/task/MailAttach", (a, p) -> {
            for (JSONObject mail : mailbox(st, a)) {
                if (mail.getString("id").equals(p.getString("UID"))) {
                    String attachment = mail.getString("attachment");
                    if (attachment == null) {
                        throw new Reply(1, "该邮件没有附件");
                    }
                    return attachment;
                }
            }
            throw new Reply(1, "邮件不存在");
        });
        s.withToken.put("/task/upImportLog", (a, p) -> {
            JSONObject log = new JSONObject(true);
            log.put("importType", p.getString("importType"));
            log.put("importNum", p.getIntValue("importNum"));
            log.put("time", AppServer.date(System.currentTimeMillis()));
            st.importLogs.computeIfAbsent(a.id, k -> new ArrayList<>()).add(log);
            return null;
        });
        s.withToken.put("/task/OCRAccount", (a, p) -> {
            JSONObject data = new JSONObject(true);
            data.put("secretId", CloudOcr.SECRET_ID);
            data.put("secretKey", CloudOcr.SECRET_KEY);
            data.put("type", "通用");
            data.put("appCode", CloudOcr.APP_CODE);
            return data;
        });
        s.withToken.put("/task/OCRCount", (a, p) -> {
            Map<String, Integer> uses = st.ocrUses.computeIfAbsent(a.id, k -> new HashMap<>());
            uses.merge(today(), 1, Integer::sum);
            return String.valueOf(uses.get(today()));
        });
    }

    // ---- for tests: the stand-in's own state ----

    /** A task of one's own on the server (as 归档 leaves it), with its numbers not yet called. */
    public static void addTask(Account a, String name, String... phones) {
        synchronized (state.server) {
            JSONObject task = newTask(state.server, name, a.nickName, "否", null);
            for (String phone : phones) {
                task.getJSONArray("phones").add(phoneEntry(phone, ""));
            }
            a.tasks.add(task);
        }
    }

    /** A company's public pool (公海): the test may add numbers. */
    public static List<String> seaPool(Company company) {
        synchronized (state.server) {
            return seaPool(state, company);
        }
    }

    /** Puts a mail with an attachment (its text) into a mailbox, made with that authorisation code. */
    public static void deliverMail(String email, String authCode, String title, String attachment) {
        synchronized (state.server) {
            state.mailCodes.put(email, authCode);
            JSONObject mail = new JSONObject(true);
            mail.put("id", String.valueOf(state.server.nextId()));
            mail.put("title", title);
            mail.put("receiveTime", AppServer.date(System.currentTimeMillis()));
            mail.put("attachment", attachment);
            state.mails.computeIfAbsent(email, k -> new ArrayList<>()).add(mail);
        }
    }

    /** The imports the app logged for an account (/task/upImportLog). */
    public static List<JSONObject> importLogs(Account a) {
        synchronized (state.server) {
            return new ArrayList<>(state.importLogs.getOrDefault(a.id, Collections.emptyList()));
        }
    }

    /** The numbers of an account's server task with that name (tests check what a member received). */
    public static List<String> phonesOf(Account a, String taskName) {
        synchronized (state.server) {
            List<String> out = new ArrayList<>();
            for (JSONObject t : a.tasks) {
                if (t.getString("name").equals(taskName)) {
                    JSONArray phones = t.getJSONArray("phones");
                    for (int i = 0; i < phones.size(); i++) {
                        out.add(phones.getJSONObject(i).getString("phone"));
                    }
                }
            }
            return out;
        }
    }

    /** OCR uses of the account today (userInfo.ocrNum: five a day are free). */
    static int ocrToday(Account a) {
        Map<String, Integer> uses = state == null ? null : state.ocrUses.get(a.id);
        return uses == null ? 0 : uses.getOrDefault(today(), 0);
    }

    // ---- helpers ----

    private static List<String> seaPool(State st, Company company) {
        return st.seaPools.computeIfAbsent(company.id, k -> new ArrayList<>());
    }

    private static Company company(Account a) throws Reply {
        if (a.company == null) {
            throw new Reply(1, "仅企业账号可使用公海导入");
        }
        return a.company;
    }

    /** The mails of the account's bound mailbox, oldest first. */
    private static List<JSONObject> mailbox(State st, Account a) throws Reply {
        if (a.email == null || a.email.isEmpty() || a.emailCode == null || a.emailCode.isEmpty()) {
            throw new Reply(1, "暂未绑定邮箱，请先进行绑定");
        }
        String code = st.mailCodes.get(a.email);
        if (code == null || !code.equals(a.emailCode)) {
            throw new Reply(1, "邮箱登录失败，请检查邮箱地址和授权码");
        }
        return st.mails.getOrDefault(a.email, Collections.emptyList());
    }

    /** The members a team leader gives tasks to: the company's members (of the leader's team, if any). */
    private static List<Account> team(AppServer s, Account leader) throws Reply {
        if (leader.company == null || !"负责人".equals(leader.teamRole)) {
            throw new Reply(1, "您当前已经不是团队负责人，无法创建团队任务");
        }
        List<Account> team = new ArrayList<>();
        for (Account member : s.members(leader.company)) {
            if (leader.team.isEmpty() || leader.team.equals(member.team)) {
                team.add(member);
            }
        }
        return team;
    }

    private static JSONObject task(Account a, String id) throws Reply {
        for (JSONObject t : a.tasks) {
            if (t.getString("id").equals(id)) {
                return t;
            }
        }
        throw new Reply(1, "任务不存在");
    }

    private static JSONObject newTask(AppServer s, String name, String actName, String publicFlag, String mission) {
        JSONObject task = new JSONObject(true);
        task.put("id", s.nextId());
        task.put("name", name);
        task.put("actName", actName);
        task.put("createTime", AppServer.date(System.currentTimeMillis()));
        task.put("subscript", "0");
        task.put("publicFlag", publicFlag);
        if (mission != null) {
            task.put("mission", mission);
        }
        task.put("phones", new JSONArray());
        return task;
    }

    private static JSONObject phoneEntry(String phone, String name) {
        JSONObject entry = new JSONObject(true);
        entry.put("phone", phone);
        entry.put("name", name == null ? "" : name);
        for (String flag : new String[]{"isCalled", "isCollect", "isWechat", "isMsg", "gray"}) {
            entry.put(flag, "否");
        }
        entry.put("lastCallTime", "0");
        entry.put("lastCallLong", "0");
        return entry;
    }

    /** MissionListBean rows: the account's tasks (whose name holds keyWord, if given), newest first. */
    private static JSONArray list(Account a, String keyWord) {
        JSONArray data = new JSONArray();
        for (JSONObject t : a.tasks) {
            if (keyWord != null && !t.getString("name").contains(keyWord)) {
                continue;
            }
            JSONArray phones = t.getJSONArray("phones");
            int connected = 0, collected = 0;
            for (int i = 0; i < phones.size(); i++) {
                connected += "是".equals(phones.getJSONObject(i).getString("isCalled")) ? 1 : 0;
                collected += "是".equals(phones.getJSONObject(i).getString("isCollect")) ? 1 : 0;
            }
            JSONObject row = new JSONObject(true);
            row.put("id", t.getString("id"));
            row.put("name", t.getString("name"));
            row.put("createTime", t.getString("createTime"));
            row.put("calledNum", String.valueOf(phones.size() - undone(phones)));
            row.put("sumNum", String.valueOf(phones.size()));
            row.put("connectedNum", String.valueOf(connected));
            row.put("collectedNum", String.valueOf(collected));
            row.put("publicFlag", t.getString("publicFlag"));
            row.put("mission", t.getString("mission"));
            data.add(0, row);
        }
        return data;
    }

    private static int undone(JSONArray phones) {
        int n = 0;
        for (int i = 0; i < phones.size(); i++) {
            n += "否".equals(phones.getJSONObject(i).getString("gray")) ? 1 : 0;
        }
        return n;
    }

    /** The valid mobile numbers of a comma list, in order. */
    private static List<String> mobiles(String commaList) {
        List<String> out = new ArrayList<>();
        for (String phone : String.valueOf(commaList).split(",")) {
            if (phone.trim().matches(MOBILE)) {
                out.add(phone.trim());
            }
        }
        return out;
    }

    private static int count(String num) throws Reply {
        int n;
        try {
            n = Integer.parseInt(String.valueOf(num).trim());
        } catch (NumberFormatException e) {
            throw new Reply(1, "请填写所需导入号码的条数");
        }
        if (n <= 0) {
            throw new Reply(1, "请填写所需导入号码的条数");
        }
        if (n > MAX_IMPORT) {
            throw new Reply(1, "每次导入最高为" + MAX_IMPORT + "条~");
        }
        return n;
    }

    /** How often anyone called the number within the last 30 days (uploaded call logs). */
    private static int recentCalls(AppServer s, String phone) {
        int n = 0;
        long since = System.currentTimeMillis() - RECENT;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (Account account : s.accountsByPhone.values()) {
            for (JSONObject log : account.callLogs) {
                if (!phone.equals(log.getString("phone"))) {
                    continue;
                }
                try {
                    String time = log.getString("callDateTime");
                    if (time != null && format.parse(time).getTime() < since) {
                        continue;
                    }
                } catch (ParseException ignored) {
                    // a time the stand-in can't read counts as recent
                }
                n++;
            }
        }
        return n;
    }

    private static String today() {
        return AppServer.date(System.currentTimeMillis()).substring(0, 10);
    }
}
