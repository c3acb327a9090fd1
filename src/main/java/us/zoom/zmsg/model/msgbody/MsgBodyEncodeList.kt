/*
 * Builds one shared coding policy on first access, from the registered service or else an empty
 * default.
 */
package us.zoom.zmsg.model.msgbody

import us.zoom.bridge.core.ServiceBridge
import us.zoom.proguard.MsgCodingPolicy

val listName = "MsgBodyEncodeList"
val msgCodingPolicy: MsgCodingPolicy by lazy {
    ServiceBridge.getService(MsgBodyCodingService::class.java)?.init() ?: MsgCodingPolicy()
}
