/*
 * Process-wide maps filled by TradeFragment.onEvent on the main thread; a repeated key replaces
 * the earlier entry.
 */
package com.example.lib_framework.manager

import com.example.lib_framework.module.WsFundEventBean
import com.example.lib_framework.module.WsMarginEventBean

/**
 * 订阅到的交易数据: 资金按币种, 保证金率按 exchangeNo+instrumentNo, 持仓手数按合约订阅号
 */
object SubscribeData {
    val fundList = HashMap<String, WsFundEventBean>()
    val marginList = HashMap<String, WsMarginEventBean>()
    val positionList = HashMap<String, Int>()
}
