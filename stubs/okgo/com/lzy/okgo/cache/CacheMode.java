/*
 * Stand-in for OkGo 3.x's com.lzy.okgo.cache.CacheMode. The replacement keeps no cache: NO_CACHE always asks the
 * server; DEFAULT leaves caching to okhttp's own HTTP cache, which the app's client does not set up.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT,
    NO_CACHE
}
