/*
 * Robolectric UI tests of the login and home screens, run against TradeServer. Tests start the app
 * through TestUtil's helpers (startApp, home, launch), drive the views with clicks, and check
 * texts, icons, toasts, stored preferences and UserCache. Accounts are seeded straight into MMKV
 * as Gson JSON lists, and preferences are written before launch, so the screens read them when
 * they are created.
 */
package com.java.ys_client

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.text.method.HideReturnsTransformationMethod
import com.example.lib_common.event.EventPush
import com.example.lib_common.module.UserCache
import com.example.lib_common.utils.SpUtils
import com.example.lib_framework.module.AccountBean
import com.example.lib_main.ui.activity.HomeActivity
import com.example.lib_main.ui.fragment.TradeFragment
import com.example.lib_net.manager.ServerType
import com.example.lib_net.manager.UrlManager
import com.example.lib_net.manager.WebSocketEvent
import java.io.File
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * Stores the accounts under key as a JSON array, the form the login screen reads back; the
     * vararg keeps the given order.
     */
    private fun save(key: String, vararg accounts: AccountBean) = SpUtils.mmkv.encode(key, SpUtils.gson.toJson(accounts))

    /**
     * Resource id that the ImageView's drawable was made from, read through its Robolectric
     * shadow, so tests can compare selection icons.
     */
    private fun icon(view: android.widget.ImageView) = shadowOf(view.drawable).createdFromResId

    @Test
    fun startFillsLastSavedAccountAndOffersTheOthers() {
        // Two accounts are saved. The checks below show that the screen fills the last one saved
        // and that the chooser's position 0 is the first one saved.
        save("RealDiskServerAccount", AccountBean("10002", "654321", false), AccountBean("10001", "123456", false))
        val login = startApp()
        // The first three texts in layout order are the server name, the account and the password.
        assertEquals("实盘服务器1 10001 123456", texts(login.bindingView.root).take(3).joinToString(" "))
        login.bindingView.ivSelAccount.performClick()
        login.choose(0)
        assertEquals("10002 654321", texts(login.bindingView.root).drop(1).take(2).joinToString(" "))
    }

    @Test
    fun chooseServerStoresItAndLoadsItsAccounts() = with(startApp().bindingView) {
        save("AnalogServerAccount", AccountBean("20001", "1", false))
        // Set beforehand so the check can show that switching servers clears the account id.
        UserCache.putAccountId("10001")
        rlServer.performClick()
        (root.context as com.example.lib_login.login.LoginActivity).choose(3)
        assertEquals(listOf("模拟服务器2", "20001", ServerType.Analog, 2, "http://203.0.113.10:7707/deal/v1/", "http://203.0.113.10:7717/deal/v1/", "ws://203.0.113.10:8854", ""),
            listOf(tvServerType.text.toString(), etAccount.text.toString(), UrlManager.serverType, UserCache.whichServer, UserCache.apiServer, UserCache.chartServer, UserCache.webStockServer, UserCache.accountId))
        // whichServer 2 uses reqId2, so this waits until the websocket to the chosen server has
        // been given a connection id.
        waitUntil { UserCache.reqId2.isNotEmpty() }
    }

    @Test
    fun togglesSwitchAndPersist() {
        // Clicked in one launch and checked in a second launch, so both states must come from
        // storage and not from the first activity.
        startApp().bindingView.apply { ivAgree.performClick(); ivRememberPw.performClick() }
        with(startApp().bindingView) {
            assertEquals(listOf(R.mipmap.icon_oval_sel, R.mipmap.icon_oval_sel), listOf(icon(ivAgree), icon(ivRememberPw)))
            ivAgree.performClick()
            assertEquals(R.mipmap.icon_oval_no_sel, icon(ivAgree))
        }
        // Unticking it again must store false under loginAgree.
        assertFalse(SpUtils.getBoolean("loginAgree"))
    }

    @Test
    fun passwordShowsAndHides() = with(startApp().bindingView) {
        // The first click shows the password as plain text with the open-eye icon; the second
        // click brings back the closed eye.
        ivPasswordToggle.performClick()
        assertTrue(etPassword.transformationMethod is HideReturnsTransformationMethod)
        assertEquals(R.mipmap.icon_eye_open, icon(ivPasswordToggle))
        ivPasswordToggle.performClick()
        assertEquals(R.mipmap.icon_eye_close, icon(ivPasswordToggle))
    }

    @Test
    fun refusalsAndWrongPassword() = with(startApp()) {
        // The agreement is not ticked, so the login is refused before the account or password are
        // looked at.
        login("10001", "123456")
        assertEquals("请先阅读并同意隐私政策和用户协议", ShadowToast.getTextOfLatestToast())
        bindingView.ivAgree.performClick()
        login("", "123456")
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast())
        login("10001", "")
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast())
        // Only a complete entry reaches TradeServer, which answers code 1002 through user_login.
        // LoginError maps that code to the toast awaited here, and the toast arrives
        // asynchronously.
        login("10001", "bad")
        waitUntil { ShadowToast.getTextOfLatestToast() == "密码错误" }
    }

    @Test
    fun goodLoginOpensHomeAndRemembersAccount() {
        // An older password for 10001 is stored and remember-password is on, so a good login must
        // overwrite that entry rather than add a second one.
        save("RealDiskServerAccount", AccountBean("10001", "old", false))
        SpUtils.put("rememberPassword", true)
        val home = home()
        // Both values come from the user_login reply; TradeServer takes the name from its account
        // data.
        assertEquals("10001 张三", "${UserCache.accountId} ${UserCache.account}")
        assertEquals(SpUtils.gson.toJson(listOf(AccountBean("10001", "123456", false))), SpUtils.mmkv.decodeString("RealDiskServerAccount"))
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.fl_content) is TradeFragment)
    }

    @Test
    fun linksOpenTheirScreens() = with(startApp()) {
        for (link in listOf(bindingView.tvForgetPassword, bindingView.tvPolicy, bindingView.tvAgreement)) {
            link.performClick()
            // Each link starts an activity. Launching it from the resolved intent must show the
            // link's own text as its first text.
            assertEquals(link.text.toString(), texts(launch<android.app.Activity>(shadowOf(this).nextStartedActivity).window.decorView)[0])
        }
    }

    /**
     * Opens the menu popup and, when a position is given, clicks that item in it.
     */
    private fun HomeActivity.drawer(position: Int? = null) {
        bindingView.tvMenu.performClick()
        position?.let { choose(it) }
    }

    /**
     * Background color of the drawer's cl_bg view; the cast fails unless that background is a
     * ColorDrawable.
     */
    private fun HomeActivity.drawerColor() = (popup().findViewById<android.view.View>(R.id.cl_bg).background as ColorDrawable).color

    @Test
    fun drawerShowsAccountAndServerAndItemsAct() = with(home()) {
        drawer()
        // The drawer's first two texts are the account name and the server kind.
        assertEquals(listOf("张三", "实盘"), texts(popup()).take(2))
        // Item 0 switches the UI mode. From the default it stores whiteUIMode, and the reopened
        // drawer is white.
        choose(0)
        drawer()
        assertEquals("whiteUIMode" to getColor(R.color.white), SpUtils.getString("uiModel") to drawerColor())
        // Item 1 clears the cache folder, so this file must be gone afterwards.
        val cached = File(cacheDir, "x").apply { writeText("x") }
        drawer(1)
        assertFalse(cached.exists())
        drawer(2)
        // Item 2 starts an activity with the customer service URL as its data.
        assertEquals(UrlManager.customerServerUrl, shadowOf(this).nextStartedActivity.dataString)
        drawer(3)
        // Item 3 logs out: the account id is cleared and the login route is started.
        assertEquals("" to "/login/activity/login", UserCache.accountId to shadowOf(this).nextStartedActivity.action)
    }

    @Test
    fun nightStylingNameFallbackAndUnLogin() = with(launch<HomeActivity>(Intent("/main/activity/home").also {
        // Runs inside also, before launch, so HomeActivity reads day mode and account 10002 when
        // it is created.
        SpUtils.put("uiModel", "dayUIMode")
        UserCache.putAccountId("10002")
    })) {
        drawer()
        // With no account name, the drawer shows the account id; day mode gives color_020.
        assertEquals("10002" to getColor(R.color.color_020), texts(popup())[0] to drawerColor())
        // An un_login push must finish the home screen and start the login route.
        EventPush.ins().send(WebSocketEvent.UN_LOGIN.event, "")
        waitUntil { isFinishing }
        assertEquals("/login/activity/login", shadowOf(this).nextStartedActivity.action)
    }
}
