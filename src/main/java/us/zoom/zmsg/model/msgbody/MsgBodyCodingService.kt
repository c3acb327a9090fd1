/*
 * Contract for a service whose single method builds a message-body coding policy.
 */
package us.zoom.zmsg.model.msgbody

import us.zoom.proguard.IServiceBase
import us.zoom.proguard.MsgCodingPolicy

interface MsgBodyCodingService : IServiceBase {
    fun init(): MsgCodingPolicy
}
