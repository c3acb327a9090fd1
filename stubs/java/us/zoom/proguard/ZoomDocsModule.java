// Stand-in for the meeting SDK's module base class that services create.
package us.zoom.proguard;

public class ZoomDocsModule {
}
