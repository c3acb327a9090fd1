// Stand-in for the meeting SDK's marker of list items whose hash is a stable id.
package us.zoom.proguard;

public interface StableIdItem {
}
