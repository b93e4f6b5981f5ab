/*
 * Adds an id header to every request when the id in the slot chosen by whichServer is non-empty,
 * and always adds the account header.
 */
package com.example.lib_net.interceptor

import com.example.lib_common.module.UserCache

import okhttp3.Interceptor
import okhttp3.Response

class TokenInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        val id = if (UserCache.whichServer == 1) UserCache.reqId1 else UserCache.reqId2
        if (id.isNotEmpty())
            builder.header("id", id)
        builder.header("account", UserCache.accountId)
        return chain.proceed(builder.build())
    }
}
