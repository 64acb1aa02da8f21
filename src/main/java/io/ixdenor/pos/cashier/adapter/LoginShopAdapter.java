package io.ixdenor.pos.cashier.adapter;

import android.app.Activity;

import io.ixdenor.pos.cashier.model.LoginShopInfo;

/** The saved shops of the login screen, shown by name. */
public class LoginShopAdapter extends LoginAccountAdapter {

    public LoginShopAdapter(Activity activity, OnDeleteListener onDeleteListener) {
        super(activity, onDeleteListener);
    }

    @Override
    protected String getName(Object item) {
        return ((LoginShopInfo) item).getShopName();
    }
}
