/*
 * Helpers shared by the Robolectric tests: waiting on the main looper, launching activities from
 * intents as the system would, the login path to the home screen, and reading texts and the
 * topmost popup from a view tree.
 */
package com.java.ys_client

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.lib_common.module.UserCache
import com.example.lib_login.login.LoginActivity
import com.example.lib_main.ui.activity.HomeActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// 运行主线程消息, 直到条件成立
fun waitUntil(condition: () -> Boolean) {
    // Polls for up to five seconds and runs queued main-thread work before each check, so posted
    // UI updates take effect; check throws IllegalStateException on timeout.
    val end = System.currentTimeMillis() + 5000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        // The sleep gives background threads, such as network callbacks, time to post their work.
        Thread.sleep(10)
    }
}

// 如同系统所做: 解析 intent 并启动界面
@Suppress("UNCHECKED_CAST")
fun <T : Activity> launch(intent: Intent): T {
    // Resolves through the package manager, so an implicit intent needs a matching manifest
    // filter; the !! throws if nothing matches.
    val info = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo
    // setup drives the activity through create, start and resume, so its views are ready to click.
    return Robolectric.buildActivity(Class.forName(info.name) as Class<T>, intent).setup().get()
}

// 从桌面启动应用, 等到 websocket 连上
fun startApp(): LoginActivity = RuntimeEnvironment.getApplication().run {
    launch<LoginActivity>(packageManager.getLaunchIntentForPackage(packageName)!!).also { waitUntil { UserCache.reqId1.isNotEmpty() } }
}

fun LoginActivity.login(account: String, password: String) {
    bindingView.etAccount.setText(account)
    bindingView.etPassword.setText(password)
    bindingView.btn.performClick()
}

/**
 * Ticks the agreement, logs in with the account TradeServer accepts, waits for the login screen to
 * finish, and launches the activity it started.
 */
fun home(): HomeActivity {
    val login = startApp()
    login.bindingView.ivAgree.performClick()
    login.login("10001", "123456")
    waitUntil { login.isFinishing }
    return launch(shadowOf(login).nextStartedActivity)
}

/**
 * Depth-first texts of every TextView, EditText and Button included, in child order; other views
 * add nothing.
 */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

// 最上层的弹窗, 其列表与点击
fun Activity.popup(): ViewGroup = findViewById<ViewGroup>(android.R.id.content).let { it.getChildAt(it.childCount - 1) as ViewGroup }

/**
 * The popup's RecyclerView with id rv and its adapter; the cast fails unless the adapter is a
 * BaseQuickAdapter.
 */
fun Activity.popupList() = popup().findViewById<RecyclerView>(R.id.rv).let { it to it.adapter as BaseQuickAdapter<*, *> }

/**
 * Calls the item-click listener directly instead of tapping a row; the !! throws if no listener is
 * set.
 */
fun Activity.choose(position: Int) = popupList().let { (rv, adapter) -> adapter.getOnItemClickListener()!!.onItemClick(adapter, rv, position) }
