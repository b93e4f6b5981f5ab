/*
 * Retrofit login call; UrlInterceptor reads its netType header to pick the server, as NetTest
 * checks.
 */
package com.example.lib_net.manager

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ApiInterface {
    // 登录结果由 websocket 的 user_login 事件返回
    @Headers("netType: 3")
    @POST("login")
    suspend fun login(@Body body: Map<String, String>): Any
}
