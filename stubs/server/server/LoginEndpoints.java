// Part of the app-server stand-in (see AppServer): sign-in, registration and the account's own data.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.AppServer.Account;
import server.AppServer.Reply;

public class LoginEndpoints {

    static void register(AppServer s) {
        s.open.put("/login/startAd", (a, p) -> AppServer.BASE + "/static/start.png");
        s.open.put("/login/sendMsg", (a, p) -> {
            String phone = p.getString("phone");
            boolean registered = s.account(phone) != null;
            if ("是".equals(p.getString("checkType")) && !registered) {
                throw new Reply(1, "该手机号未注册");
            }
            if ("否".equals(p.getString("checkType")) && registered) {
                throw new Reply(1, "该手机号已注册");
            }
            s.newCode(phone);
            return null;
        });
        s.open.put("/login/Login", (a, p) -> {
            Account account;
            switch (String.valueOf(p.getString("type"))) {
                case "y":
                    account = registered(s, p.getString("phone"));
                    s.checkCode(account.phone, p.getString("vCode"));
                    break;
                case "m":
                    account = registered(s, p.getString("phone"));
                    if (!account.password.equals(p.getString("passwd"))) {
                        throw new Reply(1, "密码错误");
                    }
                    break;
                case "t":
                    account = s.byToken(p.getString("token"));
                    if (account == null) {
                        throw new Reply(501, "登录已失效，请重新登录");
                    }
                    break;
                default:
                    throw new Reply(1, "登录方式错误");
            }
            return loginData(account);
        });
        s.open.put("/login/personReg", (a, p) -> {
            String phone = p.getString("phone");
            checkNew(s, phone);
            checkPassword(p.getString("passwd"));
            s.checkCode(phone, p.getString("vCode"));
            return loginData(s.addPerson(phone, p.getString("passwd")));
        });
        s.open.put("/login/companyReg", (a, p) -> {
            String phone = p.getString("phone");
            checkNew(s, phone);
            String name = p.getString("name");
            if (name == null || name.trim().length() < 4) {
                throw new Reply(1, "企业名称至少4个字");
            }
            s.checkCode(phone, p.getString("vCode"));
            String password = String.format("%06d", (int) (Math.random() * 1000000));
            Account leader = s.addCompany(phone, password, name.trim());
            JSONObject data = new JSONObject(true);
            data.put("name", leader.phone);
            data.put("password", password);
            data.put("webUrl", AppServer.BASE + "/static/company.html?id=" + leader.company.id);
            data.put("videoUrl", AppServer.BASE + "/static/tutorial.html");
            return data;
        });
        s.open.put("/login/forgetPasswd", (a, p) -> {
            Account account = registered(s, p.getString("phone"));
            checkPassword(p.getString("passwd"));
            s.checkCode(account.phone, p.getString("vCode"));
            account.password = p.getString("passwd");
            return null;
        });
        s.open.put("/setCenter/agreementList", (a, p) -> {
            JSONObject data = new JSONObject(true);
            for (String page : new String[]{"tariffDescription", "incentivePolicy", "userAgreement", "policy", "problem", "agentRule"}) {
                data.put(page, AppServer.BASE + "/static/" + page + ".html");
            }
            return data;
        });
        s.withToken.put("/login/updateUserInfo", (a, p) -> loginData(a));
        s.withToken.put("/login/chargeAd", (a, p) -> {
            JSONObject data = new JSONObject(true);
            data.put("ad", 0);
            return data;
        });
        s.withToken.put("/setCenter/checkUpdate", (a, p) -> {
            if (p.getIntValue("versionCode") < LATEST_VERSION) {
                JSONObject data = new JSONObject(true);
                data.put("visible", "显式");
                data.put("forceUpdate", "否");
                data.put("downloadUrl", AppServer.BASE + "/static/app-" + LATEST_VERSION + ".apk");
                data.put("updateContent", "新版本 " + LATEST_VERSION);
                throw new Reply(1, "发现新版本", data);
            }
            return new AppServer.Answer("已是最新版本", null);
        });
        s.withToken.put("/mine/customerInfo", (a, p) -> {
            JSONObject data = new JSONObject(true);
            data.put("appid", "YOUR_WECHAT_CORP_ID");
            data.put("url", AppServer.BASE + "/static/kf.html");
            data.put("name", "客服小助手");
            data.put("subName", "工作日 9:00-18:00");
            return data;
        });
        s.withToken.put("/mine/inviteInfo", (a, p) -> {
            JSONObject data = new JSONObject(true);
            data.put("inviteCode", inviteCode(a));
            data.put("inviteUrl", AppServer.BASE + "/static/invite.html?code=" + inviteCode(a));
            return data;
        });
        s.withToken.put("/task/areaList", (a, p) -> {
            String city = String.valueOf(p.getString("cityCode"));
            if (city.length() < 4) {
                throw new Reply(1, "城市编码错误");
            }
            JSONArray list = new JSONArray();
            for (String[] carrier : CARRIERS) {
                for (String prefix : carrier[1].split(",")) {
                    JSONObject segment = new JSONObject(true);
                    segment.put("operator", carrier[0]);
                    segment.put("num", prefix + city.substring(city.length() - 4));
                    list.add(segment);
                }
            }
            return list;
        });
    }

