// Stand-in for the shop backend's trade and member-recharge area: the shop's trades of the
// last three days (seeded relative to the clock), the unpaid union trade query with paging, trade details
// and union pre-recharge orders, all in memory.
package io.ixdenor.pos.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TradeApi {
    private static final String[] UNION = {"union_qrcode", "union_online", "union_offline"};
    private static final List<String> UNPAID = Arrays.asList("NOTPAY", "USERPAYING", "PAYERROR", "REFUND");
    private static final Map<String, String> TEXTS = new HashMap<>();
    private static final BigDecimal MAX_RECHARGE = new BigDecimal("50000");

    static {
        String[] texts = {"union_qrcode", "银联二维码", "union_online", "云闪付", "union_offline", "银联刷卡",
                "wx_pay", "微信", "ali_pay", "支付宝", "cash", "现金", "NOTPAY", "未支付", "USERPAYING", "支付中",
                "PAYERROR", "支付失败", "REFUND", "退款中", "SUCCESS", "支付成功"};
        for (int i = 0; i < texts.length; i += 2) {
            TEXTS.put(texts[i], texts[i + 1]);
        }
    }

    /** Every trade, newest first; a refund (type 2) refunds its whole income. */
    public final List<JSONObject> trades = new ArrayList<>();
    /** The union pre-recharge orders, in the order they were made. */
    public final List<JSONObject> orders = new ArrayList<>();

    TradeApi(StubServer server) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 8);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        String[][] others = {{"recharge", "union_online", "NOTPAY"}, {"recharge", "union_qrcode", "USERPAYING"},
                {"recharge", "union_offline", "NOTPAY"}, {"checkout", "union_qrcode", "SUCCESS"},
                {"checkout", "wx_pay", "NOTPAY"}, {"recharge", "ali_pay", "SUCCESS"}, {"checkout", "cash", "SUCCESS"}};
        for (int d = 0; d < 3; d++) {
            String date = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(day.getTime());
            for (int i = 31; i >= 0; i--) {
                // 25 unpaid union checkout trades a day (every 6th a refund, every 4th through a POS), then others.
                boolean refund = i < 25 && i % 6 == 5;
                String[] row = i < 25 ? new String[]{"checkout", UNION[i % 3], refund ? "REFUND" : UNPAID.get(i % 3)} : others[i - 25];
                Calendar time = (Calendar) day.clone();
                time.add(Calendar.MINUTE, i * 15);
                BigDecimal income = BigDecimal.valueOf(1000 + i * 125, 2);
                JSONObject trade = new JSONObject(true);
                trade.put("tradeId", String.format(Locale.ROOT, "T%s%03d", date, i));
                trade.put("orderNo", String.format(Locale.ROOT, "O%s%03d", date, i));
                trade.put("type", refund ? 2 : 1);
                trade.put("payType", row[1]);
                trade.put("payTypeText", TEXTS.get(row[1]));
                trade.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(time.getTime()));
                trade.put("incomeAmount", income);
                trade.put("refundAmount", refund ? income : BigDecimal.valueOf(i % 4 == 1 ? 200 : 0, 2));
                trade.put("payStatus", row[2]);
                trade.put("payStatusText", TEXTS.get(row[2]));
                trade.put("module", row[0]);
                trade.put("posType", i % 4 == 3 ? 1 : 0);
                trade.put("posTypeText", i % 4 == 3 ? "智能POS" : "");
                trades.add(trade);
            }
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        server.handle("trade/unionNotPay", this::unionNotPay);
        server.handle("trade/detail", this::detail);
        server.handle("member/unionPreRecharge", this::unionPreRecharge);
    }

    /** flow 1 (checkout) or 3 (recharge); start and end as "yyyy-MM-dd HH:mm:ss", both included. */
    private synchronized Object unionNotPay(JSONObject params) {
        int flow = params.getIntValue("flow");
        String start = params.getString("start");
        String end = params.getString("end");
        int page = params.getIntValue("page");
        int size = params.getIntValue("size");
        if (flow != 1 && flow != 3 || page < 1 || size < 1) {
            throw new StubServer.Refused("查询参数错误");
        }
        String module = flow == 1 ? "checkout" : "recharge";
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject trade : trades) {
            String time = trade.getString("createTime");
            if (module.equals(trade.getString("module")) && trade.getString("payType").startsWith("union_")
                    && UNPAID.contains(trade.getString("payStatus")) && time.compareTo(start) >= 0 && time.compareTo(end) <= 0) {
                found.add(trade);
            }
        }
        int from = Math.min((page - 1) * size, found.size());
        JSONObject answer = new JSONObject();
        answer.put("index", page);
        answer.put("tradeList", found.subList(from, Math.min(from + size, found.size())));
        return answer;
    }

    /** type 2: the whole trade; type 5: a refund trade's refund. */
    private synchronized Object detail(JSONObject params) {
        int type = params.getIntValue("type");
        for (JSONObject trade : trades) {
            if (!trade.getString("tradeId").equals(params.getString("tradeId"))) {
                continue;
            }
            if (type == 2) {
                return trade;
            }
            if (type != 5 || trade.getIntValue("type") != 2) {
                throw new StubServer.Refused("该流水不是退款流水");
            }
            JSONObject refund = new JSONObject();
            refund.put("orderNo", trade.get("orderNo"));
            refund.put("refundNo", "R" + trade.getString("tradeId").substring(1));
            refund.put("refundAmount", trade.get("refundAmount"));
            return refund;
        }
        throw new StubServer.Refused("流水不存在");
    }

    /** An amount over 0, at most 50000 and with at most two decimals makes an order. */
    private synchronized Object unionPreRecharge(JSONObject params) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(params.getString("amount"));
        } catch (RuntimeException e) {
            throw new StubServer.Refused("请输入正确的充值金额");
        }
        if (amount.signum() <= 0 || amount.compareTo(MAX_RECHARGE) > 0) {
            throw new StubServer.Refused("充值金额须大于0且不超过50000元");
        }
        if (amount.stripTrailingZeros().scale() > 2) {
            throw new StubServer.Refused("充值金额最多两位小数");
        }
        JSONObject order = new JSONObject(true);
        order.put("orderNo", String.format(Locale.ROOT, "UP%06d", orders.size() + 1));
        order.put("amount", amount.setScale(2).toPlainString());
        order.put("payType", params.getString("payType"));
        order.put("memberPhone", params.getString("memberPhone"));
        orders.add(order);
        return order;
    }
}
