// Stand-in for the meeting SDK's chat options: which chat features a host offers.
package us.zoom.proguard;

public class ChatOption {
}
