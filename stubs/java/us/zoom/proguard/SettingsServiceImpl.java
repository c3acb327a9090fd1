// Stand-in for the meeting SDK's settings service: the one instance.
package us.zoom.proguard;

public final class SettingsServiceImpl implements SettingsService {
    private static final SettingsServiceImpl INSTANCE = new SettingsServiceImpl();

    private SettingsServiceImpl() {
    }

    public static SettingsServiceImpl getInstance() { return INSTANCE; }
}
