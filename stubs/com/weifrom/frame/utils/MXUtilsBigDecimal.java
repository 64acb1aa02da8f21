// Stand-in for the maker's weifrom frame library (not served by any registry).
package com.weifrom.frame.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class MXUtilsBigDecimal {

    private MXUtilsBigDecimal() {
    }

    /** The value with two decimals, rounded half up. */
    public static String bigDecimal2String_2(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
