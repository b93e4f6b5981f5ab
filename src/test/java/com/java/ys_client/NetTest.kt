/*
 * Checks the network layer against TradeServer's MockWebServer: HTTP routing and headers, the
 * websocket token and id handshake, and the return to login after the account logs in elsewhere.
 * Each test reads what the client sent with takeRequest, so the init block first empties the
 * recorded queue.
 */
package com.java.ys_client

import com.example.lib_common.module.EventMessage
import com.example.lib_common.module.UserCache
import com.example.lib_net.interceptor.UrlInterceptor
import com.example.lib_net.manager.HttpManager
import com.example.lib_net.utils.TokenUtil
import com.google.gson.JsonParser
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tradeserver.TradeServer

@RunWith(RobolectricTestRunner::class)
class NetTest {
    init {
        // Stops at the first poll that finds nothing within 1 ms, so request() then returns only
        // this test's requests.
        while (TradeServer.server.takeRequest(1, TimeUnit.MILLISECONDS) != null) continue
    }

    /**
     * Next recorded request; the !! throws NullPointerException if none arrives within five
     * seconds.
     */
    private fun request() = TradeServer.server.takeRequest(5, TimeUnit.SECONDS)!!

    @Test
    fun httpRoutingAndHeaders() {
        // whichServer 2 makes the client send reqId2 as its id header.
        UserCache.putApiServer("http://203.0.113.7:7707/deal/v1/")
        UserCache.putChartServer("http://203.0.113.8:7717/deal/v1/")
        UserCache.putWhichServer(2)
        UserCache.putReqId2("b")
        UserCache.putAccountId("10001")
        runBlocking { HttpManager.createHttpClient().login(mapOf("account" to "10001", "password" to "1")) }
        val login = request()
        // Login goes to apiServer and carries reqId2 and accountId as the id and account headers.
        assertEquals("POST http://203.0.113.7:7707/deal/v1/login HTTP/1.1 b 10001", "${login.requestLine} ${login.getHeader("id")} ${login.getHeader("account")}")
        // A bare client with only UrlInterceptor, so that interceptor alone can change the URL.
        val client = OkHttpClient.Builder().addInterceptor(UrlInterceptor()).build()
        // Sends one GET with an optional netType header and returns the request line TradeServer
        // saw. The call reaches MockWebServer through the proxy properties that TradeServer.start
        // set.
        fun route(netType: String?): String {
            val builder = Request.Builder().url("http://203.0.113.9:1/p")
            netType?.let { builder.header("netType", it) }
            client.newCall(builder.build()).execute().close()
            return request().requestLine
        }
        // netType 2 swaps in chartServer's host and port but keeps the request's own path.
        assertEquals("GET http://203.0.113.8:7717/p HTTP/1.1", route("2"))
        assertEquals("GET http://203.0.113.9:1/p HTTP/1.1", route(null))
        UserCache.putApiServer("")
        // With apiServer empty, netType 3 still routes to a fixed server.
        assertEquals("GET http://203.0.113.10:8010/p HTTP/1.1", route("3"))
    }

    @Test
    fun websocketTokenIdAndMessages() {
        val channels = mutableSetOf<String>()
        // Collects the channel of every EventMessage; synchronized because the set is written by
        // whichever thread posts and read by the test thread.
        EventBus.getDefault().register(object {
            @Subscribe
            fun onEvent(event: EventMessage) = synchronized(channels) { channels.add(event.channel) }
        })
        UserCache.putWebStockServer("ws://203.0.113.10:8854")
        UserCache.putWhichServer(1)
        UserCache.putAccountId("10001")
        // An id that TradeServer never issued.
        UserCache.putReqId1("gone")
        HttpManager.wsConnect()
        val token = JsonParser.parseString(request().getHeader("X-API-TOKEN")).asJsonObject
        // The header is a JSON object whose token must equal getToken of its own time field, the
        // same check TradeServer makes.
        assertEquals(listOf(TokenUtil.getToken(token["time"].asString), "10001", "1.65", "gone"), listOf("token", "account", "Android", "id").map { token[it].asString })
        // 服务器不认识 "gone", 发来新 id: 提示在别处登录, 保留原 id
        waitUntil { synchronized(channels) { channels.containsAll(listOf("un_login", "connect")) } }
        assertEquals("gone", UserCache.reqId1)
    }

    @Test
    fun afterLoginElsewhereAReconnectReturnsToLogin() {
        // A normal login leaves the home screen connected under its own id.
        val home = home()
        var otherId = ""
        val client = OkHttpClient()
        // Time 1 is accepted, because TradeServer only compares the token with the hash of the
        // sent time.
        val token = """{"time":"1","token":"${TokenUtil.getToken("1")}"}"""
        // A second connection with no id; TradeServer's first message, connect, gives it a new id.
        client.newWebSocket(Request.Builder().url("ws://203.0.113.10:8010").header("X-API-TOKEN", token).build(), object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                if (otherId.isEmpty()) otherId = JsonParser.parseString(text).asJsonObject["id"].asString
            }
        })
        waitUntil { otherId.isNotEmpty() }
        val body = """{"account":"10001","password":"123456"}""".toRequestBody()
        // Logging 10001 in under the other id makes TradeServer remove the home session's id from
        // ids and bind the account to otherId.
        client.newCall(Request.Builder().url("http://203.0.113.10:8010/deal/v1/login").header("id", otherId).post(body).build()).execute().close()
        // 网络断开: 一秒后重连, 服务器已不认识原 id
        (HttpManager::class.java.getDeclaredField("wsClient").apply { isAccessible = true }.get(HttpManager) as WebSocket).cancel()
        // On reconnect TradeServer no longer knows the old id, and the client must then close the
        // home screen.
        waitUntil { home.isFinishing }
    }
}
