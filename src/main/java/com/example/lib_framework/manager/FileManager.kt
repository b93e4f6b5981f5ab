/*
 * Cache locations; getImageDirectory creates filesDir/image on each call if it is missing, and
 * HomeActivity empties both locations.
 */
package com.example.lib_framework.manager

import android.content.Context
import com.example.lib_framework.utils.FileUtil
import java.io.File

object FileManager {
    val appRootDir get() = FileUtil.getCachePath()
    fun getImageDirectory(context: Context) = File(context.filesDir, "image").apply { mkdirs() }
}
