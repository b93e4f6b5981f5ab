/*
 * Derives per-lot margin from a stored rate.
 */
package com.example.lib_main.utils

import com.example.lib_framework.helper.SideType
import com.example.lib_framework.manager.SubscribeData

/**
 * 每手保证金 = 合约乘数 x 最新价 x 该方向保证金率; 没有保证金率时抛出异常
 */
fun getMargin(key: String, side: String, contractSize: String, lastPrice: String): Double {
    val margin = SubscribeData.marginList[key] ?: error("no margin rate for $key")
    // Any side other than the buy type, including an unknown one, takes sellRate.
    val rate = if (side == SideType.BUY.type) margin.buyRate else margin.sellRate
    return contractSize.toDouble() * lastPrice.toDouble() * rate.toDouble()
}
