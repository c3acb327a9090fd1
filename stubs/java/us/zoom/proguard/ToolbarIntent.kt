// Stand-in for the meeting SDK's toolbar intents about remote control.
package us.zoom.proguard

interface ToolbarIntent {
    object RemoteControlStopped : ToolbarIntent
    object RemoteControlPrivilegeGranted : ToolbarIntent
    object RemoteControlPrivilegeRevoked : ToolbarIntent
}

interface ShareToolbarIntent : ToolbarIntent {
    object RemoteControlStarted : ShareToolbarIntent
}
