// Stand-in for the meeting SDK's callback of a template span that needs its text view redrawn.
package us.zoom.proguard;

public interface SpanInvalidateCallback {
    void onInvalidate();
}
