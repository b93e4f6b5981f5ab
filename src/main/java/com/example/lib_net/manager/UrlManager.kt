/*
 * Global mutable settings for the server kind and customer-service page address.
 */
package com.example.lib_net.manager

object UrlManager {
    var serverType = ServerType.Real
    var customerServerUrl: String = "https://www.service-desk.example/newPage/kf.html"
}
