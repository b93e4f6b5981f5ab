/*
 * Resource lookups; colors always resolve through the application context, not the caller's
 * context.
 */
package com.example.lib_framework.utils

import android.content.Context
import com.example.lib_framework.base.BaseApplication

object UiUtil {
    fun getResString(context: Context, id: Int): String = context.getString(id)
    fun getResColor(id: Int) = BaseApplication.context.getColor(id)
}
