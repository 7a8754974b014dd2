// Part of the app-server stand-in (see AppServer): dialing: call uploads, the call-back line, number checks,
// and the account's dial settings.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.AppServer.Account;
import server.AppServer.Company;
import server.AppServer.Reply;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Uploaded calls go into Account.callLogs as JSONObjects with the keys the app sends to /task/uploadCallLog
 * (name, phone, calledLong, isConnect, isCollect, isMsg, isWechat, gray, callDateTime, taskID, session_id)
 * plus dialMode ("本机", or "线路" for the call-back line); a second upload of the same session_id replaces
 * the first. The dial settings are kept in Account.userConfig / Account.ipCallConfig, which the sign-in
 * replies carry.
 * <p>
 * The call-back line (/task/bindCallBack) rings the user's own phone and then the customer; what the line
 * saw of a session comes back from the phone network, which this stand-in can't reach: {@link #lineReport}
 * is that report (tests play the network). Until it arrives the user's phone counts as not answered.
 */
public class CallEndpoints {

    /** A call placed through the call-back line. */
    static final class LineCall {
        final Account account;
        final String sessionId, phone, name, time;
        boolean answered;
        int talkSeconds;

        LineCall(Account account, String sessionId, String phone, String name) {
            this.account = account;
            this.sessionId = sessionId;
            this.phone = phone;
            this.name = name;
            this.time = AppServer.date(System.currentTimeMillis());
        }
    }

    private static final Map<String, LineCall> lineCalls = new HashMap<>();
    /** Numbers the sensitive-number check refuses (complainers and the like). */
    private static final Set<String> sensitive = new HashSet<>();
    /** Each enterprise's blacklist of numbers its members must not call. */
    private static final Map<Company, Set<String>> blacklists = new HashMap<>();