    /** The newest app version the stand-in knows (the manifest's versionCode). */
    static final int LATEST_VERSION = 1;

    /** Mobile number prefixes by carrier; a city's segments are each prefix followed by the city's 4-digit code. */
    static final String[][] CARRIERS = {
            {"移动", "134,135,136,137,138,139,150,151,152,157,158,159,182,183,184,187,188"},
            {"联通", "130,131,132,155,156,185,186"},
            {"电信", "133,153,180,181,189"}};

    static String inviteCode(Account a) {
        return Integer.toString(a.id, 36).toUpperCase();
    }

    static Account registered(AppServer s, String phone) throws Reply {
        Account account = s.account(phone);
        if (account == null) {
            throw new Reply(1, "该手机号未注册");
        }
        return account;
    }

    static void checkNew(AppServer s, String phone) throws Reply {
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
            throw new Reply(1, "请正确填写手机号");
        }
        if (s.account(phone) != null) {
            throw new Reply(1, "该手机号已注册");
        }
    }

    static void checkPassword(String password) throws Reply {
        if (password == null || password.length() < 6) {
            throw new Reply(1, "密码至少6位");
        }
    }

    /** LoginBean.data: the account as the app reads it. */
    public static JSONObject loginData(Account a) {
        JSONObject user = new JSONObject(true);
        user.put("id", a.id);
        user.put("token", a.token);
        user.put("nickName", a.nickName);
        user.put("type", a.type);
        user.put("teamRole", a.teamRole);
        user.put("state", AppServer.state(a));
        user.put("mobile", a.phone);
        user.put("email", a.email);
        user.put("emailCode", a.emailCode);
        user.put("industry", a.industry);
        user.put("areaProvinceCode", a.areaProvinceCode);
        user.put("areaCityCode", a.areaCityCode);
        user.put("headImgUrl", a.headImgUrl);
        user.put("remainder", String.valueOf(a.company != null ? a.company.balance : a.remainder));
        user.put("bonus", String.valueOf(a.bonus));
        user.put("myTrade", ChargeEndpoints.tradeList(a).getString("trade"));
        user.put("callType", a.callType);
        user.put("ocrNum", TaskEndpoints.ocrToday(a));
        user.put("beinviteCode", a.beinviteCode);
        if (a.company != null) {
            user.put("companyId", String.valueOf(a.company.id));
            user.put("companyTeam", a.company.name);
            user.put("teamId", a.team);
        } else {
            user.put("expireTime", AppServer.date(a.expireTime));
        }
        JSONObject config = new JSONObject(true);
        config.put("cardSelect", "系统");
        config.put("blankTime", "3");
        config.put("seriesCall", "否");
        config.put("cbBlankTime", "3");
        config.put("cbSeriesCall", "否");
        for (String period : new String[]{"month", "day", "hour"}) {
            config.put(period + "RemindSwitch", "关");
            config.put(period + "RemindCard1", "0");
            config.put(period + "RemindCard2", "0");
        }
        for (String auto : new String[]{"autoCollectSwitch", "autoSendMsgSwitch", "autoSendWechatSwitch", "autoAddBook"}) {
            config.put(auto, "关");
        }
        config.put("autoCollectTime", "30");
        config.put("autoSendMsgTemplate", "");
        config.putAll(a.userConfig);
        JSONObject permission = new JSONObject(true);
        boolean leader = "负责人".equals(a.teamRole) || a.company == null;
        for (String right : new String[]{"addWechat", "addBook", "deleteCollect", "seaImport"}) {
            permission.put(right, leader ? "1" : "0");
        }
        JSONObject data = new JSONObject(true);
        data.put("userInfo", user);
        data.put("userConfig", config);
        data.put("ipCallConfig", a.ipCallConfig);
        data.put("permission", permission);
        JSONObject sys = new JSONObject(true);
        sys.put("costPerOcr", "1");
        sys.put("goldenPerInvite", "200");
        data.put("sysConfig", sys);
        if (a.company != null) {
            data.put("callRank", MineEndpoints.callRank(a));
        }
        return data;
    }
}
