/*
 * Keeps the current contract in a StateFlow and sends websocket subscribe messages for the trade
 * and book channels through HttpManager.
 */
package com.example.lib_main.ui.fragment

import androidx.lifecycle.ViewModel
import com.example.lib_framework.module.ContractInfoBean
import com.example.lib_net.manager.HttpManager
import com.example.lib_net.utils.GsonUtil
import kotlinx.coroutines.flow.MutableStateFlow

class TradeViewModel : ViewModel() {
    // 当前合约, 切换合约时更新
    val contractFlow = MutableStateFlow<ContractInfoBean?>(null)

    fun subscribeTrade() = subscribe("trade")

    fun subscribeBook(exchangeIdList: List<String>, contractIdList: List<String>) =
        subscribe("book", "exchangeNo" to exchangeIdList, "contractNo" to contractIdList)

    /**
     * Builds one map of event, channel and then the params; a param named event or channel would
     * replace those keys, since later pairs win in mapOf.
     */
    private fun subscribe(channel: String, vararg params: Pair<String, Any>) =
        HttpManager.send(GsonUtil.gson.toJson(mapOf("event" to "subscribe", "channel" to channel, *params)))
}
