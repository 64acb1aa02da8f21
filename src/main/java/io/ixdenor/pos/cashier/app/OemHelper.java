/*
 * Returns the app id from the packaged string resources.
 */
package io.ixdenor.pos.cashier.app;

import android.content.res.Resources;

import io.ixdenor.pos.cashier.R;

public class OemHelper {

    public static String getAppId(Resources resources) {
        return resources.getString(R.string.app_id);
    }
}
