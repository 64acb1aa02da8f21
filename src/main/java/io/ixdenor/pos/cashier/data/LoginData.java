/*
 * Reads the account and password fields of the login layout, injected through MXBindView; each
 * getter returns the current text, so the values are live, not captured.
 */
package io.ixdenor.pos.cashier.data;

import android.widget.EditText;

import info.mixun.anframe.data.MXBaseData;
import info.mixun.anframe.inject.MXBindView;

import io.ixdenor.pos.cashier.R;

public class LoginData extends MXBaseData {
    @MXBindView(R.id.edtAccount)
    private EditText edtAccount;
    @MXBindView(R.id.edtPassword)
    private EditText edtPassword;

    public String getUsername() {
        return edtAccount.getText().toString();
    }

    public String getPassword() {
        return edtPassword.getText().toString();
    }
}
