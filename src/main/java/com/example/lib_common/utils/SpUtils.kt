/*
 * Typed MMKV access; unset keys read as false, "" or 0.
 */
package com.example.lib_common.utils

import com.google.gson.Gson
import com.tencent.mmkv.MMKV

object SpUtils {
    val mmkv: MMKV get() = MMKV.defaultMMKV()
    val gson = Gson()

    fun getBoolean(key: String) = mmkv.decodeBool(key, false)
    fun getString(key: String, defaultValue: String = "") = mmkv.decodeString(key, defaultValue)!!
    fun getInt(key: String) = mmkv.decodeInt(key, 0)

    /**
     * Only Boolean and Int keep their type, so a Long 2 is stored as the string "2" and must be
     * read back with getString.
     */
    fun put(key: String, value: Any) {
        when (value) {
            is Boolean -> mmkv.encode(key, value)
            is Int -> mmkv.encode(key, value)
            else -> mmkv.encode(key, value.toString())
        }
    }
}
