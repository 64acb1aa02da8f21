/*
 * Talks to the shop's server with JSON over HTTP POST. request sends a body synchronously on the
 * calling thread and posts the answer to the main thread. Code "SUCCESS" reaches onSuccess with
 * data as a JSON string, any other code reaches onFailure, and an I/O error opens a retry dialog.
 * ask turns answers into context messages for a named fragment, and loginReply hands them to a
 * lambda. A few requests build their join point and closure themselves before going through
 * RunOnThreadAspect.
 */
package io.ixdenor.pos.cashier.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.weifrom.frame.thread.MXThreadManager;

import info.mixun.anframe.manager.MXActivityManagers;
import info.mixun.anframe.utils.MXUtilsPreferences;

import io.ixdenor.pos.cashier.aop.MXRunOnThread;
import io.ixdenor.pos.cashier.aop.RunOnThreadAspect;
import io.ixdenor.pos.cashier.app.CashierPool;
import io.ixdenor.pos.cashier.app.IxdenorConfig;
import io.ixdenor.pos.cashier.app.utils.ToastUtil;
import io.ixdenor.pos.cashier.data.PayData;
import io.ixdenor.pos.cashier.dialog.YesOrNoDialog;
import io.ixdenor.pos.cashier.fragment.login.LoginFragment;
import io.ixdenor.pos.cashier.fragment.mine.CloudSpeakerFragment;
import io.ixdenor.pos.cashier.fragment.mine.NewOrModifySpeakerFragment;
import io.ixdenor.pos.cashier.fragment.mine.ProductManageFragment;
import io.ixdenor.pos.cashier.fragment.trade.TradeDetailFragment;
import io.ixdenor.pos.cashier.fragment.trade.UnionTradeNotPayFragment;
import io.ixdenor.pos.cashier.model.LoginShopInfo;
import io.ixdenor.pos.cashier.model.SoundParameter;
import io.ixdenor.pos.cashier.model.SpecArr;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * The requests to the shop's server. Each public request runs on a worker thread (@MXRunOnThread) and
 * answers its callback on the main thread.
 */
public class HttpAction {
    /**
     * Main-looper handler; every callback that request makes runs through it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Factory for the join points built in this class, tagged with this class.
     */
    private static final Factory FACTORY = new Factory("HttpAction.java", HttpAction.class);

    /** Posts params as JSON to the server's path and hands the answer to callback on the main thread. */
    static void request(String path, JSONObject params, HttpCallback callback) {
        JSONObject answer;
        try {
            // Blocks the caller's thread until the whole answer is read or a timeout hits.
            answer = JSON.parseObject(post(IxdenorConfig.serverUrl + path, params.toJSONString()));
        } catch (IOException e) {
            // A network failure never reaches onFailure directly. The dialog decides between onTry
            // and an onFailure with code NETWORK_ERROR.
            MAIN.post(() -> askRetry(callback, e.toString()));
            return;
        }
        // Fields are read here, on the calling thread, and captured by the posted runnable.
        String code = answer.getString("code");
        Object data = answer.get("data");
        MAIN.post(() -> {
            // Only the exact code "SUCCESS" counts. A null data becomes "", so onSuccess always
            // gets a string, and its flag is always false here.
            if ("SUCCESS".equals(code)) {
                callback.onSuccess(code, data == null ? "" : JSON.toJSONString(data), false);
            } else {
                // A server error passes the server's msg as the message and null as the detail.
                callback.onFailure(code, answer.getString("msg"), null);
            }
        });
    }

