/*
 * Process-wide singleton that wraps a channel and a string message in an EventMessage and posts it
 * to the default EventBus.
 */
package com.example.lib_common.event

import com.example.lib_common.module.EventMessage
import org.greenrobot.eventbus.EventBus

class EventPush private constructor() {
    fun send(channel: String, msg: String) = EventBus.getDefault().post(EventMessage(channel, msg))

    companion object {
        private val ins = EventPush()
        fun ins() = ins
    }
}
