/*
 * Robolectric tests that drive the login screen as a user would, against the stub server. Some
 * tests switch on server login features and then relaunch. The tests cover password, SMS-code and
 * QR-scan login, shops and accounts saved in preferences, and the password eye, agreement, Wi-Fi
 * and settings links. They also cover input checks, QR expiry, the update offer of a release build
 * and the retry dialog shown when no server answers. Captcha and SMS codes are read from the
 * server, and the QR code is decoded from the shown bitmap with ZXing.
 */
package io.ixdenor.pos.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import info.mixun.anframe.utils.MXUtilsPreferences;

import io.ixdenor.pos.cashier.app.CashierPool;
import io.ixdenor.pos.cashier.app.IxdenorConfig;
import io.ixdenor.pos.cashier.fragment.MainFragment;
import io.ixdenor.pos.cashier.fragment.login.LoginFragment;
import io.ixdenor.pos.cashier.fragment.mine.AgreementFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class LoginJobTest extends JobTestBase {

    /**
     * Eleven digits; job3 first types it without its last digit to trigger the phone-format
     * refusal.
     */
    private static final String PHONE = "13800138000";

    /** The app started again, as a new process: only the preferences are left. */
    private void relaunch() {
        // The old activity is destroyed first so only one MainActivity is live. The static shop
        // and account lists are cleared, but the preferences stay, which job5 relies on.
        controller.pause().stop().destroy();
        CashierPool.loginShopList = null;
        CashierPool.loginAccountList = null;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
    }

    private void fill(String merchantId, String account, String password) {
        type(R.id.edtMerchantId, merchantId);
        type(R.id.edtAccount, account);
        type(R.id.edtPassword, password);
    }

    /** Taps a tab of the login ways (a radio button has no click listener of its own). */
    private void tab(int id) {
        // performClick returns false when no OnClickListener ran, and JobTestBase.click would fail
        // on that, so the tap is made here and then settled.
        view(id).performClick();
        settle();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Reads the login QR code on the screen as the phone app would: its code number. */
    private String scanQr() throws Exception {
        // The drawable must be a BitmapDrawable. Its pixels are copied with a stride of one row
        // width into an ARGB array, the format RGBLuminanceSource takes.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) view(R.id.imgLoginQr)).getDrawable()).getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // HybridBinarizer turns the luminance into black and white for QRCodeReader. A failed
        // decode throws, failing the test.
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)))).getText();
        // The QR text is a URL; only its code query parameter is kept, which the server's scan and
        // confirm calls take.
        return Uri.parse(url).getQueryParameter("code");
    }

    @Test
    public void job1PasswordLoginKeepsTheLoginAndSavesShopAndAccount() {
        loginAs("admin");
        // A login leaves a token and the permission list in CashierPool and writes both saved
        // lists to preferences. The shop list is matched here by shop name, and the account list
        // by login name.
        assertNotNull(CashierPool.get("token", null));
        assertTrue(((List<?>) CashierPool.get("permissions", null)).contains("delete_device"));
        assertTrue(MXUtilsPreferences.getString("SHOP_LIST").contains("演示门店"));
        assertTrue(MXUtilsPreferences.getString("ACCOUNT_LIST").contains("admin"));
    }

    @Test
    public void job2PictureCaptchaIsCheckedFirstAndRenewedAfterAFailure() {
        // Set before relaunch, so the starting login screen sees the server's captcha setting and
        // shows the picture.
        server.login.pictureVerification = true;
        relaunch();
        ImageView image = view(R.id.imgVerification);
        assertEquals(View.VISIBLE, image.getVisibility());
        // The picture loads on a request thread, so up to 100 steps of 50 ms (5 seconds on the
        // app's clock) are allowed before it is checked.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            advance(50);
        }
        // the server's picture (wide), not the square error image
        assertTrue(image.getDrawable().getIntrinsicWidth() > image.getDrawable().getIntrinsicHeight());

        // 654321 is a wrong password; it lets the test see the code field cleared after a failed
        // login.
        fill("100001", "admin", "654321");
        click(R.id.btnLogin);
        assertEquals("请输入验证码", toast());
        type(R.id.edtVerifyCode, "abcd");
        // Each retry waits a second on the app's clock before tapping again.
        advance(1000);
        click(R.id.btnLogin);
        assertEquals("验证码错误", toast());
        assertEquals("", text(R.id.edtVerifyCode));
        // The right code with the wrong password gets past the captcha to the password check, and
        // the code field is cleared again.
        type(R.id.edtVerifyCode, server.login.captcha());
        advance(1000);
        click(R.id.btnLogin);
        assertEquals("用户名或密码错误", toast());
        assertEquals("", text(R.id.edtVerifyCode));
        // the code of the renewed picture lets the right password in
        type(R.id.edtPassword, "123456");
        type(R.id.edtVerifyCode, server.login.captcha());
        advance(1000);
        click(R.id.btnLogin);
        assertTrue(shown() instanceof MainFragment);
    }

    @Test
    public void job3SmsLoginWithItsCountdown() {
        // With SMS login on, relaunch hides the scan tab.
        server.login.mobileLoginAuth = true;
        relaunch();
        assertEquals(View.GONE, view(R.id.rbScanLogin).getVisibility());
        tab(R.id.rbMessageLogin);
        // Ten digits, refused with the phone-format toast.
        type(R.id.edtPhone, "1380013800");
        click(R.id.tvGetVerification);
        assertEquals("请正确的输入手机号码", toast());

        type(R.id.edtPhone, PHONE);
        advance(1000);
        click(R.id.tvGetVerification);
        assertEquals("验证码已发送", toast());
        // The countdown starts at 60 and drops by one each second; the seconds sit on the first
        // line and the retry hint on the second.
        assertEquals("60秒后\n重新获取", text(R.id.tvGetVerification));
        advance(1000);
        assertEquals("59秒后\n重新获取", text(R.id.tvGetVerification));
        type(R.id.edtVerification, server.login.smsCode(PHONE));
        // After the full minute, the button shows its normal label again and the typed code has
        // been cleared, so a fresh code must be requested.
        advance(60000);
        assertEquals(activity.getString(R.string.get_sms_cod), text(R.id.tvGetVerification));
        assertEquals("", text(R.id.edtVerification));

        // The server's code is read again after the second request, and that code logs in.
        click(R.id.tvGetVerification);
        type(R.id.edtVerification, server.login.smsCode(PHONE));
        click(R.id.btnLogin);
        assertTrue(shown() instanceof MainFragment);
    }

    @Test
    public void job4ScanLogin() throws Exception {
        // Without the SMS switch the scan tab is shown, unlike in job3.
        tab(R.id.rbScanLogin);
        String code = scanQr();
        // Once the server marks the code as scanned, within a second on the app's clock the screen
        // shows the scanned status and the hint to finish on the phone.
        server.login.scan(code);
        advance(1000);
        assertEquals(activity.getString(R.string.scan_success), text(R.id.tvQrStatus));
        assertEquals(activity.getString(R.string.back_to_scan_login), text(R.id.tvScanTips));
        // Confirming as admin completes the login, and the saved shop list then holds shop number
        // 100001.
        server.login.confirm(code, "admin");
        advance(1000);
        assertTrue(shown() instanceof MainFragment);
        assertTrue(MXUtilsPreferences.getString("SHOP_LIST").contains("100001"));
    }

    @Test
    public void job5SavedShopsAndAccounts() {
        // After a first login and a relaunch, the merchant field shows the saved shop's name and
        // is locked.
        loginAs("admin");
        relaunch();
        EditText merchant = view(R.id.edtMerchantId);
        assertEquals("演示门店", merchant.getText().toString());
        assertFalse(merchant.isEnabled());
        Spinner accounts = view(R.id.spAccount);
        // After the only saved shop is deleted the adapter still has one entry, so saved entries
        // start at position 1; position 1 here is admin.
        accounts.setSelection(1);
        advance(100);
        assertEquals("admin", text(R.id.edtAccount));
        type(R.id.edtPassword, "123456");
        click(R.id.btnLogin);
        assertTrue(shown() instanceof MainFragment);

        // Back from the main screen returns to the login screen, where the account spinner is
        // looked up again.
        activity.onBackPressed();
        settle();
        assertTrue(shown() instanceof LoginFragment);
        accounts = view(R.id.spAccount);
        // The delete link inside the adapter's row view for position 1 is clicked directly,
        // removing admin from the saved accounts.
        click(accounts.getAdapter().getView(1, null, accounts).findViewById(R.id.tvDelete));
        assertFalse(MXUtilsPreferences.getString("ACCOUNT_LIST").contains("admin"));
        Spinner shops = view(R.id.spShop);
        click(shops.getAdapter().getView(1, null, shops).findViewById(R.id.tvDelete));
        // Deleting the only saved shop leaves one entry and unlocks and empties the merchant field
        // held from before.
        advance(100);
        assertFalse(MXUtilsPreferences.getString("SHOP_LIST").contains("100001"));
        assertEquals(1, shops.getAdapter().getCount());
        assertTrue(merchant.isEnabled());
        assertEquals("", merchant.getText().toString());
    }

    @Test
    public void job6PasswordEyeAgreementWifiAndSettings() {
        // The eye switches the field to visible-password input and its glyph text from eye-off to
        // eye-on, and a second tap switches it back.
        type(R.id.edtPassword, "123456");
        click(R.id.icShowPW);
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, ((EditText) view(R.id.edtPassword)).getInputType());
        assertEquals(activity.getString(R.string.ic_eye_on), text(R.id.icShowPW));
        advance(300);
        click(R.id.icShowPW);
        assertEquals(activity.getString(R.string.ic_eye_off), text(R.id.icShowPW));

        click(R.id.tvAgreement);
        assertTrue(shown() instanceof AgreementFragment);
        assertEquals(activity.getString(R.string.agreement_text), text(R.id.tvAgreementText));
        click(R.id.ibvBack);
        assertTrue(shown() instanceof LoginFragment);

        // Wi-Fi settings open on a click, system settings only on a long click of the settings
        // icon.
        click(R.id.itvWifi);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // No settle follows this direct long click; the started intent is read at once.
        view(R.id.itvSetting).performLongClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void passwordLoginIsRefusedWithoutItsFieldsOrWithAWrongPassword() {
        // The checks run in order: account, password, merchant number, merchant number format.
        // Each refusal is shown in a toast, and last comes the server's wrong-password answer.
        click(R.id.btnLogin);
        assertEquals("用户名不能为空", toast());
        type(R.id.edtAccount, "admin");
        advance(1000);
        click(R.id.btnLogin);
        assertEquals("密码不能为空", toast());
        type(R.id.edtPassword, "654321");
        advance(1000);
        click(R.id.btnLogin);
        assertEquals("商家编号不能为空", toast());
        // Five digits are refused as a bad merchant number; 100001 reaches the server.
        type(R.id.edtMerchantId, "10000");
        advance(1000);
        click(R.id.btnLogin);
        assertEquals("请输入正确的商家编号", toast());
        type(R.id.edtMerchantId, "100001");
        advance(1000);
        click(R.id.btnLogin);
        assertEquals("用户名或密码错误", toast());
        assertTrue(shown() instanceof LoginFragment);
    }

    @Test
    public void qrCodeExpiresAfterItsPollsAndATapAsksANewOne() throws Exception {
        tab(R.id.rbScanLogin);
        String first = scanQr();
        // 61 seconds on the app's clock leave the code expired, and the status line then offers a
        // new code on tap.
        advance(61000);
        assertEquals(activity.getString(R.string.qr_code_expire), text(R.id.tvQrStatus));
        click(R.id.tvQrStatus);
        assertEquals(View.GONE, view(R.id.tvQrStatus).getVisibility());
        // The new QR code decodes to a different code.
        assertNotEquals(first, scanQr());
    }

    @Test
    public void releaseBuildOffersANewerVersion() {
        // isRelease is static and shared by the whole run, so finally resets it even if relaunch
        // throws. The update offer appears during relaunch, so the flag is not needed afterwards.
        IxdenorConfig.isRelease = true;
        try {
            relaunch();
        } finally {
            IxdenorConfig.isRelease = false;
        }
        // The update dialog names version 1.1, and Yes opens the .apk link with ACTION_VIEW.
        assertTrue(text(R.id.tvContent).contains("1.1"));
        click(R.id.btnYes);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().endsWith(".apk"));
    }

    @Test
    public void noAnswerAsksToRetryAndConfirmSendsTheRequestAgain() throws Exception {
        // serverGone points the app at a port just freed, so the login gets no answer and the
        // retry dialog appears.
        serverGone();
        fill("100001", "admin", "123456");
        click(R.id.btnLogin);
        assertEquals("网络连接失败，是否重试？", text(R.id.tvContent));
        // The server is pointed back before Yes so that the resent request is answered.
        serverBack();
        click(R.id.btnYes);
        assertTrue(shown() instanceof MainFragment);
    }

    @Test
    public void aCaptchaPictureThatFailedToLoadIsAskedForAgainAtLogin() throws Exception {
        // Launched with no server, the first request asks to retry. Yes is then pressed with the
        // server back, without settling.
        server.login.pictureVerification = true;
        serverGone();
        relaunch();
        serverBack();
        view(R.id.btnYes).performClick();
        // the login ways arrive; then the picture's request finds no server, and the user gives it up
        settle(false);
        // The picture's request now finds no server, and its retry dialog is turned down with No.
        serverGone();
        settle();
        click(R.id.btnNo);
        serverBack();
        // The code field is shown even though no picture loaded.
        assertEquals(View.VISIBLE, view(R.id.edtVerifyCode).getVisibility());

        fill("100001", "admin", "123456");
        // 1234 is refused, keeping the login screen; the server's current captcha then logs in.
        type(R.id.edtVerifyCode, "1234");
        click(R.id.btnLogin);
        assertTrue(shown() instanceof LoginFragment);
        type(R.id.edtVerifyCode, server.login.captcha());
        advance(1000);
        click(R.id.btnLogin);
        assertTrue(shown() instanceof MainFragment);
    }
}
