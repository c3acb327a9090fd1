// Stand-in for the meeting SDK's app-lobby types: a minimised lobby (its title).
package us.zoom.proguard;

public final class ZappLobbyTypes {
    private ZappLobbyTypes() {
    }

    public static class MinimizeLobbyParam {
        private final String title;

        public MinimizeLobbyParam(String title) { this.title = title; }

        public String getTitle() { return title; }
    }
}