    /**
     * Posts body as UTF-8 JSON. The connect times out after 10 s and each read after 20 s.
     */
    private static String post(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // getInputStream throws an IOException on an HTTP error status, so such answers take
            // the retry path in request rather than onFailure.
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            // Decoded as UTF-8 whatever charset the answer declares.
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Disconnects on every path, including a failed write or read.
            connection.disconnect();
        }
    }

    /** No answer came: the user chooses between sending the request again and giving it up. */
    private static void askRetry(HttpCallback callback, String detail) {
        // Opens a yes/no dialog on the current activity's manager. It must run on the main thread,
        // which request ensures by posting.
        YesOrNoDialog dialog = MXActivityManagers.getCurrentManager().showDialog(YesOrNoDialog.class);
        // initData waits until the dialog is shown, and the listener clears itself first so that
        // it runs once.
        dialog.setOnShowListener(shown -> {
            dialog.setOnShowListener(null);
            dialog.initData("网络连接失败，是否重试？", new YesOrNoDialog.YesOrNoCallback() {
                @Override
                public void onConfirm() {
                    // Retry hands control back to the callback, which decides how to resend.
                    callback.onTry();
                }

                @Override
                public void onCancel() {
                    // Cancel reports NETWORK_ERROR with the exception text as the detail.
                    callback.onFailure("NETWORK_ERROR", "网络连接失败", detail);
                }
            });
        });
    }

    /**
     * Sends the request and hands its answer to a fragment: success sends successWhat with "result";
     * failure shows the message and, when failureWhat >= 0, sends failureWhat with "msg".
     */
    static void ask(String path, JSONObject params, String fragmentClassName, int successWhat, int failureWhat) {
        request(path, params, new HttpCallback() {
            @Override
            public void onTry() {
                // Retries go through resend, which carries @MXRunOnThread, because onTry is called
                // from the dialog on the main thread.
                resend(path, params, this);
            }

            @Override
            public void onFailure(String code, String message, String detail) {
                // Every failure is toasted, including a cancelled retry.
                ToastUtil.showToast(message);
                // Callers pass -1 to skip the failure message, as the speaker and product requests
                // do.
                if (failureWhat >= 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", message);
                    MXActivityManagers.getCurrentManager().sendContextMessage(failureWhat, bundle, fragmentClassName);
                }
            }

            @Override
            public void onSuccess(String code, String result, boolean flag) {
                Bundle bundle = new Bundle();
                bundle.putString("result", result);
                // The target fragment is picked by class name; successWhat must match one of its
                // MXBindHandler ids.
                MXActivityManagers.getCurrentManager().sendContextMessage(successWhat, bundle, fragmentClassName);
            }
        });
    }

    @MXRunOnThread
    static void resend(String path, JSONObject params, HttpCallback callback) {
        request(path, params, callback);
    }

    /** The join point of a request whose around closure is built by hand (see AddCloudSpeakerClosure). */
    static JoinPoint joinPoint(String method, Object... args) {
        // A method-execution join point with no this or target. args are the request's arguments,
        // so their order must match the method's parameters.
        return Factory.makeJP(FACTORY.makeSJP(JoinPoint.METHOD_EXECUTION, FACTORY.makeMethodSig("9", method,
                HttpAction.class.getName(), "", "", "", "void"), 0), null, null, args);
    }

    // ---- login ----

    private interface LoginResult {
        void accept(String result);
    }

    /** Like ask, but the answer goes to success; a failure is toasted only when toast is set. */
    private static HttpCallback loginReply(String path, JSONObject params, boolean toast, LoginResult success) {
        // Retries reuse this same callback object through resend, so the toast flag and the
        // success lambda carry over.
        return new HttpCallback() {
            @Override
            public void onTry() {
                resend(path, params, this);
            }

            @Override
            public void onFailure(String code, String message, String detail) {
                // With toast false a failure has no effect at all; checkLogin and getIp use this.
                if (toast) {
                    ToastUtil.showToast(message);
                }
            }

            @Override
            public void onSuccess(String code, String result, boolean flag) {
                success.accept(result);
            }
        };
    }

    private static void toLogin(int what, Bundle bundle) {
        // Every login-screen message goes to LoginFragment by class name.
        MXActivityManagers.getCurrentManager().sendContextMessage(what, bundle, LoginFragment.class.getName());
    }

    @MXRunOnThread
    public static void login(String username, String password, String shopId, String appId) {
        JSONObject params = new JSONObject();
        params.put("username", username);
        params.put("password", password);
        params.put("shopId", shopId);
        params.put("appId", appId);
        // LoginCallback receives all four arguments.
        request("login/login", params, new LoginCallback(username, password, shopId, appId));
    }

    /** Keeps the login, saves its shop (and, when rememberAccount, its account) for the login screen. */
    public static void doWithLoginSuccess(String result, boolean rememberAccount) {
        JSONObject login = JSON.parseObject(result);
        // The token, the permissions and the shop go to CashierPool. permissions must be present
        // in the answer, since getJSONArray's result is used directly.
        CashierPool.put("token", login.getString("token"));
        CashierPool.put("permissions", login.getJSONArray("permissions").toJavaList(String.class));
        LoginShopInfo shop = login.toJavaObject(LoginShopInfo.class);
        CashierPool.put("shop", shop);
        if (CashierPool.loginShopList == null) {
            // A list that was never loaded starts with one blank LoginShopInfo before the new shop
            // is added.
            CashierPool.loginShopList = new ArrayList<>(Collections.singletonList(new LoginShopInfo()));
        }
        for (LoginShopInfo saved : CashierPool.loginShopList) {
            // Only the shop just logged into stays flagged as logged in.
            saved.setLogin(false);
        }
        shop.setLogin(true);
        // An entry equal to this shop is removed first and the shop is then appended, so the
        // current shop is last and listed once. Logging into A, then B, then A gives [blank, B,
        // A].
        CashierPool.loginShopList.remove(shop);
        CashierPool.loginShopList.add(shop);
        MXUtilsPreferences.saveString("SHOP_LIST", JSON.toJSONString(CashierPool.loginShopList));
        if (rememberAccount) {
            if (CashierPool.loginAccountList == null) {
                // The account list likewise starts with one "" entry, and the account is moved to
                // its end.
                CashierPool.loginAccountList = new ArrayList<>(Collections.singletonList(""));
            }
            CashierPool.loginAccountList.remove(login.getString("account"));
            CashierPool.loginAccountList.add(login.getString("account"));
            MXUtilsPreferences.saveString("ACCOUNT_LIST", JSON.toJSONString(CashierPool.loginAccountList));
        }
        // LOGIN_SUCCESS is sent with a null bundle, after everything above is stored and saved.
        toLogin(LoginFragment.LOGIN_SUCCESS, null);
    }

    @MXRunOnThread
    public static void messageLogin(String phone, String code, String appId) {
        JSONObject params = new JSONObject();
        params.put("phone", phone);
        params.put("code", code);
        params.put("appId", appId);
        // Phone logins never remember the account.
        request("login/messageLogin", params, loginReply("login/messageLogin", params, true,
                result -> doWithLoginSuccess(result, false)));
    }

    @MXRunOnThread
    public static void getSmsCode(String phone, String token, String verifyCode) {
        JSONObject params = new JSONObject();
        params.put("phone", phone);
        // Only the phone is sent; the success toast confirms that the code went out.
        request("login/smsCode", params, loginReply("login/smsCode", params, true,
                result -> ToastUtil.showToast("验证码已发送")));
    }

    /** Asks which login ways the server offers: CHECK_STATUS with state, mobileLoginAuth, pictureVerification. */
    @MXRunOnThread
    public static void checkLoginCode(boolean toast) {
        JSONObject params = new JSONObject();
        request("login/checkLoginCode", params, loginReply("login/checkLoginCode", params, toast, result -> {
            JSONObject status = JSON.parseObject(result);
            Bundle bundle = new Bundle();
            for (String key : new String[]{"state", "mobileLoginAuth", "pictureVerification"}) {
                // getBooleanValue gives false for a missing key, so each of the three flags is
                // always set.
                bundle.putBoolean(key, status.getBooleanValue(key));
            }
            toLogin(LoginFragment.CHECK_STATUS, bundle);
        }));
    }

    @MXRunOnThread
    public static void getLoginCode(boolean refresh) {
        JSONObject params = new JSONObject();
        // Both outcomes go to LoginFragment: success with the server's data under "result",
        // failure with "msg".
        ask("login/loginCode", params, LoginFragment.class.getName(),
                LoginFragment.GET_LOGIN_CODE_SUCCESS, LoginFragment.GET_LOGIN_CODE_FAIL);
    }

    /** One poll of a login QR code: status 1 scanned, 2 confirmed (with the login), else still waiting. */
    @MXRunOnThread
    public static void checkLogin(String codeNum, int count) {
        JSONObject params = new JSONObject();
        params.put("codeNum", codeNum);
        params.put("count", count);
        // Failures stay silent, so a failed poll shows nothing.
        request("login/checkLogin", params, loginReply("login/checkLogin", params, false, result -> {
            int status = JSON.parseObject(result).getIntValue("status");
            if (status == 1) {
                toLogin(LoginFragment.AFTER_SCAN_SUCCESS, null);
            } else if (status == 2) {
                // Stops the scheduled task named "check_login_status" before finishing the login,
                // so no further checks are sent.
                MXThreadManager.cancelScheduledTask("check_login_status");
                doWithLoginSuccess(result, false);
            }
        }));
    }

    @MXRunOnThread
    public static void getRandomCode() {
        JSONObject params = new JSONObject();
        ask("login/randomCode", params, LoginFragment.class.getName(),
                LoginFragment.INIT_VERIFICATION_CODE_SUCCESS, LoginFragment.INIT_VERIFICATION_CODE_FAIL);
    }

    /** A wrong code fails like a login (LOGIN_FAIL): the screen asks for a new picture. */
    @MXRunOnThread
    public static void checkRandomCode(String token, String code) {
        JSONObject params = new JSONObject();
        params.put("token", token);
        params.put("code", code);
        ask("login/checkRandomCode", params, LoginFragment.class.getName(),
                LoginFragment.VERIFY_CODE_SUCCESS, LoginFragment.LOGIN_FAIL);
    }

    @MXRunOnThread
    public static void getIp() {
        JSONObject params = new JSONObject();
        // The ip is stored in CashierPool under "ip"; failures are silent.
        request("login/ip", params, loginReply("login/ip", params, false,
                result -> CashierPool.put("ip", JSON.parseObject(result).getString("ip"))));
    }

    @MXRunOnThread
    public static void getNewestVersion(HttpCallback callback) {
        // The caller's callback is used as it is, so its onTry must resend by itself.
        request("app/newestVersion", new JSONObject(), callback);
    }

    // ---- speakers ----
    @MXRunOnThread
    public static void getCloudSpeakerList() {
        JSONObject params = new JSONObject();
        // No failure message (-1), so failures are only toasted.
        ask("speaker/list", params, CloudSpeakerFragment.class.getName(),
                CloudSpeakerFragment.LIST_SUCCESS, -1);
    }

    @MXRunOnThread
    public static void getSpeakerAddDetail(long deviceId) {
        JSONObject params = new JSONObject();
        // Its answer reaches CloudSpeakerFragment as DETAIL_SUCCESS, which passes the same bundle
        // on.
        params.put("deviceId", deviceId);
        ask("speaker/addDetail", params, CloudSpeakerFragment.class.getName(),
                CloudSpeakerFragment.DETAIL_SUCCESS, -1);
    }

    public static void addCloudSpeaker(String name, int platformType, int objectType, String deviceNum, SoundParameter params, int voicePromptType, ArrayList paymentCode) {
        // Arguments go in declaration order, with primitives boxed through Conversions. Slot 7 is
        // left null and then filled with the join point made from a copy of slots 0 to 6.
        Object[] state = {name, Conversions.intObject(platformType), Conversions.intObject(objectType), deviceNum, params, Conversions.intObject(voicePromptType), paymentCode, null};
        state[7] = joinPoint("addCloudSpeaker", Arrays.copyOf(state, 7));
        // The around call receives the closure that holds state; the request itself is built in
        // addCloudSpeaker_aroundBody144.
        RunOnThreadAspect.around(new AddCloudSpeakerClosure(state).linkClosureAndJoinPoint(65536));
    }

    static void addCloudSpeaker_aroundBody144(String name, int platformType, int objectType, String deviceNum, SoundParameter params, int voicePromptType, ArrayList paymentCode, JoinPoint joinPoint) {
        // Sends the seven arguments to speaker/add; AddCloudSpeakerCallback receives them all.
        JSONObject body = speakerParams(name, platformType, objectType, deviceNum, params, voicePromptType, paymentCode);
        request("speaker/add", body, new AddCloudSpeakerCallback(name, platformType, objectType, deviceNum, params, voicePromptType, paymentCode));
    }

    public static void modifyCloudSpeaker(long deviceId, String name, int platformType, int objectType, String deviceNum, int voicePromptType, SoundParameter params, ArrayList paymentCode) {
        // Same layout as addCloudSpeaker with deviceId first: eight arguments in slots 0 to 7 and
        // the join point in slot 8. Here voicePromptType comes before params, unlike in
        // addCloudSpeaker.
        Object[] state = {Conversions.longObject(deviceId), name, Conversions.intObject(platformType), Conversions.intObject(objectType), deviceNum, Conversions.intObject(voicePromptType), params, paymentCode, null};
        state[8] = joinPoint("modifyCloudSpeaker", Arrays.copyOf(state, 8));
        RunOnThreadAspect.around(new ModifyCloudSpeakerClosure(state).linkClosureAndJoinPoint(65536));
    }

    static void modifyCloudSpeaker_aroundBody148(long deviceId, String name, int platformType, int objectType, String deviceNum, int voicePromptType, SoundParameter params, ArrayList paymentCode, JoinPoint joinPoint) {
        // speakerParams takes params before voicePromptType, so the arguments are reordered here.
        // deviceId is added on top of the shared fields.
        JSONObject body = speakerParams(name, platformType, objectType, deviceNum, params, voicePromptType, paymentCode);
        body.put("deviceId", deviceId);
        request("speaker/modify", body, new ModifyCloudSpeakerCallback(deviceId, name, platformType, objectType, deviceNum, voicePromptType, params, paymentCode));
    }

    /**
     * Builds the body shared by speaker/add and speaker/modify. The SoundParameter and the
     * paymentCode list are put as objects and serialized with the body.
     */
    private static JSONObject speakerParams(String name, int platformType, int objectType, String deviceNum, SoundParameter params, int voicePromptType, ArrayList paymentCode) {
        JSONObject body = new JSONObject();
        body.put("name", name);
        body.put("platformType", platformType);
        body.put("objectType", objectType);
        body.put("deviceNum", deviceNum);
        body.put("params", params);
        body.put("voicePromptType", voicePromptType);
        body.put("paymentCode", paymentCode);
        return body;
    }

    @MXRunOnThread
    public static void deleteCloudSpeaker(long deviceId) {
        JSONObject params = new JSONObject();
        params.put("deviceId", deviceId);
        // Success goes to NewOrModifySpeakerFragment, not to the list screen.
        ask("speaker/delete", params, NewOrModifySpeakerFragment.class.getName(),
                NewOrModifySpeakerFragment.DELETE_SUCCESS, -1);
    }

    // ---- products ----

    @MXRunOnThread
    public static void getProductList() {
        JSONObject params = new JSONObject();
        ask("product/list", params, ProductManageFragment.class.getName(),
                ProductManageFragment.LIST_SUCCESS, -1);
    }

    /** The new/edit product page's data; spuId 0 asks for a new product's (no productInfo). */
    @MXRunOnThread
    public static void getProductPageData(long spuId) {
        JSONObject params = new JSONObject();
        params.put("spuId", spuId);
        // Both a row tap and New land on ProductManageFragment's PAGE_DATA_SUCCESS.
        ask("product/pageData", params, ProductManageFragment.class.getName(),
                ProductManageFragment.PAGE_DATA_SUCCESS, -1);
    }

    public static void saveProduct(int spuType, String action, long spuId, ArrayList sendType, String productName,
                                   long productCategoryId, String introduce, String unit, int status, int isOrderDiscount,
                                   int wechatDisplay, String offerTime, SpecArr specArr,
                                   ArrayList imageList, ArrayList properties, long makingId) {
        // Sixteen arguments fill slots 0 to 15 in declaration order; slot 16 receives the join
        // point.
        Object[] state = {Conversions.intObject(spuType), action,
                Conversions.longObject(spuId), sendType, productName,
                Conversions.longObject(productCategoryId), introduce, unit,
                Conversions.intObject(status),
                Conversions.intObject(isOrderDiscount),
                Conversions.intObject(wechatDisplay), offerTime, specArr, imageList,
                properties, Conversions.longObject(makingId), null};
        state[16] = joinPoint("saveProduct", Arrays.copyOf(state, 16));
        RunOnThreadAspect.around(new SaveProductClosure(state).linkClosureAndJoinPoint(65536));
    }

    static void saveProduct_aroundBody182(int spuType, String action, long spuId, ArrayList sendType, String productName,
                                          long productCategoryId, String introduce, String unit, int status,
                                          int isOrderDiscount, int wechatDisplay, String offerTime,
                                          SpecArr specArr, ArrayList imageList,
                                          ArrayList properties, long makingId, JoinPoint joinPoint) {
        // Every argument is sent under its own name; specArr, imageList and properties are nested
        // as objects.
        JSONObject params = new JSONObject();
        params.put("spuType", spuType);
        params.put("action", action);
        params.put("spuId", spuId);
        params.put("sendType", sendType);
        params.put("productName", productName);
        params.put("productCategoryId", productCategoryId);
        params.put("introduce", introduce);
        params.put("unit", unit);
        params.put("status", status);
        params.put("isOrderDiscount", isOrderDiscount);
        params.put("wechatDisplay", wechatDisplay);
        params.put("offerTime", offerTime);
        params.put("specArr", specArr);
        params.put("imageList", imageList);
        params.put("properties", properties);
        params.put("makingId", makingId);
        // SaveProductCallback receives all sixteen arguments.
        request("product/save", params, new SaveProductCallback(spuType, action, spuId, sendType, productName,
                productCategoryId, introduce, unit, status, isOrderDiscount, wechatDisplay, offerTime, specArr,
                imageList, properties, makingId));
    }

    // ---- trades ----

    @MXRunOnThread
    public static void queryUnionNotPay(int flow, String start, String end, int page, int size) {
        JSONObject params = new JSONObject();
        params.put("flow", flow);
        params.put("start", start);
        params.put("end", end);
        params.put("page", page);
        params.put("size", size);
        // Failures also reach UnionTradeNotPayFragment as INIT_ORDER_FAILURE, with the message.
        ask("trade/unionNotPay", params, UnionTradeNotPayFragment.class.getName(),
                UnionTradeNotPayFragment.INIT_ORDER_SUCCESS, UnionTradeNotPayFragment.INIT_ORDER_FAILURE);
    }

    /** type 2: a trade's whole detail; 5: a refund's detail. Success opens the detail screen. */
    @MXRunOnThread
    public static void queryTradeDetail(String tradeId, int type) {
        JSONObject params = new JSONObject();
        params.put("tradeId", tradeId);
        params.put("type", type);
        request("trade/detail", params, new HttpCallback() {
            @Override
            public void onTry() {
                // Retry calls this method again, so the parameters are rebuilt from tradeId and
                // type.
                queryTradeDetail(tradeId, type);
            }

            @Override
            public void onFailure(String code, String message, String detail) {
                ToastUtil.showToast(message);
            }

            @Override
            public void onSuccess(String code, String result, boolean flag) {
                // Success opens TradeDetailFragment and fills it straight away with the result and
                // the type.
                MXActivityManagers.getCurrentManager().changeFragment(TradeDetailFragment.class).showDetail(result, type);
            }
        });
    }

    @MXRunOnThread
    public static void unionPreRecharge(PayData payData) {
        // fastjson converts PayData into the JSON body; UnionPreRechargeCallback receives it.
        request("member/unionPreRecharge", (JSONObject) JSON.toJSON(payData), new UnionPreRechargeCallback(payData));
    }
}
