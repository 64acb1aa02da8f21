/*
 * Checks the newest version the server offers and, if its versionCode is higher than the installed
 * one, shows a yes/no dialog whose confirm opens the returned url. init binds an Activity, and
 * checkInBackground sends the request through HttpAction. The callback then compares the version
 * codes and either offers the update or, only when sayLatest is true, shows a toast. The bound
 * Activity is used for the package lookup and to start the view intent.
 */
package io.ixdenor.pos.cashier.update;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import info.mixun.anframe.manager.MXActivityManagers;

import io.ixdenor.pos.cashier.app.utils.ToastUtil;
import io.ixdenor.pos.cashier.dialog.YesOrNoDialog;
import io.ixdenor.pos.cashier.http.HttpAction;
import io.ixdenor.pos.cashier.http.HttpCallback;

public class UpdateManager {

    private final Activity activity;

    private UpdateManager(Activity activity) {
        this.activity = activity;
    }

    public static UpdateManager init(Activity activity) {
        return new UpdateManager(activity);
    }

    /** Offers the server's newest version when it is newer than this app; sayLatest also tells when it is not. */
    public void checkInBackground(boolean sayLatest) {
        HttpAction.getNewestVersion(new HttpCallback() {
            @Override
            public void onTry() {
                // Resends with this same callback object, so a retried request reports to the same
                // handlers with the same sayLatest.
                HttpAction.getNewestVersion(this);
            }

            @Override
            public void onFailure(String code, String message, String detail) {
                // Failures stay silent unless sayLatest is true; then the server's message is
                // shown.
                if (sayLatest) {
                    ToastUtil.showToast(message);
                }
            }

            @Override
            public void onSuccess(String code, String result, boolean flag) {
                JSONObject version = JSON.parseObject(result);
                // fastjson's getIntValue gives 0 for a missing key, so a reply without versionCode
                // never offers an update. For example, a server code of 12 against an installed 11
                // offers the update, while 11 against 11 goes to the else branch.
                if (version.getIntValue("versionCode") > versionCode()) {
                    offer(version.getString("versionName"), version.getString("url"));
                } else if (sayLatest) {
                    ToastUtil.showToast("已是最新版本");
                }
            }
        });
    }

    private int versionCode() {
        try {
            // Reads the installed versionCode of this app's own package. NameNotFoundException is
            // wrapped as an unchecked IllegalStateException.
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void offer(String versionName, String url) {
        YesOrNoDialog dialog = MXActivityManagers.getCurrentManager().showDialog(YesOrNoDialog.class);
        // initData runs in the show listener, so the message and callback are set once the dialog
        // is showing; cancelling does nothing.
        dialog.setOnShowListener(shown -> dialog.initData("发现新版本 " + versionName + "，是否更新？", new YesOrNoDialog.YesOrNoCallback() {
            @Override
            public void onConfirm() {
                // Opens the url with ACTION_VIEW, leaving it to whatever app handles that link.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }

            @Override
            public void onCancel() {
            }
        }));
    }
}
