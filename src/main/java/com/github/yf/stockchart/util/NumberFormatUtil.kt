/*
 * Formats chart numbers: plain decimals without trailing zeros, and prices rounded half up to one
 * shared scale that setContractScale changes for all later calls.
 */
package com.github.yf.stockchart.util

import java.math.BigDecimal
import java.math.RoundingMode

object NumberFormatUtil {
    private var contractScale = 2

    fun setContractScale(scale: Int) {
        contractScale = scale
    }

    // 不带多余 0 的十进制: 0.01 -> "0.01", 1.0 -> "1"
    fun format0(value: Double): String = BigDecimal.valueOf(value).stripTrailingZeros().toPlainString()

    // 按合约小数位数格式化价格
    fun formatPrice(price: String): String = BigDecimal(price).setScale(contractScale, RoundingMode.HALF_UP).toPlainString()
}
