/*
 * Handles the login reply and keeps the username, password, shop id and app id so that onTry can
 * repeat the same login. Success passes the raw result to HttpAction.doWithLoginSuccess. Failure
 * shows the message and notifies LoginFragment.
 */
package io.ixdenor.pos.cashier.http;

import info.mixun.anframe.manager.MXActivityManagers;

import io.ixdenor.pos.cashier.app.utils.ToastUtil;
import io.ixdenor.pos.cashier.fragment.login.LoginFragment;

final class LoginCallback implements HttpCallback {
    final String username;
    final String password;
    final String shopId;
    final String appId;

    LoginCallback(String username, String password, String shopId, String appId) {
        this.username = username;
        this.password = password;
        this.shopId = shopId;
        this.appId = appId;
    }

    /**
     * Repeats the login with the stored values, unchanged.
     */
    public void onTry() {
        HttpAction.login(this.username, this.password, this.shopId, this.appId);
    }

    public void onFailure(String code, String message, String detail) {
        ToastUtil.showToast(message);
        // Failure both shows the message and sends LOGIN_FAIL to LoginFragment so the screen can react.
        MXActivityManagers.getCurrentManager().sendContextMessage(LoginFragment.LOGIN_FAIL, LoginFragment.class.getName());
    }

    public void onSuccess(String code, String result, boolean flag) {
        // Passes the result string unchanged, with true as the second argument on this path.
        HttpAction.doWithLoginSuccess(result, true);
    }
}
