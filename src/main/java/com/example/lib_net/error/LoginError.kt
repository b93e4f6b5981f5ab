/*
 * Maps server login error codes to messages; unknown codes keep the code in the text.
 */
package com.example.lib_net.error

object LoginError {
    fun getMsg(code: String) = when (code) {
        "1001" -> "账号不存在"
        "1002" -> "密码错误"
        else -> "登录失败($code)"
    }
}
