/*
 * Order parameter enums; BUY and SELL carry the codes "1" and "2".
 */
package com.example.lib_framework.helper

enum class SideType(val type: String) { BUY("1"), SELL("2") }

enum class PriceType { MARKET_PRICE }

enum class OrderType { MARKET }

enum class ExpireType(val type: String) { IOC("IOC") }
