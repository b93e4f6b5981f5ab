/*
 * Sets the global context and initializes MMKV at startup; SpUtils, ToastTool and UiUtil all fail
 * if used before this runs.
 */
package com.example.lib_framework.base

import android.app.Application
import android.content.Context
import com.tencent.mmkv.MMKV

open class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        context = this
        MMKV.initialize(this)
    }

    companion object {
        lateinit var context: Context
    }
}
