package us.zoom.meeting.remotecontrol.intent

/** What the remote-control view model is asked to do: gesture, status, panel and reset intents. */
interface IRemoteControlIntent
