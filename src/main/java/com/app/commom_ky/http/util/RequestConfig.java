/*
 * Three private fields with getters only, set at their declarations to 0, 0 and
 * CacheMode.NO_CACHE, so every instance returns the same values.
 */
package com.app.commom_ky.http.util;

import com.lzy.okgo.cache.CacheMode;

/**
 * OkGo's global request settings: no cache, no retry.
 */
public class RequestConfig {
    private long cacheTime = 0;
    private int retryCount = 0;
    private CacheMode cacheMode = CacheMode.NO_CACHE;

    public long getCacheTime() {
        return cacheTime;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }
}
