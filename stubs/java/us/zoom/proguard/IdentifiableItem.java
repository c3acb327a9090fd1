// Stand-in for the meeting SDK's list-item contract: an item known by its id.
package us.zoom.proguard;

public interface IdentifiableItem {
    String getId();
}
