/*
 * Server kinds and their integer codes; UrlManager defaults to Real.
 */
package com.example.lib_net.manager

enum class ServerType(val type: Int) {
    Real(2), Analog(1)
}
