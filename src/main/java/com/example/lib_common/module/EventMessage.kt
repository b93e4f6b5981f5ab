/*
 * EventBus payload: subscribers branch on channel, and TradeFragment expects msg to be a JSON
 * string.
 */
package com.example.lib_common.module

class EventMessage(val channel: String, val msg: Any)
