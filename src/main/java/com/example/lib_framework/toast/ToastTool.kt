/*
 * Shows a short toast through the application context, so no activity reference is needed.
 */
package com.example.lib_framework.toast

import android.widget.Toast
import com.example.lib_framework.base.BaseApplication

object ToastTool {
    fun showTips(msg: String) = Toast.makeText(BaseApplication.context, msg, Toast.LENGTH_SHORT).show()
}
