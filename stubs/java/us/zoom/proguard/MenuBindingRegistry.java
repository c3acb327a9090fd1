// Stand-in for the meeting SDK's registry of message-menu bindings: the default binding every filler uses.
package us.zoom.proguard;

public class MenuBindingRegistry {
    private static final MenuBindingRegistry DEFAULT = new MenuBindingRegistry();

    public static final class Companion {
        public static MenuBindingRegistry getDefault() {
            return DEFAULT;
        }
    }
}
