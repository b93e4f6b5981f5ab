/*
 * Decides per request whether OkHttp may go to the network.
 */
package com.example.lib_net.interceptor

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

// offline 为 true 时只从缓存读取
class OffCacheInterceptor(private val offline: Boolean) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // With FORCE_CACHE and nothing cached, OkHttp answers 504 instead of using the network.
        return chain.proceed(if (offline) request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build() else request)
    }
}
