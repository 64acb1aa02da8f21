/*
 * Drives the cashier login screen, which offers account-and-password login (with an optional
 * picture captcha), SMS-code login and QR-code scan login, each in its own panel chosen by
 * rgLoginType. Clicks and spinner picks feed input checks that end in HttpAction requests. Results
 * come back as integer messages, and the @MXBindHandler methods turn them into view changes or
 * fragment switches. Saved shops and accounts are shared through CashierPool lists and stored in
 * preferences as JSON under SHOP_LIST and ACCOUNT_LIST. Two named schedules run here:
 * check_login_status polls the QR code and count_down drives the SMS resend timer, and each is
 * cancelled by its name.
 */
package io.ixdenor.pos.cashier.fragment.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.bugly.crashreport.CrashReport;
import com.weifrom.aspectj.annotation.MXRunOnSchedule;
import com.weifrom.aspectj.core.MXSchedule;
import com.weifrom.frame.core.MXObjectParsorImpl;
import com.weifrom.frame.thread.MXThreadManager;

import info.mixun.anframe.app.MXBaseFragment;
import info.mixun.anframe.aspectj.MXRunOnUI;
import info.mixun.anframe.inject.MXBindClick;
import info.mixun.anframe.inject.MXBindHandler;
import info.mixun.anframe.inject.MXBindView;
import info.mixun.anframe.inject.MXInjectData;
import info.mixun.anframe.inject.MXInjectLayout;
import info.mixun.anframe.inject.MXPermission;
import info.mixun.anframe.manager.MXActivityManagers;
import info.mixun.anframe.utils.MXUtilsDevice;
import info.mixun.anframe.utils.MXUtilsPreferences;

import io.ixdenor.pos.cashier.R;
import io.ixdenor.pos.cashier.adapter.LoginAccountAdapter;
import io.ixdenor.pos.cashier.adapter.LoginShopAdapter;
import io.ixdenor.pos.cashier.app.CashierPool;
import io.ixdenor.pos.cashier.app.GlideApp;
import io.ixdenor.pos.cashier.app.MXUtils;
import io.ixdenor.pos.cashier.app.IxdenorConfig;
import io.ixdenor.pos.cashier.app.OemHelper;
import io.ixdenor.pos.cashier.app.printer.PhoneModelUtil;
import io.ixdenor.pos.cashier.app.utils.ToastUtil;
import io.ixdenor.pos.cashier.data.LoginData;
import io.ixdenor.pos.cashier.dialog.YesOrNoDialog;
import io.ixdenor.pos.cashier.fragment.MainFragment;
import io.ixdenor.pos.cashier.fragment.facepos.AdvertisementFragment;
import io.ixdenor.pos.cashier.fragment.merchant.CheckAccountFragment;
import io.ixdenor.pos.cashier.fragment.mine.AgreementFragment;
import io.ixdenor.pos.cashier.http.HttpAction;
import io.ixdenor.pos.cashier.model.LoginShopInfo;
import io.ixdenor.pos.cashier.model.VerificationData;
import io.ixdenor.pos.cashier.update.UpdateManager;
import io.ixdenor.pos.cashier.view.IconTextView;
import io.ixdenor.pos.cashier.view.MXRadioTabButton;
import io.ixdenor.pos.cashier.view.MxSpinner;

/**
 * Its LoginData model supplies the remembered username and password, which are used to refill the
 * fields, for auto login and in the account login request.
 */
@MXInjectLayout(R.layout.fragment_login)
@MXInjectData(LoginData.class)
public class LoginFragment extends MXBaseFragment<LoginData> {

    public final static int INIT_EXPERIENCE_SUCCESS = 0x01;
    public final static int KEY_LOGIN = 0x02;
    public final static int LOGIN_SUCCESS = 0x03;
    public final static int MERCHANT_LOGIN_SUCCESS =0x04;
    public final static int FACE_LOGIN_SUCCESS =0x05;
    public final static int FACE_LOGIN_FAIL =0x06;
    public final static int GET_LOGIN_CODE_SUCCESS = 0x07;
    public final static int GET_LOGIN_CODE_FAIL = 8;
    public final static int AFTER_SCAN_SUCCESS = 9;
    public final static int CHECK_STATUS = 10;
    /**
     * Kept private; within this class it is posted by gettingSmsCode and handled by freshCount.
     */
    private final static int FRESH_COUNT = 11;
    public final static int INIT_VERIFICATION_CODE_SUCCESS = 12;
    public final static int INIT_VERIFICATION_CODE_FAIL = 13;
    public final static int VERIFY_CODE_SUCCESS = 14;
    public final static int LOGIN_FAIL = 15;


