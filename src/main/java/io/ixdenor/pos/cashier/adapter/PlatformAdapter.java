/*
 * Radio-row adapter for Platform choices, drawn entirely by ChoiceAdapter.
 */
package io.ixdenor.pos.cashier.adapter;

import android.app.Activity;

import io.ixdenor.pos.cashier.model.Platform;

public class PlatformAdapter extends ChoiceAdapter<Platform> {

    public PlatformAdapter(Activity activity) {
        super(activity);
    }
}
