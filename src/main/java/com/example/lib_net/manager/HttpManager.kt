/*
 * Builds the app's HTTP clients and keeps one websocket connection open. API calls go through a
 * lazily built client that rewrites hosts, caches responses and adds identity headers. The
 * websocket client adds only identity headers and timeouts. wsConnect signs a fresh token, closes
 * any previous socket and opens a new one. The listener saves or checks the server-assigned id in
 * UserCache, republishes every message through EventPush keyed by its channel, and reconnects one
 * second after a failure.
 */
package com.example.lib_net.manager

import com.alibaba.fastjson.JSONObject
import com.example.lib_common.event.EventPush
import com.example.lib_common.log.LogUtil
import com.example.lib_common.module.UserCache
import com.example.lib_framework.utils.FileUtil
import com.example.lib_net.BuildConfig
import com.example.lib_net.factory.NullOnEmptyConverterFactory
import com.example.lib_net.interceptor.NetworkCacheInterceptor
import com.example.lib_net.interceptor.OffCacheInterceptor
import com.example.lib_net.interceptor.TokenInterceptor
import com.example.lib_net.interceptor.UrlInterceptor
import com.example.lib_net.module.WebsocketBean
import com.example.lib_net.utils.GsonUtil
import com.example.lib_net.utils.TokenUtil
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

import java.io.File
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object HttpManager {
    private const val DEFAULT_TIMEOUT = 5L
    private const val INITIAL_DELAY = 1000L
    /**
     * Each call builds a new Retrofit and ApiInterface, but all of them share the single lazily
     * created okHttpClient.
     */
    private fun getApiClient(): ApiInterface {
        return Retrofit.Builder()
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(NullOnEmptyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonUtil.gson))
            .baseUrl(BuildConfig.API_HOST1)
            .build()
            .create(ApiInterface::class.java)
    }

    private val okHttpClient: OkHttpClient by lazy {
        createOkHttpClient()
    }
    private val okHttpWsClient: OkHttpClient by lazy {
        createOkHttpClient(true)
    }

    /**
     * The getter creates a new 10 MiB cache in the "data" folder on each access. It is read only
     * while the one API client is built.
     */
    private val apiCache: Cache
        get() {
            return Cache(File(FileUtil.getCachePath(), "data"), 10 * 1024 * 1024L)
        }

    private fun createOkHttpClient(isWebSocket: Boolean = false): OkHttpClient =
        OkHttpClient.Builder().apply {
            // The websocket client skips host rewriting and caching, and receives only the token,
            // logging and timeout settings.
            if (!isWebSocket) {
                addInterceptor(UrlInterceptor())
                    .addInterceptor(OffCacheInterceptor(false))
                    .addNetworkInterceptor(NetworkCacheInterceptor(86400))
                    .cache(apiCache)
            }
            addInterceptor(TokenInterceptor())
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            addInterceptor(httpLoggingInterceptor)
            // The connect, read and write timeouts and the ping interval are all 5 minutes.
            connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MINUTES)
            readTimeout(DEFAULT_TIMEOUT, TimeUnit.MINUTES)
            writeTimeout(DEFAULT_TIMEOUT, TimeUnit.MINUTES)
            pingInterval(DEFAULT_TIMEOUT, TimeUnit.MINUTES)
        }.build()


    //创建http client
    @JvmStatic
    fun createHttpClient(): ApiInterface {
        return getApiClient()
    }

    /**
     * Runs when the object is first used and forces the lazy API client to be built then. The
     * returned interface is discarded.
     */
    init {
        getApiClient()
    }


    private val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var isConnect = false
    /**
     * The token is derived from the current Unix time in seconds. It is sent together with that
     * time, the account, the app version and any stored id as a JSON X-API-TOKEN header.
     */
    fun wsConnect() {
        val time = (System.currentTimeMillis() / 1000).toString()
        UserCache.putToken(TokenUtil.getToken(time))
        val json = JSONObject()
        json["time"] = time
        json["token"] = UserCache.token
        json["account"] = UserCache.accountId
        json["Android"] = UserCache.ver
        val id = if (UserCache.whichServer == 1) UserCache.reqId1 else UserCache.reqId2
        if (id.isNotEmpty())
            json["id"] = id
        val tokenRequest = Request.Builder()
            .get()
            .addHeader("X-API-TOKEN", json.toJSONString())
            .addHeader("netType", NetType.STOCK.type)
            .url(UserCache.webStockServer).build()
        // Closing with code 1000 before replacing the reference keeps at most one socket
        // referenced here.
        wsClient?.close(NORMAL_CLOSURE_STATUS, "Normal close")
        wsClient = null
        wsClient = okHttpWsClient.newWebSocket(
            tokenRequest, myWebSocketListener
        )
    }

    /**
     * Written by wsConnect, which the reconnect path runs on an IO coroutine, and read by send.
     */
    @Volatile
    private var wsClient: WebSocket? = null

    private const val  NORMAL_CLOSURE_STATUS = 1000

    /**
     * Does nothing while no socket has been created.
     */
    fun send(msg: String) {
        wsClient?.send(msg)
    }

    private val myWebSocketListener: MyWebSocketListener by lazy {
        MyWebSocketListener()
    }


    private class MyWebSocketListener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            super.onOpen(webSocket, response)
            LogUtil.d("wsConnect onOpen ===== $response")
            isConnect = true
            EventPush.ins().send(WebSocketEvent.OPEN.event, "")
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            super.onMessage(webSocket, text)
            LogUtil.d("wsConnect onMessage ===== $text")
            val webSocketBean = GsonUtil.gson.fromJson(text, WebsocketBean::class.java)
            // On a "connect" event, a stored id that differs from the server's id raises UN_LOGIN
            // and leaves the stored id unchanged. When no id is stored or it matches, the server's
            // id is saved in the slot for the current server, so later requests and connects send
            // it.
            if (webSocketBean.id.isNotEmpty() && webSocketBean.event == "connect") {
                val id = if (UserCache.whichServer == 1) UserCache.reqId1 else UserCache.reqId2
                if (id.isNotEmpty() && id != webSocketBean.id) {
                    EventPush.ins().send(WebSocketEvent.UN_LOGIN.event, "")
                } else if (UserCache.whichServer == 1) {
                    UserCache.putReqId1(webSocketBean.id)
                } else {
                    UserCache.putReqId2(webSocketBean.id)
                }
            }
            // Every message, including the connect event, is forwarded under its channel name.
            EventPush.ins().send(webSocketBean.channel, text)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            LogUtil.d("wsConnect onClosed ===== $reason")
            super.onClosed(webSocket, code, reason)
            isConnect = false
        }

        /**
         * A failure retries after 1000 ms, and each later failure retries again. A normal close
         * does not reconnect. SupervisorJob keeps one failed launch from cancelling the scope.
         */
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            LogUtil.d("wsConnect onClosed ===== $t $response")
            super.onFailure(webSocket, t, response)
            isConnect = false
            // Reconnect after a short delay
            coroutineScope.launch {
                delay(INITIAL_DELAY)
                wsConnect()
            }
        }
    }
}