    @MXBindView(R.id.rgLoginType)
    private RadioGroup rgLoginType;
    @MXBindView(R.id.lineRg)
    private View lineRg;
    @MXBindView(R.id.rbMessageLogin)
    private MXRadioTabButton rbMessageLogin;
    @MXBindView(R.id.rbScanLogin)
    private MXRadioTabButton rbScanLogin;
    @MXBindView(R.id.clAccountLogin)
    private ConstraintLayout clAccountLogin;
    @MXBindView(R.id.clMessageLogin)
    private ConstraintLayout clMessageLogin;
    @MXBindView(R.id.clScanLogin)
    private ConstraintLayout clScanLogin;
    @MXBindView(R.id.spAccount)
    private MxSpinner spAccount;
    @MXBindView(R.id.spShop)
    private MxSpinner spShop;
    @MXBindView(R.id.itvSetting)
    private IconTextView itvSetting;
    @MXBindView(R.id.chbRemember)
    private CheckBox chbRemember;
    @MXBindView(R.id.edtPassword)
    private EditText edtPassword;
    @MXBindView(R.id.edtAccount)
    private EditText edtAccount;
    @MXBindView(R.id.edtMerchantId)
    private EditText edtMerchantId;
    @MXBindView(R.id.lbMerchant)
    private TextView lbMerchant;

    @MXBindView(R.id.edtPhone)
    private EditText edtPhone;
    @MXBindView(R.id.edtVerification)
    private EditText edtVerification;

    @MXBindView(R.id.viewVerification)
    private View viewVerification;
    @MXBindView(R.id.lbVerification)
    private TextView lbVerification;
    @MXBindView(R.id.edtVerifyCode)
    private EditText edtVerifyCode;
    @MXBindView(R.id.imgVerification)
    private ImageView imgVerification;

    @MXBindView(R.id.chbAutoLogin)
    private CheckBox chbAutoLogin;

    @MXBindView(R.id.tvGetVerification)
    private TextView tvGetVerification;

    @MXBindView(R.id.icShowPW)
    private IconTextView icShowPW;
    @MXBindView(R.id.btnLogin)
    private Button btnLogin;
    @MXBindView(R.id.imgLoginQr)
    private ImageView imgLoginQr;
    @MXBindView(R.id.tvQrStatus)
    private TextView tvQrStatus;
    @MXBindView(R.id.tvScanTips)
    private TextView tvScanTips;


    /**
     * loginShopInfo is the shop picked in spShop, or null when the merchant id is typed by hand.
     * When it is set, login sends its shop id instead of the edtMerchantId text.
     */
    private LoginShopAdapter loginShopAdapter;
    private LoginAccountAdapter loginAccountAdapter;
    private LoginShopInfo loginShopInfo;
    /**
     * Set in onShow so that the first spAccount selection event after a new adapter is skipped
     * instead of clearing the typed account.
     */
    private boolean isAfterSpinnerInit;

    /**
     * codeNum and expireIn come from the latest QR code result, and checkCount counts the polls
     * made against expireIn.
     */
    private String codeNum;

    private int expireIn;
    private int checkCount;

    /**
     * Seconds left before another SMS code may be requested; 0 means a new request is allowed.
     */
    private int countDown;


    /**
     * The last captcha from the server. It also carries the name, password and shop id from
     * checkVerificationCode to verifyCodeSuccess.
     */
    private VerificationData curVerificationData;



