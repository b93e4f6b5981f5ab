/*
 * Trade screen driven by EventBus messages whose msg is a JSON string holding a data array.
 * onEvent stores funds, margin rates and positions in SubscribeData and keeps the contract list
 * locally; most branches then recompute the openable quantity through updateNum. The chosen
 * contract lives in viewModel.contractFlow. Here it is set by the first contract event or by the
 * chooser dialog. EventBus registration and both coroutine paths follow the view lifecycle, so
 * events and collections stop with the view.
 */
package com.example.lib_main.ui.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.example.lib_common.module.EventMessage
import com.example.lib_framework.helper.ExpireType
import com.example.lib_framework.helper.OrderType
import com.example.lib_framework.helper.PriceType
import com.example.lib_framework.manager.SubscribeData
import com.example.lib_framework.module.ContractInfoBean
import com.example.lib_framework.module.WsFundEventBean
import com.example.lib_framework.module.WsMarginEventBean
import com.example.lib_framework.module.WsPositionEventBean
import com.example.lib_keyboard.SafeKeyboard
import com.example.lib_main.R
import com.example.lib_main.databinding.FragmentTradeBinding
import com.example.lib_net.utils.GsonUtil
import com.github.yf.stockchart.util.NumberFormatUtil
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 交易界面
 */
class TradeFragment : Fragment() {
    lateinit var bindView: FragmentTradeBinding
    val viewModel: TradeViewModel by viewModels()
    lateinit var contractInfoBean: ContractInfoBean
    lateinit var contractChartFragment: ContractChartFragment
    lateinit var safeKeyboard: SafeKeyboard
    private var contractList = listOf<ContractInfoBean>()
    /**
     * exchangeIdList and contractIdList line up index for index with contractList and are rebuilt
     * on each contract event.
     */
    var exchangeIdList = listOf<String>()
    var contractIdList = listOf<String>()

    // 秒
    var quoteSubTime = 0L
    /**
     * Set to epoch seconds on each book event.
     */
    var bookSubTime = 0L
    val restartSubTime = 10L

    var priceType = PriceType.MARKET_PRICE
    var orderType = OrderType.MARKET
    var expireType = ExpireType.IOC.type
    var contractSubId = ""
    var lastPrice = ""
    var askPrice = ""
    var bidPrice = ""
    var positionOrderPrice = "0"
    var orderPrice = "0"
    /**
     * Prices and sizes are kept as strings; the tick default "1" matches the price stepper's own
     * default.
     */
    var tickSize = "1"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bindView = DataBindingUtil.inflate(inflater, R.layout.fragment_trade, container, false)
        return bindView.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The hard cast throws if fl_chart holds no ContractChartFragment.
        contractChartFragment = childFragmentManager.findFragmentById(R.id.fl_chart) as ContractChartFragment
        safeKeyboard = SafeKeyboard(bindView.etPrice, bindView.tvPlus, bindView.tvMinus)
        // Lists contract names in a dialog; picking one pushes that contract into contractFlow. An
        // empty list shows an empty dialog.
        bindView.tvSearchTx.setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setItems(contractList.map { it.name }.toTypedArray()) { _, i -> viewModel.contractFlow.value = contractList[i] }
                .show()
        }
        // Collection stops with the view. Each non-null contract is passed to
        // ResetContractInfoCollector first, and then updateNum runs.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.contractFlow.filterNotNull()
                .onEach { ResetContractInfoCollector(this@TradeFragment).emit(it) }
                .collect { updateNum() }
        }
        // Registered only for the view's lifetime because onEvent writes to bindView; events
        // posted from here on reach onEvent.
        EventBus.getDefault().register(this)
        viewModel.subscribeTrade()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    // 计算并显示可开数量
    private fun updateNum() = viewLifecycleOwner.lifecycleScope.launch {
        // Each call launches a separate collection. Failures inside emitNumBeans go to
        // onNumBeanError instead of cancelling the view scope, but errors in OnEventNumCollector
        // itself are not caught.
        flow { emitNumBeans(this@TradeFragment) }
            .catch { onNumBeanError(it) }
            .collect(OnEventNumCollector(this@TradeFragment))
    }

    fun initPriceTx() {
        lastPrice = NumberFormatUtil.formatPrice(lastPrice)
        askPrice = NumberFormatUtil.formatPrice(askPrice)
        bidPrice = NumberFormatUtil.formatPrice(bidPrice)
    }

    fun initPositionCount() = bindView.etNum.setText("1")

    fun updateCloseOutPositionNum() {
        // Looks up the volume under contractSubId; an absent key shows 0.
        bindView.tvPositionNum.text = getString(R.string.s_position, SubscribeData.positionList[contractSubId] ?: 0)
    }

    /**
     * Parses msg as a JSON object and converts its data member to Array<T>. Reified T supplies the
     * runtime class that TypeToken.getArray needs. A non-string msg or non-object JSON throws.
     */
    private inline fun <reified T> data(msg: Any): Array<T> =
        GsonUtil.gson.fromJson(JsonParser.parseString(msg as String).asJsonObject["data"], TypeToken.getArray(T::class.java).type)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage) {
        // The fund, margin and position branches fall through to updateNum; book and unknown
        // channels return early.
        when (event.channel) {
            "fund" -> data<WsFundEventBean>(event.msg).forEach { SubscribeData.fundList[it.currencyNo] = it }
            "margin" -> data<WsMarginEventBean>(event.msg).forEach { SubscribeData.marginList[it.exchangeNo + it.instrumentNo] = it }
            "position" -> {
                data<WsPositionEventBean>(event.msg).forEach {
                    // The key is instrumentNo, then exchangeNo, then "_", then contractNo, so AB,
                    // EX and 01 give "ABEX_01".
                    SubscribeData.positionList["${it.instrumentNo}${it.exchangeNo}_${it.contractNo}"] = it.volume
                }
                updateCloseOutPositionNum()
            }
            "contract" -> {
                // Replaces the whole list; once a contract is already chosen, the event falls
                // through to updateNum.
                contractList = data<ContractInfoBean>(event.msg).toList()
                exchangeIdList = contractList.map { it.exchangeNo }
                contractIdList = contractList.map { it.contractNo }
                // 首次收到合约: 切换到第一个合约, 由切换流程计算可开数量
                if (viewModel.contractFlow.value == null) {
                    viewModel.contractFlow.value = contractList.firstOrNull()
                    return
                }
            }
            "book" -> {
                bookSubTime = System.currentTimeMillis() / 1000
                return
            }
            else -> return
        }
        updateNum()
    }
}
