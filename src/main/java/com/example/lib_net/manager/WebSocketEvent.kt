/*
 * Names of websocket events, each with its wire string.
 */
package com.example.lib_net.manager

enum class WebSocketEvent(val event: String) {
    OPEN("open"),
    UN_LOGIN("un_login"),
    USER_LOGIN("user_login")
}
