/*
 * Codes sent in the netType header that choose a request's host.
 */
package com.example.lib_net.manager

enum class NetType(val type: String){
    STOCK("1"),
    CHART("2"),
    API("3")
}
