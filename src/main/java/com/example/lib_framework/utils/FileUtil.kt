/*
 * Returns the absolute path of the app's internal cache directory.
 */
package com.example.lib_framework.utils

import com.example.lib_framework.base.BaseApplication

object FileUtil {
    fun getCachePath(): String = BaseApplication.context.cacheDir.absolutePath
}
