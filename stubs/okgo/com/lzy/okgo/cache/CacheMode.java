/* Stand-in for OkGo's CacheMode (com.lzy.net:okgo is not served): only the modes the SDK names; no caching is done. */
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT, NO_CACHE, REQUEST_FAILED_READ_CACHE, IF_NONE_CACHE_REQUEST, FIRST_CACHE_THEN_REQUEST
}
