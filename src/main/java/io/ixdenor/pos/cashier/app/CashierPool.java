package io.ixdenor.pos.cashier.app;

import io.ixdenor.pos.cashier.model.ExperienceAccountResult;
import io.ixdenor.pos.cashier.model.LoginShopInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's in-memory state: the login (token, permissions, shop), the saved shops and accounts of the
 * login screen, and values handed between screens.
 */
public class CashierPool {
    private static final Map<String, Object> POOL = new HashMap<>();

    public static List<LoginShopInfo> loginShopList;
    public static List<String> loginAccountList;
    public static ExperienceAccountResult experienceAccountResult;

    // ---- trades: module labels ----
    static {
        POOL.put("checkout", "收银");
        POOL.put("recharge", "充值");
    }

    public static synchronized Object get(String key, Object defaultValue) {
        Object value = POOL.get(key);
        return value == null ? defaultValue : value;
    }

    public static synchronized void put(String key, Object value) {
        POOL.put(key, value);
    }
}
