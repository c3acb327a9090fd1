// Stand-in for the meeting SDK's mainboard kinds.
package us.zoom.core.model;

public enum ZmMainboardType {
    zVideoApp,
    zSdkApp
}
