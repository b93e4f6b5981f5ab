package com.example.lib_net.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class NetworkCacheInterceptor(private val maxAge: Int) : Interceptor {
    /**
     * Replaces the server's cache headers so the response is cached for maxAge seconds.
     */
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request()).newBuilder()
        .removeHeader("Pragma")
        .header("Cache-Control", "public, max-age=$maxAge")
        .build()
}
