// Stand-in for the meeting SDK's I420 sender helper contract.
package us.zoom.proguard

interface I420SenderHelper {
    fun shouldEnableVideoAlphaMask(): Boolean
}
