// Stand-in for the trading server on okhttp's MockWebServer at 127.0.0.1, reached through the JVM proxy
// properties that start() sets; its accounts and contracts are in data.json (or -Dserver.data=file).
package tradeserver

import com.example.lib_net.utils.GsonUtil
import com.example.lib_net.utils.TokenUtil
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.net.InetAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

object TradeServer : Dispatcher() {
    val server = MockWebServer()
    private val data = JsonParser.parseString(File(System.getProperty("server.data", "stubs/server/data.json")).readText()).asJsonObject
    private val ids = ConcurrentHashMap<String, String>() // 连接 id -> 登录账号 ("" 为未登录)
    private val sockets = ConcurrentHashMap<String, WebSocket>()
    private val started by lazy {
        server.dispatcher = this
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", server.port.toString())
    }

    fun start() = started

    override fun dispatch(request: RecordedRequest): MockResponse = when {
        request.getHeader("Upgrade") == "websocket" -> connect(request)
        request.requestLine.contains("/login ") -> login(request)
        else -> MockResponse().setResponseCode(404)
    }

    private fun account(account: String?) = data["accounts"].asJsonArray.map { it.asJsonObject }.find { it["account"].asString == account }

    private fun send(ws: WebSocket?, channel: String, vararg params: Pair<String, Any>) =
        ws?.send(GsonUtil.gson.toJson(mapOf("event" to channel, "channel" to channel, *params)))

    // 连接: 校验令牌; 沿用客户端带来且仍有效的 id, 否则分配新 id
    private fun connect(request: RecordedRequest): MockResponse {
        val token = JsonParser.parseString(request.getHeader("X-API-TOKEN")).asJsonObject
        if (token["token"].asString != TokenUtil.getToken(token["time"].asString)) return MockResponse().setResponseCode(401)
        val id = token["id"]?.asString?.takeIf { ids.containsKey(it) } ?: UUID.randomUUID().toString().also { ids[it] = "" }
        return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                sockets[id] = webSocket
                send(webSocket, "connect", "id" to id)
            }

            override fun onMessage(webSocket: WebSocket, text: String) = subscribe(webSocket, ids[id], JsonParser.parseString(text).asJsonObject)

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(1000, null)
            }
        })
    }

    // 登录: 校验账号密码, 结果以 user_login 发到该 id 的 websocket; 同一账号在别处登录时旧 id 失效
    private fun login(request: RecordedRequest): MockResponse {
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        val user = account(body["account"].asString)
        val code = when {
            user == null -> "1001"
            user["password"] != body["password"] -> "1002"
            else -> ""
        }
        val id = request.getHeader("id") ?: ""
        if (code.isEmpty() && ids.containsKey(id)) {
            ids.values.remove(body["account"].asString)
            ids[id] = body["account"].asString
        }
        send(sockets[id], "user_login", "code" to code, "user_name" to (user?.get("name")?.asString ?: ""))
        return MockResponse().setBody("{}")
    }

    // 订阅: trade 回资金, 保证金率, 持仓与合约; book 回所订合约的买卖价
    private fun subscribe(ws: WebSocket, account: String?, message: JsonObject) {
        val user = account(account) ?: return
        val contracts = data["contracts"].asJsonArray
        when (message["channel"].asString) {
            "trade" -> {
                send(ws, "fund", "data" to user["fund"])
                send(ws, "margin", "data" to contracts)
                send(ws, "position", "data" to user["position"])
                send(ws, "contract", "data" to contracts)
            }
            "book" -> {
                val wanted = message["contractNo"].asJsonArray
                send(ws, "book", "data" to JsonArray().apply { contracts.filter { it.asJsonObject["contractNo"] in wanted }.forEach(::add) })
            }
        }
    }
}
