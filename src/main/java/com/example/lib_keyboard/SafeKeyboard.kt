/*
 * Steps a price field by a tick size from the plus and minus views; the tick size is 1 until it is
 * set.
 */
package com.example.lib_keyboard

import android.view.View
import android.widget.EditText
import java.math.BigDecimal

/**
 * 价格输入: 加减键按最小变动价位增减价格
 */
class SafeKeyboard(private val editText: EditText, plus: View, minus: View) {
    private var tickSize = BigDecimal.ONE

    init {
        plus.setOnClickListener { step(tickSize) }
        minus.setOnClickListener { step(tickSize.negate()) }
    }

    fun setTickSize(tickSize: String) {
        this.tickSize = BigDecimal(tickSize)
    }

    private fun step(delta: BigDecimal) {
        val price = editText.text.toString().toBigDecimalOrNull() ?: BigDecimal.ZERO
        // Non-numbers count as 0, and results floor at 0. For example, a tick of 0.25 subtracted
        // from "0.1" gives -0.15, which is shown as 0.
        editText.setText((price + delta).max(BigDecimal.ZERO).toPlainString())
    }
}
