/*
 * Debug logging, always under the fixed tag ys_client.
 */
package com.example.lib_common.log

import android.util.Log

object LogUtil {
    fun d(msg: String) = Log.d("ys_client", msg)
}
