/*
 * Swallows any error from the count flow and emits no replacement NumBean.
 */
package com.example.lib_main.ui.fragment

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NumBean>.onNumBeanError(e: Throwable) {
    // 忽略计算可开数量时的异常
}
