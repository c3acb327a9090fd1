// Stand-in for the meeting SDK's select-contacts holder types: a web search's result (kept across recreation).
package us.zoom.zimmsg.contacts;

public class FragmentManagerProvider {
    public static class WebSearchResult {
    }
}
