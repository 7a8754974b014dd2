// Part of the app-server stand-in (see AppServer): the "我的" tab: profile, templates, security, service centre, invitations, agents.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.AppServer.Account;
import server.AppServer.Reply;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

class MineEndpoints {

    /** Beans an inviter earns for one invitee (LoginEndpoints' sysConfig.goldenPerInvite); an agent earns them as yuan, 100 beans a yuan. */
    static final int GOLDEN_PER_INVITE = 200;
    static final int BEANS_PER_YUAN = 100;
    /** The smallest withdrawal, in yuan (the withdraw screen says the same). */
    static final int MIN_WITHDRAW = 10;

    /** The running server, for the call ranking of an enterprise's members. */
    private static AppServer server;

    static void register(AppServer s) {
        server = s;
        profile(s);
        templates(s);
        security(s);
        service(s);
        invitations(s);
    }

    private static void profile(AppServer s) {
        // {headImgBase64}: the cropped JPEG; shown again from headImgUrl as a data URL.
        s.withToken.put("/mine/updateHeadImg", (a, p) -> {
            String image = required(p, "headImgBase64", "请选择头像");
            try {
                Base64.getDecoder().decode(image);
            } catch (IllegalArgumentException e) {
                throw new Reply(1, "头像格式错误");
            }
            a.headImgUrl = "data:image/jpeg;base64," + image;
            return null;
        });
        s.withToken.put("/mine/updateName", (a, p) -> {
            a.nickName = required(p, "newName", "请正确填写昵称");
            return null;
        });
        s.withToken.put("/mine/areaSet", (a, p) -> {
            String province = required(p, "provinceCode", "请选择地区");
            String city = required(p, "cityCode", "请选择地区");
            a.areaProvinceCode = province;
            a.areaCityCode = city;
            return null;
        });
        s.withToken.put("/mine/industrySet", (a, p) -> {
            a.industry = required(p, "industry", "请选择行业");
            return null;
        });
        // {email, emailCode}: the mailbox and its client authorisation code, for importing by e-mail.
        s.withToken.put("/mine/EmailSet", (a, p) -> {
            String email = required(p, "email", "请正确填写邮箱账号");
            String code = required(p, "emailCode", "请正确填写邮箱客户端授权码");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new Reply(1, "请正确填写邮箱账号");
            }
            a.email = email;
            a.emailCode = code;
            return null;
        });
        // {callType "0"/"1"}: dial from the phone's own SIM (0) or through the call-back line (1).
        s.withToken.put("/setCenter/updateCallType", (a, p) -> {
            String type = String.valueOf(p.getString("callType"));
            if (!type.equals("0") && !type.equals("1")) {
                throw new Reply(1, "拨号方式错误");
            }
            a.callType = Integer.parseInt(type);
            return null;
        });
    }

    /** SMS templates: data [{id, title, content}] as SmsModelListBean reads them, kept in account.templates. */
    private static void templates(AppServer s) {
        s.withToken.put("/template/ListWord", (a, p) -> new JSONArray(new ArrayList<>(a.templates)));
        s.withToken.put("/template/addWord", (a, p) -> {
            JSONObject template = new JSONObject(true);
            template.put("id", String.valueOf(s.nextId()));
            template.put("title", required(p, "title", "请正确填写标题"));
            template.put("content", required(p, "content", "请正确填写内容"));
            a.templates.add(template);
            return null;
        });
        s.withToken.put("/template/updateWord", (a, p) -> {
            JSONObject template = template(a, p);
            String title = required(p, "title", "请正确填写标题");
            String content = required(p, "content", "请正确填写内容");
            template.put("title", title);
            template.put("content", content);
            return null;
        });
        s.withToken.put("/template/deleteWord", (a, p) -> {
            a.templates.remove(template(a, p));
            return null;
        });
    }

    private static JSONObject template(Account a, JSONObject p) throws Reply {
        String id = String.valueOf(p.getString("wordTemplateID"));
        for (JSONObject template : a.templates) {
            if (id.equals(template.getString("id"))) {
                return template;
            }
        }
        throw new Reply(1, "范本不存在");
    }

    private static void security(AppServer s) {
        s.withToken.put("/mine/updatePwd", (a, p) -> {
            if (!a.password.equals(p.getString("oldPasswd"))) {
                throw new Reply(1, "旧密码错误");
            }
            LoginEndpoints.checkPassword(p.getString("newPasswd"));
            a.password = p.getString("newPasswd");
            return null;
        });
        // {newPhone, vCode}: the code was sent to the new phone (/login/sendMsg, checkType "否").
        s.withToken.put("/login/updatePhone", (a, p) -> {
            String phone = p.getString("newPhone");
            LoginEndpoints.checkNew(s, phone);
            s.checkCode(phone, p.getString("vCode"));
            s.accountsByPhone.remove(a.phone);
            a.phone = phone;
            s.accountsByPhone.put(phone, a);
            return null;
        });
        // The account and its token are gone; an enterprise member is managed by the enterprise.
        s.withToken.put("/login/cancelAccount", (a, p) -> {
            if (a.company != null) {
                throw new Reply(1, "企业用户无法注销账户");
            }
            s.accountsByPhone.remove(a.phone);
            return null;
        });
    }

    private static void service(AppServer s) {
        s.withToken.put("/mine/commonProblem", (a, p) -> {
            JSONArray icons = new JSONArray();
            for (String[] icon : new String[][]{{"新手教程", "tutorial"}, {"导入号码", "import"}, {"拨号设置", "dial"}}) {
                JSONObject item = new JSONObject(true);
                item.put("name", icon[0]);
                item.put("iconURL", AppServer.BASE + "/static/icon_" + icon[1] + ".png");
                item.put("targetURL", AppServer.BASE + "/static/help_" + icon[1] + ".html");
                icons.add(item);
            }
            JSONArray problems = new JSONArray();
            for (String[] problem : new String[][]{{"如何修改绑定的手机号？", "phone"}, {"金豆如何充值？", "recharge"},
                    {"为什么拨打电话失败？", "call"}}) {
                JSONObject item = new JSONObject(true);
                item.put("name", problem[0]);
                item.put("targetURL", AppServer.BASE + "/static/problem_" + problem[1] + ".html");
                problems.add(item);
            }
            JSONObject data = new JSONObject(true);
            data.put("iconList", icons);
            data.put("problemList", problems);
            return data;
        });
        // {content, contact}: kept with the account.
        s.withToken.put("/mine/feedback", (a, p) -> {
            JSONObject feedback = new JSONObject(true);
            feedback.put("content", required(p, "content", "请填写反馈内容"));
            feedback.put("contact", p.getString("contact") == null ? "" : p.getString("contact"));
            feedback.put("time", AppServer.date(System.currentTimeMillis()));
            a.feedback.add(feedback);
            return null;
        });
    }

    /**
     * An invitee enters the inviter's code once (/mine/agentCode); the inviter sees the invitation and claims its
     * bonus once (/mine/receive): beans added to the balance of a personal account, yuan to the withdrawable
     * earnings (bonus) of an agent, which /mine/withdraw lowers again.
     */
    private static void invitations(AppServer s) {
        s.withToken.put("/mine/agentCode", (a, p) -> {
            String code = required(p, "inviteCode", "请正确填写邀请码");
            if (!a.beinviteCode.isEmpty()) {
                throw new Reply(1, "您已填写过邀请码");
            }
            Account inviter = null;
            for (Account other : s.accountsByPhone.values()) {
                if (LoginEndpoints.inviteCode(other).equalsIgnoreCase(code)) {
                    inviter = other;
                }
            }
            if (inviter == null) {
                throw new Reply(1, "邀请码不存在");
            }
            if (inviter == a) {
                throw new Reply(1, "不能填写自己的邀请码");
            }
            a.beinviteCode = LoginEndpoints.inviteCode(inviter);
            JSONObject invite = new JSONObject(true);
            invite.put("id", String.valueOf(s.nextId()));
            invite.put("inviteTime", AppServer.date(System.currentTimeMillis()));
            invite.put("beInvitedName", a.nickName);
            invite.put("bonus", String.valueOf("代理".equals(inviter.type) ? GOLDEN_PER_INVITE / BEANS_PER_YUAN : GOLDEN_PER_INVITE));
            invite.put("status", "未领取");
            inviter.invites.add(invite);
            return null;
        });
        // Totals and invitees; inviteGoldenNum is all that was earned: what is left plus what was withdrawn.
        s.withToken.put("/mine/inviteDetail", (a, p) -> {
            JSONObject data = new JSONObject(true);
            data.put("inviteGoldenNum", String.valueOf(a.bonus + withdrawn(a)));
            data.put("invitePersonNum", String.valueOf(a.invites.size()));
            data.put("inviteDetail", new JSONArray(new ArrayList<>(a.invites)));
            return data;
        });
        s.withToken.put("/mine/receive", (a, p) -> {
            String id = String.valueOf(p.getString("receiveID"));
            JSONObject invite = a.invites.stream().filter(i -> id.equals(i.getString("id"))).findFirst()
                    .orElseThrow(() -> new Reply(1, "邀请记录不存在"));
            if (!"未领取".equals(invite.getString("status"))) {
                throw new Reply(1, "奖励已领取，请勿重复领取");
            }
            invite.put("status", "已领取");
            int bonus = invite.getIntValue("bonus");
            a.bonus += bonus;
            if (!"代理".equals(a.type)) {
                a.remainder += bonus;
                JSONObject record = new JSONObject(true);
                record.put("id", String.valueOf(s.nextId()));
                record.put("userId", a.id);
                record.put("name", "邀请奖励");
                record.put("direct", "入");
                record.put("tradeType", "收入");
                record.put("tradeTime", AppServer.date(System.currentTimeMillis()));
                record.put("goldenBean", bonus);
                record.put("remainder", a.remainder);
                record.put("money", 0);
                a.records.add(record);
            }
            return null;
        });
        // {name, account, money}: an agent's withdrawal of whole yuan from the earnings, pending until paid out.
        s.withToken.put("/mine/withdraw", (a, p) -> {
            if (!"代理".equals(a.type)) {
                throw new Reply(1, "代理用户才可提现");
            }
            String name = required(p, "name", "请正确填写提现人姓名");
            String account = required(p, "account", "请正确填写提现人账户");
            int money;
            try {
                money = Integer.parseInt(required(p, "money", "请输入提现金额"));
            } catch (NumberFormatException e) {
                throw new Reply(1, "提现金额须为整数");
            }
            if (money < MIN_WITHDRAW) {
                throw new Reply(1, "最少可提现金额为" + MIN_WITHDRAW + "元");
            }
            if (money > a.bonus) {
                throw new Reply(1, "可提现金额不足");
            }
            a.bonus -= money;
            JSONObject withdrawal = new JSONObject(true);
            withdrawal.put("name", name);
            withdrawal.put("account", account);
            withdrawal.put("money", money);
            withdrawal.put("cashTime", AppServer.date(System.currentTimeMillis()));
            withdrawal.put("status", "处理中");
            a.withdrawals.add(withdrawal);
            return null;
        });
        // Newest first; none is a non-zero reply, which the record screen shows as its empty view.
        s.withToken.put("/mine/withdrawList", (a, p) -> {
            if (a.withdrawals.isEmpty()) {
                throw new Reply(1, "暂无提现记录");
            }
            JSONArray list = new JSONArray();
            for (int i = a.withdrawals.size() - 1; i >= 0; i--) {
                list.add(a.withdrawals.get(i));
            }
            return list;
        });
    }

    private static int withdrawn(Account a) {
        int sum = 0;
        for (JSONObject withdrawal : a.withdrawals) {
            sum += withdrawal.getIntValue("money");
        }
        return sum;
    }

    /** LoginBean.data.callRank of an enterprise member: its place by calls among the company's members, and them all. */
    static JSONObject callRank(Account a) {
        List<Account> members = server == null ? new ArrayList<>() : server.members(a.company);
        members.sort(Comparator.comparingInt((Account m) -> -m.callLogs.size()));
        JSONArray list = new JSONArray();
        for (Account m : members) {
            JSONObject item = new JSONObject(true);
            item.put("callnum", String.valueOf(m.callLogs.size()));
            item.put("nick_name", m.nickName);
            item.put("head_img_url", m.headImgUrl);
            item.put("collect", String.valueOf(m.customers.size()));
            list.add(item);
        }
        JSONObject rank = new JSONObject(true);
        rank.put("rank", String.valueOf(members.indexOf(a) + 1));
        rank.put("list", list);
        return rank;
    }

    private static String required(JSONObject p, String key, String refusal) throws Reply {
        String value = p.getString(key);
        if (value == null || value.trim().isEmpty()) {
            throw new Reply(1, refusal);
        }
        return value.trim();
    }
}
