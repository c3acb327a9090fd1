// Stand-in for the meeting SDK's settings service interface (its members are not called here).
package us.zoom.proguard;

public interface SettingsService {
}
