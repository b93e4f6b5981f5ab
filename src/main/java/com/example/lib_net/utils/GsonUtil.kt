package com.example.lib_net.utils

import com.google.gson.Gson

object GsonUtil {
    @JvmField
    val gson = Gson()

    fun getGson() = gson
}
