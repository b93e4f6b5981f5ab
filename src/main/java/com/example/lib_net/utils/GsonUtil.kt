/*
 * One shared default Gson, used by the client and by TradeServer to write websocket messages.
 */
package com.example.lib_net.utils

import com.google.gson.Gson

object GsonUtil {
    val gson = Gson()
}