    /**
     * The QR image shown in imgLoginQr, kept so it can be recycled when a new code arrives.
     */
    private Bitmap qrBitmap;
    /**
     * Lets auto login run only on the first onShow after the view is created.
     */
    private boolean isFirstShow;
    /**
     * Counts successful logins during this fragment's life; message 3 is sent only for the first
     * one.
     */
    private int loginSuccessTimes = 0;
    /**
     * Tags Bugly crash reports with a fixed user scene number as soon as the fragment is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReport.setUserSceneTag(getActivity(), 76333);
    }

    /**
     * When the fragment comes back into view, the password is masked again. Both fields are
     * refilled from LoginData if Remember is checked and are emptied otherwise.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            if (chbRemember.isChecked()) {
                edtAccount.setText(getData().getUsername());
                edtPassword.setText(getData().getPassword());
            } else {
                clearAccount();
            }
        }
    }

    /**
     * Sets up listeners once per view. The auto-login box writes sp_auto_login, and a long press
     * on the settings icon opens the system settings and returns false, so the press is reported
     * as not consumed. The two spinners and the tab group also get their handlers. A
     * checkLoginCode request is sent and, in release builds only, a background update check
     * starts.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HttpAction.checkLoginCode(true);

        // Set here so that the next onShow counts as the first for auto login.
        isFirstShow = true;
        chbAutoLogin.setOnCheckedChangeListener((compoundButton, isChecked) -> MXUtilsPreferences.saveBoolean("sp_auto_login", isChecked));
        itvSetting.setOnLongClickListener(view1 -> {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
            return false;
        });

        spShop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 stands for typing a merchant id by hand. Picking it drops the chosen
                // shop, unlocks edtMerchantId and empties the account fields.
                if (position == 0) {
                    loginShopInfo = null;
                    lbMerchant.setText(R.string.merchant_id_);
                    edtMerchantId.setEnabled(true);
                    edtMerchantId.getText().clear();
                    clearAccount();
                } else {
                    lbMerchant.setText(R.string.merchant_name_);
                    edtMerchantId.setEnabled(false);
                    // The account fields are kept only when the same shop is picked again; a first
                    // pick or a different shop clears them. For example, with the shop at index 2
                    // chosen, picking 2 again keeps the text and picking 3 clears it.
                    if (loginShopInfo == null) {
                        clearAccount();
                    } else if (CashierPool.loginShopList.indexOf(loginShopInfo) != position) {
                        clearAccount();
                    }
                    // The chosen shop's name is shown in the id field, which stays disabled so it
                    // cannot be edited.
                    loginShopInfo = CashierPool.loginShopList.get(position);
                    edtMerchantId.setText(loginShopInfo.getShopName());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                loginShopInfo = null;
                lbMerchant.setText(R.string.merchant_id_);
                edtMerchantId.setEnabled(true);
                edtMerchantId.getText().clear();

            }
        });

        spAccount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The first event after onShow is swallowed once, so the account already in
                // edtAccount survives. Later picks are handled normally.
                if (isAfterSpinnerInit) {
                    isAfterSpinnerInit = false;
                } else if (position == 0) {
                    clearAccount();
                } else {
                    edtAccount.setText(CashierPool.loginAccountList.get(position));
                    edtPassword.getText().clear();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                clearAccount();
            }
        });

        // Tab changes swap panels. The input tab also stops QR polling, and the scan tab asks for
        // a fresh login code.
        rgLoginType.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            switch (checkedId) {
                case R.id.rbInputLogin:
                    clAccountLogin.setVisibility(View.VISIBLE);
                    clMessageLogin.setVisibility(View.GONE);
                    clScanLogin.setVisibility(View.GONE);
                    btnLogin.setVisibility(View.VISIBLE);
                    MXThreadManager.cancelScheduledTask("check_login_status");

                    break;
                case R.id.rbMessageLogin:
                    clAccountLogin.setVisibility(View.INVISIBLE);
                    clMessageLogin.setVisibility(View.VISIBLE);
                    clScanLogin.setVisibility(View.GONE);
                    btnLogin.setVisibility(View.VISIBLE);
                    break;
                case R.id.rbScanLogin:
                    clAccountLogin.setVisibility(View.INVISIBLE);
                    clMessageLogin.setVisibility(View.GONE);
                    clScanLogin.setVisibility(View.VISIBLE);
                    // The scan panel has no button step; it is driven by the QR code and the
                    // check_login_status polling.
                    btnLogin.setVisibility(View.INVISIBLE);
                    HttpAction.getLoginCode(false);
                    break;
            }
        });

        // Update checks run only in release builds.
        if (IxdenorConfig.isRelease) {
            UpdateManager.init(getActivity()).checkInBackground(false);
        }
    }

    /**
     * Rebuilds the screen state each time the fragment is shown. It restores the shop and account
     * lists, preselects the shop marked as logged in and sets the eye icon to match the password
     * field. It also resets the panel for the current tab and, on face devices, may log in
     * automatically.
     */
    @Override
    protected void onShow() {
        super.onShow();
        // Both values are reset before the lists are read. A shop is preselected only if one is
        // marked isLogin, and the next spAccount event is skipped.
        loginShopInfo = null;
        isAfterSpinnerInit = true;
        if (CashierPool.loginShopList != null) {
            for (LoginShopInfo shopInfo : CashierPool.loginShopList) {
                if (shopInfo.isLogin()) {
                    loginShopInfo = shopInfo;
                    break;
                }
            }
        } else {
            // When the pool has no list yet, it is parsed from the SHOP_LIST preference unless
            // that string is empty. In both branches the first isLogin shop wins.
            if (!MXUtilsPreferences.getString("SHOP_LIST").isEmpty()) {
                CashierPool.loginShopList = JSONObject.parseArray(MXUtilsPreferences.getString("SHOP_LIST"), LoginShopInfo.class);
                for (LoginShopInfo shopInfo : CashierPool.loginShopList) {
                    if (shopInfo.isLogin()) {
                        loginShopInfo = shopInfo;
                        break;
                    }
                }
            }
        }

        // Without a logged-in shop, the shop spinner gets no new adapter here and the merchant id
        // stays editable.
        if (loginShopInfo == null) {
            lbMerchant.setText(R.string.merchant_id_);
            edtMerchantId.setEnabled(true);
        } else {
            lbMerchant.setText(R.string.merchant_name_);
            edtMerchantId.setEnabled(false);
            edtMerchantId.setText(loginShopInfo.getShopName());

            // Delete callback. The index of the current shop is read before removal, because
            // removal shifts later positions. The shortened list is written back to SHOP_LIST.
            loginShopAdapter = new LoginShopAdapter(getActivity(), position -> {
                int index = 0;
                if (loginShopInfo != null) {
                    index = CashierPool.loginShopList.indexOf(loginShopInfo);
                }
                CashierPool.loginShopList.remove(position);
                loginShopAdapter.notifyDataSetChanged();
                MXUtilsPreferences.saveString("SHOP_LIST", JSONObject.toJSONString(CashierPool.loginShopList));

                // If the removed row was the selection, the spinner falls back to 0. Otherwise the
                // same shop is reselected at its new index; for example, with 3 selected and row 1
                // removed, it reselects 2. A selection at 0, or not found (-1), needs no reselect.
                if (index > 0) {
                    if (index == position) {
                        spShop.setSelection(0);
                    } else {
                        spShop.setSelection(CashierPool.loginShopList.indexOf(loginShopInfo));
                    }
                }
            });
            loginShopAdapter.setDataList(CashierPool.loginShopList);
            spShop.setAdapter(loginShopAdapter);
            spShop.setSelection(CashierPool.loginShopList.indexOf(loginShopInfo));
        }

        // The account list is loaded from ACCOUNT_LIST only while the pool list is still null and
        // the preference is not empty.
        if (CashierPool.loginAccountList == null && !MXUtilsPreferences.getString("ACCOUNT_LIST").isEmpty()) {
            CashierPool.loginAccountList = JSONObject.parseArray(MXUtilsPreferences.getString("ACCOUNT_LIST"), String.class);

        }

        if (CashierPool.loginAccountList != null) {
            // Deleting a stored account saves the shortened list to ACCOUNT_LIST. The fields are
            // cleared if the deleted name is the one currently typed.
            loginAccountAdapter = new LoginAccountAdapter(getActivity(), position -> {
                String user = CashierPool.loginAccountList.get(position);
                CashierPool.loginAccountList.remove(position);
                loginAccountAdapter.notifyDataSetChanged();
                MXUtilsPreferences.saveString("ACCOUNT_LIST", JSONObject.toJSONString(CashierPool.loginAccountList));

                if (edtAccount.getText().toString().equals(user)) {
                    clearAccount();
                }
            });
            loginAccountAdapter.setDataList(CashierPool.loginAccountList);
            spAccount.setAdapter(loginAccountAdapter);
        }
        // The eye icon follows the field's current input type, which icShowPwd toggles.
        if (edtPassword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            icShowPW.setText(getString(R.string.ic_eye_on));
        } else {
            icShowPW.setText(getString(R.string.ic_eye_off));
        }
        // Each tab's panel is set again. The input tab refreshes a visible captcha, the message
        // tab empties the old SMS code, and the scan tab stops any earlier polling before asking
        // for a new QR code.
        switch (rgLoginType.getCheckedRadioButtonId()) {
            case R.id.rbInputLogin:
                clAccountLogin.setVisibility(View.VISIBLE);
                clMessageLogin.setVisibility(View.GONE);
                clScanLogin.setVisibility(View.GONE);
                btnLogin.setVisibility(View.VISIBLE);
                if (edtVerifyCode.getVisibility() == View.VISIBLE) {
                    edtVerifyCode.getText().clear();
                    HttpAction.getRandomCode();
                }
                break;
            case R.id.rbMessageLogin:
                btnLogin.setVisibility(View.VISIBLE);
                clAccountLogin.setVisibility(View.INVISIBLE);
                clMessageLogin.setVisibility(View.VISIBLE);
                clScanLogin.setVisibility(View.GONE);
                edtVerification.getText().clear();
                break;
            case R.id.rbScanLogin:
                clAccountLogin.setVisibility(View.INVISIBLE);
                clMessageLogin.setVisibility(View.GONE);
                clScanLogin.setVisibility(View.VISIBLE);
                btnLogin.setVisibility(View.INVISIBLE);
                MXThreadManager.cancelScheduledTask("check_login_status");
                edtVerifyCode.getText().clear();
                HttpAction.getLoginCode(false);
                break;
        }

        HttpAction.getIp();
        // On face devices, the context gets message 19 with filter 3, and the auto-login box is
        // shown and restored from sp_auto_login.
        if (PhoneModelUtil.isFaceDevice()) {
            Bundle data = new Bundle();
            data.putInt("filter", 3);
            MXActivityManagers.getCurrentManager().sendContextMessage(19, data);


            chbAutoLogin.setVisibility(View.VISIBLE);
            chbAutoLogin.setChecked(MXUtilsPreferences.getBooleanFalse("sp_auto_login"));
            // Auto login needs all of these: the first show since the view was created,
            // sp_auto_login set, and a non-empty stored username and password.
            if (isFirstShow && MXUtilsPreferences.getBooleanFalse("sp_auto_login") && getData().getUsername() != null && !getData().getUsername().isEmpty() && getData().getPassword() != null && !getData().getPassword().isEmpty()) {
                login();
            }
            // Cleared after the check, so later shows of this view skip auto login.
            isFirstShow = false;
        } else {
            chbAutoLogin.setVisibility(View.GONE);
        }
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The interval allows one click per 1000 ms. Account login checks the account, then the
     * password, then the merchant id when no shop is picked, and shows a toast for the first
     * failure. A typed merchant id must be at least 6 characters, so 12345 is rejected and 123456
     * passes. SMS login needs a phone number that MXUtils.isMobileNum accepts, plus a code.
     */
    @MXBindClick(value = R.id.btnLogin, interval = 1000)
    public void login() {
        switch (rgLoginType.getCheckedRadioButtonId()) {
            case R.id.rbInputLogin:
                if (edtAccount.getText().length() == 0) {
                    ToastUtil.showToast("用户名不能为空");
                    return;
                } else if (edtPassword.getText().length() == 0) {
                    ToastUtil.showToast("密码不能为空");
                    return;
                }
                if (loginShopInfo == null) {
                    if (edtMerchantId.length() == 0) {
                        ToastUtil.showToast("商家编号不能为空");
                        return;
                    } else if (edtMerchantId.length() < 6) {
                        ToastUtil.showToast("请输入正确的商家编号");
                        return;
                    }
                    // The credentials sent come from LoginData, not directly from the text fields.
                    checkVerificationCode(getData().getUsername(), getData().getPassword(), edtMerchantId.getText().toString(), OemHelper.getAppId(getResources()));
                } else {
                    // A stored shop sends its numeric shop id as a string.
                    checkVerificationCode(getData().getUsername(), getData().getPassword(), loginShopInfo.getShopId() + "", OemHelper.getAppId(getResources()));
                }
                break;
            case R.id.rbMessageLogin:
                if (edtPhone.getText().length() == 0) {
                    ToastUtil.showToast("请输入手机号码");
                    return;
                } else if (!MXUtils.isMobileNum(edtPhone.getText().toString())) {
                    ToastUtil.showToast("请正确的输入手机号码");
                    return;
                } else if (edtVerification.getText().length() == 0) {
                    ToastUtil.showToast("请输入验证码");
                    return;
                }
                HttpAction.messageLogin(edtPhone.getText().toString(), edtVerification.getText().toString(),
                        OemHelper.getAppId(getResources()));
                break;
        }
    }

    //存在验证码  后先校验验证码
    private void checkVerificationCode(String username, String password, String shopId, String appId) {
        // With the captcha shown, the credentials are stored on curVerificationData and only the
        // code is sent; verifyCodeSuccess then logs in with them. Without the captcha, the login
        // request is sent at once.
        if (edtVerifyCode.getVisibility() == View.VISIBLE) {
            if (edtVerifyCode.length() == 0) {
                ToastUtil.showToast("请输入验证码");
                return;
            }
            // No captcha picture has loaded yet: a new one is asked for before the code is checked.
            if (curVerificationData == null) {
                HttpAction.getRandomCode();
                return;
            }
            curVerificationData.setName(username);
            curVerificationData.setPsw(password);
            curVerificationData.setShopId(shopId);
            HttpAction.checkRandomCode(curVerificationData.getToken(), edtVerifyCode.getText().toString());
        } else {
            HttpAction.login(username, password, shopId, appId);
        }
    }

    /**
     * Runs the same checks as the login button when KEY_LOGIN arrives.
     */
    @MXBindHandler(KEY_LOGIN)
    public void keyLogin() {
        login();
    }

    /**
     * Tapping the captcha image fetches a new one.
     */
    @MXBindClick(value = R.id.imgVerification)
    public void imgVerification() {
        HttpAction.getRandomCode();
    }


    /**
     * Ignored while countDown is above 0. Once the number is valid, the SMS request is sent, focus
     * moves to the code field and the 60-second count starts.
     */
    @MXBindClick(value = R.id.tvGetVerification, interval = 1000)
    public void tvGetVerification() {
        if (countDown > 0) {
            return;
        }
        if (edtPhone.getText().length() == 0) {
            ToastUtil.showToast("请输入手机号码");
            return;
        } else if (!MXUtils.isMobileNum(edtPhone.getText().toString())) {
            ToastUtil.showToast("请正确的输入手机号码");
            return;
        }

        HttpAction.getSmsCode(edtPhone.getText().toString(), null, null);
        edtVerification.requestFocus();
        countDown = 60;
        gettingSmsCode();
    }

    /**
     * Named count_down, with a 1000 ms period. Each run only posts FRESH_COUNT, and freshCount
     * cancels the schedule by that name.
     */
    @MXRunOnSchedule(type = MXSchedule.TYPE_AT, value = "count_down", period = 1000)
    private void gettingSmsCode() {
        getManager().sendContextMessage(FRESH_COUNT);
    }

    /**
     * Tapping the status overlay hides it and asks for a new QR code; polling restarts when that
     * code arrives.
     */
    @MXBindClick(value = R.id.tvQrStatus, interval = 1000)
    public void tvQrStatus() {
        tvQrStatus.setVisibility(View.GONE);
        HttpAction.getLoginCode(false);
    }

    /**
     * Opens the shop drop-down only when its adapter exists and has items. onShow sets an adapter
     * only when a logged-in shop is found.
     */
    @MXBindClick(value = R.id.itShopList, interval = 1000)
    public void itShopList() {
        if (spShop.getAdapter() == null || spShop.getAdapter().getCount() == 0) {
            //do nothing
        } else {
            spShop.performClick();
        }
    }

    /**
     * The same guard applies to the account drop-down.
     */
    @MXBindClick(value = R.id.itAccountList, interval = 1000)
    public void itAccountList() {
        if (spAccount.getAdapter() == null || spAccount.getAdapter().getCount() == 0) {
            //do nothing
        } else {
            spAccount.performClick();
        }
    }

    /**
     * Acts only while the tip reads back_to_scan_login, as set by scanSuccess. The tip is then
     * reset, polling stops and a new QR code is requested.
     */
    @MXBindClick(value = R.id.tvScanTips, interval = 1000)
    public void tvScanTips() {
        if (tvScanTips.getText().toString().equals(getString(R.string.back_to_scan_login))) {
            tvScanTips.setVisibility(View.VISIBLE);
            tvScanTips.setText(R.string.please_use_scan);
            tvScanTips.setTextColor(getResources().getColor(R.color.color_text6));
            tvQrStatus.setVisibility(View.GONE);
            MXThreadManager.cancelScheduledTask("check_login_status");
            HttpAction.getLoginCode(false);
        }
    }

    @MXBindClick(value = R.id.tvAgreement, interval = 1000)
    public void onAgreement() {
        getManager().changeFragment(AgreementFragment.class);
    }

    /**
     * Empties both the account and the password. It is called on shop changes, account spinner
     * resets, account deletion and when Remember is unchecked.
     */
    public void clearAccount() {
        edtAccount.getText().clear();
        edtPassword.getText().clear();
    }


    /**
     * Sets the autoLogin preference and the need_show_tips flag. Message 3 is sent only on this
     * fragment's first success. Face devices then get message 20, and other devices switch to
     * MainFragment.
     */
    @MXBindHandler(LOGIN_SUCCESS)
    public void loginSuccess() {
        MXUtilsPreferences.saveBoolean("autoLogin",true);
        CashierPool.put("need_show_tips", true);
        if (loginSuccessTimes==0){
            getManager().sendMessage(3);
        }
        loginSuccessTimes++;
        if (PhoneModelUtil.isFaceDevice()) {
            getManager().sendMessage(20);
        } else {
            getManager().changeFragment(MainFragment.class);
        }
    }

    /**
     * Sends message 102, confirms with a toast and moves to AdvertisementFragment.
     */
    @MXBindHandler(FACE_LOGIN_SUCCESS)
    private void faceDeviceLoginSuccess() {
        MXActivityManagers.getCurrentManager().sendContextMessage(102);
        ToastUtil.showToast("刷脸数据同步成功");
        getManager().changeFragment(AdvertisementFragment.class);
    }

    /**
     * Also sends 102, then shows a YesOrNoDialog whose text and buttons are filled once it is
     * shown. A missing message key gives empty text. The middle button moves on to
     * AdvertisementFragment, and the left one only dismisses the dialog.
     */
    @MXBindHandler(FACE_LOGIN_FAIL)
    private void faceDeviceLoginFail(Bundle data) {
        MXActivityManagers.getCurrentManager().sendContextMessage(102);
        YesOrNoDialog dialog = showDialog(YesOrNoDialog.class);
        dialog.setOnShowListener(dialogInterface -> {
            dialog.initData(data.getString("message", ""), new YesOrNoDialog.ConfirmClick() {
                @Override
                public void onMiddleButtonClick(View view) {
                    getManager().changeFragment(AdvertisementFragment.class);
                }

                @Override
                public void onLeftButtonClick(View view) {
                    dialog.dismiss();
                }
            }, "忽略并继续使用", "重新登录");
        });
    }

    /**
     * The captcha is used up by a failed attempt, so a visible code field is cleared and a new
     * picture is requested.
     */
    @MXBindHandler(LOGIN_FAIL)
    public void loginFail() {
        if (edtVerifyCode.getVisibility() == View.VISIBLE) {
            edtVerifyCode.getText().clear();
            HttpAction.getRandomCode();
        }
    }

    @MXBindHandler(MERCHANT_LOGIN_SUCCESS)
    public void merchantLoginSuccess() {
        getManager().changeFragment(CheckAccountFragment.class);
    }

    /**
     * Shows the server's msg text on a dark overlay above the QR area.
     */
    @MXBindHandler(GET_LOGIN_CODE_FAIL)
    public void getLoginCodeFail(Bundle bundle) {
        tvQrStatus.setVisibility(View.VISIBLE);
        tvQrStatus.setBackground(getResources().getDrawable(R.drawable.pane_background_corners_black_50));
        tvQrStatus.setTextColor(getResources().getColor(R.color.white));
        tvQrStatus.setText(bundle.getString("msg"));
    }

    /**
     * Reads expireIn, codeNum and url from the JSON result and draws the url as a 160 dp square QR
     * code. If createQRImage returns null, the view is left empty, because any old image was
     * already removed.
     */
    @MXBindHandler(GET_LOGIN_CODE_SUCCESS)
    public void getLoginCodeSuccess(Bundle bundle) {
        JSONObject result = JSONObject.parseObject(bundle.getString("result"));
        expireIn = result.getInteger("expireIn");
        codeNum = result.getString("codeNum");
        int size = MXUtilsDevice.dip2px(getActivity(), 160);
        // The previous QR bitmap is taken off the view and recycled before it is replaced, so each
        // new code releases the old image's memory.
        if (qrBitmap != null) {
            imgLoginQr.setImageDrawable(null);
            qrBitmap.recycle();
        }
        qrBitmap = MXUtils.createQRImage(result.getString("url"), size, size);
        if (qrBitmap != null) {
            imgLoginQr.setImageBitmap(qrBitmap);
        }
        // Resetting checkCount gives the new code its full expireIn allowance before polling
        // starts.
        checkCount = 0;
        checkLogin();
    }

    /**
     * Schedule check_login_status, with a period of 1000 ms. Each run sends the poll number and
     * then counts it, and once checkCount passes expireIn, doExpire runs. With expireIn 3, polls 0
     * to 3 are sent; after the fourth run checkCount is 4, so doExpire runs.
     */
    @MXRunOnSchedule(type = MXSchedule.TYPE_AT, value = "check_login_status", period = 1000)
    private void checkLogin() {
        HttpAction.checkLogin(codeNum, checkCount);
        checkCount++;
        if (checkCount > expireIn) {
            doExpire();
        }
    }

    @MXRunOnUI
    private void doExpire() {
        MXThreadManager.cancelScheduledTask("check_login_status");
        tvQrStatus.setVisibility(View.VISIBLE);
        tvQrStatus.setBackground(getResources().getDrawable(R.drawable.pane_background_corners_black_50));
        tvQrStatus.setTextColor(getResources().getColor(R.color.white));
        tvQrStatus.setText(R.string.qr_code_expire);
    }

    /**
     * Shows a light scan-success overlay and turns the tip into a blue back_to_scan_login link,
     * which tvScanTips responds to.
     */
    @MXBindHandler(AFTER_SCAN_SUCCESS)
    public void scanSuccess() {
        tvQrStatus.setVisibility(View.VISIBLE);
        tvQrStatus.setBackground(getResources().getDrawable(R.drawable.pane_background_corners_white_90));
        tvQrStatus.setTextColor(getResources().getColor(R.color.color_text3));
        tvQrStatus.setText(R.string.scan_success);
        tvScanTips.setVisibility(View.VISIBLE);
        tvScanTips.setTextColor(getResources().getColor(R.color.mx_color_blue_light));
        tvScanTips.setText(R.string.back_to_scan_login);
    }

    /**
     * Applies the server's flags, and a missing key counts as false. pictureVerification shows the
     * captcha row and loads a picture. The tab group appears if state or mobileLoginAuth is true;
     * when mobileLoginAuth is true, only the SMS tab is shown.
     */
    @MXBindHandler(CHECK_STATUS)
    public void checkStatus(Bundle data) {
        boolean showCodePicture = data.getBoolean("state", false);
        boolean mobileLogin = data.getBoolean("mobileLoginAuth", false);
        boolean pictureVerification = data.getBoolean("pictureVerification", false);


        if (pictureVerification) {
            viewVerification.setVisibility(View.VISIBLE);
            lbVerification.setVisibility(View.VISIBLE);
            imgVerification.setVisibility(View.VISIBLE);
            edtVerifyCode.setVisibility(View.VISIBLE);
            HttpAction.getRandomCode();
        } else {
            viewVerification.setVisibility(View.GONE);
            lbVerification.setVisibility(View.GONE);
            imgVerification.setVisibility(View.GONE);
            edtVerifyCode.setVisibility(View.GONE);
        }
        if (showCodePicture || mobileLogin) {
            rgLoginType.setVisibility(View.VISIBLE);
            lineRg.setVisibility(View.VISIBLE);
            if (mobileLogin) {
                rbScanLogin.setVisibility(View.GONE);
                rbMessageLogin.setVisibility(View.VISIBLE);
            } else {
                rbScanLogin.setVisibility(View.VISIBLE);
                rbMessageLogin.setVisibility(View.GONE);
            }
        } else {
            rgLoginType.setVisibility(View.GONE);
            lineRg.setVisibility(View.GONE);
        }
    }

    /**
     * Each tick shows the remaining seconds and then decrements. Starting from 60, the button
     * shows 60 down to 1 over 60 ticks. The next tick, at 0, restores the label, empties the typed
     * code and cancels count_down, which lets tvGetVerification work again.
     */
    @MXBindHandler(FRESH_COUNT)
    @SuppressLint("SetTextI18n")
    public void freshCount() {
        if (countDown == 0) {
            edtVerification.getText().clear();
            tvGetVerification.setText(R.string.get_sms_cod);
            MXThreadManager.cancelScheduledTask("count_down");
        } else {
            tvGetVerification.setText(countDown + "秒后\n重新获取");
            countDown--;
        }
    }

    /**
     * Parses the captcha result and loads its base64 image with Glide, showing picture_none on
     * error.
     */
    @MXBindHandler(INIT_VERIFICATION_CODE_SUCCESS)
    @SuppressLint("SetTextI18n")
    public void initVerificationCodeSuccess(Bundle bundle) {
        curVerificationData = MXObjectParsorImpl.parseObject(bundle.getString("result"), VerificationData.class);
        GlideApp.with(getActivity()).load(curVerificationData.getBase64Image()).error(R.mipmap.picture_none).into(imgVerification);
    }


    /**
     * A failed captcha fetch changes nothing, and curVerificationData keeps its previous value.
     */
    @MXBindHandler(INIT_VERIFICATION_CODE_FAIL)
    @SuppressLint("SetTextI18n")
    public void initVerificationCodeFail() {
    }

    //验证码验证成功
    @MXBindHandler(VERIFY_CODE_SUCCESS)
    @SuppressLint("SetTextI18n")
    public void verifyCodeSuccess() {
        // Uses the credentials stored by checkVerificationCode; nothing is sent if no captcha was
        // ever loaded.
        if (curVerificationData != null) {
            HttpAction.login(curVerificationData.getName(), curVerificationData.getPsw(), curVerificationData.getShopId(), OemHelper.getAppId(getResources()));
        }
    }

    /**
     * Fills both fields from CashierPool.experienceAccountResult.
     */
    @MXBindHandler(INIT_EXPERIENCE_SUCCESS)
    public void initExperienceSuccess() {
        edtAccount.setText(CashierPool.experienceAccountResult.getAccount());
        edtPassword.setText(CashierPool.experienceAccountResult.getPwd());
    }

    /**
     * Switches the password between masked and visible and sets the matching eye icon. The cursor
     * is then put back at the end of the text.
     */
    @MXBindClick(value = R.id.icShowPW, interval = 200)
    public void icShowPwd() {
        if (edtPassword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            icShowPW.setText(getString(R.string.ic_eye_off));
            edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            icShowPW.setText(getString(R.string.ic_eye_on));
            edtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        edtPassword.setSelection(edtPassword.length(), edtPassword.length());
    }

    @MXBindClick(value = R.id.itvWifi, interval = 1000)
    public void onWifiSetting() {
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    /**
     * Each of the three permission methods returns true whatever isRepeat is.
     */
    @MXPermission(Manifest.permission.CAMERA)
    public boolean cameraP(boolean isRepeat) {
        return true;
    }

    @MXPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public boolean readStorage(boolean isRepeat) {
        return true;
    }

    @MXPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public boolean writeStorage(boolean isRepeat) {
        return true;
    }


}
