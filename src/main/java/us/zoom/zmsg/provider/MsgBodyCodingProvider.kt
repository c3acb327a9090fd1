/*
 * Builds the message-body coding policy that is served at a routed path. init creates one policy
 * and passes it to four helpers in turn. Each helper registers a field coder under a set of
 * message type codes, and registers the same set on the coder itself. Each coder pairs its set
 * with a prototype value and an adapter. Three helpers use a string coder with an empty-string
 * prototype. The fourth uses an object coder with a GroupAction prototype.
 */
package us.zoom.zmsg.provider

import us.zoom.annotation.ZmRoute
import us.zoom.proguard.GroupActionAdapter
import us.zoom.proguard.MsgCodingPolicy
import us.zoom.proguard.ObjectFieldCoder
import us.zoom.proguard.StringFieldAdapter
import us.zoom.proguard.StringFieldCoder
import us.zoom.zmsg.model.GroupAction
import us.zoom.zmsg.model.msgbody.MsgBodyCodingService

@ZmRoute(path = "/zmsg/service/messageBodyCoding")
class MsgBodyCodingProvider : MsgBodyCodingService {
    override fun init(): MsgCodingPolicy {
        return MsgCodingPolicy().apply {
            flatOnPMCGroupMessage(this)
            flatOnChannelTabMessage(this)
            flatOnAddRemoveBotMessage(this)
            flatOnGroupMessage(this)
        }
    }

    private fun flatOnGroupMessage(policy: MsgCodingPolicy) {
        // Type 21 is the only set here that is coded as a GroupAction object instead of a string.
        val types = setOf(21)
        policy.register(
            types,
            ObjectFieldCoder<GroupAction>().apply {
                register(types, GroupAction(), GroupActionAdapter())
            })
    }

    private fun flatOnPMCGroupMessage(policy: MsgCodingPolicy){
        // Each set is reused for the policy and for its coder, so the two registrations stay in
        // step.
        val pmcTypes = setOf(63, 65, 64, 67)
        policy.register(
            pmcTypes,
            StringFieldCoder().apply {
                register(pmcTypes,"", StringFieldAdapter())
            })
    }
    private fun flatOnChannelTabMessage(policy: MsgCodingPolicy){
        val tabTypes = setOf(37, 38, 39)
        policy.register(
            tabTypes,
            StringFieldCoder().apply {
                register(tabTypes,"", StringFieldAdapter())
            })
    }

    private fun flatOnAddRemoveBotMessage(policy: MsgCodingPolicy){
        val botTypes = setOf(35, 36)
        policy.register(
            botTypes,
            StringFieldCoder().apply {
                register(botTypes,"", StringFieldAdapter())
            })
    }
}
