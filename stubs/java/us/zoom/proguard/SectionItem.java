// Stand-in for the meeting SDK's item type of sectioned lists.
package us.zoom.proguard;

public interface SectionItem {
}
