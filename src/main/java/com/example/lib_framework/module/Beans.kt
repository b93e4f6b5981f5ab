/*
 * Plain data holders. Every parameter of the Ws beans and of ContractInfoBean has a default, so
 * Kotlin gives them a no-arg constructor, and Gson leaves absent JSON fields at "" or 0.
 */
package com.example.lib_framework.module

data class AccountBean(val account: String, var password: String, val selected: Boolean)

/**
 * LoginPopup rewrites selected so that exactly one server row is marked.
 */
class LoginTypeBean(val name: String, var selected: Boolean)

class WsLoginEventBean(val user_name: String = "")

class WsFundEventBean(val currencyNo: String = "", val available: String = "")

class WsMarginEventBean(
    val exchangeNo: String = "",
    val instrumentNo: String = "",
    val buyRate: String = "",
    val sellRate: String = ""
)

class WsPositionEventBean(
    val exchangeNo: String = "",
    val instrumentNo: String = "",
    val contractNo: String = "",
    val volume: Int = 0
)

class ContractInfoBean(
    val name: String = "",
    val exchangeNo: String = "",
    val instrumentNo: String = "",
    val contractNo: String = "",
    val contractSize: String = "",
    val tickSize: String = "",
    val lastPrice: String = "",
    val askPrice: String = "",
    val bidPrice: String = ""
)
