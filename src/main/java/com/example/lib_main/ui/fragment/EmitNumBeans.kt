/*
 * Works out how many lots can be opened on each side from the "OTHERUSD" fund balance and the
 * contract's per-lot margin at the last price, then emits one NumBean to the collector. Both
 * counts stay zero when there is no fund entry or the balance is below 1.
 */
package com.example.lib_main.ui.fragment

import com.example.lib_framework.helper.SideType
import com.example.lib_framework.manager.SubscribeData
import com.example.lib_main.utils.getMargin

import java.math.BigDecimal
import java.math.RoundingMode

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NumBean>.emitNumBeans(fragment: TradeFragment) {

    var buy = 0
    var sell = 0

    val data = SubscribeData.fundList["OTHERUSD"]
    val available = data?.available
    // The balance is cut to an integer before the check, so 0.5 counts as no balance and both
    // sides emit 0.
    if (available != null && available.toBigDecimal().toInt() > 0) {
        // 按最新价计算买卖可开数量
        // 买入
        val buyMargin = getMargin(
            fragment.contractInfoBean.exchangeNo + fragment.contractInfoBean.instrumentNo,
            SideType.BUY.type,
            fragment.contractInfoBean.contractSize,
            fragment.contractInfoBean.lastPrice
        )
        // 卖出
        val sellMargin = getMargin(
            fragment.contractInfoBean.exchangeNo + fragment.contractInfoBean.instrumentNo,
            SideType.SELL.type,
            fragment.contractInfoBean.contractSize,
            fragment.contractInfoBean.lastPrice
        )

        // Count is balance divided by per-lot margin, rounded down to a whole number: 1000 / 300
        // gives 3.
        buy = available.toBigDecimal().divide(BigDecimal(buyMargin), 0, RoundingMode.DOWN).toInt()
        // Sell uses the same rule with the sell margin; a zero margin makes divide throw
        // ArithmeticException, and nothing is emitted.
        sell =
            available.toBigDecimal().divide(BigDecimal(sellMargin), 0, RoundingMode.DOWN).toInt()
    }

    // Emits once per call, even when both counts are still zero.
    emit(NumBean(buy, sell))
}
