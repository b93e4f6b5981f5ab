/*
 * Sends each request tagged with a netType header to a stored server, keeping the request's own
 * path and query.
 */
package com.example.lib_net.interceptor

import com.example.lib_common.module.UserCache
import com.example.lib_net.BuildConfig
import com.example.lib_net.manager.NetType

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

class UrlInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        val headerValue: String? = request.header("netType")
        val baseUrl = BuildConfig.API_HOST1

        // CHART uses chartServer and API uses apiServer, and each falls back to API_HOST1 when the
        // stored value is empty. Any other header value, or no header, leaves the URL unchanged.
        val httpUrl = when (headerValue) {
            NetType.CHART.type -> {
                if (UserCache.chartServer.isEmpty())
                    baseUrl.toHttpUrlOrNull()
                else
                    UserCache.chartServer.toHttpUrlOrNull()
            }

            NetType.API.type -> {
                (if (UserCache.apiServer.isEmpty())
                    baseUrl
                else
                    UserCache.apiServer).toHttpUrlOrNull()
            }

            else -> {
                return chain.proceed(builder.url(request.url).build())
            }
        }
        // Only scheme, host and port are replaced. A stored server on port 8443 therefore receives
        // the request's original path on that port. The netType header stays on the outgoing
        // request.
        val newHttpUrl = request.url.newBuilder()
        return chain.proceed(
            builder.url(
                newHttpUrl.scheme(httpUrl!!.scheme)
                    .host(httpUrl.host)
                    .port(httpUrl.port).build()
            ).build())
    }
}
