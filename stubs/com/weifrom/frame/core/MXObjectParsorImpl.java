// Stand-in for the maker's weifrom frame library (not served by any registry): JSON parsing through fastjson.
package com.weifrom.frame.core;

import com.alibaba.fastjson.JSON;

public final class MXObjectParsorImpl {

    private MXObjectParsorImpl() {
    }

    public static <T> T parseObject(String json, Class<T> type) {
        return JSON.parseObject(json, type);
    }
}