    static void register(AppServer s) {
        synchronized (CallEndpoints.class) {
            lineCalls.clear();
            sensitive.clear();
            blacklists.clear();
        }
        s.withToken.put("/task/uploadCallLog", (a, p) -> {
            String phone = digits(p.getString("phone"));
            if (phone.isEmpty()) {
                throw new Reply(1, "号码不能为空");
            }
            JSONObject call = new JSONObject(true);
            for (String key : new String[]{"name", "calledLong", "isConnect", "isCollect", "isMsg", "isWechat", "gray",
                    "callDateTime", "taskID", "session_id"}) {
                call.put(key, p.getString(key));
            }
            call.put("phone", phone);
            call.put("calledLong", String.valueOf(seconds(p.getString("calledLong"))));
            if (call.getString("callDateTime") == null) {
                call.put("callDateTime", AppServer.date(System.currentTimeMillis()));
            }
            call.put("dialMode", "本机");
            keep(a, call);
            // The app deletes its local record by the id it sent.
            return p.getString("id");
        });
        s.withToken.put("/task/bindCallBack", (a, p) -> {
            String phone = digits(p.getString("B"));
            if (!phone.matches("1[3-9]\\d{9}")) {
                throw new Reply(1, "呼叫失败，号码无效");
            }
            LineCall call = new LineCall(a, "cb" + s.nextId() + Long.toString(System.nanoTime() % 100000, 36), phone,
                    p.getString("name"));
            synchronized (CallEndpoints.class) {
                lineCalls.put(call.sessionId, call);
            }
            JSONObject data = new JSONObject(true);
            data.put("sessionId", call.sessionId);
            data.put("connectA", "0");
            return data;
        });
        s.withToken.put("/task/queryCallBackStatus", (a, p) -> {
            LineCall call = lineCall(a, p.getString("sessionId"));
            JSONObject data = new JSONObject(true);
            data.put("sessionId", call.sessionId);
            data.put("connectA", call.answered ? "1" : "0");
            data.put("callLong", String.valueOf(call.talkSeconds));
            return data;
        });
        s.withToken.put("/task/uploadCallBackLog", (a, p) -> {
            LineCall line = lineCall(a, p.getString("sessionId"));
            JSONObject call = new JSONObject(true);
            call.put("name", line.name);
            call.put("phone", line.phone);
            call.put("calledLong", String.valueOf(line.talkSeconds));
            call.put("isConnect", line.talkSeconds > 0 ? "是" : "否");
            call.put("isCollect", yesNo(p.getString("isCollect")));
            call.put("isMsg", yesNo(p.getString("isMsg")));
            call.put("isWechat", yesNo(p.getString("isWechat")));
            call.put("gray", "是");
            call.put("callDateTime", line.time);
            call.put("taskID", "0");
            call.put("session_id", line.sessionId);
            call.put("dialMode", "线路");
            // the line's minutes are charged once, when the session is first kept
            boolean first = a.callLogs.stream().noneMatch(c -> line.sessionId.equals(c.getString("session_id")));
            keep(a, call);
            if (first && line.talkSeconds > 0) {
                ChargeEndpoints.spend(a, ChargeEndpoints.LINE, (line.talkSeconds + 59) / 60 * ChargeEndpoints.LINE_PRICE);
            }
            return null;
        });
        // {mobile: comma list}: the numbers of the list on the enterprise's blacklist.
        s.withToken.put("/task/blackCheck", (a, p) -> {
            Set<String> list = a.company == null ? new HashSet<>() : blacklist(a.company);
            return matching(p.getString("mobile"), list);
        });
        // {mobile}: one number before it is dialled (refused when sensitive), or a list to clean (the
        // sensitive ones come back).
        s.withToken.put("/task/sensitiveBlackCheckFree", (a, p) -> {
            String mobile = String.valueOf(p.getString("mobile"));
            JSONArray found = matching(mobile, sensitiveNumbers());
            // each number examined is charged
            int examined = (int) java.util.Arrays.stream(mobile.split(",")).filter(n -> !digits(n).isEmpty()).count();
            if (examined > 0) {
                ChargeEndpoints.spend(a, ChargeEndpoints.SENSITIVE, examined * ChargeEndpoints.SENSITIVE_PRICE);
            }
            if (!mobile.contains(",") && !found.isEmpty()) {
                throw new Reply(1, "该号码为敏感号码，已跳过");
            }
            return found;
        });
        s.withToken.put("/task/getTodayCall", (a, p) -> {
            String today = AppServer.date(System.currentTimeMillis()).substring(0, 10);
            return String.valueOf(a.callLogs.stream()
                    .filter(c -> String.valueOf(c.getString("callDateTime")).startsWith(today)).count());
        });
        // How many times each number was called lately, over every account (the task part's endpoint wins).
        s.withToken.putIfAbsent("/task/getCalledNum", (a, p) -> {
            JSONArray counts = new JSONArray();
            for (String phone : String.valueOf(p.getString("phone")).split(",")) {
                phone = digits(phone);
                if (phone.isEmpty()) {
                    continue;
                }
                int n = 0;
                for (Account other : s.accountsByPhone.values()) {
                    for (JSONObject call : other.callLogs) {
                        n += phone.equals(call.getString("phone")) ? 1 : 0;
                    }
                }
                JSONObject item = new JSONObject(true);
                item.put(phone, n);
                counts.add(item);
            }
            return counts;
        });
        // The account's SMS templates {id, title, content}, offered after a call (the 我的 part's endpoint wins).
        s.withToken.putIfAbsent("/template/ListWord", (a, p) -> new JSONArray(new java.util.ArrayList<>(a.templates)));
        s.withToken.put("/setCenter/cardSelect", (a, p) -> {
            String card = String.valueOf(p.getString("card"));
            if (!card.matches("卡1|卡2|系统|交替")) {
                throw new Reply(1, "请选择拨号方式");
            }
            int card1 = seconds(p.getString("card1Num"));
            int card2 = seconds(p.getString("card2Num"));
            if (card.equals("交替") && (card1 < 1 || card2 < 1)) {
                throw new Reply(1, "请选择卡1和卡2的拨打次数");
            }
            a.userConfig.put("cardSelect", card);
            a.userConfig.put("cardSelectCard1", card1);
            a.userConfig.put("cardSelectCard2", card2);
            return null;
        });
        // Continuous dialling of the own SIM (seriesCall, blankTime) or of the line (cbSeriesCall,
        // cbBlankTime), and the IP prefixes; only the keys sent change.
        s.withToken.put("/setCenter/dialSet", (a, p) -> {
            Map<String, Object> config = new LinkedHashMap<>();
            for (String prefix : new String[]{"", "cb"}) {
                String series = p.getString(prefix.isEmpty() ? "seriesCall" : "cbSeriesCall");
                String blank = p.getString(prefix.isEmpty() ? "blankTime" : "cbBlankTime");
                if (series != null) {
                    config.put(prefix.isEmpty() ? "seriesCall" : "cbSeriesCall", onOff(series));
                }
                if (blank != null) {
                    int value = seconds(blank);
                    if (value < 3 || value > 999) {
                        throw new Reply(1, "连拨间隔请填写3-999秒");
                    }
                    config.put(prefix.isEmpty() ? "blankTime" : "cbBlankTime", String.valueOf(value));
                }
            }
            Map<String, Object> ip = new LinkedHashMap<>();
            for (String key : IP_KEYS) {
                String value = p.getString(key);
                if (value != null) {
                    ip.put(key, key.endsWith("One") || key.endsWith("Two") || key.endsWith("Three")
                            ? digits(value) : ("1".equals(value) ? "1" : "0"));
                }
            }
            a.userConfig.putAll(config);
            a.ipCallConfig.putAll(ip);
            return null;
        });
        s.withToken.put("/setCenter/remindSet", (a, p) -> {
            Map<String, Object> config = new LinkedHashMap<>();
            for (String period : new String[]{"month", "day", "hour"}) {
                config.put(period + "RemindSwitch", onOff(p.getString(period + "RemindSwitch")));
                for (String card : new String[]{"Card1", "Card2"}) {
                    config.put(period + "Remind" + card, String.valueOf(seconds(p.getString(period + "Remind" + card))));
                }
            }
            a.userConfig.putAll(config);
            return null;
        });
    }

