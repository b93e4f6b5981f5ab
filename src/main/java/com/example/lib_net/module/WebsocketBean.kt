/*
 * Fields of one websocket message; each one defaults to an empty string.
 */
package com.example.lib_net.module

class WebsocketBean(val id: String = "", val event: String = "", val channel: String = "", val code: String = "")
