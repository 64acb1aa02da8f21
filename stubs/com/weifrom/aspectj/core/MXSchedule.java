// Stand-in for the maker's weifrom aspectj library (not served by any registry).
package com.weifrom.aspectj.core;

public final class MXSchedule {
    /** Run now, then at each period. */
    public static final int TYPE_AT = 1;

    private MXSchedule() {
    }
}
