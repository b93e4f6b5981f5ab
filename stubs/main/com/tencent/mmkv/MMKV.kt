// Stand-in for MMKV (com.tencent.mmkv), whose native library cannot load here: hands on to SharedPreferences.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val sp: SharedPreferences) {
    fun encode(key: String, value: String?) = sp.edit().putString(key, value).commit()
    fun encode(key: String, value: Boolean) = sp.edit().putBoolean(key, value).commit()
    fun encode(key: String, value: Int) = sp.edit().putInt(key, value).commit()
    fun decodeString(key: String, defaultValue: String? = null): String? = sp.getString(key, defaultValue)
    fun decodeBool(key: String, defaultValue: Boolean) = sp.getBoolean(key, defaultValue)
    fun decodeInt(key: String, defaultValue: Int) = sp.getInt(key, defaultValue)
    fun removeValueForKey(key: String) = sp.edit().remove(key).commit()

    companion object {
        private lateinit var sp: SharedPreferences

        @JvmStatic
        fun initialize(context: Context): String {
            sp = context.getSharedPreferences("mmkv", Context.MODE_PRIVATE)
            // Returns filesDir itself; MMKV returns its mmkv folder beneath it.
            return context.filesDir.absolutePath
        }

        @JvmStatic
        fun defaultMMKV() = MMKV(sp)
    }
}
