// Part of the app-server stand-in (see AppServer): balance, statements, recharge and the agent's fee.
// Payment is a billing service: /charge/prepay makes a real order that stays unpaid; only a test's own
// call to markPaid pays it, and a paid order credits the account (beans, a longer expiry, or agent status).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.AppServer.Account;
import server.AppServer.Reply;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChargeEndpoints {

    /** Bean tiers: id, beans, price in yuan, beans given on top, preselected (100 beans a yuan, as the seat fee 2000 beans = 20 yuan). */
    static final Object[][] BEAN_TIERS = {
            {"1", 2000, 20, 0, false}, {"2", 5000, 50, 200, false}, {"3", 10000, 100, 600, true},
            {"4", 20000, 200, 1500, false}, {"5", 50000, 500, 5000, false}};
    /** Duration tiers: id, name, price in yuan, months without seat fee, preselected. */
    static final Object[][] DURATION_TIERS = {
            {"11", "1个月", 20, 1, false}, {"12", "3个月", 55, 3, true}, {"13", "6个月", 100, 6, false},
            {"14", "12个月", 180, 12, false}};
    /** The agent fee: id and price in yuan. */
    static final String AGENT_FEE_ID = "21";
    static final int AGENT_FEE = 99;
    /** Bean prices of the charged services: per number checked, as the app's own texts give them; per line minute (no text names it). */
    static final int CHECK_PRICE = 1, SENSITIVE_PRICE = 1, LINE_PRICE = 1;
    /** Names of the expense records the charged services leave (see spend). */
    public static final String CHECK = "空号检测", SENSITIVE = "敏感号码检测", LINE = "线路通话", SEAT = "坐席费";
    static final long MONTH = 30 * AppServer.DAY;

    /** An order made by /charge/prepay. */
    static class Order {
        String id, tierId, payType;
        Account account;
        int money;
        boolean paid;
    }

    private static final Map<String, Order> orders = new LinkedHashMap<>();
    private static AppServer server;

    static void register(AppServer s) {
        server = s;
        orders.clear();
        s.withToken.put("/charge/chargeList", (a, p) -> {
            JSONArray list = new JSONArray();
            for (Object[] t : BEAN_TIERS) {
                JSONObject tier = tier((String) t[0], (Integer) t[2], (Boolean) t[4]);
                tier.put("goldenBean", String.valueOf(t[1]));
                tier.put("goldenGive", String.valueOf(t[3]));
                tier.put("name", t[1] + "金豆");
                list.add(tier);
            }
            return list;
        });
        s.withToken.put("/charge/chargeFavourList", (a, p) -> {
            JSONArray list = new JSONArray();
            for (Object[] t : DURATION_TIERS) {
                JSONObject tier = tier((String) t[0], (Integer) t[2], (Boolean) t[4]);
                tier.put("goldenBean", "0");
                tier.put("goldenGive", "0");
                tier.put("name", t[1]);
                list.add(tier);
            }
            return list;
        });
        s.withToken.put("/mine/AgentCharge", (a, p) -> {
            checkAgentFee(a);
            JSONObject data = new JSONObject(true);
            data.put("id", AGENT_FEE_ID);
            data.put("money", String.valueOf(AGENT_FEE));
            return data;
        });
        // {chargeID, payType 微信/支付宝}: a new unpaid order for the tier; msg is the order id, data what the
        // payment SDK needs (the Alipay order string, or WeChat Pay's PayReq fields).
        s.withToken.put("/charge/prepay", (a, p) -> {
            String tierId = p.getString("chargeID");
            String payType = p.getString("payType");
            if (!"微信".equals(payType) && !"支付宝".equals(payType)) {
                throw new Reply(1, "请选择支付方式");
            }
            Order order = new Order();
            // The Alipay order string here carries a fixed sign and puts out_trade_no,
            // total_amount and subject at its top level. A real Alipay app-pay order string keeps
            // those business fields in a biz_content JSON and is signed with the merchant's
            // private key, so Alipay would refuse to pay this one.
            order.id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + s.nextId();
            order.tierId = tierId;
            order.payType = payType;
            order.account = a;
            order.money = price(tierId);
            if (AGENT_FEE_ID.equals(tierId)) {
                checkAgentFee(a);
            }
            orders.put(order.id, order);
            JSONObject data = new JSONObject(true);
            if ("支付宝".equals(payType)) {
                data.put("aliRsp", "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + order.id
                        + "&total_amount=" + order.money + ".00&subject=" + subject(tierId) + "&sign=stand-in");
            } else {
                // Every PayReq here has a fixed appid, partnerid and sign, and a prepayid built
                // from the order id. WeChat Pay expects a prepay id issued by its own ordering API
                // and a sign computed over these fields with the merchant's key.
                data.put("appid", "YOUR_WECHAT_APP_ID");
                data.put("partnerid", "stand-in");
                data.put("prepayid", "wx" + order.id);
                data.put("package", "Sign=WXPay");
                data.put("noncestr", Integer.toHexString(order.id.hashCode()));
                data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                data.put("sign", "stand-in");
            }
            return new AppServer.Answer(order.id, data);
        });
        // {orderID}: code 0 only for a paid order of this account.
        s.withToken.put("/charge/chargeResult", (a, p) -> {
            paidOrder(a, p.getString("orderID"));
            return new AppServer.Answer("支付成功", null);
        });
        // {orderId}: the paid agent fee made the account an agent.
        s.withToken.put("/mine/beAgent", (a, p) -> {
            Order order = paidOrder(a, p.getString("orderId"));
            if (!AGENT_FEE_ID.equals(order.tierId)) {
                throw new Reply(1, "该订单不是代理费订单");
            }
            return new AppServer.Answer("恭喜您成为代理", null);
        });
        // The account's bean records, newest first.
        s.withToken.put("/charge/ChargeConsumeList", (a, p) -> {
            if (a.records.isEmpty()) {
                throw new Reply(1, "暂无明细");
            }
            JSONArray list = new JSONArray();
            for (int i = a.records.size() - 1; i >= 0; i--) {
                list.add(a.records.get(i));
            }
            return list;
        });
        // This month's consumption of an enterprise member: the seat fee's days, and the checks, line
        // minutes and sensitive checks from its records and uploaded calls.
        s.withToken.put("/task/tradeList", (a, p) -> tradeList(a));
    }

    private static JSONObject tier(String id, int money, boolean preselected) {
        JSONObject tier = new JSONObject(true);
        tier.put("id", id);
        tier.put("money", String.valueOf(money));
        tier.put("isDefault", preselected ? "是" : "否");
        return tier;
    }

    private static Object[] beanTier(String id) {
        for (Object[] t : BEAN_TIERS) {
            if (t[0].equals(id)) {
                return t;
            }
        }
        return null;
    }

    private static Object[] durationTier(String id) {
        for (Object[] t : DURATION_TIERS) {
            if (t[0].equals(id)) {
                return t;
            }
        }
        return null;
    }

    private static int price(String tierId) throws Reply {
        if (AGENT_FEE_ID.equals(tierId)) {
            return AGENT_FEE;
        }
        Object[] t = beanTier(tierId) != null ? beanTier(tierId) : durationTier(tierId);
        if (t == null) {
            throw new Reply(1, "请选择支付额度");
        }
        return (Integer) t[2];
    }

    private static String subject(String tierId) {
        if (AGENT_FEE_ID.equals(tierId)) {
            return "代理费";
        }
        return beanTier(tierId) != null ? beanTier(tierId)[1] + "金豆" : "时长" + durationTier(tierId)[1];
    }

    private static void checkAgentFee(Account a) throws Reply {
        if (a.company != null) {
            throw new Reply(1, "企业账户不能成为代理");
        }
        if ("代理".equals(a.type)) {
            throw new Reply(1, "您已经是代理");
        }
    }

    private static Order paidOrder(Account a, String orderId) throws Reply {
        Order order = orderId == null ? null : orders.get(orderId);
        if (order == null || order.account != a) {
            throw new Reply(1, "订单不存在");
        }
        if (!order.paid) {
            throw new Reply(1, "订单未支付");
        }
        return order;
    }

    /** Beans the billing service credits for a paid order, and what else it buys. */
    private static void credit(Order order) {
        Account a = order.account;
        Object[] beans = beanTier(order.tierId);
        Object[] duration = durationTier(order.tierId);
        if (beans != null) {
            a.remainder += (Integer) beans[1];
            record(a, "充值" + beans[1] + "金豆", "充值", "入", (Integer) beans[1], order.money);
            if ((Integer) beans[3] > 0) {
                a.remainder += (Integer) beans[3];
                record(a, "充值赠送", "收入", "入", (Integer) beans[3], 0);
            }
            renew(a);
        } else if (duration != null) {
            a.expireTime = Math.max(a.expireTime, System.currentTimeMillis()) + (Integer) duration[3] * MONTH;
            record(a, "购买时长" + duration[1], "充值", "入", 0, order.money);
        } else {
            a.type = "代理";
            record(a, "代理费", "充值", "入", 0, order.money);
        }
    }

    /** An expired personal or agent account pays the next month's seat fee from its beans when they reach it. */
    static void renew(Account a) {
        if (a.company == null && a.expireTime <= System.currentTimeMillis() && a.remainder >= AppServer.SEAT_FEE) {
            a.remainder -= AppServer.SEAT_FEE;
            a.expireTime = System.currentTimeMillis() + MONTH;
            record(a, SEAT, "支出", "出", AppServer.SEAT_FEE, 0);
        }
    }

    /**
     * Adds a bean record as /charge/ChargeConsumeList sends it: name, tradeType 收入/支出/充值, direct 入/出,
     * goldenBean, money (yuan), remainder after it, tradeTime.
     */
    public static JSONObject record(Account a, String name, String tradeType, String direct, int beans, int money) {
        JSONObject r = new JSONObject(true);
        r.put("id", String.valueOf(server.nextId()));
        r.put("userId", String.valueOf(a.id));
        r.put("name", name);
        r.put("tradeType", tradeType);
        r.put("direct", direct);
        r.put("goldenBean", beans);
        r.put("money", money);
        r.put("remainder", String.valueOf(a.company != null ? a.company.balance : a.remainder));
        r.put("tradeTime", AppServer.date(System.currentTimeMillis()));
        a.records.add(r);
        return r;
    }

    /**
     * A charged service used by the account (CHECK or SENSITIVE per number, LINE per minute): the beans come off
     * its balance (an enterprise member's off the company's) and leave an expense record.
     */
    public static void spend(Account a, String name, int beans) {
        synchronized (server) {
            if (a.company != null) {
                a.company.balance -= beans;
            } else {
                a.remainder -= beans;
            }
            record(a, name, "支出", "出", beans, 0);
        }
    }

    /** TradeListBean.data for the current month. */
    static JSONObject tradeList(Account a) {
        Calendar now = Calendar.getInstance();
        String month = new SimpleDateFormat("yyyy-MM").format(now.getTime());
        int days = now.getActualMaximum(Calendar.DAY_OF_MONTH);
        int used = now.get(Calendar.DAY_OF_MONTH);
        int check = 0, sensitive = 0, line = 0;
        for (JSONObject r : a.records) {
            if ("出".equals(r.getString("direct")) && String.valueOf(r.getString("tradeTime")).startsWith(month)) {
                int beans = r.getIntValue("goldenBean");
                if (CHECK.equals(r.getString("name"))) {
                    check += beans;
                } else if (SENSITIVE.equals(r.getString("name"))) {
                    sensitive += beans;
                } else if (LINE.equals(r.getString("name"))) {
                    line += beans;
                }
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("monthU", String.valueOf(used));
        data.put("monthL", String.valueOf(days - used));
        data.put("month", String.valueOf(AppServer.SEAT_FEE));
        data.put("check", String.valueOf(check));
        data.put("checkNum", String.valueOf(check / CHECK_PRICE));
        data.put("back", String.valueOf(line));
        data.put("backNum", String.valueOf(line / LINE_PRICE));
        data.put("sensitive", String.valueOf(sensitive));
        data.put("sensitiveNum", String.valueOf(sensitive / SENSITIVE_PRICE));
        data.put("time", month + "-01 至 " + month + "-" + days);
        data.put("trade", String.valueOf(AppServer.SEAT_FEE + check + line + sensitive));
        return data;
    }

    // ---- the stand-in's own state, for tests ----

    /** The ids of the account's orders, oldest first. */
    public static List<String> orders(Account a) {
        synchronized (server) {
            List<String> ids = new ArrayList<>();
            for (Order order : orders.values()) {
                if (order.account == a) {
                    ids.add(order.id);
                }
            }
            return ids;
        }
    }

    /**
     * The billing service reports the order paid (only a test calls this): the account gets the tier's beans,
     * the duration's months, or agent status, once.
     */
    public static void markPaid(String orderId) {
        synchronized (server) {
            Order order = orders.get(orderId);
            if (order == null) {
                throw new IllegalArgumentException("no order " + orderId);
            }
            if (!order.paid) {
                order.paid = true;
                credit(order);
            }
        }
    }
}
