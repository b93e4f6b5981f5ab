/*
 * Stores the logged-in user and the chosen servers in MMKV through SpUtils. Each getter reads
 * storage on every access, so a value written by a put method is seen at once and nothing is
 * cached here. Unset strings read as empty and whichServer reads as 0. clearUserInfo drops only
 * the login keys, so a logout keeps the server choice.
 */
package com.example.lib_common.module

import com.example.lib_common.utils.SpUtils
import com.java.ys_client.BuildConfig

/**
 * 用户与服务器设置缓存
 */
object UserCache {
    const val ver = BuildConfig.VERSION_NAME
    val token get() = SpUtils.getString("token")
    val account get() = SpUtils.getString("account")
    val accountId get() = SpUtils.getString("accountId")
    val reqId1 get() = SpUtils.getString("reqId1")
    val reqId2 get() = SpUtils.getString("reqId2")
    val whichServer get() = SpUtils.getInt("whichServer")
    val apiServer get() = SpUtils.getString("apiServer")
    val chartServer get() = SpUtils.getString("chartServer")
    val webStockServer get() = SpUtils.getString("webStockServer")

    fun putToken(token: String) = SpUtils.put("token", token)
    fun putAccount(account: String) = SpUtils.put("account", account)
    fun putAccountId(accountId: String) = SpUtils.put("accountId", accountId)
    fun putPassword(password: String) = SpUtils.put("password", password)
    fun putReqId1(id: String) = SpUtils.put("reqId1", id)
    fun putReqId2(id: String) = SpUtils.put("reqId2", id)
    fun putServer(server: Int) = SpUtils.put("server", server)
    fun putWhichServer(whichServer: Int) = SpUtils.put("whichServer", whichServer)
    fun putApiServer(host: String) = SpUtils.put("apiServer", host)
    fun putChartServer(host: String) = SpUtils.put("chartServer", host)
    fun putWebStockServer(host: String) = SpUtils.put("webStockServer", host)

    // 清除登录状态, 服务器设置保留
    fun clearUserInfo() = listOf("token", "account", "accountId", "password", "reqId1", "reqId2").forEach {
        // Each key must match the name its put method writes, or that value survives logout.
        SpUtils.mmkv.removeValueForKey(it)
    }
}
