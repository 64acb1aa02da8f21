// Stand-in for the login part of the shop's backend (not to be had): shop, accounts and permissions, the
// login ways offered, picture captcha, SMS codes (smsCode(phone) stands in for the phone's SMS), login QR
// codes (scan/confirm stand in for the phone app) and the newest app version.
package io.ixdenor.pos.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

public class LoginApi {

    private static final String PHONE = "13800138000"; // bound to admin
    private static final List<String> PERMISSIONS = Arrays.asList(
            "delete_device", "add_device", "modify_device", "manage_product", "query_trade", "deposit");
    // the captcha's digits in seven segments: {x, y, w, h} of segments a..g, and each digit's segments as bits
    private static final int[][] SEGMENTS = {{0, 0, 14, 3}, {11, 0, 3, 12}, {11, 12, 3, 12}, {0, 21, 14, 3},
            {0, 12, 3, 12}, {0, 0, 3, 12}, {0, 10, 14, 3}};
    private static final int[] DIGITS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    /** The login ways offered: scan login (state), SMS login, picture captcha. */
    public volatile boolean state = true;
    public volatile boolean mobileLoginAuth;
    public volatile boolean pictureVerification;

    private final Random random = new Random();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, JSONObject> qrCodes = new HashMap<>();
    private String lastCaptcha;

    LoginApi(StubServer server) {
        server.handle("login/checkLoginCode", params -> {
            JSONObject status = new JSONObject();
            status.put("state", state);
            status.put("mobileLoginAuth", mobileLoginAuth);
            status.put("pictureVerification", pictureVerification);
            return status;
        });
        server.handle("login/login", params -> {
            String account = params.getString("username");
            if (!"100001".equals(params.getString("shopId"))) {
                throw new StubServer.Refused("商家不存在");
            } else if (!("admin".equals(account) || "clerk".equals(account)) || !"123456".equals(params.getString("password"))) {
                throw new StubServer.Refused("用户名或密码错误");
            }
            return login(account);
        });
        server.handle("login/randomCode", params -> randomCode());
        server.handle("login/checkRandomCode", params -> {
            synchronized (this) {
                String code = captchas.remove(params.getString("token"));
                if (code == null || !code.equals(params.getString("code"))) {
                    throw new StubServer.Refused("验证码错误");
                }
            }
            return null;
        });
        server.handle("login/smsCode", params -> {
            if (!PHONE.equals(params.getString("phone"))) {
                throw new StubServer.Refused("该手机号未绑定账号");
            }
            synchronized (this) {
                smsCodes.put(params.getString("phone"), String.format("%06d", random.nextInt(1000000)));
            }
            return null;
        });
        server.handle("login/messageLogin", params -> {
            synchronized (this) {
                if (!params.getString("code").equals(smsCodes.remove(params.getString("phone")))) {
                    throw new StubServer.Refused("短信验证码错误");
                }
            }
            return login("admin");
        });
        server.handle("login/loginCode", params -> {
            JSONObject code = new JSONObject();
            code.put("codeNum", UUID.randomUUID().toString());
            code.put("url", "http://localhost/scan-login?code=" + code.getString("codeNum"));
            code.put("expireIn", 60);
            synchronized (this) {
                qrCodes.put(code.getString("codeNum"), new JSONObject());
            }
            return code;
        });
        server.handle("login/checkLogin", params -> {
            JSONObject result;
            synchronized (this) {
                JSONObject code = qrCodes.get(params.getString("codeNum"));
                if (code == null) {
                    throw new StubServer.Refused("二维码已失效");
                } else if (code.containsKey("account")) {
                    qrCodes.remove(params.getString("codeNum"));
                    result = login(code.getString("account"));
                    result.put("status", 2);
                } else {
                    result = new JSONObject();
                    result.put("status", code.containsKey("scanned") ? 1 : 0);
                }
            }
            return result;
        });
        server.handle("login/ip", params -> {
            JSONObject ip = new JSONObject();
            ip.put("ip", InetAddress.getLoopbackAddress().getHostAddress());
            return ip;
        });
        server.handle("app/newestVersion", params -> {
            JSONObject version = new JSONObject();
            version.put("versionCode", 2);
            version.put("versionName", "1.1");
            version.put("url", "http://localhost/cashier-1.1.apk");
            return version;
        });
    }

    private JSONObject login(String account) {
        JSONObject login = new JSONObject();
        login.put("token", UUID.randomUUID().toString());
        login.put("account", account);
        login.put("shopId", 100001);
        login.put("shopName", "演示门店");
        login.put("permissions", "admin".equals(account) ? PERMISSIONS : PERMISSIONS.subList(1, PERMISSIONS.size()));
        return login;
    }

    private JSONObject randomCode() {
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 100, 40);
        graphics.setColor(Color.BLUE);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            int digit = random.nextInt(10);
            code.append(digit);
            for (int s = 0; s < 7; s++) {
                if ((DIGITS[digit] >> s & 1) == 1) {
                    graphics.fillRect(10 + i * 22 + SEGMENTS[s][0], 8 + SEGMENTS[s][1], SEGMENTS[s][2], SEGMENTS[s][3]);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        JSONObject result = new JSONObject();
        result.put("token", UUID.randomUUID().toString());
        result.put("base64Image", "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()));
        synchronized (this) {
            captchas.put(result.getString("token"), code.toString());
            lastCaptcha = code.toString();
        }
        return result;
    }

    /** The code of the captcha picture sent last (what the user reads off it). */
    public synchronized String captcha() {
        return lastCaptcha;
    }

    /** The SMS code sent to that phone (what the user reads off the phone). */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The phone app has scanned the login QR code. */
    public synchronized void scan(String codeNum) {
        qrCodes.get(codeNum).put("scanned", true);
    }

    /** The phone app's user, logged in as account, confirms the login. */
    public synchronized void confirm(String codeNum, String account) {
        qrCodes.get(codeNum).put("account", account);
    }
}
