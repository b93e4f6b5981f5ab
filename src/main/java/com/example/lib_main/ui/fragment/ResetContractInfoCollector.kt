/*
 * Resets the trade screen for a newly received contract. It puts the price input back to a market
 * order with IOC expiry and stores the contract and its quotes on the fragment. It then sets the
 * tick size and number scale and refreshes the price labels, position count and close-out count.
 * contractInfoBean must be assigned before the subscription id and tick size are read from it. The
 * tick size must be set before it is passed to the keyboard.
 */
package com.example.lib_main.ui.fragment

import com.example.lib_framework.helper.ExpireType
import com.example.lib_framework.helper.OrderType
import com.example.lib_framework.helper.PriceType
import com.example.lib_framework.module.ContractInfoBean
import com.example.lib_framework.utils.UiUtil
import com.example.lib_main.R
import com.github.yf.stockchart.util.NumberFormatUtil

import java.math.BigDecimal

import kotlinx.coroutines.flow.FlowCollector

internal class ResetContractInfoCollector(private val fragment: TradeFragment) :
    FlowCollector<ContractInfoBean> {
    override suspend fun emit(value: ContractInfoBean) {
        fragment.bindView.tvSearchTx.text = value.name
        fragment.bindView.tvTitle.text = value.name
        fragment.bindView.etPrice.setText("")
        fragment.bindView.etPrice.hint = UiUtil.getResString(fragment.requireContext(), R.string.s_market_price)
        fragment.priceType = PriceType.MARKET_PRICE
        fragment.orderType = OrderType.MARKET
        fragment.expireType = ExpireType.IOC.type

        // The chart receives the new contract before the fragment's own contractInfoBean is
        // replaced.
        fragment.contractChartFragment.setData(value)

        fragment.contractInfoBean = value

        // The key is instrument number, exchange number, underscore and contract number; "A1",
        // "EX" and "01" give "A1EX_01".
        fragment.contractSubId =
            "${fragment.contractInfoBean.instrumentNo}${fragment.contractInfoBean.exchangeNo}_${fragment.contractInfoBean.contractNo}"

        fragment.lastPrice = value.lastPrice
        fragment.askPrice = value.askPrice
        fragment.bidPrice = value.bidPrice
        // Order prices go back to "0" so the previous contract's prices don't carry over.
        fragment.positionOrderPrice = "0"
        fragment.orderPrice = "0"

        // An empty tick size falls back to "1" before it is formatted.
        fragment.tickSize =
            NumberFormatUtil.format0(fragment.contractInfoBean.tickSize.ifEmpty { "1" }.toDouble())

        // The tick size string is parsed again so its decimal places set the shared contract
        // scale; "0.01" gives scale 2.
        NumberFormatUtil.setContractScale(BigDecimal(fragment.tickSize).scale())

        fragment.safeKeyboard.setTickSize(fragment.tickSize)

        fragment.initPriceTx()
        fragment.bindView.tvLastPrice.text = fragment.lastPrice
        fragment.bindView.tvSellPrice.text = fragment.askPrice
        fragment.bindView.tvBuyPrice.text = fragment.bidPrice
        fragment.initPositionCount()

        fragment.updateCloseOutPositionNum()
    }
}
