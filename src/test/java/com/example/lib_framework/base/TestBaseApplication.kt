package com.example.lib_framework.base

import org.greenrobot.eventbus.EventBus
import tradeserver.TradeServer

// Robolectric takes this in place of BaseApplication: each test gets a new EventBus
// and the stand-in server runs.
class TestBaseApplication : BaseApplication() {
    override fun onCreate() {
        super.onCreate()
        // Clears EventBus's cached default instance so subscribers from an earlier test get no
        // events.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        TradeServer.start()
    }
}
