// Stand-in for the maker's anframe framework (not served by any registry).
package info.mixun.anframe.utils;

import android.content.Context;

public final class MXUtilsDevice {

    private MXUtilsDevice() {
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
