// Stand-in for the meeting SDK's message types of the in-app (zapp) module.
package us.zoom.module.data.types;

public enum ZmZappMsgType {
    OPEN_MINIMIZE_LOBBY_CONTEXT
}