    /** The IP prefix settings: three prefixes and a "call without prefix too" flag, for all calls and per card. */
    static final String[] IP_KEYS = {"fixed", "fixedNumberOne", "fixedNumberTwo", "fixedNumberThree", "fixedNumber",
            "looped", "cardOneNumOne", "cardOneNumTwo", "cardOneNumThree", "cardOneNum",
            "cardTwoNumOne", "cardTwoNumTwo", "cardTwoNumThree", "cardTwoNum"};

    // ---- what the phone network and the account's owners tell the stand-in ----

    /** The line's report on a session: the user's phone answered and the customer talked for talkSeconds. */
    public static synchronized void lineReport(String sessionId, int talkSeconds) {
        LineCall call = lineCalls.get(sessionId);
        if (call == null) {
            throw new IllegalArgumentException("no line call " + sessionId);
        }
        call.answered = true;
        call.talkSeconds = talkSeconds;
    }

    /** The sessions the line holds, oldest first. */
    public static synchronized java.util.List<String> lineSessions() {
        return new java.util.ArrayList<>(lineCalls.keySet());
    }

    public static synchronized Set<String> sensitiveNumbers() {
        return sensitive;
    }

    public static synchronized Set<String> blacklist(Company company) {
        return blacklists.computeIfAbsent(company, c -> new HashSet<>());
    }

    // ---- helpers ----

    private static synchronized LineCall lineCall(Account a, String sessionId) throws Reply {
        LineCall call = sessionId == null ? null : lineCalls.get(sessionId);
        if (call == null || call.account != a) {
            throw new Reply(1, "通话不存在");
        }
        return call;
    }

    private static void keep(Account a, JSONObject call) {
        String session = call.getString("session_id");
        if (session != null && !session.isEmpty() && !session.equals("null")) {
            a.callLogs.removeIf(c -> session.equals(c.getString("session_id")));
        }
        a.callLogs.add(call);
    }

    private static JSONArray matching(String numbers, Set<String> list) {
        JSONArray found = new JSONArray();
        for (String phone : String.valueOf(numbers).split(",")) {
            phone = digits(phone);
            if (list.contains(phone) && !found.contains(phone)) {
                found.add(phone);
            }
        }
        return found;
    }

    static String digits(String text) {
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }

    /** A whole non-negative number of the text, 0 when there is none. */
    static int seconds(String text) {
        try {
            return Math.max(0, Integer.parseInt(String.valueOf(text).trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String yesNo(String value) {
        return "是".equals(value) ? "是" : "否";
    }

    static String onOff(String value) throws Reply {
        if (!"开".equals(value) && !"关".equals(value)) {
            throw new Reply(1, "开关只能是开或关");
        }
        return value;
    }
}
