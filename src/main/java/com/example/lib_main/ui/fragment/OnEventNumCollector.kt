/*
 * Shows each NumBean's counts as upper limits in the buy and sell labels. It also uses the arrival
 * time to renew the order-book subscription once the last one is older than the fragment's restart
 * interval.
 */
package com.example.lib_main.ui.fragment

import com.example.lib_framework.utils.UiUtil
import com.example.lib_main.R

import kotlinx.coroutines.flow.FlowCollector

internal class OnEventNumCollector(private val fragment: TradeFragment) :
    FlowCollector<NumBean> {

    override suspend fun emit(value: NumBean) {
        fragment.bindView.tvBuyNumTx.text = UiUtil.getResString(fragment.requireContext(), R.string.s_amount) + "<=${value.buyNum}"
        fragment.bindView.tvSellNumTx.text = UiUtil.getResString(fragment.requireContext(), R.string.s_amount) + "<=${value.sellNum}"

        // The time is in epoch seconds. With bookSubTime 100, now 131 and restartSubTime 30, 31 >
        // 30 triggers a resubscribe.
        fragment.quoteSubTime = System.currentTimeMillis() / 1000
        // 距上次订阅买卖盘超过重订阅间隔时重新订阅
        if (fragment.quoteSubTime - fragment.bookSubTime > fragment.restartSubTime) {
            fragment.viewModel.subscribeBook(fragment.exchangeIdList, fragment.contractIdList)
        }
    }
}
