/*
 * Tests the trade screen after login: contract data from TradeServer filling the views, buy and
 * sell limits recomputed from fund and margin pushes, the renewal of the book subscription, and
 * the chart period popup. The fragment is built lazily once per test instance and returned only
 * after the limits and a book subscription are in place. Pushes are sent through EventPush as if
 * they came from the websocket.
 */
package com.java.ys_client

import android.content.Intent
import com.example.lib_common.event.EventPush
import com.example.lib_common.utils.SpUtils
import com.example.lib_framework.helper.ChartType
import com.example.lib_framework.helper.ChartType.*
import com.example.lib_framework.manager.SubscribeData
import com.example.lib_framework.module.ContractInfoBean
import com.example.lib_main.ui.activity.HomeActivity
import com.example.lib_main.ui.fragment.TradeFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class TradeTest {
    /**
     * The fragment shown in the home screen's fl_content.
     */
    private fun HomeActivity.trade() = supportFragmentManager.findFragmentById(R.id.fl_content) as TradeFragment

    // 登录后等到交易数据与买卖盘到达
    private val trade: TradeFragment by lazy { home().trade().also { waitUntil { lots(it) == "可开<=3 可开<=1" && it.bookSubTime > 0 } } }

    /**
     * Buy and sell limit texts joined by one space.
     */
    private fun lots(fragment: TradeFragment = trade) = "${fragment.bindView.tvBuyNumTx.text} ${fragment.bindView.tvSellNumTx.text}"

    /**
     * Wraps the data as the websocket messages carry it and posts it on the channel.
     */
    private fun post(channel: String, data: String) = EventPush.ins().send(channel, """{"data":$data}""")

    @Test
    fun contractsFillTheScreenAndSwitchingResetsIt() = with(trade.bindView) {
        // Values of the contract shown on entry.
        assertEquals(listOf("COMEX黄金2612", "2650.3", "持仓 2"), listOf(tvTitle, tvLastPrice, tvPositionNum).map { it.text.toString() })
        etPrice.setText("2650")
        // Order state is set directly so the check below can show that switching contracts resets
        // it.
        trade.orderPrice = "2650"
        trade.expireType = "GTC"
        tvSearchTx.performClick()
        // Item 1 of the contract dialog picks the second contract.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        waitUntil { lots() == "可开<=28 可开<=23" }
        // Switching clears the price text, resets orderPrice to 0 and expiry to IOC, takes the new
        // tickSize and last price, and sets the quantity to 1.
        assertEquals(listOf("", "0", "IOC", "0.01", "70.12", "1", "持仓 0"), listOf(etPrice.text.toString(), trade.orderPrice, trade.expireType,
            trade.tickSize, tvLastPrice.text.toString(), etNum.text.toString(), tvPositionNum.text.toString()))
        etPrice.setText("70.12")
        tvPlus.performClick()
        // Plus adds one tick: 70.12 + 0.01 = 70.13.
        assertEquals("70.13", etPrice.text.toString())
    }

    @Test
    fun lotRules() = with(trade) {
        post("margin", """[{"exchangeNo":"X","instrumentNo":"T","buyRate":"0.3","sellRate":"0.3"}]""")
        // Switches to a made-up contract on exchange X; the assert shows it takes tickSize 1 and
        // lastPrice 1000.
        viewModel.contractFlow.value = ContractInfoBean("T", "X", "T", "1", "1", "", "1000", "1000", "1000")
        // Equal buy and sell rates give equal limits.
        assertEquals("可开<=3 可开<=3 1 1000", "${lots()} $tickSize $lastPrice")
        SubscribeData.marginList.clear()
        post("margin", "[]")
        // With the rates gone and an empty margin push, the limits stay at 3 instead of failing.
        assertEquals("可开<=3 可开<=3", lots())
        post("fund", """[{"currencyNo":"OTHERUSD","available":"0.5"}]""")
        // With this fund list both limits drop to 0.
        assertEquals("可开<=0 可开<=0", lots())
        val fresh = System.currentTimeMillis() / 1000 - 5
        // The sleeps and idling let any pending background work land before bookSubTime is set and
        // read.
        Thread.sleep(300)
        waitUntil { true }
        bookSubTime = fresh
        post("fund", "[]")
        Thread.sleep(300)
        waitUntil { true }
        // A book subscription only 5 s old must not be renewed by a fund push.
        assertEquals(fresh, bookSubTime)
        bookSubTime = 1
        post("fund", "[]")
        // An old subscription time must be renewed after a fund push.
        waitUntil { bookSubTime > 1 }
    }

    @Test
    fun chartPeriodPopup() {
        // Launched directly, with no login.
        val home = launch<HomeActivity>(Intent("/main/activity/home"))
        val chart = home.trade().contractChartFragment.requireView()
        val more = chart.findViewById<android.view.View>(R.id.tv_more)
        more.performClick()
        assertEquals(listOf(H2, H4, W1, MN1, S15, M3, M10), home.popupList().second.data)
        home.choose(1)
        // The picked period becomes the chart's third text.
        assertEquals("H4", texts(chart)[2])
        for ((stored, shown) in listOf(8 to listOf(H2, H4), 6 to listOf())) {
            // Stored period lists change what the popup offers: 8 stored types leave H2 and H4,
            // and 6 leave nothing.
            SpUtils.mmkv.encode("chartPeriodList", SpUtils.gson.toJson(ChartType.values().take(stored)))
            more.performClick()
            assertEquals(shown, home.popupList().second.data)
        }
    }
}
