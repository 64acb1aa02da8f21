package io.ixdenor.pos.cashier.app.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import info.mixun.anframe.manager.MXActivityManagers;

public class ToastUtil {

    /** Shows text as a short toast, from any thread. */
    public static void showToast(String text) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(
                MXActivityManagers.getCurrentManager().getActivity(), text, Toast.LENGTH_SHORT).show());
    }
}
