/*
 * Builds the websocket token that TradeServer recomputes from the sent time before it accepts a
 * connection.
 */
package com.example.lib_net.utils

import com.example.lib_net.BuildConfig
import java.security.MessageDigest

object TokenUtil {
    // websocket 连接令牌: MD5(时间 + 包名)
    fun getToken(time: String) = MessageDigest.getInstance("MD5")
        .digest((time + BuildConfig.LIBRARY_PACKAGE_NAME).toByteArray())
        .joinToString("") { "%02x".format(it) }
}
