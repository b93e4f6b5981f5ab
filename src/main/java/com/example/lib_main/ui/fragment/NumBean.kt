/*
 * Holds the buy and sell open counts, raised to zero if negative.
 */
package com.example.lib_main.ui.fragment

import kotlin.math.max

internal class NumBean(buy: Int, sell: Int) {

    val buyNum = max(buy, 0)

    val sellNum = max(sell, 0)
}
